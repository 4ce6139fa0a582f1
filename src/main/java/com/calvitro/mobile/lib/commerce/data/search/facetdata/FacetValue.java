package com.calvitro.mobile.lib.commerce.data.search.facetdata;

import java.io.Serializable;

/** One value of a search facet: name, result count, the query that selects it, and whether it is selected. */
public class FacetValue implements Serializable {
    private String name;
    private Long count;
    private String query;
    private Boolean selected;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public Long getCount() { return count; }
    public void setCount(Long count) { this.count = count; }
    public String getQuery() { return query; }
    public void setQuery(String query) { this.query = query; }
    public Boolean getSelected() { return selected; }
    public void setSelected(Boolean selected) { this.selected = selected; }
}
