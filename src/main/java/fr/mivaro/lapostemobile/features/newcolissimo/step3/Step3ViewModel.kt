/*
 * Runs the sender-address step of a parcel order. It turns the device location into an address,
 * checks the form fields as they change, links street suggestions to a PlacesViewModel and sorts
 * postal codes into view states. It also writes the entered address into the shared order at
 * ColissimoManager.colissimo. Results reach the screen through LiveData fields, mostly
 * updateAddressViewState, which location callbacks, Rx subscriptions and coroutines post to.
 * onEntryScreen must run before gettingLocation, and initPredictiveAutoComplete before
 * renderPlaces, because they set the lateinit fields those paths read. getMailboxEligibility and
 * addMessageInfoPullToList read the stored sender address, so they only see what
 * saveColissimoAddress or updateColissimoAddress wrote earlier.
 */
package fr.mivaro.lapostemobile.features.newcolissimo.step3

import android.annotation.SuppressLint
import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.AdapterView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.libraries.places.api.Places
import com.jakewharton.rxbinding4.widget.textChanges
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.api.remote.repository.ColissimoRepo
import fr.mivaro.lapostemobile.api.utils.Status
import fr.mivaro.lapostemobile.databinding.FragmentColiThirdStepAlertBinding
import fr.mivaro.lapostemobile.databinding.FragmentColiThirdStepFormBinding
import fr.mivaro.lapostemobile.features.custom.CustomPhoneNumber
import fr.mivaro.lapostemobile.features.newcolissimo.ColissimoManager
import fr.mivaro.lapostemobile.features.newcolissimo.domain.mapper.DepositModesListNetworkToDomainMapper
import fr.mivaro.lapostemobile.features.newcolissimo.domain.models.AddressHelper
import fr.mivaro.lapostemobile.features.newcolissimo.domain.models.Civility
import fr.mivaro.lapostemobile.features.newcolissimo.domain.models.Colissimo
import fr.mivaro.lapostemobile.features.newcolissimo.domain.models.ColissimoAddress
import fr.mivaro.lapostemobile.features.newcolissimo.domain.models.DepositMode
import fr.mivaro.lapostemobile.features.newcolissimo.domain.models.DepositModeColis
import fr.mivaro.lapostemobile.features.newcolissimo.domain.models.MailboxEligibility
import fr.mivaro.lapostemobile.features.newcolissimo.utils.stripAccents
import fr.mivaro.lapostemobile.features.payment.PostCodeViewState
import fr.mivaro.lapostemobile.features.payment.UpdateAddressViewState
import fr.mivaro.lapostemobile.features.places.PlacesViewModel
import fr.mivaro.lapostemobile.features.places.PlacesViewState
import fr.mivaro.lapostemobile.globals.BaseViewModel
import fr.mivaro.lapostemobile.sercadia.SercaUtils
import fr.mivaro.lapostemobile.sercadia.domain.SercaAddress
import fr.mivaro.lapostemobile.sercadia.domain.SercaCivility
import fr.mivaro.lapostemobile.sercadia.isValidPostalCode
import fr.mivaro.lapostemobile.ui.edittext.CustomAutoCompleteText
import fr.mivaro.lapostemobile.ui.edittext.CustomEditText
import fr.mivaro.lapostemobile.ui.radiogroup.CustomRadioGroup
import fr.mivaro.lapostemobile.ui.spinnerwithtwoholder.CustomSpinnerWithTwoHolder
import fr.mivaro.lapostemobile.ui.utils.hideKeyboard
import fr.mivaro.lapostemobile.utils.MultipleLiveEvent
import fr.mivaro.lapostemobile.utils.adapters.AutoCompleteAdapter
import fr.mivaro.lapostemobile.utils.address.AddressViewState
import fr.mivaro.lapostemobile.utils.extensions.hide
import fr.mivaro.lapostemobile.utils.extensions.show
import fr.mivaro.lapostemobile.utils.getStringResourceByName
import fr.mivaro.lapostemobile.utils.isGpsLocationActive
import fr.mivaro.lapostemobile.utils.isInternetAvailable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.launch
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Extends BaseViewModel, whose compositeDisposableRxjava3 holds the form-validation subscription.
 * Views come in as parameters; the listeners and the handlerForm callback registered here keep the
 * views they capture.
 */
class Step3ViewModel : BaseViewModel() {

    /**
     * Gates the places lookup in handlerForm. It becomes true only for an OrdinaryPostalCode state
     * or through setActivateAutoComplete. It becomes false for military or wrong codes and in
     * clearPostalCode.
     */
    private var activateAutoComplete = false

    /**
     * Created in initPredictiveAutoComplete; handlerForm and renderPlaces both write suggestions
     * into it. A ContentPlaces state rendered before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var autoSuggestAdapter: AutoCompleteAdapter
    /**
     * Assigned just after the TextWatcher is attached in initPredictiveAutoComplete. The watcher
     * reads it only when the street text changes, so a change must not fire between those two
     * statements.
     */
    private lateinit var handlerForm: Handler
    /**
     * Message code used both to cancel and to schedule a lookup, so at most one delayed lookup is
     * pending at a time.
     */
    private val TRIGGER_AUTO_COMPLETE = 100
    /**
     * Debounce in milliseconds: keys typed 100 ms apart keep pushing the lookup back, and it fires
     * 300 ms after the last key.
     */
    private val AUTO_COMPLETE_DELAY: Long = 300

