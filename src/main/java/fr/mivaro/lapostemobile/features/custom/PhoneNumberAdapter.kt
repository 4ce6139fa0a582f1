package fr.mivaro.lapostemobile.features.custom

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.features.newcolissimo.domain.models.CountryPhoneNumber

/**
 * The country codes of the phone field (CustomPhoneNumber): the open list shows each country in
 * full ("France (+33) - FR"); the closed spinner shows only the code ("+33") when compact is set.
 */
class PhoneNumberAdapter(
    context: Context,
    private val layout: Int,
    countries: List<CountryPhoneNumber>,
    private val compact: Boolean
) : ArrayAdapter<CountryPhoneNumber>(context, layout, countries) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        bind(position, convertView, parent, compact)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        bind(position, convertView, parent, false)

    private fun bind(position: Int, convertView: View?, parent: ViewGroup, codeOnly: Boolean): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(layout, parent, false)
        val country = getItem(position)
        view.findViewById<TextView>(R.id.text).text =
            if (country == null) "" else if (codeOnly) country.formattedPhoneNumber else country.toString()
        return view
    }
}
