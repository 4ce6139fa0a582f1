/*
 * Callback a pager adapter uses to report which page position's image was tapped.
 */
package fr.mivaro.lapostemobile.features.shoppage.adapters

interface IPagerAdapter{
    fun onClickImageProduct(pos : Int)
}
