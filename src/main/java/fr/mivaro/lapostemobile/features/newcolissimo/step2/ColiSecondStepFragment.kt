/*
 * Collects the parcel weight for the second step of a parcel-sending flow, lets the user switch
 * between grams and kilograms, and offers the package formats the view model loads for that
 * weight. On view creation it fills the weight field from the view model, requests formats, wires
 * listeners and observes the format list and error LiveData. Each confirmed weight edit is clamped
 * to the view model's min and max, then formats are reloaded for the weight in grams. The next
 * button saves the weight, the selected format code and the unit, then navigates to the third
 * step. ColissimoManager.colissimo.unitOfMeasure holds the unit the field's text is currently
 * written in, so a unit switch converts the text only once.
 */
package fr.mivaro.lapostemobile.features.newcolissimo.step2

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.InputType
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.urbanairship.UAirship
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.databinding.FragmentColisSecondStepBinding
import fr.mivaro.lapostemobile.features.newcolissimo.ColissimoManager
import fr.mivaro.lapostemobile.features.newcolissimo.activities.ColissimoMainActivity
import fr.mivaro.lapostemobile.features.newcolissimo.domain.models.FormatColis
import fr.mivaro.lapostemobile.features.newcolissimo.domain.models.UnitOfMeasure
import fr.mivaro.lapostemobile.features.newcolissimo.utils.NumberTextWatcher
import fr.mivaro.lapostemobile.features.newcolissimo.utils.NumberTextWatcherListener
import fr.mivaro.lapostemobile.features.newcolissimo.utils.WeightUtils
import fr.mivaro.lapostemobile.tags.NgTagsRepository
import fr.mivaro.lapostemobile.ui.edittext.ICustomTextInputEditText
import fr.mivaro.lapostemobile.ui.radiogroup.RadioGroupListener
import fr.mivaro.lapostemobile.utils.ConverterUtils
import fr.mivaro.lapostemobile.utils.ViewUtils
import fr.mivaro.lapostemobile.utils.isInternetAvailable
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Hosted by ColissimoMainActivity, it receives callbacks from the unit radio group, the number
 * text watcher, the custom edit text's back key and the format adapter.
 */
