/*
 * Drives a shop screen: it loads the catalog's category ids and then the categories, pages through
 * products of a chosen category with facet filters and sorting, loads one product's details and
 * adds products to the cart. Public methods change the shared MCMProductQuery and the pagination
 * counters, then loadProductsRepository runs the repository call in viewModelScope and its
 * callback posts results or error keys to LiveData. Filter selection lives in sections and
 * activeFilters; onEnterScreen snapshots both and onLeavingScreen either keeps the edits or
 * restores that snapshot. selectCategory must run before any product load, because getInitialQuery
 * dereferences categoryItem with !!.
 */
package fr.mivaro.lapostemobile.features.shoppage

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.api.data.category.CategoryNavComponent
import fr.mivaro.lapostemobile.api.data.order.CartModification
import fr.mivaro.lapostemobile.api.data.product.ErrorResponse
import fr.mivaro.lapostemobile.api.data.product.ProductDetails
import fr.mivaro.lapostemobile.api.data.search.facetdata.Facet
import fr.mivaro.lapostemobile.api.data.search.pagedata.Sort
import fr.mivaro.lapostemobile.api.query.MCMProductQuery
import fr.mivaro.lapostemobile.api.remote.repository.CatalogRepo
import fr.mivaro.lapostemobile.api.remote.repository.cart.ICartManager
import fr.mivaro.lapostemobile.api.remote.repository.product.IProductsManager
import fr.mivaro.lapostemobile.api.utils.Status
import fr.mivaro.lapostemobile.features.custom.mvvm.SortingProductsFragment
import fr.mivaro.lapostemobile.features.custom.mvvm.addproduct.AddProductState
import fr.mivaro.lapostemobile.features.shoppage.domain.mapper.CategoryMapper
import fr.mivaro.lapostemobile.features.shoppage.domain.mapper.ProductsMapper
import fr.mivaro.lapostemobile.features.shoppage.domain.models.CategoryModel
import fr.mivaro.lapostemobile.features.shoppage.domain.models.FacetCategoryModel
import fr.mivaro.lapostemobile.features.shoppage.domain.models.ProductDetailModel
import fr.mivaro.lapostemobile.features.shoppage.domain.models.ProductModel
import fr.mivaro.lapostemobile.globals.BaseViewModel
import fr.mivaro.lapostemobile.globals.CartHeaderObject
import fr.mivaro.lapostemobile.lpmcv3library.domain.managers.Mcv3Library
import fr.mivaro.lapostemobile.lpmcv3library.domain.models.ErrorModel
import fr.mivaro.lapostemobile.tags.NgTagsRepository
import fr.mivaro.lapostemobile.utils.isInternetAvailable

import java.util.ArrayList
import java.util.HashMap

import kotlinx.coroutines.launch

class ShopViewModel(private val shopRepository: ShopRepository) : BaseViewModel() {

    val categoriesLiveData = MutableLiveData<List<CategoryModel>>()
    val categoriesErrorLiveData = MutableLiveData<String>()
    val productEntityLiveData = MutableLiveData<ProductDetailModel>()
    val productEntityErrorLiveData = MutableLiveData<String>()
    /**
     * Nullable because clearProductsLiveData posts null to reset observers between screens.
     */
    private val productsEntityLiveData = MutableLiveData<List<ProductModel>?>()
    private val productsErrorLiveData = MutableLiveData<String?>()
    private var facetsEntityLiveData = MutableLiveData<List<Facet>?>()
    var categoryItem: CategoryModel? = null
    /**
     * Facet definitions used to build sections; filled from the first non-empty onEnterScreen call
     * and kept until clearFacetsValues empties them.
     */
    private var facetCategories = ArrayList<Facet>()
    var titleSections = ArrayList<String>()
    /**
     * Keyed by facet name; each list holds that facet's values, where an item's childPosition
     * equals its index in the list, so eraseAll and updateFiltersContent can reach it directly.
     */
    var sections: HashMap<String, ArrayList<FacetCategoryModel>> = HashMap()
    private var activeFilters = ArrayList<FacetCategoryModel>()
    var activeFiltersLiveData = MutableLiveData<ArrayList<FacetCategoryModel>>()
    /**
     * Snapshot of sections and activeFilters taken on entering the filter screen, so leaving
     * without saving can put them back.
     */
    private var sectionsTemporary = HashMap<String, ArrayList<FacetCategoryModel>>()
    private var activeFiltersTemporary = ArrayList<FacetCategoryModel>()
    var sectionsLiveData = MutableLiveData<HashMap<String, ArrayList<FacetCategoryModel>>>()
    var goingProductDetails = false

