/*
 * Feeds a list of country names to an AdapterView, one TextView row per name. Rows are inflated
 * once and then recycled: each new row keeps a ViewHolder in its tag, and a recycled row reuses
 * that holder to show the name for the new position.
 */
package fr.mivaro.lapostemobile.ui.spinner

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import fr.mivaro.lapostemobile.ui.R

class CountriesAdapter(context: Context, private val countryNames: List<String>) :
    BaseAdapter() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getCount(): Int {
        return countryNames.size
    }

    override fun getItem(position: Int): Any {
        return countryNames[position]
    }

    override fun getItemId(position: Int): Long {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0
    }

    override fun getView(position: Int, convertView: View?, viewGroup: ViewGroup): View {
        val holder: ViewHolder

        return if (convertView == null) {
            holder = ViewHolder()
            // attachToRoot is false because the AdapterView adds the row itself.
            val rowView = inflater.inflate(R.layout.custom_country_item, viewGroup, false)
            holder.txt_country = rowView.findViewById<TextView>(R.id.textView)
            rowView.tag = holder
            holder.txt_country.text = countryNames[position]
            rowView
        } else {
            // Assumes every convertView came from this method, so its tag is a ViewHolder.
            holder = convertView.tag as ViewHolder
            holder.txt_country.text = countryNames[position]
            convertView
        }
    }

    inner class ViewHolder {
        lateinit var txt_country: TextView
    }
}
