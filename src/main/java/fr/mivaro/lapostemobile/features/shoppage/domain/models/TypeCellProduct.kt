/*
 * Kinds of product cell, Serializable so they can travel with serialized data.
 */
package fr.mivaro.lapostemobile.features.shoppage.domain.models

import java.io.Serializable

enum class TypeCellProduct : Serializable {
    Nouveau, Promotion, LimitedStock,OutOfOrder, NoCriteria
}
