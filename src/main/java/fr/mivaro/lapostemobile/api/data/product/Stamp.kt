/*
 * Carries a stamp's nomPlanche, nature, poids, destination, quantite, orientation and image, every
 * field nullable and mutable. An instance can be built empty and filled field by field, or filled
 * all at once by the seven-argument constructor.
 */
package fr.mivaro.lapostemobile.api.data.product

import java.io.Serializable

class Stamp : Serializable {

    var nomPlanche: String? = null
    var nature: String? = null
    var poids: String? = null
    var mtamOrientationSpecific: MtamOrientationSpecific? = null
    var destination: String? = null
    var image: StampImage? = null
    var quantite: String? = null

    /**
     * Leaves every field null, for callers that set the fields afterwards.
     */
    constructor() {}

    constructor(
        nomPlanche: String?, nature: String?, poids: String?,
        mtamOrientationSpecific: MtamOrientationSpecific?, destination: String?,
        image: StampImage?,
        quantite: String?
    ){
        this.nomPlanche = nomPlanche
        this.nature = nature
        this.poids = poids
        this.mtamOrientationSpecific = mtamOrientationSpecific
        this.destination = destination
        this.image = image
        this.quantite = quantite
    }

    /**
     * Prints text fields in single quotes and nested objects unquoted. A null field shows as the
     * word null, so a missing poids prints as poids='null'.
     */
    override fun toString(): String {
        return "Stamp{" +
                "nomPlanche='" + nomPlanche + '\''.toString() +
                ", nature='" + nature + '\''.toString() +
                ", poids='" + poids + '\''.toString() +
                ", mtamOrientationSpecific=" + mtamOrientationSpecific +
                ", destination='" + destination + '\''.toString() +
                ", image=" + image +
                ", quantite='" + quantite + '\''.toString() +
                '}'.toString()
    }
}
