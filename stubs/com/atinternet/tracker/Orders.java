// Stand-in for the AT Internet Tracker SDK (not served by any registry): the orders helper.
package com.atinternet.tracker;

public class Orders {

    private final Tracker mTracker;

    Orders(Tracker tracker) {
        mTracker = tracker;
    }

    public Order add(String orderId, double turnover) {
        return new Order(orderId, turnover, -1);
    }

    public Order add(String orderId, double turnover, int status) {
        return new Order(orderId, turnover, status);
    }
}
