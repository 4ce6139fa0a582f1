/*
 * Holds process-wide flags set by init: whether the pro app is selected and which e-boutique URL
 * prefix to use.
 */
package fr.mivaro.lapostemobile.newsuivi.framework.remote

class SuiviV2Library {

    companion object {

        private var isAppPro: Boolean = false

        var eBoutiqueUrlPrefix = "eboutique"

        fun isAppPro() = isAppPro

        /**
         * A null or AppPart argument both give "eboutique" and isAppPro false.
         */
        fun init(appName: AppName? = AppName.AppPart) {
            eBoutiqueUrlPrefix = if (appName == AppName.AppPro) "eboutiquePro" else "eboutique"
            isAppPro = appName == AppName.AppPro
        }
    }
}
