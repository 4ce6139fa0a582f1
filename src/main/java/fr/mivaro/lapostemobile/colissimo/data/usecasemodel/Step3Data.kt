/*
 * Mutable holder for a weight and a customs-formalities flag, defaulting to zero and false.
 */
package fr.mivaro.lapostemobile.colissimo.data.usecasemodel

data class Step3Data(var weight: Double = 0.0, var hasCustomFormalites: Boolean = false)
