/*
 * Implements AftershipRepository by calling AftershipApi through NetworkManager and wrapping each
 * mapped response in an AftershipResult. Each method obtains the API from networkManager.getApi,
 * calls one endpoint, then maps the emitted entity to a domain model inside map. Exceptions thrown
 * while mapping become AftershipResult.error with a fixed message. Failures of the call itself,
 * such as network or body-parsing errors, are not caught here and reach subscribers as Single
 * errors.
 */
package fr.mivaro.lapostemobile.aftership.data

import fr.mivaro.lapostemobile.aftership.data.model.AftershipRequestCreateTrackingEntity
import fr.mivaro.lapostemobile.aftership.data.model.AftershipRequestDetectCourierEntity
import fr.mivaro.lapostemobile.aftership.domain.AftershipRepository
import fr.mivaro.lapostemobile.aftership.domain.model.AftershipResult
import fr.mivaro.lapostemobile.aftership.domain.model.AftershipResult.AftershipErrors
import fr.mivaro.lapostemobile.aftership.domain.model.CreateTrackingDomain
import fr.mivaro.lapostemobile.aftership.domain.model.DetectCouriers
import fr.mivaro.lapostemobile.aftership.domain.model.MultiTransporterShipment
import fr.mivaro.lapostemobile.utils.retrofit.NetworkManager

import io.reactivex.Single

class AftershipRepositoryImpl(private val networkManager: NetworkManager) : AftershipRepository {

    override fun getUserActivatedCouriers(): Single<AftershipResult<DetectCouriers>> {
        return networkManager.getApi(AftershipApi::class.java)
            .getActivatedCouriers()
            .map {
                // The try covers only mapping. An empty courier list still maps to success, so
                // NoCourierAvailable appears only when mapping throws.
                try {
                    AftershipResult.success(it.mapToCouriersDomain(

                    ))
                } catch (e: Exception) {
                    AftershipResult.error(AftershipErrors.NoCourierAvailable.toText())
                }
            }
    }

    override fun detectCourier(requestCourierEntity: AftershipRequestDetectCourierEntity): Single<AftershipResult<DetectCouriers>> {
        return networkManager.getApi(AftershipApi::class.java).detectCourier(requestCourierEntity)
            .map {
                try {
                    AftershipResult.success(it.mapToCouriersDomain())
                } catch (e: Exception) {
                    AftershipResult.error(AftershipErrors.NoCourierAvailable.toText())
                }
            }
    }

    override fun createTracking(requestCreateTrackingBody: AftershipRequestCreateTrackingEntity): Single<AftershipResult<CreateTrackingDomain>> {
        return networkManager.getApi(AftershipApi::class.java).createTracking(requestCreateTrackingBody)
            .map {
                // A mapping failure reuses AftershipShipmentEmpty, the same text getTracking
                // returns.
                try {
                    AftershipResult.success(it.mapToCreateTrackingDomain())
                } catch (e: Exception) {
                    AftershipResult.error(AftershipErrors.AftershipShipmentEmpty.toText())
                }
            }
    }

    /**
     * The HashMap is passed as the query map, so each entry becomes a query parameter on the
     * tracking request.
     */
    override fun getTracking(slug: String, trackingNumber: String,
                             params: HashMap<String, String>): Single<AftershipResult<MultiTransporterShipment>> {
        return networkManager.getApi(AftershipApi::class.java).getTracking(
            slug,
            trackingNumber,
            params = params
        ).map {
            try {
                AftershipResult.success(it.mapToMultiTransporterShipment())
            } catch (e: Exception) {
                AftershipResult.error(AftershipErrors.AftershipShipmentEmpty.toText())
            }
        }
    }

}
