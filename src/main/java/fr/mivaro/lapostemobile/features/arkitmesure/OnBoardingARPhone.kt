package fr.mivaro.lapostemobile.features.arkitmesure

/**
 * Commodity enum to determine easily what is the current
 * device size.
 * This enum is linked with the [OnBoardingARConstraints].
 * */
enum class OnBoardingARPhone {
    /**
     * Declaration order runs smallest to largest, so ordinal follows device size.
     */
    LITTLE,
    MEDIUM,
    BIG,
}