    private var productScreenState: MutableLiveData<ShopViewState> = MutableLiveData()

    private val productsEntity = ArrayList<ProductModel>()
    /**
     * currentPageCount is the next page to request and goes up once per non-empty page;
     * previousTotal counts products received so far; totalProductsCount is the server total, with
     * -1 meaning no page has loaded yet.
     */
    internal var currentPageCount = 0
    internal var previousTotal = 0
    private var totalProductsCount = -1

    private val mcmProductQuery = MCMProductQuery()

    private val pageSize = 30

    private var componentsIds: List<String>? = null

    private val addingProductStateLiveData = MutableLiveData<AddProductState>()

    fun getProductsEntityLiveData() = productsEntityLiveData
    fun getProductsErrorLiveData() = productsErrorLiveData
    fun getFacetsEntityLiveData() = facetsEntityLiveData
    fun getProductScreenState() = productScreenState
    fun getTotalProductsCount() = totalProductsCount
    fun getAddingProductStateLiveData() = addingProductStateLiveData
    @JvmName("productEntityLiveDataOf")
    fun getProductEntityLiveData() = productEntityLiveData
    @JvmName("productEntityErrorLiveDataOf")
    fun getProductEntityErrorLiveData() = productEntityErrorLiveData

    /**
     * Switching category drops pages, the query filter and all facet state, so the next
     * onEnterScreen reads the new category's facets instead of the old ones.
     */
    fun selectCategory(item: CategoryModel) {
        categoryItem = item
        clearPaginationValues()
        clearProductsLiveData()
        clearFacetsValues()
        productScreenState.postValue(ShopViewState.FirstTimeContent)
    }

    private fun clearPaginationValues() {
        clearLocalPaginationValues()
        // With a null filter, getProductsEntity falls back to getInitialQuery and rebuilds the
        // query from categoryItem.
        mcmProductQuery.filter = null
    }

    private fun clearLocalPaginationValues() {
        totalProductsCount = -1
        previousTotal = 0
        currentPageCount = 0
    }

    private fun clearFacetsValues() {
        facetCategories.clear()
        sections.clear()
        titleSections.clear()
        activeFilters.clear()
    }

    /**
     * Posts null to both detail LiveData so an observer coming back does not receive the previous
     * product or error again, and asks the screen to restore its list.
     */
    fun onLeavingProductScreen() {
        clearProductsLiveData()
        goingProductDetails = true
        productEntityLiveData.postValue(null)
        productEntityErrorLiveData.postValue(null)
        productScreenState.postValue(ShopViewState.RestoreContent)
    }

    /**
     * When needSave is false, the snapshot from onEnterScreen replaces the edits; sections gets
     * its own map copy, so clearing the snapshot afterwards leaves it intact.
     */
    fun onLeavingScreen(needSave: Boolean) {
        clearProductsLiveData()
        if (!needSave) {
            sections.clear()
            sections = HashMap(sectionsTemporary)
            activeFilters.clear()
            activeFilters.addAll(activeFiltersTemporary)
            productScreenState.postValue(ShopViewState.RestoreContent)
        } else {
            productScreenState.postValue(ShopViewState.WithFiltersContent)
        }
        sectionsTemporary.clear()
        activeFiltersTemporary.clear()
    }

    private fun saveEnteringContent() {
        activeFiltersTemporary.clear()
        activeFiltersTemporary.addAll(activeFilters)
        sectionsTemporary.clear()
        sectionsTemporary = HashMap(sections)
    }

    /**
     * Rebuilds every section on each entry, after snapshotting the current state. Only visible
     * facets with values are used, and a value starts selected when an active filter has the same
     * value name. Example: a visible facet "Color" with values Red and Blue gives titleSections
     * ["Color"] and sections["Color"] = [Red at position 0, Blue at position 1]. A null name,
     * code, count or visible flag makes a !! throw.
     */
    fun onEnterScreen(values: List<Facet>) {
        if (facetCategories.isEmpty()) {
            facetCategories = ArrayList(values)
        }
        saveEnteringContent()
        // The snapshot keeps the lists built on the previous entry, and this loop gives every
        // section a fresh list, so later selection changes touch only the new items and the
        // snapshot stays unchanged.
        var list = ArrayList<FacetCategoryModel>()
        titleSections.clear()
        sections.clear()
        for (facet in facetCategories) {
            if (!facet.values.isNullOrEmpty() && facet.visible!!) {
                titleSections.add(facet.name!!)
                var position = 0
                for (category in facet.values!!) {
                    val contains = activeFilters.any { it.facetName == category.name }
                    list.add(
                        FacetCategoryModel(
                            facet.name!!,
                            facet.code!!,
                            category.name!!,
                            category.code!!,
                            category.count!!.toInt(),
                            contains,
                            position++
                        )
                    )
                }
                sections[facet.name!!] = list
                list = ArrayList()
            }
        }
        sectionsLiveData.postValue(sections)
        activeFiltersLiveData.postValue(activeFilters)
    }

