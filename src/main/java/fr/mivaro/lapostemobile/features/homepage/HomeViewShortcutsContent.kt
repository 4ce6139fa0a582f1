/*
 * Holds the shortcut items together with an integer span count.
 */
package fr.mivaro.lapostemobile.features.homepage

import fr.mivaro.lapostemobile.features.homepage.models.ShortcutModel

data class HomeViewShortcutsContent(
  val itemsList: List<ShortcutModel>,
  val spanCount: Int
)
