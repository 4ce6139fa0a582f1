package fr.mivaro.lapostemobile.features.shoppage.domain.models

/**
 * Not a data class, so equality is by identity; isSelected defaults to false.
 */
class FacetCategoryModel(
    var categoryName: String, // Nom de la categorie
    var categoryCode: String, // Code de la category
    var facetName: String, // Nom de la propriété
    var facetCode: String, // Code de la propriété
    var facetCount: Int, // Nombre de produit pour la propriété
    var isSelected: Boolean = false,
    var childPosition: Int
) {
    @set:JvmName("selectedValue")
    var selected: Boolean
        get() = isSelected
        set(value) { isSelected = value }
}
