/*
 * Describes one favourite entry; dataObj is typed Any, so its contents stay untyped here.
 */
package fr.mivaro.lapostemobile.framework.remote.model

data class Favourite(
    val callback: String,
    val dataObj: Any,
    val id : String,
    val typeFavorite: String,
    val urldetailpage: String
)
