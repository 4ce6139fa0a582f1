/*
 * Names timeout kinds, with payment modes as the single constant.
 */
package fr.mivaro.lapostemobile.utils

enum class TimeOutUtils {
    PAYMENT_MODES
}
