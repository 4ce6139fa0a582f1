/*
 * Builds the recipient-address form for one step of the parcel-sending flow, and adds a helper
 * that turns phrases of a TextView into bold clickable links. Tapping next runs the local checks
 * in isValidForm. A French address is then sent to sercaViewModel.checkAddress, and its answer
 * comes back through sercaStateLiveData into renderSercadia. That path ends either in the
 * suggestion dialog or in goToFourthStepDeliveryModeFragment, which saves the address and asks
 * step4VM for delivery modes. Navigation happens only when deliveryModesListLiveData brings a
 * non-empty list. The flag isProcessingValidateForm lets the same Serca results serve two callers:
 * a submit, or a city lookup started by the postcode field, where they only fill the city.
 */
package fr.mivaro.lapostemobile.features.newcolissimo.step4

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import fr.mivaro.lapostemobile.R
import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.urbanairship.UAirship
import fr.mivaro.lapostemobile.databinding.FragmentColisFourthStepFormBinding
import fr.mivaro.lapostemobile.features.newcolissimo.ColissimoManager
import fr.mivaro.lapostemobile.features.newcolissimo.activities.ColissimoMainActivity
import fr.mivaro.lapostemobile.features.newcolissimo.utils.DialogUtils
import fr.mivaro.lapostemobile.features.newcolissimo.utils.RegexFormat
import fr.mivaro.lapostemobile.features.newcolissimo.utils.isValidField
import fr.mivaro.lapostemobile.features.payment.UpdateAddressViewState
import fr.mivaro.lapostemobile.features.places.PlacesViewModel
import fr.mivaro.lapostemobile.features.sercadia.custom.Entry
import fr.mivaro.lapostemobile.features.sercadia.custom.IValidateSerca
import fr.mivaro.lapostemobile.features.sercadia.custom.SercadiaView
import fr.mivaro.lapostemobile.globals.BaseActivity
import fr.mivaro.lapostemobile.newsuivi.ui.customs.LoaderCallbacks
import fr.mivaro.lapostemobile.sercadia.SercaUtils
import fr.mivaro.lapostemobile.sercadia.domain.SercaAddress
import fr.mivaro.lapostemobile.sercadia.domain.SercaViewState
import fr.mivaro.lapostemobile.sercadia.mapper.SercaMapper
import fr.mivaro.lapostemobile.sercadia.viewmodel.SercaViewModel
import fr.mivaro.lapostemobile.tags.NgTagsRepository
import fr.mivaro.lapostemobile.ui.custominformation.CustomInformationsView
import fr.mivaro.lapostemobile.ui.dialog.CustomDialog
import fr.mivaro.lapostemobile.ui.edittext.CustomEditText
import fr.mivaro.lapostemobile.ui.edittext.ICustomAutoCompleteTextView
import fr.mivaro.lapostemobile.ui.edittext.ICustomEditText
import fr.mivaro.lapostemobile.ui.spinnerwithtwoholder.ICustomSpinnerWithTwoHolder
import fr.mivaro.lapostemobile.ui.utils.hideSoftKeyboard
import fr.mivaro.lapostemobile.utils.ViewUtils
import fr.mivaro.lapostemobile.utils.extensions.hide
import fr.mivaro.lapostemobile.utils.extensions.navigateSafely
import fr.mivaro.lapostemobile.utils.extensions.setDrawableLeft
import fr.mivaro.lapostemobile.utils.extensions.show
import fr.mivaro.lapostemobile.utils.isInternetAvailable
import io.reactivex.rxjava3.core.Observable
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Each pair's text is searched for starting just after the previous match's start, so pairs must
 * be given in the order their phrases appear in the text. For "a or a" with two pairs for "a", the
 * first span covers 0..1 and the second search starts at index 1 and finds 5..6. Each span's click
 * calls that pair's listener.
 */
