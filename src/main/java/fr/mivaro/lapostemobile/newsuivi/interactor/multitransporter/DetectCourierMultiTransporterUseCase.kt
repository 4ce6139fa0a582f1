/*
 * Wraps a tracking number in a detect-courier request and returns the repository's Single result
 * unchanged; no state is read or kept between calls.
 */
package fr.mivaro.lapostemobile.newsuivi.interactor.multitransporter

import fr.mivaro.lapostemobile.aftership.data.AftershipRepositoryImpl
import fr.mivaro.lapostemobile.aftership.data.model.AftershipRequestDetectCourierEntity
import fr.mivaro.lapostemobile.aftership.data.model.RequestDetectCourierEntity
import fr.mivaro.lapostemobile.aftership.domain.model.AftershipResult
import fr.mivaro.lapostemobile.aftership.domain.model.DetectCouriers

import io.reactivex.Single

class DetectCourierMultiTransporterUseCase(private val repo: AftershipRepositoryImpl) {
    fun get(trackingNumber: String): Single<AftershipResult<DetectCouriers>> {
        // Same nested entity shape as the create request, but it carries only the number and never
        // a postal code.
        val request = AftershipRequestDetectCourierEntity(
            RequestDetectCourierEntity(trackingNumber)
        )
        return repo.detectCourier(request)
    }
}
