package fr.mivaro.lapostemobile.lrmobile.framework.presentation.ui

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.ArrayAdapter
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.android.libraries.places.api.Places
import fr.mivaro.lapostemobile.config.LPConfigProvider
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.MainActivity
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.state.UpdateAddressViewState
import fr.mivaro.lapostemobile.sercadia.SercaUtils
import fr.mivaro.lapostemobile.sercadia.domain.SercaAddress
import fr.mivaro.lapostemobile.sercadia.isValidFrancePostalCode
import fr.mivaro.lapostemobile.ui.edittext.CustomAutoCompleteText
import fr.mivaro.lapostemobile.ui.edittext.CustomEditText
import fr.mivaro.lapostemobile.ui.radiogroup.CustomRadioGroup
import fr.mivaro.lapostemobile.ui.spinner.CustomSpinnerFrance
import fr.mivaro.lapostemobile.utils.places.PlacesViewModel
import fr.mivaro.lapostemobile.utils.places.PlacesViewState
import fr.mivaro.lapostemobile.utils.stripAccents
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Address form of the LR recipient (second step) and sender (third step): form validation, the postcode lookup
 * trigger, the street suggestions from Places and the address built for the Serca check.
 */
class UpdateAddressViewModel : ViewModel() {

    val updateAddressViewState: MutableLiveData<UpdateAddressViewState?> = MutableLiveData()
    private val disposables = CompositeDisposable()

    /** Set while the street text is filled from a chosen suggestion, so that no new search starts. */
    private var fillingFromPlace = false

    /** Starts the Places client with the app's key, once per process. */
    fun initGooglePlaces(context: Context, placesViewModel: PlacesViewModel, activity: MainActivity) {
        if (!Places.isInitialized()) {
            Places.initialize(context.applicationContext, LPConfigProvider.get(context).googlePlacesApiKey)
        }
        placesViewModel.initializePlaces(activity)
    }

