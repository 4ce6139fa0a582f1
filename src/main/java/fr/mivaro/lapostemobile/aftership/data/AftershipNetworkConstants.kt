/*
 * Holds the header name and key value that AftershipHttpClient adds to every request, plus the
 * AfterShip v4 base URL.
 */
package fr.mivaro.lapostemobile.aftership.data

class AftershipNetworkConstants {
    companion object {
        const val AFTERSHIP_API_KEY = "aftership-api-key"
        const val API_KEY = "YOUR_AFTERSHIP_API_KEY"
        const val BASE_URL = "https://api.aftership.com/v4/"
    }
}
