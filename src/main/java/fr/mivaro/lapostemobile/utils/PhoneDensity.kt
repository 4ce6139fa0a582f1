/*
 * Lists six screen density buckets, ordered from lowest to highest.
 */
package fr.mivaro.lapostemobile.utils

enum class PhoneDensity {
    LDPI,
    MDPI,
    HDPI,
    XHDPI,
    XXHDPI,
    XXXHDPI
}