    /**
     * Asks Places for street suggestions in the selected country as the user types (3 characters or more, spaces
     * left out), and shows them under the street field.
     */
    fun initPredictiveAutoComplete(
        context: Context,
        cetStreet: CustomAutoCompleteText,
        cetLocality: CustomEditText,
        spCountry: CustomSpinnerFrance,
        placesViewModel: PlacesViewModel
    ) {
        cetStreet.autoComplete.threshold = 1
        cetStreet.autoComplete.setAdapter(ArrayAdapter<String>(context, android.R.layout.simple_dropdown_item_1line, ArrayList()))
        cetStreet.autoComplete.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString().orEmpty()
                if (!fillingFromPlace && cetStreet.autoComplete.hasFocus() && canCallPredictions(text)) {
                    val locality = cetLocality.text.trim()
                    val query = if (locality.isEmpty()) text else "$text $locality"
                    placesViewModel.getPlacesBySdk(query, SercaUtils.getIsoCodeFromCountryName(spCountry.country))
                }
            }
        })
    }

    fun canCallPredictions(autoCompleteText: String): Boolean = Regex("\\s").replace(autoCompleteText, "").length >= 3

    /** A chosen suggestion asks Places for its address parts. */
    fun cetStreetClickListener(cetStreet: CustomAutoCompleteText, placesViewModel: PlacesViewModel) {
        cetStreet.autoComplete.setOnItemClickListener { _, _, position, _ ->
            cetStreet.autoComplete.dismissDropDown()
            placesViewModel.predictions.getOrNull(position)?.let { placesViewModel.getPlaceDetailsBySdk(it.placeId) }
        }
    }

    /** Suggestions go to the street's list; a place's details fill street, locality and postcode. */
    fun renderPlaces(
        state: PlacesViewState,
        cetStreet: CustomAutoCompleteText,
        cetLocality: CustomEditText,
        cetPostalCode: CustomEditText
    ) {
        when (state) {
            is PlacesViewState.LoadingPlaces, is PlacesViewState.LoadingPlaceDetail -> cetStreet.isLoading(true)
            is PlacesViewState.ContentPlaces -> {
                cetStreet.isLoading(false)
                @Suppress("UNCHECKED_CAST")
                (cetStreet.autoComplete.adapter as? ArrayAdapter<String>)?.let { adapter ->
                    adapter.clear()
                    adapter.addAll(state.places.map { it.getFullText(null).toString() })
                    adapter.notifyDataSetChanged()
                    if (cetStreet.autoComplete.hasFocus() && !adapter.isEmpty) cetStreet.autoComplete.showDropDown()
                }
            }
            is PlacesViewState.ContentPlaceDetail -> {
                cetStreet.isLoading(false)
                val place = state.placeDetails
                fillingFromPlace = true
                cetStreet.setText(place.streetNumber.trim())
                fillingFromPlace = false
                place.locality?.takeIf { it.isNotEmpty() }?.let { cetLocality.setText(it) }
                place.postalCode.takeIf { it.isNotEmpty() }?.let { cetPostalCode.setText(it) }
            }
            is PlacesViewState.ErrorPlaces, is PlacesViewState.ErrorPlaceDetail -> cetStreet.isLoading(false)
        }
    }

    /**
     * The sender form is complete when first and last names (or, for a company, its name), street, postcode and
     * locality are filled and a French postcode is valid; each change posts ValidateFieldsExpeditor.
     */
    fun setObservableValidationFormExpeditor(
        firstNameObservable: Observable<CharSequence>,
        lastNameObservable: Observable<CharSequence>,
        streetObservable: Observable<CharSequence>,
        postalCodeObservable: Observable<CharSequence>,
        localityObservable: Observable<CharSequence>,
        socialObservable: Observable<CharSequence>,
        spCountry: CustomSpinnerFrance,
        cetPostalCode: CustomEditText
    ) {
        disposables.add(
            Observable.combineLatest(
                listOf(
                    firstNameObservable, lastNameObservable, streetObservable, postalCodeObservable,
                    localityObservable, socialObservable
                )
            ) { values ->
                val texts = values.map { it.toString().trim() }
                val named = (texts[0].isNotEmpty() && texts[1].isNotEmpty()) || texts[5].isNotEmpty()
                named && texts[2].isNotEmpty() && texts[4].isNotEmpty() && isPostalCodeValid(spCountry.country, cetPostalCode.text)
            }.subscribe { valid -> updateAddressViewState.postValue(UpdateAddressViewState.ValidateFieldsExpeditor(valid)) }
        )
    }

    /** Any postcode for another country; five digits of a real French postcode for France. */
    fun isPostalCodeValid(country: String, postalCode: String): Boolean {
        val code = postalCode.trim()
        if (code.isEmpty()) return false
        return !SercaUtils.isFrance(country) || isValidFrancePostalCode(country, code)
    }

    /**
     * When the postcode field loses focus holding a valid French postcode, LoadingPostCode is posted: the screen
     * then asks the address check for its city.
     */
    fun initPostCodeFocusListener(
        postCodeEditText: CustomEditText,
        countrySpinner: CustomSpinnerFrance,
        localityEditText: CustomEditText,
        streetExpEditText: CustomAutoCompleteText,
        apartmentEditText: CustomEditText,
        etPlaceBuildingEditText: CustomEditText,
        context: Context
    ) {
        postCodeEditText.editText.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus && SercaUtils.isFrance(countrySpinner.country) &&
                isPostalCodeValid(countrySpinner.country, postCodeEditText.text)
            ) {
                updateAddressViewState.postValue(UpdateAddressViewState.LoadingPostCode)
            }
        }
    }

    /** The typed address, accents left out and hyphens of the city as spaces, as the address check takes it. */
    fun buildingAddress(
        crgMrsMr: CustomRadioGroup?,
        streetExpEditText: CustomAutoCompleteText,
        postalCodeExpEditText: CustomEditText,
        localityExpEditText: CustomEditText,
        apartmentExpEditText: CustomEditText,
        country: String,
        etPlaceBuildingEditText: CustomEditText
    ): SercaAddress = SercaAddress(
        apartment = apartmentExpEditText.text.trim().stripAccents(),
        building = etPlaceBuildingEditText.text.trim().stripAccents(),
        street = streetExpEditText.text.trim().stripAccents(),
        postalCode = postalCodeExpEditText.text.trim(),
        city = localityExpEditText.text.trim().stripAccents().replace("-", " "),
        country = country
    )

    /**
     * Locality and street depend on the postcode, so an emptied postcode empties them too. The postcode field reports
     * its changes here (every change when its clear button is off), so a postcode still holding text changes nothing.
     */
    fun clearPostalCode(cetPostalCode: CustomEditText, cetLocality: CustomEditText, cetStreet: CustomAutoCompleteText) {
        if (cetPostalCode.text.isNotEmpty()) return
        cetLocality.setText("")
        cetStreet.setText("")
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
