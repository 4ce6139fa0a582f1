/*
 * Pairs a nullable isocode with a nullable name, both null until assigned.
 */
package fr.mivaro.lapostemobile.api.data.product

import java.io.Serializable

class CountryData : Serializable {
    var isocode: String? = null
    var name: String? = null
}
