/*
 * Two order-loading failure outcomes, as singletons that a `when` over the sealed class must
 * cover.
 */
package fr.mivaro.lapostemobile.features.order.domain.models

sealed class OrderErrorWS {
    object OnErrorLoadingOrder : OrderErrorWS()
    object OnRefreshTokenFailed : OrderErrorWS()
}
