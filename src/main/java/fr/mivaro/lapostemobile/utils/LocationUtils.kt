/*
 * Location helpers: one checks whether the GPS provider is enabled, the other finds the centre of
 * a list of coordinates. The centre is taken from the box spanned by the smallest and largest
 * latitude and longitude, not from the mean of the points.
 */
package fr.mivaro.lapostemobile.utils

import android.content.Context
import android.location.LocationManager

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

import kotlin.math.max
import kotlin.math.min

/**
 * A missing location service is treated the same as GPS being off.
 */
fun isGpsLocationActive(ctx: Context): Boolean =
    (ctx.getSystemService(Context.LOCATION_SERVICE) as LocationManager?)?.isProviderEnabled(LocationManager.GPS_PROVIDER) ?: false

/*
* Function to get the center of the bounding box of the given points
*/
fun List<LatLng>.calculateLocationListCenter(coordinatesList: List<LatLng> = this): LatLng? {
    if (coordinatesList.isEmpty()) return null

    // The start values lie far outside any latitude or longitude, so the first point always
    // replaces them. For (10,20) and (30,40), the corners are (30,40) and (10,20), and the centre
    // is (20,30).
    var big = Int.MIN_VALUE.toDouble()
    var little = Int.MAX_VALUE.toDouble()
    var big2 = Int.MIN_VALUE.toDouble()
    var little2 = Int.MAX_VALUE.toDouble()

    coordinatesList.forEach {
        big = max(it.latitude, big)
        little = min(it.latitude, little)
        big2 = max(it.longitude, big2)
        little2 = min(it.longitude, little2)
    }

    val bounds = LatLngBounds.Builder()
        .include(LatLng(big, big2))
        .include(LatLng(little, little2))
        .build()

    return bounds.center
}
