/*
 * Wraps a nullable list of reviews in one serializable object.
 */
package fr.mivaro.lapostemobile.api.data.product

import java.io.Serializable

class ReviewList : Serializable {
    var reviews: List<Review>? = null
}
