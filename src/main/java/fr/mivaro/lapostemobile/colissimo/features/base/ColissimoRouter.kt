/*
 * Turns screen codes into started activities. Each code is resolved to an activity class through
 * the injected IRouterSchemeClass, the caller's Bundle is attached, and the activity is launched.
 * It can also open a screen for a result or open a URL externally. The HOME route can be blocked
 * through the module-allowed flag, in which case an alert is shown instead.
 */
package fr.mivaro.lapostemobile.colissimo.features.base

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.annotation.IntDef
import fr.mivaro.lapostemobile.colissimo.R
import fr.mivaro.lapostemobile.colissimo.utils.Utils
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

class ColissimoRouter(
        private val routerSchemeClass : IRouterSchemeClass,
        private val _moduleAllowed: Boolean = true
) {
    companion object {
        const val HOME = 0
        const val STEP1 = 1
        const val STEP2 = 2
        const val STEP3 = 3
        const val STEP31 = 31
        const val STEP32 = 32
        const val STEP4 = 4
        const val STEP5 = 5
        const val STEP6 = 6
        const val SUMMARY = 7
        const val HELP_COLIS_FORMAT = 8

        /**
         * SOURCE retention means the check only helps lint flag wrong integers. At runtime any Int
         * still reaches navigateTo.
         */
        @Retention(AnnotationRetention.SOURCE)
        @IntDef(
                HOME,
                STEP1,
                STEP2,
                STEP3,
                STEP31,
                STEP32,
                STEP4,
                STEP5,
                STEP6,
                SUMMARY,
                HELP_COLIS_FORMAT
        )
        annotation class Screen
    }

    /**
     * Resolves the class, copies args into the intent extras and starts the activity. An unknown
     * code is logged and raises IllegalArgumentException, so nothing is launched.
     */
    fun navigateTo(ctx: Context, @Screen screen: Int, args: Bundle, flags: Int? = null) {
        val intent: Intent
        when (screen) {
            HOME -> {
                // When the module is not allowed, HOME shows a service-unavailable alert and
                // returns early. No intent is built or started.
                if (_moduleAllowed)
                    intent = Intent(ctx, routerSchemeClass.getHomePageActivityClass())
                else {
                    Utils.showAlertServiceUnavailable(ctx,ctx.getString(R.string.colissimo_sticker))
                    return }
            }
            STEP1 -> intent = Intent(ctx, routerSchemeClass.getStep1ActivityClass())
            STEP2 -> intent = Intent(ctx, routerSchemeClass.getStep2ActivityClass())
            STEP3 -> intent = Intent(ctx, routerSchemeClass.getStep3ActivityClass())
            STEP31 -> intent = Intent(ctx, routerSchemeClass.getStep3FormalitiesActivityClass())
            STEP32 -> intent = Intent(ctx, routerSchemeClass.getStep3WebViewFormalitiesActivityClass())
            STEP4 -> intent = Intent(ctx, routerSchemeClass.getStep4ActivityClass())
            STEP5 -> intent = Intent(ctx, routerSchemeClass.getStep5ActivityClass())
            STEP6 -> intent = Intent(ctx, routerSchemeClass.getStep6ActivityClass())
            SUMMARY -> intent = Intent(ctx, routerSchemeClass.getSummaryColisActivityClass())
            HELP_COLIS_FORMAT -> intent = Intent(ctx, routerSchemeClass.getHelpColisFormatClass())
            else -> {
                Log.e("ColissimoRouteur", "$screen" + "screen not defined")
                throw IllegalArgumentException("Undefined Colissimo Screen: $screen")
            }
        }
        intent.putExtras(args)
        // A non-null flags value replaces the intent's flags entirely rather than adding to them.
        // With null, the intent keeps its defaults.
        if (flags != null) {
            intent.flags = flags
        }
        ctx.startActivity(intent)
    }

    /**
     * Only HELP_COLIS_FORMAT is handled; the result comes back to the activity's onActivityResult
     * with requestCode. Any other screen is only logged at debug level and does nothing, unlike
     * navigateTo, which throws.
     */
    fun navigateToWithResult(activity: BaseActivity, @Screen screen: Int, requestCode: Int, args: Bundle) {
        when (screen) {
            HELP_COLIS_FORMAT -> {
                val intent = Intent(activity, routerSchemeClass.getHelpColisFormatClass())
                intent.putExtras(args)
                activity.startActivityForResult(intent, requestCode)
            }
            else -> Log.d("ColissimoRouteur", "$screen" + "screen not defined")
        }
    }


    /**
     * Hands the URL to whatever app handles ACTION_VIEW. FLAG_ACTIVITY_NEW_TASK lets the call work
     * from a non-Activity context. If no app can handle the URI, startActivity throws
     * ActivityNotFoundException.
     */
    fun navigateToURL(context: Context, url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }
}
