/*
 * Title, characteristics and optional image of a physical product, compared by value as a data
 * class.
 */
package fr.mivaro.lapostemobile.features.order.domain.models

import fr.mivaro.lapostemobile.features.shoppage.domain.models.MainCharacteristicsModel
import java.util.ArrayList

data class PhysicalProductViewState(
    val titleProduct: String,
    val characteristicsProduct: ArrayList<MainCharacteristicsModel>,
    val imageProductUrl: String? = null
)
