/*
 * Immutable holder, with generated equals, hashCode and copy, for one format entry: three text
 * fields, two resource ids and two flags.
 */
package fr.mivaro.lapostemobile.colissimo.features.step2

data class Step2UIData (val formatColis: String,
                        val title: String,
                        val price: String,
                        val idResIcon: Int,
                        val idResDescription: Int,
                        val isDefaultChoice: Boolean,
                        val enabled: Boolean)
