/*
 * Closed set of onboarding states: six data-free singletons mark steps or a dialog, and only
 * Content carries an OnBoardingContent.
 */
package fr.mivaro.lapostemobile.features.onboarding.models

sealed class OnBoardingViewState {
  object RgbdStep : OnBoardingViewState()
  object NotificationStep : OnBoardingViewState()
  object NotificationDialog : OnBoardingViewState()
  object ShipmentStep : OnBoardingViewState()
  object ShopStep : OnBoardingViewState()
  object ClientSpaceStep : OnBoardingViewState()

  data class Content(var content: OnBoardingContent) : OnBoardingViewState()
}
