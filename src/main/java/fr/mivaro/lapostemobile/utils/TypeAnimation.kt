/*
 * Enumerates two translation kinds, along Y and along X.
 */
package fr.mivaro.lapostemobile.utils

enum class TypeAnimation {
    TranslationY,
    TranslationX,
}
