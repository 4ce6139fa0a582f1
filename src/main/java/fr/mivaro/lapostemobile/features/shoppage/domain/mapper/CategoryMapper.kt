/*
 * Converts a category component from the shop backend into category display models for the shop
 * page. Each category's pictogram may arrive as a plain string, a Picto object or a Gson
 * LinkedTreeMap, and whichever form it takes is reduced to a path appended to the configured shop
 * base URL. A null or empty component gives an empty list.
 */
package fr.mivaro.lapostemobile.features.shoppage.domain.mapper

import com.google.gson.internal.LinkedTreeMap
import fr.mivaro.lapostemobile.api.data.catalog.CatalogList
import fr.mivaro.lapostemobile.api.data.category.CategoryComponent
import fr.mivaro.lapostemobile.api.data.category.Picto
import fr.mivaro.lapostemobile.config.LPConfigProvider
import fr.mivaro.lapostemobile.features.shoppage.domain.models.CategoryModel

class CategoryMapper {
    companion object {
        fun mapCatalogToCategoryModel(catalog: CategoryComponent?): List<CategoryModel> {
            if (!(catalog != null && catalog.component.isNotEmpty())) return emptyList()
            // Categories with an empty uid map to null and are dropped by mapNotNull, so the
            // result can be shorter than the input.
            return catalog.component.mapNotNull { category ->
                if (category.uid.isNotEmpty()) {
                    val baseImage = LPConfigProvider.get().bffBoutiqueBaseURL
                    val img = if (category.picto is String) {
                        category.picto
                    } else if (category.picto is Picto) {
                        (category.picto as? Picto)?.url.orEmpty()
                    } else {
                        // Any other pictogram shape, a null pictogram or a map without a url key
                        // yields an empty path, so idSrc becomes just the base URL.
                        val img = (category.picto as? LinkedTreeMap<String, String>)?.getOrDefault("url", "") ?: ""
                        img
                    }
                    CategoryModel(
                        idCat = category.uid,
                        labelName = category.linkName.orEmpty(),
                        url = category.url,
                        -1,
                        hasImageRoundedContainer = false,
                        hasVectorPicto = true,
                        idSrc = baseImage.plus(img)
                    )
                } else null
            }
        }

        // Catalog lists are not mapped yet: always returns an empty list.
        fun mapCatalogListToCategoryModel(catalog: CatalogList?): List<CategoryModel> {
            return emptyList()
        }
    }
}
