/*
 * Pairs the fragment to display with an optional slide direction flag.
 */
package fr.mivaro.lapostemobile.deliverycolissimo.ui.activities

data class DClocatorViewContent(val fragmentToShow: FragmentToShow, val animateViewToRight: Boolean?)
