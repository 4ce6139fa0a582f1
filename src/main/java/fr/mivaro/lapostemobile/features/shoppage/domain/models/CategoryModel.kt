/*
 * Carries a shop category's id, label, optional URL, image value, two flags and optional idSrc.
 */
package fr.mivaro.lapostemobile.features.shoppage.domain.models

data class CategoryModel(
        val idCat: String,
        val labelName: String,
        val url: String? = "",
        val image: Int,
        val hasImageRoundedContainer: Boolean,
        val hasVectorPicto: Boolean,
        val idSrc: String? = null
) {
    /**
     * The six-argument form always passes null, so picto is null.
     */
    constructor(id: String, name: String, url: String?, image: Int, isActive: Boolean, hasChild: Boolean) :
            this(id, name, url, image, isActive, hasChild, null)

    /**
     * These are copied once at construction and, as body vals, are left out of equals and
     * hashCode.
     */
    val id: String = idCat
    val name: String = labelName
    val isNew: Boolean = hasImageRoundedContainer
    val showArrow: Boolean = hasVectorPicto
    val picto: String? = idSrc
}
