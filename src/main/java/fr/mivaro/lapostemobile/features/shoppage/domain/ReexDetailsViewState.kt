/*
 * Holds the display-ready strings and characteristics list that ReexDetailsViewModel.setUpDatas
 * builds and posts. Every field arrives already formatted, so a view only has to bind it.
 */
package fr.mivaro.lapostemobile.features.shoppage.domain

import fr.mivaro.lapostemobile.features.shoppage.domain.models.MainCharacteristicsModel

class ReexDetailsViewState(
    var title: String,
    var status: String,
    var characteristics: ArrayList<MainCharacteristicsModel>,
    var senderAddress: String,
    var recipientAddress: String,
    var beneficiary: String,
    var modeActivation: String,
    var modeActivationList: String,
    var modeActivationEnd: String
)
