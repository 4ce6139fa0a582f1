/*
 * Turns a screen constant into navigation. navigateTo takes the activity class from the injected
 * ISuiviRouterSchemeClass, copies the arguments into the intent as extras and starts the activity
 * with an entry animation. Home and filter are started for a result and list is not. Any other
 * value, EMPTY included, is only logged.
 */
package fr.mivaro.lapostemobile.newsuivi.ui.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.annotation.IntDef
import androidx.appcompat.app.AppCompatActivity
import fr.mivaro.lapostemobile.newsuivi.R
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

class SuiviRouter(private val routerSchemeClass: ISuiviRouterSchemeClass) {

    /**
     * Navigates to a complex screen or portion of a complex screen (ex. home page,
     * HomeSuiviActivity...) according to the `[@Screen]` annotations under [SuiviRouter] class.
     * @param screen define the screen to which the user should be redirected
     * @param args   the arguments that are passed to the desired screen
     */
    fun navigateTo(ctx: Context, @Screen screen: Int, args: Bundle = Bundle()) {
        when (screen) {
            HOME -> {
                val intentvalue = Intent(ctx, routerSchemeClass.getHomePageActivityClass())
                intentvalue.putExtras(args)
                // Home is started for a result under OPEN_SHIPMENT_DETAIL_REQUEST; a context that
                // is not an Activity throws before any navigation.
                if (ctx is Activity) ctx.startActivityForResult(
                    intentvalue,
                    OPEN_SHIPMENT_DETAIL_REQUEST
                ) else throw IllegalArgumentException("The provided context must be an Activity")
                (ctx as AppCompatActivity).overridePendingTransition(
                    R.anim.slide_in_from_right,
                    R.anim.no_change
                )
            }
            LIST -> {
                val intent = Intent(ctx, routerSchemeClass.getSuiviListActivityClass())
                intent.putExtras(args)
                // The list screen returns no result; the cast below still requires the context to
                // be an AppCompatActivity.
                ctx.startActivity(intent)
                (ctx as AppCompatActivity).overridePendingTransition(
                    R.anim.slide_in_from_right,
                    R.anim.no_change
                )
            }
            // Filter is started for a result with request code 1 and uses the slide_in_up
            // animation instead of slide_in_from_right.
            FILTER -> {
                val intent = Intent(ctx, routerSchemeClass.getSuiviFilterActivityClass())
                intent.putExtras(args)
                (ctx as Activity).startActivityForResult(intent, 1)
                (ctx as Activity).overridePendingTransition(
                    R.anim.slide_in_up,
                    R.anim.no_change
                )
            }
            else -> Log.d("SuiviRouter", "$screen screen not defined")

        }
    }


    companion object {
        const val HOME = 0
        const val LIST = 2
        const val FILTER = 3
        const val EMPTY = 4

        /**
         * Source-retained IntDef, so lint flags navigateTo calls whose screen argument is not one
         * of these constants.
         */
        @Retention(AnnotationRetention.SOURCE)
        @IntDef(HOME, LIST, FILTER, EMPTY)
        annotation class Screen
    }

}
