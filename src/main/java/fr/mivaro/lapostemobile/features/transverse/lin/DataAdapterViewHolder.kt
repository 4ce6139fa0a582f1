/*
 * Fills one RecyclerView row from a LinContentItem: bind checks the item's subtype and writes its
 * text into the row's views. Numbered items set both the number badge and the description, while
 * check items set only the description.
 */
package fr.mivaro.lapostemobile.features.transverse.lin

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import fr.mivaro.lapostemobile.R

class DataAdapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private fun bindCheckItem(item: LinContentItem.WithCheck) {
        itemView.findViewById<TextView>(R.id.tvDescriptionRounded).text = item.content

    }

    private fun bindNumberItem(item: LinContentItem.WithNumberContent) {
        itemView.findViewById<TextView>(R.id.tvRoundedNumber).text = item.number.toString()
        itemView.findViewById<TextView>(R.id.tvDescriptionRounded).text = item.content
    }

    /**
     * Items of any other subtype leave the row untouched, so a recycled row keeps whatever text it
     * showed before.
     */
    fun bind(linContent: LinContentItem) {
        if (linContent is LinContentItem.WithCheck) {
            bindCheckItem(linContent)
        } else if (linContent is LinContentItem.WithNumberContent) {
            bindNumberItem(linContent)
        }
    }

}
