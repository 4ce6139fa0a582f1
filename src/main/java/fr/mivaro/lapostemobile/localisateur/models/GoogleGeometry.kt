/*
 * Groups a place's point coordinates with the viewport box around it.
 */
package fr.mivaro.lapostemobile.localisateur.models

data class GoogleGeometry(val location: Location, val viewport: Viewport)
