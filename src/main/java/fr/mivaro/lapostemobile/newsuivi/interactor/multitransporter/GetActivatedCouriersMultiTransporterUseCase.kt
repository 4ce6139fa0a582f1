/*
 * Fetches the user's activated couriers by delegating straight to the repository, with no mapping,
 * caching or error handling of its own.
 */
package fr.mivaro.lapostemobile.newsuivi.interactor.multitransporter

import fr.mivaro.lapostemobile.aftership.data.AftershipRepositoryImpl
import fr.mivaro.lapostemobile.aftership.domain.model.AftershipResult
import fr.mivaro.lapostemobile.aftership.domain.model.DetectCouriers

import io.reactivex.Single

class GetActivatedCouriersMultiTransporterUseCase(private val repository: AftershipRepositoryImpl) {

    fun get(): Single<AftershipResult<DetectCouriers>> {
        return repository.getUserActivatedCouriers()
    }
}
