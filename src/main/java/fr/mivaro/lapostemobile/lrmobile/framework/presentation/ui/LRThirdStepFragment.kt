/*
 * Collects and checks the sender's address in one step of a multi-step flow, then hands it to the
 * next destination together with the values this step received. onViewCreated wires everything in
 * a fixed order: the activity-result launcher, the UI, the restored arguments, place autocomplete,
 * the listeners, the LiveData observers and the back callback. On submit, isValidForm checks every
 * field. For France with a connection, the address goes to SercaViewModel.checkAddress, and the
 * answer comes back through renderSercadia, which either navigates via onValidateSerca or opens
 * LRSercadiaView with suggestions. The flag isProcessingValidateForm tells those callbacks whether
 * an answer belongs to a submit or to a postal-code lookup, which only fills the locality.
 */
package fr.mivaro.lapostemobile.lrmobile.framework.presentation.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import fr.mivaro.lapostemobile.features.sercadia.custom.IValidateSercaLR
import fr.mivaro.lapostemobile.features.sercadia.custom.LRSercadiaView
import fr.mivaro.lapostemobile.sercadia.domain.GenericAddressModel
import fr.mivaro.lapostemobile.lrmobile.R
import fr.mivaro.lapostemobile.lrmobile.business.domain.model.MCMAddress
import fr.mivaro.lapostemobile.lrmobile.databinding.FragmentLrThirdStepBinding
import fr.mivaro.lapostemobile.lrmobile.di.DaggerAppComponent
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.MainActivity
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.accessor.AppAccessorFromLR
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.common.BaseFragment
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.common.LRPreferences
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.common.gone
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.common.visible
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.state.UpdateAddressViewState
import fr.mivaro.lapostemobile.lrmobile.util.NameFromApp
import fr.mivaro.lapostemobile.lrmobile.util.ViewUtils
import fr.mivaro.lapostemobile.sercadia.SercaUtils
import fr.mivaro.lapostemobile.sercadia.domain.SercaAddress
import fr.mivaro.lapostemobile.sercadia.domain.SercaViewState
import fr.mivaro.lapostemobile.sercadia.isValidFrancePostalCode
import fr.mivaro.lapostemobile.sercadia.mapper.SercaMapper
import fr.mivaro.lapostemobile.sercadia.viewmodel.SercaViewModel
import fr.mivaro.lapostemobile.ui.dialog.CustomDialog
import fr.mivaro.lapostemobile.ui.edittext.CustomEditText
import fr.mivaro.lapostemobile.ui.edittext.ICustomEditText
import fr.mivaro.lapostemobile.ui.spinner.ICustomSpinner
import fr.mivaro.lapostemobile.ui.utils.changeTextColorCursor
import fr.mivaro.lapostemobile.ui.utils.hideSoftKeyboard
import fr.mivaro.lapostemobile.utils.RegexFormat
import fr.mivaro.lapostemobile.utils.extensions.hide
import fr.mivaro.lapostemobile.utils.extensions.show
import fr.mivaro.lapostemobile.utils.isInternetAvailable
import fr.mivaro.lapostemobile.utils.isValidField
import fr.mivaro.lapostemobile.utils.places.PlacesViewModel
import fr.mivaro.lapostemobile.utils.stripAccents
import io.reactivex.rxjava3.core.Observable

/**
 * The ViewModelProvider.Factory arrives through the constructor, so the fragment cannot be created
 * through the default no-argument path. It needs a fragment factory that supplies the factory.
 */
class LRThirdStepFragment(private val viewModelFactory: ViewModelProvider.Factory) : BaseFragment(), ICustomEditText, IValidateSercaLR, ICustomSpinner {

	/**
	 * All three view models come from the same factory and are scoped to this fragment, so they
	 * are recreated whenever the fragment is.
	 */
	val vm: UpdateAddressViewModel by viewModels { viewModelFactory }
	val sercaViewModel: SercaViewModel by viewModels { viewModelFactory }
	private val placesViewModel: PlacesViewModel by viewModels { viewModelFactory }
	/**
	 * Assigned in onCreateView. Every UI method here reads it, so none may run before the view
	 * exists.
	 */
	private lateinit var binding: FragmentLrThirdStepBinding

	/**
	 * Built by initInternetErrorDialog, which runs from initListener. openConnectionMcv3 shows it,
	 * so the dialog must exist before the account button can be clicked.
	 */
	lateinit var errorInternetDialogAfterUpdateDeliveryAddress: CustomDialog

	/**
	 * Makes only the first invalid field of one isValidForm pass scroll into view. isValidForm
	 * resets it at the end of each pass.
	 */
	private var isAlreadyScrolled = false
	/**
	 * Keeps the suggestion dialog so that onValidateSerca can dismiss it. It stays null until
	 * goingToSercadiaScreen first runs.
	 */
	private var sercaView: LRSercadiaView? = null

	/**
	 * Set to true on submit so that Serca answers lead to navigation. renderValidAddress and the
	 * LoadingPostCode branch set it back to false, so a later answer only fills the locality.
	 */
	private var isProcessingValidateForm = false

	/**
	 * Both addresses start empty and are replaced from the arguments in initUiArguments. They are
	 * forwarded unchanged when moving forward or back.
	 */
	private var addressExpeditor = GenericAddressModel()
	private var addressDestination = GenericAddressModel()

