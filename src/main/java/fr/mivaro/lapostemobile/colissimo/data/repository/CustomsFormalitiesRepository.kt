/*
 * Serves the customs formalities list by passing the call straight to the injected
 * ResourceProvider, adding no caching or filtering.
 */
package fr.mivaro.lapostemobile.colissimo.data.repository

import fr.mivaro.lapostemobile.colissimo.data.usecasemodel.Formality
import fr.mivaro.lapostemobile.colissimo.features.base.ResourceProvider

class CustomsFormalitiesRepository( private var resourceProvider: ResourceProvider) {

    fun getFormalities() : List<Formality> {
        return resourceProvider.getFormalities()
    }
}
