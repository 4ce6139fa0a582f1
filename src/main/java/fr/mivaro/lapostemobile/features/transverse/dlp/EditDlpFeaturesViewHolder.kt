/*
 * Holds the three child views of one feature row, so the adapter can fill them when the row is
 * reused.
 */
package fr.mivaro.lapostemobile.features.transverse.dlp

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import fr.mivaro.lapostemobile.R

internal class EditDlpFeaturesViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    /**
     * Each view is looked up once when the holder is built, so binding a row needs no new lookups.
     */
    var image: ImageView = itemView.findViewById(R.id.icon)
    var title: TextView = itemView.findViewById(R.id.title)
    var description: TextView = itemView.findViewById(R.id.description)
}
