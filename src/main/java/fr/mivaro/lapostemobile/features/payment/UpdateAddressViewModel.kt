/*
 * Backs an address form used in payment: it fills the form from the device position, checks the
 * form as the user types, builds address objects from its fields and sends them to the cart as
 * delivery or billing address. Results reach the screen through live events: location and
 * validation states on one stream, success per address kind on two others, and error keys on a
 * shared one. onEntryScreen must run first, since it creates the location client and geocoder that
 * the location path uses. The location path goes from the permission check to connectivity and GPS
 * checks, then to a location request, a last-location read with one delayed retry, and reverse
 * geocoding.
 */
package fr.mivaro.lapostemobile.features.payment

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices

import fr.mivaro.lapostemobile.api.data.product.ErrorResponse
import fr.mivaro.lapostemobile.api.remote.repository.cart.ICartManager
import fr.mivaro.lapostemobile.features.newcolissimo.domain.models.AddressHelper
import fr.mivaro.lapostemobile.globals.BaseViewModel
import fr.mivaro.lapostemobile.lpmcv3library.domain.models.ErrorModel
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences
import fr.mivaro.lapostemobile.sercadia.SercaUtils
import fr.mivaro.lapostemobile.sercadia.domain.SercaAddress
import fr.mivaro.lapostemobile.sercadia.domain.SercaCivility
import fr.mivaro.lapostemobile.sercadia.isDomTom
import fr.mivaro.lapostemobile.sercadia.isValidPostalCode
import fr.mivaro.lapostemobile.ui.edittext.CustomAutoCompleteText
import fr.mivaro.lapostemobile.ui.edittext.CustomEditText
import fr.mivaro.lapostemobile.ui.radiogroup.CustomRadioGroup
import fr.mivaro.lapostemobile.ui.spinner.CustomSpinner
import fr.mivaro.lapostemobile.ui.utils.LocaleUtils
import fr.mivaro.lapostemobile.utils.MultipleLiveEvent
import fr.mivaro.lapostemobile.utils.isGpsLocationActive
import fr.mivaro.lapostemobile.utils.isInternetAvailable
import fr.mivaro.lapostemobile.utils.stripAccents
import fr.mivaro.lapostemobile.utils.address.AddressMapperHelper
import fr.mivaro.lapostemobile.utils.address.AddressViewState

import io.reactivex.rxjava3.core.Observable

import java.io.IOException
import java.util.Locale

/**
 * Holds the address-screen logic; the repository is used only to assign addresses to the cart, and
 * all results are posted to the events below rather than returned.
 */
class UpdateAddressViewModel(var repository: PaymentRepository) : BaseViewModel() {

    /**
     * Carries the loading, error, settings-prompt, geocoded-address and form-validity states, in
     * the order they are posted.
     */
    var updateAddressViewState = MultipleLiveEvent<UpdateAddressViewState>()
    var setDeliveryAddressSuccess = MultipleLiveEvent<AddressViewState>()
    var setBillingAddressSuccess = MultipleLiveEvent<AddressViewState>()

    /**
     * Receives a string key rather than a message: "onRefreshTokenFailed" or "errorWsSetAddress",
     * for both delivery and billing failures.
     */
    var setAddressError = MultipleLiveEvent<String>()

    /**
     * Set only in onEntryScreen; any location call made before it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    private lateinit var geocoder: Geocoder

    /**
     * Decides in locateMyPosition whether to ask for permission again or to show the settings
     * dialog.
     */
    var askingPermissionState: AskingPermissionState = AskingPermissionState.DEFAULT

