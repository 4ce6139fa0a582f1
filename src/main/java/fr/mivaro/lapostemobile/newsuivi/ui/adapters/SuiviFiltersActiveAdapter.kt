/*
 * Displays the active shipment filters as a list of labels, and tapping a label asks the listener
 * to remove that filter. Each row's holder keeps the filter it was last bound to, so the click
 * handler hands back that exact filter. update() replaces the list contents in place and then
 * redraws every row.
 */
package fr.mivaro.lapostemobile.newsuivi.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import fr.mivaro.lapostemobile.newsuivi.viewmodel.ShipmentFilterType
import fr.mivaro.lapostemobile.ui.R

class SuiviFiltersActiveAdapter(
    var ctx: Context,
    var filters: ArrayList<ShipmentFilterType>,
    var listener: FiltersActiveListener
) : RecyclerView.Adapter<SuiviFiltersActiveAdapter.ViewHolder>() {
    /**
     * Receives the filter whose row was tapped; the adapter does not remove it from its own list.
     */
    interface FiltersActiveListener {
        fun removeFilterActive(filter: ShipmentFilterType)
    }

    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v), View.OnClickListener {
        var name: TextView
        /**
         * Stays null until setData runs, so a tap on a row that was never bound does nothing.
         */
        var item: ShipmentFilterType? = null

        init {
            v.setOnClickListener(this)
            name = v.findViewById<View>(R.id.tvFilterActivedName) as TextView
        }

        fun setData(item: ShipmentFilterType) {
            this.item = item
            // Date and sender/receiver filters are shown through toString(), and the other kinds
            // show their value.
            when (item) {
                is ShipmentFilterType.DateType -> name.text = item.toString()
                is ShipmentFilterType.Label -> name.text = item.value
                is ShipmentFilterType.Object -> name.text = item.value
                is ShipmentFilterType.Status -> name.text = item.value
                is ShipmentFilterType.SenderOrReceiver -> name.text = item.toString()
            }
        }

        override fun onClick(view: View) {
            item?.let {
                listener.removeFilterActive(it)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View =
            LayoutInflater.from(ctx).inflate(R.layout.filter_actived_layout, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(filters[position])
    }

    override fun getItemCount(): Int {
        return filters.size
    }

    fun update(newFilters: ArrayList<ShipmentFilterType>) {
        // Changes the list passed to the constructor instead of swapping the reference, so any
        // other holder of that list sees the change.
        filters.clear()
        filters.addAll(newFilters)
        notifyDataSetChanged()
    }
}
