/*
 * Groups three drawable resource ids, one for each display state.
 */
package io.uad.lapostearlib.ui.ar.enums

data class Icons(
    val highlightedState: Int,
    val menuState: Int,
    val normalState: Int
)
