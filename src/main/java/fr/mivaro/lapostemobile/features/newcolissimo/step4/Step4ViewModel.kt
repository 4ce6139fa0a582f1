/*
 * Backs the receiver-address step of the parcel flow. It validates the address and recipient-alert
 * forms from RxJava text streams, drives street autocompletion and postal-code checks, and writes
 * the chosen address, delivery mode, pickup store, insurance and return options into the shared
 * object from ColissimoManager.getColissimo(). Network calls go through colissimoRepository,
 * either as coroutines in viewModelScope or as an Rx chain kept in compositeDisposable, and
 * results reach the fragment through the LiveData and MultipleLiveEvent fields.
 * initPredictiveAutoComplete must run before the street field changes, and postal-code validation
 * flips activateAutoComplete, which decides whether predictions are requested at all.
 */
package fr.mivaro.lapostemobile.features.newcolissimo.step4

import android.content.Context
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.jakewharton.rxbinding4.widget.textChanges
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.api.remote.repository.ColissimoRepo
import fr.mivaro.lapostemobile.api.utils.Status
import fr.mivaro.lapostemobile.databinding.ColisNotifyYourRecipientViewBinding
import fr.mivaro.lapostemobile.databinding.FragmentColisFourthStepFormBinding
import fr.mivaro.lapostemobile.deliverycolissimo.ui.model.DeliveryAddress
import fr.mivaro.lapostemobile.features.newcolissimo.ColissimoManager
import fr.mivaro.lapostemobile.features.newcolissimo.domain.mapper.ColissimoManagerToAddCartMapper
import fr.mivaro.lapostemobile.features.newcolissimo.domain.mapper.DeliveryModesListNetworkToDomainMapper
import fr.mivaro.lapostemobile.features.newcolissimo.domain.mapper.DeliveryModesPointRetraitNetworkToDomainMapper
import fr.mivaro.lapostemobile.features.newcolissimo.domain.mapper.InsuranceNetworkToDomainMapper
import fr.mivaro.lapostemobile.features.newcolissimo.domain.models.Civility
import fr.mivaro.lapostemobile.features.newcolissimo.domain.models.Colissimo
import fr.mivaro.lapostemobile.features.newcolissimo.domain.models.DeliveryMode
import fr.mivaro.lapostemobile.features.newcolissimo.domain.models.DeliveryModeColis
import fr.mivaro.lapostemobile.features.newcolissimo.domain.models.DeliveryModePickupStore
import fr.mivaro.lapostemobile.features.newcolissimo.domain.models.InsuranceDomain
import fr.mivaro.lapostemobile.features.newcolissimo.domain.models.ReturnInstruction
import fr.mivaro.lapostemobile.features.newcolissimo.utils.stripAccents
import fr.mivaro.lapostemobile.features.payment.PostCodeViewState
import fr.mivaro.lapostemobile.features.payment.UpdateAddressViewState
import fr.mivaro.lapostemobile.features.places.PlacesViewModel
import fr.mivaro.lapostemobile.features.places.PlacesViewState
import fr.mivaro.lapostemobile.globals.BaseViewModel
import fr.mivaro.lapostemobile.globals.LPAccountManager
import fr.mivaro.lapostemobile.lpmcv3library.domain.managers.Mcv3Manager
import fr.mivaro.lapostemobile.lpmcv3library.domain.models.ErrorModel
import fr.mivaro.lapostemobile.lpmcv3library.domain.repository.Mcv3Repository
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
import fr.mivaro.lapostemobile.utils.address.PostalOrMerchant
import fr.mivaro.lapostemobile.utils.getStringResourceByName
import fr.mivaro.lapostemobile.utils.isInternetAvailable
import fr.mivaro.lapostemobile.utils.extensions.hide
import fr.mivaro.lapostemobile.utils.extensions.show
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function9
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch

class Step4ViewModel : BaseViewModel() {

    /**
     * One repository per ViewModel instance. Every server call in this class (postal-code check,
     * delivery modes, pickup stores, insurance, cart) goes through it.
     */
    val colissimoRepository: ColissimoRepo = ColissimoRepo()

    /**
     * Carries form validity, loading and postal-code states to the fragment. The type is nullable
     * so that clearLiveData can reset it by posting null.
     */
    var updateAddressViewState = MultipleLiveEvent<UpdateAddressViewState?>()
    /**
     * Fed only by setAlertRecipientForm, so it only ever receives ValidateFields.
     */
    var alertFromViewState = MultipleLiveEvent<UpdateAddressViewState>()

    /**
     * Published only after any extra lookup for the selected mode (pickup store or insurance) has
     * been attached to that mode's item.
     */
    val deliveryModesListLiveData = MutableLiveData<List<DeliveryMode>>()
    val totalPriceLiveData = MutableLiveData<InsuranceDomain>()
    val insuranceLiveData = MutableLiveData<InsuranceDomain>()
    /**
     * The standalone error flags (insurance and pickup stores) are set only when getInsurance or
     * getPickupStores is called without a list. Failures inside the delivery-mode list flow go to
     * deliveryModesListErrorLiveData instead.
     */
    val insuranceLiveDataErrorLiveData = MutableLiveData<Boolean>()
    val deliveryModesListErrorLiveData = MutableLiveData<Boolean>()
    /**
     * Nullable because the mapped store list may be empty (firstOrNull) and because clearLiveData
     * posts null.
     */
    val pickupStoreListLiveData = MutableLiveData<DeliveryModePickupStore?>()
    val pickupStoresListErrorLiveData = MutableLiveData<Boolean>()
    /**
     * A private mutable backing field with a read-only public view, so only this class can change
     * the instructions.
     */
    private val _returnInstructions = MutableLiveData<List<ReturnInstruction>>()
    val returnInstructions: LiveData<List<ReturnInstruction>> get() = _returnInstructions
    /**
     * Set to true when the postal-code check is attempted without connectivity. It is reset to
     * null by clearLiveData.
     */
    val errorInternet = MutableLiveData<Boolean?>()
    /**
     * Receives true after a successful add or update that returned data, and false on a
     * token-refresh failure or a request error.
     */
    val addColissimoToCartLiveData = MutableLiveData<Boolean>()

