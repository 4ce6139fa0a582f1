/*
 * Holds one shipment row and forwards binding to other objects. It first registers the row with
 * the shared swipe helper, then lets SuiviListElementBinder fill in the content and wire the
 * callbacks. That binder is built once per holder from the row view and reused on every rebind.
 */
package fr.mivaro.lapostemobile.newsuivi.ui.adapters

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView

import fr.mivaro.lapostemobile.newsuivi.R
import fr.mivaro.lapostemobile.newsuivi.domain.model.Shipment
import fr.mivaro.lapostemobile.newsuivi.ui.binder.SuiviListElementBinder
import fr.mivaro.lapostemobile.ui.utils.swipereveallayout.SwipeRevealLayout
import fr.mivaro.lapostemobile.ui.utils.swipereveallayout.ViewBinderHelper

class SuiviListViewHolder(
    itemView: View,
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Looked up once in init and left public so code outside the holder can reach the card.
     */
    var viewForeground: MaterialCardView

    private val binder = SuiviListElementBinder(itemView)

    init {
        viewForeground = itemView.findViewById(R.id.view_foreground)
    }

    fun bind(
        currentShipment: Shipment,
        callbackClickItem: IShipmentClickCallback,
        isWithEdition: Boolean,
        position: Int,
        shipmentsToDelete: ArrayList<Int>,
        binderHelper: ViewBinderHelper,
    ) {
        // The row root must be a SwipeRevealLayout. Swipe state is keyed by the shipment id, so it
        // follows the shipment, not the slot.
        binderHelper.bind(itemView as SwipeRevealLayout, currentShipment.id)
        // Runs after the swipe binding. position is the index at bind time and goes stale if rows
        // shift without a rebind.
        binder.bind(
            binderHelper,
            currentShipment,
            callbackClickItem,
            isWithEdition,
            position,
            shipmentsToDelete,
        )
    }
}