    /**
     * Uses each filter's categoryName and childPosition to unselect the matching item, which only
     * works while sections still holds the lists those filters came from.
     */
    fun eraseAll() {
        if (activeFilters.isNotEmpty()) {
            activeFilters.forEach { f ->
                sections[f.categoryName]!![f.childPosition].selected = false
            }
            activeFilters.clear()
            activeFiltersLiveData.postValue(activeFilters)
            sectionsLiveData.postValue(sections)
        }
    }

    /**
     * Adds or removes the filter and flips the matching item. For a facet without multiSelect,
     * every other value is then unselected and dropped from activeFilters. Example: with Red
     * active in a single-select "Color", checking Blue leaves only Blue. A category name not found
     * in facetCategories throws on the [0] lookup.
     */
    fun updateFiltersContent(item: FacetCategoryModel, checked: Boolean) {
        if (checked) {
            activeFilters.add(item)
        } else {
            removeActiveFilter(item)
        }
        sections[item.categoryName]!![item.childPosition].selected = checked

        if (!facetCategories.filter { it.name == item.categoryName }.toMutableList()[0].multiSelect!!) {
            var position = 0
            for (filter in sections[item.categoryName]!!) {
                if (filter.facetName != item.facetName) {
                    filter.selected = false
                    activeFilters.removeAll { it.categoryName == item.categoryName && it.facetName == filter.facetName }
                }
                position++
            }
        }


        activeFiltersLiveData.postValue(activeFilters)
        sectionsLiveData.postValue(sections)
    }

    /**
     * Removes only the first filter whose value name matches, in any facet. The break is needed
     * because removing inside this for loop would make the next iteration throw
     * ConcurrentModificationException.
     */
    private fun removeActiveFilter(facet: FacetCategoryModel) {
        for (f in activeFilters) {
            if (f.facetName == facet.facetName) {
                activeFilters.remove(f)
                break
            }
        }
    }

    /**
     * Resets the sort to newest first and limits results to the selected category. Example: a
     * category url "abc" gives the filter ":allCategories:abc".
     */
    private fun getInitialQuery() {
        val filter = categoryItem!!.url
        mcmProductQuery.sort = ":new-desc"
        mcmProductQuery.filter = ":allCategories:$filter"
        mcmProductQuery.currentPage = currentPageCount
        mcmProductQuery.pageSize = pageSize
    }

    /**
     * Keeps the current filter and sort and only moves to the next page.
     */
    private fun updateQuery() {
        mcmProductQuery.currentPage = currentPageCount
        mcmProductQuery.pageSize = pageSize
    }


    /**
     * Each full reload empties the accumulated list and starts again from page 0.
     */
    fun loadFirstTime() {
        productsEntity.clear()
        clearLocalPaginationValues()
        getInitialQuery()
        loadProductsRepository()
    }


    fun loadWithFilters() {
        productsEntity.clear()
        clearLocalPaginationValues()
        updateQueryWithFilters()
        loadProductsRepository()
    }

    /**
     * Keeps the current filter and swaps only the sort.
     */
    fun loadWithSorting(sortingType: SortingProductsFragment.Sorting) {
        productsEntity.clear()
        clearLocalPaginationValues()
        updateQueryWithSorting(sortingType, mcmProductQuery)
        loadProductsRepository()
    }

    /**
     * Re-posts every product loaded so far, not just the last page.
     */
    fun restoreContent() {
        productsEntityLiveData.postValue(productsEntity)
    }

    /**
     * Loads the next page unless all products are already in. Example: with 65 products and pages
     * of 30, three loads bring previousTotal to 65, and the next call posts "No more products".
     * Before the first page, -1 never equals 0, so the request goes ahead.
     */
    fun getProductsEntity() {
        if (totalProductsCount == previousTotal) {
            productsErrorLiveData.postValue("No more products")
            return
        }
        if (mcmProductQuery.filter?.isNotEmpty() == true) {
            updateQuery()
        } else {
            getInitialQuery()
        }
        loadProductsRepository()
    }

