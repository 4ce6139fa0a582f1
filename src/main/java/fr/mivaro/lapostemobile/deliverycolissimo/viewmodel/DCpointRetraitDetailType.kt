package fr.mivaro.lapostemobile.deliverycolissimo.viewmodel

/**
 * This class contains the different type of point retrait detail
 */
sealed class DCpointRetraitDetailType {
    /**
     * Meaning we will use the full screen mode to display the informations
     */
    object FullScreen : DCpointRetraitDetailType()

    /**
     * Meaning we will use a sliding drawer with a map under to display the information
     */
    object Sliding : DCpointRetraitDetailType()
}
