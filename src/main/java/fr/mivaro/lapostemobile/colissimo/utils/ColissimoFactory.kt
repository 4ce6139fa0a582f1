/*
 * Builds the parcel service with ColissimoService wrapping a ColissimoNetworkManager for the given
 * base URL, called as ColissimoFactory.getColissimoService(url).
 */
package fr.mivaro.lapostemobile.colissimo.utils

import fr.mivaro.lapostemobile.colissimo.data.network.ColissimoNetworkManager
import fr.mivaro.lapostemobile.colissimo.data.network.ColissimoService
import fr.mivaro.lapostemobile.colissimo.data.network.IColissimoService

class ColissimoFactory {
    companion object Factory {
        fun getColissimoService(url: String): IColissimoService {
            return ColissimoService(ColissimoNetworkManager(url))
        }
    }
}
