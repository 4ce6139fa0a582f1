/*
 * Configures the settings activity for this app: its package, the splash activity class to start,
 * and handling of launcher shortcuts. A recognised shortcut action is copied onto the activity's
 * own intent as the COMING_FROM_SHORTCUT extra. Once the config list has laid out, the app then
 * loads the selected configuration.
 */
package fr.mivaro.lapostemobile.globals

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver
import fr.mivaro.lapostemobile.config.shortcuts.ShortcutAction
import fr.mivaro.lapostemobile.config.ui.activities.LPConfigSettingsActivity

class LPConfigSettingsActivityImpl : LPConfigSettingsActivity() {

    companion object {
        fun newIntent(ctx: Context): Intent {
            return Intent(ctx, LPConfigSettingsActivityImpl::class.java)
        }
    }

    override fun getAppPackage(): String = packageName

    /**
     * Unknown or null actions are ignored, so no extra is added and no automatic load is
     * scheduled.
     */
    override fun doShortcutManagement() {
        val action = intent.action
        if (ShortcutAction.actionExists(action)) {
            sendToSplashForwardShortcut(action)
        }
    }

    /**
     * The when cases put the matching enum value in the extra; unmatched actions fall through with
     * no extra, but the delayed load below still runs.
     */
    override fun sendToSplashForwardShortcut(intentAction: String?) {
        val intent = intent
        when (intentAction?.let { ShortcutAction.getByActionText(it) }) {
            ShortcutAction.SEARCH_PRODUCT -> intent.putExtra(
                "COMING_FROM_SHORTCUT",
                ShortcutAction.SEARCH_PRODUCT
            )
            ShortcutAction.FIND_OFFICE -> intent.putExtra(
                "COMING_FROM_SHORTCUT",
                ShortcutAction.FIND_OFFICE
            )
            ShortcutAction.ORDERS -> intent.putExtra(
                "COMING_FROM_SHORTCUT",
                ShortcutAction.ORDERS
            )
            ShortcutAction.CART -> intent.putExtra("COMING_FROM_SHORTCUT", ShortcutAction.CART)
            else -> {
            }
        }

        // Only the layout callback is registered; the focus callback is never attached and does
        // nothing.
        val globalFocusListener = object : ViewTreeObserver.OnGlobalFocusChangeListener,
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalFocusChanged(oldFocus: View?, newFocus: View?) {
                // Do nothing
            }

            override fun onGlobalLayout() {
                // The listener removes itself first, so the load is scheduled once even though
                // layout passes repeat.
                mRecyclerViewConfig.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // Posts on the main looper 500 ms after that first layout, so
                // loadAppWithSelectedConfig runs on the UI thread after the list has been drawn.
                Handler(Looper.getMainLooper()).postDelayed({
                    loadAppWithSelectedConfig()
                }, 500)
            }
        }
        mRecyclerViewConfig.viewTreeObserver.addOnGlobalLayoutListener(globalFocusListener)
    }

    override fun getStartActivity(): String =
        "fr.mivaro.lapostemobile.features.splashscreen.SplashScreenActivity"

}
