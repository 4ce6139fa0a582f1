package fr.mivaro.lapostemobile.api.query

import android.content.Context
import android.net.Uri
import fr.mivaro.lapostemobile.R
import java.io.Serializable

/**
 * A product search of the shop: sort and filter are joined into the search query
 * (":price-asc" + ":allCategories:stamps"), with the page asked for.
 */
class MCMProductQuery : Serializable {
    var sort: String? = ""
    var filter: String? = ""
    var currentPage: Int = 0
    var pageSize: Int = 20
    var isFromDeepLink: Boolean = false

    companion object {
        /** The catalogue deep link's query: the value of its catalogue parameter is the category, the filter the boutique builds for a code. */
        @JvmStatic
        fun fromUri(context: Context, uri: Uri): MCMProductQuery = MCMProductQuery().apply {
            val category = uri.getQueryParameter(context.getString(R.string.dl_param_name_catalog))
            filter = if (category.isNullOrEmpty()) context.getString(R.string.query_product_category_mobile) else "::allCategories:$category"
            isFromDeepLink = true
        }
    }
}
