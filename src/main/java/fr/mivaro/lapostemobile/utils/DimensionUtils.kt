package fr.mivaro.lapostemobile.utils

import android.content.res.Resources

/**
 * Density-independent pixels to pixels, with the screen's density (as the animations of the
 * locator's filter buttons use it).
 */
fun Int.dpToPx(): Float = this * Resources.getSystem().displayMetrics.density
