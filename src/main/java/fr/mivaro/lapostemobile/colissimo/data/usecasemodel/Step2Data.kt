/*
 * Mutable holder for a parcel format, defaulting to "STANDARD", plus zero extra price.
 */
package fr.mivaro.lapostemobile.colissimo.data.usecasemodel

data class Step2Data(var formatColis: String = "STANDARD", var extraPrice: Double = 0.0)
