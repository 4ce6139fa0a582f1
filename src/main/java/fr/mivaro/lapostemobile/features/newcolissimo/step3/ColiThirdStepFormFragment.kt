/*
 * Runs the sender-address step of the parcel flow. It fills the form from the saved sender address
 * or the logged-in account and checks every field locally. For France it then sends the address to
 * SercaViewModel before saving it and navigating to the alert step; other countries skip that
 * check. Rx text-change observables feed Step3ViewModel, whose UpdateAddressViewState enables the
 * next button and reports location, geocoding and postcode events back to render. The
 * isProcessingValidateForm flag decides whether a Serca answer finishes a submit or only completes
 * the city after a postcode lookup.
 */
package fr.mivaro.lapostemobile.features.newcolissimo.step3

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import fr.mivaro.lapostemobile.R
import kotlin.Pair
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.urbanairship.UAirship
import fr.mivaro.lapostemobile.databinding.FragmentColiThirdStepFormBinding
import fr.mivaro.lapostemobile.features.newcolissimo.ColissimoManager
import fr.mivaro.lapostemobile.features.newcolissimo.activities.ColissimoMainActivity
import fr.mivaro.lapostemobile.features.newcolissimo.domain.models.GenericAddressModel
import fr.mivaro.lapostemobile.features.newcolissimo.utils.DialogUtils
import fr.mivaro.lapostemobile.features.newcolissimo.utils.RegexFormat
import fr.mivaro.lapostemobile.features.newcolissimo.utils.isValidField
import fr.mivaro.lapostemobile.features.payment.UpdateAddressViewState
import fr.mivaro.lapostemobile.features.places.PlacesViewModel
import fr.mivaro.lapostemobile.features.profile.activities.LoginInscriptionMcv3Activity
import fr.mivaro.lapostemobile.features.sercadia.custom.Entry
import fr.mivaro.lapostemobile.features.sercadia.custom.IValidateSerca
import fr.mivaro.lapostemobile.features.sercadia.custom.SercadiaView
import fr.mivaro.lapostemobile.globals.Constants
import fr.mivaro.lapostemobile.globals.LPAccountManager
import fr.mivaro.lapostemobile.lpmcv3library.domain.managers.Mcv3Manager
import fr.mivaro.lapostemobile.sercadia.SercaUtils
import fr.mivaro.lapostemobile.sercadia.domain.SercaAddress
import fr.mivaro.lapostemobile.sercadia.domain.SercaViewState
import fr.mivaro.lapostemobile.sercadia.mapper.SercaMapper
import fr.mivaro.lapostemobile.sercadia.viewmodel.SercaViewModel
import fr.mivaro.lapostemobile.tags.NgTagsRepository
import fr.mivaro.lapostemobile.ui.buttons.IBtnUseMyPositionCallback
import fr.mivaro.lapostemobile.ui.custominformation.CustomInformationsView
import fr.mivaro.lapostemobile.ui.edittext.CustomEditText
import fr.mivaro.lapostemobile.ui.edittext.ICustomAutoCompleteTextView
import fr.mivaro.lapostemobile.ui.edittext.ICustomEditText
import fr.mivaro.lapostemobile.ui.spinnerwithtwoholder.ICustomSpinnerWithTwoHolder
import fr.mivaro.lapostemobile.ui.utils.hideSoftKeyboard
import fr.mivaro.lapostemobile.utils.ViewUtils
import fr.mivaro.lapostemobile.utils.extensions.hide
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
 * Turns each given label inside the current text into a bold clickable span that runs the paired
 * listener. Each label must occur in the text, in the order given, because each search starts one
 * character after the previous match. For example, with text "x ab ab" and two "ab" links, the
 * first search from 0 finds 2 and the second search from 3 finds 5.
 */
fun TextView.makeLinks(vararg links: Pair<String, View.OnClickListener>) {
    val spannableString = SpannableString(this.text)
    // One bold typeface is built here and shared by every span, instead of loading the font once
    // per link.
    val myTypeface = Typeface.create(ResourcesCompat.getFont(context, R.font.roboto_bold), Typeface.NORMAL)
    var startIndexOfLink = -1
    for (link in links) {
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                // Collapsing the selection to 0 clears the highlight that LinkMovementMethod
                // leaves on the tapped span. The casts hold because setText below stores the text
                // as SPANNABLE.
                Selection.setSelection((view as TextView).text as Spannable, 0)
                view.invalidate()
                link.second.onClick(view)
            }

            // super is not called, so the paint keeps its link colour and bold face but the
            // default underline is never switched on.
            override fun updateDrawState(textPaint: TextPaint) {
                textPaint.color = textPaint.linkColor
                textPaint.typeface = myTypeface
            }
        }
        // startIndexOfLink carries over between iterations, so repeated labels map to successive
        // occurrences rather than all to the first one.
        startIndexOfLink = this.text.toString().indexOf(link.first, startIndexOfLink + 1)
        spannableString.setSpan(clickableSpan, startIndexOfLink, startIndexOfLink + link.first.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    this.movementMethod = LinkMovementMethod.getInstance() // without LinkMovementMethod, link can not click
    // BufferType.SPANNABLE keeps the spans live, which lets the click handler cast the text to
    // Spannable.
    this.setText(spannableString, TextView.BufferType.SPANNABLE)
}


/**
 * Serves as the callback target for the position button, the country spinner, the custom edit
 * texts and the Serca suggestions dialog, so all of their events come back to this class.
 */
