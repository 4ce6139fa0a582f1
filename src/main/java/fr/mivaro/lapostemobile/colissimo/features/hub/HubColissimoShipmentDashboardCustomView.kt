/*
 * Adapts the shipment dashboard to the Colissimo hub. The "see all" filter is limited to parcels,
 * and an error hides the dashboard. In the connected-with-shipments state, the "see all" label
 * shows the total shipment count.
 */
package fr.mivaro.lapostemobile.colissimo.features.hub

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import fr.mivaro.lapostemobile.newsuivi.R
import fr.mivaro.lapostemobile.newsuivi.domain.model.ShipmentType
import fr.mivaro.lapostemobile.newsuivi.domain.model.filter.GetShipmentsByCustomerFilter
import fr.mivaro.lapostemobile.newsuivi.ui.customs.ShipmentDashboardCustomView
import fr.mivaro.lapostemobile.utils.extensions.hide

class HubColissimoShipmentDashboardCustomView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr:Int = 0) : ShipmentDashboardCustomView(context, attrs, defStyleAttr) {

    /**
     * Records the previous state, maps each of the four states to its layout and swaps the
     * children; only the connected-with-shipments layout gets its button label filled in.
     */
    override  fun inflateLayout(layout: Layouts) {
        previousLayout = currentLayout
        currentLayout = layout
        val _layout: Int = when (layout) {
            Layouts.LOADING -> R.layout.view_custom_shipment_dashboard_loading
            Layouts.CONNECTED_NO_SUIVIS -> R.layout.view_custom_shipment_dashboard_connected_no_shipments
            Layouts.CONNECTED_SUIVIS -> R.layout.view_custom_shipment_dashboard_connected
            Layouts.DISCONNECTED -> R.layout.view_custom_shipment_dashboard_disconnected
        }

        // Without this, inflating into this view would stack the new state's views on top of the
        // old ones.
        this.removeAllViews()
        LayoutInflater.from(context).inflate(_layout, this)

        when (currentLayout) {
            Layouts.CONNECTED_SUIVIS -> {
                layoutSeeColissimoQtyButton()
            }
            else -> {}
        }
    }

    // pour que le dashboard ne charge que les colissimos
    override  fun getFilterForSeeAllShipments(): GetShipmentsByCustomerFilter {
        // Only ShipmentType.COLIS is requested, so other shipment types are left out of "see all".
        return GetShipmentsByCustomerFilter(shipmentTypes = mutableListOf(ShipmentType.COLIS))
    }

    override fun manageError() {
        // On error the dashboard is hidden instead of showing an error state.
        hide()
    }

    // Libellé du bouton « voir tout » avec le nombre total de colis
    private fun layoutSeeColissimoQtyButton() {
        // With totalShipmentNumber at 4, the dashboard_see_all string is formatted with 4.
        val buttonDashboardSeeColissimo: TextView = findViewById(R.id.tvSeeAll)
        buttonDashboardSeeColissimo.text = context.getString(R.string.dashboard_see_all, totalShipmentNumber)
    }
}
