/*
 * Dashboard card variant limited to parcels. Its see-all filter asks only for COLIS shipments, an
 * error hides the whole card, and each layout change replaces the card's content with one of four
 * layouts. When the connected-with-shipments layout is inflated, its see-all label is filled with
 * the current total shipment count.
 */
package fr.mivaro.lapostemobile.newsuivi.ui.customs

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import fr.mivaro.lapostemobile.newsuivi.R
import fr.mivaro.lapostemobile.newsuivi.domain.model.ShipmentType
import fr.mivaro.lapostemobile.newsuivi.domain.model.filter.GetShipmentsByCustomerFilter
import fr.mivaro.lapostemobile.utils.extensions.hide

class HubColissimoShipmentDashboardCustomView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ShipmentDashboardCustomView(context, attrs, defStyleAttr) {

    override fun getFilterForSeeAllShipments(): GetShipmentsByCustomerFilter {
        // Only shipmentTypes is set; every other filter field keeps its constructor default.
        return GetShipmentsByCustomerFilter(
            shipmentTypes = mutableListOf(ShipmentType.COLIS)
        )
    }

    override fun manageError() {
        hide()
    }

    override fun inflateLayout(layout: Layouts) {
        previousLayout = currentLayout
        currentLayout = layout
        val layoutId = when (layout) {
            Layouts.LOADING -> R.layout.view_custom_shipment_dashboard_loading
            Layouts.CONNECTED_SUIVIS -> R.layout.view_custom_shipment_dashboard_connected
            Layouts.CONNECTED_NO_SUIVIS -> R.layout.view_custom_shipment_dashboard_connected_no_shipments
            Layouts.DISCONNECTED -> R.layout.view_custom_shipment_dashboard_disconnected
        }
        // Clearing the children first leaves exactly one inflated layout attached, and inflating
        // with this as root adds the new views directly to the card.
        removeAllViews()
        LayoutInflater.from(context).inflate(layoutId, this)
        if (currentLayout == Layouts.CONNECTED_SUIVIS) {
            layoutSeeColissimoQtyButton()
        }
    }

    private fun layoutSeeColissimoQtyButton() {
        // The count is formatted once at inflate time, so a later change to totalShipmentNumber
        // shows only after the layout is inflated again; the connected layout must contain
        // tvSeeAll.
        findViewById<TextView>(R.id.tvSeeAll).text = context.getString(R.string.dashboard_see_all, totalShipmentNumber)
    }
}
