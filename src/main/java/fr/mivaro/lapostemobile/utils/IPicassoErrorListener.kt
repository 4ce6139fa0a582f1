/*
 * Callbacks telling a caller whether a Picasso image load succeeded.
 */
package fr.mivaro.lapostemobile.utils

interface IPicassoErrorListener {
    fun onErrorLoadingImage()
    fun onSuccessLoadingImage()
}
