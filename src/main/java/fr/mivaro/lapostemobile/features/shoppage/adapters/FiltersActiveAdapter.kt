/*
 * Lists the filters currently applied, one filter_actived_layout row per FacetCategoryModel,
 * showing its facetName. Tapping a row passes that facet to IFiltersActived.removeFilterActive.
 * The adapter itself does not remove the facet. The row disappears only when the caller sends the
 * new list through update, which replaces the contents in place and redraws every row.
 */
package fr.mivaro.lapostemobile.features.shoppage.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.features.shoppage.domain.models.FacetCategoryModel

class FiltersActiveAdapter(
    var ctx: Context,
    var filters: ArrayList<FacetCategoryModel>,
    var listener: IFiltersActived
) : RecyclerView.Adapter<FiltersActiveAdapter.ViewHolder>() {

    interface IFiltersActived{
        fun removeFilterActive(facet: FacetCategoryModel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(ctx).inflate(R.layout.filter_actived_layout, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        with(filters[position]) {
            holder.setData(this)
        }
    }

    override fun getItemCount(): Int {
        return filters.size
    }

    /**
     * clear runs before addAll. Passing the adapter's own filters list would empty it.
     */
    fun update(newFilters: ArrayList<FacetCategoryModel>){
        this.filters.clear()
        this.filters.addAll(newFilters)
        notifyDataSetChanged()
    }

    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v), View.OnClickListener {
        var item: FacetCategoryModel? = null

        var name: TextView

        init {
            v.setOnClickListener(this)
            name = v.findViewById<View>(R.id.tvFilterActivedName) as TextView
        }

        fun setData(item: FacetCategoryModel) {
            this.item = item

            name.text = item.facetName
        }


        override fun onClick(view: View) {
            // A tap before setData has stored a facet does nothing.
            if(this.item != null){
                listener.removeFilterActive(this.item!!)
            }

        }
    }
}
