/*
 * Contract for moving between feature modules. Most methods build an Intent for a destination,
 * some from a deeplink id. The measure, locator and update-delivery methods and
 * startDeeplinkActivity return nothing, so any navigation they cause happens inside the
 * implementation.
 */
package fr.mivaro.lapostemobile.globals

import android.content.Context
import android.content.Intent
import fr.mivaro.lapostemobile.features.homepage.ARListener

interface BaseNavigator
{
    fun getIntentMesureModule(context: Context, arListener: ARListener?)
    fun getIntentSuiviFromDeeplink(suiviId: String): Intent
    fun getIntentLocatorModule()
    fun getIntentUpdateDeliveryModule()
    fun getIntentColissimoModule(): Intent
    fun getIntentShopModule(): Intent
    fun getIntentActivityLrModule(): Intent
    fun getIntentProfileDetailModule(flagExtra : String?): Intent
    fun getIntentCategoryFromDeeplink(categoryId: String): Intent
    fun getIntentProductFromDeeplink(productId: String): Intent
    fun getIntentHomeApp(): Intent
    fun getIntentSuiviModule(): Intent
    fun startDeeplinkActivity(deepLinkIntent: Intent)
}
