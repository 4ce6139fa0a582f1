/*
 * Holds the same four fields as HomePageData without the error flag, each defaulting to empty or
 * zero.
 */
package fr.mivaro.lapostemobile.colissimo.data.usecasemodel

data class Step1Data (
                      var departureCountryId : String   = "",
                      var arrivalCountryId : String     = "",
                      var minimalPrice : Double         = 0.0,
                      var weight: Double                = 0.0)
