/*
 * Three singleton states; because the class is sealed, a when over them needs no else branch.
 */
package fr.mivaro.lapostemobile.features.shoppage.fragments

sealed class CartConnectionState {
    object ConnectionFromValidate : CartConnectionState()
    object ConnectionFromVoucher : CartConnectionState()
    object NoConnection : CartConnectionState()
}