    private fun clearProductsLiveData() {
        productsEntityLiveData.postValue(null)
        productsErrorLiveData.postValue(null)
        addingProductStateLiveData.postValue(null)
    }

    /**
     * Each success posts only the new page, while productsEntity keeps every page for
     * restoreContent and comingBackFromProductDetails. Counters change only when a page has
     * products, so an empty or failed page can be requested again. Facets are posted only when
     * non-empty, so observers keep the last facets otherwise. Error values are plain keys or
     * server messages that the observer has to interpret.
     */
    private fun loadProductsRepository() {
        viewModelScope.launch {
            shopRepository.loadProducts(
                mcmProductQuery,
                object : IProductsManager.GetProductsCallback {
                    override fun onProductsLoaded(
                        products: List<ProductDetails>?, totalProducts: Long, currentPage: Int,
                        totalPages: Int,
                        sorts: List<Sort>?,
                        facets: List<Facet>?
                    ) {
                        if (products != null) {
                            if (products.isNotEmpty()) {
                                totalProductsCount = totalProducts.toInt()
                                previousTotal += products.size
                                currentPageCount++
                                val mapped = ProductsMapper.map(products)
                                productsEntity.addAll(mapped)
                                productsEntityLiveData.postValue(mapped)
                                if (!facets.isNullOrEmpty()) {
                                    facetsEntityLiveData.postValue(facets)
                                }
                            } else {
                                productsErrorLiveData.postValue("Empty_products")
                            }
                        } else {
                            productsErrorLiveData.postValue("Error_when_loading_product")
                        }
                    }

                    override fun onErrorLoadingProducts(error: ErrorResponse?) {
                        if (error != null && error.message != null && error.message.isNotEmpty()
                        ) {
                            productsErrorLiveData.postValue(error.message)
                        } else {
                            productsErrorLiveData.postValue("Generic Error")
                        }
                    }
                },
            )
        }
    }

    /**
     * A missing product maps to "Product not found"; any other error shows the server message when
     * present, else a generic message, which a null product or null error also gives.
     */
    fun loadProductDetailRepository(idProduct: String) {
        viewModelScope.launch {
            shopRepository.loadProductDetails(
                idProduct,
                object : IProductsManager.GetProductCallback {
                    override fun onProductLoaded(product: ProductDetails?) {
                        if (product != null) {
                            val mapped =
                                ProductsMapper.mapDetail(product, product.basePrice, product.price)
                            productEntityLiveData.postValue(mapped)
                        } else {
                            productEntityErrorLiveData.postValue("Product Detail error generic")
                        }
                    }

                    override fun onErrorLoadingProduct(error: ErrorResponse?) {
                        error?.let {
                            if (error.isProductNotFound) {
                                productEntityErrorLiveData.postValue("Product not found")
                            } else {
                                if (error.message != null) {
                                    productEntityErrorLiveData.postValue(error.message)
                                } else {
                                    productEntityErrorLiveData.postValue("Product Detail error generic")
                                }
                            }
                        } ?: productEntityErrorLiveData.postValue("Product Detail error generic")
                    }
                },
            )
        }
    }

    /**
     * Appends each active filter as category code then value code to the category filter. Example:
     * url "abc" with one filter color/red gives ":allCategories:abc:color:red". Since
     * getInitialQuery runs first, the sort returns to newest first.
     */
    private fun updateQueryWithFilters() {
        var filter = ""
        if (!activeFilters.isNullOrEmpty()) {
            activeFilters.forEach {
                filter += ":${it.categoryCode}:${it.facetCode}"
            }
        }
        totalProductsCount = -1
        previousTotal = 0
        currentPageCount = 0
        getInitialQuery()
        mcmProductQuery.filter += filter
    }

    /**
     * Changes only the sort and page of the query it is given, so the active filter stays; every
     * enum value maps to one sort key.
     */
    fun updateQueryWithSorting(
        sortingType: SortingProductsFragment.Sorting,
        mcmProductQuery: MCMProductQuery,
    ) {
        mcmProductQuery.currentPage = 0
        val sortValue = when (sortingType) {
            SortingProductsFragment.Sorting.ASCENDANT -> {
                ":price-asc"
            }

            SortingProductsFragment.Sorting.DESCENDANT -> {
                ":price-desc"
            }

            SortingProductsFragment.Sorting.NEW_ARRIVALS -> {
                ":new-desc"
            }

            SortingProductsFragment.Sorting.BEST_SELLERS -> {
                ":nombreCommandes-desc"
            }
        }
        mcmProductQuery.sort = sortValue
    }

