/*
 * Shows a list of LinContentItem entries in a RecyclerView, with one row layout per item subtype.
 * getItemViewType maps each item's subtype to an integer code, onCreateViewHolder turns that code
 * into a layout, and onBindViewHolder hands the item to DataAdapterViewHolder.bind. setData
 * replaces the whole list in place.
 */
package fr.mivaro.lapostemobile.features.transverse.lin

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import fr.mivaro.lapostemobile.R

class LinAdapter :
    RecyclerView.Adapter<DataAdapterViewHolder>() {

    /**
     * Owned by the adapter: setData clears it and copies the given items in, so later changes to
     * the caller's list do not show here.
     */
    private val adapterData = mutableListOf<LinContentItem>()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DataAdapterViewHolder {
        // Only the two codes returned by getItemViewType arrive here, and any other value throws.
        val layout = when (viewType) {
            TYPE_CHECK_ROUNDED -> R.layout.item_rounded_check_with_text
            TYPE_NUMBER_ROUNDED -> R.layout.item_rounded_number_with_text
            else -> throw IllegalArgumentException("Invalid type")
        }

        val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        return DataAdapterViewHolder(view)
    }

    override fun onBindViewHolder(holder: DataAdapterViewHolder, position: Int) {
        holder.bind(adapterData[position])
    }

    override fun getItemCount(): Int = adapterData.size


    override fun getItemViewType(position: Int): Int {
        return when (adapterData[position]) {
            is LinContentItem.WithCheck -> TYPE_CHECK_ROUNDED
            is LinContentItem.WithNumberContent -> TYPE_NUMBER_ROUNDED
        }
    }

    fun setData(data: List<LinContentItem>) {
        adapterData.run {
            clear()
            addAll(data)
        }
    }

    companion object {
        private const val TYPE_CHECK_ROUNDED = 0
        private const val TYPE_NUMBER_ROUNDED = 1
    }
}
