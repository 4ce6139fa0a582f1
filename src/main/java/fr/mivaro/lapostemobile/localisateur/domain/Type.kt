/*
 * Sealed pair of singleton location kinds, so a `when` over them can be exhaustive.
 */
package fr.mivaro.lapostemobile.localisateur.domain

sealed class Type {
    object Consigne: Type()
    object Relais: Type()
}
