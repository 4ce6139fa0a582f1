/*
 * Contract for the values the shortcut flow persists: the last ask date, the ask counter and the
 * shortcut-created flag.
 */
package fr.mivaro.lapostemobile.managers.linklapostenet.preferences

import java.util.Date

interface LaPosteNetPreferences {
    fun getLastTimeItWasAsked(): Date
    fun setLastTimeItWasAsked(date: Date)

    fun getNumberOfTimesUserRefusedShortcut(): Int
    fun increaseNumberOfTimesUserWasAskedShortcut()

    fun wasFavoriteAlreadyCreated(): Boolean
    fun setFavoriteWasAlreadyCreated()
}
