/*
 * Wraps the Shipments domain model as the payload of SuiviListViewState.Content.
 */
package fr.mivaro.lapostemobile.newsuivi.ui.model

import fr.mivaro.lapostemobile.newsuivi.domain.model.Shipments

data class SuiviListViewContentState(
    val shipments: Shipments
)
