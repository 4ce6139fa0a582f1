/*
 * Holds two text values, the second nullable, for Java serialization.
 */
package fr.mivaro.lapostemobile.features.shoppage.domain.models

import java.io.Serializable

data class CellTxtModel(val firstTxt:String,val secondTxt:String?): Serializable
