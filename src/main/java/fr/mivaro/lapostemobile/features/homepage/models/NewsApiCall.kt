/*
 * Identifies which of three news API calls is meant.
 */
package fr.mivaro.lapostemobile.features.homepage.models

enum class NewsApiCall {
    FIRST_API_CALL,
    SECOND_API_CALL,
    THIRD_API_CALL
}
