/*
 * Mutable holder for three integer dimensions, each zero until set.
 */
package fr.mivaro.lapostemobile.colissimo.data.usecasemodel

data class Step2HelpFormatSelectorData(var length: Int = 0, var larger: Int = 0, var height: Int = 0)
