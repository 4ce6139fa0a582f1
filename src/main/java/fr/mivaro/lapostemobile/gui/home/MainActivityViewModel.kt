/*
 * Holds four package-level string constants and no logic.
 */
package fr.mivaro.lapostemobile.gui.home

const val IEL = "IEL"
const val CGU = "cgu"
const val BDA = "BDA"
const val PDPDD = "PDPDD"
