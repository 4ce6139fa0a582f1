/*
 * Wraps a Spinner in a RelativeLayout to pick one of a fixed list of French territories, shown by
 * name in sorted order. Construction reads the styled attributes, then inflates the layout, fills
 * the adapter and preselects France Métropolitaine. Selection events reach the host only after
 * setCallback attaches the listeners.
 */
package fr.mivaro.lapostemobile.ui.spinner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.RelativeLayout
import android.widget.Spinner
import androidx.core.content.ContextCompat
import fr.mivaro.lapostemobile.ui.R
import fr.mivaro.lapostemobile.ui.databinding.CustomSpinnerBinding
import fr.mivaro.lapostemobile.ui.spinner.model.CountryModel
import fr.mivaro.lapostemobile.ui.utils.DrawableUtils
import java.util.Locale

class CustomSpinnerFrance @JvmOverloads constructor(context : Context, attrs : AttributeSet? = null) : RelativeLayout(context, attrs){
    private lateinit var binding : CustomSpinnerBinding
    private var callback: ICustomSpinner? = null
    private var errorText: String? = null
    private var userSelect = false

    /**
     * Names backing the adapter, so positions here match spinner positions.
     */
    private val mCountries: ArrayList<String> = arrayListOf()

    /**
     * Stays true until the item listener handles its first selection event; exposed through
     * isFirstSelection.
     */
    private var isFirstSelect = true
    private var isSpinnerEnabled : Boolean = true

    /**
     * Marks a touch on the spinner; returning false leaves the touch unconsumed so the spinner
     * still handles it.
     */
    private val spinnerOnTouch = OnTouchListener { view, motionEvent ->
        userSelect = true
        false
    }

    init {
        // Must run before initView, which reads the isSpinnerEnabled and errorText values set
        // here.
        initAttributes(attrs)
        initView(context)
    }

    private fun initAttributes(attrs : AttributeSet?){
        val attributes = context.theme.obtainStyledAttributes(
            attrs, R.styleable.CustomSpinner, 0, 0
        )
        try {
            errorText = attributes.getString(R.styleable.CustomSpinner_SpinnerErrorText)
            isSpinnerEnabled = attributes.getBoolean(R.styleable.CustomSpinner_SpinnerEnabled,true)
        } finally {
            // Recycled in finally so the typed array is released even if a read throws.
            attributes.recycle()
        }
    }

    private fun initView(context : Context){
        val layoutInflater = LayoutInflater.from(context)
        binding = CustomSpinnerBinding.inflate(layoutInflater, this, true)

        binding.spinnerCountries.isEnabled = isSpinnerEnabled
        // A disabled spinner gets the neutral background instead of the stroked white one.
        if(isSpinnerEnabled){
            binding.containerSpinner.background = ContextCompat.getDrawable(context,R.drawable.bg_white_radius_10_stroke_neutral_darkest)
        }else{
            binding.containerSpinner.background = ContextCompat.getDrawable(context,R.drawable.bg_neutral_radius_10)
        }

        val countries = buildCountriesFR()
        // Sorted by CountryModel's own ordering before names are copied, so display order follows
        // that ordering rather than the build order below.
        countries.sort()
        for (country in countries) {
            mCountries.add(country.name)
        }

        val adapter = CountriesAdapter(context, mCountries)
        binding.spinnerCountries.adapter = adapter

        // country reads the spinner's currently selected item, so this branch works from whatever
        // the new adapter selected.
        if (country.isNotEmpty()) {
            // The selected name is used as a region code; the entry named by that region's display
            // name is selected, else the first entry whose upper-cased name contains it.
            val displayCountry =
                Locale("", country.uppercase(Locale.getDefault())).displayCountry
            val size = mCountries.size
            val exact = mCountries.indexOfFirst { it.uppercase(Locale.getDefault()) == displayCountry.uppercase(Locale.getDefault()) }
            for (i in 0 until size) {
                // An exact match makes only its own index qualify, e.g. exact = 3 stops the loop
                // at i = 3; with exact = -1 the first name containing the display name wins.
                if (i == exact || exact < 0 && mCountries[i].uppercase(Locale.getDefault())
                        .contains(displayCountry.uppercase(Locale.getDefault()))
                ) {
                    binding.spinnerCountries.setSelection(i)
                    break
                }
            }
        }

        errorText?.let {
            binding.editerror.text = it
        }
        // Runs last, so it replaces any selection made above; if no entry matches, getIndex falls
        // back to position 0.
        setItem("France Métropolitaine")
    }

