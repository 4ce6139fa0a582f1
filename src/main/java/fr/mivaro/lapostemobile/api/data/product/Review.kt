/*
 * A product review: comment, headline, id and Double rating, all nullable.
 */
package fr.mivaro.lapostemobile.api.data.product

import java.io.Serializable

class Review : Serializable {
    var comment: String? = null
    var headline: String? = null
    var id: String? = null
    var rating: Double? = null
}
