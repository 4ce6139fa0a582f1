package fr.mivaro.lapostemobile.utils.address

import java.io.Serializable

/** A point in degrees (WGS84). */
data class Coordinates(val latitude: Double, val longitude: Double) : Serializable
