/*
 * Displays a list of feature entries in a RecyclerView, one row per EditoDlpFeature, showing its
 * icon, title and description; rows are built from the edito_dlp_features_item layout and filled
 * through EditDlpFeaturesViewHolder.
 */
package fr.mivaro.lapostemobile.features.transverse.dlp

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import fr.mivaro.lapostemobile.R

internal class EditDlpFeaturesAdapter(var context: Context) : RecyclerView.Adapter<EditDlpFeaturesViewHolder>() {

    var dlpFeaturesList : List<EditoDlpFeature> = emptyList()

    /**
     * Only swaps the list reference and calls no notify method, so rows on screen change only once
     * the RecyclerView learns of the update.
     */
    internal fun setDataList(dataList: List<EditoDlpFeature>) {
        this.dlpFeaturesList = dataList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EditDlpFeaturesViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself; passing the
        // parent still applies its layout params.
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.edito_dlp_features_item, parent, false)
        return EditDlpFeaturesViewHolder(view)
    }

    override fun onBindViewHolder(holder: EditDlpFeaturesViewHolder, position: Int) {
        // The position always falls within 0 until getItemCount, so indexing the current list
        // cannot overflow.
        val dataList: EditoDlpFeature = dlpFeaturesList[position]

        holder.image.setImageResource(dataList.icon)
        holder.title.text = dataList.title
        holder.description.text = dataList.description
    }

    override fun getItemCount(): Int = dlpFeaturesList.size
}
