package fr.mivaro.mcommercelib.ui.product;

import fr.mivaro.mcommercelib.ui.filters.FiltersAdapter;

/**
 * The catalogue host seen by the filters list: it is told when a filter value is selected.
 */
public interface FiltersAndSortsData extends FiltersAdapter.OnItemSelectedListener {

}