    /**
     * Only called from setCallback, so no selection events are delivered before a callback exists.
     */
    private fun initListener(){
        binding.spinnerCountries.setOnTouchListener(spinnerOnTouch)
        binding.spinnerCountries.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Resets the touch flag on every selection, whether it came from a touch or from
                // setSelection.
                userSelect = false
                if (callback != null) {
                    callback!!.onItemSelected()
                } else {
                    throw IllegalArgumentException("The callback for the spinner was not been set")
                }
                // Cleared only after the callback returns; if the callback throws, the flag stays
                // true.
                isFirstSelect = false
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    /**
     * Creates a new CountryModel for each territory; codes are stored on the models, but only the
     * names reach the adapter.
     */
    private fun buildCountriesFR() : ArrayList<CountryModel>{
        val countries = ArrayList<CountryModel>()
        var country = CountryModel()
        country.name = "France Métropolitaine"
        country.code = "FR"
        countries.add(country)

        country = CountryModel()
        country.name = "Guadeloupe"
        country.code = "GP"
        countries.add(country)

        country = CountryModel()
        country.name = "Martinique"
        country.code = "MQ"
        countries.add(country)

        country = CountryModel()
        country.name = "Guyane"
        country.code = "GF"
        countries.add(country)

        country = CountryModel()
        country.name = "Réunion"
        country.code = "RE"
        countries.add(country)

        country = CountryModel()
        country.name = "St-Pierre-et-Miquelon"
        country.code = "PM"
        countries.add(country)

        country = CountryModel()
        country.name = "Mayotte"
        country.code = "YT"
        countries.add(country)

        country = CountryModel()
        country.name = "Wallis-et-Futuna"
        country.code = "WF"
        countries.add(country)

        country = CountryModel()
        country.name = "Polynésie française"
        country.code = "PF"
        countries.add(country)

        country = CountryModel()
        country.name = "Nouvelle Calédonie"
        country.code = "NC"
        countries.add(country)

        country = CountryModel()
        country.name = "Saint Barthélemy"
        country.code = "BL"
        countries.add(country)

        country = CountryModel()
        country.name = "Saint-Martin"
        country.code = "MF"
        countries.add(country)
        return countries
    }

    val country: String
        get() = binding.spinnerCountries.selectedItem.toString()

    /**
     * Colors the container background through DrawableUtils and tints the arrow icon with the same
     * color.
     */
    fun updateBackground(color: Int, backgroundDrawable: Int){
        val drawable =
            DrawableUtils.setDrawableColor(color, backgroundDrawable, context)
        binding.containerSpinner.setBackground(drawable)
        binding.iconArrow.drawable.setTint(color)
    }

    fun setItem(country: String) {
        val position = getIndex(country)
        binding.spinnerCountries.setSelection(position)
    }

    /**
     * Passes the position straight to the spinner with no range check here.
     */
    fun setItem(position: Int) {
        binding.spinnerCountries.setSelection(position)
    }

    /**
     * Linear scan that compares item text ignoring case, so "guyane" finds "Guyane"; it returns 0
     * when nothing matches, which looks the same as a match at 0.
     */
    private fun getIndex(country: String): Int {
        for (i in 0 until binding.spinnerCountries.count) {
            if (binding.spinnerCountries.getItemAtPosition(i).toString()
                    .equals(country, ignoreCase = true)
            ) {
                return i
            }
        }
        return 0
    }

    /**
     * Each call replaces the callback and attaches both listeners to the spinner again.
     */
    fun setCallback(callback: ICustomSpinner) {
        this.callback = callback
        initListener()
    }

    val isFirstSelection: Boolean
        get() = isFirstSelect

    val spinnerElement: Spinner
        get() = binding.spinnerCountries
}
