/*
 * Closed set of three shop screen states, each a singleton object.
 */
package fr.mivaro.lapostemobile.features.shoppage

sealed class ShopViewState {
    object FirstTimeContent: ShopViewState()
    object RestoreContent: ShopViewState()
    object WithFiltersContent: ShopViewState()
}
