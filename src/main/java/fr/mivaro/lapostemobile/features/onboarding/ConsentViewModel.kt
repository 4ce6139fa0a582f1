/*
 * Builds the consent screen's styled title and chooses layout constraints from the screen height
 * in dp, then posts both together as one Content state. prepareContent must run before anything
 * reads the state, because it sets rgbdTitle before measuring, and every height branch reads that
 * title. Results go out through postValue on consentViewState, so observers receive them from the
 * view state rather than from a return value.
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
import fr.mivaro.lapostemobile.features.onboarding.models.ConsentConstraints
import fr.mivaro.lapostemobile.features.onboarding.models.ConsentContent
import fr.mivaro.lapostemobile.features.onboarding.models.ConsentViewState
import fr.mivaro.lapostemobile.features.onboarding.models.SunConstraints
import fr.mivaro.lapostemobile.globals.BaseViewModel
import fr.mivaro.lapostemobile.ui.CustomTypefaceSpan
import fr.mivaro.lapostemobile.utils.MultipleLiveEvent

import unnamed.getScreenSizeInDp
import unnamed.getScreenSizePx

class ConsentViewModel : BaseViewModel() {

    /**
     * Single output channel: each branch of calculateScreenDimensions posts exactly one Content
     * value here.
     */
    var consentViewState = MultipleLiveEvent<ConsentViewState>()

    //Dimension
    var widthScreenPx : Float = 0f
    /**
     * Holds the pixel height, despite its name lacking a unit; only heightScreenDp drives the
     * layout choice.
     */
    var heightScreen : Float = 0f
    var heightScreenDp : Float = 0f

    //Onboarding
    lateinit var rgbdTitle: SpannableStringBuilder

    /**
     * Order matters: the title must exist before calculateScreenDimensions posts it, or the
     * lateinit read throws.
     */
    fun prepareContent(consentActivity: ConsentActivity){
        prepareTitleText(consentActivity)
        calculateScreenDimensions(consentActivity)
    }

    private fun prepareTitleText(ctx: Context) {
        val boldMontserrat = Typeface.createFromAsset(ctx.assets, "fonts/montserrat_bold.ttf")
        val regularMontserrat = Typeface.createFromAsset(ctx.assets, "fonts/montserrat_regular.ttf")

        val startRgbd = ctx.getString(R.string.onboarding_second_title)
        rgbdTitle = SpannableStringBuilder(startRgbd)
        // Fixed offsets assume the title resource is at least 33 characters long; shorter text
        // makes setSpan throw. The ranges cover characters 0–12, 14–30 and 32 up to length−2,
        // since each end index is exclusive.
        rgbdTitle.setSpan(CustomTypefaceSpan("", regularMontserrat), 0, 13, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        rgbdTitle.setSpan(CustomTypefaceSpan("", boldMontserrat), 14, 31, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        rgbdTitle.setSpan(CustomTypefaceSpan("", regularMontserrat), 32, rgbdTitle.length - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
    }

    private fun calculateScreenDimensions(consentActivity: ConsentActivity) {
        widthScreenPx = consentActivity.getScreenSizePx().x.toFloat()
        heightScreen = consentActivity.getScreenSizePx().y.toFloat()
        heightScreenDp = consentActivity.getScreenSizeInDp().y.toFloat()

        Log.d("ConsentActivity", "Height Screen : " + heightScreen + "dp")

        with(heightScreenDp){
            when {
                // Branches compare the dp height, not pixels. For example, 600 dp falls in the
                // middle branch, 569.5 dp is below 570 and takes this one, and 699.5 dp is above
                // 699 and takes the else branch.
                this < 570 -> {
                    val sunConstraints = SunConstraints(30, 20, 68)
                    val consentConstraints = ConsentConstraints(22f, 14f, 30f, 14f, 50f, 10f, 10f, 10f, 10f, 20f, sunConstraints)
                    consentViewState.postValue(ConsentViewState.Content(ConsentContent(rgbdTitle, consentConstraints)))

                }
                570 <= this && this <= 699 -> {
                    val sunConstraints = SunConstraints(55, 20, 67)
                    val consentConstraints = ConsentConstraints(24f, 15f, 40f, 15f, 70f, 10f, 15f, 12f, 15f, 25f, sunConstraints)
                    consentViewState.postValue(ConsentViewState.Content(ConsentContent(rgbdTitle, consentConstraints)))
                }
                else -> {
                    // Only marginBottom and the sun values are given here; the other
                    // ConsentConstraints fields keep their declared defaults.
                    val sunConstraints = SunConstraints(55, 20, 70)
                    val consentConstraints = ConsentConstraints(
                            marginBottom = 20f,
                            sunConstraints = sunConstraints
                    )
                    consentViewState.postValue(ConsentViewState.Content(ConsentContent(rgbdTitle, consentConstraints)))
                }
            }
        }
    }

    /**
     * Passes the URI through unchanged, even when it is null, and marks the launch as coming from
     * onboarding.
     */
    fun openMainActivity(ctx : Context, uriDatas : Uri?){
        HomePageActivity.open(ctx, uriDatas, isFromOnboarding = true)
    }
}
