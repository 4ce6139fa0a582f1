/*
 * Three phone size classes, whose ordinals rise from smallest to biggest.
 */
package fr.mivaro.lapostemobile.features.noglue

enum class OnBoardingPhone {
    LITTLE, MEDIUM, BIG
}
