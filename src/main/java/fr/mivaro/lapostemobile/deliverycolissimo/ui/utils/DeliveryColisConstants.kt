/*
 * Shared constants for the Colissimo delivery screens: one integer code and string keys naming the
 * user, cart, GPS state, chosen delivery point and its type.
 */
package fr.mivaro.lapostemobile.deliverycolissimo.ui.utils

const val OPEN_DELIVERY_COLIS_LIB = 99
const val EXTRA_ClICK_DELIVERY_COLISSIMO = "extra_onclick_delivery_colisssimo"
const val USER_ID = "userId"
const val CART_ID = "cartId"
const val GPS_ENABLE = "gps_enable"
const val COLISSIMO = "colissimo"
const val ADDRESS_DELIVERY_POINT = "address_delivery_point"
const val  ADDRESS_DELIVERY_POINT_TYPE = "address_delivery_point_type"
