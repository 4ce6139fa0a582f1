/*
 * Drives the AR onboarding screens by measuring the screen, posting one of three constraint sets
 * chosen by its height in dp, and stepping a four-page counter. Each step posts its matching state
 * and moves the dots indicator. On the last page it records the onboarding preference and starts
 * the AR activity only when ARCore reports support. Both layout constraints and step changes reach
 * the view through the single onBoardingARViewState stream. The dimension fields stay at zero
 * until calculateScreenDimensions runs.
 */
package fr.mivaro.lapostemobile.features.arkitmesure

import android.content.Context
import android.util.Log
import android.widget.Toast
import fr.mivaro.lapostemobile.features.onboarding.models.SunConstraints
import fr.mivaro.lapostemobile.globals.BaseViewModel
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences
import fr.mivaro.lapostemobile.ui.DotsIndicator
import fr.mivaro.lapostemobile.utils.MultipleLiveEvent
import io.uad.lapostearlib.ArSingleton
import io.uad.lapostearlib.ui.ar.LaPosteArActivity
import unnamed.getScreenSizeInDp
import unnamed.getScreenSizePx

class AROnBoardingViewModel : BaseViewModel() {
    /**
     * Carries both the layout constraints and the step transitions, so an observer must handle
     * each OnBoardingARViewState subtype it receives.
     */
    var onBoardingARViewState: MultipleLiveEvent<OnBoardingARViewState> = MultipleLiveEvent()
    /**
     * Page count; stepActive runs from 0 to steps - 1, and a nextStep call on the last index opens
     * the AR module instead of advancing.
     */
    private val steps = 4
    /**
     * Zero-based index of the visible page; here it only grows, through nextStep, and nothing in
     * this class resets it.
     */
    var stepActive = 0
    /**
     * Holds the screen height in pixels, unlike heightScreenDp; only calculateScreenDimensions
     * sets it.
     */
    var heightScreen: Float = 0.0f
    var heightScreenDp = 0f
    var widthScreenPx = 0f

    /**
     * Calculate the size of the screen in pixels and dp, then post the layout constraints
     * matching the screen height
     * @param onBoardingActivity the activity context
     */
    fun calculateScreenDimensions(onBoardingActivity: AROnBoardingActivity) {
        // Width and height in pixels come from the same helper, while the dp height alone selects
        // the constraint bucket below.
        widthScreenPx = onBoardingActivity.getScreenSizePx().x.toFloat()
        heightScreen = onBoardingActivity.getScreenSizePx().y.toFloat()
        heightScreenDp = onBoardingActivity.getScreenSizeInDp().y.toFloat()
        Log.d("AROnBoardingActivity", "Height Screen : $heightScreen" + "dp")


        // Heights are bucketed in dp: for example 520 dp takes this small set, 640 dp the middle
        // one and 800 dp the large one.
        if (heightScreenDp < 570f) {
            onBoardingARViewState.postValue(
                OnBoardingARViewState.Constraints(
                    OnBoardingARConstraints(
                        title_guidelines = SunConstraints(0, 0, 0),
                        subtitle_guidelines = SunConstraints(0, 0, 57),
                        description_view_guidlines = SunConstraints(0, 0, 98),
                        onboarding_started_button_guidlines = SunConstraints(5, 10, 75),
                        second_img_vp_guidline = IllustrationConstraints(75, 75, 0, 0),
                        third_img_vp_guidline = IllustrationConstraints(69, 69, 0, 0),
                        fourth_img_vp_guidline = IllustrationConstraints(80, 80, 0, 0),
                        last_img_vp_guidline = IllustrationConstraints(100, 100, 0, 0),
                        12f,
                        22f,
                        14f,
                        30f,
                        14f,
                        15f,
                        10f,
                        10f,
                        20f,
                        OnBoardingARPhone.LITTLE

                    )
                )
            )

        } else if (heightScreenDp in 570f..699f) {
            // The middle bucket is the closed float range 570..699, so a height such as 699.5 dp
            // skips it and falls through to the large branch.
            onBoardingARViewState.postValue(
                OnBoardingARViewState.Constraints(
                    OnBoardingARConstraints(
                        title_guidelines = SunConstraints(5, 5, 0),
                        subtitle_guidelines = SunConstraints(0, 0, 58),
                        description_view_guidlines = SunConstraints(5, 5, 93),
                        onboarding_started_button_guidlines = SunConstraints(5, 15, 77),
                        second_img_vp_guidline = IllustrationConstraints(85, 85, 0, 0),
                        third_img_vp_guidline = IllustrationConstraints(75, 75, 0, 0),
                        fourth_img_vp_guidline = IllustrationConstraints(80, 80, 0, 0),
                        last_img_vp_guidline = IllustrationConstraints(105, 105, 0, 0),

                        13f,
                        24f,
                        15f,
                        40f,
                        15f,
                        15f,
                        10f,
                        12f,
                        24f,
                        OnBoardingARPhone.MEDIUM
                    )
                )
            )

        } else {
            // Covers anything above 699 dp. Only the named guidelines are passed here, so the
            // remaining constraint fields take the defaults declared by OnBoardingARConstraints.
            onBoardingARViewState.postValue(
                OnBoardingARViewState.Constraints(
                    OnBoardingARConstraints(
                        title_guidelines = SunConstraints(10, 23, 0),
                        subtitle_guidelines = SunConstraints(13, 13, 60),
                        description_view_guidlines = SunConstraints(15, 15, 95),
                        onboarding_started_button_guidlines = SunConstraints(10, 16, 85),
                        second_img_vp_guidline = IllustrationConstraints(134, 134, 10, 10),
                        third_img_vp_guidline = IllustrationConstraints(130, 130, 10, 10),
                        fourth_img_vp_guidline = IllustrationConstraints(90, 90, 0, 0),
                        last_img_vp_guidline = IllustrationConstraints(150, 150, 10, 10)
                    )
                )
            )
        }

    }

