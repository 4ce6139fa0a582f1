/*
 * Holds candidate places plus a status string and an optional error message.
 */
package fr.mivaro.lapostemobile.localisateur.models

data class GooglePlacesResults(val candidates: List<Candidate>, val status: String, val error_message: String?)
