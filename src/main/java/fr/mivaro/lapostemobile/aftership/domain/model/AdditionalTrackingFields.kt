/*
 * Enumerates the extra tracking fields a courier may ask for, with None as the fallback constant.
 * mappingField turns a snake_case field key into its constant so callers can branch on the enum
 * instead of raw strings.
 */
package fr.mivaro.lapostemobile.aftership.domain.model

enum class AdditionalTrackingFields {
    TrackingAccountNumber, TrackingPostalCode, TrackingShipDate, TrackingKey, TrackingOriginCountry, TrackingDestinationCountry, TrackingState, None;

    companion object {
        /**
         * Matching is exact and case-sensitive; unknown keys yield None rather than throwing, and
         * both origin keys map to TrackingOriginCountry.
         */
        fun mappingField(field: String): AdditionalTrackingFields {
            return when (field) {
                "tracking_state" -> TrackingState
                "tracking_key" -> TrackingKey
                "tracking_ship_date" -> TrackingShipDate
                "tracking_destination_country" -> TrackingDestinationCountry
                "tracking_postal_code" -> TrackingPostalCode
                "tracking_origin_country", "tracking_origin_county" -> TrackingOriginCountry
                "tracking_account_number" -> TrackingAccountNumber
                else -> None
            }
        }
    }
}
