/*
 * Feeds shipments into swipeable list rows and gives each row the click callback, the edit-mode
 * flag, its position and the positions marked for deletion. All rows share one swipe helper
 * created here. The setters only replace fields, so refresh() must follow them before rows on
 * screen change. removeItem and restoreItem change the list and notify only the affected rows.
 */
package fr.mivaro.lapostemobile.newsuivi.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import fr.mivaro.lapostemobile.newsuivi.R
import fr.mivaro.lapostemobile.newsuivi.domain.model.Shipment
import fr.mivaro.lapostemobile.ui.utils.swipereveallayout.ViewBinderHelper

class SuiviListAdapter(
    var shipments: MutableList<Shipment>,
    var shipmentClickCallback: IShipmentClickCallback,
    var isWithEdit: Boolean,
    var shipmentsToDelete: ArrayList<Int>,
) : RecyclerView.Adapter<SuiviListViewHolder>() {

    /**
     * One instance for every row this adapter creates, passed into each bind.
     */
    private val binderHelper = ViewBinderHelper()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuiviListViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.shipment_list_item, parent, false)
        // Runs on every holder creation, but sets the same flag on the same shared helper each
        // time.
        binderHelper.setOpenOnlyOne(true)
        return SuiviListViewHolder(view)
    }

    override fun getItemCount(): Int {
        return shipments.size
    }

    override fun onBindViewHolder(holder: SuiviListViewHolder, position: Int) {
        holder.bind(
            shipments[position],
            shipmentClickCallback,
            isWithEdit,
            position,
            shipmentsToDelete,
            binderHelper
        )
    }

    /**
     * The id is the current index, so a shipment's id changes when rows before it are removed or
     * inserted.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Each position is its own view type, so a holder created for one index is only reused for
     * that same index.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Swaps the reference without notifying, so call refresh() afterwards. Later removeItem and
     * restoreItem calls change this new list.
     */
    fun setDatas(shipments: MutableList<Shipment>) {
        this.shipments = shipments
    }

    fun refresh() {
        notifyDataSetChanged()
    }

    fun removeItem(position: Int) {
        // position must lie in 0 until shipments.size, or removeAt throws.
        shipments.removeAt(position)
        // notify the item removed by position
        // to perform recycler view delete animations
        // NOTE: don't call notifyDataSetChanged()
        notifyItemRemoved(position)
        // Rebinds the rows after the removed one so their stored position, used for the
        // callbacks, matches the new index.
        notifyItemRangeChanged(position, itemCount)
    }

    fun restoreItem(item: Shipment, position: Int) {
        // position may equal the size to append. For example, restoring at 3 in a list of 3 adds
        // the item at the end.
        shipments.add(position, item)
        // notify item added by position
        notifyItemInserted(position)
    }


    // with actions
    fun setActionsMode(inActionsMode: Boolean) {
        // Takes effect only when rows are next bound, for example after refresh().
        this.isWithEdit = inActionsMode
    }

    fun setDatasToDelete(shipmentsPositions: ArrayList<Int>?) {
        // A null argument throws NullPointerException here. The new list is then handed by
        // reference to every row bound afterwards.
        this.shipmentsToDelete = shipmentsPositions!!
    }
}
