/*
 * Wraps a cart's voucher list in one Serializable object, which is the result type
 * ContentServiceHelper.getCartVouchers hands to its receiver.
 */
package com.calvitro.mobile.lib.commerce.data.voucher;

import fr.mivaro.lapostemobile.api.data.voucher.Voucher;

import java.io.Serializable;
import java.util.List;

/** The vouchers of a cart. */
public class VoucherList implements Serializable {
    private List<Voucher> vouchers;

    public List<Voucher> getVouchers() { return vouchers; }
    public void setVouchers(List<Voucher> vouchers) { this.vouchers = vouchers; }
}
