/*
 * Pairs a text colour and a background drawable as Int values, both held in mutable vars.
 */
package fr.mivaro.lapostemobile.lrmobile.business.domain.model

data class ButtonConfig(
    var textColor: Int,
    var backgroundDrawable: Int
)
