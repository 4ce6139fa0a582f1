/*
 * Holds one immutable snapshot of what the locator view shows; two of its flags are nullable.
 */
package fr.mivaro.lapostemobile.localisateur.activities

data class LocatorViewContent(
    val favouritesButtonActive: Boolean?,
    val fragmentToShow: FragmentToShow,
    val animateViewToRight: Boolean?,
    val filterLabelText: String,
    val showFilterButton: Boolean
)
