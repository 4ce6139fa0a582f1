/*
 * Wraps a list of Voucher objects and exposes only the first through the inner VoucherModel, which
 * reads each property straight from that voucher.
 */
package fr.mivaro.lapostemobile.api.data.cart

import fr.mivaro.lapostemobile.api.data.voucher.Voucher
import java.io.Serializable

class VouchersModel(private val mVouchers: List<Voucher>) : Serializable {

    /**
     * Returns null when the list is empty or its first element is null.
     */
    fun mainVoucher(): VoucherModel? {
        return if (mVouchers.isNotEmpty() && mVouchers[0] != null) VoucherModel(
            mVouchers[0]
        ) else null
    }

    val isEmpty: Boolean
        get() = mVouchers == null || mVouchers.isEmpty()

    inner class VoucherModel(val voucher: Voucher) : Serializable {

        // Throws a NullPointerException when the voucher's value is null.
        val value: Double
            get() = voucher.value!!

        val name: String?
            get() = voucher.name

        val description: String?
            get() = voucher.description

        val voucherCode: String?
            get() = voucher.voucherCode
    }

}
