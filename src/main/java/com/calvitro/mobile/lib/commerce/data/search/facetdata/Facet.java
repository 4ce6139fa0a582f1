/*
 * Describes one filter group of a product search page. It holds both its full values list and a
 * separate topValues list of the same FacetValue type.
 */
package com.calvitro.mobile.lib.commerce.data.search.facetdata;

import java.io.Serializable;
import java.util.List;

/** A search facet (filter group) with its values. */
public class Facet implements Serializable {
    private String name;
    /**
     * These are boxed, so each may be null. A caller testing getVisible() or getMultiSelect() in a
     * condition unboxes the value and must check for null first.
     */
    private Integer priority;
    private Boolean category;
    private Boolean multiSelect;
    private Boolean visible;
    private List<FacetValue> values;
    private List<FacetValue> topValues;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public Integer getPriority() { return priority; }
    public Boolean getCategory() { return category; }
    public Boolean getMultiSelect() { return multiSelect; }
    public Boolean getVisible() { return visible; }
    public List<FacetValue> getValues() { return values; }
    public void setValues(List<FacetValue> values) { this.values = values; }
    public List<FacetValue> getTopValues() { return topValues; }
}
