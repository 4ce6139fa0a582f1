/*
 * Onboarding view states: three singleton step markers, plus Constraints, which carries the layout
 * values to apply.
 */
package fr.mivaro.lapostemobile.features.arkitmesure

sealed class OnBoardingARViewState {
    object SecondStep : OnBoardingARViewState()
    object ThirdStep : OnBoardingARViewState()
    object LastStep : OnBoardingARViewState()
    data class Constraints(var constraints: OnBoardingARConstraints) : OnBoardingARViewState()
}
