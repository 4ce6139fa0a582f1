/*
 * Groups customs data: optional nature, precision and return reason, a required ArticleCustom list
 * and totals.
 */
package fr.mivaro.lapostemobile.features.newcolissimo.domain.models

import java.util.ArrayList

/**
 * The totals default to 0.0 but are nullable, so callers must handle both null and zero.
 */
data class Customs(
    val shipmentNature: String? = null,
    val precision : String? = null,
    val reasonYourReturn: String? = null,
    val articlesCustomList : ArrayList<ArticleCustom>,
    val totalValue: Double? = 0.0,
    val totalWeight: Double? = 0.0
)
