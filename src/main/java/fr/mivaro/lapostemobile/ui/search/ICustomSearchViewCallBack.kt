/*
 * Lists the events a search view reports to its host; only the validate click carries a Context.
 */
package fr.mivaro.lapostemobile.ui.search

import android.content.Context

interface ICustomSearchViewCallBack {

    fun onSearchCodeTextChanged()
    fun onSearchValidateClicked(context: Context)
    fun onBarcodeClicked()
    fun onSearchCodeClicked()

}
