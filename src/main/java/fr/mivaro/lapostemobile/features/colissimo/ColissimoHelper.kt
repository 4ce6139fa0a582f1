package fr.mivaro.lapostemobile.features.colissimo

object ColissimoHelper {
    /**
     * Process-wide flag; keeps its value until something assigns it again.
     */
    @set:JvmName("assignOpeningFromShortcuts")
    var openingFromShortcuts: Boolean = false

    // ShortcutsListFragment sets it in the setter's call form.
    fun setOpeningFromShortcuts(value: Boolean) { openingFromShortcuts = value }
}
