/*
 * Backs a dropdown of place autocomplete predictions and adds one extra footer row that shows a
 * logo image instead of text. setData replaces the held list and notifies observers. getCount,
 * getItem and getView all treat the index equal to the list size as that footer. The filter does
 * no matching of its own: it reports the current list back, so suggestions must already be loaded
 * through setData.
 */
package fr.mivaro.lapostemobile.deliverycolissimo.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView

import com.google.android.libraries.places.api.model.AutocompletePrediction

import fr.mivaro.lapostemobile.deliverycolissimo.R

class AutoCompleteAdapter(context: Context, resource: Int) :
    ArrayAdapter<AutocompletePrediction>(context, resource),
    Filterable {

    private var mlistData = ArrayList<AutocompletePrediction>()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var itemView: View? = convertView
        if (itemView == null) {
            itemView = LayoutInflater.from(context).inflate(R.layout.suggest_item, parent, false)
        }

        val ivPoweredByLogo =
            itemView!!.findViewById<View>(R.id.places_autocomplete_powered_by_google) as ImageView
        val tvItemText =
            itemView.findViewById<View>(R.id.places_autocomplete_prediction_full_text) as TextView

        // The footer row sits at the index equal to the list size, so with three predictions
        // position 3 shows the logo and hides the text.
        if (position == mlistData.size) {
            ivPoweredByLogo.setImageResource(R.drawable.powered_by_google_on_white)
            ivPoweredByLogo.visibility = View.VISIBLE
            tvItemText.visibility = View.GONE

        } else {
            val data = mlistData[position]
            tvItemText.text = data.getFullText(null)
            tvItemText.visibility = View.VISIBLE
            ivPoweredByLogo.visibility = View.GONE
        }

        return itemView
    }

    fun setData(list: ArrayList<AutocompletePrediction>) {
        mlistData.clear()
        mlistData.addAll(list)
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        // An empty list yields zero rows, so no footer appears without suggestions, while two
        // predictions give a count of three.
        return if (mlistData.size == 0) 0 else mlistData.size + 1 // increment count for Footer
    }

    override fun getItem(position: Int): AutocompletePrediction? {
        // Returns null for the footer position, so callers must handle a missing prediction.
        return if (position == mlistData.size) null else mlistData[position]
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun publishResults(constraint: CharSequence?, results: FilterResults) {
                if (results.count > 0) {
                    notifyDataSetChanged()
                } else {
                    notifyDataSetInvalidated()
                }
            }

            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val filterResults = FilterResults()
                // A null constraint leaves the results empty with count zero, which publishResults
                // treats as invalidated.
                if (constraint != null) {
                    filterResults.values = mlistData
                    filterResults.count = mlistData.size
                }
                return filterResults
            }
        }
    }
}
