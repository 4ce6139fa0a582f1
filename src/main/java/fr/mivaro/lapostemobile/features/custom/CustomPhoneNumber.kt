/*
 * A phone number field paired with a country spinner, built on libphonenumber. Picking a country
 * runs setCountryCode, which updates the label, the hint and the length limit, and empties input
 * that is no longer valid. Each edit passes through the text watcher, which reformats the whole
 * text for the selected region and emits it on a BehaviorSubject exposed by textChanges.
 * isPhoneNumberValid checks the input against the selected country and shows or hides the error
 * frame, and getPhoneNumberFormatE164 exports the number. Every call to getSelectedCountry also
 * clears the error display, so code that shows an error must do so after reading the country.
 */
package fr.mivaro.lapostemobile.features.custom

import android.content.Context
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.databinding.CustomPhoneNumberBinding
import fr.mivaro.lapostemobile.features.newcolissimo.domain.models.CountryPhoneNumber
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.Locale

class CustomPhoneNumber @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    private var phoneNumberUtil: PhoneNumberUtil = PhoneNumberUtil.getInstance()
    /**
     * A BehaviorSubject replays the latest text to each new subscriber, so a late observer still
     * gets the current value.
     */
    private val textChangesSubject: BehaviorSubject<CharSequence> = BehaviorSubject.create()
    private var binder: CustomPhoneNumberBinding
    /**
     * Kept as a field so afterTextChanged can detach and reattach this exact instance; it is
     * assigned in addPhoneNumberWatcher during init, before any text can change.
     */
    private lateinit var textWatcher: TextWatcher
    var currentText = ""
    /**
     * Read from the XML attribute in init; updatePhoneNumberText uses it to pick the label text.
     */
    var isSender = false

    init {
        binder = CustomPhoneNumberBinding.inflate(LayoutInflater.from(context), this, true)

        attrs?.let { it ->

            val attributes = context.theme.obtainStyledAttributes(
                it,
                R.styleable.CustomPhoneNumber,
                0, 0
            )
            isSender = attributes.getBoolean(R.styleable.CustomPhoneNumber_isSender, false)
            attributes.recycle()

        }

        // Tapping the wrapper layout opens the spinner's dropdown as if the spinner itself were
        // tapped.
        binder.layoutSpinner.setOnClickListener {
            binder.countryCodeSpinner.performClick()
        }

        // The adapter is set before the selection listener is attached.
        initPhoneNumberAdapter()

        binder.countryCodeSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The spinner's own selection is the source of truth, so the label, hint, length
                // filter and validity check all follow whatever country is now selected.
                setCountryCode(getSelectedCountry().isoCode)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // Nothing selected
            }
        }


        addPhoneNumberWatcher()

        binder.clearText.setOnClickListener { clear() }
    }

    private fun addPhoneNumberWatcher() {
        textWatcher = object : TextWatcher {

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The clear button is shown only while there is text to clear.
                binder.clearText.visibility = if (s.isNotEmpty()) View.VISIBLE else View.GONE
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable) {
                try {
                    val userInput = s.toString()
                    // The whole string is reformatted on every edit, not just the changed
                    // characters, so pasted or deleted text is regrouped too.
                    val formattedNumber = formatPhoneNumberInRealTime(userInput, getSelectedCountry().isoCode)
                    binder.inputPhoneNumber.apply {
                        // Disable listener to avoid infinite loop
                        removeTextChangedListener(textWatcher)

                        setText(formattedNumber)
                        // Moves the caret to the end, because the reformatted text can be a
                        // different length from what was typed.
                        setSelection(formattedNumber.length)

                        // Enable listener again
                        addTextChangedListener(textWatcher)
                    }

                    // Notify the text change
                    textChangesSubject.onNext(s)
                } catch (ex: Exception) {
                    // On any exception the raw text stays as typed and no value is emitted.
                    ex.printStackTrace()
                }
            }
        }
        binder.inputPhoneNumber.addTextChangedListener(textWatcher)
    }

    fun textChanges(): Observable<CharSequence> {
        // hide() returns a plain Observable, so callers can subscribe but cannot push values into
        // the subject.
        return textChangesSubject.hide()
    }

    private fun formatPhoneNumberInRealTime(phoneNumber: String, regionCode: String): String {
        // A new PhoneNumberFormattingTextWatcher is created on each call, so no formatting state
        // carries over from the previous edit. For region FR, "0612345678" becomes "06 12 34 56
        // 78".
        val formattingWatcher = PhoneNumberFormattingTextWatcher(regionCode)
        val inputText = Editable.Factory.getInstance().newEditable(phoneNumber)
        formattingWatcher.afterTextChanged(inputText)

        return inputText.toString()
    }

    private fun getCountryList(): List<CountryPhoneNumber> {
        val countries = Locale.getISOCountries()
        val countryList = mutableListOf<CountryPhoneNumber>()

        for (isoCode in countries) {
            // Names are shown in French whatever the device locale is.
            val countryName = Locale("", isoCode).getDisplayCountry(Locale("fr"))
            val countryPhoneNumber = getCountryPhoneNumber(isoCode)
            // Regions with no calling code give an empty string here and are left out of the
            // spinner.
            if (countryPhoneNumber.isNotBlank()) {
                countryList.add(CountryPhoneNumber(countryName, isoCode, countryPhoneNumber))
            }
        }

        // Sorts with plain String comparison, so a name starting with an accented capital such as
        // "É" comes after every name starting with "Z".
        return countryList.sortedBy { it.name }
    }

    private fun getCountryPhoneNumber(regionCode: String): String {
        return try {
            val phoneNumberObj = Phonenumber.PhoneNumber().apply {
                // getCountryCodeForRegion returns 0 for a region libphonenumber does not know, so
                // the check below gives "" for it. For "FR" it gives 33, which becomes "+33".
                setCountryCode(phoneNumberUtil.getCountryCodeForRegion(regionCode))
            }
            if (phoneNumberObj.countryCode != 0) {
                "+" + phoneNumberObj.countryCode
            } else ""
        } catch (e: NumberFormatException) {
            ""
        }
    }

    private fun getPhoneNumber(): String {
        return binder.inputPhoneNumber.text.toString()
    }

    private fun setPhoneNumber(text: String?) {
        // Null or empty text does nothing, so the field keeps what it holds.
        if (!text.isNullOrEmpty()) {
            // The maximum length is that of the region's longest mobile number with its
            // international prefix, spaces included. For example, "+33 6 12 34 56 78" gives 17.
            val maxLengthFromCountry = getMaxLengthFromCountryCode(getSelectedCountry().isoCode)
            val maxLengthFilter = InputFilter.LengthFilter(maxLengthFromCountry)
            // The filter is set before setText so it also limits the text being inserted. setText
            // then runs the watcher, which reformats and emits, and the line below emits the raw
            // text once more.
            binder.inputPhoneNumber.filters = arrayOf(maxLengthFilter)
            binder.inputPhoneNumber.setText(text)
            textChangesSubject.onNext(text)
        }
    }

    fun getSelectedCountry(): CountryPhoneNumber {
        hideError()
        // This cast requires the adapter items to be CountryPhoneNumber, as set in
        // initPhoneNumberAdapter.
        return binder.countryCodeSpinner.selectedItem as CountryPhoneNumber
    }

    fun setIsoCode(isoCode: String) {
        val spinner = binder.countryCodeSpinner
        val adapter = spinner.adapter as? ArrayAdapter<*>
        // The index comes from a freshly built list, which getCountryList builds in the same
        // sorted order it used for the adapter. An unknown ISO code gives -1 and leaves the
        // selection unchanged.
        val index = getCountryList().indexOfFirst { it.isoCode == isoCode }

        if (index != -1) {
            val listener = object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    // The listener removes itself first so it runs only once. Returning true lets
                    // the pending draw go ahead.
                    spinner.viewTreeObserver.removeOnPreDrawListener(this)
                    spinner.setSelection(index)
                    adapter?.notifyDataSetChanged()
                    return true
                }
            }

            spinner.viewTreeObserver.addOnPreDrawListener(listener)
        }
    }

    private fun initPhoneNumberAdapter() {
        val countryList = getCountryList()

        val adapter = PhoneNumberAdapter(context, R.layout.spinner_phone_item, countryList, true)
        binder.countryCodeSpinner.adapter = adapter
    }

    private fun getNationalNumberFromCountryCode(countryCode: String): String {
        return try {
            val exampleNumber = phoneNumberUtil.getExampleNumberForType(
                countryCode,
                PhoneNumberUtil.PhoneNumberType.MOBILE
            )
            // Gives the sample number that fills the hint. For FR this is the example mobile
            // number in national form, "06 12 34 56 78".
            phoneNumberUtil.format(exampleNumber, PhoneNumberUtil.PhoneNumberFormat.NATIONAL)
        } catch (e: NumberFormatException) {
            ""
        }
    }

    /**
     * The example mobile number is lengthened with 9s to the 17 digits libphonenumber allows, then
     * cut back to the longest number still valid for the region, and measured in international
     * format. So every valid number fits, typed in national form or with its international prefix.
     */
    private fun getMaxLengthFromCountryCode(countryCode: String): Int {
        // Works on a copy made with mergeFrom, so the example number returned by the library is
        // not the object being padded.
        val longestNumber = Phonenumber.PhoneNumber().mergeFrom(
            phoneNumberUtil.getExampleNumberForType(countryCode, PhoneNumberUtil.PhoneNumberType.MOBILE)
        )
        // For an example of 612345678, this gives the 17-digit value 61234567899999999, which
        // still fits in a Long.
        longestNumber.nationalNumber = longestNumber.nationalNumber.toString().padEnd(17, '9').toLong()
        // Removes trailing digits until the number is valid for its region again.
        phoneNumberUtil.truncateTooLongNumber(longestNumber)
        return phoneNumberUtil.format(longestNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL).length
    }

    fun showError(textResId: Int) {
        binder.layoutInput.background =
            ContextCompat.getDrawable(context, R.drawable.bg_white_radius_10_stroke_red)
        binder.tvShowError.visibility = VISIBLE
        binder.tvShowError.text = context.getString(textResId)
    }

    fun hideError() {
        binder.layoutInput.background =
            ContextCompat.getDrawable(context, R.drawable.bg_white_radius_10_stroke_neutral_darkest)
        binder.tvShowError.visibility = GONE
    }

    fun setCountryCode(countryCode: String) {
        updatePhoneNumberText(countryCode)
        val nationalNumber = getNationalNumberFromCountryCode(countryCode)
        // The hint shows the region's example mobile number.
        binder.inputPhoneNumber.hint = context.resources.getString(R.string.colissimo_hint_phone_number, nationalNumber)

        val maxLengthFromCountry = getMaxLengthFromCountryCode(countryCode)
        val maxLengthFilter = InputFilter.LengthFilter(maxLengthFromCountry)

        binder.inputPhoneNumber.filters = arrayOf(maxLengthFilter)

        // Checks the existing input against the newly selected country without the French 06/07
        // rule. A number that fails, including empty input, which cannot be parsed, is cleared.
        val isValid = handlePhoneNumberValidation(getPhoneNumber(), getSelectedCountry(), false)
        if (!isValid) {
            binder.inputPhoneNumber.setText("")
        }
    }

    private fun updatePhoneNumberText(code: String) {
        // Senders always get the standard label. Other contacts get it only for France or Belgium.
        val textResId = if (!isSender && !(code == COUNTRY_CODE_FR || code == COUNTRY_CODE_BE)) {
            R.string.colissimo_phone_number_hint_other_country
        } else {
            R.string.colissimo_phone_number_hint
        }
        setPhoneNumberText(textResId)
    }

    private fun setPhoneNumberText(textResId: Int) {
        binder.tvPhoneNumber.text = binder.root.context.getString(textResId)
    }

    fun isPhoneNumberValid(): Boolean {
        return checkPhoneNumber()
    }

    private fun checkPhoneNumber(): Boolean {
        val phoneNumberString = getPhoneNumber()
        val selectedCountry = getSelectedCountry()

        // Blank input fails at once without parsing. Otherwise the number must be valid for the
        // selected region, and for France must also pass the 06/07 prefix check.
        if (phoneNumberString.isNotBlank() && handlePhoneNumberValidation(
                phoneNumberString,
                selectedCountry,
                withHideError = true,
                interpersonalFrenchNumberExtraValidation = true
            )
        ) {
            return true
        }

        // showErrorBasedOnCountry reads the country first, which hides the error, and only then
        // shows the new one, so the error stays visible.
        showErrorBasedOnCountry()
        return false
    }

    private fun handlePhoneNumberValidation(
        phoneNumberString: String,
        selectedCountry: CountryPhoneNumber,
        withHideError: Boolean,
        interpersonalFrenchNumberExtraValidation: Boolean = false
    ): Boolean {
        return try {
            // The selected ISO code is the default region for numbers typed without a "+" prefix.
            val phoneNumber = phoneNumberUtil.parse(phoneNumberString, selectedCountry.isoCode)
            phoneNumber?.let {
                if (withHideError) {
                    hideError()
                }
                if (interpersonalFrenchNumberExtraValidation) {
                    // isValidNumberForRegion also rejects valid numbers from another region. For
                    // example, a "+32" number fails while FR is selected.
                    phoneNumberUtil.isValidNumberForRegion(phoneNumber, selectedCountry.isoCode) &&
                            isInterpersonalValidFrenchNumberInterpersonal(
                                phoneNumberString,
                                selectedCountry.isoCode
                            )
                } else {
                    phoneNumberUtil.isValidNumberForRegion(phoneNumber, selectedCountry.isoCode)
                }
            } ?: false
        } catch (_: NumberParseException) {
            false
        }
    }

    private fun isInterpersonalValidFrenchNumberInterpersonal(
        phoneNumberString: String,
        selectedCountryIso: String
    ): Boolean {
        if (selectedCountryIso == COUNTRY_CODE_FR) {
            // Tests the raw typed text, so for France only input beginning "06" or "07" passes.
            // "+33 6 12 34 56 78" does not.
            return phoneNumberString.startsWith(FRENCH_MOBILE_NUMBER_PREFIX_1) || phoneNumberString.startsWith(
                FRENCH_MOBILE_NUMBER_PREFIX_2
            )
        }
        // For any other country this check always passes.
        return true
    }

    private fun showErrorBasedOnCountry() {
        val selectedCountry = getSelectedCountry()
        showError(
            when (selectedCountry.isoCode) {
                COUNTRY_CODE_FR -> R.string.colissimo_phone_error_fr
                COUNTRY_CODE_BE -> R.string.colissimo_phone_error_be
                else -> R.string.colissimo_phone_error
            }
        )
    }

    fun getPhoneNumberFormatE164(): String {
        return if (getPhoneNumber().isNotBlank()) {
            // With FR selected, "06 12 34 56 78" gives "+33612345678". Blank or invalid input
            // gives "".
            val number = phoneNumberUtil.parse(getPhoneNumber(), getSelectedCountry().isoCode)
            if (phoneNumberUtil.isValidNumberForRegion(number, getSelectedCountry().isoCode)) {
                phoneNumberUtil.format(
                    number,
                    PhoneNumberUtil.PhoneNumberFormat.E164
                )
            } else {
                ""
            }
        } else {
            ""
        }
    }

    fun getIsoCodeFromE164(e164PhoneNumber: String): String {
        val phoneUtil = PhoneNumberUtil.getInstance()

        return try {
            // With no default region, only numbers starting with "+" can be parsed, and anything
            // else returns "". For example, "+33612345678" gives "FR".
            val phoneNumber = phoneUtil.parse(e164PhoneNumber, null)
            val regionCode = phoneUtil.getRegionCodeForNumber(phoneNumber)
            regionCode ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    fun setDefaultPhoneNumberFromE164(phoneNumber: String) {
        // Waits for the next pre-draw pass, the same point at which setIsoCode applies its
        // deferred selection, and then removes itself so it runs only once.
        binder.countryCodeSpinner.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                binder.countryCodeSpinner.viewTreeObserver.removeOnPreDrawListener(this)

                try {
                    // The region is taken from the selected country's calling code. The number is
                    // then turned into national form, so "+33612345678" becomes "06 12 34 56 78".
                    val parsedPhoneNumber = phoneNumberUtil.parse(phoneNumber, getDefaultRegion())
                    val formattedNationalNumber =
                        phoneNumberUtil.format(parsedPhoneNumber, PhoneNumberUtil.PhoneNumberFormat.NATIONAL)

                    val isValid = handlePhoneNumberValidation(
                        formattedNationalNumber,
                        getSelectedCountry(),
                        withHideError = false
                    )
                    if (isValid) {
                        setPhoneNumber(formattedNationalNumber)
                    } else {
                        // setPhoneNumber ignores empty text, so an invalid number leaves the field
                        // as it was.
                        setPhoneNumber("")
                    }
                } catch (e: NumberParseException) {
                    // Error parsing, do nothing, keep user entry
                }
                return true
            }
        })
    }

    private fun getDefaultRegion(): String {
        // Integer.parseInt accepts a leading plus sign, so a calling code like "+33" parses to 33
        // and gives "FR". A calling code shared by several regions, such as 1, gives its main
        // region, "US".
        return phoneNumberUtil.getRegionCodeForCountryCode(
            Integer.parseInt(
                getSelectedCountry().formattedPhoneNumber.replace(
                    "-",
                    ""
                )
            )
        ) ?: Locale.getDefault().country
    }

    fun clear() {
        val inputAsText = binder.inputPhoneNumber.text
        if (inputAsText.isNotEmpty()) {
            // setText("") goes through the text watcher, whose onTextChanged hides the clear
            // button.
            binder.inputPhoneNumber.setText("")
            hideError()
        }
    }

    companion object {
        /**
         * Only these two prefixes are accepted for French numbers by
         * isInterpersonalValidFrenchNumberInterpersonal.
         */
        private const val FRENCH_MOBILE_NUMBER_PREFIX_1 = "06"
        private const val FRENCH_MOBILE_NUMBER_PREFIX_2 = "07"
        /**
         * These ISO codes choose the label text in updatePhoneNumberText and the error message in
         * showErrorBasedOnCountry.
         */
        const val COUNTRY_CODE_FR = "FR"
        const val COUNTRY_CODE_BE = "BE"
    }
}
