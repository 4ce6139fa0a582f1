package io.uad.lapostearlib.ui.ar

/**
 * The activity asks the fragment in fragmentContainer first when back is pressed.
 */
interface IOnBackPressed {
    /**
     * If you return true the back press will not be taken into account, otherwise the activity will act naturally
     * @return true if your processing has priority if not false
     */
    fun onBackPressed(): Boolean
}