class ColiThirdStepFormFragment : Fragment(),
    IBtnUseMyPositionCallback,
    ICustomSpinnerWithTwoHolder,
    ICustomEditText,
    IValidateSerca,
    ICustomAutoCompleteTextView {


    private lateinit var binding: FragmentColiThirdStepFormBinding
    /**
     * Set in initData from the departure country's ISO code. populateAddressFromGeoCodeService and
     * setUserInformation accept an address only when its country matches this code.
     */
    private lateinit var departureCountryCode: String
    /**
     * Assigned by requestPermissionLocationResult during initUi; askForPermissionLocation
     * dereferences it with !!, so that setup must run first.
     */
    private var requestPermissionLauncherLocation: ActivityResultLauncher<String>? = null
    /**
     * Makes focusOnView scroll only to the first failing field of one isValidForm pass;
     * isValidForm resets it to false at the end.
     */
    private var isAlreadyScrolled: Boolean = false
    /**
     * Text colours of the next button as laid out, kept before the inactive look replaces them.
     */
    private var nextStepTextColors: ColorStateList? = null
    /**
     * Set to true on submit, before the Serca check starts. LoadingPostCode sets it to false, so
     * that the next Serca answer is read as a city lookup rather than a submit.
     */
    private var isProcessingValidateForm: Boolean = false
    /**
     * Set only in onAttach when the host is a ColissimoMainActivity; on any other host the first
     * use throws UninitializedPropertyAccessException.
     */
    private lateinit var colissimoMainActivity: ColissimoMainActivity
    /**
     * Mirrors checkProAddress. isValidForm uses it to choose between checking the company name and
     * checking the floor field.
     */
    private var isExpeditorAddressPro: Boolean = false
    /**
     * Refreshed from getValueCity right before each use, so it reflects whichever of the city text
     * field or the city spinner is showing.
     */
    private lateinit var city: String
    /**
     * The Serca suggestions dialog currently shown, kept so onValidateSerca can dismiss it once an
     * address is chosen.
     */
    private var sercaView: SercadiaView? = null
    /**
     * Registered in initLoginActivityResult; the connection link reads it only when tapped, which
     * is after registration.
     */
    lateinit var loginActivityResult: ActivityResultLauncher<Intent>


    //VMs
    private val step3VM: Step3ViewModel by viewModel()
    /**
     * Koin resolves this view model lazily on first access, as it does the other two.
     */
    private val sercaViewModel: SercaViewModel by viewModel()
    private val placesViewModel: PlacesViewModel by viewModel()

    /**
     * Only a ColissimoMainActivity host is captured; the header, step indicator and Serca dialog
     * sizing all depend on it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ColissimoMainActivity) {
            colissimoMainActivity = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding must exist before initUi, because every init step below reads views through
        // it.
        binding = FragmentColiThirdStepFormBinding.inflate(inflater, container, false)
        initUi()
        return binding.root
    }

    private fun initUi() {
        // Reveals the complementary-information block 500 ms after setup, on the main dispatcher.
        GlobalScope.launch(Dispatchers.Main) {
            delay(500)
            binding.expandComplementaryInformations.show()
        }

        // initData runs before the listeners and before initBlockConnexion, because
        // setUserInformation and the block logic read departureCountryCode and the form contents
        // it sets up.
        initHeaderHome()
        initData()
        initListener()
        // The DialogUtils dialogs are built here, before any handler below can show one of them.
        DialogUtils.initDialogs(requireActivity())
        DialogUtils.initDialogGps(requireActivity())
        DialogUtils.initDialogAddress(requireActivity())
        DialogUtils.initDialogAutorisation(requireActivity(), binding.errorUpdateAddress)
        // Both activity-result launchers are registered during onCreateView, which is before the
        // fragment is started, as registerForActivityResult requires.
        initLoginActivityResult()
        initBlockConnexion()
        observeViewModel()
        requestPermissionLocationResult()
        buildBtnUsePosition()
        step3VM.initGooglePlaces(
            requireContext(), placesViewModel, activity as ColissimoMainActivity
        )
        step3VM.initPredictiveAutoComplete(
            requireContext(),
            binding.cetStreetNumber,
            binding.cetCity,
            binding.spinnerCountry,
            placesViewModel
        )

    }

    private fun initHeaderHome() {
        // Shows CURRENT_STEP (2) as the active step, while the subtitle uses the step number
        // stored on the colissimo object.
        colissimoMainActivity.initHeaderHome(
            getString(R.string.send_colissimo),
            getString(R.string.colis_title_step2, ColissimoManager.colissimo.stepNumber),
            0,
            0,
            true,
            CURRENT_STEP
        )
    }

    private fun initData() {
        // Posting defers the step-indicator move until the scroll view has been laid out.
        binding.scrollColisExpeditor.post { colissimoMainActivity.moveToCurrentStep(CURRENT_STEP) }
        step3VM.setIsoCodeFromDepartureCountry(binding, null)
        // The country spinner holds only the departure country and is disabled, so the sender
        // country always equals the departure country.
        val names = arrayListOf(step3VM.getDepartureCountry())
        departureCountryCode = ColissimoManager.colissimo.departureCountry?.isocode.toString()
        binding.spinnerCountry.setSpinner(names, 0)
        binding.spinnerCountry.setSpinnerBackground(R.drawable.bg_white_radius_10_neutral_darkest)
        binding.spinnerCountry.isEnabledSpinnerNames(false)
        // A non-empty saved postcode means a sender address already exists, so it is restored;
        // otherwise the form is prefilled from the logged-in account, if there is one.
        if (ColissimoManager.colissimo.senderAddress.postalCode.isNotEmpty()) {
            step3VM.updateFormSenderAddressOrFromCart(binding)
        } else {
            setUserInformation()
        }

    }

    private fun initListener() {
        initBackPressedCallback()
        initTextChangesObservable()
        // The label must match the text of tvInfoCnx exactly, because makeLinks searches for it
        // with indexOf.
        binding.tvInfoCnx.makeLinks(
            Pair(
                "connectant à votre Compte La Poste",
                View.OnClickListener {
                    openConnectionMcv3(loginActivityResult, requireActivity())
                }
            )
        )

        binding.llConsultFaq.setOnClickListener {
            ViewUtils.openInAppBrowser(requireActivity(), "https://aide.mivaro.fr/")
        }


        // For a pro address the company field opens and the floor field hides while the
        // complementary block is open; unchecking reverses both changes.
        binding.checkProAddress.setOnClickListener {
            if (binding.checkProAddress.isChecked) {
                isExpeditorAddressPro = true
                binding.expandCompanyName.expand()
                if (binding.expandComplementaryInformations.isExpanded) {
                    binding.cetFloor.hide()
                }

            } else {
                isExpeditorAddressPro = false
                binding.expandCompanyName.collapse()
                if (binding.expandComplementaryInformations.isExpanded) {
                    binding.cetFloor.show()
                }

            }


        }
        // Submit flow: if the form is invalid, the keyboard is hidden. If it is valid and the
        // country is France, the address goes to the Serca check when online, and the answer
        // arrives in renderSercadia; offline, a banner is shown. Any other country is saved
        // directly, without a Serca address.
        binding.nextStep.setOnClickListener {
            if (isValidForm()) {
                city = getValueCity()
                isProcessingValidateForm = true
                if (SercaUtils.isFrance(binding.spinnerCountry.getCurrentName())) {
                    //Call sercaViewModel
                    if (isInternetAvailable(requireContext())) {
                        sercaViewModel.checkAddress(
                            SercaMapper.mapSercaAddress(
                                step3VM.buildingAddress(
                                    crgMrsMr = null,
                                    cetStreet = binding.cetStreetNumber,
                                    cetPostalCode = binding.cetPostalCode,
                                    cetLocality = city,
                                    cetApartmentFloor = binding.cetFloor,
                                    country = binding.spinnerCountry.getCurrentName(),
                                    cetPlaceBuilding = binding.cetBuilding
                                )
                            )
                        )
                    } else {
                        showingErrorConnexion()
                    }
                } else {
                    //goto next step
                    goToThirdStepFragmentAlert()
                }

            } else {
                hideSoftKeyboard(requireActivity())
            }

        }
        // Toggles the complementary block and swaps its plus or minus icon to match.
        binding.txtComplementaryInformations.setOnClickListener {
            if (binding.expandComplementaryInformations.isExpanded) {
                binding.expandComplementaryInformations.collapse()
                binding.txtComplementaryInformations.setDrawableLeft(R.drawable.ic_plus_blue)
            } else {
                binding.expandComplementaryInformations.expand()
                binding.txtComplementaryInformations.setDrawableLeft(R.drawable.ic_minus_blue)
                // Reapplies the pro rule when the block opens, because the floor field may have
                // been shown while the block was collapsed.
                if (binding.checkProAddress.isChecked) {
                    binding.cetFloor.hide()
                }

            }
        }
        binding.txtRgpdLink.setOnClickListener {
            if (isInternetAvailable(requireContext())) {
                ViewUtils.openInAppBrowser(
                    requireContext(),
                    "https://www.mivaro.fr/donnees-personnelles-et-cookies"
                )
            } else {
                DialogUtils.errorInternetDialog.show(parentFragmentManager, "CustomDialogFragment")
            }
        }
        // Step3ViewModel reacts to postcode focus changes and drives the city and street fields
        // together with their disabling overlays.
        step3VM.initPostCodeFocusListener(
            binding.cetPostalCode,
            binding.cetCity,
            binding.cetStreetNumber,
            binding.spinnerCountry,
            binding.vDisableLocality,
            binding.vDisableStreetNumber,
            requireContext()
        )
        // These overlays sit over the city and street fields while they are locked; a tap explains
        // that the postcode must be updated first.
        binding.vDisableLocality.setOnClickListener {
            binding.cetCity.setErrorText(getString(R.string.alert_update_postal_code))
            binding.cetCity.showError()
        }
        binding.vDisableStreetNumber.setOnClickListener {
            binding.cetStreetNumber.setErrorText(getString(R.string.alert_update_postal_code))
            binding.cetStreetNumber.showError()
        }
        step3VM.cetStreetClickListener(binding.cetStreetNumber, placesViewModel)
        // Registers the callbacks onItemSelected, onClearField and onMoveFocusToNextField.
        binding.spinnerCountry.setCallback(this)
        binding.cetPostalCode.setCallback(this)
        binding.cetStreetNumber.setCallback(this)
    }

    private fun observeViewModel() {
        // Every observer below is bound to viewLifecycleOwner, so it stops when the view is
        // destroyed; null states are ignored.
        step3VM.onEntryScreen(requireActivity() as AppCompatActivity)
        step3VM.updateAddressViewState.observe(viewLifecycleOwner, Observer {
            it?.let(::render)
        })
        placesViewModel.placesViewState.observe(viewLifecycleOwner, Observer {
            it?.let { placesViewState ->
                step3VM.renderPlaces(
                    placesViewState,
                    binding.cetStreetNumber,
                    binding.cetCity,
                    binding.cetPostalCode
                )
            }
        })
        sercaViewModel.sercaStateLiveData.observe(viewLifecycleOwner,
            { serCadiaViewState ->
                serCadiaViewState?.let { sercaViewState ->
                    renderSercadia(sercaViewState)
                }
            })
        step3VM.errorInternet.observe(viewLifecycleOwner,
            { errorInternetState ->
                errorInternetState?.let {
                    showingErrorConnexion()
                }
            })
    }

    /**
     * Shows the loader while a check runs. Both wrong-address cases go through the same handler
     * after the displayed country name is restored on each suggestion.
     */
    private fun renderSercadia(sercaViewState: SercaViewState) {
        if (sercaViewState is SercaViewState.Error) {
            renderErrorSercadia()
        } else if (sercaViewState is SercaViewState.Loading) {
            (requireActivity() as ColissimoMainActivity).showLoader()
        } else if (sercaViewState is SercaViewState.ValidAddress) {
            renderValidAddress(
                sercaViewState.perfectAddress
            )
        } else if (sercaViewState is SercaViewState.WrongAddressWithSuggestions) {
            renderWrongAddress(
                updateAddressWithOriginalCountry(
                    sercaViewState.addresses,
                    binding.spinnerCountry.getCurrentName()
                )
            )
        } else if (sercaViewState is SercaViewState.WrongAddressWithoutSuggestions) {
            renderWrongAddress(
                updateAddressWithOriginalCountry(
                    sercaViewState.addresses,
                    binding.spinnerCountry.getCurrentName()
                )
            )
        }
    }

    /**
     * Replaces the country of every suggestion with the spinner's name, so a chosen suggestion is
     * saved with the country the form shows. For example, two suggestions give two copies that
     * differ only in country.
     */
    private fun updateAddressWithOriginalCountry(
        addresses: List<SercaAddress>,
        currentCountryName: String
    ): List<SercaAddress> {
        return addresses.map { it.copy(country = currentCountryName) }
    }

    /**
     * During a submit, a failed check does not block the user: when online, the typed address is
     * accepted as entered. Outside a submit, only the loader is hidden.
     */
    private fun renderErrorSercadia() {
        (requireActivity() as ColissimoMainActivity).hideLoader()
        city = getValueCity()
        if (isProcessingValidateForm) {
            if (isInternetAvailable(requireContext())) {
                onValidateSerca(
                    step3VM.buildingAddress(
                        null, binding.cetStreetNumber, binding.cetPostalCode,
                        city, binding.cetFloor, binding.spinnerCountry.getCurrentName(), binding.cetBuilding
                    )
                )
            } else {
                showingErrorConnexion()
            }
        }
    }

    /**
     * During a submit, the corrected address is saved and the flow moves on. After a postcode
     * lookup, only the city is filled. Either way the flag is cleared.
     */
    private fun renderValidAddress(perfectAddress: SercaAddress) {
        (requireActivity() as ColissimoMainActivity).hideLoader()
        if (isProcessingValidateForm) {
            onValidateSerca(perfectAddress)
        } else {
            fillingLocality(perfectAddress.city)
        }
        isProcessingValidateForm = false
    }

    /**
     * Called directly after a successful or failed check, and by SercadiaView when the user
     * confirms an address.
     */
    override fun onValidateSerca(enteredAddress: SercaAddress) {
        sercaView?.dismiss()
        goToThirdStepFragmentAlert(enteredAddress)
    }

    // Saves the form into the colissimo object, then moves to the alert step
    private fun goToThirdStepFragmentAlert(address: SercaAddress? = null) {
        city = getValueCity()
        // The address is null on the non-France path; a civility with no selection falls back to
        // an empty string.
        step3VM.saveColissimoAddress(
            isProAddressChecked = binding.checkProAddress.isChecked,
            companyNameText = binding.cetCompanyName.text,
            civilityText = binding.crgMrsMr.getSelectedItemText() ?: "",
            firstnameText = binding.cetFirstName.text,
            lastnameText = binding.cetLastName.text,
            countryText = binding.spinnerCountry.getCurrentNameFromSpinner(),
            streetNumberText = binding.cetStreetNumber.text,
            postalCodeText = binding.cetPostalCode.text,
            cityText = city,
            placeSaidOrPostBoxText = binding.cetPlaceSaidOrPostBox.text,
            phoneNumberText = binding.cetPhoneNumber.getPhoneNumberFormatE164(),
            buildingText = binding.cetBuilding.text,
            appartementFloorText = binding.cetFloor.text,
            digicodeText = binding.cetDigicode.text,
            sercaAddress = address
        )
        step3VM.updateFormSenderAddressOrFromCart(binding)
        // The step view model's state is cleared before navigating; onDestroyView clears all three
        // view models as well.
        step3VM.clearLiveData()
        findNavController().navigate(R.id.action_coli_third_step_form_to_coli_third_step_alert)
    }

    /**
     * During a submit, the suggestions dialog always opens with the typed address, even when the
     * suggestion list is empty. After a postcode lookup, several results swap the city text field
     * for a spinner, one result fills the city, and none leaves the form unchanged. For example,
     * two suggestions for cities A and B give a spinner listing A and B with A selected.
     */
    private fun renderWrongAddress(addresses: List<SercaAddress>) {
        (requireActivity() as ColissimoMainActivity).hideLoader()
        city = getValueCity()
        if (isProcessingValidateForm) {
            if (addresses.isNotEmpty()) {
                goingToSercadiaScreen(
                    addresses,
                    step3VM.buildingAddress(
                        null,
                        binding.cetStreetNumber,
                        binding.cetPostalCode,
                        city,
                        binding.cetFloor,
                        binding.spinnerCountry.getCurrentName(),
                        binding.cetBuilding
                    )
                )
            } else {
                goingToSercadiaScreen(
                    emptyList(),
                    step3VM.buildingAddress(
                        null,
                        binding.cetStreetNumber,
                        binding.cetPostalCode,
                        city,
                        binding.cetFloor,
                        binding.spinnerCountry.getCurrentName(),
                        binding.cetBuilding
                    )
                )
            }

        } else {
            if (addresses.isNotEmpty()) {
                if (addresses.size > 1) {
                    binding.cetCitySpinner.setVisibility(View.VISIBLE)
                    // The as-cast requires getListCityFromAddress to return an ArrayList; any
                    // other list type throws ClassCastException.
                    binding.cetCitySpinner.setSpinner(
                        step3VM.getListCityFromAddress(addresses) as ArrayList<String>,
                        0
                    )
                    binding.cetCity.setVisibility(View.GONE)
                } else {
                    fillingLocality(addresses[0].city)
                }
            }
        }
    }

    /**
     * An empty locality leaves the city field as it is instead of blanking it.
     */
    private fun fillingLocality(locality: String) {
        if (locality.isNotEmpty()) {
            binding.cetCity.setText(locality)
        }
    }

    private fun goingToSercadiaScreen(
        addressesReturned: List<SercaAddress>,
        enteredAddress: SercaAddress
    ) {
        // The header height is passed so the dialog can size itself below the activity header. The
        // instance is kept in sercaView so it can be dismissed later.
        sercaView = SercadiaView.newInstance(
            addressesReturned,
            enteredAddress,
            this, colissimoMainActivity.getHightHeader()
        )
            .also { it.show(requireActivity().supportFragmentManager, "serca_view") }
    }

    /**
     * Builds one change stream per required field and hands them to Step3ViewModel, which combines
     * them into ValidateFields states for the next button. The four optional fields are subscribed
     * here but not passed in, so they never affect the button state.
     */
    private fun initTextChangesObservable() {
        val cetCompanyNameObservable =
            ViewUtils.getTextChangesObservable(binding.cetCompanyName)
        val checkBoxObservable = ViewUtils.getCheckBoxObservable(
            binding.checkProAddress,
            binding.cetCompanyName
        )
        val civilityObservable: Observable<Int> =
            ViewUtils.getRadioGroupChangesObservable(binding.crgMrsMr, true)
        val firstNameObservable = ViewUtils.getTextChangesObservable(binding.cetFirstName)
        val lastNameObservable = ViewUtils.getTextChangesObservable(binding.cetLastName)
        val postalCodeObservable = ViewUtils.getTextChangesObservable(binding.cetPostalCode)
        val streetNumberObservable =
            ViewUtils.getTextChangesObservable(binding.cetStreetNumber, true)
        val cityObservable = ViewUtils.getTextChangesObservable(
            binding.cetCity
        )
        val phoneNumber = ViewUtils.getTextChangesObservable(binding.cetPhoneNumber)
        ViewUtils.getTextChangesObservable(binding.cetFloor).subscribe()
        ViewUtils.getTextChangesObservable(binding.cetBuilding).subscribe()
        ViewUtils.getTextChangesObservable(binding.cetDigicode).subscribe()
        ViewUtils.getTextChangesObservable(binding.cetPlaceSaidOrPostBox).subscribe()

        // cetCitySpinner is passed as well, so the validation can take the city spinner into
        // account when it replaces the text field.
        step3VM.setObservableValidationForm(
            cetCompanyNameObservable,
            civilityObservable,
            firstNameObservable,
            lastNameObservable,
            postalCodeObservable,
            streetNumberObservable,
            cityObservable,
            phoneNumber,
            checkBoxObservable,
            binding.cetCitySpinner
        )
    }

    /**
     * ValidateFields carries enabled while validateButton takes an inactive flag, hence the
     * negation: enabled=false calls validateButton(true), which greys the button.
     */
    private fun render(updateAddressViewState: UpdateAddressViewState) {
        when (updateAddressViewState) {
            is UpdateAddressViewState.ValidateFields -> validateButton(!updateAddressViewState.enabled)
            is UpdateAddressViewState.Loading -> (requireActivity() as ColissimoMainActivity).showLoader()
            is UpdateAddressViewState.HideLoading -> (requireActivity() as ColissimoMainActivity).hideLoader()
            is UpdateAddressViewState.ErrorGettingLocation -> {
                (requireActivity() as ColissimoMainActivity).hideLoader()
                showingErrorGettingLocation()
            }
            is UpdateAddressViewState.FetchingAddress -> {
                (requireActivity() as ColissimoMainActivity).hideLoader()
                populateAddressFromGeoCodeService(updateAddressViewState.addresses)
            }
            UpdateAddressViewState.ShowingGpsSettings -> {
                (requireActivity() as ColissimoMainActivity).hideLoader()
                DialogUtils.permissionDialog.show(
                    (requireContext() as AppCompatActivity).supportFragmentManager,
                    "CustomDialogFragment"
                )
            }
            is UpdateAddressViewState.ErrorInternet -> {
                (requireActivity() as ColissimoMainActivity).hideLoader()
                DialogUtils.errorInternetDialog.show(parentFragmentManager, "CustomDialogFragment")
            }
            is UpdateAddressViewState.LoadingPostCode -> {
                if (isInternetAvailable(requireContext())) {
                    if (SercaUtils.isFrance(binding.spinnerCountry.getCurrentName())) {
                        isProcessingValidateForm = false
                        sercaViewModel.searchCityForZipCode(binding.cetPostalCode.text.trim())
                    }
                } else {

                    showingErrorConnexion()
                }
            }
            else -> {}
        }
    }

    /**
     * One shared error banner for any step that needs the network but finds no connection.
     */
    private fun showingErrorConnexion() {
        binding.errorUpdateAddress.showInfo(
            resources.getString(R.string.error_connexion_formats), "",
            R.drawable.ic_alert_error, true, null, CustomInformationsView.InfoStatus.ERROR
        )
    }

    /**
     * The laid-out text colours are saved only the first time the button turns inactive, so a
     * later inactive call cannot overwrite them with grey. Reactivating restores them; if the
     * button was never inactive, its text colour is left unchanged.
     */
    private fun validateButton(inactif: Boolean) {
        if (inactif) {
            if (nextStepTextColors == null) nextStepTextColors = binding.nextStep.textColors
            binding.nextStep.background = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.bg_round_corners_80_neutral
            )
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
     * Back steps the indicator to the previous step and pops this screen. The callback is tied to
     * viewLifecycleOwner, so it is removed together with the view.
     */
    private fun initBackPressedCallback() {

        val callback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                colissimoMainActivity.moveToPreviousStep(true, CURRENT_STEP)
                findNavController().popBackStack()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
    }

    /**
     * Posting lets the scroll run after pending layout; view.top is measured in the coordinates of
     * the field's own parent.
     */
    private fun focusOnView(view: View) {
        if (!isAlreadyScrolled) {
            binding.scrollColisExpeditor.post {
                binding.scrollColisExpeditor.smoothScrollTo(
                    0,
                    view.top
                )
            }
            isAlreadyScrolled = true
        }
    }

    private fun buildBtnUsePosition() {
        binding.btnUseMyPositionColis.setCallback(this)
    }

    /**
     * Compares the name with each ISO code's country name in the device's default locale. For
     * example, on an English device "Germany" gives "DE", and a name in any other language returns
     * null. The scan is linear over every code.
     */
    private fun getCountryIsoCode(countryName: String): String? {
        val isoCountries = Locale.getISOCountries()
        for (countryCode in isoCountries) {
            val locale = Locale("", countryCode)
            if (locale.displayCountry == countryName) {
                return countryCode
            }
        }
        return null
    }

    private fun hasLocationPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Only reached through onClickLocateMyPosition, after initUi has registered the launcher.
     */
    private fun askForPermissionLocation() {
        requestPermissionLauncherLocation!!.launch(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /**
     * Granted starts the location lookup. Denied while the system shows no rationale opens the
     * authorisation dialog. Denied while a rationale is still offered shows the permission error
     * banner instead.
     */
    private fun requestPermissionLocationResult() {
        requestPermissionLauncherLocation =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
                if (isGranted) {
                    step3VM.gettingLocation(requireContext() as AppCompatActivity)
                } else {
                    if (!shouldShowRequestPermissionRationale(
                            Manifest.permission.ACCESS_FINE_LOCATION
                        )
                    ) {
                        (requireActivity() as ColissimoMainActivity).hideLoader()
                        DialogUtils.autorisationDialog.show(
                            (requireContext() as AppCompatActivity).supportFragmentManager,
                            "CustomDialogFragment"
                        )
                    } else {
                        showingErrorPermissionLocation()
                    }
                }
            }
    }

    private fun showingErrorPermissionLocation() {
        binding.errorUpdateAddress.showInfo(
            resources.getString(R.string.error_permission_location), "",
            R.drawable.ic_alert_error, true, null, CustomInformationsView.InfoStatus.ERROR
        )
    }

    private fun showingErrorGettingLocation() {
        binding.errorUpdateAddress.showInfo(
            resources.getString(R.string.error_getting_location), "",
            R.drawable.ic_alert_error, true, null, CustomInformationsView.InfoStatus.ERROR
        )
    }

    /**
     * Locates at once when permission is already held; otherwise the permission result callback
     * continues the flow.
     */
    override fun onClickLocateMyPosition() {
        NgTagsRepository.trackClickColisStep2DepartureUseMyPosition()
        if (hasLocationPermission()) {
            step3VM.gettingLocation(activity as AppCompatActivity)
        } else {
            askForPermissionLocation()
        }
    }

    /**
     * Fills the fields only when the geocoded country's ISO code equals the fixed departure
     * country. For example, "France" → "FR" → "fr" matches departureCountryCode "FR". Any other
     * country, or no country at all, opens the address dialog instead.
     */
    private fun populateAddressFromGeoCodeService(address: GenericAddressModel) {
        (requireContext() as AppCompatActivity).runOnUiThread {
            // A null or empty country goes to the address dialog, the same as a foreign one.
            if (!address.country.isNullOrEmpty()) {
                val countryIsoCode = getCountryIsoCode(address.country!!)
                if (countryIsoCode?.lowercase(Locale.ROOT) == departureCountryCode.lowercase(Locale.ROOT)) {
                    binding.cetPostalCode.setText(address.postCode)
                    binding.cetStreetNumber.setText(address.streetNumber)
                    binding.cetCity.setText(address.city)
                } else {
                    DialogUtils.addressDialog.show(
                        (requireContext() as AppCompatActivity).supportFragmentManager,
                        "CustomDialogFragment"
                    )
                }
            } else {
                DialogUtils.addressDialog.show(
                    (requireContext() as AppCompatActivity).supportFragmentManager,
                    "CustomDialogFragment"
                )
            }
        }
    }

    private fun initBlockConnexion() {
        // When logged out, the login prompt block is shown and the saved sender address is
        // restored into the form; when logged in, the block is hidden.
        if (!Mcv3Manager.getInstance()!!.isConnected) {
            binding.blockInfo.show()
            ColissimoManager.colissimo.senderAddress.postalCode.isNotEmpty()
            step3VM.updateFormSenderAddressOrFromCart(binding)
        } else {
            binding.blockInfo.hide()
        }
    }


    private fun initLoginActivityResult() {

        // Block visibility is refreshed whatever the result, because login state can change even
        // on a cancel. Only RESULT_OK refills the form, from the saved address or else from the
        // account.
        loginActivityResult = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (!Mcv3Manager.getInstance()!!.isConnected) {
                binding.blockInfo.show()
            } else {
                binding.blockInfo.hide()
            }
            if (result.resultCode == Activity.RESULT_OK) {
                // on remplit avec les infos de son compte La Poste.
                if (ColissimoManager.colissimo.senderAddress.postalCode.isNotEmpty()) {
                    step3VM.updateFormSenderAddressOrFromCart(binding)

                } else {
                    setUserInformation()

                }
            }
        }
    }

    /**
     * Fills the form only when the account has a non-blank first name. Names and address fields
     * are uppercased. The address is copied only when the account's country code equals the
     * lowercased departure code; only the departure side is lowercased, so "fr" matches "FR",
     * while "be" shows blockInfoError and leaves the address empty.
     */
    private fun setUserInformation() {
        val sp = LPAccountManager.getInstance()?.userInformationMcv3
        if (sp != null && !sp.firstName.isNullOrBlank()) {
            if (!sp.title.isNullOrBlank()) {
                binding.crgMrsMr.setSelectedItem(step3VM.getSelectedPosition(sp.title))
            }
            if (!sp.firstName.isNullOrBlank()) {
                binding.cetFirstName.setText(sp.firstName!!.uppercase(Locale.ROOT))
            }
            if (!sp.name.isNullOrBlank()) {
                binding.cetLastName.setText(sp.name!!.uppercase(Locale.ROOT))
            }
            if (!sp.phoneNumber.isNullOrBlank()) {
                binding.cetPhoneNumber.setDefaultPhoneNumberFromE164(sp.phoneNumber)
            }
            if (!sp.countryIsoCode.isNullOrBlank()) {
                if (sp.countryIsoCode == departureCountryCode.lowercase(Locale.ROOT)) {
                    if (!sp.postalCode.isNullOrBlank()) {
                        binding.cetPostalCode.setText(sp.postalCode!!.uppercase(Locale.ROOT))
                    }
                    if (!sp.address_sna4.isNullOrBlank()) {
                        binding.cetStreetNumber.setText(sp.address_sna4!!.uppercase(Locale.ROOT))
                    }
                    if (!sp.locality.isNullOrBlank()) {
                        binding.cetCity.setText(sp.locality!!.uppercase(Locale.ROOT))
                    }
                } else {
                    binding.blockInfoError.show()
                }
            }
        }
    }

    /**
     * Tags the click first, then starts the login screen for a result when online; when offline it
     * shows the internet error dialog instead.
     */
    private fun openConnectionMcv3(
        activityResult: ActivityResultLauncher<Intent>,
        context: Context
    ) {
        NgTagsRepository.trackClickColisStep2DepartureSignUpSignIn()
        if (isInternetAvailable(requireActivity())) {
            val intent = Intent(context, LoginInscriptionMcv3Activity::class.java)
            intent.putExtra(Constants.RETURN_WHEN_LOGGED_IN, true)
            intent.putExtra(
                Constants.CONNECTION_ACTION_EXTRA,
                Constants.GO_SIGN_IN_ACTION_CODE
            )
            activityResult.launch(intent)
        } else {
            DialogUtils.errorInternetDialog.show(
                parentFragmentManager,
                "CustomDialogFragment"
            )
        }
    }

    /**
     * Prefers a non-blank choice from the city spinner while the spinner is visible; otherwise it
     * uses the city text field.
     */
    private fun getValueCity(): String {
        return if (binding.cetCitySpinner.getVisibility() == View.VISIBLE) {
            if (!binding.cetCitySpinner.getCurrentName().isNullOrBlank()) {
                binding.cetCitySpinner.getCurrentName()
            } else binding.cetCity.text
        } else binding.cetCity.text
    }


    /**
     * Checks every field instead of stopping at the first failure, so all errors show at once,
     * while focusOnView scrolls only to the first one. Length ranges are 1–38 for company and
     * city, 2–38 for names and street, and 0–38 for the optional fields.
     */
    private fun isValidForm(): Boolean {
        var isValidForm = true
        if (isExpeditorAddressPro) {
            if (binding.cetCompanyName.isEmpty()) {
                binding.cetCompanyName.showError()
                focusOnView(binding.cetCompanyName)
                isValidForm = false
            } else if (!isValidField(
                    binding.cetCompanyName.text.trim(), 1, 38,
                    RegexFormat.ALPHA_COMPANY
                )
            ) {
                binding.cetCompanyName.setErrorText(getString(R.string.colissimo_company_format_error))
                binding.cetCompanyName.showError()
                focusOnView(binding.cetCompanyName)
                isValidForm = false
            }
        } else {
            // The floor field is checked only for non-pro addresses, because pro addresses hide
            // it.
            if (!isValidField(
                    binding.cetFloor.text.trim(), 0, 38,
                    RegexFormat.ALPHA_INFORMATION
                )
            ) {
                binding.cetFloor.setErrorText(getString(R.string.colissimo_apartmentFloor_format_error))
                binding.cetFloor.showError()
                isValidForm = false
            }
        }
        // An empty civility also recolours the radio labels, so the error shows on the group
        // itself.
        if (binding.crgMrsMr.isEmpty()) {
            binding.crgMrsMr.showError()
            binding.crgMrsMr.colorRadioText(R.color.third_error)
            focusOnView(binding.crgMrsMr)
            isValidForm = false
        }

        if (binding.cetLastName.isEmpty()) {
            binding.cetLastName.showError()
            focusOnView(binding.cetLastName)
            isValidForm = false
        } else {
            if (!isValidField(
                    binding.cetLastName.text.trim(), 2, 38,
                    RegexFormat.ALPHA_NAME
                )
            ) {
                binding.cetLastName.setErrorText(getString(R.string.colissimo_last_name_format_error))
                binding.cetLastName.showError()
                focusOnView(binding.cetLastName)
                isValidForm = false
            } else {
                binding.cetLastName.hideError()
            }
        }

        if (binding.cetFirstName.isEmpty()) {
            binding.cetFirstName.showError()
            focusOnView(binding.cetFirstName)
            isValidForm = false
        } else {
            if (!isValidField(
                    binding.cetFirstName.text.trim(), 2, 38,
                    RegexFormat.ALPHA_NAME
                )
            ) {
                binding.cetFirstName.setErrorText(getString(R.string.colissimo_first_name_format_error))
                binding.cetFirstName.showError()
                focusOnView(binding.cetFirstName)
                isValidForm = false
            } else {
                binding.cetFirstName.hideError()
            }
        }

        if (binding.cetStreetNumber.isEmpty()) {
            binding.cetStreetNumber.showError()
            focusOnView(binding.cetStreetNumber)
            isValidForm = false
        } else {
            if (!isValidField(
                    binding.cetStreetNumber.text.trim(), 2, 38,
                    RegexFormat.ALPHA_STREET
                )
            ) {
                binding.cetStreetNumber.setErrorText(getString(R.string.colissimo_street_format_error))
                binding.cetStreetNumber.showError()
                focusOnView(binding.cetStreetNumber)
                isValidForm = false
            } else {
                binding.cetStreetNumber.hideError()
            }
        }

        //For postCode
        if (binding.cetPostalCode.getVisiblityError() == View.VISIBLE) {
            // The postcode is not revalidated here; an error already visible on the field fails
            // the form.
            focusOnView(binding.cetPostalCode)
            isValidForm = false
        } else {
            binding.cetPostalCode.hideError()
        }

        // The city text field is checked only while the city spinner is hidden, since otherwise
        // the spinner supplies the city.
        if (binding.cetCitySpinner.visibility == View.GONE) {
            if (binding.cetCity.isEmpty()) {
                binding.cetCity.showError()
                focusOnView(binding.cetCity)
                isValidForm = false

            } else {
                if (!isValidField(
                        binding.cetCity.text.trim(), 1, 38,
                        RegexFormat.ALPHA_LOCALITY
                    )
                ) {
                    binding.cetCity.setErrorText(getString(R.string.colissimo_locality_format_error))
                    binding.cetCity.showError()
                    focusOnView(binding.cetCity)
                    isValidForm = false
                } else {
                    binding.cetCity.hideError()
                }
            }
        }

        // An invalid phone fails the form but triggers no scroll.
        if (!binding.cetPhoneNumber.isPhoneNumberValid()) {
            isValidForm = false
        }

        if (!isValidField(
                binding.cetPlaceSaidOrPostBox.text.trim(), 0, 38,
                RegexFormat.ALPHA_POSTBOX
            )
        ) {
            binding.cetPlaceSaidOrPostBox.setErrorText(getString(R.string.colissimo_post_box_format_error))
            binding.cetPlaceSaidOrPostBox.showError()
            focusOnView(binding.cetPlaceSaidOrPostBox)
            isValidForm = false
        }

        if (!isValidField(
                binding.cetBuilding.text.trim(), 0, 38,
                RegexFormat.ALPHA_INFORMATION
            )
        ) {
            binding.cetBuilding.setErrorText(getString(R.string.colissimo_place_building_format_error))
            binding.cetBuilding.showError()
            isValidForm = false
        }

        if (!isValidField(
                binding.cetDigicode.text.trim(), 0, 38,
                RegexFormat.ALPHA_INFORMATION
            )
        ) {
            binding.cetDigicode.setErrorText(getString(R.string.colissimo_digicod_format_error))
            binding.cetDigicode.showError()
            isValidForm = false
        }
        isAlreadyScrolled = false
        return isValidForm
    }

    override fun onItemSelected(pos: Int) {
        // Reads the spinner's current name instead of pos. France limits the postcode to 5
        // characters with the phone-style input type; other countries allow 20 characters of text.
        if (SercaUtils.isFrance(binding.spinnerCountry.getCurrentName())) {
            binding.cetPostalCode.setInputType(CustomEditText.Type.PHONE)
            binding.cetPostalCode.setMaxLength(5)
        } else {
            binding.cetPostalCode.setInputType(CustomEditText.Type.TEXT)
            binding.cetPostalCode.setMaxLength(20)
        }
        hideSoftKeyboard(this)
    }

    override fun onClearField(idTextView: Int) {
        // Only clearing the postcode matters here: it resets the city, the street, the city
        // spinner and both overlays through the view model.
        if (idTextView == binding.cetPostalCode.id) {
            step3VM.clearPostalCode(
                binding.cetPostalCode,
                binding.cetCity,
                binding.cetStreetNumber,
                binding.cetCitySpinner,
                binding.vDisableLocality,
                binding.vDisableStreetNumber
            )
        }
    }

    override fun onMoveFocusToNextField() {
        binding.cetPlaceSaidOrPostBox.requestFocus()
    }

    override fun onSercaEntryClicked(clickedEntry: Entry) {

    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the state of all three view models when the view goes, so a new view does not
        // replay stale states.
        step3VM.clearLiveData()
        sercaViewModel.clearLiveData()
        placesViewModel.clearLiveData()
    }

    override fun onStart() {
        // Records the screen view in analytics before the step tag.
        UAirship.shared().analytics.trackScreen("ColiThirdStepFormFragment")
        NgTagsRepository.trackScreenColisStep2Departure()
        super.onStart()
    }

    companion object {
        /**
         * The step index used for the header, for moveToCurrentStep and for the back navigation.
         */
        private const val CURRENT_STEP = 2
    }


}
