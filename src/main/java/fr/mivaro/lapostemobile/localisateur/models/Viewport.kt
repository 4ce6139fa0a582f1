/*
 * Describes a rectangular area by its northeast and southwest corner points.
 */
package fr.mivaro.lapostemobile.localisateur.models

data class Viewport(val northeast: Northeast, val southwest: Southwest)
