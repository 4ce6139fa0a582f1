/*
 * Closed set of two availability singletons, so a `when` over them can be exhaustive.
 */
package fr.mivaro.lapostemobile.localisateur.domain

sealed class Availability {
    object Full: Availability()
    object Partial: Availability()
}
