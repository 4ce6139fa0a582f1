/*
 * SpinnerArrayNatureAdapter is an ArrayAdapter for a spinner that shows each ContentParcelType by
 * its label. The same spinner_item row is used for both the closed spinner and its drop-down list.
 */
package fr.mivaro.lapostemobile.colissimo.features.step3

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import fr.mivaro.lapostemobile.colissimo.R
import fr.mivaro.lapostemobile.colissimo.data.usecasemodel.ContentParcelType

class SpinnerArrayNatureAdapter(context: Context, textViewResourceId: Int, val objects: List<ContentParcelType>) : ArrayAdapter<ContentParcelType>(context, textViewResourceId, objects) {


    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getCustomView(position, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        return getCustomView(position, parent)
    }

    /**
     * Each call inflates a fresh row and ignores convertView, so rows are never recycled. The
     * position must index into objects.
     */
    fun getCustomView(position: Int, parent: ViewGroup): View {

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val row = inflater.inflate(R.layout.spinner_item, parent, false)
        val label = row.findViewById<TextView>(R.id.text)
        label.text = objects[position].label

        return row
    }
}
