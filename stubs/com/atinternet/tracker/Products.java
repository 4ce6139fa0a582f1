// Stand-in for the AT Internet Tracker SDK (not served by any registry): a cart's products.
package com.atinternet.tracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Products {

    private final List<Product> mProducts = new ArrayList<>();

    public Product add(String productId) {
        Product product = new Product(productId);
        mProducts.add(product);
        return product;
    }

    public Product add(String productId, String... categories) {
        Product product = add(productId);
        product.setCategories(categories);
        return product;
    }

    public List<Product> getList() {
        return Collections.unmodifiableList(mProducts);
    }
}
