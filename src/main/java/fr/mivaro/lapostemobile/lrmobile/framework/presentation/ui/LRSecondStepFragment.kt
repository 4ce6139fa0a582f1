/*
 * Runs the recipient step around four view models that all come from the one injected factory.
 * onViewCreated reads the navigation arguments, refills the form from them, subscribes to every
 * view model and then sends the load event whose answer sets the form type. The validate button
 * runs isValidForm, then either asks SercaViewModel to check the address or goes straight to
 * onValidateSerca. The postcode city lookup and the validate check answer through the same
 * sercaStateLiveData, so the isProcessingValidateForm flag decides whether an answer finishes
 * validation or only fills the locality. onValidateSerca builds the final address and navigates
 * on.
 */
package fr.mivaro.lapostemobile.lrmobile.framework.presentation.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import fr.mivaro.lapostemobile.features.sercadia.custom.IValidateSercaLR
import fr.mivaro.lapostemobile.features.sercadia.custom.LRSercadiaView
import fr.mivaro.lapostemobile.lrmobile.R
import fr.mivaro.lapostemobile.lrmobile.databinding.FragmentLrSecondStepBinding
import fr.mivaro.lapostemobile.lrmobile.di.DaggerAppComponent
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.MainActivity
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.accessor.AppAccessorFromLR
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.common.BaseFragment
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.common.LRPreferences
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.common.gone
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.common.visible
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.state.UpdateAddressViewState
import fr.mivaro.lapostemobile.lrmobile.util.DestinationTypeEvents
import fr.mivaro.lapostemobile.lrmobile.util.MovementDirection
import fr.mivaro.lapostemobile.sercadia.SercaUtils
import fr.mivaro.lapostemobile.sercadia.domain.GenericAddressModel
import fr.mivaro.lapostemobile.sercadia.domain.SercaAddress
import fr.mivaro.lapostemobile.sercadia.domain.SercaViewState
import fr.mivaro.lapostemobile.sercadia.mapper.SercaMapper
import fr.mivaro.lapostemobile.sercadia.viewmodel.SercaViewModel
import fr.mivaro.lapostemobile.ui.customswitch.DestinationTypeViewState
import fr.mivaro.lapostemobile.ui.customswitch.FormToShow
import fr.mivaro.lapostemobile.ui.edittext.CustomEditText
import fr.mivaro.lapostemobile.ui.edittext.ICustomEditText
import fr.mivaro.lapostemobile.ui.spinner.ICustomSpinner
import fr.mivaro.lapostemobile.utils.isInternetAvailable
import fr.mivaro.lapostemobile.utils.stripAccents

/**
 * Second step of the registered-letter flow: the recipient (destination). The user names the letter, chooses a
 * private or a professional recipient with the switch, fills the address (street suggestions from Places), and a
 * French address goes through the address check before the third step, or back to the summary when the summary
 * asked for the change.
 */
