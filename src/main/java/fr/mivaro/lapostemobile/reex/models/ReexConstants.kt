/*
 * Two-letter codes for temporary or definitive, national or international types.
 */
package fr.mivaro.lapostemobile.reex.models

const val REEX_TYPE_TEMPORARY_NATIONAL = "TN"
const val REEX_TYPE_TEMPORARY_INTERNATIONAL = "TI"
const val REEX_TYPE_DEFINITIVE_NATIONAL = "DN"
const val REEX_TYPE_DEFINITIVE_INTERNATIONAL = "DI"
