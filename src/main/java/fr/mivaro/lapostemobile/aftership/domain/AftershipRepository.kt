/*
 * Declares the tracking operations the domain layer relies on: creating a tracking, listing the
 * user's activated couriers, detecting couriers for a number, and fetching one shipment. Each call
 * returns an RxJava Single that emits an AftershipResult, so a failure can arrive as an ERROR
 * result with a message instead of only as a stream error.
 */
package fr.mivaro.lapostemobile.aftership.domain

import fr.mivaro.lapostemobile.aftership.data.model.AftershipRequestCreateTrackingEntity
import fr.mivaro.lapostemobile.aftership.data.model.AftershipRequestDetectCourierEntity
import fr.mivaro.lapostemobile.aftership.domain.model.AftershipResult
import fr.mivaro.lapostemobile.aftership.domain.model.CreateTrackingDomain
import fr.mivaro.lapostemobile.aftership.domain.model.DetectCouriers
import fr.mivaro.lapostemobile.aftership.domain.model.MultiTransporterShipment

import io.reactivex.Single

import java.util.HashMap

interface AftershipRepository {
    fun createTracking(requestCreateTrackingBody: AftershipRequestCreateTrackingEntity): Single<AftershipResult<CreateTrackingDomain>>
    fun getUserActivatedCouriers(): Single<AftershipResult<DetectCouriers>>
    fun detectCourier(requestCourierEntity: AftershipRequestDetectCourierEntity): Single<AftershipResult<DetectCouriers>>
    /**
     * params holds extra string key-value pairs sent alongside slug and trackingNumber.
     */
    fun getTracking(slug: String, trackingNumber: String, params: HashMap<String, String>): Single<AftershipResult<MultiTransporterShipment>>
}
