/*
 * Receives CustomVoucherView's add and delete button clicks as its listener.
 */
package fr.mivaro.lapostemobile.features.custom

interface IVoucherView {
    fun onAddingVoucher()
    fun onDeletingVoucher()
}