	private var lrBarcode = ""
	private var lrCustomName = ""
	/**
	 * Stays empty unless a logged-in user's address was loaded. It is copied into the built
	 * address only when it is not empty.
	 */
	private var emailUserConnected = ""
    /**
     * Used only by the offline submit path, which writes into the same instance on every such
     * submit before navigating.
     */
    val address = GenericAddressModel()

	/**
	 * Builds a new Dagger component on each call. It runs from both onAttach and onViewCreated, so
	 * injection happens twice per view.
	 */
	override fun inject(context: Context) {
		DaggerAppComponent.builder().applicationBind(context).build().inject(this)
	}

	private lateinit var animationOptions: NavOptions

	private lateinit var activityResult: ActivityResultLauncher<Intent>
	override fun onAttach(context: Context) {
		// Injection runs before super.onAttach, so injected members are set before the base
		// fragment continues attaching.
		inject(context)
		super.onAttach(context)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		// attachToRoot is false because the fragment manager attaches the returned root itself.
		binding = FragmentLrThirdStepBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		inject(view.context)

		// These options are used only by backToSecondStep. Forward navigation uses the defaults of
		// the navigation action.
		animationOptions = NavOptions.Builder()
			.setEnterAnim(R.anim.nav_default_enter_anim)
			.setExitAnim(R.anim.nav_default_exit_anim)
			.build()

		// The launcher must be registered before the fragment reaches STARTED, which onViewCreated
		// guarantees.
		initActivityResult(view.context)
		initUi(view.context)
		// Runs after initUi, so an expeditor address restored from the arguments overwrites the
		// fields that initUiUserConnected filled from the account.
		initUiArguments(view.context)
		// The cast to MainActivity throws if the fragment is hosted by any other activity.
		vm.initGooglePlaces(view.context, placesViewModel, activity as MainActivity)
		vm.initPredictiveAutoComplete(
			view.context,
			binding.cetStreetExp,
			binding.cetLocalityExp,
			binding.spCountryExp,
			placesViewModel
		)

		initListener(view.context)

		observeViewModel(view.context)
		onBackPressed()

		AppAccessorFromLR.appAccessor().trackThirdStepLr()
	}

