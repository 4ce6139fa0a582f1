/*
 * Runs an address form screen where the user edits a delivery or billing address and sends it back
 * to the caller as the activity result. The form can be prefilled from the launching intent, from
 * a GPS position, or from a Places SDK suggestion. Typing in the street field is debounced through
 * a Handler before predictions are requested, and losing focus on the postal code decides whether
 * the city and street fields are locked, unlocked or looked up. Validation runs local field checks
 * first. For metropolitan France it then asks sercaViewModel to check the address, and the
 * resulting state either submits the address or opens a SercadiaView dialog. The flags
 * isProcessingValidateForm, useGPS and activateAutoComplete are shared between these paths and
 * decide how each incoming state is handled.
 */
package fr.mivaro.lapostemobile.features.payment

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.libraries.places.api.Places
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.databinding.ActivityUpdateAddressBinding
import fr.mivaro.lapostemobile.deliverycolissimo.ui.adapters.AutoCompleteAdapter
import fr.mivaro.lapostemobile.features.newcolissimo.domain.models.GenericAddressModel
import fr.mivaro.lapostemobile.features.places.PlacesViewModel
import fr.mivaro.lapostemobile.features.places.PlacesViewState
import fr.mivaro.lapostemobile.features.sercadia.custom.Entry
import fr.mivaro.lapostemobile.features.sercadia.custom.IValidateSerca
import fr.mivaro.lapostemobile.features.sercadia.custom.SercadiaView
import fr.mivaro.lapostemobile.globals.BaseActivity
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences
import fr.mivaro.lapostemobile.sercadia.SercaUtils
import fr.mivaro.lapostemobile.sercadia.domain.SercaAddress
import fr.mivaro.lapostemobile.sercadia.domain.SercaViewState
import fr.mivaro.lapostemobile.sercadia.isValidFrancePostalCode
import fr.mivaro.lapostemobile.sercadia.mapper.SercaMapper
import fr.mivaro.lapostemobile.sercadia.viewmodel.SercaViewModel
import fr.mivaro.lapostemobile.tags.NgTagsRepository
import fr.mivaro.lapostemobile.ui.buttons.IBtnUseMyPositionCallback
import fr.mivaro.lapostemobile.ui.custominformation.CustomInformationsView
import fr.mivaro.lapostemobile.ui.customloader.CustomLoader
import fr.mivaro.lapostemobile.ui.dialog.CustomDialog
import fr.mivaro.lapostemobile.ui.edittext.CustomEditText
import fr.mivaro.lapostemobile.ui.edittext.ICustomEditText
import fr.mivaro.lapostemobile.ui.spinner.ICustomSpinner
import fr.mivaro.lapostemobile.ui.utils.hideSoftKeyboard
import fr.mivaro.lapostemobile.utils.RegexFormat
import fr.mivaro.lapostemobile.utils.ViewUtils
import fr.mivaro.lapostemobile.utils.address.AddressViewState
import fr.mivaro.lapostemobile.utils.extensions.hide
import fr.mivaro.lapostemobile.utils.extensions.show
import fr.mivaro.lapostemobile.utils.getStringResourceByName
import fr.mivaro.lapostemobile.utils.isGpsLocationActive
import fr.mivaro.lapostemobile.utils.isInternetAvailable
import fr.mivaro.lapostemobile.utils.isValidField
import io.reactivex.rxjava3.core.Observable
import java.util.Locale
import kotlin.math.ceil
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Acts as the listener for its own views: the position button calls onClickLocateMyPosition, the
 * postal code field calls onClearField, the country spinner calls onItemSelected, and the
 * SercadiaView dialog calls onValidateSerca with the chosen address.
 */
