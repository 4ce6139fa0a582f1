/*
 * Mutable holder wrapping one ColissimoAddress, newly constructed when none is passed.
 */
package fr.mivaro.lapostemobile.colissimo.data.usecasemodel

data class Step5Data(
    var address: ColissimoAddress = ColissimoAddress()
)
