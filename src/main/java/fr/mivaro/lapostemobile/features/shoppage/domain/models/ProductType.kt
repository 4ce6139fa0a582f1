/*
 * A closed set of product kinds, each a singleton object and Serializable; the companion holds a
 * string constant.
 */
package fr.mivaro.lapostemobile.features.shoppage.domain.models

import java.io.Serializable

sealed class ProductType : Serializable {
    object PhysicalProduct : ProductType()
    object ReexService : ProductType()
    object ColissimoService : ProductType()
    object NoGlueService : ProductType()
    object MtelService : ProductType()
    object GenericProduct : ProductType()

    companion object {
        const val MTEL = "MTEL"
    }
}
