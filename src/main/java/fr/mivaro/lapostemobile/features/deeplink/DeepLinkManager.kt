/*
 * Turns an incoming deep-link Intent into the Intent of the app screen it names, or null.
 * getDeepLinkIntent passes only Intents that carry a data Uri to makeNgIntent. makeNgIntent strips
 * the known scheme or host prefix with cleanUriIntentData, then compares what is left with string
 * resources to choose a Navigator intent. A few matches open a screen directly or return no intent
 * at all. The routing lives in the companion object, so it does not depend on the singleton
 * instance.
 */
package fr.mivaro.lapostemobile.features.deeplink

import android.content.Context
import android.content.Intent
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.features.homepage.ARListener
import fr.mivaro.lapostemobile.features.navigator.Navigator
import fr.mivaro.lapostemobile.features.noglue.presentation.activities.NoGlueOnBoardingActivity
import fr.mivaro.lapostemobile.utils.checkUrlSuiviAllowFormatSmartData
import fr.mivaro.lapostemobile.utils.getKeyFromUrl
import fr.mivaro.lapostemobile.utils.getSmartDataFromUrl

class DeepLinkManager {


    companion object {
        /**
         * Backing field for the lazily created shared instance.
         */
        private var sInstance: DeepLinkManager? = null

        /**
         * Creates the manager on first access and returns the same object afterwards.
         */
        @JvmStatic
        val instance: DeepLinkManager
            get() {
                if (sInstance == null) {
                    sInstance = DeepLinkManager()
                }
                return sInstance as DeepLinkManager
            }

        /**
         * Public entry point; the result is null when the Intent has no data, when no route
         * matches, or when the route needs no new Intent.
         */
        fun getDeepLinkIntent(context: Context, incomingIntent: Intent, arListener: ARListener? = null): Intent? {
            return manageIntent(context, incomingIntent, arListener)
        }

        private fun manageIntent(context: Context, incomingIntent: Intent, arListener: ARListener? = null): Intent? {
            // Only Intents with a data Uri are deep links here; any other Intent yields null.
            if (incomingIntent.data != null) {
                return makeNgIntent(context, incomingIntent, arListener)
            }
            return null
        }

        /**
         * Routes the cleaned link through a when block in which the first matching branch wins.
         * Equality branches compare the whole cleaned string, query included, so a link with
         * parameters can only reach the contains branches.
         */
        private fun makeNgIntent(context: Context, intent: Intent, arListener: ARListener? = null): Intent? {
            val navigator = Navigator(context)
            val data = intent.data
            var intentToReturn: Intent? = null


            data?.apply {
                // Only the first query parameter name is examined later, taken from the Uri as the
                // `this` of apply.
                val keyNames = queryParameterNames.toTypedArray()
                // Clears the data on the incoming Intent, so passing the same Intent again returns
                // null and the link is not handled twice.
                intent.data = null
                val cleanedData = cleanUriIntentData(toString())

                when {
                    // The home link deliberately leaves the result null.
                    cleanedData == context.getString(R.string.dl_ng_home) -> { /* nothing more to do*/ }

                    cleanedData == context.getString(R.string.dl_ng_boutique) -> {
                        intentToReturn = navigator.intentShopModule
                    }

                    (cleanedData.contains(context.getString(R.string.dl_ng_boutique_product)) ||
                            cleanedData.contains(context.getString(R.string.dl_ng_boutique_category))) -> {

                        // A shop link with no query parameters gets an empty key, which falls
                        // through to the plain shop module.
                        val keyName = if (keyNames.isNotEmpty()) keyNames[0] else ""

                        when {
                            keyName == context.getString(R.string.dl_ng_category) -> {
                                val categoryParam = data.getQueryParameter(keyName)!!
                                intentToReturn = navigator.getIntentCategoryFromDeeplink(categoryParam)
                            }

                            keyName == context.getString(R.string.dl_ng_product) -> {
                                val productParam = data.getQueryParameter(keyName)!!
                                intentToReturn = navigator.getIntentProductFromDeeplink(productParam)
                            }

                            else -> intentToReturn = navigator.intentShopModule
                        }
                    }

                    cleanedData == context.getString(R.string.dl_ng_colissimo) -> {
                        intentToReturn = navigator.intentColissimoModule
                    }

                    cleanedData == context.getString(R.string.dl_ng_mesure) -> {
                        navigator.getIntentMesureModule(context, arListener)
                    }

                    cleanedData == context.getString(R.string.dl_ng_suivi) -> {
                        intentToReturn = navigator.intentSuiviModule
                    }

                    cleanedData.contains(context.getString(R.string.dl_ng_suivi_detail)) -> {
                        if (keyNames.isNotEmpty()) {
                            if (keyNames[0] == context.getString(R.string.dl_ng_shipmentid)) {
                                val shipmentParam = data.getQueryParameter(keyNames[0])!!
                                intentToReturn = navigator.getIntentSuiviFromDeeplink(shipmentParam)
                            }
                        }
                    }
                    // For links of this form, codeParam comes from the smart-data form of the URL
                    // when checkUrlSuiviAllowFormatSmartData accepts it. Otherwise it comes from
                    // the first query parameter, or "" when that parameter is missing. A missing
                    // or different first key opens the plain tracking module.
                    cleanedData.contains(context.getString(R.string.dl_ng_suivi_detail_from_desktop)) -> {
                        intentToReturn = if (keyNames.isNotEmpty()) {
                            if (keyNames[0] == context.getString(R.string.dl_ng_code)) {
                                val uri = data.toString()
                                val codeParam = if (checkUrlSuiviAllowFormatSmartData(uri)) getSmartDataFromUrl(uri) else data.getQueryParameter(keyNames[0]) ?: ""
                                // The key from getKeyFromUrl is attached as the "SUIVI_KEY_ID"
                                // extra only when it is non-null.
                                val suiviKey = getKeyFromUrl(uri)

                                navigator.getIntentSuiviFromDeeplink(codeParam).apply {
                                    suiviKey?.run { putExtra("SUIVI_KEY_ID", this) }
                                }
                            } else {
                                navigator.intentSuiviModule
                            }
                        } else {
                            navigator.intentSuiviModule
                        }
                    }

                    cleanedData == context.getString(R.string.dl_ng_lrmobile) -> {
                        intentToReturn = navigator.getIntentActivityLrModule()
                    }

                    cleanedData == context.getString(R.string.dl_ng_update_delivery) -> {
                        navigator.intentUpdateDeliveryModule
                    }

                    cleanedData == context.getString(R.string.dl_ng_locator) -> {
                        navigator.intentLocatorModule
                    }

                    cleanedData == context.getString(R.string.dl_ng_profile_order) -> {
                        // Each profile link passes a fixed section name to
                        // getIntentProfileDetailModule; the bare profile link passes null.
                        intentToReturn = navigator.getIntentProfileDetailModule("profil_order")
                    }

                    cleanedData == context.getString(R.string.dl_ng_profile_suivi) -> {
                        intentToReturn = navigator.getIntentProfileDetailModule("profil_suivi")
                    }

                    cleanedData == context.getString(R.string.dl_ng_profile_connexion) -> {
                        intentToReturn = navigator.getIntentProfileDetailModule("connexion")
                    }

                    cleanedData == context.getString(R.string.dl_ng_profile_inscription) -> {
                        intentToReturn = navigator.getIntentProfileDetailModule("inscription")
                    }

                    cleanedData == context.getString(R.string.dl_ng_profile_colissimo) -> {
                        intentToReturn = navigator.getIntentProfileDetailModule("profil_colissimo")
                    }

                    cleanedData == context.getString(R.string.dl_ng_profile_identifiant) -> {
                        intentToReturn = navigator.getIntentProfileDetailModule("profil_identifiant")
                    }

                    cleanedData == context.getString(R.string.dl_ng_profile_detail) -> {
                        intentToReturn = navigator.getIntentProfileDetailModule("profil_detail")
                    }
                    cleanedData == context.getString(R.string.dl_ng_profile) -> {
                        intentToReturn = navigator.getIntentProfileDetailModule(null)
                    }
                    cleanedData == context.getString(R.string.dl_ng_timbredigital) -> {
                        // Starts the onboarding screen straight from the given context, so this
                        // route returns null.
                        NoGlueOnBoardingActivity.open(context)
                    }
                }
            }
            return intentToReturn
        }

        private fun cleanUriIntentData(uri: String): String {
            return when {
                uri.contains("mailapp://") -> {
                    uri.substring("mailapp://".length, uri.length)
                }

                // Checked before the fallback, because the shorter host prefix would otherwise
                // leave "apppart/" in the result.
                uri.contains("https://mailer.example/apppart/") -> {
                    uri.substring("https://mailer.example/apppart/".length, uri.length)
                }

                else -> {
                    // Any other string is assumed to start with the bare host prefix; one shorter
                    // than that prefix makes substring throw.
                    uri.substring("https://mailer.example/".length, uri.length)
                }
            }
        }
    }
}
