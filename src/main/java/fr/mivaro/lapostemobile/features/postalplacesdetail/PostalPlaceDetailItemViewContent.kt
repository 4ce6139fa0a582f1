/*
 * Holds, as one immutable value, what the postal place detail screen renders: identity, position,
 * open status, accessibility, services, calendar state, favourites button mode, and the flags and
 * preformatted strings for the expedition, opening-hours and deposit-limit blocks. The show flags
 * are kept apart from the strings they gate, and nullable fields mark data that may be absent.
 */
package fr.mivaro.lapostemobile.features.postalplacesdetail

import fr.mivaro.lapostemobile.features.common.PostalElementTypeImage
import fr.mivaro.lapostemobile.localisateur.domain.model.AccessibilityInfo
import fr.mivaro.lapostemobile.localisateur.domain.model.OfficeServices
import fr.mivaro.lapostemobile.localisateur.fragments.locatorcalendar.LocatorCalendarViewState

/**
 * As a data class it gets structural equals and copy, so a new screen state can be derived with
 * copy and compared with the previous one.
 */
data class PostalPlaceDetailItemViewContent(
    val elementTypeText: String,
    val elementTypeImage: PostalElementTypeImage,
    val title: String,
    val address: String,
    val isOpen: Boolean?,
    val latitude: Double,
    val longitude: Double,
    val accessibilityInfo: AccessibilityInfo?,
    val officeServices: OfficeServices?,
    val showCalender: Boolean,
    val calendarViewState: LocatorCalendarViewState?,
    val favouritesButtonMode: FavouritesButtonMode,
    val showBody: Boolean,
    val todayDate: String?,
    // Expedition
    val showBlockLimitHoursForDeposit: Boolean,
    // Horaires
    val showBlockWeekOpeningTimes: Boolean,
    val weekOpeningTimesShownPeriod: String?,
    val showWeekOpeningTimesNoHours: Boolean,
    val showSubContainerWeekHoursList: Boolean,
    val todayOpeningHours: String?,
    val todayOpeningHoursLabel: String?,
    val weekOpeningHours: List<String>,
    // Limit hours for deposit
    val limitHoursForDepositsLettersAndSmallObjects: String?,
    val limitHoursForDepositsColissimo: String?,
    val limitHoursForDepositsChronopost: String?
)
