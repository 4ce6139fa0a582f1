/*
 * Wraps a list of vouchers and exposes the first one through the inner VoucherModel, whose getters
 * read straight from the wrapped Voucher.
 */
package fr.mivaro.mcommercelib.mcm.model;

import fr.mivaro.lapostemobile.api.data.voucher.Voucher;

import java.io.Serializable;
import java.util.List;

public class VouchersModel implements Serializable {

    private List<Voucher> mVouchers;

    public VouchersModel(List<Voucher> mVouchers) {
        this.mVouchers = mVouchers;
    }

    /**
     * Builds a new wrapper on each call. Returns null for a null or empty list, or when the first
     * entry is null.
     */
    public VoucherModel mainVoucher() {
        if (mVouchers != null && !mVouchers.isEmpty() && mVouchers.get(0) != null)
            return new VoucherModel(mVouchers.get(0));
        return null;
    }

    /**
     * As a non-static inner class, each instance holds a reference to its VouchersModel, so
     * serializing it also serializes the outer object.
     */
    public class VoucherModel implements Serializable {
        private Voucher mVoucher;

        public VoucherModel(Voucher voucher) {
            mVoucher = voucher;
        }

        /**
         * The getters call the wrapped Voucher directly, so they throw NullPointerException if the
         * wrapper was built with null.
         */
        public double getValue() {
            return mVoucher.getValue();
        }

        public String getName() {
            return mVoucher.getName();
        }

        public String getDescription() {
            return mVoucher.getDescription();
        }

        public Voucher getVoucher() {
            return mVoucher;
        }

        public String getVoucherCode() {
            return mVoucher.getVoucherCode();
        }
    }

    /**
     * True for a null or empty list. A list whose first entry is null is not empty here, yet
     * mainVoucher still returns null for it.
     */
    public boolean isEmpty() {
        return mVouchers == null || mVouchers.isEmpty();
    }
}
