/*
 * Runs a six-position onboarding flow. prepareContent first builds two title strings with font
 * spans, then measures the screen and posts one Content state whose layout constraints are picked
 * by screen height in dp. After that, each nextStep call raises stepActive, posts the view state
 * for the new position and moves the dots indicator. Past the last position it stores a true flag
 * in SecurePreferences and opens HomePageActivity; goingShipmentStep stores the same flag and
 * posts ShipmentStep. Observers of onBoardingViewState get Content first, then step states.
 */
package fr.mivaro.lapostemobile.features.onboarding

import android.content.Context
import android.graphics.Typeface
import android.net.Uri
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.util.Log

import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.features.homepage.HomePageActivity
import fr.mivaro.lapostemobile.features.onboarding.models.OnBoardingConstraints
import fr.mivaro.lapostemobile.features.onboarding.models.OnBoardingContent
import fr.mivaro.lapostemobile.features.onboarding.models.OnBoardingViewState
import fr.mivaro.lapostemobile.features.onboarding.models.SunConstraints
import fr.mivaro.lapostemobile.globals.BaseViewModel
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences
import fr.mivaro.lapostemobile.ui.CustomTypefaceSpan
import fr.mivaro.lapostemobile.ui.DotsIndicator
import fr.mivaro.lapostemobile.utils.MultipleLiveEvent

import unnamed.getScreenSizeInDp
import unnamed.getScreenSizePx

class OnBoardingViewModel() : BaseViewModel() {

    /**
     * Assigned only in prepareTitlesText, so reading either title before prepareContent throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rgbdTitle: SpannableStringBuilder
    lateinit var notificationTitle: SpannableStringBuilder
    // Sizes
    var heightScreenDp = 0f
    /**
     * heightScreen and widthScreenPx are in pixels and heightScreenDp is in dp. All three stay 0
     * until calculateScreenDimensions runs.
     */
    var heightScreen = 0f
    var widthScreenPx = 0f

    /**
     * Every state change, including the initial Content, goes out through postValue on this one
     * event holder.
     */
    var onBoardingViewState = MultipleLiveEvent<OnBoardingViewState>()
    /**
     * Starts at 0, which no branch of nextStep posts. It is public and mutable, so writing it from
     * outside shifts which state the next call posts.
     */
    var stepActive = 0
    /**
     * Counts positions 0 to 5, and nextStep compares against it to decide when to leave
     * onboarding.
     */
    private val steps = 6

    fun prepareContent(onBoardingActivity: OnBoardingActivity) {
        // This order is required: calculateScreenDimensions puts rgbdTitle and notificationTitle
        // into the posted Content, so they must already be assigned.
        prepareTitlesText(onBoardingActivity)
        calculateScreenDimensions(onBoardingActivity)
    }

