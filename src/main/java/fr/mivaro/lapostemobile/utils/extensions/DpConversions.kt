package fr.mivaro.lapostemobile.utils.extensions

import android.content.Context
import kotlin.math.roundToInt

/** dp to px in the form the onboarding calls (context first, a Float value in dp). */
fun dpToPx(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density).roundToInt()

/** dp to px with the screen's density, in the form the consent screen calls (a Float value in dp). */
fun dpToPx(dp: Float): Int = (dp * android.content.res.Resources.getSystem().displayMetrics.density).roundToInt()

/** dp to px on the value in dp, in the form the order and NoGlue screens call (90.dpToPx(context)). */
fun Int.dpToPx(context: Context): Int = dpToPx(context, toFloat())

/** dp to px on the context, in the form the order adapters call (ctx.dpToPx(15f)). */
@JvmName("contextDpToPx")
fun Context.dpToPx(dp: Float): Int = dpToPx(this, dp)
