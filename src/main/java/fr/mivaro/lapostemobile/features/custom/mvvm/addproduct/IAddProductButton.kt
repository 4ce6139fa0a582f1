/*
 * Callbacks the add-product button makes to its host during loading and on success.
 */
package fr.mivaro.lapostemobile.features.custom.mvvm.addproduct

interface IAddProductButton {
    fun onProductLoaded()
    fun onFinishLoadingAddingProduct()
    fun onLoadingDuringAddingProduct()
    fun onHideLoaderGeneric()
    fun onShowLoaderGeneric()
}
