/*
 * Kinds of discover entries; trailing comments give each ordinal.
 */
package fr.mivaro.lapostemobile.features.homepage.models

enum class DiscoverType {
    APP_PRO,       //0
    APP_LIN,       //1
    APP_MFB,       //2
    APP_DLP,       //3
    APP_MT         //4
}
