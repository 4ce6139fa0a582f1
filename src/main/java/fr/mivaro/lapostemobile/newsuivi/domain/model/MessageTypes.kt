/*
 * Four message categories; GEOGRAPHIQUE and GEO are distinct constants.
 */
package fr.mivaro.lapostemobile.newsuivi.domain.model

enum class MessageTypes {
    GENERAL,
    GEOGRAPHIQUE,
    INFO,
    GEO
}
