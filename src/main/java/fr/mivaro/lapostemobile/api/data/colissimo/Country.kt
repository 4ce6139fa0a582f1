/*
 * A country entry keyed by isocode; Serializable, and withReturn may be null.
 */
package fr.mivaro.lapostemobile.api.data.colissimo

import java.io.Serializable

data class Country(
    val isocode: String,
    val name: String,
    val withReturn: Boolean?
): Serializable
