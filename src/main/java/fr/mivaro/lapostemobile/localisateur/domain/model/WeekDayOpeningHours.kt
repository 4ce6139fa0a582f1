/*
 * Groups the opening-hours blocks that apply to one day of the week.
 */
package fr.mivaro.lapostemobile.localisateur.domain.model

import fr.mivaro.lapostemobile.features.common.DayOfWeek

data class WeekDayOpeningHours(
    val dayOfWeek: DayOfWeek,
    val openingHoursBlocks: List<OpeningHoursBlock>
)
