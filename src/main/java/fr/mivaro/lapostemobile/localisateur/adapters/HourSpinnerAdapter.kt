/*
 * Feeds a spinner with string items, drawing both the closed view and each dropdown row from the
 * same company_spinner_item layout. A row handed back for recycling is reused and only its text is
 * rewritten; otherwise a new row is inflated with the activity's layout inflater.
 */
package fr.mivaro.lapostemobile.localisateur.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import fr.mivaro.lapostemobile.R

class HourSpinnerAdapter(
    context: Activity,
    resource: Int,
    items: Array<String>
) : ArrayAdapter<String>(context, resource, items) {
    private val mContext: Activity = context
    private val arrayList: Array<String> = items
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var row = convertView
        // Inflate only when no recycled row is offered, so scrolling reuses existing views instead
        // of building new ones.
        if (row == null) {
            val inflater: LayoutInflater = mContext.layoutInflater
            row = inflater.inflate(R.layout.company_spinner_item, parent, false)
        }
        val title = arrayList[position]
        (row!!.findViewById(R.id.txt_company) as TextView).text = title
        return row
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        var row = convertView
        if (row == null) {
            val inflater: LayoutInflater = mContext.layoutInflater
            row = inflater.inflate(R.layout.company_spinner_item, parent, false)
        }
        val title = arrayList[position]
        if (title != null) {
            (row!!.findViewById(R.id.txt_company) as TextView).text = title
        }
        return row!!
    }

}
