/*
 * Requests one shipment's tracking data from the repository as a Single. The query parameters are
 * rebuilt on every call: the language is always French, and the postal code stored in
 * AftershipHelper is added only when it is not empty.
 */
package fr.mivaro.lapostemobile.newsuivi.interactor.multitransporter

import fr.mivaro.lapostemobile.aftership.AftershipHelper
import fr.mivaro.lapostemobile.aftership.data.AftershipRepositoryImpl
import fr.mivaro.lapostemobile.aftership.domain.model.AftershipResult
import fr.mivaro.lapostemobile.aftership.domain.model.MultiTransporterShipment

import io.reactivex.Single

import java.util.HashMap

class GetTrackingMultiTransporterUseCase(
    private val repo: AftershipRepositoryImpl
) {
    fun get(trackingNumber: String, slug: String): Single<AftershipResult<MultiTransporterShipment>> {
        // The repository takes slug before the tracking number, which is the opposite of this
        // method's parameter order.
        return repo.getTracking(slug, trackingNumber, buildQueryParams())
    }

    private fun buildQueryParams(): HashMap<String, String> {
        val map = HashMap<String, String>()
        map["lang"] = "fr"
        if(AftershipHelper.postalCode.isNotEmpty()) {
            map["tracking_postal_code"] = AftershipHelper.postalCode
        }
        return map
    }
}
