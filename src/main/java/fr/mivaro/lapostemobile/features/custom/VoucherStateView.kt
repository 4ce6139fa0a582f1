package fr.mivaro.lapostemobile.features.custom

/** Whether the cart's voucher field holds an applied voucher (CustomVoucherView, CartFragment). */
enum class VoucherStateView {
    WithVoucherActive,
    WithoutVoucherActive
}
