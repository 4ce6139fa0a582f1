/*
 * Lists the four categories that a Message's type field can hold.
 */
package fr.mivaro.lapostemobile.lrmobile.business.domain.model

enum class MessageTypes {
    GENERAL,
    GEOGRAPHIQUE,
    INFO,
    GEO
}
