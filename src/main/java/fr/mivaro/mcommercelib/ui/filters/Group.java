package fr.mivaro.mcommercelib.ui.filters;

import java.io.Serializable;

/**
 * Filter group of the product list: a search facet's name and whether several of its values may
 * be checked at once.
 */
public class Group implements Serializable {

    private final String name;
    private final boolean multiSelect;

    public Group(String name, Boolean multiSelect) {
        this.name = name;
        this.multiSelect = multiSelect != null && multiSelect;
    }

    public String getName() {
        return name;
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }
}
