/*
 * Converts dp to Float pixels, so 16 at density 2.0 gives 32.
 */
package fr.mivaro.lapostemobile.utils

import android.content.res.Resources

fun dpToPx(dp: Int) = (dp * Resources.getSystem().displayMetrics.density)
