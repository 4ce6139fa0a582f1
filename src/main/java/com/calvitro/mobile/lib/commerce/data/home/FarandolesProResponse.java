package com.calvitro.mobile.lib.commerce.data.home;

import com.calvitro.mobile.lib.commerce.data.product.Product;

import java.io.Serializable;
import java.util.List;

/** The product rows ("farandoles") of the professional home page. */
public class FarandolesProResponse implements Serializable {
    private List<Product> products;

    public List<Product> getProducts() { return products; }
}