    /**
     * Creates the location client and a geocoder for the default locale, then restores the last
     * permission answer stored under "permission_location".
     */
    fun onEntryScreen(activity: AppCompatActivity) {
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(activity)
        geocoder = Geocoder(activity, Locale.getDefault())

        // The stored value is upper-cased before matching, so a lower-case saved value still
        // matches; a missing or empty value gives DEFAULT.
        val permissionState =
            SecurePreferences.getInstance(activity).getString(activity, "permission_location", "")
                .uppercase(Locale.FRANCE)
        // Matching is by substring and the first branch that matches wins; any value matching none
        // of the three names falls back to DEFAULT.
        askingPermissionState = when {
            permissionState.isEmpty() -> AskingPermissionState.DEFAULT
            permissionState.contains("ALLOW_PERMISSION") -> AskingPermissionState.ALLOW_PERMISSION
            permissionState.contains("DENY_PERMISSION") -> AskingPermissionState.DENY_PERMISSION
            permissionState.contains("DENY_AND_NEVER_ASKING_AGAIN_PERMISSION") -> AskingPermissionState.DENY_AND_NEVER_ASKING_AGAIN_PERMISSION
            else -> AskingPermissionState.DEFAULT
        }
    }

    /**
     * Starts the locate flow: with fine location granted it fetches the position at once;
     * otherwise it asks for permission, unless the user chose never to be asked again, in which
     * case the screen is told to show the settings dialog.
     */
    fun locateMyPosition(activity: AppCompatActivity) {

        when (checkLocationPermission(activity)) {
            true -> {
                //already allowed
                gettingLocation(activity)
            }
            false -> {

                val permissionLocation = getLocationPermission(activity)
                // The permission is read a second time here, and only a result other than granted
                // leads to the dialog or to the request.
                if (permissionLocation != PackageManager.PERMISSION_GRANTED) {
                    Log.d("UpdateAddressActivity", "PERMISSION -> Permission to location denied")
                    if (askingPermissionState is AskingPermissionState.DENY_AND_NEVER_ASKING_AGAIN_PERMISSION) {
                        updateAddressViewState.postValue(UpdateAddressViewState.ShowingDialogSettings)
                    } else {
                        requestPermissionLocation(activity)
                    }
                }
            }
        }
    }

