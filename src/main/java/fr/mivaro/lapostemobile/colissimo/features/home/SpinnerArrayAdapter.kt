/*
 * Renders Country entries in a spinner by showing each one's countryLabel. The closed view and the
 * drop-down rows both go through getCustomView, which inflates spinner_item anew every time and
 * never reuses convertView. As a result, textViewResourceId only reaches the base ArrayAdapter.
 */
package fr.mivaro.lapostemobile.colissimo.features.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import fr.mivaro.lapostemobile.colissimo.R
import fr.mivaro.lapostemobile.colissimo.data.usecasemodel.Country

class SpinnerArrayAdapter(context: Context, textViewResourceId: Int, val objects: List<Country>) :
    ArrayAdapter<Country>(context, textViewResourceId, objects) {

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getCustomView(position, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getCustomView(position, parent)
    }

    /**
     * Reads from objects rather than from the base adapter's list, so position must be valid
     * within objects.
     */
    fun getCustomView(position: Int, parent: ViewGroup): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view: View = inflater.inflate(R.layout.spinner_item, parent, false)
        val textView = view.findViewById<View>(R.id.text) as TextView
        textView.text = objects[position].countryLabel
        return view
    }
}
