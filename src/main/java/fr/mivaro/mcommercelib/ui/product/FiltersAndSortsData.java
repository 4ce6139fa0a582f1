package fr.mivaro.mcommercelib.ui.product;

/**
 * Marker interface with no members; implementers take on no required methods.
 */
public interface FiltersAndSortsData {

}
