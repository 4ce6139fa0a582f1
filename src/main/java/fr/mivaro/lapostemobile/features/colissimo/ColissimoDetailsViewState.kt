package fr.mivaro.lapostemobile.features.colissimo

import fr.mivaro.lapostemobile.features.shoppage.domain.models.MainCharacteristicsModel
import java.util.ArrayList

/**
 * Colissimo Details page View State
 * @property title: the title
 * @param characteristics: list that contains the information
 * @param senderAddress: address of the sender
 * @param recipientAddress: address of the recipient
 * @param depositMode: the deposit mode
 * @param deliveryMode: the delivery mode
 * @param descriptionStatus: the latest status description
 * @param descriptionStatusColor: the latest status color
 * @param shouldDownloadSlips: whether the slips should be downloaded
 * */
class ColissimoDetailsViewState(
    var title: String,
    var characteristics: ArrayList<MainCharacteristicsModel>,
    var senderAddress: String,
    var recipientAddress: String,
    var depositMode: String,
    var deliveryMode: String,
    var descriptionStatus: String?,
    var descriptionStatusColor: Int?,
    var shouldDownloadSlips: Boolean

)
