/*
 * Bundles two styled title texts with the onboarding layout constraints; all three fields are
 * mutable.
 */
package fr.mivaro.lapostemobile.features.onboarding.models

import android.text.SpannableStringBuilder

data class OnBoardingContent(
  var rgbdTitleFormatted: SpannableStringBuilder,
  var notificationTitleFormatted: SpannableStringBuilder,
  var constraints: OnBoardingConstraints,
)
