/*
 * Carries the display-ready texts and characteristic rows that the cart detail view model builds
 * and posts for one Colissimo item.
 */
package fr.mivaro.lapostemobile.features.cart.colissimoCartDetail

import fr.mivaro.lapostemobile.features.shoppage.domain.models.MainCharacteristicsModel

class ColissimoCartDetailsViewState(
    var title: String,
    var characteristics: ArrayList<MainCharacteristicsModel>,
    var senderAddress: String,
    var recipientAddress: String,
    var depositMode: String,
    var deliveryMode: String
)
