/*
 * Feeds Google Places autocomplete predictions into an Android dropdown list and adds a "powered
 * by Google" footer after them. The caller fills the list through setData. getCount and getItem
 * then expose that list plus one footer slot, and getView draws either a prediction row or the
 * footer at the last slot. The Filter does not narrow anything: it only reports the list already
 * stored and triggers a refresh.
 */
package fr.mivaro.lapostemobile.utils.adapters

import android.annotation.SuppressLint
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

import fr.mivaro.lapostemobile.utils.R

import java.util.ArrayList

class AutoCompleteAdapter(context: Context, resource: Int) :
        ArrayAdapter<AutocompletePrediction>(context, resource), Filterable {

    /**
     * Backing list for rows, kept apart from ArrayAdapter's own storage; count, items and views
     * are all read from here.
     */
    private val mlistData: MutableList<AutocompletePrediction> = ArrayList()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Footer and prediction rows share one layout, so each branch sets the visibility of both
        // views; a recycled row would otherwise keep the previous row's state.
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.suggest_item, parent, false)
        val pwdByGoogle = view.findViewById<ImageView>(R.id.places_autocomplete_powered_by_google)
        val item = view.findViewById<TextView>(R.id.places_autocomplete_prediction_full_text)
        // The slot just past the list is the footer; with 3 predictions, count is 4 and position 3
        // shows the logo.
        if (position == mlistData.size) {
            pwdByGoogle.setImageResource(R.drawable.powered_by_google_on_white)
            pwdByGoogle.visibility = View.VISIBLE
            item.visibility = View.GONE
        } else {
            val autocompletePrediction = mlistData[position]

            // Passing null requests the full text with no character style applied.
            item.text = autocompletePrediction.getFullText(null)
            item.visibility = View.VISIBLE
            pwdByGoogle.visibility = View.GONE
        }
        return view
    }


    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: ArrayList<AutocompletePrediction>) {
        // Elements are copied, so later changes to the caller's list do not reach the adapter
        // until setData is called again.
        mlistData.clear()
        mlistData.addAll(list)
        notifyDataSetChanged()
    }

    // One extra row for the "powered by Google" footer when there are predictions
    override fun getCount(): Int {
        // An empty list gives 0 rows, so the footer never appears on its own.
        if (mlistData.size == 0) return 0
        return mlistData.size + 1
    }

    override fun getItem(position: Int): AutocompletePrediction? {
        // The footer slot returns null, so callers of getItem must handle null.
        return if (position == mlistData.size) null else mlistData[position]
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val filterResults = FilterResults()
                // A null constraint leaves count at 0, which makes publishResults invalidate the
                // list.
                if (constraint != null) {
                    filterResults.values = mlistData
                    filterResults.count = mlistData.size
                }
                return filterResults
            }

            @SuppressLint("NotifyDataSetChanged")
            override fun publishResults(constraint: CharSequence?, results: FilterResults) {
                if (results.count > 0) {
                    notifyDataSetChanged()
                } else {
                    notifyDataSetInvalidated()
                }
            }
        }
    }

}
