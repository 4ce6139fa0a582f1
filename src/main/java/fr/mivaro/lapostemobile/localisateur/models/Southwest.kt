/*
 * Southwest corner of a viewport, given as latitude and longitude doubles.
 */
package fr.mivaro.lapostemobile.localisateur.models

data class Southwest(val lat: Double, val lng: Double)
