// Stand-in for the AT Internet Tracker SDK (not served by any registry): an order, with its
// amount, delivery and discount parts.
package com.atinternet.tracker;

public class Order {

    private String mOrderId;
    private double mTurnover;
    private int mStatus;
    private int mPaymentMethod;
    private boolean mNewCustomer;
    private final OrderAmount mAmount = new OrderAmount(this);
    private final OrderDelivery mDelivery = new OrderDelivery(this);
    private final OrderDiscount mDiscount = new OrderDiscount(this);

    Order(String orderId, double turnover, int status) {
        mOrderId = orderId;
        mTurnover = turnover;
        mStatus = status;
    }

    public Order setOrderId(String orderId) {
        mOrderId = orderId;
        return this;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public Order setTurnover(double turnover) {
        mTurnover = turnover;
        return this;
    }

    public double getTurnover() {
        return mTurnover;
    }

    public int getStatus() {
        return mStatus;
    }

    public Order setPaymentMethod(int paymentMethod) {
        mPaymentMethod = paymentMethod;
        return this;
    }

    public int getPaymentMethod() {
        return mPaymentMethod;
    }

    public Order setNewCustomer(boolean newCustomer) {
        mNewCustomer = newCustomer;
        return this;
    }

    public boolean isNewCustomer() {
        return mNewCustomer;
    }

    public OrderAmount Amount() {
        return mAmount;
    }

    public OrderDelivery Delivery() {
        return mDelivery;
    }

    public OrderDiscount Discount() {
        return mDiscount;
    }
}
