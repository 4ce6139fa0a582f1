package fr.mivaro.lapostemobile.ui.buttons

/**
 * Called on each click of the button while registered.
 */
interface IBtnUseMyPositionCallback {

    // Catch the request for localization
    fun onClickLocateMyPosition()

}
