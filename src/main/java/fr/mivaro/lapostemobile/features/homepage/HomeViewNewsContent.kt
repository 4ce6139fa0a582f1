/*
 * Pairs the news model with an optional news API call, which is null when omitted.
 */
package fr.mivaro.lapostemobile.features.homepage

import fr.mivaro.lapostemobile.features.homepage.models.NewsApiCall
import fr.mivaro.lapostemobile.features.homepage.models.NewsModel

data class HomeViewNewsContent(
  val newsModel: NewsModel,
  val newsApiCall: NewsApiCall? = null
)
