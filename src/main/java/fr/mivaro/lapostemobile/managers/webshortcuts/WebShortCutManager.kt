/*
 * Contract for adding a home-screen shortcut that opens a web address, with a check for whether
 * the device supports pinned shortcuts.
 */
package fr.mivaro.lapostemobile.managers.webshortcuts

interface WebShortCutManager {
    fun webShortcutsWork(): Boolean
    fun createShortCut(title: String, url: String)
}
