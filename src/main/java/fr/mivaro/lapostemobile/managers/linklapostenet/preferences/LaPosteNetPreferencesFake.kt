/*
 * In-memory LaPosteNetPreferences whose public fields let a caller set and inspect the date,
 * counter and flag directly, with no Android storage involved.
 */
package fr.mivaro.lapostemobile.managers.linklapostenet.preferences

import java.util.Date

class LaPosteNetPreferencesFake(
    var lastTimeAsked: Date,
    var timesUserRefusedShortcut: Int,
    var favoriteWasAlreadyCreated: Boolean
) : LaPosteNetPreferences {

    override fun getLastTimeItWasAsked(): Date {
        return lastTimeAsked
    }

    override fun setLastTimeItWasAsked(date: Date) {
        this.lastTimeAsked = date
    }

    override fun getNumberOfTimesUserRefusedShortcut(): Int {
        return timesUserRefusedShortcut
    }

    override fun wasFavoriteAlreadyCreated(): Boolean {
        return favoriteWasAlreadyCreated
    }

    override fun increaseNumberOfTimesUserWasAskedShortcut() {
        // The increase method and the refused getter share this one field, just as the real
        // implementation uses a single key for both.
        this.timesUserRefusedShortcut++
    }

    override fun setFavoriteWasAlreadyCreated() {
        this.favoriteWasAlreadyCreated = true
    }
}
