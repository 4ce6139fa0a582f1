/*
 * Concrete events adapter that keeps the base row binding and only supplies suivi_events_row_item
 * as the layout.
 */
package fr.mivaro.lapostemobile.newsuivi.ui.adapters

import fr.mivaro.lapostemobile.newsuivi.R
import fr.mivaro.lapostemobile.newsuivi.ui.model.HomeSuiviViewContent

class SuiviEventsPartAdapter(override var datas: List<HomeSuiviViewContent.ShipmentDetailEvent>?) :
    SuiviEventsBaseAdapter(datas) {

    override fun getLayoutResource(): Int {
        return R.layout.suivi_events_row_item
    }
}