fun TextView.makeLinks(vararg links: Pair<String, View.OnClickListener>) {
    val spannableString = SpannableString(this.text)
    var startIndexOfLink = -1

    // The bold font is loaded once and shared by every span; creating it with NORMAL style keeps
    // the bold font file as it is rather than adding synthetic styling.
    val robotoBold = ResourcesCompat.getFont(context, R.font.roboto_bold)
    val myTypeface: Typeface = Typeface.create(robotoBold, Typeface.NORMAL)

    for (link in links) {
        val clickableSpan = object : ClickableSpan() {
            // Draws the span in the paint's link colour and the shared bold typeface instead of
            // the default underlined link look.
            override fun updateDrawState(textPaint: TextPaint) {
                // use this to change the link color
                textPaint.color = textPaint.linkColor
                textPaint.typeface = myTypeface
            }

            override fun onClick(view: View) {
                // LinkMovementMethod selects the span's text when it is touched. Collapsing the
                // selection to 0 and invalidating removes that highlight before the pair's own
                // listener runs.
                Selection.setSelection((view as TextView).text as Spannable, 0)
                view.invalidate()
                link.second.onClick(view)
            }
        }
        startIndexOfLink = this.text.toString().indexOf(link.first, startIndexOfLink + 1)
        spannableString.setSpan(
                clickableSpan, startIndexOfLink, startIndexOfLink + link.first.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    // Without a link movement method, ClickableSpans receive no touch events. The SPANNABLE buffer
    // type keeps the spans editable by Selection in onClick.
    this.movementMethod = LinkMovementMethod.getInstance()
    this.setText(spannableString, TextView.BufferType.SPANNABLE)
}


/**
 * Serves as the callback target for the country spinner, the custom edit texts, the Serca
 * suggestion dialog and the loader. The host must be ColissimoMainActivity, because several paths
 * cast requireActivity() to it.
 */
class ColiFourthStepFormFragment : Fragment(), ICustomSpinnerWithTwoHolder, ICustomEditText,
    IValidateSerca, ICustomAutoCompleteTextView, LoaderCallbacks {
    /**
     * The suggestion dialog last opened by goingToSercadiaScreen. It stays null until one is
     * shown, and onValidateSerca dismisses it if present.
     */
    private var sercaView: SercadiaView? = null

    /**
     * True from a next-step submit until a Serca result is handled. Only renderValidAddress and
     * the postcode lookup in render reset it, so after an error or a wrong-address result it stays
     * true until one of those runs.
     */
    private var isProcessingValidateForm = false

    /**
     * Mirrors the pro checkbox. In isValidForm it chooses between checking the company name and
     * checking civility, last name, first name and floor.
     */
    private var isExpeditorAddressPro: Boolean = false
    private val step4VM: Step4ViewModel by viewModel()
    private val sercaViewModel: SercaViewModel by viewModel()
    private val placesViewModel: PlacesViewModel by viewModel()
    private lateinit var binding: FragmentColisFourthStepFormBinding
    /**
     * Assigned in onAttach only when the host is ColissimoMainActivity. Any other host leaves it
     * uninitialised, and the first header or step call would then throw.
     */
    private lateinit var colissimoMainActivity: ColissimoMainActivity
    /**
     * The locality taken from getValueCity each time an address is built or saved. It is refreshed
     * before each use rather than trusted from an earlier pass.
     */
    private lateinit var city: String
    /**
     * Assigned in showingErrorDeliveryMode before the dialog is shown, so its button listeners
     * always find the dialog they dismiss.
     */
    private lateinit var customPopinDialog: CustomDialog
    /**
     * Lets focusOnView scroll only to the first invalid field found in one validation pass.
     * isValidForm resets it at its end.
     */
    private var isAlreadyScrolled = false
    /**
     * Text colours of the next button as laid out, kept before the inactive look replaces them.
     */
    private var nextStepTextColors: ColorStateList? = null
    private var requestPermissionLauncherLocation: ActivityResultLauncher<String>? = null
    /**
     * Fragment-manager tag used when the Serca suggestion dialog is shown.
     */
    private val SERCA_VIEW = "serca_view"

    companion object {
        /**
         * Step index passed to the host activity's header, moveToCurrentStep and
         * moveToPreviousStep, so all three agree on which step this screen is.
         */
        private const val CURRENT_STEP = 3
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any other host leaves colissimoMainActivity unset; see the field.
        if (context is ColissimoMainActivity) colissimoMainActivity = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is inflated without attaching it to the container. initUi runs before the root
        // is returned, so every listener and observer is in place before the view is shown.
        binding = FragmentColisFourthStepFormBinding.inflate(inflater, container, false)
        initUi()
        return binding.root
    }

    private fun initUi() {
        // Shows the complementary-information block half a second after the view is created, on
        // the main thread.
        GlobalScope.launch(Dispatchers.Main) {
            delay(500)
            binding.expandComplementaryInformations.show()
        }
        initHeaderHome()
        initData()
        initListener()
        // render and the privacy link show dialogs held by DialogUtils, so they are set up here,
        // before observeViewModel starts delivering states.
        DialogUtils.initDialogs(requireActivity())
        DialogUtils.initDialogGps(requireActivity())
        DialogUtils.initDialogAddress(requireActivity())
        DialogUtils.initDialogAutorisation(
            requireActivity(),
            binding.errorUpdateAddress
        )
        observeViewModel()
        // Place lookups need both the context and the hosting activity; the predictive
        // autocomplete below is wired to the street, city and country views.
        step4VM.initGooglePlaces(requireContext(), placesViewModel, activity as ColissimoMainActivity)
        step4VM.initPredictiveAutoComplete(
            requireContext(),
            binding.cetStreetNumber,
            binding.cetCity,
            binding.spinnerCountry,
            placesViewModel
        )
    }

    private fun initHeaderHome() {
        val titlePage = getString(R.string.send_colissimo)
        // The step description is formatted with the step number stored in the shared
        // ColissimoManager state.
        val descPage = getString(R.string.colis_title_step3, ColissimoManager.colissimo.stepNumber)
        colissimoMainActivity.initHeaderHome(titlePage, descPage, 0, 0, true, CURRENT_STEP)
    }

    private fun initData() {

        // View.post defers the step move until the scroll view is attached and laid out, instead
        // of running it during inflation.
        binding.scrollColisRecipient.post {
            colissimoMainActivity.moveToCurrentStep(CURRENT_STEP)
        }
        step4VM.setIsoCodeFromArrivalCountry(binding)

        binding.spinnerCountry.apply {
            // The country spinner holds only the arrival country and is disabled, so the country
            // cannot be changed on this screen.
            val listArrivalCountry = arrayListOf(step4VM.arrivalCountry)
            setSpinner(listArrivalCountry, 0)
            setSpinnerBackground(R.drawable.bg_white_radius_10_neutral_darkest)
            isEnabledSpinnerNames(false)
        }
        // A non-empty postal code in the stored receiver address counts as an existing address,
        // and the form is pre-filled from it.
        val hasDeliveryAddressFromCart = ColissimoManager.colissimo.receiverAddress.postalCode.isNotEmpty()
        if (hasDeliveryAddressFromCart) {
            step4VM.updateFormDeliveryAddressOrFromCart(binding)
        }
    }

    private fun initListener() {
        initBackPressedCallback()
        initTextChangesObservable()
        binding.llConsultFaq.setOnClickListener {
            ViewUtils.openInAppBrowser(requireActivity(), "https://aide.carrier.example/")
        }
        // Pro mode expands the company field and marks first and last name as optional. It clears
        // civility and name errors so that messages from the other mode do not stay visible. The
        // floor field is hidden while pro is checked, and the same rule is applied when the block
        // is expanded later.
        binding.checkProAddress.setOnClickListener {
            if (binding.checkProAddress.isChecked) {
                isExpeditorAddressPro = true
                binding.expandCompanyName.expand()
                binding.cetFirstName.setHint(getString(R.string.form_first_name_optional))
                binding.cetLastName.setHint(getString(R.string.form_last_name_optional))
                binding.cetCompanyName.hideError()
                binding.crgMrsMr.hideError()
                binding.cetFirstName.hideError()
                binding.cetLastName.hideError()
                if (binding.expandComplementaryInformations.isExpanded) {
                    binding.cetFloor.hide()
                }
            } else {
                isExpeditorAddressPro = false
                binding.expandCompanyName.collapse()
                binding.cetFirstName.setHint(getString(R.string.colis_first_name))
                binding.cetLastName.setHint(getString(R.string.colis_last_name))
                if (binding.expandComplementaryInformations.isExpanded) {
                    binding.cetFloor.show()
                }
            }
        }

        // The submit path. Only a French address goes through the online Serca check; any other
        // country saves directly. The result of the check arrives asynchronously in
        // renderSercadia, with isProcessingValidateForm marking it as a submit.
        binding.nextStep.setOnClickListener {
            if (isValidForm()) {
                city = getValueCity()
                isProcessingValidateForm = true
                if (SercaUtils.isFrance(binding.spinnerCountry.currentName)) {
                    if (isInternetAvailable(requireContext())) {
                        sercaViewModel.checkAddress(
                            SercaMapper.mapSercaAddress(
                                step4VM.buildingAddress(
                                    null,
                                    cetPostalCode = binding.cetPostalCode,
                                    cetStreet = binding.cetStreetNumber,
                                    cetLocality = city,
                                    cetApartmentFloor = binding.cetFloor,
                                    country = binding.spinnerCountry.currentName,
                                    cetPlaceBuilding = binding.cetBuilding
                                )
                            )
                        )
                    } else {
                        showingErrorConnexion()
                    }

                } else {
                    goToFourthStepDeliveryModeFragment()
                }
            } else {
                // On failure the keyboard is hidden so the error messages shown by isValidForm are
                // not covered.
                requireActivity().hideSoftKeyboard()
            }
        }

        // Toggles the complementary block and its plus/minus icon. On expand the floor field is
        // hidden again for pro addresses, matching the rule in the pro checkbox listener.
        binding.txtComplementaryInformations.setOnClickListener {
            if (binding.expandComplementaryInformations.isExpanded) {
                binding.expandComplementaryInformations.collapse()
                binding.txtComplementaryInformations.setDrawableLeft(R.drawable.ic_plus_blue)
            } else {
                binding.expandComplementaryInformations.expand()
                binding.txtComplementaryInformations.setDrawableLeft(R.drawable.ic_minus_blue)
                if (binding.checkProAddress.isChecked) {
                    binding.cetFloor.hide()
                }
            }
        }

        binding.txtRgpdLink.apply {
            setOnClickListener {
                if (isInternetAvailable(requireContext())) {
                    ViewUtils.openInAppBrowser(
                        requireContext(),
                        "https://www.carrier.example/donnees-personnelles-et-cookies"
                    )
                } else DialogUtils.errorInternetDialog
                    .show(parentFragmentManager, "CustomDialogFragment")
            }
        }
        // The postcode focus listener drives the vDisable overlays over the city and street
        // fields, which block them until a usable postcode is entered.
        step4VM.initPostCodeFocusListener(
            binding.cetPostalCode,
            binding.cetCity,
            binding.cetStreetNumber,
            binding.spinnerCountry,
            binding.vDisableLocality,
            binding.vDisableStreetNumber,
            requireContext()
        )
        // A tap on an overlay lands here instead of on the field beneath it, and shows the "update
        // postal code first" error on that field.
        binding.vDisableLocality.setOnClickListener {
            binding.cetCity.setErrorText(getString(R.string.alert_update_postal_code))
            binding.cetCity.showError()
        }
        binding.vDisableStreetNumber.setOnClickListener {
            binding.cetStreetNumber.setErrorText(getString(R.string.alert_update_postal_code))
            binding.cetStreetNumber.showError()
        }
        step4VM.cetStreetClickListener(cetStreet = binding.cetStreetNumber, placesViewModel = placesViewModel)
        // These registrations route spinner selections to onItemSelected, and field clears and
        // focus moves to onClearField and onMoveFocusToNextField.
        binding.spinnerCountry.setCallback(this)
        binding.cetPostalCode.setCallback(this)
        binding.cetStreetNumber.setCallback(this)

    }

    private fun observeViewModel() {
        // Every observer is bound to viewLifecycleOwner, so each is removed with the view and
        // re-added when initUi runs for a new view.
        step4VM.updateAddressViewState.observe(viewLifecycleOwner) {
            it?.apply { render(this) }
        }
        placesViewModel.placesViewState.observe(viewLifecycleOwner) {
            it?.apply {
                step4VM.renderPlaces(
                    placesViewState = this,
                    cetStreet = binding.cetStreetNumber,
                    cetLocality = binding.cetCity,
                    cetPostalCode = binding.cetPostalCode
                )
            }
        }

        sercaViewModel.sercaStateLiveData.observe(viewLifecycleOwner) {
            it?.apply {
                renderSercadia(it)
            }
        }

        step4VM.errorInternet.observe(viewLifecycleOwner) {
            it?.apply {
                showingErrorConnexion()
            }
        }
        // The loader is hidden for any result. Navigation happens only for a non-empty list,
        // passed as an array argument; an empty or null list leaves the user on the form.
        step4VM.deliveryModesListLiveData.observe(viewLifecycleOwner) {
            hideLoader()
            if (!it.isNullOrEmpty()) {
                val action = ColiFourthStepFormFragmentDirections.actionColiFourthStepFormToColiFourthStepDeliveryModeFragment(it.toTypedArray())
                findNavController().navigateSafely(action)
            }
        }
        // Only an explicit true opens the retry dialog; false or null only hides the loader.
        step4VM.deliveryModesListErrorLiveData.observe(viewLifecycleOwner) {
            hideLoader()
            if (it == true) {
                showingErrorDeliveryMode()
            }
        }
    }

    /**
     * Maps each Serca state to the loader, to proceeding with an address, or to the suggestion
     * handling. Whether the result belongs to a submit or a postcode lookup is decided inside each
     * handler through isProcessingValidateForm.
     */
    private fun renderSercadia(sercaViewState: SercaViewState) {
        when (sercaViewState) {
            is SercaViewState.Error -> {
                renderErrorSercadia()
            }

            is SercaViewState.Loading -> {
                (requireActivity() as ColissimoMainActivity).showLoader()
            }

            is SercaViewState.ValidAddress -> {
                renderValidAddress(sercaViewState.perfectAddress)
            }

            is SercaViewState.WrongAddressWithSuggestions -> {
                // Suggestions are re-stamped with the spinner's country name, so every address
                // shown or saved keeps the selected country whatever the check returned.
                renderWrongAddress(updateAddressWithOriginalCountry(sercaViewState.addresses, binding.spinnerCountry.currentName))
            }

            is SercaViewState.WrongAddressWithoutSuggestions -> {
                renderWrongAddress(
                    updateAddressWithOriginalCountry(
                        sercaViewState.addresses,
                        binding.spinnerCountry.currentName
                    )
                )
            }
        }
    }

    /**
     * Returns copies with only the country replaced and keeps the order; an empty input gives an
     * empty list.
     */
    private fun updateAddressWithOriginalCountry(
        addresses: List<SercaAddress>,
        currentCountryName: String
    ): List<SercaAddress> {
        return addresses.map {
            it.copy(country = currentCountryName)
        }
    }

    /**
     * When the check fails during a submit and the device is online, the flow goes on with the
     * address as the user typed it. Outside a submit (a postcode lookup) only the loader is
     * hidden.
     */
    private fun renderErrorSercadia() {
        (requireActivity() as ColissimoMainActivity).hideLoader()
        city = getValueCity()
        if (isProcessingValidateForm) {
            if (isInternetAvailable(requireContext())) {
                onValidateSerca(
                    step4VM.buildingAddress(
                        null,
                        cetPostalCode = binding.cetPostalCode,
                        cetStreet = binding.cetStreetNumber,
                        cetLocality = city,
                        cetApartmentFloor = binding.cetFloor,
                        country = binding.spinnerCountry.currentName,
                        cetPlaceBuilding = binding.cetBuilding
                    )
                )
            } else {
                showingErrorConnexion()
            }
        }
    }

    /**
     * During a submit the corrected address is saved and the flow continues. During a postcode
     * lookup only its city is written into the city field. Either way the flag is cleared
     * afterwards.
     */
    private fun renderValidAddress(perfectAddress: SercaAddress) {
        (requireActivity() as ColissimoMainActivity).hideLoader()
        if (isProcessingValidateForm) {
            onValidateSerca(
                perfectAddress
            )
        } else {
            fillingLocality(perfectAddress.city)
        }
        isProcessingValidateForm = false
    }

    /**
     * Called by the suggestion dialog and by the handlers above. It dismisses any open dialog,
     * then saves the given address and requests delivery modes.
     */
    override fun onValidateSerca(enteredAddress: SercaAddress) {
        sercaView?.dismiss()
        goToFourthStepDeliveryModeFragment(enteredAddress)

    }

    /**
     * Only records which dialog choice was tapped; the choice itself comes back through
     * onValidateSerca.
     */
    override fun onSercaEntryClicked(clickedEntry: Entry) {
        when (clickedEntry) {
            Entry.KEEP -> {
                NgTagsRepository.trackClickColisStep3ArrivalKeepMyEntry()
            }

            Entry.UPDATE -> {
                NgTagsRepository.trackClickColisStep3ArrivalModifyMyEntry()
            }

            Entry.CHOOSE -> {
                NgTagsRepository.trackClickColisStep3ArrivalChooseTheProposal()
            }

            else -> {}
        }
    }

    /**
     * Saves the form to step4VM and then requests delivery modes, whose answer arrives through
     * deliveryModesListLiveData or its error LiveData. addressSerca is null for non-French
     * addresses, which skip the check.
     */
    private fun goToFourthStepDeliveryModeFragment(addressSerca: SercaAddress? = null) {
        city = getValueCity()
        step4VM.saveColissimoAddress(
            isProAddressChecked = binding.checkProAddress.isChecked,
            companyNameText = binding.cetCompanyName.text,
            civilityText = binding.crgMrsMr.getSelectedItemText().let {
                // The let/elvis pair yields the selected civility text, or an empty string when
                // none is selected.
                if (it.isNotEmpty()) {
                    it
                } else {
                    null
                }
            } ?: "",
            firstnameText = binding.cetFirstName.text,
            lastnameText = binding.cetLastName.text,
            countryText = binding.spinnerCountry.currentNameFromSpinner,
            streetNumberText = binding.cetStreetNumber.text,
            postalCodeText = binding.cetPostalCode.text,
            cityText = city,
            placeSaidOrPostBoxText = binding.cetPlaceSaidOrPostBox.text,
            phoneNumberText = binding.cetPhoneNumber.getPhoneNumberFormatE164(),
            buildingText = binding.cetBuilding.text,
            appartementFloorText = binding.cetFloor.text,
            digicodeText = binding.cetDigicode.text,
            sercaAddress = addressSerca
        )
        // The form is refreshed from the saved data before the delivery-mode request starts.
        step4VM.updateFormDeliveryAddressOrFromCart(binding)
        step4VM.getDeliveryModes()
    }

    /**
     * During a submit the suggestion dialog opens even with no suggestions, so the user can still
     * keep or edit the entered address. During a postcode lookup, several matches switch the city
     * to a spinner, one match fills the text field, and none changes nothing.
     */
    private fun renderWrongAddress(addresses: List<SercaAddress>) {
        (requireActivity() as ColissimoMainActivity).hideLoader()
        city = getValueCity()
        if (isProcessingValidateForm) {
            if (addresses.isNotEmpty()) {
                goingToSercadiaScreen(
                    addressesReturned = addresses,
                    enteredAddress = step4VM.buildingAddress(
                        null,
                        cetPostalCode = binding.cetPostalCode,
                        cetStreet = binding.cetStreetNumber,
                        cetLocality = city,
                        cetApartmentFloor = binding.cetFloor,
                        country = binding.spinnerCountry.currentName,
                        cetPlaceBuilding = binding.cetBuilding
                    )
                )
            } else {
                goingToSercadiaScreen(
                    addressesReturned = emptyList(), enteredAddress = step4VM.buildingAddress(
                        null,
                        cetPostalCode = binding.cetPostalCode,
                        cetStreet = binding.cetStreetNumber,
                        cetLocality = city,
                        cetApartmentFloor = binding.cetFloor,
                        country = binding.spinnerCountry.currentName,
                        cetPlaceBuilding = binding.cetBuilding
                    )
                )
            }
        } else {
            if (addresses.isNotEmpty()) {
                if (addresses.size > 1) {
                    // Example: a postcode shared by three localities shows the spinner with three
                    // cities, preselects the first and hides the free-text city, so getValueCity
                    // and isValidForm use the spinner from then on.
                    binding.cetCitySpinner.visibility = View.VISIBLE
                    binding.cetCitySpinner.setSpinner(
                        step4VM.getListCityFromAddress(
                            addresses
                        ) as ArrayList<String>,
                        0
                    )
                    binding.cetCity.visibility = View.GONE
                } else {
                    fillingLocality(addresses[0].city)
                }
            }
        }
    }

    /**
     * An empty locality is ignored so that a city already entered is not wiped.
     */
    private fun fillingLocality(locality: String) {
        if (locality.isNotEmpty()) binding.cetCity.setText(locality)
    }

    private fun goingToSercadiaScreen(
        addressesReturned: List<SercaAddress>,
        enteredAddress: SercaAddress,
    ) {
        // The dialog is given the header height and shown on the activity's fragment manager, and
        // kept in sercaView so it can be dismissed later.
        sercaView = SercadiaView.newInstance(
            addressesReturned, enteredAddress, this, colissimoMainActivity.getHightHeader()
        ).also { it.show(requireActivity().supportFragmentManager, SERCA_VIEW) }
        NgTagsRepository.trackScreenColisStep3ArrivalSercadia()
    }

    /**
     * The listed observables feed step4VM's enabling rule for the next button, which comes back as
     * ValidateFields states. Floor, building, digicode and post-box changes are subscribed on
     * their own and take no part in that rule.
     */
    private fun initTextChangesObservable() {
        val companyNameObservable: Observable<CharSequence> =
            ViewUtils.getTextChangesObservable(binding.cetCompanyName)
        val proAddressObservable: Observable<Boolean> =
            ViewUtils.getCheckBoxObservable(binding.checkProAddress, binding.cetCompanyName)
        val radioGroupChangesObservable =
            ViewUtils.getRadioGroupChangesObservable(binding.crgMrsMr, true)
        val firstNameObservable = ViewUtils.getTextChangesObservable(binding.cetFirstName)
        val lastNameObservable = ViewUtils.getTextChangesObservable(binding.cetLastName)
        val postalCodeObservable = ViewUtils.getTextChangesObservable(binding.cetPostalCode)
        val streetNameObservable =
            ViewUtils.getTextChangesObservable(binding.cetStreetNumber, true)
        val cityObservable = ViewUtils.getTextChangesObservable(binding.cetCity)
        val phoneNumberObservable = ViewUtils.getTextChangesObservable(binding.cetPhoneNumber)
        ViewUtils.getTextChangesObservable(binding.cetFloor).subscribe()
        ViewUtils.getTextChangesObservable(binding.cetBuilding).subscribe()
        ViewUtils.getTextChangesObservable(binding.cetDigicode).subscribe()
        ViewUtils.getTextChangesObservable(binding.cetPlaceSaidOrPostBox).subscribe()
        step4VM.setObservableValidationForm(
            companyNameObservable,
            radioGroupChangesObservable,
            firstNameObservable,
            lastNameObservable,
            postalCodeObservable,
            streetNameObservable,
            cityObservable,
            phoneNumberObservable,
            proAddressObservable,
            binding.cetCitySpinner
        )
    }

    /**
     * Turns address view states into loader changes, dialogs and button looks. ValidateFields
     * passes the negation of enabled because validateButton takes an "inactive" flag.
     */
    private fun render(updateAddressViewState: UpdateAddressViewState) {
        when (updateAddressViewState) {
            is UpdateAddressViewState.ValidateFields -> validateButton(!updateAddressViewState.enabled)
            is UpdateAddressViewState.Loading -> {
                (requireActivity() as ColissimoMainActivity).showLoader()
            }

            is UpdateAddressViewState.HideLoading -> {
                (requireActivity() as ColissimoMainActivity).hideLoader()
            }

            is UpdateAddressViewState.ErrorGettingLocation -> {
                (requireActivity() as ColissimoMainActivity).hideLoader()
            }

            is UpdateAddressViewState.ShowingGpsSettings -> {
                (requireActivity() as ColissimoMainActivity).hideLoader()
                DialogUtils.permissionDialog
                    .show(
                        (requireContext() as AppCompatActivity).supportFragmentManager,
                        "CustomDialogFragment"
                    )
            }

            is UpdateAddressViewState.ErrorInternet -> {
                (requireActivity() as ColissimoMainActivity).hideLoader()
                DialogUtils.errorInternetDialog
                    .show(parentFragmentManager, "CustomDialogFragment")
            }

            is UpdateAddressViewState.LoadingPostCode -> {
                // A postcode entry for France starts a city lookup. The flag is cleared first so
                // the Serca result fills the city instead of continuing a submit.
                if (isInternetAvailable(requireContext())) {
                    if (SercaUtils.isFrance(binding.spinnerCountry.currentName)) {
                        isProcessingValidateForm = false
                        sercaViewModel.searchCityForZipCode(binding.cetPostalCode.text.trim())
                    }
                } else {
                    showingErrorConnexion()
                }
            }

            else -> {

            }
        }
    }

    /**
     * Shows the connection error in the inline banner above the form rather than in a dialog.
     */
    private fun showingErrorConnexion() {
        binding.errorUpdateAddress.showInfo(
            resources.getString(R.string.error_connexion_formats),
            "",
            R.drawable.ic_alert_error,
            true,
            null,
            CustomInformationsView.InfoStatus.ERROR
        )
    }

    /**
     * The dialog cannot be cancelled by tapping outside it. Retry runs getDeliveryModes again, so
     * its result comes back through the same observers and can still navigate or reopen this
     * dialog.
     */
    private fun showingErrorDeliveryMode() {
        customPopinDialog = CustomDialog.newInstance(
            title = getString(R.string.service_indisponible),
            descriptionContent = getString(R.string.colissimo_error_mode_delivery),
            primaryButtonLabel = getString(R.string.retry),
            secondaryButtonLabel = getString(R.string.cancel),
            isCancelable = false,
            customDialogListener = object : CustomDialog.CustomDialogListener {
                override fun onClickFirstButton() {
                    customPopinDialog.dismiss()
                    step4VM.getDeliveryModes()
                }

                override fun onClickSecondButton() {
                    customPopinDialog.dismiss()
                }

                override fun onDismiss() {
                    //Not used here
                }
            }
        )
        customPopinDialog.show(requireActivity().supportFragmentManager, "CustomDialogFragment")
    }

    /**
     * Changes only the look: the button stays clickable, and isValidForm still gates the submit.
     * The laid-out text colours are saved the first time the button goes inactive and restored
     * when it becomes active again. If the button was never inactive, its colours are left as they
     * are.
     */
    private fun validateButton(isInactif: Boolean) {
        if (isInactif) {
            if (nextStepTextColors == null) nextStepTextColors = binding.nextStep.textColors
            binding.nextStep.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_round_corners_80_neutral)
            binding.nextStep.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.darkgrey
                )
            )
        } else {
            binding.nextStep.setBackgroundResource(R.drawable.bg_round_corners_80_yellow_ng)
            nextStepTextColors?.let { binding.nextStep.setTextColor(it) }
        }
    }

    /**
     * Moves the activity's step indicator back before popping this screen. The callback is tied to
     * viewLifecycleOwner, so it goes away with the view.
     */
    private fun initBackPressedCallback() {
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                colissimoMainActivity.moveToPreviousStep(true, CURRENT_STEP)
                findNavController().popBackStack()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
    }

    /**
     * Scrolls to the field's top coordinate within its parent, at most once per validation pass,
     * after layout, via post.
     */
    private fun focusOnView(view: View) {
        if (!isAlreadyScrolled) {
            binding.scrollColisRecipient.post {
                binding.scrollColisRecipient.smoothScrollTo(0, view.top)
            }
            isAlreadyScrolled = true
        }
    }

    /**
     * Compares the name against every ISO country's display name in the default locale and returns
     * the first matching code, or null. With an English default locale, "France" gives "FR"; the
     * result therefore depends on the device language.
     */
    private fun getCountryIsoCode(countryName: String): String? {
        val locales = Locale.getISOCountries()
        locales.forEach { isoCode ->
            val locale = Locale("", isoCode)
            val countryFullName = locale.displayCountry
            if (countryFullName == countryName) return isoCode
        }
        return null
    }


    /**
     * True only when fine location has been granted at runtime.
     */
    private fun hasLocationPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun askForPermissionLocation() {
        requestPermissionLauncherLocation!!.launch(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /**
     * The city spinner wins only when it is visible and has a non-blank selection; otherwise the
     * free-text city is returned.
     */
    private fun getValueCity(): String {
        return if (binding.cetCitySpinner.isVisible && !binding.cetCitySpinner.currentName.isNullOrBlank()) {
            binding.cetCitySpinner.currentName
        } else {
            binding.cetCity.text
        }
    }

    /**
     * Checks every field rather than stopping at the first failure, so all errors show at once
     * while focusOnView scrolls only to the first. Every text limit passed here is 38 characters.
     * The minimum is 1 for company and city, 2 for names and street, and 0 for optional fields, so
     * those may stay empty.
     */
    private fun isValidForm(): Boolean {
        var isFormValid = true
        // A pro address requires only the company name; civility and name errors are cleared,
        // since these fields become optional.
        if (isExpeditorAddressPro) {
            if (binding.cetCompanyName.isEmpty()) {
                binding.cetCompanyName.showError()
                focusOnView(binding.cetCompanyName)
                isFormValid = false
            } else if (!isValidField(
                    binding.cetCompanyName.text.trim(),
                    minLength = 1,
                    maxLength = 38,
                    regexFormat = RegexFormat.ALPHA_COMPANY
                )
            ) {
                binding.cetCompanyName.setErrorText(getString(R.string.colissimo_company_format_error))
                binding.cetCompanyName.showError()
                focusOnView(binding.cetCompanyName)
                isFormValid = false
            }
            binding.crgMrsMr.hideError()
            binding.cetLastName.hideError()
            binding.cetFirstName.hideError()
        } else {
            if (binding.crgMrsMr.isEmpty()) {
                binding.crgMrsMr.showError()
                binding.crgMrsMr.colorRadioText(R.color.third_error)
                focusOnView(binding.crgMrsMr)
                isFormValid = false
            }
            if (binding.cetLastName.isEmpty()) {
                binding.cetLastName.showError()
                focusOnView(binding.cetLastName)
                isFormValid = false
            } else if (!isValidField(
                    binding.cetLastName.text.trim(),
                    minLength = 2,
                    maxLength = 38,
                    regexFormat = RegexFormat.ALPHA_NAME
                )
            ) {
                binding.cetLastName.setErrorText(getString(R.string.colissimo_last_name_format_error))
                binding.cetLastName.showError()
                focusOnView(binding.cetLastName)
                isFormValid = false
            } else binding.cetLastName.hideError()
            if (binding.cetFirstName.isEmpty()) {
                binding.cetFirstName.showError()
                focusOnView(binding.cetFirstName)
                isFormValid = false
            } else if (!isValidField(
                    binding.cetFirstName.text.trim(),
                    minLength = 2,
                    maxLength = 38,
                    regexFormat = RegexFormat.ALPHA_NAME
                )
            ) {
                binding.cetFirstName.setErrorText(getString(R.string.colissimo_first_name_format_error))
                binding.cetFirstName.showError()
                focusOnView(binding.cetFirstName)
                isFormValid = false
            } else {
                binding.cetFirstName.hideError()
            }

            // The floor is checked only for non-pro addresses, matching the rule that hides it in
            // pro mode.
            if (!isValidField(
                    binding.cetFloor.text.trim(),
                    minLength = 0,
                    maxLength = 38,
                    regexFormat = RegexFormat.ALPHA_INFORMATION
                )
            ) {
                binding.cetFloor.setErrorText(getString(R.string.colissimo_apartmentFloor_format_error))
                binding.cetFloor.showError()
                isFormValid = false
            }
        }

        if (binding.cetStreetNumber.isEmpty()) {
            binding.cetStreetNumber.showError()
            focusOnView(binding.cetStreetNumber)
            isFormValid = false
        } else if (!isValidField(
                binding.cetStreetNumber.text.trim(),
                minLength = 2,
                maxLength = 38,
                regexFormat = RegexFormat.ALPHA_STREET
            )
        ) {
            binding.cetStreetNumber.setErrorText(getString(R.string.colissimo_street_format_error))
            binding.cetStreetNumber.showError()
            focusOnView(binding.cetStreetNumber)
            isFormValid = false
        } else {
            binding.cetStreetNumber.hideError()
        }
        // A postcode error that is already showing counts as invalid without re-checking the
        // value.
        if (binding.cetPostalCode.getVisiblityError() == View.VISIBLE) {
            focusOnView(binding.cetPostalCode)
            isFormValid = false
        } else if (binding.cetPostalCode.isEmpty()) {
            binding.cetPostalCode.showError()
            focusOnView(binding.cetPostalCode)
            isFormValid = false
        } else {
            binding.cetPostalCode.hideError()
        }

        // The typed city is checked only while the city spinner is GONE; when the spinner is in
        // use, the city comes from its selection.
        if (binding.cetCitySpinner.visibility == View.GONE) {
            if (binding.cetCity.isEmpty()) {
                binding.cetCity.showError()
                focusOnView(binding.cetCity)
                isFormValid = false
            } else if (!isValidField(
                    binding.cetCity.text.trim(),
                    minLength = 1,
                    maxLength = 38,
                    regexFormat = RegexFormat.ALPHA_LOCALITY
                )
            ) {
                binding.cetCity.setErrorText(getString(R.string.colissimo_locality_format_error))
                binding.cetCity.showError()
                focusOnView(binding.cetCity)
                isFormValid = false
            } else {
                binding.cetCity.hideError()
            }
        }
        // The phone field judges its own validity; no error or scroll is triggered here.
        if (!binding.cetPhoneNumber.isPhoneNumberValid()) {
            isFormValid = false
        }
        if (!isValidField(
                binding.cetPlaceSaidOrPostBox.text.trim(),
                minLength = 0,
                maxLength = 38,
                regexFormat = RegexFormat.ALPHA_POSTBOX
            )
        ) {
            binding.cetPlaceSaidOrPostBox.setErrorText(getString(R.string.colissimo_post_box_format_error))
            binding.cetPlaceSaidOrPostBox.showError()
            focusOnView(binding.cetPlaceSaidOrPostBox)
            isFormValid = false
        }

        if (!isValidField(
                binding.cetBuilding.text.trim(),
                minLength = 0,
                maxLength = 38,
                regexFormat = RegexFormat.ALPHA_INFORMATION
            )
        ) {
            binding.cetBuilding.setErrorText(getString(R.string.colissimo_place_building_format_error))
            binding.cetBuilding.showError()
            isFormValid = false
        }

        if (!isValidField(
                binding.cetDigicode.text.trim(),
                minLength = 0,
                maxLength = 38,
                regexFormat = RegexFormat.ALPHA_INFORMATION
            )
        ) {
            binding.cetDigicode.setErrorText(getString(R.string.colissimo_digicod_format_error))
            binding.cetDigicode.showError()
            isFormValid = false
        }

        // Reset so that the next validation pass can scroll again.
        isAlreadyScrolled = false
        return isFormValid
    }

    /**
     * France gets a phone-type keyboard and a 5-character postcode; any other country gets free
     * text up to 20 characters.
     */
    override fun onItemSelected(pos: Int) {
        if (SercaUtils.isFrance(binding.spinnerCountry.currentName)) {
            binding.cetPostalCode.setInputType(CustomEditText.Type.PHONE)
            binding.cetPostalCode.setMaxLength(5)
        } else {
            binding.cetPostalCode.setInputType(CustomEditText.Type.TEXT)
            binding.cetPostalCode.setMaxLength(20)
        }
        hideSoftKeyboard()
    }

    /**
     * Clearing the postcode lets step4VM reset the locality, street, city spinner and blocking
     * overlays that depend on it.
     */
    override fun onClearField(id: Int) {
        if (id == binding.cetPostalCode.getId()) {
            step4VM.clearPostalCode(
                cetPostalCode = binding.cetPostalCode,
                cetLocality = binding.cetCity,
                cetStreet = binding.cetStreetNumber,
                cetCitySpinner = binding.cetCitySpinner,
                vDisableLocality = binding.vDisableLocality,
                vDisableStreetNumber = binding.vDisableStreetNumber,
            )
        }
    }

    /**
     * Moves focus to the post-box field.
     */
    override fun onMoveFocusToNextField() {
        binding.cetPlaceSaidOrPostBox.requestFocus()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * LiveData replays its last value to a new observer, for example a delivery-mode list that
     * would navigate again. clearLiveData is called on all three view models before the next view
     * subscribes.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        step4VM.clearLiveData()
        sercaViewModel.clearLiveData()
        placesViewModel.clearLiveData()
    }

    /**
     * Loader calls from LoaderCallbacks are delegated to the host BaseActivity.
     */
    override fun showLoader() {
        (activity as BaseActivity).showLoader()
    }

    override fun hideLoader() {
        (activity as BaseActivity).hideLoader()
    }

    /**
     * Both screen views are recorded each time the fragment starts, so returning from a later step
     * counts again.
     */
    override fun onStart() {
        UAirship.shared().analytics.trackScreen("ColiFourthStepFormFragment")
        NgTagsRepository.trackScreenColisStep3Arrival()
        super.onStart()
    }


}
