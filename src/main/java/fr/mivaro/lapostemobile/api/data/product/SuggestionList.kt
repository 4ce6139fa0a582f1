/*
 * Wraps a nullable list of suggestions in one serializable object.
 */
package fr.mivaro.lapostemobile.api.data.product

import java.io.Serializable

class SuggestionList : Serializable {

    var suggestions: List<Suggestion>? = null
}
