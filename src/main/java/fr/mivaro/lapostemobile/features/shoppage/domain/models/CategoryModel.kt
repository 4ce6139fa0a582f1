package fr.mivaro.lapostemobile.features.shoppage.domain.models

/**
 * Only url and picto may be omitted, giving an empty url and no picto.
 */
data class CategoryModel(
        val id:String,
        val name:String,
        val url: String = "",
        val image: Int,
        val isNew : Boolean,
        val showArrow: Boolean,
        val picto: String? = null
)
