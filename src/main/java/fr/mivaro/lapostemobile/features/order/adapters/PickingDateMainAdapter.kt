/*
 * Shows each string of codes in its own row, inflated from the colissimo_code layout.
 * onBindViewHolder tells setData whether the row is at position 0. setData writes the text and
 * sets a 20dp left margin on every row except the first, which gets none.
 */
package fr.mivaro.lapostemobile.features.order.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.utils.extensions.setMarginLeftDp

class PickingDateMainAdapter(
    var codes: List<String>
) : RecyclerView.Adapter<PickingDateMainAdapter.ViewHolder>() {

    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        /**
         * The cast assumes the inflated layout's root is itself a TextView; any other root throws
         * when the holder is created.
         */
        var codeTextView: TextView = v as TextView

        fun setData(item: String, isFirstElement: Boolean) {
            codeTextView.text = item
            // The margin is set in both branches because a recycled view keeps the margin from its
            // previous position.
            if(!isFirstElement) {
                codeTextView.setMarginLeftDp(20)
            } else {
                codeTextView.setMarginLeftDp(0)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.colissimo_code, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.setData(
            codes[position],
            position == 0
        )
    }

    override fun getItemCount(): Int {
        return codes.size
    }
}
