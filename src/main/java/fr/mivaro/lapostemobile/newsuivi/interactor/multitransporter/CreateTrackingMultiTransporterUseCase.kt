/*
 * Builds a create-tracking request for a tracking number and hands it to the repository, returning
 * its Single result. The shared AftershipHelper.postalCode is read at call time. When it is
 * non-empty it goes into the request alongside the number; otherwise only the number is sent.
 */
package fr.mivaro.lapostemobile.newsuivi.interactor.multitransporter

import fr.mivaro.lapostemobile.aftership.AftershipHelper
import fr.mivaro.lapostemobile.aftership.data.AftershipRepositoryImpl
import fr.mivaro.lapostemobile.aftership.data.model.AftershipRequestCreateTrackingEntity
import fr.mivaro.lapostemobile.aftership.data.model.RequestCreateTrackingEntity
import fr.mivaro.lapostemobile.aftership.domain.model.AftershipResult
import fr.mivaro.lapostemobile.aftership.domain.model.CreateTrackingDomain

import io.reactivex.Single

class CreateTrackingMultiTransporterUseCase(private val repo: AftershipRepositoryImpl) {
    fun get(trackingNumber: String): Single<AftershipResult<CreateTrackingDomain>> {
        // An empty string selects the single-argument constructor, so no postal code field is
        // built.
        val request = if (AftershipHelper.postalCode.isNotEmpty()) {
            AftershipRequestCreateTrackingEntity(
                RequestCreateTrackingEntity(
                    trackingNumber,
                    AftershipHelper.postalCode
                )
            )
        } else {
            AftershipRequestCreateTrackingEntity(RequestCreateTrackingEntity(trackingNumber))
        }
        return repo.createTracking(request)
    }
}
