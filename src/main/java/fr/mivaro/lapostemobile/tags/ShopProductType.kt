/*
 * Cart content kinds that trackHomeShopCart turns into custom-variable labels.
 */
package fr.mivaro.lapostemobile.tags

enum class ShopProductType {
    Mixte, Service, Physical
}
