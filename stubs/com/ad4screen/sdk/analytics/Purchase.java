// Stand-in for the Accengage (Ad4Screen) SDK core (not served by any registry): a purchase event
// (id, currency, total price, items) passed to A4S.trackPurchase.
package com.ad4screen.sdk.analytics;

public class Purchase {

    private final String id;
    private final String currency;
    private final double totalPrice;
    private final Item[] items;

    public Purchase(String id, String currency, double totalPrice, Item[] items) {
        this.id = id;
        this.currency = currency;
        this.totalPrice = totalPrice;
        this.items = items;
    }

    public String getId() {
        return id;
    }

    public String getCurrency() {
        return currency;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public Item[] getItems() {
        return items;
    }
}
