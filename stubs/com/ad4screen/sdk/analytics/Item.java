// Stand-in for the Accengage (Ad4Screen) SDK core (not served by any registry): one purchased
// item (id, label, category, currency, price, quantity) of a Purchase.
package com.ad4screen.sdk.analytics;

public class Item {

    private final String id;
    private final String label;
    private final String category;
    private final String currency;
    private final double price;
    private final int quantity;

    public Item(String id, String label, String category, String currency, double price, int quantity) {
        this.id = id;
        this.label = label;
        this.category = category;
        this.currency = currency;
        this.price = price;
        this.quantity = quantity;
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getCategory() {
        return category;
    }

    public String getCurrency() {
        return currency;
    }

    public double getPrice() {
        return price;
    }

    public int getQuantity() {
        return quantity;
    }
}
