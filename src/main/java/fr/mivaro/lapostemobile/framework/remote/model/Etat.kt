/*
 * Holds a state record made of two date strings and an open flag.
 */
package fr.mivaro.lapostemobile.framework.remote.model

data class Etat(
    val date: String,
    val dateChangement: String,
    val ouvert: Boolean
)
