/*
 * Carries the stamp's availability date, code and characteristics for display; only the
 * characteristics list has no default.
 */
package fr.mivaro.lapostemobile.features.noglue.domain

import fr.mivaro.lapostemobile.features.shoppage.domain.models.MainCharacteristicsModel

data class NoGlueProductViewState(
        var dateAvailabilityNoGlue: String = "",
        var codeStampNoGlue: String = "",
        var characteristicsNoGlue: ArrayList<MainCharacteristicsModel>
)
