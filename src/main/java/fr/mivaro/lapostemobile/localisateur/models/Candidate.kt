/*
 * Wraps one place result's geometry, read from the JSON "geometry" key.
 */
package fr.mivaro.lapostemobile.localisateur.models

import com.google.gson.annotations.SerializedName

data class Candidate(@SerializedName("geometry") val geometry: GoogleGeometry)
