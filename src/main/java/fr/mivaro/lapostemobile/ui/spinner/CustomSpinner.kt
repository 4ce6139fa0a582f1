/*
 * Wraps a Spinner listing country names from LocaleUtils in sorted order, with an optional error
 * text from XML attributes and France as the default selection. Construction reads the attributes,
 * then inflates and fills the list, then wires the listeners, so errorText is known while the view
 * is built. The name list and lstCountry share one order, which lets a selected position map back
 * to a CountryModel code. Selections are forwarded to an ICustomSpinner, and isFirstSelection
 * tells whether a selection has already been delivered.
 */
package fr.mivaro.lapostemobile.ui.spinner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.RelativeLayout
import android.widget.Spinner
import fr.mivaro.lapostemobile.ui.R
import fr.mivaro.lapostemobile.ui.databinding.CustomSpinnerBinding
import fr.mivaro.lapostemobile.ui.spinner.model.CountryModel
import fr.mivaro.lapostemobile.ui.utils.DrawableUtils
import fr.mivaro.lapostemobile.ui.utils.LocaleUtils
import java.util.Locale

class CustomSpinner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {
    private lateinit var binding: CustomSpinnerBinding
    private var errorText: String? = null
    private var callback: ICustomSpinner? = null
    /**
     * Sorted country models; index i matches mCountries[i] and spinner position i.
     */
    private lateinit var lstCountry: ArrayList<CountryModel>
    private var userSelect = false
    private val mCountries = ArrayList<String>()
    /**
     * Stays true until the first onItemSelected call has finished, so the callback still sees true
     * during that first call.
     */
    private var isFirstSelect = true

    private val spinnerOnTouch: OnTouchListener


    init {
        initAttributes(attrs)
        initView(context)
        initListener()


        spinnerOnTouch = OnTouchListener { v: View?, event: MotionEvent? ->
            userSelect = true
            false
        }

    }

    private fun initListener() {
        binding.spinnerCountries.setOnTouchListener(spinnerOnTouch)
        binding.spinnerCountries.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p0: AdapterView<*>?, v: View?, pos: Int, id: Long) {
                userSelect = false
                // Throws when no callback was set, so setCallback must run before the spinner
                // reports any selection.
                callback?.onItemSelected() ?: throw IllegalArgumentException(
                    "The callback for the spinner was not been set"
                )
                isFirstSelect = false
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {
            }
        }

    }

    private fun initAttributes(attrs: AttributeSet?) {
        context.theme.obtainStyledAttributes(
            attrs, R.styleable.CustomSpinner, 0, 0
        ).apply {
            errorText = getString(R.styleable.CustomSpinner_SpinnerErrorText)
            // Returns the TypedArray for reuse once errorText has been read from it.
            recycle()
        }
    }

    private fun initView(context: Context) {

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = CustomSpinnerBinding.inflate(inflater, this, true)
        lstCountry = LocaleUtils.getCountriesList()
        // Sorting needs CountryModel to be Comparable; mCountries is filled afterwards, so both
        // lists keep this order.
        lstCountry.sort()
        lstCountry.forEach {
            mCountries.add(it.name)
        }
        val adapter = CountriesAdapter(context, mCountries)
        binding.spinnerCountries.adapter = adapter

        // Select the entry named by the display name of the selected item read as a region code, else the first
        // entry whose name contains it
        if (country.isNotEmpty()) {
            val city = country

            val country =
                Locale(
                    "",
                    city.uppercase(Locale.getDefault())
                ).displayCountry

            val idx = mCountries.size
            // Index of the case-insensitive exact match, or -1 when there is none.
            val exact = mCountries.indexOfFirst { it.uppercase(Locale.getDefault()) == country.uppercase(Locale.getDefault()) }
            for (index in 0 until idx) {
                // && binds tighter than ||, so an exact match wins, and only when there is no
                // exact match is the first name containing the text picked.
                if (index == exact || exact < 0 && mCountries[index].uppercase(Locale.getDefault()).contains(country.uppercase(Locale.getDefault()))) {
                    binding.spinnerCountries.setSelection(index)
                    break
                }
            }
        }

        errorText?.let {
            binding.editerror.text = it
        }
        // Runs after the search above, so France is the selection left in place; a name that is
        // not found selects position 0 through getIndex.
        setItem("France")
    }

    /**
     * Returns twelve fixed two-letter region codes in the order they are added.
     */
    private fun BuildFrenchCountries(): List<String> {
        val parisTimeZones = ArrayList<String>()
        parisTimeZones.add("BL")
        parisTimeZones.add("FR")
        parisTimeZones.add("YT")
        parisTimeZones.add("NC")
        parisTimeZones.add("MF")
        parisTimeZones.add("PF")
        parisTimeZones.add("GP")
        parisTimeZones.add("GF")
        parisTimeZones.add("MQ")
        parisTimeZones.add("TF")
        parisTimeZones.add("RE")
        parisTimeZones.add("WF")
        return parisTimeZones
    }

    val country: String get() {
        return binding.spinnerCountries.selectedItem.toString()
    }

    fun updateBackground(color: Int, imageResourceID: Int) {

        val drawable = DrawableUtils.setDrawableColor(
            color, imageResourceID,
            context
        )
        binding.containerSpinner.background = drawable
        // Tints the arrow with the same color given to the background drawable.
        binding.iconArrow.drawable.setTint(color)
    }

    fun setItem(country: String) {
        // The match ignores case, so "france" selects the same row as "France".
        binding.spinnerCountries.setSelection(getIndex(country))
    }

    fun setItem(position: Int) {
        binding.spinnerCountries.setSelection(position)
    }

    fun getIsoCodeFromCountry(): String {
        // Valid because lstCountry and the adapter list share the same order and length.
        return lstCountry[binding.spinnerCountries.selectedItemPosition].code
    }


    /**
     * Scans the spinner items in order and returns the first case-insensitive match, or 0 when
     * none matches, so an unknown name falls back to the first entry.
     */
    private fun getIndex(myString: String): Int {
        var index = 0
        val cnt = binding.spinnerCountries.count
        var i = 0
        while (i < cnt) {
            if (binding.spinnerCountries.getItemAtPosition(i)
                    .toString().equals(myString, ignoreCase = true))
            {
                index = i
                break
            }
            i++
        }
        return index
    }


    fun setCallback(callback: ICustomSpinner) {
        this.callback = callback
    }


    /**
     * Read inside the callback, this is true only for the first delivered selection.
     */
    val isFirstSelection: Boolean get() {
        return isFirstSelect
    }

    fun getSpinnerElement(): Spinner {
        return binding.spinnerCountries
    }
}
