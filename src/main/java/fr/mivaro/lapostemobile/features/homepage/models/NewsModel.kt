/*
 * Holds one home news entry: its type, a count, and optionally a cart state, a shipment tracking
 * state or a labels model. The secondary constructor takes the count after the cart state under
 * different parameter names and forwards everything to the primary one. toString lists all five
 * fields.
 */
package fr.mivaro.lapostemobile.features.homepage.models

import com.calvitro.mobile.lib.commerce.data.order.LabelsModel

import fr.mivaro.lapostemobile.features.cart.CartViewState
import fr.mivaro.lapostemobile.features.suivi.MainSuiviViewState

class NewsModel (
    var type: NewsType,
    var number: Int = 0,
    var cartViewState: CartViewState? = null,
    var mainSuiviViewState: MainSuiviViewState? = null,
    var labelModel: LabelsModel? = null
) {
    // The form the home view model builds it in (numbers, listShipment, labelsModel).
    constructor(
        type: NewsType,
        cartViewState: CartViewState? = null,
        numbers: Int,
        listShipment: MainSuiviViewState? = null,
        labelsModel: LabelsModel? = null
    ) : this(type, numbers, cartViewState, listShipment, labelsModel)

    override fun toString(): String {
        return "NewsModel(type=$type, number=$number, cartViewState=$cartViewState, mainSuiviViewState=$mainSuiviViewState, labelModel=$labelModel)"
    }
}
