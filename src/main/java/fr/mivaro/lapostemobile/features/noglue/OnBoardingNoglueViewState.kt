/*
 * States the no-glue onboarding screen can take: one of three fixed steps, or a set of layout
 * constraints.
 */
package fr.mivaro.lapostemobile.features.noglue

sealed class OnBoardingNoglueViewState {
    object SecondStep : OnBoardingNoglueViewState()
    object ThirdStep : OnBoardingNoglueViewState()
    object NoGlueStep : OnBoardingNoglueViewState()
    data class Constraints(var constraints: OnBoardingNoGlueConstraints) : OnBoardingNoglueViewState()
}