    /**
     * Posts Loading before the call and always adds a quantity of 1. Out of stock and other errors
     * both end as Error; on success the shared CartHeaderObject is told about the added product
     * before Success is posted.
     */
    fun addingProduct(product: ProductModel) {

        addingProductStateLiveData.postValue(AddProductState.Loading)

        viewModelScope.launch {
            shopRepository.addProductCart(
                product.id,
                1,
                object : ICartManager.AddProductToCartCallback {

                    override fun onRefreshTokenFailed(error: ErrorModel) {
                        addingProductStateLiveData.postValue(AddProductState.OnRefreshTokenFailed)
                    }

                    override fun onProductAdded(
                        productAdded: CartModification,
                        quantityAdded: Int,
                    ) {
                        CartHeaderObject.addingProduct()
                        addingProductStateLiveData.postValue(AddProductState.Success(product))
                    }

                    override fun onErrorAddingProduct(error: ErrorResponse?) {
                        addingProductStateLiveData.postValue(AddProductState.Error)
                    }

                    override fun onProductOutOfStock() {
                        addingProductStateLiveData.postValue(AddProductState.Error)
                    }
                },
            )
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the browser activity.
     */
    fun launchWeb(context: Context, url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }

    /**
     * Linear search by id; it needs categoriesLiveData to hold a list already, or the !! throws.
     */
    fun getItemByIdCategory(category: String): CategoryModel? {
        for (i in 0 until categoriesLiveData.value!!.size) {
            if (category == categoriesLiveData.value!![i].id) {
                return categoriesLiveData.value!![i]
            }
        }
        return null
    }

    fun displayProductsPhysical(products: List<ProductModel>) {
        NgTagsRepository.displayProductsFromShop(products)
    }

    /**
     * Sends the full accumulated list, not just the last page, to the tag repository.
     */
    fun comingBackFromProductDetails() {
        goingProductDetails = false
        displayProductsPhysical(productsEntity)
    }

    /**
     * Sets LiveData values directly, which works because viewModelScope runs on the main
     * dispatcher. The categories are then ordered to match componentsIds; statuses other than
     * SUCCESS and ERROR change nothing.
     */
    private fun getCategoriesList(componentsIds: List<String>) {
        viewModelScope.launch {
            val catalogRepo = CatalogRepo()
            val response = catalogRepo.getCatalog(componentsIds, false)
            when (response.status) {
                Status.SUCCESS -> {
                    val categories = response.data

                    // Mapping des catégories
                    val categoryList = CategoryMapper.mapCatalogToCategoryModel(categories)
                    // Tri des catégories
                    categoriesLiveData.value = sort(categoryList, componentsIds)
                }

                // The message depends on connectivity, so offline users see the network error
                // text.
                Status.ERROR -> {
                    if (!isInternetAvailable(Mcv3Library.context)) {
                        categoriesErrorLiveData.value =
                            Mcv3Library.context.getString(R.string.empty_category_description_network_error)
                    } else {
                        categoriesErrorLiveData.value =
                            Mcv3Library.context.getString(R.string.empty_category_description_error)
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * First step of category loading: it collects the item ids of all entries under the navigation
     * node's children and passes them to getCategoriesList.
     */
    fun getCatalogComponent() {
        viewModelScope.launch {
            val catalogRepo = CatalogRepo()
            val response = catalogRepo.getCatalogComponent(false)
            when (response.status) {
                Status.SUCCESS -> {
                    val components = response.data as CategoryNavComponent
                    val children = components.navigationNode.children
                    val entry: List<CategoryNavComponent.NavigationNode.Children.Entry> =
                        children.flatMap { it.entries }
                    // On récupère l'ensemble des identifiants de catégories
                    componentsIds = entry.mapTo(ArrayList()) { it.itemId }

                    componentsIds?.let { getCategoriesList(it) }
                }

                Status.ERROR -> {
                    if (!isInternetAvailable(Mcv3Library.context)) {
                        categoriesErrorLiveData.value =
                            Mcv3Library.context.getString(R.string.empty_category_description_network_error)
                    } else {
                        categoriesErrorLiveData.value =
                            Mcv3Library.context.getString(R.string.empty_category_description_error)
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Orders categories by the position of their id in array. An id absent from array gets -1 and
     * comes first, and sortedBy keeps ties in input order. Example: array ["b","a"] with
     * categories a, b, c gives c, b, a.
     */
    internal fun sort(
        categories: List<CategoryModel>,
        array: List<String>,
    ): List<CategoryModel> {
        return categories.sortedBy { category ->
            array.indexOf(category.id)
        }
    }
}