class UpdateAddressActivity : AppCompatActivity(), IBtnUseMyPositionCallback, ICustomSpinner,
    ICustomEditText, IValidateSerca {

    /**
     * The street field's TextWatcher reads this lateinit handler on every text change, so it must
     * be assigned before any street text is set; initUi assigns it before the fields are
     * prefilled.
     */
    private lateinit var handlerForm: Handler

    private lateinit var autoSuggestAdapter: AutoCompleteAdapter

    private lateinit var binder: ActivityUpdateAddressBinding
    /**
     * Makes sure that only the first invalid field found by isValidForm scrolls the form;
     * isValidForm resets it once all checks have run.
     */
    private var isAlreadyScrolled: Boolean = false
    /**
     * Set just before the app settings screen is opened, so that the next onResume checks the
     * location permission again, once.
     */
    private var isComingBackFromSettings: Boolean = false
    /**
     * Set to true only when the postal code loses focus holding an OrdinaryPostalCode;
     * international, military, wrong or cleared postal codes set it back to false. While it is
     * false the debounced handler empties the suggestion list instead of querying.
     */
    private var activateAutoComplete: Boolean = false
    /**
     * The message id is used both to cancel the pending debounce message and to post a new one, so
     * at most one query is pending at any time.
     */
    private val TRIGGER_AUTO_COMPLETE = 100
    private val AUTO_COMPLETE_DELAY: Long = 300
    /**
     * Registered during onCreate because AndroidX only accepts result launchers registered before
     * the activity is started; it is launched from the GPS error banner.
     */
    private lateinit var gpsActivityResult: ActivityResultLauncher<Intent>

    val vm by viewModel<UpdateAddressViewModel>()
    private val sercaViewModel by viewModel<SercaViewModel>()
    private val placesViewModel by viewModel<PlacesViewModel>()

    /**
     * Read from the intent extras; it selects the delivery or the billing submission in
     * onValidateSerca and is returned unchanged in the result intent.
     */
    private lateinit var typeForm: TypeForm

    /**
     * Built once in initDialog and shown whenever the updateAddressViewState emits
     * ShowingDialogSettings.
     */
    lateinit var permissionDialog: CustomDialog
    private lateinit var customLoader: CustomLoader
    /**
     * True from a tap on the validate button until a Serca state is handled. It lets the same
     * sercaViewModel states mean "submit or suggest" after validation, but "fill the city" after a
     * postal code lookup. renderValidAddress and the OrdinaryPostalCode branch reset it.
     */
    private var isProcessingValidateForm: Boolean = false
    /**
     * Kept as fields after initListeners builds them and hands them to
     * vm.setObservableValidationForm together with the other field streams.
     */
    private lateinit var cityObservable: Observable<CharSequence>
    private lateinit var address1Observable: Observable<CharSequence>
    /**
     * Stays true for 200 ms after populateAddress writes a GPS address. During that window a
     * country change does not clear the postal code, city and street, and losing focus on the
     * postal code does not start a city lookup.
     */
    private var useGPS: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding is inflated before setContentView and before initUi, because every init step
        // reads views through binder.
        binder = ActivityUpdateAddressBinding.inflate(layoutInflater)

        setContentView(binder.root)


        setUpActionBar()
        initUi()
    }


    private fun setUpActionBar() {
        supportActionBar?.hide()
        includeStatusBarView(this@UpdateAddressActivity, binder.headerAddress.root)
    }

    /**
     * Order matters here. typeForm is read first, the GPS launcher is registered while still in
     * onCreate, and the handler and listeners exist before gettingActualDeliveryAddress writes the
     * prefilled values, so those values pass through the spinner callback and the validation
     * observables.
     */
    private fun initUi() {
        gettingTypeForm()
        initGpsActivityResult()
        initHeaderAddress()
        initDialog()
        initGooglePlaces()
        initPredictiveAutoComplete()
        observeViewModel()
        initListeners()
        gettingActualDeliveryAddress()
    }



    private fun initHeaderAddress() {
        binder.headerAddress.root.findViewById<TextView>(R.id.tvTitleHeader).text =
            getString(R.string.complete_your_coord)
        binder.headerAddress.root.findViewById<ImageView>(R.id.ivCloseHeader).setOnClickListener {
            finish()
        }
    }



    /**
     * The dialog cannot be cancelled, so the user must pick one button. The first button opens the
     * app settings and relies on onResume to re-check the permission; the second button only shows
     * the permission error banner.
     */
    private fun initDialog() {
        permissionDialog = CustomDialog.newInstance(
            title = getString(R.string.geolocalisation),
            message = getString(R.string.popin_description_geolocalisation),
            firstButtonText = getString(R.string.settings),
            secondButtonText = getString(R.string.later),
            cancelable = false,
            listener = object : CustomDialog.CustomDialogListener {
                override fun onClickFirstButton() {
                    permissionDialog.dismiss()
                    openAppSettingsPermissions()
                }

                override fun onClickSecondButton() {
                    permissionDialog.dismiss()
                    showingErrorPermissionLocation()
                }

                override fun onDismiss() {
                    //nothing to do
                }
            }
        )
    }



    /**
     * The Places SDK is initialized at most once per process because of the isInitialized guard;
     * later screens reuse the existing client. placesViewModel is then given this activity.
     */
    private fun initGooglePlaces() {
        // The key lookup is asserted non-null, so a missing string resource throws here during
        // onCreate.
        val apiKey: String = getStringResourceByName("google_maps_api_key", this)!!
        if (!Places.isInitialized()) {
            Places.initialize(applicationContext, apiKey)
        }
        placesViewModel.initializePlaces(this)
    }

    private fun initPredictiveAutoComplete() {
        autoSuggestAdapter =
            AutoCompleteAdapter(this, android.R.layout.simple_dropdown_item_1line)
        // With a threshold of 2, the dropdown only opens once the street field holds at least two
        // characters.
        binder.cetStreet.autoComplete.setThreshold(2)
        binder.cetStreet.autoComplete.setAdapter(autoSuggestAdapter)
        binder.cetStreet.autoComplete.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                //nothing to implement
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
                //nothing to implement
            }

            // Debounce example: typing "rue" quickly posts, cancels and reposts the message for
            // each letter, so only one query runs, 300 ms after the last letter.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                handlerForm.removeMessages(TRIGGER_AUTO_COMPLETE)
                handlerForm.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE, AUTO_COMPLETE_DELAY)
            }
        })

        // The Handler is created on the main thread in onCreate, so its callback runs there and
        // may touch views directly. When autocomplete is active and vm.canCallPredictions accepts
        // the street text, a query is sent; otherwise the code falls through and the suggestion
        // list is emptied.
        handlerForm = Handler { msg ->
            if (msg.what == TRIGGER_AUTO_COMPLETE) {
                if (activateAutoComplete) {
                    if (vm.canCallPredictions(binder.cetStreet.autoCompleteText)) {
                        // The query joins locality and street with a space, for example "Lyon 12
                        // rue" for locality "Lyon" and street "12 rue". The country is sent as an
                        // ISO code derived from the lowercased spinner name.
                        val cityAndAddress1 = "${binder.cetLocality.text} ${binder.cetStreet.autoCompleteText}"
                        placesViewModel.getPlacesBySdk(
                            cityAndAddress1,
                            SercaUtils.getIsoCodeFromCountryName(
                                binder.spCountry.country.lowercase(Locale.getDefault())
                            )
                        )
                        return@Handler false
                    }
                }
                autoSuggestAdapter.setData(ArrayList())
            }
            false
        }
    }

    /**
     * The extras and the TYPE_FORM entry are required: a launch without them, or with another
     * type, throws. openForResult always supplies them.
     */
    private fun gettingTypeForm() {
        val bundle = intent.extras
        typeForm = bundle!![TYPE_FORM] as TypeForm
    }

    /**
     * Runs when the user comes back from the location settings screen; a position is requested
     * only if GPS is now switched on, otherwise nothing happens.
     */
    private fun initGpsActivityResult() {
        gpsActivityResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                if (isGpsLocationActive(this)) {
                    vm.locateMyPosition(this)
                }
            }
    }

    /**
     * Prefills the form only when an "address" extra is present, the same key as ADDRESS. Fields
     * whose value is null keep their current content.
     */
    private fun gettingActualDeliveryAddress() {
        if(intent.getSerializableExtra("address") != null){
            val address = intent.getSerializableExtra("address") as AddressViewState
            val civility = address.civility

            // Civility "mrs" selects index 0 and "mr" selects index 1; any other value leaves the
            // radio group unselected, so isValidForm will flag it.
            if(civility == "mrs") {
                binder.crgMrsMr.setSelectedItem(0)
            }
            else if (civility == "mr") {
                binder.crgMrsMr.setSelectedItem(1)
            }

            val firstName = address.firstName

            if(firstName != null) {
                binder.cetFirstName.setText(firstName)
            }

            val lastName = address.lastName

            if(lastName != null) {
                binder.cetLastName.setText(lastName)
            }

            // The label "FRANCE MÉTROPOLITAINE" maps to the spinner item "france". Any other name
            // is tried as given, and if setItem throws the spinner falls back to "france".
            val country = address.country
            if (country == "FRANCE MÉTROPOLITAINE") {
                binder.spCountry.setItem("france")
            } else {
                try {
                    binder.spCountry.setItem(address.country)
                } catch (e: Exception) {
                    binder.spCountry.setItem("france")
                }
            }
            val postalCode = address.postalCode
            binder.cetPostalCode.setText(postalCode)

            val locality = address.locality

            if(locality != null) {
                binder.cetLocality.setText(locality)
            }

            val lieuDit = address.lieuDit

            if(lieuDit != null) {
                binder.cetPlaceNickname.setText(lieuDit)
            }

            // The street field takes streetNumber, the same property that GPS and Places results
            // write into the street field.
            binder.cetStreet.setText(address.streetNumber)

            val apartmentFloor = address.apartment

            if(apartmentFloor != null){
                binder.cetApartmentFloor.setText(apartmentFloor)
            }

            val placeBuilding = address.building

            if(placeBuilding != null){
                binder.cetPlaceBuilding.setText(placeBuilding)
            }
        }
    }

    /**
     * vm.onEntryScreen is called before any observer is attached. Every observer is bound to this
     * activity's lifecycle, so it stops delivering once the activity is destroyed.
     */
    private fun observeViewModel() {
        vm.onEntryScreen(this)
        vm.updateAddressViewState.observe(this) {
            render(it)
        }

        sercaViewModel.sercaStateLiveData.observe(this) {
            renderSercadia(it)
        }

        placesViewModel.placesViewState.observe(this) {
            renderPlaces(it)
        }

        // On success the result intent carries the returned address under SERCA_ADDRESS and
        // typeForm under TYPE_FORM, so the caller can tell which form it gets back. The billing
        // observer below does the same.
        vm.setDeliveryAddressSuccess.observe(this) {
            hideLoader()
            val intent = Intent()
            intent.putExtra(SERCA_ADDRESS, it)
            intent.putExtra(TYPE_FORM, typeForm)
            setResult(RESULT_OK, intent)
            finish()
        }

        vm.setBillingAddressSuccess.observe(this) {
            hideLoader()
            val intent = Intent()
            intent.putExtra(SERCA_ADDRESS, it)
            intent.putExtra(TYPE_FORM, typeForm)
            setResult(RESULT_OK, intent)
            finish()
        }

        // Only the exact text "onRefreshTokenFailed" leads to disconnecting the user; any other
        // error message shows the generic update error banner and keeps the form open.
        vm.setAddressError.observe(this){
            hideLoader()
            hideLoader()
            if(it == "onRefreshTokenFailed"){
                disconnectedUser()
            }else{
                showingErrorUpdateDeliveryAddress()
            }

        }

    }

    /**
     * Maps each updateAddressViewState value to a view change; state types not listed here are
     * ignored.
     */
    private fun render(updateAddressViewState: UpdateAddressViewState) {
        when (updateAddressViewState) {
            is UpdateAddressViewState.ShowingDialogSettings -> permissionDialog.show(
                supportFragmentManager,
                "CustomDialogFragment"
            )
            is UpdateAddressViewState.ErrorInternet -> binder.errorUpdateAddress.showInfo(
                getString(R.string.error_verify_connection_internet),
                "",
                drawableId = R.drawable.ic_alert_error,
                closable = true,
                callBack = null,
                status = CustomInformationsView.InfoStatus.ERROR
            )
            is UpdateAddressViewState.FetchingAddress -> {
                hideLoader()
                populateAddress(updateAddressViewState.addresses)
            }
            is UpdateAddressViewState.ValidateFields -> {
                // Only the button background changes. The click listener stays active and always
                // runs isValidForm again, so a "disabled" look does not block a tap.
                if (updateAddressViewState.enabled) {
                    binder.btnValidateAddress.background = ContextCompat.getDrawable(
                        this, R.drawable.bg_round_corners_80_yellow
                    )
                } else {
                    binder.btnValidateAddress.background = ContextCompat.getDrawable(
                        this, R.drawable.bg_round_corners_80_neutral
                    )
                }
            }
            is UpdateAddressViewState.ErrorGettingLocation -> {
                hideLoader()
                showingErrorGettingLocation()
            }
            is UpdateAddressViewState.HideLoading -> hideLoader()
            is UpdateAddressViewState.Loading -> showLoader()
            // Shows a banner whose Settings button launches gpsActivityResult, which retries
            // locating when the user returns.
            UpdateAddressViewState.ShowingGpsSettings -> showingErrorGpsLocation()
            else -> {}
        }
    }



    /**
     * Loading shows the loader. Each of the other handlers hides it before acting, so a response
     * always clears the loader.
     */
    private fun renderSercadia(sercaViewState: SercaViewState) {
        when (sercaViewState) {
            is SercaViewState.Error -> renderErrorSercadia(sercaViewState)
            is SercaViewState.Loading -> showLoader()
            is SercaViewState.ValidAddress -> renderValidAddress(sercaViewState.perfectAddress)
            is SercaViewState.WrongAddressWithSuggestions -> renderWrongAddress(sercaViewState.addresses)
            is SercaViewState.WrongAddressWithoutSuggestions -> renderWrongAddress(sercaViewState.addresses)
        }
    }

    /**
     * Outside validation an error is silent apart from hiding the loader. During validation with a
     * connection, a failed check does not block the user: the address as typed is submitted
     * directly.
     */
    private fun renderErrorSercadia(sercaViewState: SercaViewState.Error) {
        hideLoader()
        if (isProcessingValidateForm) {
            if(isInternetAvailable(this)){
                onValidateSerca(
                    vm.buildingAddress(
                        binder.crgMrsMr,
                        binder.cetStreet,
                        binder.cetPostalCode,
                        binder.cetLocality,
                        binder.cetApartmentFloor,
                        binder.spCountry.country,
                        binder.cetPlaceBuilding
                    )
                )
            }else{
                // Offline, the network banner is shown instead. isProcessingValidateForm stays
                // true, so a later Serca state is still treated as part of validation.
                showingErrorNetworkSercadia()
            }

        }
    }

    /**
     * The same state serves two cases. After validation it submits Serca's corrected address;
     * after a postal code lookup it only copies the returned city into the locality field.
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
     * During validation, the SercadiaView dialog is opened with the suggestions, possibly none,
     * plus the address as typed. The user's choice comes back through onValidateSerca.
     */
    private fun renderWrongAddress(addresses: List<SercaAddress>) {
        hideLoader()
        if (isProcessingValidateForm) {
            if (addresses.isNotEmpty()) {
                goingToSercadiaScreen(
                    addresses,
                    vm.buildingAddress(
                        binder.crgMrsMr,
                        binder.cetStreet,
                        binder.cetPostalCode,
                        binder.cetLocality,
                        binder.cetApartmentFloor,
                        binder.spCountry.country,
                        binder.cetPlaceBuilding
                    )
                )
            } else {
                goingToSercadiaScreen(
                    emptyList(),
                    vm.buildingAddress(
                        binder.crgMrsMr,
                        binder.cetStreet,
                        binder.cetPostalCode,
                        binder.cetLocality,
                        binder.cetApartmentFloor,
                        binder.spCountry.country,
                        binder.cetPlaceBuilding
                    )
                )
            }
        }else{
            // Outside validation, only the city of the first suggestion is used, to fill the
            // locality after a postal code lookup; an empty list changes nothing.
            if(addresses.isNotEmpty()){
                fillingLocality(addresses[0].city)
            }
        }
    }

    /**
     * Prediction states only toggle the street field's spinner and feed the adapter. Place detail
     * states drive the full-screen loader and fill the form.
     */
    private fun renderPlaces(placesViewState: PlacesViewState) {
        when (placesViewState) {
            is PlacesViewState.LoadingPlaces -> binder.cetStreet.isLoading(true)
            is PlacesViewState.ErrorPlaces -> binder.cetStreet.isLoading(false)
            is PlacesViewState.ContentPlaces -> {
                binder.cetStreet.isLoading(false)
                autoSuggestAdapter.setData(placesViewState.places)
            }
            is PlacesViewState.ContentPlaceDetail -> {
                hideLoader()
                fetchingPlace(placesViewState.placeDetail)
            }
            PlacesViewState.ErrorPlaceDetail -> hideLoader()
            PlacesViewState.LoadingPlaceDetail -> showLoader()
        }
    }

    /**
     * Overwrites each field only when the place supplies a non-empty value that differs from the
     * current one, so fields the user already matches are left untouched.
     */
    private fun fetchingPlace(place: AddressViewState) {
        if (place.streetNumber.isNotEmpty()) {
            binder.cetStreet.setText(place.streetNumber)
        }
        if (!place.locality.isNullOrEmpty()) {
            // The locality comparison ignores case and surrounding spaces, so "PARIS" from the
            // place and "Paris " in the field count as equal and the field is not rewritten.
            if (place.locality!!.lowercase(Locale.getDefault()) != binder.cetLocality.text.toString().trim()
                    .lowercase(Locale.getDefault())
            ) {
                binder.cetLocality.setText(place.locality!!)
            }
        }

        if(place.postalCode.isNotEmpty()){
            if (place.postalCode != binder.cetPostalCode.text.toString().trim()) {
                binder.cetPostalCode.setText(place.postalCode)
            }
        }
    }

    private fun fillingLocality(locality: String) {
        if (locality.isNotEmpty()) {
            binder.cetLocality.setText(locality)
        }
    }


    /**
     * This activity is passed as the IValidateSerca listener. The header height is passed as a
     * float in pixels, read at the time the dialog is built.
     */
    private fun goingToSercadiaScreen(
        addressesReturned: List<SercaAddress>,
        enteredAddress: SercaAddress
    ) {
        val sercadiaView = SercadiaView.newInstance(
            addressesReturned,
            enteredAddress,
            this,
            binder.headerAddress.root.height.toFloat()
        )
        sercadiaView.show(supportFragmentManager, "serca_view")
    }

    /**
     * GPS result path. useGPS is raised before any field is written, so that setting the country
     * does not clear the other fields through onItemSelected, and clearing the postal code focus
     * does not start a city lookup.
     */
    private fun populateAddress(address: GenericAddressModel) {
        useGPS = true
        binder.updateAddressContainer.clearFocus()
        binder.cetPostalCode.clearFocus()

        binder.spCountry.setItem(address.country)
        binder.cetStreet.setText(address.streetNumber)
        binder.cetLocality.setText(address.city)
        binder.cetPostalCode.setText(address.postCode)

        // The 200 ms delay is posted on the main looper and outlasts the synchronous callbacks
        // fired by the writes above; after it, the normal clearing and lookup behaviour returns.
        Handler(Looper.getMainLooper()).postDelayed({
            useGPS = false
        }, 200)
    }

    private fun showingErrorNetworkSercadia() {
        binder.errorUpdateAddress.showInfo(
            getString(R.string.error_connection_survenue),
            "",
            R.drawable.ic_alert_error,
            true,
            null,
            CustomInformationsView.InfoStatus.ERROR
        )
    }

    private fun showingErrorUpdateDeliveryAddress(){
        binder.errorUpdateAddress.showInfo(
            getString(R.string.error_update_adresse),
            "",
            R.drawable.ic_alert_error,
            true,
            null,
            CustomInformationsView.InfoStatus.ERROR
        )
    }

    private fun showingErrorGettingLocation() {
        binder.errorUpdateAddress.showInfo(
            getString(R.string.error_getting_location),
            "",
            R.drawable.ic_alert_error,
            true,
            null,
            CustomInformationsView.InfoStatus.ERROR
        )
    }

    /**
     * Wires the position button, builds one change stream per field for
     * vm.setObservableValidationForm, and installs the validate, overlay and suggestion click
     * handlers.
     */
    private fun initListeners() {
        binder.btnUseMyPosition.setCallback(this)

        val crgMrsMr =
            ViewUtils.getRadioGroupChangesObservable(binder.crgMrsMr)
        val firstName =
            ViewUtils.getTextChangesObservable(binder.cetFirstName)
        val lastName =
            ViewUtils.getTextChangesObservable(binder.cetLastName)
        address1Observable =
            ViewUtils.getTextChangesObservable(binder.cetStreet, true)
        val postalCode = ViewUtils.getTextChangesObservable(binder.cetPostalCode)
        cityObservable =
            ViewUtils.getTextChangesObservable(binder.cetLocality)
        ViewUtils.getTextChangesObservable(binder.cetPlaceNickname).subscribe()
        ViewUtils.getTextChangesObservable(binder.cetApartmentFloor)
            .subscribe()
        ViewUtils.getTextChangesObservable(binder.cetPlaceBuilding).subscribe()


        // The spinner and the postal code view are passed as views rather than streams, next to
        // the six observables.
        vm.setObservableValidationForm(
            crgMrsMr,
            firstName,
            lastName,
            address1Observable,
            postalCode,
            cityObservable,
            binder.spCountry,
            binder.cetPostalCode
        )


        // Validate flow: with no connection, only the network banner is shown. With an invalid
        // form, the keyboard is hidden and the field errors are already displayed. Otherwise
        // isProcessingValidateForm is raised before any Serca request, so that the response is
        // handled as validation.
        binder.btnValidateAddress.setOnClickListener {
            if (isInternetAvailable(this)) {
                if (isValidForm()) {
                    isProcessingValidateForm = true
                    // Only metropolitan France goes through the Serca check, with the address
                    // mapped and cast to a string map. Any other country is submitted directly
                    // through onValidateSerca.
                    if (SercaUtils.isFranceMetropolitaine(binder.spCountry.country)) {
                        sercaViewModel.checkAddress(
                            SercaMapper.mapSercaAddress(
                                vm.buildingAddress(
                                    binder.crgMrsMr,
                                    binder.cetStreet,
                                    binder.cetPostalCode,
                                    binder.cetLocality,
                                    binder.cetApartmentFloor,
                                    binder.spCountry.country,
                                    binder.cetPlaceBuilding
                                )
                            ) as Map<String, String>
                        )
                    } else {
                        onValidateSerca(
                            vm.buildingAddress(
                                binder.crgMrsMr,
                                binder.cetStreet,
                                binder.cetPostalCode,
                                binder.cetLocality,
                                binder.cetApartmentFloor,
                                binder.spCountry.country,
                                binder.cetPlaceBuilding
                            )
                        )
                    }
                } else {
                    hideSoftKeyboard(this)
                }
            } else {
                showingErrorNetworkSercadia()
            }
        }

        // Registers onClearField for the postal code clear action and onItemSelected for spinner
        // changes.
        binder.cetPostalCode.setCallback(this)
        binder.spCountry.setCallback(this)

        binder.updateAddressContainer.clearFocus()
        initPostCodeFocusListener()

        // These overlays are shown only in the military postal code case. They catch taps on the
        // disabled locality and street and show an error on the tapped field instead.
        binder.vDisableLocality.setOnClickListener {
            binder.cetLocality.setErrorText("Veuillez modifier le code postal pour modifier cet élément")
            binder.cetLocality.showError()

        }

        binder.vDisableStreet.setOnClickListener {
            binder.cetStreet.setErrorText("Veuillez modifier le code postal pour modifier cet élément")
            binder.cetStreet.showError()
        }

        // The tapped position indexes placesViewModel.predictions, so the adapter must be showing
        // that same list. The primary text goes into the street field right away, and the place id
        // is used to fetch details, which then fill the locality and postal code.
        binder.cetStreet.autoComplete.setOnItemClickListener { _, _, position, _ ->
            binder.cetStreet.autoComplete.dismissDropDown()
            binder.cetStreet.autoComplete.clearFocus()
            val address1 =
                placesViewModel.predictions[position].getPrimaryText(null).toString()
            binder.cetStreet.autoCompleteText = address1
            val placeId = placesViewModel.predictions[position].placeId
            placesViewModel.getPlaceDetailsBySdk(placeId)
            hideSoftKeyboard(this)
        }
    }

    /**
     * All postal code logic runs when the field loses focus. vm.getPostCodeViewState classifies
     * the trimmed text for the selected country, and each state sets activateAutoComplete and the
     * lock state of the city and street fields.
     */
    private fun initPostCodeFocusListener() {
        binder.cetPostalCode.editText.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                val country = binder.spCountry.country
                when (val postCodeViewState = vm.getPostCodeViewState(
                    country,
                    binder.cetPostalCode.text.toString().trim()
                )) {
                    is PostCodeViewState.InternationalCountry -> {
                        activateAutoComplete = false
                    }
                    is PostCodeViewState.MilitaryPostalCode -> {
                        // For a military postal code, the city and street are forced to fixed
                        // resource strings, written only if they differ, and then locked behind
                        // the overlays until the postal code changes or is cleared.
                        activateAutoComplete = false
                        if (binder.cetLocality.text.toString()
                                .trim() != getString(R.string.military_address_locality)
                        ) {
                            binder.cetLocality.setText(getString(R.string.military_address_locality))
                        }
                        if (binder.cetStreet.text.toString()
                                .trim() != getString(R.string.military_address)
                        ) {
                            binder.cetStreet.setText(getString(R.string.military_address))
                        }
                        binder.cetLocality.isEnabled = false
                        binder.vDisableLocality.show()
                        binder.cetStreet.isEnabled = false
                        binder.vDisableStreet.show()
                        binder.cetPostalCode.hideError()
                        binder.cetPostalCode.clearFocus()
                    }
                    is PostCodeViewState.OrdinaryPostalCode -> {
                        // An ordinary postal code unlocks and clears errors on the dependent
                        // fields, and turns street autocomplete on.
                        activateAutoComplete = true
                        binder.cetLocality.isEnabled = true
                        binder.vDisableLocality.hide()
                        binder.cetStreet.isEnabled = true
                        binder.vDisableStreet.hide()
                        binder.cetLocality.hideError()
                        binder.cetStreet.hideError()
                        binder.cetPostalCode.hideError()
                        // Reset here so that the Serca response to the city lookup below is
                        // handled as a lookup that fills the locality, and not as a validation.
                        isProcessingValidateForm = false
                        if (isInternetAvailable(this)) {
                            // The lookup runs only for France, with a connection, and outside the
                            // 200 ms GPS window, so a GPS-filled city is not replaced.
                            if (SercaUtils.isFrance(binder.spCountry.country) && !useGPS) {
                                sercaViewModel.searchCityForZipCode(binder.cetPostalCode.text.toString().trim())
                            }
                        }
                    }
                    is PostCodeViewState.WrongPostalCode -> {
                        // A wrong postal code shows the error returned by vm and unlocks the city
                        // and street, but leaves their content unchanged.
                        activateAutoComplete = false
                        binder.cetPostalCode.setErrorText(postCodeViewState.error)
                        binder.cetPostalCode.showError()
                        binder.cetLocality.isEnabled = true
                        binder.vDisableLocality.hide()
                        binder.cetStreet.isEnabled = true
                        binder.vDisableStreet.hide()
                        binder.cetLocality.hideError()
                        binder.cetStreet.hideError()
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Every field is checked, even after a failure, so that all errors appear at once; only the
     * first failing field, in check order, scrolls into view. Length limits: names and street 2 to
     * 38 characters, locality 1 to 1000, optional fields up to 38 and checked only when filled.
     */
    private fun isValidForm(): Boolean {
        var isValid = true
        if (binder.crgMrsMr.isEmpty()) {
            binder.crgMrsMr.showError()
            binder.crgMrsMr.focusOnView()
            isValid = false
        }

        if (binder.cetFirstName.isEmpty()) {
            binder.cetFirstName.showError()
            binder.cetFirstName.focusOnView()
            isValid = false
        } else {
            // An empty name shows the field's default error. A filled name that fails the length
            // or pattern check gets the specific format message instead.
            if (!binder.cetFirstName.text.toString()
                    .trim().isValidField(2, 38, RegexFormat.ALPHA_SPECIAL_1)
            ) {
                binder.cetFirstName.setErrorText(getString(R.string.first_name_format_error))
                binder.cetFirstName.showError()
                binder.cetFirstName.focusOnView()
                isValid = false
            }
        }

        if (binder.cetLastName.isEmpty()) {
            binder.cetLastName.showError()
            binder.cetLastName.focusOnView()
            isValid = false
        } else {
            if (!binder.cetLastName.text.toString()
                    .trim().isValidField(2, 38, RegexFormat.ALPHA_SPECIAL_1)
            ) {
                binder.cetLastName.setErrorText(getString(R.string.last_name_format_error))
                binder.cetLastName.showError()
                binder.cetLastName.focusOnView()
                isValid = false
            }
        }

        val isFranceSelected = SercaUtils.isFrance(binder.spCountry.country)

        if (binder.cetPostalCode.isEmpty()) {
            binder.cetPostalCode.setErrorText(getString(R.string.should_fill_empty_field))
            binder.cetPostalCode.showError()
            binder.cetPostalCode.focusOnView()
            isValid = false
        }else{
            // The postal code format is checked locally only when France is selected; other
            // countries only need a non-empty value.
            if(isFranceSelected){
                if(!isValidFrancePostalCode(binder.spCountry.country, binder.cetPostalCode.text.toString().trim())){
                    binder.cetPostalCode.setErrorText(getString(R.string.postal_code_format_error))
                    binder.cetPostalCode.showError()
                    binder.cetPostalCode.focusOnView()
                    isValid = false
                }
            }
        }

        if (binder.cetStreet.isEmpty()) {
            binder.cetStreet.showError()
            binder.cetStreet.focusOnView()
            isValid = false
        } else {
            if (!binder.cetStreet.text.toString().trim()
                    .isValidField(2, 38,  RegexFormat.ALPHA_NUMERIC_DASH6_DOTS_APOSTROPH)
            ) {
                binder.cetStreet.setErrorText(getString(R.string.street_format_error))
                binder.cetStreet.showError()
                binder.cetStreet.focusOnView()
                isValid = false
            }
        }

        if (binder.cetLocality.isEmpty()) {
            binder.cetLocality.showError()
            binder.cetLocality.focusOnView()
            isValid = false
        } else {
            if (!binder.cetLocality.text.toString()
                    .trim().isValidField(1, 1000, RegexFormat.ALPHA_NUMERIC_DASH6_APOSTROPH)
            ) {
                binder.cetLocality.setErrorText(getString(R.string.locality_format_error))
                binder.cetLocality.showError()
                binder.cetLocality.focusOnView()
                isValid = false
            }
        }

        // The place nickname, apartment and building fields are optional: empty values pass, and
        // filled values must match their pattern.
        if (!binder.cetPlaceNickname.isEmpty()) {
            if (!binder.cetPlaceNickname.text.toString().trim()
                    .isValidField(0, 38, RegexFormat.ALPHA_NUMERIC_DASH6_DOTS_APOSTROPH)
            ) {
                binder.cetPlaceNickname.setErrorText(getString(R.string.place_nickname_format_error))
                binder.cetPlaceNickname.showError()
                binder.cetPlaceNickname.focusOnView()
                isValid = false
            }
        }

        if (!binder.cetApartmentFloor.isEmpty()) {
            if (!binder.cetApartmentFloor.text.toString().trim()
                    .isValidField(0, 38, RegexFormat.ALPHA_NUMERIC_SPECIAL_3)
            ) {
                binder.cetApartmentFloor.setErrorText(getString(R.string.apartmentFloor_format_error))
                binder.cetApartmentFloor.showError()
                binder.cetApartmentFloor.focusOnView()
                isValid = false
            }
        }

        if (!binder.cetPlaceBuilding.isEmpty()) {
            if (!binder.cetPlaceBuilding.text.toString().trim()
                    .isValidField(0, 38, RegexFormat.ALPHA_NUMERIC_SPECIAL_3)
            ) {
                binder.cetPlaceBuilding.setErrorText(
                    getString(R.string.place_building_format_error))
                binder.cetPlaceBuilding.showError()
                binder.cetPlaceBuilding.focusOnView()
                isValid = false
            }
        }

        // Reset after all checks so that the next validation can scroll to its first error again.
        isAlreadyScrolled = false
        return isValid
    }

    /**
     * Scrolls only for the first call within a validation, using this view's top offset within its
     * parent.
     */
    private fun View.focusOnView() {
        if (!isAlreadyScrolled) {
            // Posted so the scroll runs after any pending layout pass, once the error views shown
            // by the checks above have taken their space.
            binder.scrollView.post {
                binder.scrollView.smoothScrollTo(0, this.top)
            }
            isAlreadyScrolled = true
        }
    }

    /**
     * Every exit, whether the close button, a successful save or finishing after a result, plays
     * the slide-down animation that pairs with the slide-up used in openForResult.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.no_change, R.anim.slide_out_down)
    }

    override fun onClickLocateMyPosition() {
        vm.locateMyPosition(this)
    }

    /**
     * Opens this app's details page in the system settings. The flag is raised first, so that
     * onResume re-checks the permission when the user comes back.
     */
    private fun openAppSettingsPermissions() {
        isComingBackFromSettings = true
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        } else {
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        }
        // NEW_TASK starts the settings screen in its own task rather than on top of this
        // activity's stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val uri: Uri = Uri.fromParts(
            "package",
            packageName, null
        )
        intent.data = uri
        startActivity(intent)
    }

    private fun showingErrorPermissionLocation() {
        binder.errorUpdateAddress.showInfo(
            getString(R.string.error_permission_location),
            "",
            R.drawable.ic_alert_error,
            true,
            null,
            CustomInformationsView.InfoStatus.ERROR
        )
    }

    private fun showingErrorGpsLocation() {
        binder.errorUpdateAddress.showInfo(
            getString(R.string.gps_error_activation),
            getString(R.string.settings),
            R.drawable.ic_alert_error,
            true,
            object : CustomInformationsView.InformationsViewCallBack {
                override fun onButtonClicked() {
                    val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    gpsActivityResult.launch(intent)
                }
            },
            CustomInformationsView.InfoStatus.ERROR
        )
    }

    /**
     * The permission re-check runs only once after a return from the app settings: if granted, the
     * location is fetched; otherwise the error banner is shown.
     */
    override fun onResume() {
        super.onResume()
        if (isComingBackFromSettings) {
            isComingBackFromSettings = false
            if (vm.checkLocationPermission(this)) {
                vm.gettingLocation(this)
            } else {
                showingErrorPermissionLocation()
            }
        }
        // The form view is tracked with typeForm on every resume, including returns from settings
        // or from other screens.
        NgTagsRepository.trackAddressForm(typeForm)
    }

    /**
     * Handles only LOCATION_REQUEST_CODE; other request codes are passed to super and otherwise
     * ignored.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            LOCATION_REQUEST_CODE -> {
                // An empty result array, which Android delivers when the request is interrupted,
                // counts as a denial.
                if (grantResults.isNotEmpty() &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED
                ) {
                    Log.d(TAG, "Permission has been granted by user")
                    vm.gettingLocation(this)
                    SecurePreferences.getInstance(this).saveString(
                            this,
                            "permission_location",
                            AskingPermissionState.ALLOW_PERMISSION.toString())
                } else {
                    Log.d(TAG, "Permission has been denied by user")
                    showingErrorPermissionLocation()
                    // After a denial, the rationale check returning true means the system can
                    // still ask again, so DENY_PERMISSION is stored. False means the user chose
                    // not to be asked again, so the never-ask state is stored. Both states are
                    // kept on vm and in SecurePreferences under "permission_location".
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            this,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        )
                    ) {
                        vm.askingPermissionState = AskingPermissionState.DENY_PERMISSION
                        SecurePreferences.getInstance(this).saveString(
                        this,
                        "permission_location",
                        AskingPermissionState.DENY_PERMISSION.toString())
                    } else {
                        vm.askingPermissionState = AskingPermissionState.DENY_AND_NEVER_ASKING_AGAIN_PERMISSION
                        SecurePreferences.getInstance(this).saveString(
                        this,
                        "permission_location",
                        AskingPermissionState.DENY_AND_NEVER_ASKING_AGAIN_PERMISSION.toString())
                    }
                }
            }
        }
    }

    /**
     * Clearing the postal code resets everything that depends on it: autocomplete turns off, the
     * city and street are emptied, their military lock and overlays are removed, and the errors
     * are hidden.
     */
    override fun onClearField(id: Int) {
        if (id == binder.cetPostalCode.id) {
            activateAutoComplete = false
            binder.cetPostalCode.hideError()
            binder.cetLocality.clear()
            binder.cetStreet.clear()
            binder.cetLocality.isEnabled = true
            binder.vDisableLocality.hide()
            binder.cetStreet.isEnabled = true
            binder.vDisableStreet.hide()
            binder.cetLocality.hideError()
            binder.cetStreet.hideError()
        }
    }

    /**
     * Spinner callback, also fired by the setItem calls in the prefill and GPS paths.
     */
    override fun onItemSelected() {
        // The first selection clears nothing, so the initial setup keeps prefilled values. A later
        // change clears the optional fields, and also the postal code, city and street unless
        // inside the GPS window.
        if (binder.spCountry.isFirstSelection.not()) {
            if (useGPS.not()) {
                binder.cetPostalCode.clear()
                binder.cetLocality.clear()
                binder.cetStreet.clear()
            }
            binder.cetPlaceNickname.clear()
            binder.cetApartmentFloor.clear()
            binder.cetPlaceBuilding.clear()
            binder.updateAddressContainer.clearFocus()
        }
        // The postal code keyboard and length depend on the country: France gets a phone-style
        // keypad limited to 5 characters, any other country free text up to 20.
        if (SercaUtils.isFrance(binder.spCountry.country)) {
            binder.cetPostalCode.setInputType(CustomEditText.Type.PHONE)
            binder.cetPostalCode.setMaxLength(5)
        } else {
            binder.cetPostalCode.setInputType(CustomEditText.Type.TEXT)
            binder.cetPostalCode.setMaxLength(20)
        }
        hideSoftKeyboard(this)
    }

    /**
     * customLoader is lateinit. hideLoader does nothing until showLoader or showLoader(title) has
     * run in this instance.
     */
    fun showLoader() {
        // if the fragment was already showing we shouldn't recreate it and cause a screen blink
        val customLoaderFragment = supportFragmentManager.findFragmentByTag("CustomLoaderFragment")
        // Reuses the loader only when the fragment found under the tag is the same instance this
        // activity created and is visible; in every other case a new one is created and shown.
        if (customLoaderFragment != null) {
            if (::customLoader.isInitialized && customLoaderFragment === customLoader && customLoaderFragment.isVisible) {
                return
            }
        }
        customLoader = CustomLoader.newInstance()
        customLoader.show(supportFragmentManager, "CustomLoaderFragment")
    }

    /**
     * This variant always creates a new loader and does not check for one already showing; it
     * replaces the reference that hideLoader dismisses.
     */
    fun showLoader(title: String) {
        customLoader = CustomLoader.newInstance(title)
        customLoader.show(supportFragmentManager, "CustomLoaderFragment")
    }

    /**
     * Dismisses only the loader most recently stored in customLoader.
     */
    fun hideLoader() {
        if (::customLoader.isInitialized) {
            customLoader.dismiss()
        }
    }

    /**
     * Draws a yellow status bar and pushes the header content down by an estimated status bar
     * height, keeping the other paddings.
     */
    private fun includeStatusBarView(activity: AppCompatActivity, toolbar: View) {
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, R.color.yellow_FFE70C)
        toolbar.setPadding(
            toolbar.paddingLeft,
            getStatusBarHeight(activity),
            toolbar.paddingRight,
            toolbar.paddingBottom
        )
    }

    /**
     * Estimates the status bar as 25 dp converted to pixels and rounded up. For example, a density
     * of 2.75 gives 68.75, which becomes 69 px.
     */
    private fun getStatusBarHeight(activity: AppCompatActivity): Int {
        val statusBarHeightDp = activity.resources.displayMetrics.density
        return ceil((25 * statusBarHeightDp).toDouble()).toInt()
    }

    /**
     * Combines the selected civility and the trimmed first and last names with the given address,
     * then submits it according to typeForm. Offline, or for any other typeForm value, nothing is
     * sent and no loader is shown.
     */
    override fun onValidateSerca(enteredAddress: SercaAddress) {
        val address = vm.buildingAddressViewState(
            binder.crgMrsMr,
            binder.cetFirstName.text.toString().trim(),
            binder.cetLastName.text.toString().trim(),
            enteredAddress
        )
        // Delivery uses setDeliveryAddress and Recipient uses setBillingAddress; their success
        // observers both finish the activity with the same result extras.
        if (typeForm == TypeForm.Delivery) {
            if (isInternetAvailable(this)) {
                showLoader()
                vm.setDeliveryAddress(address)
            }
        } else if (typeForm == TypeForm.Recipient) {
            if (isInternetAvailable(this)) {
                showLoader()
                vm.setBillingAddress(address)
            }
        }
    }

    /**
     * Reached only when the address error is "onRefreshTokenFailed"; the loader stays up while
     * vm.disconnectUser runs.
     */
    private fun disconnectedUser(){
        showLoader()
        vm.disconnectUser(this)
    }

    override fun onSercaEntryClicked(clickedEntry: Entry) {
        // nothing to implement
    }

    private fun getLayoutResource(): Int {
        return R.layout.activity_update_address
    }

    /**
     * The extra keys are shared with callers that read the result. LOCATION_REQUEST_CODE is
     * matched in onRequestPermissionsResult.
     */
    companion object {
        const val TAG = "UpdateAddressActivity"
        const val TYPE_FORM = "type_form"
        const val ADDRESS = "address"
        const val LOCATION_REQUEST_CODE = 1011
        const val OPEN_ACTIVITY_REQUEST_CODE = 1111
        const val SERCA_ADDRESS = "serca_address"

        /**
         * The context must be a BaseActivity, because it is cast to start the activity for a
         * result; the result then arrives there with OPEN_ACTIVITY_REQUEST_CODE. A null address is
         * allowed, and the form then starts empty.
         */
        fun openForResult(
            context: Context,
            typeForm: TypeForm,
            address: AddressViewState?
        ) {
            val intent = Intent(context, UpdateAddressActivity::class.java)
            intent.putExtra(TYPE_FORM, typeForm)
            intent.putExtra(ADDRESS, address)
            (context as BaseActivity).startActivityForResult(intent, OPEN_ACTIVITY_REQUEST_CODE)
            // The slide-up entry animation is applied to the calling activity right after the
            // launch, and pairs with the slide-down in finish.
            context.overridePendingTransition(R.anim.slide_in_up, R.anim.no_change)
        }
    }
}
