/*
 * Wraps a BoutiqueItemView for RecyclerView, throwing on null, and hands it back typed through
 * boutiqueView.
 */
package fr.mivaro.lapostemobile.features.shoppage.custom

import androidx.recyclerview.widget.RecyclerView

class ProductViewHolder(itemView: BoutiqueItemView?) :
    RecyclerView.ViewHolder(itemView!!) {
    val boutiqueView: BoutiqueItemView
        get() = itemView as BoutiqueItemView
}
