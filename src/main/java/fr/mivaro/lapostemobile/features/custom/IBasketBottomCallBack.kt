/*
 * One callback, fired when the basket's bottom button is clicked.
 */
package fr.mivaro.lapostemobile.features.custom

interface IBasketBottomCallBack {
    fun onBasketBottomButtonClicked()
}
