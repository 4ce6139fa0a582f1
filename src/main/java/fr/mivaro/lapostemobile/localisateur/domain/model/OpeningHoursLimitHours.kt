/*
 * Opening hours as a plain list of strings, with HeuresLimites data that may be null.
 */
package fr.mivaro.lapostemobile.localisateur.domain.model

import fr.mivaro.lapostemobile.localisateur.models.HeuresLimites

data class OpeningHoursLimitHours(
    val horaires: List<String>,
    val heuresLimites: HeuresLimites?,
) : OpeningHours