class ColiSecondStepFragment : Fragment(), RadioGroupListener, NumberTextWatcherListener,
    ICustomTextInputEditText, FormatAdapter.OnFormatModeClickListener {

    /**
     * Assigned in onCreateView, so every method using it must run after that point.
     */
    lateinit var binder: FragmentColisSecondStepBinding

    /**
     * Assigned in onAttach only when the host is a ColissimoMainActivity; initData, initHeader and
     * backToFirstStep read it.
     */
    private lateinit var colissimoMainActivity: ColissimoMainActivity
    /**
     * Null until the button is first disabled; validateButton restores these colours when it
     * enables the button again.
     */
    private var nextStepTextColors: ColorStateList? = null
    /**
     * Replaced on every list emission; the next button reads the selected format from whichever
     * adapter is current.
     */
    var formatAdapter: FormatAdapter? = null
    /**
     * Obtained through Koin's viewModel delegate.
     */
    private val step2ViewModel by viewModel<Step2ViewModel>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ColissimoMainActivity) {
            colissimoMainActivity = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binder = FragmentColisSecondStepBinding.inflate(inflater, container, false)
        return binder.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUi()
    }

    /**
     * initData starts the format request before observeViewModel subscribes; LiveData hands its
     * latest value to a new observer, so a result set meanwhile is still shown.
     */
    private fun initUi() {
        initBackPressedCallback()
        initData()
        initListener()
        initHeader()
        observeViewModel()
    }

    private fun observeViewModel() {
        step2ViewModel.coliFormatsListLiveData.observe(viewLifecycleOwner) {
            it?.let { listFormat ->
                binder.recyclerListFormat.visibility = View.VISIBLE
                binder.blockErrorFormat.visibility = View.GONE
                // When a format code was saved earlier, the fresh list goes through
                // updateListWithSelectedItem so that choice stays marked.
                step2ViewModel.coliFormatCode?.let {
                    showListFormat(step2ViewModel.updateListWithSelectedItem(listFormat))
                } ?: showListFormat(listFormat)
            }
        }
        step2ViewModel.coliFormatsListErrorLiveData.observe(viewLifecycleOwner) {
            // Only an explicit true counts as failure: the list is hidden, the error block shown,
            // the button disabled and a generic error dialog opened.
            if (it == true) {
                binder.recyclerListFormat.visibility = View.GONE
                binder.blockErrorFormat.visibility = View.VISIBLE
                validateButton(true)
                (activity as ColissimoMainActivity).showDialogDisable(getString(R.string.generic_service_error))
            }
        }
    }

    private fun initData() {
        colissimoMainActivity.moveToCurrentStep(CURRENT_STEP)
        // Forces the second radio item; getWeightInput treats position 0 as grams and 1 as
        // kilograms.
        binder.kiloGramme.setSelectedItem(1)
        when (step2ViewModel.getUnitOfMeasure(binder.kiloGramme.selectedItemPosition)) {
            UnitOfMeasure.GRAMMES -> {
                // The integer-only input type keeps decimals out of the grams field.
                binder.editWeight.setInputType(InputType.TYPE_CLASS_NUMBER)
                binder.unit.setText("g")
                // txtWeight shows the equivalent in the opposite unit to the one the field is
                // edited in.
                updateTxtWeight(step2ViewModel.weight.toDouble(), UnitOfMeasure.KILO)
                // The converted value gets a comma as decimal separator, the format the kilo
                // branches parse back by swapping it for a dot.
                binder.editWeight.setText(
                    ConverterUtils.convertKilogramsToGrams(
                        step2ViewModel.weight.toString()
                    ).replace(".", ",")
                )
            }
            UnitOfMeasure.KILO -> {
                binder.editWeight.setInputType(
                    InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_CLASS_NUMBER
                )
                binder.unit.setText("kg")
                updateTxtWeight(step2ViewModel.weight.toDouble(), UnitOfMeasure.GRAMMES)
                binder.editWeight.setText(
                    ConverterUtils.convertGramsToKilograms(
                        step2ViewModel.weight.toString()
                    )
                        .replace(".", ",")
                )
            }
            else -> {}
        }
        // Formats are first requested with the view model's stored weight, not the field's text.
        getFormatsList(step2ViewModel.weight)
        // Added after the field is filled, so that programmatic setText does not reach this
        // watcher.
        binder.editWeight.addTextChangedListener(NumberTextWatcher(binder.editWeight, this))
        binder.txtDescription.text = getString(
            R.string.weigh_your_package,
            ConverterUtils.convertGramsToKilograms(step2ViewModel.maxWeight.toString())
        )
    }

    private fun getFormatsList(weight: Int) {
        // Online, the request is sent and the button enabled at once; the error observer disables
        // it again if loading fails. Offline, the button is disabled and the error block shows the
        // connection message.
        if (requireContext().isInternetAvailable()) {
            step2ViewModel.getFormatsList(weight)
            validateButton(false)
        } else {
            validateButton(true)
            binder.recyclerListFormat.visibility = View.GONE
            binder.textErrorFormat.text = getString(R.string.error_connexion_formats)
            binder.blockErrorFormat.visibility = View.VISIBLE
        }
    }

    /**
     * A true isInactif means disabled, shown with a neutral background and grey text. The enabled
     * branch brings back the yellow background and the text colours the button had before.
     */
    private fun validateButton(isInactif: Boolean) {
        if (isInactif) {
            binder.nextStep.background = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.bg_round_corners_80_neutral
            )
            // Colours are saved only on the first disable, so repeated disables never replace them
            // with dark grey.
            if (nextStepTextColors == null) nextStepTextColors = binder.nextStep.textColors
            binder.nextStep.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.darkgrey
                )
            )
        } else {
            binder.nextStep.setBackgroundResource(R.drawable.bg_round_corners_80_yellow_ng)
            nextStepTextColors?.let { binder.nextStep.setTextColor(it) }
        }
        binder.nextStep.isEnabled = !isInactif
    }

    private fun showListFormat(formatList: List<FormatColis>) {
        // A new adapter and layout manager are set for each list; selection state lives in the
        // list passed in.
        formatAdapter = FormatAdapter(requireContext(), formatList, this)
        binder.recyclerListFormat.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binder.recyclerListFormat.adapter = formatAdapter
    }

    private fun initHeader() {
        val title = getString(R.string.send_colissimo)
        val subtitle = getString(
            R.string.colis_title_step1,
            ColissimoManager.colissimo.stepNumber
        )
        colissimoMainActivity.initHeaderHome(title, subtitle, 0, 0, true, 1)
    }

    private fun initListener() {
        // Unit changes come back through onGetRadioGroupText.
        binder.kiloGramme.initListeners(this)
        binder.llConsultFaq.setOnClickListener {
            ViewUtils.openInAppBrowser(requireActivity(), "https://help.example/")
        }
        // Registers this fragment for onEditTextBackPressed, which validates like the Done action.
        binder.editWeight.setCallbackEditText(this)
        binder.editWeight.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)) {
                binder.editWeight.clearFocus()
                if (binder.editWeight.text.isNullOrEmpty()) {
                    validateButton(true)
                } else {
                    checkAndUpdateLimitWeight(
                        binder.editWeight.text.toString(),
                        step2ViewModel.getUnitOfMeasure(binder.kiloGramme.selectedItemPosition)
                    )
                    WeightUtils.closeKeyBorad(binder.editWeight, requireContext())
                    return@setOnEditorActionListener true
                }
            }
            return@setOnEditorActionListener false
        }
        binder.nextStep.setOnClickListener {
            // Nothing happens unless a weight is entered and formatAdapter exists and holds at
            // least one selected format. Only the first selected format's code is saved.
            if (binder.editWeight.text.isNullOrEmpty()) return@setOnClickListener
            // Reads the adapter's FormatList, so it reflects selections made in the latest
            // adapter.
            val selectedCode = formatAdapter?.FormatList?.firstOrNull { it.isSelected }?.code
                ?: return@setOnClickListener
            // getWeightInput always gives grams, whichever unit is selected.
            step2ViewModel.saveUserChoice(
                getWeightInput(), selectedCode,
                step2ViewModel.getUnitOfMeasure(binder.kiloGramme.selectedItemPosition)
            )
            step2ViewModel.clearLiveData()
            findNavController().navigate(R.id.action_coli_secondStepFragment_to_coli_third_step_form)
        }
        binder.retryFormats.setOnClickListener {
            // Reparses the current field text, so a number must be present for the retry to reach
            // getFormatsList.
            updateFormatsList(step2ViewModel.getUnitOfMeasure(binder.kiloGramme.selectedItemPosition))
        }
    }

    /**
     * Returns grams: position 0 parses the text as an integer, position 1 converts kilograms to
     * grams first, any other position gives 0. With position 0 and text "750" the result is 750.
     */
    private fun getWeightInput(): Int {
        return when (binder.kiloGramme.selectedItemPosition) {
            0 -> {
                binder.editWeight.text.toString().toInt()
            }
            1 -> {
                ConverterUtils.convertKilogramsToGrams(binder.editWeight.text.toString()).toInt()
            }
            else -> 0
        }
    }

    // Clamps the entered weight to the allowed range, shows the matching alert, then reloads the formats.
    private fun checkAndUpdateLimitWeight(
        enteredText: String,
        selectedUnitMeasure: UnitOfMeasure
    ) {
        // At most one flag ends up true; a value equal to a limit passes unchanged.
        var isUnderLimit = false
        var isOverLimit = false
        var correctedText: String? = null

        when (selectedUnitMeasure) {
            UnitOfMeasure.GRAMMES -> {
                val grams = enteredText.toInt()
                when {
                    // For example, with defaultMinWeight 100, entering 50 grams sets correctedText
                    // to "100" and isUnderLimit.
                    grams < step2ViewModel.defaultMinWeight -> {
                        correctedText = step2ViewModel.defaultMinWeight.toString()
                        isUnderLimit = true
                    }

                    grams > step2ViewModel.maxWeight -> {
                        correctedText = step2ViewModel.maxWeight.toString()
                        isOverLimit = true
                    }
                }
            }

            UnitOfMeasure.KILO -> {
                // The field shows a comma as decimal separator, so it is swapped for a dot before
                // parsing.
                val kilo = enteredText.replace(",", ".").toDouble()
                // Limits are converted to kilograms so both sides of each comparison share the
                // entered unit.
                val minKilo = ConverterUtils.convertGramsToKilograms(
                    step2ViewModel.defaultMinWeight.toString()
                )
                val maxKilo = ConverterUtils.convertGramsToKilograms(
                    step2ViewModel.maxWeight.toString()
                )
                when {
                    kilo < minKilo.toDouble() -> {
                        correctedText = minKilo
                        isUnderLimit = true
                    }

                    kilo > maxKilo.toDouble() -> {
                        correctedText = maxKilo
                        isOverLimit = true
                    }
                }
            }

            else -> {}
        }

        if (isUnderLimit || isOverLimit) {
            binder.messageAlertWeight.expand()
            // The alert text depends on which limit was crossed; the field is then overwritten
            // with that limit.
            binder.description.text =
                getString(if (isUnderLimit) R.string.alert_txt_min else R.string.alert_txt_max)
            binder.editWeight.setText(correctedText)
        } else {
            binder.messageAlertWeight.collapse()
        }

        // Runs whether or not clamping happened, and reads the field after any correction, so
        // formats match the shown weight.
        updateFormatsList(selectedUnitMeasure)
    }

    private fun updateFormatsList(unitOfMeasure: UnitOfMeasure) {
        when (unitOfMeasure) {
            // The request always takes grams: grams text is parsed directly, kilogram text
            // converted first.
            UnitOfMeasure.GRAMMES -> getFormatsList(binder.editWeight.text.toString().toInt())
            UnitOfMeasure.KILO -> getFormatsList(
                ConverterUtils.convertKilogramsToGrams(binder.editWeight.text.toString()).toInt()
            )

            else -> {}
        }
    }

    private fun backToFirstStep() {
        // The activity is told about the step change before the navigation stack is popped.
        colissimoMainActivity.moveToPreviousStep(true, CURRENT_STEP)
        findNavController().popBackStack()
    }

    override fun onGetRadioGroupText(result: String) {
        val resultLower = result.lowercase()
        // The lowercased radio text is compared with each UnitOfMeasure value; text matching
        // neither changes nothing.
        if (resultLower == UnitOfMeasure.KILO.value) {
            binder.unit.setText("kg")
            binder.editWeight.setInputType(
                InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_CLASS_NUMBER
            )
            if (!binder.editWeight.text.isNullOrEmpty()) {
                // Text is converted only when the stored unit differs from the chosen one, so
                // picking the same unit twice leaves the value unchanged.
                val newTextConverter =
                    if (ColissimoManager.colissimo.unitOfMeasure == UnitOfMeasure.KILO) {
                        binder.editWeight.text.toString()
                    } else {
                        ConverterUtils.convertGramsToKilograms(binder.editWeight.text.toString())
                    }
                // The stored unit is updated before setText, so the new text is read in the new
                // unit from then on.
                ColissimoManager.colissimo.unitOfMeasure = UnitOfMeasure.KILO
                binder.editWeight.setText(newTextConverter)
            } else if (binder.editWeight.text!!.isEmpty()) updateTxtWeight(
                0.0,
                UnitOfMeasure.GRAMMES
            )
        } else if (resultLower == UnitOfMeasure.GRAMMES.value) {
            binder.unit.setText("g")
            binder.editWeight.setInputType(InputType.TYPE_CLASS_NUMBER)
            if (!binder.editWeight.text.isNullOrEmpty()) {
                val newTextConverter =
                    if (ColissimoManager.colissimo.unitOfMeasure == UnitOfMeasure.GRAMMES) {
                        binder.editWeight.text.toString()
                    } else {
                        ConverterUtils.convertKilogramsToGrams(binder.editWeight.text.toString())
                    }
                ColissimoManager.colissimo.unitOfMeasure = UnitOfMeasure.GRAMMES
                binder.editWeight.setText(newTextConverter)
            } else if (binder.editWeight.text!!.isEmpty()) updateTxtWeight(0.0, UnitOfMeasure.KILO)
        }
    }

    private fun updateTxtWeight(weight: Double, unitMeasure: UnitOfMeasure) {
        // Grams are shown as an integer, plural when above 1; kilos keep their decimals with a
        // comma, plural from 2 upward. For instance 1.5 with KILO gives "soit 1,5 kilo" and 2500.0
        // with GRAMMES gives "soit 2500 grammes".
        var unitWeight: Any = Unit
        var weightValue = ""

        when (unitMeasure) {
            UnitOfMeasure.GRAMMES -> {
                weightValue = weight.toInt().toString()
                unitWeight = if (weight > 1) "grammes" else "gramme"
            }

            UnitOfMeasure.KILO -> {
                weightValue = weight.toString().replace(".", ",")
                unitWeight = if (weight >= 2) "kilos" else "kilo"
            }

            else -> {}
        }

        binder.txtWeight.text = "soit $weightValue $unitWeight"
    }

    /**
     * Called from NumberTextWatcher on each edit; shows the other-unit equivalent, converting and
     * swapping comma for dot before parsing. Empty text leaves the line as it was.
     */
    override fun getTextChanged(weight: String) {
        if (weight.isNotEmpty()) {
            when (step2ViewModel.getUnitOfMeasure(binder.kiloGramme.selectedItemPosition)) {
                UnitOfMeasure.GRAMMES -> updateTxtWeight(
                    ConverterUtils.convertGramsToKilograms(weight).replace(",", ".").toDouble(),
                    UnitOfMeasure.KILO
                )

                UnitOfMeasure.KILO -> updateTxtWeight(
                    ConverterUtils.convertKilogramsToGrams(weight).replace(",", ".").toDouble(),
                    UnitOfMeasure.GRAMMES
                )

                else -> {}
            }
        }
    }

    override fun onEditTextBackPressed(id: Int) {
        // Matches the Done action: empty disables the button, otherwise the value is clamped and
        // formats reloaded.
        if (binder.editWeight.text.isNullOrEmpty()) {
            validateButton(true)
            return
        }
        checkAndUpdateLimitWeight(
            binder.editWeight.text.toString(),
            step2ViewModel.getUnitOfMeasure(binder.kiloGramme.selectedItemPosition)
        )
    }

    private fun initBackPressedCallback() {
        // Enabled from creation and registered with this fragment as owner, so back goes to the
        // first step only while the fragment is active.
        val onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                backToFirstStep()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    override fun OnFormatModeClickListener(codeFormat: String) {
        // The saved code lets observeViewModel mark this format again when the list is reloaded.
        step2ViewModel.saveColiFormatCode(codeFormat)
    }

    override fun onStart() {
        // Screen tracking runs before super.onStart.
        UAirship.shared().analytics.trackScreen("ColiSecondStepFragment")
        NgTagsRepository.trackScreenColisStep1Characteristic()
        super.onStart()
    }

    companion object {
        /**
         * Passed to the activity's step methods to identify this step.
         */
        private const val CURRENT_STEP = 1
    }
}
