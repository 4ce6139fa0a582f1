/*
 * Declares one hook that an implementer receives once a dialog has been created.
 */
package fr.mivaro.lapostemobile.ui.scanbarcode

interface ScanBarDialogLifeCycleListener {
    fun onDialogCreated()
}
