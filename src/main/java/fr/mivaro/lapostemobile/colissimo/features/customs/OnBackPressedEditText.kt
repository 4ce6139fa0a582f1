package fr.mivaro.lapostemobile.colissimo.features.customs

/**
 * Told by CustomEditText when back is released while its keyboard is up.
 */
interface OnBackPressedEditText {
    fun onBackPressedEditText()
}
