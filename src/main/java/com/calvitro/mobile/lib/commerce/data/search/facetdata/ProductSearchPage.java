/*
 * Bundles one page of search results: the products, the facets to refine them, the sort options
 * and the Pagination position. freeTextSearch and categoryCode can only be read through this
 * class.
 */
package com.calvitro.mobile.lib.commerce.data.search.facetdata;

import com.calvitro.mobile.lib.commerce.data.product.Product;

import fr.mivaro.lapostemobile.api.data.search.pagedata.Pagination;
import fr.mivaro.lapostemobile.api.data.search.pagedata.Sort;

import java.io.Serializable;
import java.util.List;

/** A page of a product search: products, facets, sorts and paging. */
public class ProductSearchPage implements Serializable {
    private String freeTextSearch;
    private String categoryCode;
    private List<Product> products;
    private List<Facet> facets;
    private List<Sort> sorts;
    private Pagination pagination;

    public String getFreeTextSearch() { return freeTextSearch; }
    public String getCategoryCode() { return categoryCode; }
    public List<Product> getProducts() { return products; }
    /**
     * Products, facets and pagination have setters, so a page can be rebuilt, for example with
     * filtered products. Sorts and the two search strings cannot be changed through this class.
     */
    public void setProducts(List<Product> products) { this.products = products; }
    public List<Facet> getFacets() { return facets; }
    public void setFacets(List<Facet> facets) { this.facets = facets; }
    public List<Sort> getSorts() { return sorts; }
    public Pagination getPagination() { return pagination; }
    public void setPagination(Pagination pagination) { this.pagination = pagination; }
}
