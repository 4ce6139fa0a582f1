/*
 * Wraps one RequestCreateTrackingEntity in a single non-null tracking property.
 */
package fr.mivaro.lapostemobile.aftership.data.model

class AftershipRequestCreateTrackingEntity(
    val tracking: RequestCreateTrackingEntity,
)
