/*
 * Test double for the shortcut manager that returns a support answer fixed at construction and
 * records creation instead of touching the system.
 */
package fr.mivaro.lapostemobile.managers.webshortcuts

class WebShortCutManagerFake(val webShortcutsWork: Boolean) :
    WebShortCutManager {

    /**
     * Starts false and is set only by createShortCut, so a test can check afterwards whether
     * creation was requested.
     */
    var shortcutCreated: Boolean = false
    override fun webShortcutsWork(): Boolean {
        return webShortcutsWork
    }

    override fun createShortCut(title: String, url: String) {
        println("WebShortCutManagerFake: Created shortcut")
        shortcutCreated = true
    }
}