    private fun calculateScreenDimensions(onBoardingActivity: OnBoardingActivity) {
        widthScreenPx = onBoardingActivity.getScreenSizePx().x.toFloat()
        heightScreen = onBoardingActivity.getScreenSizePx().y.toFloat()
        heightScreenDp = onBoardingActivity.getScreenSizeInDp().y.toFloat()
        Log.d("OnBoardingActivity", "Height Screen : " + heightScreen + "dp")
        // Only the dp height picks the branch. For example, 540 dp takes this branch, 640 dp takes
        // the next one, and 720 dp takes the last one.
        if(heightScreenDp < 570f){
            onBoardingViewState.postValue(
                OnBoardingViewState.Content(
                    OnBoardingContent(
                        rgbdTitle,
                        notificationTitle,
                        OnBoardingConstraints(
                            // Text sizes
                            22f, 14f, 30f, 14f,
                            // Top Margins
                            50f, 15f, 10f, 10f, 10f, 17f, 20f, 10f,
                            notificationTitleTopMargin = 25f,
                            titleTopMargin = 20f,
                            rgbdErrorSelectPlaceTopMargin = 5f,
                            rgbdInstructionTopMargin = 20f,
                            rgbdTitleRgbd1TopMargin = 10f,
                            rgbdAroundYouTopMargin = 10f,
                            vertConstraintsSun = SunConstraints(marginTop = 50, diameter = 25, marginStart = 0),
                            vertConstraintsBottleEmpty = SunConstraints(marginTop = 30, diameter = 20, marginStart = 68),
                            vertConstraintsBottleThreeQuarter = SunConstraints(marginTop = 40, diameter = 23, marginStart = 58),
                            vertConstraintsQuarterBottle = SunConstraints(marginTop = 50, diameter = 0, marginStart = 40),
                            vertConstraintsContainerBottle = SunConstraints(marginTop = 40, diameter = 0, marginStart = 90),
                            vertConstraintsGroupSun = SunConstraints(marginTop = 50, diameter = 0, marginStart = 67)
                        )
                    )
                )
            )
        } else if(heightScreenDp in 570f..699f){
            // The range is closed on 699f, so a height such as 699.5 dp fails this test and falls
            // through to the last branch.
            onBoardingViewState.postValue(
                OnBoardingViewState.Content(
                    OnBoardingContent(
                        rgbdTitle,
                        notificationTitle,
                        OnBoardingConstraints(
                            // Text sizes
                            24f, 15f, 40f, 15f,
                            // Top Margins
                            70f, 15f, 10f, 15f, 12f, 24f, 24f, 15f,
                            notificationTitleTopMargin = 25f,
                            titleTopMargin = 25f,
                            rgbdErrorSelectPlaceTopMargin = 15f,
                            rgbdInstructionTopMargin = 25f,
                            rgbdTitleRgbd1TopMargin = 10f,
                            rgbdAroundYouTopMargin = 25f,
                            vertConstraintsSun = SunConstraints(marginTop = 50, diameter = 30, marginStart = 0),
                            vertConstraintsBottleEmpty = SunConstraints(marginTop = 55, diameter = 20, marginStart = 67),
                            vertConstraintsBottleThreeQuarter = SunConstraints(marginTop = 50, diameter = 20, marginStart = 58),
                            vertConstraintsQuarterBottle = SunConstraints(marginTop = 50, diameter = 10, marginStart = 40),
                            vertConstraintsContainerBottle = SunConstraints(marginTop = 50, diameter = 20, marginStart = 85),
                            vertConstraintsGroupSun = SunConstraints(marginTop = 50, diameter = 20, marginStart = 60)
                        )
                    )
                )
            )
        } else {
            // No text sizes and none of the eight positional margins are passed here, so those
            // parameters take the constructor's defaults. Only this branch sets
            // rgbdTitleRgbd2NegativeTopMargin.
            onBoardingViewState.postValue(
                OnBoardingViewState.Content(
                    OnBoardingContent(
                        rgbdTitle,
                        notificationTitle,
                        OnBoardingConstraints(
                            // Top Margins
                            notificationTitleTopMargin = 25f,
                            titleTopMargin = 20f,
                            rgbdErrorSelectPlaceTopMargin = 5f,
                            rgbdInstructionTopMargin = 50f,
                            rgbdTitleRgbd1TopMargin = 10f,
                            rgbdAroundYouTopMargin = 25f,
                            // Negative Margins
                            rgbdTitleRgbd2NegativeTopMargin = -350f,
                            vertConstraintsSun = SunConstraints(marginTop = 50, diameter = 50, marginStart = 0),
                            vertConstraintsBottleEmpty = SunConstraints(marginTop = 55, diameter = 20, marginStart = 70),
                            vertConstraintsBottleThreeQuarter = SunConstraints(marginTop = 50, diameter = 20, marginStart = 73),
                            vertConstraintsQuarterBottle = SunConstraints(marginTop = 50, diameter = 0, marginStart = 45),
                            vertConstraintsContainerBottle = SunConstraints(marginTop = 50, diameter = 25, marginStart = 105),
                            vertConstraintsGroupSun = SunConstraints(marginTop = 60, diameter = 0, marginStart = 80)
                        )
                    )
                )
            )
        }
    }

