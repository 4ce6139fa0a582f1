/*
 * Builds the Intents that move the app between its feature screens, and opens some screens
 * directly. The methods that return an Intent leave starting it to the caller.
 * startDeeplinkActivity starts a given Intent on the main thread. The update-delivery and locator
 * methods return Unit and open their screen as soon as they are called. getIntentMesureModule
 * returns nothing and answers through ARListener callbacks once an asynchronous compatibility
 * check completes. Every method uses the Context passed to the constructor, except
 * getIntentMesureModule, which uses its own context argument.
 */
package fr.mivaro.lapostemobile.features.navigator

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log

import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.config.LPConfigProvider
import fr.mivaro.lapostemobile.features.homepage.ARListener
import fr.mivaro.lapostemobile.features.homepage.HomePageActivity
import fr.mivaro.lapostemobile.features.lrmobile.LRMainActivityImpl
import fr.mivaro.lapostemobile.features.profile.activities.ProfileActivity
import fr.mivaro.lapostemobile.features.shoppage.activities.ProductDetailActivity
import fr.mivaro.lapostemobile.features.shoppage.activities.ShopActivity
import fr.mivaro.lapostemobile.features.suivi.activities.SuiviActivity
import fr.mivaro.lapostemobile.globals.BaseNavigator
import fr.mivaro.lapostemobile.newsuivi.ui.activities.ColissimoWebViewActivity
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences
import fr.mivaro.lapostemobile.utils.ViewUtils

import io.uad.lapostearlib.ArSingleton

class Navigator(private val context: Context) : BaseNavigator {

    // The property forms DeepLinkManager reads; the update-delivery and locator ones open their
    // screen themselves when read.
    val intentShopModule: Intent @JvmName("intentShopModuleValue") get() = getIntentShopModule()
    /**
     * Each getter is given a JvmName because its default JVM name would be getIntentXxxModule(),
     * the same signature as the overriding method it calls, and the two would clash.
     */
    val intentColissimoModule: Intent @JvmName("intentColissimoModuleValue") get() = getIntentColissimoModule()
    val intentSuiviModule: Intent @JvmName("intentSuiviModuleValue") get() = getIntentSuiviModule()
    val intentUpdateDeliveryModule: Unit @JvmName("intentUpdateDeliveryModuleValue") get() = getIntentUpdateDeliveryModule()
    val intentLocatorModule: Unit @JvmName("intentLocatorModuleValue") get() = getIntentLocatorModule()

    /**
     * OPEN_COLISSIMO tells HomePageActivity what to open. FLAG_ACTIVITY_CLEAR_TOP finishes any
     * activities above an existing HomePageActivity in the task, so the home page comes back to
     * the front instead of a second copy being stacked on top.
     */
    override fun getIntentColissimoModule(): Intent {
        val intent = Intent(context, HomePageActivity::class.java)
        intent.putExtra("OPEN_COLISSIMO", true)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        return intent
    }

    override fun getIntentActivityLrModule(): Intent {
        return Intent(context, LRMainActivityImpl::class.java)
    }

    /**
     * The URL comes from LPConfigProvider and the title from the shipment_edit string resource, so
     * both are read at each call.
     */
    override fun getIntentUpdateDeliveryModule() {
        ColissimoWebViewActivity.open(
            context,
            LPConfigProvider.get().updateDeliveryUrl,
            context.getString(R.string.shipment_edit),
            false,
            true
        )
    }

    override fun getIntentLocatorModule() {
        ViewUtils.openInAppBrowser(context, "https://app.localiser.mivaro.fr")
    }

    override fun getIntentSuiviModule(): Intent {
        return SuiviActivity.newIntent(context)
    }

    /**
     * When flagExtra is null, no DETAIL_PROFIL extra is set. Any other value, even an empty
     * string, is stored under that key.
     */
    override fun getIntentProfileDetailModule(flagExtra: String?): Intent {
        val intent = ProfileActivity.newIntent(context)
        flagExtra?.let { intent.putExtra("DETAIL_PROFIL", it) }
        return intent
    }

    /**
     * The onboarding flag defaults to true, so onboarding is chosen until a false value is stored
     * under showingOnBoardingAR. The flag is read once, before the check starts, so its value at
     * call time is the one used.
     */
    override fun getIntentMesureModule(context: Context, arListener: ARListener?) {
        val prefs = SecurePreferences.getInstance(context)

        val isShowOnBoarding = prefs.getBoolean(
            context,
            "showingOnBoardingAR",
            true
        )
        ArSingleton.isArCoreCompatible(context) { status: ArSingleton.AvailabilityStatus ->
            Log.d(
                "AROnBoardingActivity",
                "ArModule isCompatible -> $status"
            )
            // The check resolves in one of three ways. SUPPORTED_INSTALLED leads to onboarding or
            // the main page. SUPPORTED_NOT_INSTALLED leads to installArCore. Any other status
            // shows the incompatibility popin. With a null arListener, only the log line runs.
            if (status == ArSingleton.AvailabilityStatus.SUPPORTED_INSTALLED) {
                if (isShowOnBoarding)
                    arListener?.showingOnBoarding()
                else
                    arListener?.openArMainPage()
            } else if (status == ArSingleton.AvailabilityStatus.SUPPORTED_NOT_INSTALLED)
                arListener?.installArCore()
            else
                arListener?.showingPopinDeviceIncompatible()
        }

    }


    override fun getIntentShopModule(): Intent {
        return ShopActivity.newIntent(context)
    }

    override fun startDeeplinkActivity(deepLinkIntent: Intent) {
        // Posting to the main looper lets this be called from a background thread. The activity
        // starts after this method returns, not during it.
        val mainHandler = Handler(Looper.getMainLooper())
        mainHandler.post { context.startActivity(deepLinkIntent) }
    }

    /**
     * The shop screen is opened with the category id carried under CATEGORY_ID.
     */
    override fun getIntentCategoryFromDeeplink(categoryId: String): Intent {
        val intent = ShopActivity.newIntent(context)
        intent.putExtra("CATEGORY_ID", categoryId)
        return intent
    }

    override fun getIntentProductFromDeeplink(productId: String): Intent {
        val intent = ProductDetailActivity.newIntent(context)
        intent.putExtra("CURRENT_PRODUCT", productId)
        return intent
    }

    override fun getIntentSuiviFromDeeplink(shipmentid: String): Intent {
        val intent = SuiviActivity.newIntent(context)
        intent.putExtra("SUIVI_ID", shipmentid)
        return intent
    }

    /**
     * This is the same target and flag as getIntentColissimoModule, but without OPEN_COLISSIMO.
     */
    override fun getIntentHomeApp(): Intent {
        val intent = Intent(context, HomePageActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        return intent
    }


}
