/*
 * Shows a list of code strings in a RecyclerView, one TextView row per code inflated from
 * colissimo_code, with each code's characters spaced apart and every row except the first pushed
 * right by a left margin.
 */
package fr.mivaro.lapostemobile.features.order.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.utils.extensions.setMarginLeftDp

class OrderCodeMainAdapter(var codes: List<String>) : RecyclerView.Adapter<OrderCodeMainAdapter.ViewHolder>() {


    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        var codeTextView: TextView = v as TextView

        fun setData(item: String, isFirstElement: Boolean) {
            // chunked(1) splits the code into single characters, so "AB12" becomes "A B 1 2", and
            // an empty code gives empty text.
            val codeSpaced = item.chunked(1).joinToString(" ")
            codeTextView.text = codeSpaced;
            // The margin is set on every bind because a recycled view may still carry the 20 set
            // for a later position.
            codeTextView.setMarginLeftDp(if (isFirstElement) 0 else 20)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.colissimo_code, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.setData(codes[position], position == 0)
    }

    override fun getItemCount(): Int {
        return codes.size
    }

}
