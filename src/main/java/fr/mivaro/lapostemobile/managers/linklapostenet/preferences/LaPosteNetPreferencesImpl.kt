/*
 * Stores the shortcut-offer data in a private SharedPreferences file, reading the file name and
 * each key from string resources.
 */
package fr.mivaro.lapostemobile.managers.linklapostenet.preferences

import android.content.Context
import android.content.SharedPreferences
import fr.mivaro.lapostemobile.R
import java.util.Date

class LaPosteNetPreferencesImpl(private val ctx: Context): LaPosteNetPreferences {

    /**
     * Opened on first use, so constructing this object does not touch storage.
     */
    private val sharedPref: SharedPreferences by lazy {
        ctx.getSharedPreferences(
            ctx.getString(R.string.laposte_link_preference_file_key),
            Context.MODE_PRIVATE
        )
    }

    override fun getLastTimeItWasAsked(): Date {
        // When nothing is stored, the default 0 gives a Date at the epoch, so a first-ever check
        // measures the days from then.
        return Date(sharedPref.getLong(
            ctx.getString(R.string.laposte_link_preference_last_asked_key),
            0
        ))
    }

    override fun setLastTimeItWasAsked(date: Date) {
        with(sharedPref.edit()) {
            putLong(ctx.getString(R.string.laposte_link_preference_last_asked_key), date.time)
            // apply writes to disk asynchronously, but the new value is visible to reads from this
            // SharedPreferences at once.
            apply()
        }
    }

    override fun getNumberOfTimesUserRefusedShortcut(): Int {
        return sharedPref.getInt(ctx.getString(R.string.laposte_link_preference_number_times_asked_key), 0)
    }

    override fun increaseNumberOfTimesUserWasAskedShortcut() {
        with(sharedPref.edit()) {
            // Read-modify-write: it reads the stored counter, which is 0 if absent, and stores
            // that value plus one.
            putInt(ctx.getString(R.string.laposte_link_preference_number_times_asked_key), getNumberOfTimesUserRefusedShortcut() + 1)
            apply()
        }
    }

    override fun wasFavoriteAlreadyCreated(): Boolean {
        return sharedPref.getBoolean(ctx.getString(R.string.laposte_link_preference_favourite_was_created_key), false)
    }

    override fun setFavoriteWasAlreadyCreated() {
        with(sharedPref.edit()) {
            putBoolean(ctx.getString(R.string.laposte_link_preference_favourite_was_created_key), true)
            apply()
        }
    }
}
