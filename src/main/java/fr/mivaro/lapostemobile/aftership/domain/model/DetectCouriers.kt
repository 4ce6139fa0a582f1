package fr.mivaro.lapostemobile.aftership.domain.model

/**
 * Couriers detected for a tracking number; empty when none was detected.
 */
data class DetectCouriers(
    val couriers: ArrayList<Courier> = ArrayList()
)
