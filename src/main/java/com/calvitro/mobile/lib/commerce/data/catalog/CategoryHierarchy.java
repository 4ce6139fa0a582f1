/*
 * Models one node of the catalogue tree. Nesting works through subcategories, a list of the same
 * type, so a whole tree serializes as one object graph.
 */
package com.calvitro.mobile.lib.commerce.data.catalog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A category of the catalogue tree: id, name, URL and sub-categories. */
public class CategoryHierarchy implements Serializable {
    private String id;
    private String name;
    private String url;
    private String lastModified;
    /**
     * Starts as an empty list so a leaf can be iterated without a null check, though
     * setSubcategories can still replace it with null.
     */
    private List<CategoryHierarchy> subcategories = new ArrayList<>();

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getLastModified() { return lastModified; }
    public List<CategoryHierarchy> getSubcategories() { return subcategories; }
    public void setSubcategories(List<CategoryHierarchy> subcategories) { this.subcategories = subcategories; }
}
