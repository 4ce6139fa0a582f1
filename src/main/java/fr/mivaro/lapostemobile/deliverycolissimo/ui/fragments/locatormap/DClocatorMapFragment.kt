package fr.mivaro.lapostemobile.deliverycolissimo.ui.fragments.locatormap

import com.google.android.gms.maps.model.LatLng

const val REQUEST_CODE_LOCATION = 123

/**
 * Adds the same offset to both latitude and longitude, so a positive offset moves the point north
 * and east.
 */
fun LatLng.adjustedLatLng(offset: Double) = LatLng(this.latitude + offset, this.longitude + offset)
