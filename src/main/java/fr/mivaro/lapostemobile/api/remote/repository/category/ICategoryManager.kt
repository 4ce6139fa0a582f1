/*
 * Declares the callback that CategoryRepo.getSubCategories uses to deliver sub-category results or
 * an error.
 */
package fr.mivaro.lapostemobile.api.remote.repository.category

import fr.mivaro.lapostemobile.api.data.product.Category

interface ICategoryManager {

    interface GetSubCategoryCallback {
        fun onComplete(
            subCategoryItems: HashMap<String, ArrayList<Category>>,
            failedItems: List<String>
        )

        fun onError(e: Throwable)
    }
}