    /**
     * Internal var, so code in the same module can replace the repository that getDepositModes and
     * getMailboxEligibility call.
     */
    internal var colissimoRepository = ColissimoRepo()

    /**
     * Holds the mapped deposit modes from the last successful getDepositModes; null after
     * clearLiveData.
     */
    val depositModesListLiveData = MutableLiveData<List<DepositMode>?>()
    /**
     * Set to true when the deposit-mode call fails or succeeds without data; null after
     * clearLiveData.
     */
    val depositModesListErrorLiveData = MutableLiveData<Boolean?>()
    /**
     * Holds the mapped eligibility when the call succeeds with a pickingDate; null after
     * clearLiveData.
     */
    val mailboxEligibilityLiveData = MutableLiveData<MailboxEligibility?>()
    /**
     * Set to true when the eligibility call fails, returns no data or returns no pickingDate.
     */
    val mailboxEligibilityErrorLiveData = MutableLiveData<Boolean?>()
    /**
     * Single channel for location, postal-code and form-validity states. It is written with
     * postValue, so location listeners and Rx callbacks can post to it from any thread.
     */
    var updateAddressViewState = MultipleLiveEvent<UpdateAddressViewState?>()
    /**
     * Set to true when a postal code needs the remote check and there is no network.
     */
    val errorInternet = MutableLiveData<Boolean?>()

    private lateinit var fusedLocationClient: FusedLocationProviderClient

    private lateinit var geocoder: Geocoder

    /**
     * Must be called before gettingLocation, which reads both lateinit fields. The geocoder uses
     * the device's default locale, so the address text follows the device language.
     */
    fun onEntryScreen(activity: AppCompatActivity) {
        // location
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(activity)
        geocoder = Geocoder(activity, Locale.getDefault())
    }

    /**
     * Checks network first, then GPS, and posts one state for the first that is missing. The
     * location permission must already be granted, because the lint check is suppressed and
     * nothing checks it here.
     */
    @SuppressLint("MissingPermission")
    fun gettingLocation(activity: AppCompatActivity) {
        val hasInternet = isInternetAvailable(activity)
        if (hasInternet) {
            val locationIsAvailable = isGpsLocationActive(activity)
            if (locationIsAvailable) {
                // Loading is posted before the request. The failure paths clear it through
                // errorGettingLocation; the success path posts FetchingAddress.
                updateAddressViewState.postValue(UpdateAddressViewState.Loading)
                // High-accuracy request limited to one update. It makes the provider compute a
                // fresh fix; the callback ignores the update, and the position is read through
                // lastLocation.
                val mLocationRequest: LocationRequest = LocationRequest.create().apply {
                    interval = 60000
                    numUpdates = 1
                    fastestInterval = 5000
                    priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                }
                val mLocationCallback = object : LocationCallback() {}
                requestLocationUpdates(mLocationCallback, mLocationRequest, isLastTry = false)
            } else {
                updateAddressViewState.postValue(UpdateAddressViewState.ShowingGpsSettings)
            }
        } else {
            updateAddressViewState.postValue(UpdateAddressViewState.ErrorInternet)
        }
    }