	/**
	 * After the login screen returns RESULT_OK and the user is now logged in, fills the form from
	 * the account address and hides the connection prompt. Any other result leaves the UI as it
	 * is.
	 */
	private fun initActivityResult(context: Context) {
		activityResult =
			registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
				if (result.resultCode == Activity.RESULT_OK && isUserConnected(context)) {
					val userAddress = AppAccessorFromLR.appAccessor().getUserAddress(requireContext())
					emailUserConnected = userAddress.email
					fillRestoredAddress(userAddress)
					binding.tvLrAccountConnexion.gone()
					binding.btnLrAccount.gone()
					binding.ivDotted.gone()
				}
			}
	}

	private fun isUserConnected(context: Context): Boolean {
		return AppAccessorFromLR.appAccessor().isLoggedIn(context)
	}

	/**
	 * When logged in, stores the account email, hides the three connection-prompt views and fills
	 * the form. Otherwise it makes those views visible.
	 */
	private fun initUiUserConnected(context: Context) {
		val isUserLogged = AppAccessorFromLR.appAccessor().isLoggedIn(context)
		if (isUserLogged) {
			val userAddress = AppAccessorFromLR.appAccessor().getUserAddress(requireContext())
			emailUserConnected = userAddress.email
			binding.tvLrAccountConnexion.gone()
			binding.btnLrAccount.gone()
			binding.ivDotted.gone()
			fillRestoredAddress(userAddress)
		} else {
			binding.tvLrAccountConnexion.visible()
			binding.btnLrAccount.visible()
			binding.ivDotted.visible()
		}
	}

	private fun initUi(context: Context) {
		initHeaderExpeditor()
		beautifyEditTexts()

		initUiUserConnected(context)

		// The social and service fields are shown only when nameFromApp returns "PRO". Otherwise
		// they keep the visibility given by the layout.
		val isApplicationPro = NameFromApp.nameFromApp() == "PRO"
		if (isApplicationPro) {
			binding.cetSocialExp.show()
			binding.cetServiceExp.show()
		}
		// The PHONE type brings up a numeric keypad, and the maximum length of 5 matches the
		// length allowed for a postal code.
		binding.cetPostalCodeExp.setInputType(CustomEditText.Type.PHONE)
		binding.cetPostalCodeExp.setMaxLength(5)
	}

	private fun initHeaderExpeditor() {
		val headerLrExpeditor = binding.headerLrExpeditor

		if (NameFromApp.nameFromApp() == "PRO") {
			headerLrExpeditor.changeBackground(R.color.white_F9F9F9)
		}

		headerLrExpeditor.binding.tvTitleHeader.text =
			getString(R.string.lettre_recommandee_mobile)

		// The back arrow performs the same navigation as the system back callback registered in
		// onBackPressed.
		headerLrExpeditor.binding.ivBack.setOnClickListener {
			backToSecondStep()
		}

		headerLrExpeditor.binding.ivCloseHeader.setOnClickListener {
			(requireActivity() as MainActivity).displayExitDialog()
		}
	}

	/**
	 * Applies the cursor colour from the accessor to the street field and to each field in the
	 * list.
	 */
	private fun beautifyEditTexts() {
		binding.cetStreetExp.editText.changeTextColorCursor(
			AppAccessorFromLR.appAccessor().textCursorColor
		)
		binding.apply {
			listOf(
				cetFirstNameExp,
				cetLastNameExp,
				cetSocialExp,
				cetServiceExp,
				cetPostalCodeExp,
				cetLocalityExp,
				cetPlaceBuildingExp,
				cetApartmentFloorExp
			).forEach {
				it.editText.changeTextColorCursor(AppAccessorFromLR.appAccessor().textCursorColor)
			}
		}
	}

	/**
	 * Turns each field into a stream of text changes. The view model combines six of them with the
	 * country spinner, and its ValidateFieldsExpeditor state then restyles the submit button.
	 */
	private fun initListener(context: Context) {
		val observableFirstNameValidation: Observable<CharSequence> =
			ViewUtils.getTextChangesObservable(binding.cetFirstNameExp)
		val observableLastNameValidation: Observable<CharSequence> =
				ViewUtils.getTextChangesObservable(binding.cetLastNameExp)
		val observableStreetExpValidation: Observable<CharSequence> =
				ViewUtils.getTextChangesObservable(binding.cetStreetExp, true)
		val observablePostalCodeExpValidation: Observable<CharSequence> =
				ViewUtils.getTextChangesObservable(binding.cetPostalCodeExp)
		val observableLocalityExpValidation: Observable<CharSequence> =
				ViewUtils.getTextChangesObservable(binding.cetLocalityExp)
		val observablePlaceBuildingExpValidation: Observable<CharSequence> =
				ViewUtils.getTextChangesObservable(binding.cetPlaceBuildingExp)
		val observableApartmentExpValidation: Observable<CharSequence> =
				ViewUtils.getTextChangesObservable(binding.cetApartmentFloorExp)
		val observableSocialFamilyExpValidation: Observable<CharSequence> =
				ViewUtils.getTextChangesObservable(binding.cetSocialExp)

		vm.setObservableValidationFormExpeditor(
			observableFirstNameValidation,
			observableLastNameValidation,
			observableStreetExpValidation,
			observablePostalCodeExpValidation,
			observableLocalityExpValidation,
			observableSocialFamilyExpValidation,
			binding.spCountryExp,
			binding.cetPostalCodeExp
		)



		initInternetErrorDialog()

		// The button stays clickable whatever its styling. isValidForm is the real gate. On
		// failure, only the keyboard is hidden, and the error messages stay visible on the fields.
		binding.btnValidateExpeditor.setOnClickListener {
			if (isValidForm()) {
				// Must be set before checkAddress, because the asynchronous answer reads this flag
				// to decide between navigating and only filling the locality.
				isProcessingValidateForm = true
				// There are three routes. France online sends the address to the Serca check.
				// France offline builds the address directly from the raw fields. Any other
				// country goes straight to onValidateSerca without a check.
				if (SercaUtils.isFrance(binding.spCountryExp.country)) {
					if(isInternetAvailable(activity as MainActivity)) {
                        sercaViewModel.checkAddress(
                            SercaMapper.mapSercaAddress(
                                vm.buildingAddress(
                                    null,
                                    streetExpEditText = binding.cetStreetExp,
                                    postalCodeExpEditText = binding.cetPostalCodeExp,
                                    localityExpEditText = binding.cetLocalityExp,
                                    apartmentExpEditText = binding.cetApartmentFloorExp,
                                    country = binding.spCountryExp.country,
                                    etPlaceBuildingEditText = binding.cetPlaceBuildingExp
                                )
                            )
                        )
                    }else{
                        // Offline, the address is taken as typed, with no check. The locality and
                        // city get hyphens replaced by spaces, so "Aix-les-Bains" becomes "Aix les
                        // Bains". isProcessingValidateForm stays true on this path.
                        address.firstName = binding.cetFirstNameExp.text.toString().trim().stripAccents()
                        address.lastName = binding.cetLastNameExp.text.toString().trim().stripAccents()
                        address.country = binding.spCountryExp.country
                        address.postCode = binding.cetPostalCodeExp.text.toString().trim()
                        address.locality = binding.cetLocalityExp.text.toString().trim().stripAccents().replace("-", " ")
                        address.city = binding.cetLocalityExp.text.toString().trim().stripAccents().replace("-", " ")
                        address.streetNumber = binding.cetStreetExp.text.toString().trim().stripAccents()
                        address.building = binding.cetPlaceBuildingExp.text.toString().trim().stripAccents()
                        address.apartment = binding.cetApartmentFloorExp.text.toString().trim().stripAccents()
                        if (emailUserConnected.isNotEmpty()) address.email = emailUserConnected
                        // companyName is set only on the "PRO" path. pro is set explicitly on both
                        // paths.
                        if (NameFromApp.nameFromApp() == "PRO") {
                            address.pro = true
                            address.companyName = binding.cetSocialExp.text.toString().trim().stripAccents()
                        } else {
                            address.pro = false
                        }

                        navigateToFourthStepFragment(context, address)
                    }

				} else {
					onValidateSerca(
						vm.buildingAddress(
							null,
							streetExpEditText = binding.cetStreetExp,
							postalCodeExpEditText = binding.cetPostalCodeExp,
							localityExpEditText = binding.cetLocalityExp,
							apartmentExpEditText = binding.cetApartmentFloorExp,
							country = binding.spCountryExp.country,
							etPlaceBuildingEditText = binding.cetPlaceBuildingExp
						)
					)
				}
			} else {
				(activity as MainActivity).hideSoftKeyboard()
			}
		}

		// Only when nameFromApp returns "PRO", the account button takes its background, text
		// colour and icon tint from configButtonSercadia, with one colour used for both text and
		// icon.
		if (NameFromApp.nameFromApp() == "PRO") {
			val configButtonSercadia = AppAccessorFromLR.appAccessor().configButtonSercadia
			val textColorSercadia = ContextCompat.getColor(requireContext(),configButtonSercadia.textColor)
			binding.btnLrAccount.background = ContextCompat.getDrawable(requireContext(),configButtonSercadia.backgroundDrawable)
			binding.btnLrAccount.setTextColor(textColorSercadia)
			TextViewCompat.setCompoundDrawableTintList(
				binding.btnLrAccount,
				ColorStateList.valueOf(
					textColorSercadia
				))
		}

		// Opens the login flow only when the accessor reports that connection is open. Otherwise
		// the accessor shows its locked-connection dialog instead.
		binding.btnLrAccount.setOnClickListener {
			if (AppAccessorFromLR.appAccessor().isConnectionOpen(requireContext())) {
				AppAccessorFromLR.appAccessor().trackClickConnectionLr()
				openConnectionMcv3(context)

			}else{
				AppAccessorFromLR.appAccessor().showingDialogConnectionLocked(activity as MainActivity)
			}
		}

		// These registrations route clear-field events to onClearField and spinner selections to
		// onItemSelected.
		binding.cetPostalCodeExp.setCallback(this)
		binding.spCountryExp.setCallback(this)

		binding.root.clearFocus()

		// Hands the view model every location field and the country spinner, so postal-code focus
		// changes can read or reset them.
		vm.initPostCodeFocusListener(
			postCodeEditText = binding.cetPostalCodeExp,
			countrySpinner = binding.spCountryExp,
			localityEditText = binding.cetLocalityExp,
			streetExpEditText = binding.cetStreetExp,
			apartmentEditText = binding.cetApartmentFloorExp,
			etPlaceBuildingEditText = binding.cetPlaceBuildingExp,
			context = context
		)

		vm . cetStreetClickListener (binding.cetStreetExp, placesViewModel)

		// Pressing Next on the street field jumps to the place/building field. Returning true
		// consumes the action, so the default focus search does not run. Every other action
		// returns false.
		binding.cetStreetExp.binding.autoCompleteTextView.setOnEditorActionListener { _, keyCode, event ->
			if (keyCode == EditorInfo.IME_ACTION_NEXT) {
				binding.cetPlaceBuildingExp.requestFocus()
				return@setOnEditorActionListener true
			}
			false
		}
	}

	/**
	 * Saves the preference that marks the expeditor step as validated before navigating.
	 * initUiArguments reads that preference to decide whether to restore addressExpeditor when
	 * this step is shown again. The addressExpeditor parameter hides the field of the same name,
	 * so the bundle carries the newly built address.
	 */
	private fun navigateToFourthStepFragment(
		context: Context,
		addressExpeditor: GenericAddressModel
	) {
		LRPreferences().editIsValidExpeditorStep(context, true)
		findNavController().navigate(
			R.id.action_thirdStepFragment_to_fourthStepFragment,
			bundleOf(
				"addressDestination" to addressDestination,
				"addressExpeditor" to addressExpeditor,
				"lrBarcode" to lrBarcode,
				"lrCustomName" to lrCustomName
			)
		)
	}

	/**
	 * The observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
	 * are added again with the next view. A null update state is ignored.
	 */
	private fun observeViewModel(context: Context) {
		vm.updateAddressViewState.observe(viewLifecycleOwner) {
			it?.let {
				renderUpdateAddress(it, context)
			}
		}

		sercaViewModel.sercaStateLiveData.observe(viewLifecycleOwner) {
			renderSercadia(it)
		}

		placesViewModel.placesViewState.observe(viewLifecycleOwner) {
			vm.renderPlaces(
				it,
				binding.cetStreetExp,
				binding.cetLocalityExp,
				binding.cetPostalCodeExp
			)
		}
	}

	/**
	 * Checks every field without stopping at the first error, so each invalid field shows its own
	 * error. Only the first failure in this order gets scrolled to: company, first name, last
	 * name, postal code, locality, street, place, service, apartment. For "PRO", the names are
	 * optional and the company is required. Otherwise both names are required. Length ranges
	 * include company 1–38, names and street 2–38, and locality 1–1000. Place, service and
	 * apartment are checked only when not empty.
	 */
	private fun isValidForm(): Boolean {
		var isFormValid = true
		val isApplicationPro = NameFromApp.nameFromApp() == "PRO"


		with(binding) {
			if (isApplicationPro) {
				if (cetSocialExp.isEmpty()) {
					cetSocialExp.showError()
					focusOnView(cetSocialExp)
					isFormValid = false
				} else if (!cetSocialExp.text.toString().trim().isValidField(1, 38, RegexFormat.ALPHA_NUMERIC_SPECIAL_2)) {
					cetSocialExp.setErrorText(getString(R.string.lr_social_raison_format_error))
					cetSocialExp.showError()
					focusOnView(cetSocialExp)
					isFormValid = false
				}
				if (!cetFirstNameExp.isEmpty() && !(cetFirstNameExp.text.toString().trim()).isValidField(2, 38, RegexFormat.ALPHA_SPECIAL_1)) {
					cetFirstNameExp.setErrorText(getString(R.string.lr_first_name_format_error))
					cetFirstNameExp.showError()
					focusOnView(cetFirstNameExp)
					isFormValid = false
				}
				if (!cetLastNameExp.isEmpty() && !(cetLastNameExp.text.toString().trim()).isValidField(2, 38, RegexFormat.ALPHA_SPECIAL_1)) {
					cetLastNameExp.setErrorText(getString(R.string.lr_last_name_format_error))
					cetLastNameExp.showError()
					focusOnView(cetLastNameExp)
					isFormValid = false
				}
			} else {
				if (cetFirstNameExp.isEmpty()) {
					cetFirstNameExp.showError()
					focusOnView(cetFirstNameExp)
					isFormValid = false
				} else if (!cetFirstNameExp.text.toString().trim().isValidField(2, 38, RegexFormat.ALPHA_SPECIAL_1)) {
					cetFirstNameExp.setErrorText(getString(R.string.lr_first_name_format_error))
					cetFirstNameExp.showError()
					focusOnView(cetFirstNameExp)
					isFormValid = false
				}
				if (cetLastNameExp.isEmpty()) {
					cetLastNameExp.showError()
					focusOnView(cetLastNameExp)
					isFormValid = false
				} else if (!cetLastNameExp.text.toString().trim().isValidField(2, 38, RegexFormat.ALPHA_SPECIAL_1)) {
					cetLastNameExp.setErrorText(getString(R.string.lr_last_name_format_error))
					cetLastNameExp.showError()
					focusOnView(cetLastNameExp)
					isFormValid = false

				}
			}

			if (cetPostalCodeExp.isEmpty()) {
				cetPostalCodeExp.setErrorText(getString(R.string.should_fill_empty_field))
				cetPostalCodeExp.showError()
				focusOnView(cetPostalCodeExp)
				isFormValid = false
			} else if (!isValidFrancePostalCode(binding.spCountryExp.country, cetPostalCodeExp.text.toString().trim())) {
				cetPostalCodeExp.setErrorText(getString(R.string.lr_postal_code_format_error))
				cetPostalCodeExp.showError()
				focusOnView(cetPostalCodeExp)
				isFormValid = false

			}

			if (cetLocalityExp.isEmpty()) {
				cetLocalityExp.showError()
				focusOnView(cetLocalityExp)
				isFormValid = false
			} else {
				if (!cetLocalityExp.text.toString().trim().isValidField(1, 1000, RegexFormat.ALPHA_NUMERIC_DASH6_APOSTROPH)) {
					cetLocalityExp.setErrorText(getString(R.string.lr_locality_format_error))
					cetLocalityExp.showError()
					focusOnView(cetLocalityExp)
					isFormValid = false
				}
			}

			if (cetStreetExp.isEmpty()) {
				cetStreetExp.showError()
				focusOnView(cetStreetExp)
				isFormValid = false

			} else {
				if (!cetStreetExp.text.toString().trim().isValidField(2, 38, RegexFormat.ALPHA_NUMERIC_DASH6_DOTS_APOSTROPH)) {
					cetStreetExp.setErrorText(getString(R.string.lr_street_format_error))
					cetStreetExp.showError()
					focusOnView(cetStreetExp)

					isFormValid = false
				}
			}

			if (!cetPlaceBuildingExp.isEmpty() && !cetPlaceBuildingExp.text.toString().trim().isValidField(0, 38, RegexFormat.ALPHA_NUMERIC_SPECIAL_3)){
				cetPlaceBuildingExp.setErrorText(getString(R.string.lr_place_building_format_error))
				cetPlaceBuildingExp.showError()
				focusOnView(cetPlaceBuildingExp)

				isFormValid = false
			}

			if (!cetServiceExp.isEmpty() && !cetServiceExp.text.toString().trim().isValidField(0, 38, RegexFormat.ALPHA_NUMERIC_SPECIAL_3)){
				cetServiceExp.setErrorText(getString(R.string.lr_service_receiver_format_error))
				cetServiceExp.showError()
				focusOnView(cetServiceExp)
				isFormValid = false
			}

			if (!cetApartmentFloorExp.isEmpty() && !cetApartmentFloorExp.text.toString().trim().isValidField(0, 38, RegexFormat.ALPHA_NUMERIC_SPECIAL_3)){
				cetApartmentFloorExp.setErrorText(getString(R.string.lr_apartmentFloor_format_error))
				cetApartmentFloorExp.showError()
				focusOnView(cetApartmentFloorExp)
				isFormValid = false
			}

		}
		// Resets the flag so the next validation pass can scroll again.
		isAlreadyScrolled = false
		return isFormValid
	}

	/**
	 * The scroll is posted so it runs after pending layout, when v.top is current. v.top is
	 * measured from the view's direct parent.
	 */
	private fun focusOnView(v: View) {
		if (!isAlreadyScrolled) {
			binding.scrollViewExpeditor.post {
				binding.scrollViewExpeditor.smoothScrollTo(0, v.top)
			}
			isAlreadyScrolled = true
		}
	}

	/**
	 * Loading and HideLoading do nothing here. ErrorInternet shows a message under the form.
	 * FetchingAddress fills the street, city and postal code.
	 */
	private fun renderUpdateAddress(
		updateAddressViewState: UpdateAddressViewState,
		context: Context
	) {
		when (updateAddressViewState) {
			is UpdateAddressViewState.Loading -> {
			}

			is UpdateAddressViewState.ValidateFields -> {
				throw NotImplementedError()
			}

			is UpdateAddressViewState.HideLoading -> {
			}

			is UpdateAddressViewState.ErrorInternet -> {
				 binding.errorExpeditor.visible()
				binding.errorExpeditor.text = resources.getString(R.string.error_verify_connection_internet)
			}

			is UpdateAddressViewState.FetchingAddress -> {
				populateAddress(updateAddressViewState.addresses)
			}

			is UpdateAddressViewState.ValidateFieldsExpeditor -> {
				changeStateButtonValidate(updateAddressViewState.enabled)
			}

			is UpdateAddressViewState.LoadingPostCode -> {
				if (isInternetAvailable(context) && SercaUtils.isFrance(binding.spCountryExp.country)) {
					isProcessingValidateForm = false

					sercaViewModel.searchCityForZipCode(binding.cetPostalCodeExp.text.toString().trim())
				}
			}
		}
	}

	/**
	 * Changes only the look of the button, using the accessor's validate style when enabled and a
	 * neutral grey when not. It never changes isEnabled.
	 */
	private fun changeStateButtonValidate(state: Boolean) {

		if (state) {
			binding.btnValidateExpeditor.background = ContextCompat.getDrawable(requireContext(),AppAccessorFromLR.appAccessor().configButtonsValidate.backgroundDrawable)
			binding.btnValidateExpeditor.setTextColor(ContextCompat.getColor(requireContext(),AppAccessorFromLR.appAccessor().configButtonsValidate.textColor))
		} else {
			binding.btnValidateExpeditor.background = ContextCompat.getDrawable(
				requireContext(),
				R.drawable.bg_round_corners_80_neutral
			)
			binding.btnValidateExpeditor.setTextColor( ContextCompat.getColor(requireContext(),R.color.darkgrey))
		}

	}


	/**
	 * Only the listed Serca states are handled. Any other state is ignored.
	 */
	private fun renderSercadia(state: SercaViewState) {
		when (state) {
			is SercaViewState.Loading -> showLoader()
			is SercaViewState.ValidAddress -> renderValidAddress(state.perfectAddress)
			is SercaViewState.WrongAddressWithSuggestions -> renderWrongAddress(state.addresses)
			is SercaViewState.WrongAddressWithoutSuggestions -> renderWrongAddress(state.addresses)
			is SercaViewState.Error -> renderErrorSercadia(state)
			else -> {}
		}
	}

	/**
	 * During a submit, if the connection is still up, the check error does not block the user: the
	 * address built from the fields is accepted as entered. Otherwise only the loader is hidden.
	 * The flag is not cleared here.
	 */
	private fun renderErrorSercadia(error: SercaViewState.Error) {
		with(binding) {
			hideLoader()
			if (isProcessingValidateForm) {
				if (isInternetAvailable(activity as MainActivity)) {
					onValidateSerca(
						vm.buildingAddress(
							null,
							streetExpEditText = cetStreetExp,
							postalCodeExpEditText = cetPostalCodeExp,
							localityExpEditText = cetLocalityExp,
							apartmentExpEditText = cetApartmentFloorExp,
							country = spCountryExp.country,
							etPlaceBuildingEditText = cetPlaceBuildingExp
						)
					)
				}
			}
		}
	}

	/**
	 * During a submit, navigates with the address returned as valid. After a postal-code lookup,
	 * only copies its city into the locality. The flag is cleared in both cases.
	 */
	private fun renderValidAddress(perfectAddress: SercaAddress) {
		hideLoader()
		if (isProcessingValidateForm) {
			onValidateSerca(perfectAddress)
		} else {
			fillingLocality(perfectAddress.city)
		}
		isProcessingValidateForm = false
	}

	/**
	 * During a submit, the suggestion screen always opens with the typed address, and a null or
	 * empty list is passed on as an empty list. Outside a submit, the locality is filled from the
	 * first suggestion's city when there is one.
	 */
	private fun renderWrongAddress(addresses: List<SercaAddress>?) {
	    with(binding) {

		hideLoader()

		if (isProcessingValidateForm) {
			if (!addresses.isNullOrEmpty()) {
			    goingToSercadiaScreen(
			        addresses,
					vm.buildingAddress(
					null,
					streetExpEditText = cetStreetExp,
					postalCodeExpEditText = cetPostalCodeExp,
					localityExpEditText = cetLocalityExp,
					apartmentExpEditText = cetApartmentFloorExp,
					country = spCountryExp.country,
					etPlaceBuildingEditText = cetPlaceBuildingExp
				)
			)

			} else {
			    goingToSercadiaScreen(
			        emptyList(),
					vm.buildingAddress(
					null,
					streetExpEditText = cetStreetExp,
					postalCodeExpEditText = cetPostalCodeExp,
					localityExpEditText = cetLocalityExp,
					apartmentExpEditText = cetApartmentFloorExp,
					country = spCountryExp.country,
					etPlaceBuildingEditText = cetPlaceBuildingExp
				)
			)
			}
		} else {
			if (!addresses.isNullOrEmpty()) {
				fillingLocality(addresses[0].city)
			}
		}
	}
}

