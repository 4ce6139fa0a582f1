// Stand-in for the AT Internet Tracker SDK (not served by any registry): an order's discount.
package com.atinternet.tracker;

public class OrderDiscount {

    private final Order mOrder;
    private double mTaxFree;
    private double mTaxIncluded;
    private String mPromotionalCode;

    OrderDiscount(Order order) {
        mOrder = order;
    }

    public Order set(double discountTaxFree, double discountTaxIncluded, String promotionalCode) {
        mTaxFree = discountTaxFree;
        mTaxIncluded = discountTaxIncluded;
        mPromotionalCode = promotionalCode;
        return mOrder;
    }

    public double getDiscountTaxFree() {
        return mTaxFree;
    }

    public double getDiscountTaxIncluded() {
        return mTaxIncluded;
    }

    public String getPromotionalCode() {
        return mPromotionalCode;
    }
}