class LRSecondStepFragment(private val viewModelFactory: ViewModelProvider.Factory) : BaseFragment(),
    ICustomEditText, ICustomSpinner, IValidateSercaLR {

    val viewModel: LRSecondStepViewModel by viewModels { viewModelFactory }
    val vm: UpdateAddressViewModel by viewModels { viewModelFactory }
    /**
     * Serves both the postcode lookup and the validate check; their answers come back through
     * renderSercadia.
     */
    val sercaViewModel: SercaViewModel by viewModels { viewModelFactory }
    private val placesViewModel: fr.mivaro.lapostemobile.utils.places.PlacesViewModel by viewModels { viewModelFactory }
    /**
     * Set in onCreateView; every other method reads it, so none may run before the view exists.
     */
    private lateinit var binding: FragmentLrSecondStepBinding

    private var lrBarcode = ""
    private var lrCustomName = ""
    /**
     * Prefills the form in initForm, and is replaced by the address that onValidateSerca builds.
     */
    private var addressDestination = GenericAddressModel()
    /**
     * Only passed on to the next screen. When it is null, the third step is used even if
     * backModify is set.
     */
    private var addressExpeditor: GenericAddressModel? = null
    /**
     * Together with a non-null addressExpeditor, this sends the finished address to the fourth
     * step instead of the third.
     */
    private var backModify = false
    /**
     * Starts from the passed address, then follows the switch through showForm; it chooses which
     * name fields are required, read and stored.
     */
    private var isPro = false
    /** True while a validate-button address check is pending; other check answers only fill the locality. */
    private var isProcessingValidateForm = false
    /**
     * Kept so that onValidateSerca can dismiss the dialog; it stays null until a wrong-address
     * answer arrives during validation.
     */
    private var sercaView: LRSercadiaView? = null

    override fun inject(context: Context) {
        DaggerAppComponent.builder().applicationBind(context).build().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentLrSecondStepBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = view.context
        // Must come first: initForm and the load event below read isPro and the values that it
        // sets.
        initUiArguments()
        initHeader()
        initForm(context)
        observeViewModels()
        // A letter addressed to a company before comes back on the professional form.
        viewModel.onEvent(if (isPro) DestinationTypeEvents.ProLoad else DestinationTypeEvents.InitialLoad)
        // The switch only reports a direction; the view model's answer reaches showForm through
        // locatorStateLiveData.
        binding.switchDestination.setOnSwitchChangeListener { toRight ->
            viewModel.onEvent(DestinationTypeEvents.SwitchMoved(if (toRight) MovementDirection.Right else MovementDirection.Left))
        }
        binding.btnValidateDestination.setOnClickListener { onValidate(context) }
        // Tied to viewLifecycleOwner, so the callback goes away with the view; system back then
        // acts like the header arrow.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = backToFirstStep()
        })
        AppAccessorFromLR.appAccessor().trackSecondStepLr()
    }

    /**
     * Sent on every start, including a return from a later step, whereas trackSecondStepLr runs
     * once per view creation.
     */
    override fun onStart() {
        AppAccessorFromLR.appAccessor().trackAirshipSecondStep()
        super.onStart()
    }

    /**
     * A missing argument leaves the field's default. An argument of another type makes its cast
     * throw.
     */
    private fun initUiArguments() {
        getArgumentSerializable("lrBarcode")?.let { lrBarcode = it as String }
        getArgumentSerializable("lrCustomName")?.let { lrCustomName = it as String }
        getArgumentSerializable("addressDestination")?.let { addressDestination = it as GenericAddressModel }
        getArgumentSerializable("addressExpeditor")?.let { addressExpeditor = it as GenericAddressModel }
        getArgumentSerializable("lrBackModify")?.let { backModify = it as Boolean }
        isPro = addressDestination.isPro
    }

    /**
     * Inside with, binding resolves to the header view's own binding, so these three views belong
     * to the header, not to the fragment layout.
     */
    private fun initHeader() = with(binding.headerLrDestination) {
        binding.tvTitleHeader.text = getString(R.string.lettre_recommandee_mobile)
        binding.ivBack.setOnClickListener { backToFirstStep() }
        // Assumes the host is MainActivity; the cast throws under any other activity.
        binding.ivCloseHeader.setOnClickListener { (requireActivity() as MainActivity).displayExitDialog() }
    }

    private fun initForm(context: Context) = with(binding) {
        tvLr.text = getString(R.string.lr_code_label)
        tvLrName.text = lrBarcode
        tvLrTitle.text = getString(R.string.lr_destination_title)
        tvLrShipmentName.text = getString(R.string.lr_shipment_name_label)
        if (lrCustomName.isNotEmpty()) cetShipmentName.setText(lrCustomName)
        cetPostalCode.setInputType(CustomEditText.Type.PHONE)
        // Numeric keyboard, capped at five characters.
        cetPostalCode.setMaxLength(5)
        // These callbacks lead to onClearField and onItemSelected below.
        cetPostalCode.setCallback(this@LRSecondStepFragment)
        spCountry.setCallback(this@LRSecondStepFragment)
        // The typed address of an earlier visit comes back in the form.
        with(addressDestination) {
            // Only the group of the passed address type is filled; a null value leaves its field
            // as it is.
            if (isPro) {
                companyName?.let { cetSocial.setText(it) }
                companyService?.let { cetServiceDest.setText(it) }
                firstName?.let { cetFirstNamePro.setText(it) }
                lastName?.let { cetLastNamePro.setText(it) }
            } else {
                firstName?.let { cetFirstName.setText(it) }
                lastName?.let { cetLastName.setText(it) }
            }
            if (!country.isNullOrEmpty()) spCountry.setItem(country)
            postCode?.let { cetPostalCode.setText(it) }
            city?.let { cetLocality.setText(it) }
            // streetNumber holds the whole street line, since onValidateSerca stores
            // enteredAddress.street there, so it returns to the street field.
            streetNumber?.let { cetStreet.setText(it) }
            building?.let { cetPlaceBuilding.setText(it) }
            apartment?.let { cetApartmentFloor.setText(it) }
        }
        // The Places client is set up before the suggestion and click listeners that query it are
        // attached.
        vm.initGooglePlaces(context, placesViewModel, activity as MainActivity)
        vm.initPredictiveAutoComplete(context, cetStreet, cetLocality, spCountry, placesViewModel)
        vm.cetStreetClickListener(cetStreet, placesViewModel)
        // This listener posts the LoadingPostCode state that the second observer below reacts to.
        vm.initPostCodeFocusListener(cetPostalCode, spCountry, cetLocality, cetStreet, cetApartmentFloor, cetPlaceBuilding, context)
    }

    private fun observeViewModels() {
        viewModel.locatorStateLiveData.observe(viewLifecycleOwner) { state ->
            if (state is DestinationTypeViewState.Content) showForm(state.content.formToShow)
        }
        vm.updateAddressViewState.observe(viewLifecycleOwner) { state ->
            if (state is UpdateAddressViewState.LoadingPostCode && isInternetAvailable(requireContext())) {
                isProcessingValidateForm = false
                sercaViewModel.searchCityForZipCode(binding.cetPostalCode.text.trim())
            }
        }
        placesViewModel.placesViewState.observe(viewLifecycleOwner) {
            vm.renderPlaces(it, binding.cetStreet, binding.cetLocality, binding.cetPostalCode)
        }
        sercaViewModel.sercaStateLiveData.observe(viewLifecycleOwner) { renderSercadia(it) }
    }

    /**
     * Hidden fields keep their text, but because isPro changes here, isValidForm and
     * onValidateSerca only read the visible group.
     */
    private fun showForm(form: FormToShow) = with(binding) {
        isPro = form == FormToShow.Pro
        switchDestination.showForm(form)
        listOf(cetSocial, cetServiceDest, cetFirstNamePro, cetLastNamePro).forEach { if (isPro) it.visible() else it.gone() }
        listOf(cetFirstName, cetLastName).forEach { if (isPro) it.gone() else it.visible() }
    }

    /**
     * Every field is checked so that all errors show at once: names (or the company name for a professional),
     * street, postcode (a real one in France) and locality are required.
     */
    private fun isValidForm(): Boolean = with(binding) {
        // A company needs only its name; the contact names and service on the professional form
        // stay optional.
        val required = if (isPro) listOf(cetSocial, cetPostalCode, cetLocality) else listOf(cetFirstName, cetLastName, cetPostalCode, cetLocality)
        var valid = true
        // Every field is visited without stopping early, so each empty one shows its error and a
        // filled one clears an older error.
        required.forEach {
            if (it.text.trim().isEmpty()) {
                it.showError(); valid = false
            } else it.hideError()
        }
        if (cetStreet.text.trim().isEmpty()) {
            cetStreet.showError(); valid = false
        } else cetStreet.hideError()
        // A blank postcode was already flagged above. This only adds the format error: for France
        // the code must be valid, and any other country accepts any non-empty code.
        if (cetPostalCode.text.isNotBlank() && !vm.isPostalCodeValid(spCountry.country, cetPostalCode.text)) {
            cetPostalCode.setErrorText(getString(R.string.lr_postal_code_format_error))
            cetPostalCode.showError(); valid = false
        }
        errorDestination.visibility = if (valid) View.GONE else View.VISIBLE
        if (!valid) errorDestination.text = getString(R.string.lr_destination_form_error)
        valid
    }

    /**
     * No civility group exists on this screen, hence null. The fields are read on every call, so
     * each caller gets the form as it stands at that moment.
     */
    private fun typedAddress() = vm.buildingAddress(
        null,
        streetExpEditText = binding.cetStreet,
        postalCodeExpEditText = binding.cetPostalCode,
        localityExpEditText = binding.cetLocality,
        apartmentExpEditText = binding.cetApartmentFloor,
        country = binding.spCountry.country,
        etPlaceBuildingEditText = binding.cetPlaceBuilding
    )

    private fun onValidate(context: Context) {
        if (!isValidForm()) return
        // The shipment name is read only here; typing in it does not change lrCustomName.
        lrCustomName = binding.cetShipmentName.text.trim()
        // A French address goes through the address check; offline or abroad it is taken as typed.
        if (SercaUtils.isFrance(binding.spCountry.country) && context.isInternetAvailable()) {
            // Set before the request so that its answer completes validation instead of only
            // filling the locality.
            isProcessingValidateForm = true
            sercaViewModel.checkAddress(SercaMapper.mapSercaAddress(typedAddress()))
        } else {
            onValidateSerca(typedAddress())
        }
    }

    /**
     * Loading shows the loader and each handled answer hides it. Any other state falls into else
     * and leaves the loader as it is.
     */
    private fun renderSercadia(state: SercaViewState) {
        when (state) {
            is SercaViewState.Loading -> (activity as MainActivity).showLoader()
            is SercaViewState.ValidAddress -> {
                (activity as MainActivity).hideLoader()
                // During validation the checked address is used as-is; otherwise only its
                // non-empty city goes to the locality field.
                if (isProcessingValidateForm) onValidateSerca(state.perfectAddress)
                else if (state.perfectAddress.city.isNotEmpty()) binding.cetLocality.setText(state.perfectAddress.city)
                isProcessingValidateForm = false
            }
            is SercaViewState.WrongAddressWithSuggestions -> renderWrongAddress(state.addresses)
            is SercaViewState.WrongAddressWithoutSuggestions -> renderWrongAddress(state.addresses)
            is SercaViewState.Error -> {
                (activity as MainActivity).hideLoader()
                // When the check cannot answer, the typed address is kept.
                if (isProcessingValidateForm) onValidateSerca(typedAddress())
                // Cleared after either answer, so a later postcode lookup cannot end up
                // navigating.
                isProcessingValidateForm = false
            }
            else -> {}
        }
    }

    private fun renderWrongAddress(addresses: List<SercaAddress>?) {
        (activity as MainActivity).hideLoader()
        // During validation, the dialog shows the suggestions (an empty list when there are none)
        // beside the typed address. This fragment is the callback, so the user's choice comes back
        // through onValidateSerca.
        if (isProcessingValidateForm) {
            sercaView = LRSercadiaView.newInstance(
                addresses ?: emptyList(), typedAddress(), this, binding.headerLrDestination.binding.root.height
            )
            sercaView?.show(requireActivity().supportFragmentManager, "lr_serca_view")
        } else if (!addresses.isNullOrEmpty()) {
            // Outside validation, only the first suggestion's city is used, and only when there is
            // one.
            binding.cetLocality.setText(addresses[0].city)
        }
    }

    /** The checked (or kept) address becomes the recipient, with the names typed in the form. */
    override fun onValidateSerca(enteredAddress: SercaAddress) {
        // dismiss is skipped when no dialog was shown, as on the direct path from onValidate.
        sercaView?.dismiss()
        isProcessingValidateForm = false
        // A new model rather than an edit of addressDestination, so fields of the other form type
        // from an earlier visit are not kept.
        val address = GenericAddressModel()
        with(binding) {
            address.isPro = isPro
            if (isPro) {
                address.companyName = cetSocial.text.trim().stripAccents()
                address.companyService = cetServiceDest.text.trim().stripAccents()
                address.firstName = cetFirstNamePro.text.trim().stripAccents()
                address.lastName = cetLastNamePro.text.trim().stripAccents()
            } else {
                address.firstName = cetFirstName.text.trim().stripAccents()
                address.lastName = cetLastName.text.trim().stripAccents()
            }
        }
        address.country = enteredAddress.country
        address.postCode = enteredAddress.postalCode
        // Hyphens become spaces: "Saint-Denis" gives "Saint Denis". city then gets the same value.
        address.locality = enteredAddress.city.stripAccents().replace("-", " ")
        address.city = address.locality
        address.streetNumber = enteredAddress.street.stripAccents()
        // A null building or apartment is stored as an empty string.
        address.building = enteredAddress.building?.stripAccents() ?: ""
        address.apartment = enteredAddress.apartment?.stripAccents() ?: ""
        addressDestination = address
        // The preference gets the negation of isPro: true for a private recipient.
        LRPreferences().editPreferencesIsPartPro(requireContext(), !isPro)
        // Copied into a local val so that the null check smart-casts it for the call below.
        val expeditor = addressExpeditor
        if (backModify && expeditor != null) {
            findNavController().navigate(
                LRSecondStepFragmentDirections.backSecondStepFragmentToFourthStepFragment(
                    address, expeditor, lrBarcode, lrCustomName, false, true
                )
            )
        } else {
            // The keys match the ones that initUiArguments reads; addressExpeditor may be null
            // here.
            findNavController().navigate(
                R.id.action_secondStepFragment_to_thirdStepFragment,
                bundleOf(
                    "addressDestination" to address,
                    "lrBarcode" to lrBarcode,
                    "lrCustomName" to lrCustomName,
                    "addressExpeditor" to expeditor
                )
            )
        }
    }

    private fun backToFirstStep() {
        // Only the barcode goes back; the typed recipient is not carried to the first step.
        findNavController().navigate(R.id.action_back_second_to_first_fragment, bundleOf("lrBarcode" to lrBarcode))
    }

    /** Clearing the postcode also clears locality and street, which depend on it. */
    override fun onClearField(id: Int) {
        // Clear events from other fields are ignored.
        if (id == binding.cetPostalCode.id) vm.clearPostalCode(binding.cetPostalCode, binding.cetLocality, binding.cetStreet)
    }

    /** A new country after the first selection empties the address fields of the previous one. */
    override fun onItemSelected() = with(binding) {
        // The spinner's first selection leaves the restored fields alone. Each later country
        // change empties the postcode, locality, apartment, building and street.
        if (!spCountry.isFirstSelection) {
            listOf(cetPostalCode, cetLocality, cetApartmentFloor, cetPlaceBuilding).forEach { it.clear() }
            cetStreet.clear()
        }
    }
}