    /**
     * Registers the update request, then reads lastLocation right away and geocodes it to one
     * address. A null location is retried once after 2000 ms. Each attempt registers the request
     * again with the same callback.
     */
    @SuppressLint("MissingPermission")
    private fun requestLocationUpdates(
        callback: LocationCallback,
        mLocationRequest: LocationRequest,
        isLastTry: Boolean
    ) {
        val client = fusedLocationClient
        client.requestLocationUpdates(mLocationRequest, callback, null)
        // The success and failure listeners run on the main thread by default for Play services
        // tasks, so the blocking geocoder branch runs there too.
        client.lastLocation
            .addOnSuccessListener { location ->
                if (location != null) {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                        // From API 33 the geocoder answers through a listener instead of blocking.
                        // The result is posted to the main looper before the address is built. A
                        // geocoder that fails or is unavailable answers through onError.
                        geocoder.getFromLocation(location.latitude, location.longitude, 1, object : Geocoder.GeocodeListener {
                            override fun onGeocode(addresses: MutableList<Address>) {
                                // An empty list means no address matched the coordinates, which is
                                // reported as a location error.
                                if (addresses.isNotEmpty()) {
                                    Handler(Looper.getMainLooper()).post {
                                        // Only the first and only requested result is mapped into
                                        // the address shown in the form.
                                        val address = AddressHelper.getAddressFromGeocode(addresses[0])
                                        updateAddressViewState.postValue(UpdateAddressViewState.FetchingAddress(address))
                                    }
                                } else {
                                    errorGettingLocation()
                                }
                            }

                            override fun onError(errorMessage: String?) {
                                errorGettingLocation()
                            }
                        })
                    } else {
                        // Before API 33 this call blocks the thread running the success listener
                        // until the geocoder answers. An I/O error, or a null or empty result, is
                        // treated as a failure.
                        val addresses = try {
                            geocoder.getFromLocation(location.latitude, location.longitude, 1)
                        } catch (e: IOException) {
                            null
                        }
                        if (!addresses.isNullOrEmpty()) {
                            val address = AddressHelper.getAddressFromGeocode(addresses[0])
                            updateAddressViewState.postValue(UpdateAddressViewState.FetchingAddress(address))
                        } else {
                            errorGettingLocation()
                        }
                    }
                } else {
                    // The first null location waits 2 s for the provider to produce a fix. A null
                    // on the second attempt ends with an error, so each gettingLocation call makes
                    // at most two attempts.
                    if (isLastTry) {
                        errorGettingLocation()
                    } else {
                        val handler = Handler(Looper.getMainLooper())
                        // The retry calls this method again with isLastTry set to true, reusing
                        // the same request and callback.
                        handler.postDelayed(
                            { requestLocationUpdates(callback, mLocationRequest, isLastTry = true) },
                            2000
                        )
                    }
                }
            }
            .addOnFailureListener {
                // A failed lastLocation task is reported like a missing address, with no retry.
                errorGettingLocation()
            }
    }

    /**
     * Shared by every failure branch: it first clears the loader posted in gettingLocation, then
     * reports the error.
     */
    private fun errorGettingLocation() {
        updateAddressViewState.postValue(UpdateAddressViewState.HideLoading)
        updateAddressViewState.postValue(UpdateAddressViewState.ErrorGettingLocation)
    }

    fun getDepartureCountry(): String {
        // Returns an empty string when no departure country has been chosen yet.
        return ColissimoManager.colissimo.departureCountry?.name ?: ""
    }

    /**
     * combineLatest emits only after all nine sources have emitted once, then again on each change
     * of any source. FormValidityFunction(citySpinner) turns the latest values into one Boolean,
     * posted as ValidateFields. Each call adds another subscription to the BaseViewModel
     * composite.
     */
    fun setObservableValidationForm(
        companyNameObservable: Observable<CharSequence>,
        genderObservable: Observable<Int>,
        firstNameObservable: Observable<CharSequence>,
        lastNameObservable: Observable<CharSequence>,
        postalCodeObservable: Observable<CharSequence>,
        streetObservable: Observable<CharSequence>,
        cityObservable: Observable<CharSequence>,
        phoneNumberObservable: Observable<CharSequence>,
        isExpeditorAddressPro: Observable<Boolean>,
        citySpinner: CustomSpinnerWithTwoHolder,
    ) {
        compositeDisposableRxjava3.add(
            Observable.combineLatest(
                companyNameObservable,
                genderObservable,
                firstNameObservable,
                lastNameObservable,
                postalCodeObservable,
                streetObservable,
                cityObservable,
                phoneNumberObservable,
                isExpeditorAddressPro,
                FormValidityFunction(citySpinner)
            ).subscribe { isValidate: Boolean ->
                updateAddressViewState.postValue(UpdateAddressViewState.ValidateFields(isValidate))
            }
        )
    }

    fun getTextChangesObservable(formEditTextLayout: CustomEditText): Observable<CharSequence> {
        // textChanges emits the current text on subscribe. TextChangesConsumer runs on every
        // change because doOnNext comes before debounce, while validation only sees text that
        // stayed the same for 1000 ms. debounce runs on a computation thread, so observeOn brings
        // values back to the main thread.
        return formEditTextLayout.editText.textChanges()
            .doOnNext(TextChangesConsumer(formEditTextLayout, this))
            .debounce(1000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Maps a stored civility code to the radio position used by updateFormSenderAddressOrFromCart.
     */
    fun getSelectedPosition(selectedItemCode: String): Int {
        return Civility.getSelectedPosition(selectedItemCode)
    }

    /**
     * Maps the visible civility label to the code that saveColissimoAddress stores.
     */
    fun getSelectedCode(selectedItemText: String): String {
        return Civility.getSelectedCode(selectedItemText)
    }

    /**
     * Sets up street suggestions. The dropdown filters from 2 characters, but a network lookup
     * needs 3 non-space characters (canCallPredictions) and activateAutoComplete. The query is
     * locality, a space, then street; for example locality "Lyon" and street "12 rue" send "Lyon
     * 12 rue". The country ISO code comes from the lowercased country name.
     */
    fun initPredictiveAutoComplete(
        context: Context,
        cetStreet: CustomAutoCompleteText,
        cetLocality: CustomEditText,
        spCountry: CustomSpinnerWithTwoHolder,
        placesViewModel: PlacesViewModel
    ) {

        autoSuggestAdapter = AutoCompleteAdapter(context, android.R.layout.simple_dropdown_item_1line)
        cetStreet.autoComplete.threshold = 2
        cetStreet.autoComplete.setAdapter(autoSuggestAdapter)

        cetStreet.autoComplete.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable) {}

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            // Every change cancels the pending lookup and schedules a new one, which is how
            // AUTO_COMPLETE_DELAY works as a debounce.
            override fun onTextChanged(cs: CharSequence, arg1: Int, arg2: Int, arg3: Int) {
                handlerForm.removeMessages(TRIGGER_AUTO_COMPLETE)
                handlerForm.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE, AUTO_COMPLETE_DELAY)
            }
        })
        // Handler built from a callback with no explicit Looper, so it binds to the calling
        // thread's looper; this method must run on a looper thread such as the main thread.
        handlerForm = Handler {
            if (it.what == TRIGGER_AUTO_COMPLETE) {

                // canCallPredictions -> HAS MIN 3 CHAR
                if (activateAutoComplete && canCallPredictions(cetStreet.getAutoCompleteText())) {
                    placesViewModel.getPlacesBySdk(
                        input = cetLocality.text + " " + cetStreet.getAutoCompleteText(),
                        countryIso = SercaUtils.getIsoCodeFromCountryName(
                            spCountry.currentName.lowercase(Locale.getDefault())
                        )
                    )
                } else {
                    // Clears the dropdown when lookups are off or the text is too short, so old
                    // suggestions from an earlier query are not shown.
                    autoSuggestAdapter.setData(arrayListOf())
                }
            }

            // Returning false lets the message go on to Handler.handleMessage, which does nothing
            // by default.
            false
        }
    }

    fun renderPlaces(
        placesViewState: PlacesViewState,
        cetStreet: CustomAutoCompleteText,
        cetLocality: CustomEditText,
        cetPostalCode: CustomEditText,
    ) {

        // The spinner is turned on for place lookups and off on their result or error. The detail
        // states only fill fields through fetchingPlace; their loading and error cases change
        // nothing.
        when (placesViewState) {
            is PlacesViewState.LoadingPlaces -> {
                cetStreet.isLoading(true)
            }
            is PlacesViewState.LoadingPlaceDetail -> {
            }
            is PlacesViewState.ContentPlaces -> {
                cetStreet.isLoading(false)
                autoSuggestAdapter.setData(placesViewState.places)
            }
            is PlacesViewState.ContentPlaceDetail -> {
                fetchingPlace(placesViewState.placeDetail, cetStreet, cetLocality, cetPostalCode)
            }
            is PlacesViewState.ErrorPlaces -> {
                cetStreet.isLoading(false)
            }
            is PlacesViewState.ErrorPlaceDetail -> {
            }
        }
    }

    /**
     * Copies a chosen place into the form, writing only non-empty values that differ from the
     * current text. Locality is compared case-insensitively, so place "PARIS" leaves a field
     * holding "Paris" unchanged; postal codes are compared exactly. The street field gets
     * place.streetNumber.
     */
    private fun fetchingPlace(
        place: AddressViewState,
        cetStreet: CustomAutoCompleteText,
        cetLocality: CustomEditText,
        cetPostalCode: CustomEditText
    ) {
        if (place.streetNumber.isNotEmpty()) {
            cetStreet.text = place.streetNumber
        }
        if (!place.locality.isNullOrEmpty()) {
            if (place.locality!!.lowercase(Locale.getDefault()) != cetLocality.text.lowercase(Locale.getDefault())) {
                cetLocality.text = place.locality!!
            }
        }
        if (place.postalCode.isNotEmpty()) {
            if (place.postalCode != cetPostalCode.text) {
                cetPostalCode.text = place.postalCode
            }
        }
    }

    fun canCallPredictions(autoCompleteText: String): Boolean {
        // Removes all whitespace before counting: "1 r" becomes "1r" (2, no lookup) and "12 ru"
        // becomes "12ru" (4, lookup).
        val withOutSpace = autoCompleteText.replace("\\s".toRegex(), "")
        return withOutSpace.length >= 3
    }

    fun initGooglePlaces(context: Context, placesViewModel: PlacesViewModel, activity: AppCompatActivity) {
        // Reads the key by resource name; the !! throws when no such string resource exists.
        val apiKey = getStringResourceByName("google_maps_api_key", context)!!
        // Initialize places
        if (!Places.isInitialized()) {
            Places.initialize(context, apiKey)
        }

        placesViewModel.initializePlaces(activity)
    }

    /**
     * Acts when the postal-code field loses focus. The text is sorted into a PostCodeViewState,
     * and each state sets which fields are enabled, the blocking overlays, field errors and the
     * autocomplete gate. Setting this listener replaces any earlier focus listener on that edit
     * text.
     */
    fun initPostCodeFocusListener(
        cetPostalCode: CustomEditText,
        cetLocality: CustomEditText,
        cetStreet: CustomAutoCompleteText,
        spCountry: CustomSpinnerWithTwoHolder,
        vDisableLocality: View,
        vDisableStreetNumber: View,
        context: Context
    ) {

        cetPostalCode.editText.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {

                val postalCodeViewState = getPostCodeViewState(context, spCountry.currentName, cetPostalCode.text)

                when (postalCodeViewState) {
                    is PostCodeViewState.OrdinaryPostalCode -> {
                        vDisableLocality.hide()
                        vDisableStreetNumber.hide()
                        activateAutoComplete = true

                        cetLocality.isEnabled = true
                        cetStreet.isEnabled = true

                        cetLocality.hideError()
                        cetStreet.hideError()
                        cetPostalCode.hideError()

                        updateAddressViewState.postValue(UpdateAddressViewState.LoadingPostCode)
                    }

                    is PostCodeViewState.MilitaryPostalCode -> {
                        // Military codes fix locality and street to resource strings and lock
                        // them. A field is written only if it differs, and the overlays are shown
                        // over both fields.
                        activateAutoComplete = false

                        if (cetLocality.text != context.getString(R.string.military_address_locality)) {
                            cetLocality.text = context.getString(R.string.military_address_locality)
                        }
                        if (cetStreet.text != context.getString(R.string.military_address)) {
                            cetStreet.text = context.getString(R.string.military_address)
                        }
                        cetLocality.isEnabled = false
                        cetStreet.isEnabled = false

                        cetPostalCode.hideError()
                        // Clearing focus drops the caret, since the focus is no longer needed once
                        // the code is accepted.
                        cetPostalCode.clearFocus()

                        vDisableLocality.show()
                        vDisableStreetNumber.show()
                    }

                    is PostCodeViewState.CheckWsColiOrdinaryPostalCode -> {

                        // Loading is posted before the network check; without network, HideLoading
                        // cancels it and errorInternet tells the screen why.
                        updateAddressViewState.postValue(UpdateAddressViewState.Loading)
                        val hasInternet = isInternetAvailable(context)
                        if (hasInternet) {

                            // The remote check runs in viewModelScope, so it stops when the view
                            // model is cleared; the views passed here are used after the launch.
                            viewModelScope.launch {
                                checkPostCodeFocus(
                                    viewModel = this@Step3ViewModel,
                                    spCountry = spCountry,
                                    cetPostalCode = cetPostalCode,
                                    context = context,
                                    cetLocality = cetLocality,
                                    vDisableLocality = vDisableLocality,
                                    cetStreet = cetStreet,
                                    vDisableStreetNumber = vDisableStreetNumber
                                )
                            }
                        } else {
                            updateAddressViewState.postValue(UpdateAddressViewState.HideLoading)
                            errorInternet.postValue(true)
                        }
                    }

                    is PostCodeViewState.WrongPostalCode -> {

                        // A wrong code removes the overlays and leaves fields editable. Lookups
                        // stay off until the code is corrected, and the message comes from the
                        // state itself.
                        vDisableLocality.hide()
                        vDisableStreetNumber.hide()
                        activateAutoComplete = false

                        cetPostalCode.setErrorText(postalCodeViewState.error)
                        cetPostalCode.showError()
                    }

                    is PostCodeViewState.InternationalCountry -> {
                        // International codes change no field state; only a log line is written.
                        Log.e("type", "Interantional postal code")
                    }
                }
            }
        }
    }

    /**
     * Checks run in order: blank, France, "AD" ISO code, then anything else. trim with <= ' ' also
     * strips control characters. The French branch works on the untrimmed text, so "75001 " (6
     * characters) is rejected for length, and "7500" is too. "00100" and "00200" give
     * MilitaryPostalCode, and other 5-character codes go to isValidPostalCode.
     */
    fun getPostCodeViewState(
        context: Context,
        countryName: String,
        postCode: String
    ): PostCodeViewState {

        val isEmptyPostCode = postCode.trim { it <= ' ' }.isEmpty()
        val isFrance = SercaUtils.isFrance(countryName)
        val isoCode = SercaUtils.getIsoCodeFromCountryName(countryName)

        // For ISO code "AD", only these seven exact strings pass, to InternationalCountry; the
        // comparison is case-sensitive, so "ad100" is rejected.
        val stringsListToExclude = listOf("AD100", "AD200", "AD300", "AD400", "AD500", "AD600", "AD700")

        when {
            isEmptyPostCode -> return PostCodeViewState.WrongPostalCode(
                "${context.getString(R.string.enter_valid_postal_code)}"
            )
            isFrance -> {
                if (postCode.isNotEmpty() && postCode.length != 5) {
                    return PostCodeViewState.WrongPostalCode(
                        "${context.getString(R.string.enter_valid_postal_code)}"
                    )
                } else if (postCode == "00100" || postCode == "00200") {
                    return PostCodeViewState.MilitaryPostalCode
                } else {
                    return if (isValidPostalCode(countryName, postCode)) {
                        PostCodeViewState.CheckWsColiOrdinaryPostalCode
                    } else {
                        PostCodeViewState.WrongPostalCode(
                            "${context.getString(R.string.postal_code_format_error)}"
                        )
                    }
                }
            }
            isoCode == "AD" && !stringsListToExclude.contains(postCode) ->
                return PostCodeViewState.WrongPostalCode(
                    context.getString(R.string.alert_code_postal_ad)
                )
            else -> return PostCodeViewState.InternationalCountry
        }
    }

    /**
     * Lets the screen open or close the lookup gate outside the focus listener.
     */
    fun setActivateAutoComplete(activateAutoComplete: Boolean) {
        this.activateAutoComplete = activateAutoComplete
    }

    /**
     * The tapped row position indexes placesViewModel.predictions, so adapter rows must keep the
     * order of that list. The primary text is shown without style spans. The detail request
     * answers later as ContentPlaceDetail in renderPlaces.
     */
    fun cetStreetClickListener(cetStreet: CustomAutoCompleteText, placesViewModel: PlacesViewModel) {
        cetStreet.autoComplete.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            cetStreet.autoComplete.dismissDropDown()
            cetStreet.autoComplete.clearFocus()
            cetStreet.setAutoCompleteText(
                placesViewModel.predictions[position].getPrimaryText(null).toString())
            placesViewModel.getPlaceDetailsBySdk(placesViewModel.predictions[position].placeId)
            hideKeyboard(cetStreet)
        }
    }

    fun clearPostalCode(
        cetPostalCode: CustomEditText,
        cetLocality: CustomEditText,
        cetStreet: CustomAutoCompleteText,
        cetCitySpinner: CustomSpinnerWithTwoHolder,
        vDisableLocality: View,
        vDisableStreetNumber: View
    ) {
        // Undoes what a military or earlier code set. Lookups stay off until the next ordinary
        // code, and both fields are emptied and enabled again.
        activateAutoComplete = false

        cetPostalCode.hideError()
        cetLocality.show()
        cetLocality.clear()
        cetStreet.clear()
        cetLocality.isEnabled = true
        cetStreet.isEnabled = true
        cetLocality.hideError()
        cetStreet.hideError()
        cetCitySpinner.hide()
        vDisableLocality.hide()
        vDisableStreetNumber.hide()
    }

    /**
     * Keeps duplicates and sorts by natural String order, which is case-sensitive: ["Nice",
     * "Antibes", "Nice"] gives ["Antibes", "Nice", "Nice"].
     */
    fun getListCityFromAddress(list: List<SercaAddress>): MutableList<String> {
        return list.map { it.city }
            .sorted()
            .toMutableList()
    }

    /**
     * Street, postal code and locality must be non-null, because the !! operators throw otherwise.
     * Floor and building may be null and stay null. A missing radio group leaves civility as None.
     */
    fun buildingAddress(
        crgMrsMr: CustomRadioGroup?,
        cetStreet: CustomAutoCompleteText?,
        cetPostalCode: CustomEditText?,
        cetLocality: String?,
        cetApartmentFloor: CustomEditText?,
        country: String,
        cetPlaceBuilding: CustomEditText?
    ): SercaAddress {

        var sercaCivility: SercaCivility = SercaCivility.None
        crgMrsMr?.let {
            sercaCivility = fetchingSercaCivility(it)
        }

        val street = cetStreet?.text!!.trim()
        val postCode = cetPostalCode?.text!!.trim()
        val city = cetLocality!!.trim()
        val buildingOrService = cetPlaceBuilding?.text?.trim()
        val apart = cetApartmentFloor?.text?.trim()

        return SercaAddress(
            street = street,
            postalCode = postCode,
            city = city,
            apartment = apart,
            civility = sercaCivility,
            country = country,
            building = buildingOrService
        )
    }

    private fun fetchingSercaCivility(crgMrsMr: CustomRadioGroup): SercaCivility {
        // Civility comes from the selected radio position, so the group's item order must match
        // SercaCivility's mapping.
        return SercaCivility.fetchingSercaCivility(crgMrsMr.selectedItemPosition)
    }

    /**
     * Writes straight into the shared senderAddress. Non-null sercaAddress values replace the
     * typed street, postal code, city, country, building and, for private senders, floor. A
     * professional address keeps the company name and clears the floor; a private one does the
     * reverse.
     */
    fun saveColissimoAddress(
        isProAddressChecked: Boolean,
        companyNameText: String,
        civilityText: String,
        firstnameText: String,
        lastnameText: String,
        countryText: String,
        streetNumberText: String,
        postalCodeText: String,
        cityText: String,
        placeSaidOrPostBoxText: String,
        phoneNumberText: String,
        buildingText: String,
        appartementFloorText: String,
        digicodeText: String,
        sercaAddress: SercaAddress? = null

    ) {
        ColissimoManager.colissimo.senderAddress.apply {
            this.isProfessionnal = isProAddressChecked

            if (isProAddressChecked) {
                companyName = stripAccents(companyNameText.trim())
                appartementFloor = ""
            } else {
                companyName = ""
                appartementFloor = stripAccents(
                    if (sercaAddress != null) sercaAddress.apartment else appartementFloorText.trim()
                )
            }

            civility = getSelectedCode(civilityText.trim())
            firstname = stripAccents(firstnameText.trim())
            lastname = stripAccents(lastnameText.trim())
            country = sercaAddress?.country ?: countryText.trim()
            streetNumber = stripAccents(sercaAddress?.street ?: streetNumberText.trim())
            postalCode = stripAccents(sercaAddress?.postalCode ?: postalCodeText.trim())
            // Hyphens become spaces before accents are stripped, so "Aix-en-Provence" is stored as
            // "Aix en Provence".
            city = stripAccents(sercaAddress?.city?.replace("-", " ") ?: cityText.trim().replace("-", " "))
            placeSaidOrPostBox = stripAccents(placeSaidOrPostBoxText.trim())
            // The phone number is only trimmed here; updateColissimoAddress later replaces it with
            // the E.164 form.
            phoneNumber = phoneNumberText.trim()
            building = stripAccents(if (sercaAddress != null) sercaAddress.building else buildingText.trim())
            digicode = stripAccents(digicodeText.trim())
        }
    }

    /**
     * Read on each access, so it always reflects the latest writes to the shared order.
     */
    val senderAddress: ColissimoAddress get() {
        return ColissimoManager.colissimo.senderAddress
    }

    /**
     * Builds multi-line text joined with the platform line separator; each later line is preceded
     * by a separator, so there is no trailing break. For a non-professional address with street "1
     * RUE X", postal code "75001", city "PARIS", country "France" and no phone, the result is
     * three lines; an empty street makes it start with a separator.
     */
    fun getFormatAddress(Address: ColissimoAddress): CharSequence {
        val formatedAddress = StringBuilder()
        val ls = System.lineSeparator()

        // The name line is added only when isProfessionnal is true.
        if (Address.isProfessionnal) {

            formatedAddress.append("${Address.civility} ${Address.firstname} ${Address.lastname}")
            formatedAddress.append(ls)
        }

        if (Address.streetNumber.isNotEmpty()) {
            formatedAddress.append(Address.streetNumber)
        }

        if (Address.postalCode.isNotEmpty() && Address.city != null) {
            formatedAddress.append(ls)
            formatedAddress.append("${Address.postalCode} ${Address.city}")
        }
        if (Address.country.isNotEmpty()) {
            formatedAddress.append(ls)
            formatedAddress.append(Address.country)
        }

        if (Address.phoneNumber.isNotEmpty()) {
            formatedAddress.append(ls)
            formatedAddress.append(Address.phoneNumber)
        }

        return formatedAddress
    }

    fun clearLiveData() {
        // Each field gets null, so observers must treat null as "nothing to show"; postValue
        // applies the change later on the main thread.
        updateAddressViewState.postValue(null)
        mailboxEligibilityLiveData.postValue(null)
        mailboxEligibilityErrorLiveData.postValue(null)
        depositModesListLiveData.postValue(null)
        depositModesListErrorLiveData.postValue(null)
        errorInternet.postValue(null)
    }

    fun updateColissimoAddress(cetPhoneNumber: CustomPhoneNumber, cetEmail: CustomEditText) {
        ColissimoManager.colissimo.senderAddress.apply {
            // Stores the E.164 form, which setInfoForm and setIsoCodeFromDepartureCountry parse
            // back later.
            phoneNumber = cetPhoneNumber.getPhoneNumberFormatE164()
            email = cetEmail.text
        }
    }

    /**
     * Needs departure country, arrival country and format set, because each !! throws inside the
     * coroutine otherwise. The viewModelScope main dispatcher is what makes the direct .value
     * writes allowed. A status other than SUCCESS or ERROR changes neither LiveData.
     */
    fun getDepositModes() {
        viewModelScope.launch {
            // Remote
            val remoteList = colissimoRepository.getDepositModes(
                timeOut = true,
                isoCodeDc = ColissimoManager.colissimo.departureCountry?.isocode!!,
                isoCodeAc = ColissimoManager.colissimo.arrivalCountry?.isocode!!,
                format = ColissimoManager.colissimo.formatColissimo!!,
                weight = ColissimoManager.colissimo.weight
            )

            when (remoteList.status) {
                Status.SUCCESS -> {
                    val data = remoteList.data
                    if (data != null) {
                        depositModesListLiveData.value =
                            DepositModesListNetworkToDomainMapper.mapDepositMethode(data.options)
                    } else {
                        depositModesListErrorLiveData.value = true
                    }
                }
                Status.ERROR -> {
                    depositModesListErrorLiveData.value = true
                }
            }
        }
    }

    /**
     * Sends the stored sender city, street and postal code, so it must follow
     * saveColissimoAddress. Success also needs a pickingDate, otherwise it counts as an error.
     */
    fun getMailboxEligibility() {
        viewModelScope.launch {
            // Remote
            val remoteEligibility = colissimoRepository.getMailboxEligibility(
                true,
                ColissimoManager.colissimo.senderAddress.city,
                ColissimoManager.colissimo.departureCountry?.isocode.toString(),
                ColissimoManager.colissimo.senderAddress.streetNumber,
                ColissimoManager.colissimo.senderAddress.postalCode
            )

            when (remoteEligibility.status) {
                Status.SUCCESS -> {
                    val data = remoteEligibility.data
                    if (data != null && data.pickingDate != null) {
                        mailboxEligibilityLiveData.value =
                            DepositModesListNetworkToDomainMapper.mapMailboxEligibility(data)
                    } else {
                        mailboxEligibilityErrorLiveData.value = true
                    }
                }
                Status.ERROR -> {
                    mailboxEligibilityErrorLiveData.value = true
                }
            }
        }
    }

    fun saveDepositModeChoice(depositMode: String) {
        ColissimoManager.colissimo.depositChoice = depositMode
    }

    fun saveDateDeposit(recoveryDate: String) {
        ColissimoManager.colissimo.dateDeposit = recoveryDate
    }

    /**
     * Sets messageAlert on each DepositMode in place and returns the same list; map is used only
     * for its side effects. An enabled D_BAL gets the accessible-mailbox text when recoveryDate is
     * null, or the pickup text with the converted date. A disabled D_BAL gets the not-eligible
     * text. Every other case gets null, which clears any earlier message.
     */
    fun addMessageInfoPullToList(
        list: List<DepositMode>,
        recoveryDate: String?,
        context: Context
    ): List<DepositMode> {

        val messageAlert = when (recoveryDate) {
            null -> {
                context.getString(R.string.colissimo_your_mailbox_must_be_accessible)
            }
            else -> {
                context.getString(R.string.colissimo_your_factor_colis, convertDate(recoveryDate))
            }
        }

        list.map { depositMode ->
            depositMode.messageAlert = when (depositMode.code) {
                DepositModeColis.D_BAL.value -> {
                    if (depositMode.isEnable) {
                        messageAlert
                    } else {
                        context.getString(R.string.colissimo_Address_not_elgible)
                    }
                }
                DepositModeColis.D_BP.value -> {
                    if (depositMode.isEnable) {
                        // The departure country must be set for an enabled D_BP, because the !!
                        // throws otherwise.
                        val departureCountryIsoCode =
                            ColissimoManager.colissimo.departureCountry!!.isocode.uppercase(Locale.getDefault())

                        // The contact-point text names the sender's postal code and city, for FR
                        // and BE departures only.
                        if (departureCountryIsoCode == "FR" || departureCountryIsoCode == "BE") {
                            context.getString(
                                R.string.colissimo_locator_points_of_contact,
                                "${ColissimoManager.colissimo.senderAddress.postalCode} ${ColissimoManager.colissimo.senderAddress.city}",
                            )
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                }
                else -> {
                    null
                }
            }

            Log.e("itemDepositMode", "messageAlert = ${depositMode.messageAlert}")
        }

        return list
    }

    // Turns a "dd/MM/yyyy" date into "dd MMMM yyyy", keeping the input when it cannot be parsed
    private fun convertDate(inputDate: String): String {
        val inputFormat = SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE)
        val outputFormat = SimpleDateFormat("dd MMMM yyyy", Locale.FRANCE)
        var convertedDate: String? = inputDate
        try {
            // SimpleDateFormat is lenient by default, so an out-of-range day rolls into the next
            // month instead of failing.
            convertedDate = outputFormat.format(inputFormat.parse(inputDate))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return convertedDate ?: ""
    }

    /**
     * Fills the form from the stored sender. Name, civility and company are always copied in upper
     * case. The address fields are skipped only when the stored country differs from the departure
     * ISO code and a card-saved ISO code exists that also differs.
     */
    fun updateFormSenderAddressOrFromCart(binding: FragmentColiThirdStepFormBinding) {
        val colissimo = ColissimoManager.colissimo
        with(binding) {
            // The professional checkbox comes from a non-empty company name, not from
            // isProfessionnal.
            checkProAddress.isChecked = colissimo.senderAddress.companyName.isNotEmpty()
            if (colissimo.senderAddress.companyName.isNotEmpty()) {
                expandCompanyName.setExpanded(true)
                cetCompanyName.text = colissimo.senderAddress.companyName.uppercase()
            }
            crgMrsMr.setSelectedItem(getSelectedPosition(colissimo.senderAddress.civility))
            cetFirstName.text = colissimo.senderAddress.firstname.uppercase()
            cetLastName.text = colissimo.senderAddress.lastname.uppercase()

            if (SercaUtils.getIsoCodeFromCountryName(colissimo.senderAddress.country) ==
                colissimo.departureCountry?.isocode
            ) {
                setInfoForm(binding, colissimo)
            } else when {
                !colissimo.departureIsocodeSavedFromCard.isNullOrBlank() -> {
                    SercaUtils.getIsoCodeFromCountryName(colissimo.senderAddress.country)
                    if (colissimo.departureIsocodeSavedFromCard == colissimo.departureCountry?.isocode) {
                        setInfoForm(binding, colissimo)
                    }
                }
                else -> {
                    setInfoForm(binding, colissimo)
                }
            }
        }
    }

    /**
     * Copies the stored address into the form in upper case; the phone number is parsed from its
     * E.164 form.
     */
    private fun setInfoForm(
        binding: FragmentColiThirdStepFormBinding,
        colissimo: Colissimo
    ) {
        with(binding) {
            cetPhoneNumber.setDefaultPhoneNumberFromE164(colissimo.senderAddress.phoneNumber.uppercase())
            cetPostalCode.text = colissimo.senderAddress.postalCode.uppercase()
            cetStreetNumber.text = colissimo.senderAddress.streetNumber.uppercase()
            cetCity.text = colissimo.senderAddress.city.uppercase()
            cetPlaceSaidOrPostBox.text = colissimo.senderAddress.placeSaidOrPostBox.uppercase()
            cetBuilding.text = colissimo.senderAddress.building.uppercase()
            cetFloor.text = colissimo.senderAddress.appartementFloor.uppercase()
            cetDigicode.text = colissimo.senderAddress.digicode.uppercase()
        }
    }

    /**
     * Each binding may be null and is skipped then. The phone field's country comes from the
     * stored E.164 number when it gives a non-empty ISO code, else from the departure country,
     * else an empty string.
     */
    fun setIsoCodeFromDepartureCountry(
        bindingStepForm: FragmentColiThirdStepFormBinding?,
        bindingStepAlert: FragmentColiThirdStepAlertBinding?
    ) {
        bindingStepForm?.let { binding ->
            with(binding) {
                cetPhoneNumber.setIsoCode(
                
                    isoCode = cetPhoneNumber.getIsoCodeFromE164(
                    e164PhoneNumber = ColissimoManager.colissimo.senderAddress.phoneNumber
                )?.takeIf { it.isNotEmpty() }
                    ?: ColissimoManager.colissimo.departureCountry?.isocode ?: ""
                )
            }
        }

        bindingStepAlert?.let { binding ->
            with(binding) {
                blockShipmentAlert.cetPhoneNumber.setIsoCode(
                    isoCode = blockShipmentAlert.cetPhoneNumber.getIsoCodeFromE164(
                    e164PhoneNumber = ColissimoManager.colissimo.senderAddress.phoneNumber
                )?.takeIf { it.isNotEmpty() }
                    ?: ColissimoManager.colissimo.departureCountry?.isocode ?: ""
                )
            }
        }
    }
}
