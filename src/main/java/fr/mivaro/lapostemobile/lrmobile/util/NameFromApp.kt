package fr.mivaro.lapostemobile.lrmobile.util

/**
 * The name given to the consumer in order to customize email and SMS
 * The name varies depending on the application used: NG, PRO
 */
class NameFromApp {
    companion object {
        /**
         * This holds the value last given to init and is read by nameFromApp().
         */
        private var nameFromApp: String = ""

        /**
         * Initialization of client name customization
         */
        fun init(appName: AppNameEnum) {
            // A later init overwrites the earlier name. The companion holds one value for the
            // whole process.
            nameFromApp = when (appName) {
                AppNameEnum.PRO -> "PRO"
                AppNameEnum.NG -> "NG"
            }
        }

        /**
         * Returns the client name customization
         */
        fun nameFromApp(): String {
            return nameFromApp
        }
    }
}
