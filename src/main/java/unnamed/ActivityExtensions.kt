/*
 * Reads the activity's display size and density. The size properties fill a fresh DisplayMetrics
 * from the default display and give it either as raw pixels or divided by density and rounded to
 * dp. The density bucket instead reads the resources' own metrics. The two functions near the end
 * expose the size properties under fixed JVM names.
 */
package unnamed

import android.app.Activity
import android.graphics.Point
import android.os.Build
import android.util.DisplayMetrics
import fr.mivaro.lapostemobile.utils.PhoneDensity
import kotlin.math.roundToInt

val Activity.displayMetrics: DisplayMetrics
    get() {
        val displayMetrics = DisplayMetrics()
        // From API 30 the real metrics are read, which cover the whole display including system
        // decorations; older versions use getMetrics, which may report a smaller app area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowManager.defaultDisplay?.apply {
                getRealMetrics(displayMetrics)
            }
        } else {
            windowManager.defaultDisplay.getMetrics(displayMetrics)
        }
        return displayMetrics
    }

val Activity.screenSizePx: Point
    get() {
        val point = Point()
        with(displayMetrics) {
            point.x = widthPixels
            point.y = heightPixels
        }
        return point
    }

val Activity.screenSizeInDp: Point
    get() {
        val point = Point()
        with(displayMetrics) {
            // For example, 1080 px at density 2.75 gives 392.7, rounded to 393 dp.
            point.x = (widthPixels / density).roundToInt()
            point.y = (heightPixels / density).roundToInt()
        }
        return point
    }

// Lower bounds inclusive, upper bounds exclusive
val Activity.gettingDensity: PhoneDensity
    get() = with(resources.displayMetrics.density) {
        when {
            this >= 0.75 && this < 1.5 -> PhoneDensity.MDPI
            this >= 1.5 && this < 2.0f -> PhoneDensity.HDPI
            this >= 2.0 && this < 2.5 -> PhoneDensity.XHDPI
            this >= 2.5 && this < 3.0f -> PhoneDensity.XXHDPI
            else -> {
                // Reached for densities of 3 and up or below 0.75; for example 0.5 falls back to
                // HDPI, not MDPI.
                if (this >= 3) PhoneDensity.XXXHDPI
                else PhoneDensity.HDPI
            }
        }
    }

// The call form the view models import (getScreenSizePx() / getScreenSizeInDp()).
@JvmName("screenSizePxOf")
fun Activity.getScreenSizePx(): Point = screenSizePx

@JvmName("screenSizeInDpOf")
fun Activity.getScreenSizeInDp(): Point = screenSizeInDp
