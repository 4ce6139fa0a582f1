/*
 * Callback that receives the cleaned amount text after each NumberTextWatcher update.
 */
package fr.mivaro.lapostemobile.features.newcolissimo.utils

interface NumberTextWatcherListener {
    fun getTextChanged(text:String)
}
