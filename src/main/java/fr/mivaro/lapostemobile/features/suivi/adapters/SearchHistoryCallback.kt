/*
 * Callback the history adapter uses to report a delete tap on one entry.
 */
package fr.mivaro.lapostemobile.features.suivi.adapters

import fr.mivaro.lapostemobile.features.suivi.modeldb.ShipmentsHistoryRealmObject

interface SearchHistoryCallback {
    fun onDeleteHistoryItemClicked(searchHistoryRealmObject: ShipmentsHistoryRealmObject)
}
