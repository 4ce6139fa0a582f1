/*
 * Holds an indemnity amount along with its maximum and minimum, as integers.
 */
package fr.mivaro.lapostemobile.api.data.colissimo

data class Indemnity(
    val indemnity: Int,
    val max: Int,
    val min: Int
)