    /**
     * Go to the next step of the onboarding
     * @param ctx the context
     * @param dotsIndicator the dots indicator
     */
    fun nextStep(ctx: Context, dotsIndicator: DotsIndicator) {

        // With steps = 4 the counter advances while stepActive is 0, 1 or 2; at 3 the test 4 > 4
        // fails, so the AR module opens instead.
        if (steps > (stepActive + 1)) {
            stepActive++
            when (stepActive) {
                // There is no case for 0 because the counter is incremented first; each new index
                // maps to the state of the page now shown.
                1 -> {
                    onBoardingARViewState.postValue(OnBoardingARViewState.SecondStep)
                }

                2 -> {
                    onBoardingARViewState.postValue(OnBoardingARViewState.ThirdStep)
                }

                3 -> {
                    onBoardingARViewState.postValue(OnBoardingARViewState.LastStep)
                }
            }
            // The dots follow the new index only after a step change, and this line is not reached
            // on the final tap.
            dotsIndicator.setDotSelection(stepActive)

        } else {
            openARModule(ctx)
        }
    }

    /**
     * Open the AR module if the device is compatible
     * @param ctx  the context
     */
    fun openARModule(ctx: Context) {
        // The preference is written before the compatibility check, so it is stored whether or not
        // the AR activity starts.
        savingOnBoardingValue(ctx)
        ArSingleton.isArCoreCompatible(ctx) { status ->
            Log.d("AROnBoardingActivity", "ArModule isCompatible -> $status")

            // SUPPORTED_NOT_INSTALLED is accepted too, so a device that supports ARCore without
            // having it installed still reaches the AR activity; every other status shows the
            // toast.
            if (status == ArSingleton.AvailabilityStatus.SUPPORTED_INSTALLED || status == ArSingleton.AvailabilityStatus.SUPPORTED_NOT_INSTALLED) {
                LaPosteArActivity.ActivityHelper().startActivity(ctx)
            } else {
                Toast.makeText(ctx, "Device Not compatible", Toast.LENGTH_LONG).show()
            }
        }
    }


    /**
     * Save the onboarding AR viewing value in the preferences
     * @param ctx the context
     */
    fun savingOnBoardingValue(ctx: Context) {
        // Stores false under the showingOnBoardingAR key through the SecurePreferences instance
        // obtained for this context.
        SecurePreferences.getInstance(ctx).saveBoolean(ctx, "showingOnBoardingAR", false)
    }
}
