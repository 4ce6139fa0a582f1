// Stand-in for the AT Internet Tracker SDK (not served by any registry): an order's delivery.
package com.atinternet.tracker;

public class OrderDelivery {

    private final Order mOrder;
    private double mFeesTaxFree;
    private double mFeesTaxIncluded;
    private String mMethod;

    OrderDelivery(Order order) {
        mOrder = order;
    }

    public Order set(double shippingFeesTaxFree, double shippingFeesTaxIncluded, String deliveryMethod) {
        mFeesTaxFree = shippingFeesTaxFree;
        mFeesTaxIncluded = shippingFeesTaxIncluded;
        mMethod = deliveryMethod;
        return mOrder;
    }

    public double getShippingFeesTaxFree() {
        return mFeesTaxFree;
    }

    public double getShippingFeesTaxIncluded() {
        return mFeesTaxIncluded;
    }

    public String getDeliveryMethod() {
        return mMethod;
    }
}
