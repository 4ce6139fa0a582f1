/*
 * Holds one geographic point as a pair of latitude and longitude doubles.
 */
package fr.mivaro.lapostemobile.localisateur.models

data class Location(val lat: Double, val lng:Double)