    private fun prepareTitlesText(ctx: Context) {
        // Both typefaces are loaded from the app's assets again on every call.
        val montserratBold = Typeface.createFromAsset(ctx.assets, "fonts/montserrat_bold.ttf")
        val montserratRegular = Typeface.createFromAsset(ctx.assets, "fonts/montserrat_regular.ttf")
        rgbdTitle = SpannableStringBuilder(ctx.getString(R.string.onboarding_second_title))
        notificationTitle = SpannableStringBuilder(ctx.getString(R.string.onboarding_notification_title))
        // setSpan end indexes are exclusive. This span covers 0 to 12, the next covers 14 to 30,
        // and characters 13 and 31 get no span. EXCLUSIVE_INCLUSIVE lets a span grow over text
        // inserted at its end.
        rgbdTitle.setSpan(
            CustomTypefaceSpan("", montserratRegular), 0, 13,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        rgbdTitle.setSpan(
            CustomTypefaceSpan("", montserratBold), 14, 31,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        // The end is length - 1, so the last character is left without a span. The string must be
        // at least 33 characters long, or start 32 would exceed the end and setSpan would throw.
        rgbdTitle.setSpan(
            CustomTypefaceSpan("", montserratRegular), 32, rgbdTitle.length - 1,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        notificationTitle.setSpan(
            CustomTypefaceSpan("", montserratRegular), 0, 8,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        // The string needs at least 10 characters so that start 9 does not exceed length - 1.
        notificationTitle.setSpan(
            CustomTypefaceSpan("", montserratBold), 9, notificationTitle.length - 1,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
    }

    fun nextStep(ctx: Context, dotsIndicator: DotsIndicator, uriDatas: Uri?) {
        // Advances only while stepActive + 1 < 6. Calls from 0 through 4 move to positions 1
        // through 5. At 5 the test is 6 > 6, which fails, so the call goes to the else branch.
        if (steps > stepActive + 1) {
            stepActive += 1
            when (stepActive) {
                1 -> onBoardingViewState.postValue(OnBoardingViewState.RgbdStep)

                2 -> onBoardingViewState.postValue(OnBoardingViewState.NotificationStep)
                // At position 3 the NotificationDialog state is posted instead of a step screen.
                3 -> checkNotification(ctx)
                4 -> onBoardingViewState.postValue(OnBoardingViewState.ShopStep)
                5 -> onBoardingViewState.postValue(OnBoardingViewState.ClientSpaceStep)
            }
            // The dots change only when the step advances, never on the exit path.
            dotsIndicator.setDotSelection(stepActive)
        } else {
            // Reached when stepActive is 5. stepActive is not reset, so every later call also
            // lands here.
            openMainActivity(ctx, uriDatas)
        }
    }

    private fun checkNotification(ctx: Context) {
        onBoardingViewState.postValue(OnBoardingViewState.NotificationDialog)
    }

    fun goingShipmentStep(ctx: Context) {
        // The flag is stored before ShipmentStep is posted. Neither stepActive nor the dots change
        // here.
        savingOnBoardingValue(ctx)
        onBoardingViewState.postValue(OnBoardingViewState.ShipmentStep)
    }

    fun savingOnBoardingValue(ctx: Context) {
        // Writes true under the "showingOnBoarding" key.
        SecurePreferences.getInstance(ctx).saveBoolean(ctx,  "showingOnBoarding", true)
    }

    fun openMainActivity(ctx: Context, uriDatas: Uri?) {
        // The flag is written before HomePageActivity is opened, so the stored value is in place
        // whichever path ends onboarding.
        savingOnBoardingValue(ctx)
        HomePageActivity.open(ctx, uriDatas, false,true)
    }
}
