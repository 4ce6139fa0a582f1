// Stand-in for the AT Internet Tracker SDK (not served by any registry): a product of a cart.
package com.atinternet.tracker;

public class Product {

    private final String mProductId;
    private String[] mCategories = new String[0];
    private int mQuantity;
    private double mUnitPriceTaxIncluded;
    private double mUnitPriceTaxFree;

    Product(String productId) {
        mProductId = productId;
    }

    public String getProductId() {
        return mProductId;
    }

    Product setCategories(String[] categories) {
        mCategories = categories != null ? categories.clone() : new String[0];
        return this;
    }

    public String[] getCategories() {
        return mCategories.clone();
    }

    public Product setQuantity(int quantity) {
        mQuantity = quantity;
        return this;
    }

    public int getQuantity() {
        return mQuantity;
    }

    public Product setUnitPriceTaxIncluded(double price) {
        mUnitPriceTaxIncluded = price;
        return this;
    }

    public double getUnitPriceTaxIncluded() {
        return mUnitPriceTaxIncluded;
    }

    public Product setUnitPriceTaxFree(double price) {
        mUnitPriceTaxFree = price;
        return this;
    }

    public double getUnitPriceTaxFree() {
        return mUnitPriceTaxFree;
    }
}
