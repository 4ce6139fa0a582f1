/*
 * Four contract kinds, combining TEMP or DEF with NAT or INTER.
 */
package fr.mivaro.lapostemobile.features.shoppage.domain.models

enum class ReexType {
    REEX_TEMP_NAT,
    REEX_TEMP_INTER,
    REEX_DEF_NAT,
    REEX_DEF_INTER
}
