/*
 * Stores two home-screen values in the sharedPrefs file: a happy-new-year flag and the text of the
 * last app-opening date. Both writes use apply(), so they are committed asynchronously.
 */
package fr.mivaro.lapostemobile.features.homepage

import android.content.Context
import android.content.SharedPreferences

class HomeRepository ( var context: Context){
  val PREFS_FILENAME = "sharedPrefs"
  /**
   * Mode 0 is Context.MODE_PRIVATE.
   */
  var prefs: SharedPreferences =
    context.getSharedPreferences(PREFS_FILENAME, 0)

  fun shouldShowHappyNewYear(): Boolean {
    // Defaults to true until a value has been stored.
    return prefs.getBoolean("happy", true)
  }

  fun setShouldShowHappyNewYear(isFirstTime: Boolean) {
    prefs.edit().putBoolean("happy", isFirstTime).apply()
  }

  fun shouldShowArrow(): Boolean {
    // Returns false without reading any preference.
    return false
  }

  // The property form the view model reads and writes (lastTimeAppOpening).
  var lastTimeAppOpening: String?
    @JvmName("lastTimeAppOpeningValue") get() = getLastTimeAppOpening()
    /**
     * JvmName avoids a JVM signature clash with the explicit getter and setter below. A null
     * assignment is stored as an empty string, which matches the empty-string read default.
     */
    @JvmName("assignLastTimeAppOpening") set(value) = setLastTimeAppOpening(value ?: "")

  fun getLastTimeAppOpening(): String? {
    return prefs.getString("openAppDate", "")
  }

  fun setLastTimeAppOpening(date: String) {
    prefs.edit().putString("openAppDate", date).apply()
  }

}