    private lateinit var autoSuggestAdapter: AutoCompleteAdapter
    /**
     * Gate read by the handler in initPredictiveAutoComplete. It stays false until a postal code
     * passes validation, and it is turned off again by a wrong code, a military code or
     * clearPostalCode.
     */
    private var activateAutoComplete = false
    /**
     * Assigned in initPredictiveAutoComplete. The street TextWatcher uses it, so any street text
     * change before that call would hit an uninitialised lateinit.
     */
    private lateinit var handlerForm: Handler
    /**
     * Message id used for debouncing. Each keystroke removes the pending message and re-posts it
     * with a 300 ms delay, so a lookup starts only after a 300 ms pause in typing.
     */
    private val TRIGGER_AUTO_COMPLETE = 100
    private val AUTO_COMPLETE_DELAY: Long = 300
    /**
     * These schedulers serve only the RxJava 2 chain in getPickupStores. Work runs on io, and
     * results arrive on the main thread, so the subscriber can set LiveData.value directly.
     */
    private val subscribeScheduler: Scheduler = Schedulers.io()
    private val observeScheduler: Scheduler = AndroidSchedulers.mainThread()
    /**
     * Holds the RxJava 2 subscription. The RxJava 3 form subscriptions go into
     * compositeDisposableRxjava3 instead.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun onCleared() {
        // Clearing the subscription stops a pending pickup-store response from writing to LiveData
        // once the ViewModel is gone.
        compositeDisposable.clear()
        super.onCleared()
    }

    // -----------------------------------------------------------------------------------------------------------------
    // ------------------------------------------ Step 4 ---------------------------------------------------------------
    // -----------------------------------------------------------------------------------------------------------------

    val arrivalCountry: String get() {
        // The !! throws when the shared object has no arrival country or that country has no name,
        // so read this only after a country is chosen.
        return ColissimoManager.getColissimo().arrivalCountry?.name!!
    }

    /**
     * combineLatest emits only once all nine streams have emitted at least once, then again on
     * every change. Each result is posted as ValidateFields. For example, isPro false with a blank
     * company name still passes, while isPro true with a blank company fails. citySpinner is read
     * when the combiner runs and is not a stream, so a spinner change alone does not re-run the
     * check.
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
        citySpinner: CustomSpinnerWithTwoHolder
    ) {
        // The subscription lives in the base class's RxJava 3 container, next to the streams built
        // by getTextChangesObservable.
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
                Function9<CharSequence, Int, CharSequence, CharSequence, CharSequence, CharSequence, CharSequence, CharSequence, Boolean, Boolean> { companyName, gender, firstName, lastName, postalCode, street, city, phoneNumber, isPro ->
                    (!isPro || companyName.isNotBlank()) &&
                        gender >= 0 &&
                        firstName.isNotBlank() &&
                        lastName.isNotBlank() &&
                        postalCode.isNotBlank() &&
                        street.isNotBlank() &&
                        (city.isNotBlank() || citySpinner.currentName.isNotBlank()) &&
                        phoneNumber.isNotBlank()
                }
            ).subscribe {
                // postValue can be called from any thread and hands the value to observers on the
                // main thread.
                updateAddressViewState.postValue(UpdateAddressViewState.ValidateFields(it))
            }
        )
    }

    /**
     * The alert form is valid only when both the phone and the email are non-blank. Either one
     * blank posts false.
     */
    fun setAlertRecipientForm(phoneNumber: Observable<CharSequence>, email: Observable<CharSequence>) {
        compositeDisposableRxjava3.add(
            Observable.combineLatest(
                phoneNumber,
                email,
                BiFunction<CharSequence, CharSequence, Boolean> { phone, mail ->
                    phone.isNotBlank() && mail.isNotBlank()
                }
            ).subscribe {
                alertFromViewState.postValue(UpdateAddressViewState.ValidateFields(it))
            }
        )
    }

    fun getTextChangesObservable(
        formEditTextLayout: CustomEditText,
        isAutoComplete: Boolean = false
    ): Observable<CharSequence> {
        // The error is hidden before the debounce, so it disappears on the first keystroke that
        // leaves text in the field. The validator sees the text only after 1 s without typing.
        // observeOn brings the debounced emission back to the main thread.
        return formEditTextLayout.editText.textChanges().doOnNext {
            if (it.isNotEmpty()) formEditTextLayout.hideError()
        }
            .debounce(1, TimeUnit.SECONDS)
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
    }

    /**
     * Both lookups delegate to Civility, which maps between a civility code, its label and its
     * radio-group position.
     */
    fun getSelectedPosition(selectedItemCode: String): Int {
        return Civility.getSelectedPosition(selectedItemCode)
    }

    fun getSelectedCode(selectedItemText: String): String {
        return Civility.getSelectedCode(selectedItemText)
    }

