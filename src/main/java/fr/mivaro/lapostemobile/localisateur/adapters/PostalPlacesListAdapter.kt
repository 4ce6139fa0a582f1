/*
 * Binds a list of postal place entries to RecyclerView rows and passes a tapped row's entry to the
 * click lambda given at construction. postalPlacesList is a public var, read again on every count
 * and every bind.
 */
package fr.mivaro.lapostemobile.localisateur.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.features.postalplaceslist.PostalPlacesListViewStateElement
import fr.mivaro.lapostemobile.localisateur.viewholder.PostalPlaceViewHolder

class PostalPlacesListAdapter(
    var postalPlacesList: List<PostalPlacesListViewStateElement>,
    private val onElementClickListener: (PostalPlacesListViewStateElement) -> Unit
) : RecyclerView.Adapter<PostalPlaceViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostalPlaceViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.postal_place_item_view, parent, false)

        return PostalPlaceViewHolder(v)
    }

    override fun getItemCount(): Int {
        return postalPlacesList.size
    }

    override fun onBindViewHolder(holder: PostalPlaceViewHolder, position: Int) {
        holder.bind(postalPlacesList[position])
        // The listener is set again on each bind and looks up the entry by the position captured
        // then, reading the list as it stands at tap time.
        holder.itemView.setOnClickListener {
            onElementClickListener.invoke(postalPlacesList[position])
        }
    }

    interface OnItemClickListener {
        fun onItemClicked(listViewStateElement: PostalPlacesListViewStateElement)
    }

}
