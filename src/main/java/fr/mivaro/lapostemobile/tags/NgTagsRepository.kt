package fr.mivaro.lapostemobile.tags

/**
 * Same value as PianoConstantsTags.PRODUCT, but visible only inside this file.
 */
private const val productPropertyKey = "product"
