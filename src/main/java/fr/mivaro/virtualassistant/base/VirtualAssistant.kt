package fr.mivaro.virtualassistant.base

import android.util.Log

/**
 * Holds the host callbacks. Both fields stay null until initialize runs, and a later call replaces
 * them.
 */
object VirtualAssistant {
    internal var mcv3: IMcv3? = null
    internal var tracking: ITracking? = null

    /**
     * Initialise les fonctions implémentées par l'application hôte
     * @param mcv IMcv3 Les fonctions de sollicitation de MC V3 par la VA
     */
    fun initialize(mcv: IMcv3,tracking: ITracking) {
        Log.v("object VirtualAssistant","initialize | IMcv3 :" + mcv + " | ITracking : " + tracking)
        this.mcv3 = mcv
        this.tracking = tracking
    }
}
