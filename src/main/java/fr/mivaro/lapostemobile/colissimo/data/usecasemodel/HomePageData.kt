/*
 * Carries the departure and arrival country ids, minimal price, weight and an error flag, each
 * defaulting to empty, zero or false.
 */
package fr.mivaro.lapostemobile.colissimo.data.usecasemodel

data class HomePageData(var departureCountryId: String = "",
                        var arrivalCountryId: String    = "",
                        var minimalPrice: Double        = 0.0,
                        var weight: Double              = 0.0,
                        var hasError: Boolean           = false)