/**
 * An empty city is ignored, so the locality already typed is kept.
 */
private fun fillingLocality(locality: String) {
	with(binding) {
		if (locality.isNotEmpty()) {
			cetLocalityExp.setText(locality)
		}
	}
}

/**
 * Passes this fragment as the validation callback and the header height. The dialog is kept in
 * sercaView so onValidateSerca can dismiss it.
 */
private fun goingToSercadiaScreen(
	addressesReturned: List<SercaAddress>,
	enteredAddress: SercaAddress
) {
	sercaView = LRSercadiaView.newInstance(
		addressesReturned,
		enteredAddress,
		this,
		binding.headerLrExpeditor.binding.root.height
	)
	sercaView?.show(requireActivity().supportFragmentManager, "lr_serca_view")
}

/**
 * Dismisses the suggestion dialog if one is open. The new address takes the names and company from
 * the fields, and the location from enteredAddress, with hyphens in the city replaced by spaces.
 * The local address hides the field of the same name, so each call builds a new model.
 */
override fun onValidateSerca(enteredAddress: SercaAddress) {
	sercaView?.dismiss()

	with(binding) {
		val address = GenericAddressModel() // expeditor
		if (NameFromApp.nameFromApp() == "PRO") {
			address.pro = true
			address.companyName =
				binding.cetSocialExp.text.toString().trim().stripAccents()
		} else {
			address.pro = false
		}
		address.firstName = cetFirstNameExp.text.toString().trim().stripAccents()
		address.lastName = cetLastNameExp.text.toString().trim().stripAccents()
		address.country = enteredAddress.country
		address.postCode = enteredAddress.postalCode.stripAccents()
		address.locality = enteredAddress.city.stripAccents().replace("-", " ")
		address.city = enteredAddress.city.stripAccents().replace("-", " ")
		address.streetNumber = enteredAddress.street.stripAccents()
		address.building = enteredAddress.building.stripAccents()
		address.apartment = enteredAddress.apartment.stripAccents()
		if (emailUserConnected.isNotEmpty()) address.email = emailUserConnected

		navigateToFourthStepFragment(requireContext(), address)
	}
}

