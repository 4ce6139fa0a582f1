package fr.mivaro.lapostemobile.ui

/**
 * Drive features according to configuration define for application
 */
enum class AppFeature {

    // Application behavior depending on commercial feature
    SuiviPro,       // Defines configuration for Suivi-Pro customers
    LRPro,          // Defines configuration for LR Pro customers
    /**
     * Used when neither Suivi-Pro nor LR Pro configuration applies.
     */
    Default         // Defines default configuration

}
