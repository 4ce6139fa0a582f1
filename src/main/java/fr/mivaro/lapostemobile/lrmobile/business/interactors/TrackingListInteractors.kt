/*
 * Groups the tracking and activation use cases so they can be passed together.
 */
package fr.mivaro.lapostemobile.lrmobile.business.interactors

class TrackingListInteractors(
    val trackingUseCase: TrackingUseCase,
    val papLRUseCase: PapLRUseCase,
)
