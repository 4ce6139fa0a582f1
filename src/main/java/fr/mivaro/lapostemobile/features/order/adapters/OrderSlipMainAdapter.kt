/*
 * Shows a list of strings in a RecyclerView, one row per string inflated from slip_item, with each
 * string set unchanged as the row's text.
 */
package fr.mivaro.lapostemobile.features.order.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import fr.mivaro.lapostemobile.R

class OrderSlipMainAdapter(var codes: List<String>) : RecyclerView.Adapter<OrderSlipMainAdapter.ViewHolder>() {


    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        /**
         * The slip_item root view must itself be a TextView, or this cast throws
         * ClassCastException when the holder is created.
         */
        var codeTextView: TextView = v as TextView

        fun setData(item: String) {
            codeTextView.text = item;
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.slip_item, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        // The position indexes codes directly, and getItemCount returns its size, so each string
        // gets exactly one row.
        viewHolder.setData(codes[position])
    }

    override fun getItemCount(): Int {
        return codes.size
    }

}