/**
 * Copies only the street, city and postal code. Every other field is left as it is.
 */
private fun populateAddress(address: GenericAddressModel) {
	with(binding) {
		cetStreetExp.setText(address.streetNumber)
		cetLocalityExp.setText(address.city)
		cetPostalCodeExp.setText(address.postCode)
	}
}

/**
 * Only clearing the postal code is handled. The view model then receives the postal code, locality
 * and street fields together.
 */
override fun onClearField(id: Int) {
	with(binding) {
		if (id == cetPostalCodeExp.id){
			vm.clearPostalCode(cetPostalCodeExp, cetLocalityExp, cetStreetExp)
			}
	}
}

	/**
	 * Fills the form from an account address whose fields may be null. A missing country defaults
	 * to "France Métropolitaine". Postal code, locality and street are filled only for a French
	 * country. Building and apartment are not filled here.
	 */
	private fun fillRestoredAddress(expeditorAddress: MCMAddress){
		with(binding) {
			if (NameFromApp.nameFromApp() == "PRO") {
				if (!expeditorAddress.companyName.isNullOrEmpty()) {
					cetSocialExp.setText(expeditorAddress.companyName!!)
				}
			}
			if (!expeditorAddress.firstName.isNullOrEmpty()) {
				cetFirstNameExp.setText(expeditorAddress.firstName)
			}
			if (!expeditorAddress.lastName.isNullOrEmpty()) {
				cetLastNameExp.setText(expeditorAddress.lastName)
			}
			if (!expeditorAddress.country.isNullOrEmpty()) {
				spCountryExp.setItem(expeditorAddress.country!!)
			} else {
				spCountryExp.setItem("France Métropolitaine")
			}
			if (!expeditorAddress.country.isNullOrEmpty() && SercaUtils.isFrance(expeditorAddress.country)) {
				cetPostalCodeExp.setText(expeditorAddress.postCode ?: "")
				cetLocalityExp.setText(expeditorAddress.locality ?: "")
				cetStreetExp.setText(expeditorAddress.streetNumber ?: "")
			}
		}
}


	/**
	 * Restores an expeditor address from the arguments. Unlike the account overload, it also sets
	 * the visibility of the social and service fields and fills building and apartment when they
	 * are not empty. SercaUtils.isFrance receives the country even when that country is null.
	 */
	private fun fillRestoredAddress(expeditorAddress: GenericAddressModel) {
		with(binding) {
			if (NameFromApp.nameFromApp() == "PRO") {
				cetSocialExp.show()
				cetSocialExp.setText(expeditorAddress.companyName)
			} else {
				cetSocialExp.hide()
				cetServiceExp.hide()
			}
			if (!expeditorAddress.firstName.isNullOrEmpty()) {
				cetFirstNameExp.setText(expeditorAddress.firstName)
			}
			if (!expeditorAddress.lastName.isNullOrEmpty()) {
				cetLastNameExp.setText(expeditorAddress.lastName)
			}
			if (!expeditorAddress.country.isNullOrEmpty()) {
				spCountryExp.setItem(expeditorAddress.country!!)
			} else {
				spCountryExp.setItem("France Métropolitaine")
			}
			if (SercaUtils.isFrance(expeditorAddress.country)) {
				cetPostalCodeExp.setText(expeditorAddress.postCode)
				cetLocalityExp.setText(expeditorAddress.locality)
				cetStreetExp.setText(expeditorAddress.streetNumber)
			}
			if (expeditorAddress.building.isNotEmpty()) cetPlaceBuildingExp.setText(expeditorAddress.building)
			if (expeditorAddress.apartment.isNotEmpty()) cetApartmentFloorExp.setText(expeditorAddress.apartment)
		}
	}

	/**
	 * The login screen starts through the launcher, so its result returns to the callback
	 * registered in initActivityResult. When offline, the non-cancelable connection dialog is
	 * shown instead.
	 */
	private fun openConnectionMcv3(context: Context) {
		if (isInternetAvailable(context)){

			AppAccessorFromLR.appAccessor().goToLogin(activityResult, context)

		}else{
			errorInternetDialogAfterUpdateDeliveryAddress.show(requireActivity().supportFragmentManager, "CustomDialogFragment")

		}
	}

	/**
	 * The callback is tied to viewLifecycleOwner, so it is removed with the view. While it is
	 * active, system back goes to the second step instead of the default pop.
	 */
	fun onBackPressed() {
		activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner,
			object : OnBackPressedCallback(
				true
			) {
				override fun handleOnBackPressed() {
					backToSecondStep()
				}
			})
	}


	/**
	 * Sends back the four values this step received. addressExpeditor is the field taken from the
	 * arguments, not what the user has typed since then.
	 */
	private fun backToSecondStep() {
		findNavController().navigate(R.id.action_third_to_second_fragment, bundleOf(
			"lrBarcode" to lrBarcode,
			"addressDestination" to addressDestination,
			"addressExpeditor" to addressExpeditor,
			"lrCustomName" to lrCustomName

		), animationOptions)
	}

	/**
	 * The dialog cannot be cancelled, so only its single OK button closes it. The second-button
	 * and dismiss callbacks do nothing.
	 */
	private fun initInternetErrorDialog() {
		errorInternetDialogAfterUpdateDeliveryAddress = CustomDialog.newInstance(
			getString(R.string.title_unavailable_connection),
			descriptionDialog = getString(R.string.mess_unavailable_connection),
			firstButton = getString(R.string.ok),
			isCancelable = false,
			listener = object : CustomDialog.CustomDialogListener {
				override fun onClickFirstButton() {
					errorInternetDialogAfterUpdateDeliveryAddress.dismiss()
				}

				override fun onClickSecondButton() {
				}

				override fun onDismiss() {
				}
			}
		)
	}

	/**
	 * Each value is read only when present. A value of another type makes the cast throw. The
	 * expeditor address fills the form only when the validated-step preference is true.
	 */
	private fun initUiArguments(context: Context) {
		getArgumentSerializable("lrBarcode")?.let {
			lrBarcode = it as String
		}
		getArgumentSerializable("lrCustomName")?.let {
			lrCustomName = it as String
		}
		getArgumentSerializable("addressDestination")?.let {
			addressDestination = it as GenericAddressModel
		}
		getArgumentSerializable("addressExpeditor")?.let {
			addressExpeditor = it as GenericAddressModel
			val isValidatedExpeditorStep =
				LRPreferences().getIsValidExpeditorStep(context)
			if (isValidatedExpeditorStep) {
				fillRestoredAddress(addressExpeditor)
			}
		}
	}

	fun showLoader() {
		(activity as MainActivity).showLoader()
	}

	fun hideLoader() {
		(activity as MainActivity).hideLoader()
	}

	/**
	 * The tracking call runs before super.onStart, on every start of the fragment.
	 */
	override fun onStart() {
		AppAccessorFromLR.appAccessor().trackAirshipThirdStep()
		super.onStart()
	}

	/**
	 * Country changes after the first selection clear the postal code, locality, street, apartment
	 * and place fields, because they belong to the previous country. Names and company are kept.
	 * The keyboard is hidden in both cases.
	 */
	override fun onItemSelected() {
		with(binding) {
			if (!spCountryExp.isFirstSelection) {
				cetPostalCodeExp.clear()
				cetLocalityExp.clear()
				cetStreetExp.clear()
				cetApartmentFloorExp.clear()
				cetPlaceBuildingExp.clear()
				root.clearFocus()
			}
		}
		hideSoftKeyboard()
	}
}
