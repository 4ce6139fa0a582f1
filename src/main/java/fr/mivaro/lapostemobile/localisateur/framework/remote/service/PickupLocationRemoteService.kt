/*
 * Fetches the pick-up points near a latitude and longitude. getPickupsByPosition calls GetPudoList
 * through XmlNetworkManager, streams the raw body into PickupLocationsXmlParser, and emits the
 * parsed location list.
 */
package fr.mivaro.lapostemobile.localisateur.framework.remote.service

import fr.mivaro.lapostemobile.localisateur.framework.remote.xml.PickupLocationsXmlParser
import fr.mivaro.lapostemobile.localisateur.framework.remote.xml.XmlNetworkManager
import fr.mivaro.lapostemobile.localisateur.models.xml.location.PickupLocationXmlEntity
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The PUDO backend: the pick-up points around a position, as the XML list that
 * [PickupLocationsXmlParser] reads. An ERROR in the answer fails the Single with its text.
 */
class PickupLocationRemoteService(
    baseUrl: String,
    private val netManager: XmlNetworkManager = XmlNetworkManager(baseUrl)
) {

    internal interface PickupApi {
        @GET("pudo/GetPudoList")
        fun getPudoList(
            @Query("latitude") latitude: String,
            @Query("longitude") longitude: String,
            @Query("countrycode") countryCode: String = "FR"
        ): Single<ResponseBody>
    }

    /**
     * The coordinates are sent as Double.toString text; for example, 48.85 is sent as "48.85".
     */
    fun getPickupsByPosition(lat: Double, lon: Double): Single<List<PickupLocationXmlEntity>> =
        netManager.getService(PickupApi::class.java)
            .getPudoList(lat.toString(), lon.toString())
            .map { body ->
                val list = body.byteStream().use { PickupLocationsXmlParser().parsePickupLocationsString(it) }
                // An error in the parsed answer wins over any list. The thrown RuntimeException
                // reaches subscribers as onError, and a missing list becomes an empty one, so
                // success never carries null.
                list.error?.let { throw RuntimeException(it) }
                list.locationList ?: emptyList()
            }
}
