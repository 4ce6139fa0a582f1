/*
 * Wraps the list of discover items for the home discover block.
 */
package fr.mivaro.lapostemobile.features.homepage

import fr.mivaro.lapostemobile.features.homepage.models.DiscoverModel

data class HomeViewDiscoverBlockContent(
  val itemsList: List<DiscoverModel>
)