    fun initPredictiveAutoComplete(
        context: Context,
        cetStreet: CustomAutoCompleteText,
        cetLocality: CustomEditText,
        spCountry: CustomSpinnerWithTwoHolder,
        placesViewModel: PlacesViewModel
    ) {
        // initialize adapter
        autoSuggestAdapter = AutoCompleteAdapter(context, android.R.layout.simple_dropdown_item_1line)

        // The dropdown may open after 2 characters, but requests are sent only once
        // canCallPredictions sees 3 non-whitespace characters.
        cetStreet.autoComplete.threshold = 2
        cetStreet.autoComplete.setAdapter(autoSuggestAdapter)

        cetStreet.autoComplete.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Removing the pending message before re-posting keeps at most one lookup queued,
                // and restarts the 300 ms wait on every change.
                handlerForm.removeMessages(TRIGGER_AUTO_COMPLETE)
                handlerForm.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE, AUTO_COMPLETE_DELAY)
            }

            override fun afterTextChanged(s: Editable) {}
        })

        // The callback-only Handler constructor binds to the calling thread's Looper, so this
        // method must run on the main thread.
        handlerForm = Handler { msg ->
            if (msg.what == TRIGGER_AUTO_COMPLETE) {
                // The query joins the locality and the street, e.g. "Lyon" and "12 rue" give "Lyon
                // 12 rue". The country spinner's name is lowercased and converted to an ISO code
                // to restrict results.
                if (activateAutoComplete && canCallPredictions(cetStreet.getAutoCompleteText())) {
                    placesViewModel.getPlacesBySdk(
                        "${cetLocality.text} ${cetStreet.getAutoCompleteText()}",
                        SercaUtils.getIsoCodeFromCountryName(spCountry.currentName.lowercase(Locale.getDefault()))
                    )
                } else {
                    // When the gate is off or the text is too short, suggestions are cleared by
                    // giving the adapter an empty list.
                    autoSuggestAdapter.setData(ArrayList<AutocompletePrediction>())
                }
            }
            // Returning false reports that the message was not consumed, so the Handler's own
            // handleMessage also runs.
            false
        }
    }

    fun renderPlaces(
        placesViewState: PlacesViewState,
        cetStreet: CustomAutoCompleteText,
        cetLocality: CustomEditText,
        cetPostalCode: CustomEditText
    ) {
        // Maps each Places state onto the street field. Loading shows a spinner, errors just stop
        // it, and detail loading or detail errors change nothing.
        when (placesViewState) {
            is PlacesViewState.LoadingPlaces -> {
                cetStreet.isLoading(true)
            }
            is PlacesViewState.ErrorPlaces -> {
                cetStreet.isLoading(false)
            }
            is PlacesViewState.ContentPlaces -> {
                cetStreet.isLoading(false)
                // cetStreetClickListener reads placesViewModel.predictions at the clicked adapter
                // position, so this list and that one must keep the same order.
                autoSuggestAdapter.setData(placesViewState.places)
            }
            PlacesViewState.LoadingPlaceDetail, PlacesViewState.ErrorPlaceDetail -> {
            }
            is PlacesViewState.ContentPlaceDetail -> {
                // A place chosen from the dropdown arrives here after getPlaceDetailsBySdk and
                // fills the street, locality and postal code.
                fetchingPlace(placesViewState.placeDetail, cetStreet, cetLocality, cetPostalCode)
            }
        }
    }

    private fun fetchingPlace(
        place: AddressViewState,
        cetStreet: CustomAutoCompleteText,
        cetLocality: CustomEditText,
        cetPostalCode: CustomEditText
    ) {
        // The street text is replaced only when the place has a street number. Otherwise the
        // primary text set on click stays.
        if (place.streetNumber.length > 0) {
            cetStreet.text = place.streetNumber
        }
        // The comparison ignores case, so "paris" against an existing "PARIS" leaves the field
        // untouched. A null or empty locality is never written.
        if (!place.locality.isNullOrEmpty() && place.locality?.lowercase(Locale.getDefault())
                .toString() != cetLocality.text.lowercase(Locale.getDefault())
        ) {
            cetLocality.text = place.locality!!
        }

        // The postal code is written only when it is non-empty and differs from the current text.
        if (place.postalCode.length > 0 && place.postalCode != cetPostalCode.text) {
            cetPostalCode.text = place.postalCode
        }
    }

    // Predictions are requested once at least 3 non-whitespace characters are typed
    fun canCallPredictions(autoCompleteText: String): Boolean {
        // All whitespace is removed before counting. "1 2" becomes "12" (2 characters, false),
        // while "12 r" becomes "12r" (3 characters, true).
        return autoCompleteText.replace("\\s".toRegex(), "")
            .length >= 3
    }

    fun initGooglePlaces(context: Context, placesViewModel: PlacesViewModel, activity: AppCompatActivity) {
        // The key is looked up by resource name. The !! throws when no such string resource
        // exists.
        val apiKey = getStringResourceByName("google_maps_api_key", context)!!
        // Places is initialised once per process, and later calls skip it. The PlacesViewModel
        // setup still runs on every call.
        if (!Places.isInitialized()) {
            Places.initialize(context, apiKey)
        }
        placesViewModel.initializePlaces(activity)
    }

    fun initPostCodeFocusListener(
        cetPostalCode: CustomEditText,
        cetLocality: CustomEditText,
        cetStreet: CustomAutoCompleteText,
        spCountry: CustomSpinnerWithTwoHolder,
        vDisableLocality: View,
        vDisableStreetNumber: View,
        context: Context
    ) {
        // Classification runs only when the postal-code field loses focus, using the country
        // spinner's current name and the field's text.
        cetPostalCode.editText.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                when (val postCodeViewState = getPostCodeViewState(context, spCountry.currentName, cetPostalCode.text)) {
                    is PostCodeViewState.MilitaryPostalCode -> {
                        // For a military code, fixed locality and street texts from resources are
                        // written, but only when they differ. Both fields are then disabled and
                        // covered by the overlay views.
                        setActivateAutoComplete(false)
                        if (cetLocality.text != context.getString(R.string.military_address_locality)) {
                            cetLocality.text = context.getString(R.string.military_address_locality)
                        }
                        if (cetStreet.text != context.getString(R.string.military_address)) {
                            cetStreet.text = context.getString(R.string.military_address)
                        }
                        cetLocality.isEnabled = false
                        cetStreet.isEnabled = false
                        cetPostalCode.hideError()
                        cetPostalCode.clearFocus()
                        vDisableLocality.show()
                        vDisableStreetNumber.show()
                    }
                    is PostCodeViewState.CheckWsColiOrdinaryPostalCode -> {
                        // Loading is posted before the server check, and callCheckValidPostalCode
                        // posts HideLoading once the result or the offline error is known.
                        updateAddressViewState.postValue(UpdateAddressViewState.Loading)
                        callCheckValidPostalCode(
                            context,
                            spCountry,
                            cetPostalCode,
                            cetLocality,
                            vDisableLocality,
                            cetStreet,
                            vDisableStreetNumber
                        )
                    }
                    is PostCodeViewState.OrdinaryPostalCode -> {
                        // This branch enables the locality and street fields and autocomplete
                        // right away, with no server call.
                        vDisableLocality.hide()
                        vDisableStreetNumber.hide()
                        setActivateAutoComplete(true)
                        cetLocality.isEnabled = true
                        cetStreet.isEnabled = true
                        cetLocality.hideError()
                        cetStreet.hideError()
                        cetPostalCode.hideError()
                        updateAddressViewState.postValue(UpdateAddressViewState.LoadingPostCode)
                    }
                    is PostCodeViewState.WrongPostalCode -> {
                        vDisableLocality.hide()
                        vDisableStreetNumber.hide()
                        setActivateAutoComplete(false)
                        // The message comes from getPostCodeViewState, so it varies with the
                        // reason: blank, wrong length, bad format or an Andorran code that is not
                        // accepted.
                        cetPostalCode.setErrorText(postCodeViewState.error)
                        cetPostalCode.showError()
                    }
                    PostCodeViewState.InternationalCountry -> {
                        // Non-French codes go straight to the server check. No Loading state is
                        // posted first.
                        callCheckValidPostalCode(
                            context,
                            spCountry,
                            cetPostalCode,
                            cetLocality,
                            vDisableLocality,
                            cetStreet,
                            vDisableStreetNumber
                        )
                    }
                }
            }
        }
    }

    private fun callCheckValidPostalCode(
        context: Context,
        spCountry: CustomSpinnerWithTwoHolder,
        cetPostalCode: CustomEditText,
        cetLocality: CustomEditText,
        vDisableLocality: View,
        cetStreet: CustomAutoCompleteText,
        vDisableStreetNumber: View
    ) {
        // Offline, no request is made. Loading is hidden and errorInternet is raised instead.
        if (isInternetAvailable(context)) {
            // viewModelScope runs on the main dispatcher, so the view changes below happen on the
            // main thread.
            viewModelScope.launch {
                val result = colissimoRepository.checkValidPostalCode(
                    timeOut = true,
                    isoCode = SercaUtils.getIsoCodeFromCountryName(spCountry.currentName).uppercase(Locale.ROOT),
                    postalCode = cetPostalCode.text
                )
                when (result.status) {
                    Status.SUCCESS -> {
                        result.data?.let {
                            updateAddressViewState.postValue(UpdateAddressViewState.HideLoading)
                            // A valid code unlocks the locality and street fields and
                            // autocomplete, exactly as the OrdinaryPostalCode branch does.
                            if (it.validPostalCode) {
                                setActivateAutoComplete(true)
                                cetLocality.isEnabled = true
                                vDisableLocality.hide()
                                cetStreet.isEnabled = true
                                vDisableStreetNumber.hide()
                                cetLocality.hideError()
                                cetStreet.hideError()
                                cetPostalCode.hideError()
                                updateAddressViewState.postValue(UpdateAddressViewState.LoadingPostCode)
                            } else {
                                setActivateAutoComplete(false)
                                // Only ISO code MC gets its own error message. Every other invalid
                                // code shows the generic one.
                                if (SercaUtils.getIsoCodeFromCountryName(spCountry.currentName)
                                        .uppercase(Locale.ROOT) == "MC"
                                ) {
                                    cetPostalCode.setErrorText(
                                        context.getString(R.string.alert_code_postal_mc)
                                    )
                                } else {
                                    cetPostalCode.setErrorText(context.getString(R.string.enter_valid_postal_code))
                                }
                                cetPostalCode.showError()
                            }
                        }
                    }
                    // A failed request is shown to the user as an invalid postal code, and
                    // autocomplete stays off.
                    Status.ERROR -> {
                        updateAddressViewState.postValue(UpdateAddressViewState.HideLoading)
                        setActivateAutoComplete(false)
                        cetPostalCode.setErrorText(context.getString(R.string.enter_valid_postal_code))
                        cetPostalCode.showError()
                    }
                    else -> {}
                }
            }
        } else {
            updateAddressViewState.postValue(UpdateAddressViewState.HideLoading)
            errorInternet.postValue(true)
        }
    }

    fun getPostCodeViewState(context: Context, countryName: String, postCode: String): PostCodeViewState {
        // Trimming every character up to ' ' removes spaces and control characters. A code that
        // becomes empty is rejected first, whatever the country.
        val isPostCodeAndCountryDefined = postCode.trim { it <= ' ' }.isNotEmpty()
        val isFrance = SercaUtils.isFrance(countryName)
        val isoCodeCountry = SercaUtils.getIsoCodeFromCountryName(countryName)
        val listAdPostCode = listOf("AD100", "AD200", "AD300", "AD400", "AD500", "AD600", "AD700")
        return if (!isPostCodeAndCountryDefined) {
            PostCodeViewState.WrongPostalCode(context.getString(R.string.enter_valid_postal_code))
        } else if (isFrance) {
            // The blank check above has already passed here, so any French code that is not 5
            // characters long is wrong. For example, "7500" is rejected.
            if (postCode.isNotEmpty() && postCode.length != 5) {
                PostCodeViewState.WrongPostalCode(context.getString(R.string.enter_valid_postal_code))
            } else {
                when {
                    // These two codes are matched before the format check and always take the
                    // military path.
                    postCode == "00100" || postCode == "00200" -> {
                        PostCodeViewState.MilitaryPostalCode
                    }
                    // A French code that passes isValidPostalCode still needs the server check. A
                    // code that fails it gets the format-error message.
                    isValidPostalCode(countryName, postCode) -> {
                        PostCodeViewState.CheckWsColiOrdinaryPostalCode
                    }
                    else -> {
                        PostCodeViewState.WrongPostalCode(context.getString(R.string.postal_code_format_error))
                    }
                }
            }
        } else if (isoCodeCountry == "AD" && !listAdPostCode.contains(postCode)) {
            PostCodeViewState.WrongPostalCode(context.getString(R.string.alert_code_postal_ad))
        } else {
            // Every other country, and every accepted AD code, is left to the server check.
            PostCodeViewState.InternationalCountry
        }
    }

    fun setActivateAutoComplete(activateAutoComplete: Boolean) {
        // The only writer of the autocomplete gate. The postal-code handlers and clearPostalCode
        // call it.
        this.activateAutoComplete = activateAutoComplete
    }

    fun cetStreetClickListener(cetStreet: CustomAutoCompleteText, placesViewModel: PlacesViewModel) {
        cetStreet.autoComplete.setOnItemClickListener { _, _, index, _ ->
            cetStreet.autoComplete.dismissDropDown()
            cetStreet.autoComplete.clearFocus()
            // The field shows the prediction's primary text at once. The details requested next
            // may then overwrite the street, locality and postal code through renderPlaces and
            // fetchingPlace.
            cetStreet.setAutoCompleteText(
                placesViewModel.predictions[index].getPrimaryText(null).toString())
            placesViewModel.getPlaceDetailsBySdk(placesViewModel.predictions[index].placeId)
            cetStreet.hideKeyboard()
        }
    }

    /**
     * Resets everything that depends on the postal code. Autocomplete stays off until a new code
     * validates, and the fields and overlays return to their editable defaults with the city
     * spinner hidden.
     */
    fun clearPostalCode(
        cetPostalCode: CustomEditText,
        cetLocality: CustomEditText,
        cetStreet: CustomAutoCompleteText,
        cetCitySpinner: CustomSpinnerWithTwoHolder,
        vDisableLocality: View,
        vDisableStreetNumber: View
    ) {
        setActivateAutoComplete(false)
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
     * The city names are returned in natural string order, which is case-sensitive, and duplicates
     * are kept. For example, ["Nice", "Antibes"] gives ["Antibes", "Nice"].
     */
    fun getListCityFromAddress(list: List<SercaAddress>): List<String> = ArrayList(list.map {
            it.city }.sorted())


    fun buildingAddress(
        crgMrsMr: CustomRadioGroup?,
        cetStreet: CustomAutoCompleteText?,
        cetPostalCode: CustomEditText?,
        cetLocality: String?,
        cetApartmentFloor: CustomEditText?,
        country: String,
        cetPlaceBuilding: CustomEditText?
    ): SercaAddress {

        // Without a radio group the civility is None. With one, the selected position is mapped.
        val civility = if (crgMrsMr != null) fetchingSercaCivility(crgMrsMr) else SercaCivility.None
        // The !! on street, postal code and locality throws when any of these inputs or their text
        // is null. Building and apartment may be null.
        val street = cetStreet?.text?.trim()!!
        val postalCode = cetPostalCode?.text?.trim()!!
        val city = cetLocality?.trim()!!
        val building = if (cetPlaceBuilding != null && cetPlaceBuilding?.getText() != null) cetPlaceBuilding?.getText()!!.trim() else null
        val apartment = cetApartmentFloor?.getText()?.trim()
        return SercaAddress(
            civility = civility,
            apartment = apartment,
            building = building,
            street = street,
            postalCode = postalCode,
            city = city,
            country = country
        )
    }

    private fun fetchingSercaCivility(crgMrsMr: CustomRadioGroup): SercaCivility {
        // The selected radio position is turned into a SercaCivility by SercaCivility itself.
        return SercaCivility.fetchingSercaCivility(crgMrsMr.selectedItemPosition)
    }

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
        // Writes into the shared receiverAddress. When sercaAddress is given, its country, street,
        // postal code, city, building and apartment replace the typed values.
        ColissimoManager.getColissimo().receiverAddress.let {
            it.isProfessionnal=isProAddressChecked
            // A pro address keeps the company name and clears the floor. A private address clears
            // the company name and keeps the floor.
            if (isProAddressChecked) {
                it.companyName = companyNameText.trim().stripAccents()
                it.appartementFloor = ""
            } else {
                it.companyName = ""
                it.appartementFloor = (if (sercaAddress != null) sercaAddress.apartment else appartementFloorText.trim()).stripAccents()
            }
            // The civility is stored as a code, looked up from the trimmed label.
            it.civility = getSelectedCode(civilityText.trim())
            it.firstname = firstnameText.trim().stripAccents()
            it.lastname = lastnameText.trim().stripAccents()
            // Country and phone number are trimmed but not accent-stripped. The other text fields
            // go through stripAccents.
            it.country = sercaAddress?.country?:countryText.trim()
            it.streetNumber = (sercaAddress?.street?:streetNumberText.trim()).stripAccents()
            it.postalCode = (sercaAddress?.postalCode?:postalCodeText.trim()).stripAccents()
            // Hyphens in the city become spaces before accents are stripped, e.g. "Saint-Étienne"
            // becomes "Saint Etienne" when stripAccents removes the accent.
            it.city = (sercaAddress?.city?.replace("-", " ")?:cityText.trim().replace("-", " ")).stripAccents()
            it.placeSaidOrPostBox = placeSaidOrPostBoxText.trim().stripAccents()
            it.phoneNumber = phoneNumberText.trim()
            it.building = (if (sercaAddress != null) sercaAddress.building else buildingText.trim()).stripAccents()
            it.digicode = digicodeText.trim().stripAccents()
        }
    }

    fun getDeliveryModes() {
        viewModelScope.launch {
            // The !! on departure ISO, arrival ISO and format throw inside the coroutine if the
            // earlier steps left them unset.
            val result = colissimoRepository.getDeliveryModes(
                timeOut = true,
                isoCodeDc = ColissimoManager.getColissimo().departureCountry?.isocode!!,
                isoCodeAc = ColissimoManager.getColissimo().arrivalCountry?.isocode!!,
                depositMode = ColissimoManager.getColissimo().depositChoice,
                format = ColissimoManager.getColissimo().formatColissimo!!,
                weight = ColissimoManager.getColissimo().weight
            )

            when (result.status) {
                Status.SUCCESS -> {
                    if (result.data != null) {
                        // The mapped list is not published here. findSelectedItemAndCallWs decides
                        // whether another lookup is needed first.
                        findSelectedItemAndCallWs(DeliveryModesListNetworkToDomainMapper.mapDeliveryMethode(result.data!!.options))
                    } else
                        deliveryModesListErrorLiveData.value = true
                }
                Status.ERROR -> {
                    deliveryModesListErrorLiveData.value = true
                }
                else -> {}
            }
        }
    }

    /**
     * Works in two modes. Given a list, the first store is attached to itemSelected and the whole
     * list is published. Given no list, the store alone goes to pickupStoreListLiveData. The store
     * is null when the response lists none.
     */
    fun getPickupStores(itemSelected: DeliveryMode, deliveryModeList: List<DeliveryMode>? = null) {
        compositeDisposable.add(
            colissimoRepository.getPointRetraitDeliveryColisByAddress(
                ColissimoManager.getColissimo().receiverAddress.streetNumber,
                ColissimoManager.getColissimo().receiverAddress.city,
                ColissimoManager.getColissimo().receiverAddress.postalCode,
                ColissimoManager.getColissimo().arrivalCountry?.isocode
            ).subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .subscribe(
                    { pickupStores ->
                        val pickupStore = DeliveryModesPointRetraitNetworkToDomainMapper.mapListPickupStores(pickupStores.stores).firstOrNull()
                        if (deliveryModeList != null) {
                            itemSelected.deliveryModePickupStore = pickupStore
                            deliveryModesListLiveData.value = deliveryModeList
                        } else {
                            pickupStoreListLiveData.value = pickupStore
                        }
                    },
                    {
                        // Errors follow the same split: the list flow raises the list error flag,
                        // and a standalone call raises the pickup-store error flag.
                        if (deliveryModeList != null) {
                            deliveryModesListErrorLiveData.value = true
                        } else pickupStoresListErrorLiveData.value = true
                    }
                )
        )
    }

    private fun findSelectedItemAndCallWs(deliveryModeList: List<DeliveryMode>) {
        // Only the first mode flagged as selected is handled. If none is flagged, nothing is
        // published.
        deliveryModeList.firstOrNull { it.isSelected }?.let { mode ->
            saveDeliveryMode(mode)
            if (ColissimoManager.getColissimo().bundleUniqueId.isNullOrEmpty())
                ColissimoManager.getColissimo().deliveryChoice = mode.code
            // A pickup-point mode (L_PR) fetches a store first, and L_CS fetches insurance first.
            // Any other mode publishes the list right away.
            when (mode.code) {
                DeliveryModeColis.L_PR.value -> {
                    getPickupStores(mode, deliveryModeList)
                }
                DeliveryModeColis.L_CS.value -> {
                    getInsurance(mode, deliveryModeList)
                }
                else -> deliveryModesListLiveData.value = deliveryModeList
            }
        }
    }

    fun getInsurance(itemSelected: DeliveryMode, deliveryModeList: List<DeliveryMode>?) {
        viewModelScope.launch {

            // The insured value comes from the selected mode's valueShipment. The departure and
            // arrival ISO codes are required (!!).
            val result = colissimoRepository.getInsurance(
                timeOut = true,
                isoCodeDc = ColissimoManager.getColissimo().departureCountry?.isocode!!,
                isoCodeAc = ColissimoManager.getColissimo().arrivalCountry?.isocode!!,
                deliveryMode = itemSelected.code,
                insuredValue = itemSelected.valueShipment,
                weight = ColissimoManager.getColissimo().weight,
                isEco = ColissimoManager.getColissimo().isEco
            )

            when (result.status) {
                Status.SUCCESS -> {
                    // A success without data publishes nothing in either mode.
                    result.data?.let {
                        if (deliveryModeList != null) {
                            itemSelected.insuranceDomain = InsuranceNetworkToDomainMapper.mapInsurance(it)
                            deliveryModesListLiveData.value = deliveryModeList
                        } else {
                            insuranceLiveData.value = InsuranceNetworkToDomainMapper.mapInsurance(it)
                        }
                    }
                }
                Status.ERROR -> {
                    if (deliveryModeList != null) {
                        deliveryModesListErrorLiveData.value = true
                    } else insuranceLiveDataErrorLiveData.value = true
                }
                else -> {}
            }
        }
    }

    /**
     * Posts null to six of the fields so observers can skip stale results. Insurance, total price,
     * return instructions and the cart flag keep their values.
     */
    fun clearLiveData() {
        updateAddressViewState.postValue(null)
        deliveryModesListLiveData.postValue(null)
        deliveryModesListErrorLiveData.postValue(null)
        pickupStoreListLiveData.postValue(null)
        pickupStoresListErrorLiveData.postValue(null)
        errorInternet.postValue(null)
    }

    /**
     * The arguments are positional and must follow AddressViewState's parameter order. Receiver
     * data and the pickup id come from the shared object, and the point type is null when the mode
     * has no store.
     */
    fun mapDeliveryPointRetraitToAddressViewState(address: DeliveryMode) = AddressViewState(
        ColissimoManager.getColissimo().receiverAddress.civility,
        ColissimoManager.getColissimo().receiverAddress.firstname,
        ColissimoManager.getColissimo().receiverAddress.lastname,
        null,
        null,
        null,
        null,
        ColissimoManager.getColissimo().receiverAddress.streetNumber,
        ColissimoManager.getColissimo().receiverAddress.city,
        ColissimoManager.getColissimo().receiverAddress.postalCode,
        ColissimoManager.getColissimo().receiverAddress.country,
        ColissimoManager.getColissimo().arrivalCountry?.isocode,
        address.deliveryModePickupStore?.soColissimoDeliveryMode ?: "",
        companyName = ColissimoManager.getColissimo().receiverAddress.companyName,
        idPointRetrait = ColissimoManager.getColissimo().pickupId,
        titlePoste = address.deliveryModePickupStore?.title ?: "",
        typeDePoint = address.deliveryModePickupStore?.typeDePoint?.let {
            postalOrMerchant(it)
        }
    )

    /**
     * The arguments are positional. The leading empty string and the three nulls fill
     * DeliveryAddress fields this mapping does not provide.
     */
    fun addressViewStateToDeliveryAddress(deliveryAddress: AddressViewState) = DeliveryAddress(
        "",
        deliveryAddress.civility,
        deliveryAddress.streetNumber,
        deliveryAddress.postalCode,
        deliveryAddress.locality,
        deliveryAddress.countryIsoCode,
        deliveryAddress.country,
        null,
        null,
        null,
        deliveryAddress.soColissimoDeliveryMode
    )


    /**
     * Any type other than Merchant's, including unknown values, maps to Postal.
     */
    private fun postalOrMerchant(typeDePoint: String): PostalOrMerchant =
        if (typeDePoint == PostalOrMerchant.Merchant.type) PostalOrMerchant.Merchant else PostalOrMerchant.Postal

    fun getTotalPriceModeLcs(_insurance: InsuranceDomain) {
        viewModelScope.launch {
            // Just forwards the given insurance to observers. Setting .value is allowed because
            // the coroutine runs on the main dispatcher.
            totalPriceLiveData.value = _insurance
        }
    }

    fun saveDeliveryMode(modeItem: DeliveryMode) {
        // Updates both the eco flag and the delivery choice on the shared object from the chosen
        // mode.
        ColissimoManager.getColissimo().apply {
            isEco = modeItem.isEco
            deliveryChoice = modeItem.code
        }
    }

    fun savePickupStore(pickupItem: DeliveryModePickupStore?) {
        // A null store clears all five fields to empty strings. A real store overwrites the
        // receiver's street, postal code and city with the store's address.
        ColissimoManager.getColissimo().apply {
            pickupId = pickupItem?.pickupId ?: ""
            pickupType = pickupItem?.soColissimoDeliveryMode ?: ""
            receiverAddress.streetNumber = pickupItem?.street ?: ""
            receiverAddress.postalCode = pickupItem?.zipCode ?: ""
            receiverAddress.city = pickupItem?.city ?: ""
        }
    }

    fun saveInsurance(insuranceItem: String) {
        ColissimoManager.getColissimo().insurance = insuranceItem
    }

    fun saveInsuredValue(insuredValue: Int) {
        ColissimoManager.getColissimo().insuredValue = insuredValue
    }

    /**
     * The clear methods reset insurance to "" and the insured value to 0, the same values
     * savePickupStore uses for a missing store.
     */
    fun clearInsurance() {
        ColissimoManager.getColissimo().insurance = ""
    }

    fun clearInsuredValue() {
        ColissimoManager.getColissimo().insuredValue = 0
    }

    fun clearPickupStore() {
        // Only the pickup id and type are cleared. The receiver address fields that
        // savePickupStore overwrote keep the store's values.
        ColissimoManager.getColissimo().apply {
            pickupId = ""
            pickupType = ""
        }
    }

    /**
     * The !! throws when the store has no ISO country code. Missing opening hours become an empty
     * list.
     */
    fun getDeliveryModePickupStore(store: DeliveryAddress) = DeliveryModePickupStore(
        title = store.titlePoste,
        street = store.streetNumber,
        zipCode = store.postCode,
        city = store.locality,
        codeCountry = store.countryIso!!,
        country = store.country,
        typeDePoint = store.typeDePoint?.type,
        openingHours = store.openingHours?.toList() ?: arrayListOf(),
        soColissimoDeliveryMode = store.soColissimoDeliveryMode,
        holidays = store.holidays,
        pickupId = store.idPointRetrait
    )

    /**
     * Returns false when no arrival country is set.
     */
    fun getStatusCountryWithReturn() = ColissimoManager.getColissimo().arrivalCountry?.withReturn ?: false

    fun getEligibleCustoms(): Boolean {
        // True only from step 4 onward, which getTextButton reads as customs eligibility.
        return ColissimoManager.getColissimo().stepNumber > 3
    }

    /**
     * The JvmName avoids a clash with the JVM getter generated for the returnInstructions
     * property, which has the same name and signature.
     */
    @JvmName("getReturnInstructions_2") fun getReturnInstructions() {
        // A stored null counts as true. The two entries are complementary, so exactly one of them
        // has true as its second argument.
        val booleanValue = ColissimoManager.getColissimo().pickUpReturnedPackage ?: true
        _returnInstructions.value = listOf(
            ReturnInstruction(true, booleanValue),
            ReturnInstruction(false, !booleanValue)
        )
    }

    fun updateReturnInstructions(newInstructions: List<ReturnInstruction>) {
        _returnInstructions.value = newInstructions
    }

    /**
     * A customs-eligible step always shows "valid". Otherwise a country with return shows "valid"
     * only when isDeliveryMode is true. Every other case shows the cart text. For example,
     * stepNumber 3 with withReturn true and isDeliveryMode false gives the cart text.
     */
    fun getTextButton(context: Context, isDeliveryMode: Boolean): CharSequence = if (getStatusCountryWithReturn() && getEligibleCustoms()) {
            context.getString(R.string.valid)
        } else if (!getStatusCountryWithReturn() && getEligibleCustoms()){
            context.getString(R.string.valid)
        } else if (getStatusCountryWithReturn() && !getEligibleCustoms()) {
            if (isDeliveryMode) context.getString(R.string.valid) else getTextBtnAddToCart(context)
        } else {
            getTextBtnAddToCart(context)
        }

    private fun getTextBtnAddToCart(context: Context) =
         if (ColissimoManager.getColissimo().bundleUniqueId != null) context.getString(R.string.save_changes) else context.getString(
            R.string.add_to_cart
        )

    fun addOrUpdateColissimoToCart(requireActivity: FragmentActivity) {
        // For a connected user the token is refreshed first and the cart request is made from the
        // callback. When the refresh fails, no request is sent and addColissimoToCartLiveData
        // receives false.
        if (isUserConnected(requireActivity)) {
            // If getInstance returns null, the safe call skips the refresh and
            // addColissimoToCartLiveData receives nothing.
            val mcv3Manager = Mcv3Manager.getInstance()
            mcv3Manager?.refreshToken(object : Mcv3Repository.Companion.RefreshTokenListener {
                override fun onRefreshTokenFailed(error: ErrorModel) {
                    addColissimoToCartLiveData.postValue(false)
                }

                override fun onRefreshTokenSuccess(accessToken: String?, idToken: String?) {
                    // The update runs only when there is an access token and a bundle id. Every
                    // other success goes to setColissimoToCart.
                    if (accessToken != null && ColissimoManager.getColissimo().bundleUniqueId != null)  updateColissimoToCart("Bearer $accessToken")
                    else setColissimoToCart("Bearer $accessToken")
                }
            })
        } else {
            // Anonymous users send an empty token, and the bundle id alone picks update or add.
            if (ColissimoManager.getColissimo().bundleUniqueId != null) updateColissimoToCart("")
            else setColissimoToCart("")
        }
    }

    private fun setColissimoToCart(token: String) {
        viewModelScope.launch {
            // The body is built from the shared object at call time, so the save* methods must run
            // before this.
            val result = colissimoRepository.addColissimoToCart(
                token = token,
                timeOut = true,
                body = ColissimoManagerToAddCartMapper().mapToColissimoToAdd()
            )
            when (result.status) {
                Status.SUCCESS -> {
                    // A success without data leaves addColissimoToCartLiveData unchanged.
                    if (result.data != null)
                        addColissimoToCartLiveData.value = true
                }
                Status.ERROR -> {
                    addColissimoToCartLiveData.value = false
                }
                else -> {}
            }
        }
    }

    private fun updateColissimoToCart(token: String) {
        viewModelScope.launch {
            val result = colissimoRepository.updateColissimoToCart(
                token = token,
                timeOut = true,
                bundleUniqueId = ColissimoManager.getColissimo().bundleUniqueId ?:"",
                body = ColissimoManagerToAddCartMapper().mapToColissimoToAdd()
            )
            when (result.status) {
                Status.SUCCESS -> {
                    if (result.data != null)
                        addColissimoToCartLiveData.value = true
                }
                Status.ERROR -> {
                    addColissimoToCartLiveData.value = false
                }
                else -> {}
            }
        }
    }

    private fun isUserConnected(requireActivity: FragmentActivity): Boolean {
        // Returns false when no account manager instance exists.
        return LPAccountManager.getInstance()?.isUserConnected(requireActivity) ?: false
    }

    fun updateFormDeliveryAddressOrFromCart(binding: FragmentColisFourthStepFormBinding) {
        ColissimoManager.getColissimo().let {
            // The pro address checkbox follows the presence of a company name
            binding.checkProAddress.isChecked = it.receiverAddress?.companyName!!.isNotEmpty()
            if (binding.checkProAddress.isChecked) {
                binding.expandCompanyName.isExpanded = true
                binding.cetCompanyName.text= it.receiverAddress.companyName.uppercase()
            }
            // The stored civility code is turned back into a radio position. The !! requires a
            // civility to have been saved.
            binding.crgMrsMr.setSelectedItem(getSelectedPosition(it.receiverAddress.civility!!))
            binding.cetFirstName.text = it.receiverAddress.firstname.uppercase()
            binding.cetLastName.text = it.receiverAddress.lastname.uppercase()
            // Address fields are filled only when the saved address matches the arrival country
            if (SercaUtils.getIsoCodeFromCountryName(it.receiverAddress.country).uppercase() == ColissimoManager.getColissimo().arrivalCountry?.isocode?.uppercase()) {
                setInfoForm(binding, it)
            } else if (it.arrivalIsocodeSavedFromCard.isNullOrBlank()) {
                setInfoForm(binding, it)
            }else if (it.arrivalIsocodeSavedFromCard == ColissimoManager.getColissimo().arrivalCountry?.isocode && it.deliveryChoice != DeliveryModeColis.L_PR.value) {
                setInfoForm(binding, it)
            }
        }
    }

    private fun setInfoForm(binding: FragmentColisFourthStepFormBinding, it: Colissimo) {
        // Every stored value is uppercased before display. The phone number is passed as stored,
        // in E.164 form, to fill the number field.
        binding.cetPhoneNumber.setDefaultPhoneNumberFromE164(it.receiverAddress.phoneNumber.uppercase())
        binding.cetPostalCode.text = it.receiverAddress.postalCode.uppercase()
        binding.cetStreetNumber.text = it.receiverAddress.streetNumber.uppercase()
        binding.cetCity.text = it.receiverAddress.city.uppercase()
        binding.cetPlaceSaidOrPostBox.text = it.receiverAddress.placeSaidOrPostBox.uppercase()
        binding.cetBuilding.text = it.receiverAddress.building.uppercase()
        binding.cetFloor.text = it.receiverAddress.appartementFloor.uppercase()
        binding.cetDigicode.text = it.receiverAddress.digicode.uppercase()
    }

    fun saveReturnInstructions(returnInstructionSelected: ReturnInstruction?) {
        ColissimoManager.getColissimo().apply {
            // A null selection stores null, which getReturnInstructions then reads as true.
            pickUpReturnedPackage = returnInstructionSelected?.isRetrieveColis
        }
    }

    fun setIsoCodeFromArrivalCountry(bindingStepForm: FragmentColisFourthStepFormBinding) {
        // The country code is taken from the stored E.164 number. If that is empty, it falls back
        // to the arrival country's ISO code, then to "".
        val isoCode = bindingStepForm.cetPhoneNumber.getIsoCodeFromE164(ColissimoManager.getColissimo().receiverAddress.phoneNumber)
        bindingStepForm.cetPhoneNumber.setIsoCode(
            isoCode.takeIf { it.isNotEmpty() }
                ?: ColissimoManager.getColissimo().arrivalCountry?.isocode ?: ""
        )
    }

    /**
     * Uses the same ISO code fallback as setIsoCodeFromArrivalCountry, then also fills the number
     * itself from the stored E.164 value.
     */
    fun setPhoneNumberNotifyYourRecipients(binder: ColisNotifyYourRecipientViewBinding) {
        val isoCode = binder.cetPhoneNumber.getIsoCodeFromE164(ColissimoManager.getColissimo().receiverAddress.phoneNumber)
        binder.cetPhoneNumber.setIsoCode(
            isoCode.takeIf { it.isNotEmpty() }
                ?: ColissimoManager.getColissimo().arrivalCountry?.isocode ?: ""
        )

        binder.cetPhoneNumber.setDefaultPhoneNumberFromE164(ColissimoManager.getColissimo().receiverAddress.phoneNumber)
    }

    fun isFromDouane() {
        // Takes no argument and always stores false.
        ColissimoManager.getColissimo().isFromDouane = false
    }

    fun isFromPickUpReturn(status: Boolean) {
        ColissimoManager.getColissimo().isFrompickUpReturn = status
    }

}
