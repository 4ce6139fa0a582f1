// Stand-in for the AT Internet Tracker SDK (not served by any registry): an order's amounts.
package com.atinternet.tracker;

public class OrderAmount {

    private final Order mOrder;
    private double mTaxFree;
    private double mTaxIncluded;
    private double mTax;

    OrderAmount(Order order) {
        mOrder = order;
    }

    public Order set(double amountTaxFree, double amountTaxIncluded, double taxAmount) {
        mTaxFree = amountTaxFree;
        mTaxIncluded = amountTaxIncluded;
        mTax = taxAmount;
        return mOrder;
    }

    public OrderAmount setAmountTaxFree(double amountTaxFree) {
        mTaxFree = amountTaxFree;
        return this;
    }

    public OrderAmount setAmountTaxIncluded(double amountTaxIncluded) {
        mTaxIncluded = amountTaxIncluded;
        return this;
    }

    public double getAmountTaxFree() {
        return mTaxFree;
    }

    public double getAmountTaxIncluded() {
        return mTaxIncluded;
    }

    public double getTaxAmount() {
        return mTax;
    }
}