    /**
     * Only ACCESS_FINE_LOCATION counts; a coarse-only grant returns false.
     */
    fun checkLocationPermission(ctx: Context): Boolean {
        return ContextCompat.checkSelfPermission(
            ctx,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun getLocationPermission(ctx: Context): Int {
        return ContextCompat.checkSelfPermission(
            ctx,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
    }

    /**
     * The result comes back to the activity's permission callback under request code 1011, not to
     * this view model.
     */
    private fun requestPermissionLocation(activity: AppCompatActivity) {
        ActivityCompat.requestPermissions(
            activity, arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION
            ), 1011
        )
    }

    /**
     * Checks internet first, then GPS, so with both off the screen gets ErrorInternet alone; only
     * when both are on does it post Loading and start the request.
     */
    @SuppressLint("MissingPermission")
    fun gettingLocation(activity: AppCompatActivity) {

        //check connection
        if (isInternetAvailable(activity)) {
            //internet available
            if (isGpsLocationActive(activity)) {
                updateAddressViewState.postValue(UpdateAddressViewState.Loading)
                // Asks for a single high-accuracy update; the 60000 ms interval and 5000 ms
                // fastest interval are in milliseconds.
                val mLocationRequest = LocationRequest.create()
                mLocationRequest.interval = 60000
                mLocationRequest.numUpdates = 1
                mLocationRequest.fastestInterval = 5000
                mLocationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                // Results are read through the last known location instead
                val mLocationCallback = object : LocationCallback() {
                    override fun onLocationResult(locationResult: LocationResult) {}
                }
                requestLocationUpdates(mLocationCallback, mLocationRequest, false)
            } else {
                updateAddressViewState.postValue(UpdateAddressViewState.ShowingGpsSettings)
            }
        } else {
            updateAddressViewState.postValue(UpdateAddressViewState.ErrorInternet)
        }
    }

    /**
     * Keeps a location request open so the provider has a fresh fix, but takes the result from
     * lastLocation; if that is null, it waits 2000 ms and tries once more with isLastTry set, and
     * a second null ends in the location error.
     */
    @SuppressLint("MissingPermission")
    private fun requestLocationUpdates(
        callback: LocationCallback,
        mLocationRequest: LocationRequest,
        isLastTry: Boolean,
    ) {
        fusedLocationClient.requestLocationUpdates(
            mLocationRequest,
            callback,
            null
        )
        // lastLocation can be null right after the request starts, which is why the null branch
        // below retries instead of failing at once.
        fusedLocationClient.lastLocation
            .addOnSuccessListener { locationGps: Location? ->
                if (locationGps != null) {
                    // Updates are stopped as soon as a position is known, so the open request does
                    // not keep running after the address is found.
                    fusedLocationClient.removeLocationUpdates(callback)


                    // Asks for at most one address; a geocoder I/O failure becomes null and ends
                    // in the same error as an empty result.
                    val addresses: List<Address>? = try {
                        geocoder.getFromLocation(locationGps.latitude, locationGps.longitude, 1)
                    } catch (e: IOException) {
                        null
                    }

                    if (addresses != null && addresses.isNotEmpty()) {
                        val address: Address = addresses[0]
                        // On success the screen gets FetchingAddress with the converted address;
                        // Loading is not followed by HideLoading on this path.
                        val geoCodedAddress = AddressHelper.getAddressFromGeocode(address)
                        updateAddressViewState.postValue(
                            UpdateAddressViewState.FetchingAddress(
                                geoCodedAddress
                            )
                        )
                    } else {
                        errorGettingLocation()
                    }

                } else {

                    if (isLastTry) {
                        fusedLocationClient.removeLocationUpdates(callback)
                        errorGettingLocation()
                    } else {
                        // The retry is posted on the main looper, so it runs on the UI thread
                        // whatever thread the success listener used.
                        val handler = Handler(Looper.getMainLooper())
                        handler.postDelayed({
                            requestLocationUpdates(callback, mLocationRequest, true)
                        }, 2000)
                    }
                }
            }
            .addOnFailureListener {
                fusedLocationClient.removeLocationUpdates(callback)
                errorGettingLocation()
            }
    }

    /**
     * HideLoading is posted before the error so the screen can stop its spinner first, in that
     * order.
     */
    private fun errorGettingLocation() {
        updateAddressViewState.postValue(UpdateAddressViewState.HideLoading)
        updateAddressViewState.postValue(UpdateAddressViewState.ErrorGettingLocation)
    }

    /**
     * Merges six field streams and posts ValidateFields with the combined result on every change;
     * combineLatest emits nothing until each stream has emitted at least once.
     */
    fun setObservableValidationForm(
        genderObservable: Observable<Int>,
        firstNameObservable: Observable<CharSequence>,
        lastNameObservable: Observable<CharSequence>,
        addressObservable: Observable<CharSequence>,
        zipCodeObservable: Observable<CharSequence>,
        cityObservable: Observable<CharSequence>,
        spCountry: CustomSpinner,
        cetPostalCode: CustomEditText
    ) {
        // The subscription is kept in the base class's composite disposable rather than returned
        // to the caller.
        compositeDisposableRxjava3.add(
            Observable.combineLatest(
                genderObservable, firstNameObservable,
                lastNameObservable,
                addressObservable, zipCodeObservable, cityObservable
            ) { gender: Int, firstName: CharSequence, lastName: CharSequence, address: CharSequence, zipCode: CharSequence, city: CharSequence ->
                val isFirstNameValidate = firstName.toString().trim { it <= ' ' }.isNotEmpty()
                val isLastNameValidate = lastName.toString().trim { it <= ' ' }.isNotEmpty()
                val isAddressValidate = address.toString().trim { it <= ' ' }.isNotEmpty()

                // The postal code is read from the edit text and the spinner at each emission, not
                // from zipCodeObservable, whose emission only triggers the check.
                val textNotBlankForPostcodeEdittext =
                    cetPostalCode.getText().trim { it <= ' ' }.isNotEmpty()
                val isSelectedFrance = SercaUtils.isFrance(spCountry.country)

                // Blank gives false; a country other than France gives true for any non-blank
                // text. For France, "7500" fails on length, the two codes listed below pass
                // directly, and any other five-character code goes to isValidPostalCode.
                val postalCodeValidated =
                    if (!textNotBlankForPostcodeEdittext) {
                        false
                    } else {
                        if (!isSelectedFrance) {
                            true
                        } else {
                            if (!cetPostalCode.getText().isEmpty() && cetPostalCode.getText().length != 5) {
                                false
                            } else if (cetPostalCode.getText() == "00100" || cetPostalCode.getText() == "00200") {
                                true
                            } else {
                                isValidPostalCode(spCountry.country, cetPostalCode.getText())
                            }
                        }
                    }

                val isCityValidate = city.toString().trim { it <= ' ' }.isNotEmpty()
                // A gender of -1 means no choice, so the form stays invalid until one is picked.
                gender != -1 && isFirstNameValidate && isLastNameValidate && isAddressValidate && postalCodeValidated && isCityValidate
            }
                .subscribe { isValidate: Boolean ->
                    updateAddressViewState.postValue(
                        UpdateAddressViewState.ValidateFields(
                            isValidate
                        )
                    )
                }
        )
    }

    /**
     * Gives the state shown next to the postal-code field; unlike the form check, overseas
     * territories are treated like France here.
     */
    fun getPostCodeViewState(countryName: String, postCode: String): PostCodeViewState {

        val postCodeNotBlank = postCode.trim { it <= ' ' }.isNotEmpty()
        val isFranceOrDomTom = SercaUtils.isFrance(countryName) || isDomTom(countryName)
        // For example, "" gives the mandatory-field message, "7500" gives the invalid-code
        // message, "00100" gives MilitaryPostalCode, and any non-blank code for another country
        // gives InternationalCountry.
        return if (!postCodeNotBlank) {
            PostCodeViewState.WrongPostalCode("Ce champ est obligatoire")
        } else {
            if (isFranceOrDomTom) {

                when {
                    postCode.isNotEmpty() && postCode.length != 5 -> PostCodeViewState.WrongPostalCode(
                        "Veuillez renseigner un code postal valide"
                    )
                    postCode == "00100" || postCode == "00200" -> PostCodeViewState.MilitaryPostalCode
                    else -> {
                        val isValidPostalCode = isValidPostalCode(countryName, postCode)

                        if (isValidPostalCode) {
                            PostCodeViewState.OrdinaryPostalCode
                        } else {
                            PostCodeViewState.WrongPostalCode("Veuillez renseigner un code postal valide")
                        }
                    }
                }
            } else {
                PostCodeViewState.InternationalCountry
            }
        }
    }

    /**
     * Counts characters after removing all whitespace, so "12 r" (3 characters) allows predictions
     * while "1 r" (2 characters) does not.
     */
    fun canCallPredictions(autoCompleteText: String): Boolean {
        val result = Regex("\\s").replace(autoCompleteText, "")
        return result.length >= 3
    }

    /**
     * Position 0 gives "mrs"; any other position, -1 included, gives "mr".
     */
    private fun fetchingCivility(crgMrsMr: CustomRadioGroup): String {

        val civility = crgMrsMr.selectedItemPosition
        return if (civility == 0) {
            "mrs"
        } else {
            "mr"
        }
    }

    private fun fetchingSercaCivility(crgMrsMr: CustomRadioGroup): SercaCivility {

        val civility = crgMrsMr.selectedItemPosition
        return if (civility == 0) {
            SercaCivility.Madam
        } else {
            SercaCivility.Mister
        }
    }

    /**
     * Builds the address from trimmed, accent-stripped fields; the postal code is trimmed but not
     * stripped, and a null postal-code field throws a NullPointerException through the !!
     * operator.
     */
    fun buildingAddress(
        crgMrsMr: CustomRadioGroup,
        cetStreet: CustomAutoCompleteText?,
        cetPostalCode: CustomEditText?,
        cetLocality: CustomEditText?,
        cetApartmentFloor: CustomEditText?,
        country: String,
        cetPlaceBuilding: CustomEditText?
    ): SercaAddress {
        val civility = fetchingSercaCivility(crgMrsMr)
        val street = stripAccents(cetStreet?.text?.trim())
        val postalCode = cetPostalCode?.text!!.trim()
        // Hyphens in the locality become spaces after accent stripping, so "Saint-Étienne" is sent
        // as "Saint Etienne".
        val locality =
            stripAccents(cetLocality?.text?.trim()).replace("-", " ")
        val building = stripAccents(cetPlaceBuilding?.text?.trim())
        val apartment = stripAccents(cetApartmentFloor?.text?.trim())
        return SercaAddress(
            civility = civility,
            apartment = apartment,
            building = building,
            street = street,
            city = locality,
            postalCode = postalCode,
            country = country
        )
    }

    /**
     * Adds the accent-stripped names, the civility key and the country ISO code to an existing
     * address; the street text goes into the streetNumber field.
     */
    fun buildingAddressViewState(
        crgMrsMr: CustomRadioGroup,
        cetFirstName: String,
        cetLastName: String,
        sercaAddress: SercaAddress
    ): AddressViewState {
        val civility = fetchingCivility(crgMrsMr)

        val firstName = stripAccents(cetFirstName)
        val lastName = stripAccents(cetLastName)
        val country = sercaAddress.country
        val postalCode = sercaAddress.postalCode
        val street = sercaAddress.street
        val city = sercaAddress.city
        val apartment = sercaAddress.apartment
        val building = sercaAddress.building
        val codeCountry = SercaUtils.getIsoCodeFromCountryName(sercaAddress.country)

        return AddressViewState(
            civility = civility,
            firstName = firstName,
            lastName = lastName,
            apartment = apartment,
            building = building,
            streetNumber = street,
            locality = city,
            postalCode = postalCode,
            country = country,
            countryIsoCode = codeCountry
        )
    }

    /**
     * Maps the view state to the cart address model and sends it; on success the entered view
     * state is posted back, not the address returned by the service.
     */
    fun setDeliveryAddress(enteredAddress: AddressViewState) {
        val mcmAddressModel = AddressMapperHelper.mapAddressViewStateToMcmAddressModel(
            enteredAddress
        )

        repository.setDeliveryAddress(mcmAddressModel, object : ICartManager.AssignAddressToCartCallback {
            override fun onRefreshTokenFailed(error: ErrorModel) {
                setAddressError.postValue("onRefreshTokenFailed")
            }

            override fun onAddressAssigned(address: fr.mivaro.lapostemobile.api.data.user.Address) {
                setDeliveryAddressSuccess.postValue(enteredAddress)
            }

            override fun onErrorAssigningAddress(error: ErrorResponse?) {
                setAddressError.postValue("errorWsSetAddress")
            }
        })
    }

    /**
     * Works like setDeliveryAddress but targets the billing address and posts to
     * setBillingAddressSuccess; failures share the same error event and keys.
     */
    fun setBillingAddress(enteredAddress: AddressViewState) {
        val mcmAddressModel = AddressMapperHelper.mapAddressViewStateToMcmAddressModel(
            enteredAddress
        )

        repository.setBillingAddress(mcmAddressModel, object : ICartManager.AssignAddressToCartCallback {
            override fun onRefreshTokenFailed(error: ErrorModel) {
                setAddressError.postValue("onRefreshTokenFailed")
            }

            override fun onAddressAssigned(address: fr.mivaro.lapostemobile.api.data.user.Address) {
                setBillingAddressSuccess.postValue(enteredAddress)
            }

            override fun onErrorAssigningAddress(error: ErrorResponse?) {
                setAddressError.postValue("errorWsSetAddress")
            }
        })
    }

    /**
     * Declared above the init block, so the list already exists when init sorts it, since Kotlin
     * runs initializers in declaration order.
     */
    private val countryList = LocaleUtils.getCountriesList()

    init {
        // Sorts in place, so the list returned by LocaleUtils is itself reordered.
        countryList.sort()
    }
}
