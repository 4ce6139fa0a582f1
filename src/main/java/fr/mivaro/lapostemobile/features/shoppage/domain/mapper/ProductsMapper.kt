/*
 * Maps product payloads from the shop backend into the app's list, detail, cross-selling,
 * search-result and analytics models. List and detail mapping share one status rule: out of stock
 * comes before low stock, which comes before new. That rule is implemented in two
 * productItemStatus overloads, and only one of them tolerates a missing stock. Stock states are
 * recognised by comparing the backend's status strings with the private StockLevelEnum values.
 * Several mappers assert non-null input with !! and throw a NullPointerException when the payload
 * lacks it.
 */
package fr.mivaro.lapostemobile.features.shoppage.domain.mapper

import fr.mivaro.lapostemobile.api.data.product.Category
import fr.mivaro.lapostemobile.api.data.product.Price
import fr.mivaro.lapostemobile.api.data.product.ProductDetails
import fr.mivaro.lapostemobile.api.data.product.ProductRange
import fr.mivaro.lapostemobile.api.data.product.ProductReference
import fr.mivaro.lapostemobile.api.data.product.Stock
import fr.mivaro.lapostemobile.api.data.search.facetdata.ProductSearchPage
import fr.mivaro.lapostemobile.api.utils.ApiResult
import fr.mivaro.lapostemobile.config.LPConfigProvider
import fr.mivaro.lapostemobile.features.shoppage.domain.models.CrosselingItem
import fr.mivaro.lapostemobile.features.shoppage.domain.models.ProductAddedAT
import fr.mivaro.lapostemobile.features.shoppage.domain.models.ProductDetailModel
import fr.mivaro.lapostemobile.features.shoppage.domain.models.ProductModel
import fr.mivaro.lapostemobile.features.shoppage.domain.models.ProductType
import fr.mivaro.lapostemobile.features.shoppage.domain.models.ProductsModel
import fr.mivaro.lapostemobile.features.shoppage.domain.models.TypeCellProduct
import fr.mivaro.lapostemobile.utils.DateUtils

class ProductsMapper {
    companion object {
        /**
         * Maps every product one-to-one with no filtering. isLowStock is always false here,
         * because low stock is expressed through typeCellProduct, and priceValue and netPriceValue
         * both take the same backend price value.
         */
        fun map(productList: List<ProductDetails>): List<ProductModel> {
            return productList.map { product ->
                ProductModel(
                    id = product.code,
                    name = product.name,
                    price = product.price?.formattedValue,
                    priceFormatted = product.price?.formattedValue,
                    illustrationUrl = LPConfigProvider.get().bffBoutiqueBaseURL + product.imageThumbnailUrl,
                    typeCellProduct = productItemStatus(product),
                    destinationEnvoi = product.sendingDestination,
                    poidsMaxEnvoi = product.maxSendingWeight,
                    isLowStock = false,
                    category = mapCategory(product.categories),
                    haveStock = mapHaveStock(product.stock),
                    stockLevel = mapStock(product.stock),
                    priceValue = product.price?.value,
                    netPriceValue = product.price?.value,
                    includedServicesPlus = product.includedServicesPlus,
                    servicesPlusTab = product.servicesPlusTab
                )
            }
        }

        /**
         * product must be non-null despite its nullable type, and volumePrices, when present, must
         * already be an ArrayList or the cast throws. Degressive pricing is flagged whenever any
         * volume price exists. The two price arguments supply the formatted and numeric total and
         * base prices, separately from the product's own price.
         */
        fun mapDetail(product: ProductDetails?, basePrice: Price?, totalPrice: Price?): ProductDetailModel {
            return ProductDetailModel(
                product!!.code,
                product.name,
                product.images,
                product.imagesStore,
                product.imagesZoom,
                product.packaging,
                product.permanentValue,
                product.collageType,
                !product.volumePrices.isNullOrEmpty(),
                product.volumePrices?.let { it as ArrayList<Price> },
                product.sendingDestination,
                product.maxSendingWeight,
                product.nbStampsPerPresentation,
                DateUtils().convertFormatDateDD_MM_YYYY(product.legalEmissionDate),
                product.authorFullName,
                product.nbTpPerPaper,
                product.printingTechnique,
                product.formatWithTeeth,
                product.stampFamily,
                product.theme,
                product.legalMentions,
                product.description,
                productItemStatus(product.stock, product.isNew),
                product.summary,
                mappingCrosselingProduct(product.productReferences),
                totalPrice?.formattedValue,
                basePrice?.formattedValue,
                isPhysicalProduct(product.productRange),
                product.stock.stockLevel.toLong(),
                product.getCategoryName(product.categories),
                totalPrice?.value,
                basePrice?.value,
                product.shippingTime,
                productRange = product.productRange,
                includedServicesPlus = product.includedServicesPlus,
                servicesPlusTab = product.servicesPlusTab
            )
        }

        /**
         * Builds the product-added tracking event from a detail model, always with quantity 1; the
         * formatted price fills both timestamp fields and the category fills deviceId.
         */
        fun mapProductDetailForATProductAdded(productDetailModel: ProductDetailModel, type: ProductType): ProductAddedAT {
            return ProductAddedAT(
                searchTerm = productDetailModel.id,
                name = productDetailModel.name,
                createdAt = productDetailModel.priceFormatted,
                updatedAt = productDetailModel.priceFormatted,
                quantity = 1,
                deviceId = productDetailModel.category,
                origin = type
            )
        }

        /**
         * Same event as above but from a list model, using its price string instead of the
         * detail's formatted price.
         */
        fun mapProductModelListForATProductAdded(productModelList: ProductModel, type: ProductType): ProductAddedAT {
            return ProductAddedAT(
                searchTerm = productModelList.id,
                name = productModelList.name,
                createdAt = productModelList.price,
                updatedAt = productModelList.price,
                quantity = 1,
                deviceId = productModelList.category,
                origin = type
            )
        }

        /**
         * Returns the code of the first category in the collection's iteration order, or null when
         * there are none.
         */
        private fun mapCategory(categories: Collection<Category>?): String? {
            return if (categories.isNullOrEmpty()) null else categories.toTypedArray()[0].code
        }

        /**
         * True only for an exact, case-sensitive match with the in-stock status; a null stock or
         * null status gives false.
         */
        private fun mapHaveStock(stock: Stock?): Boolean {
            return stock?.stockLevelStatus == StockLevelEnum.IN_STOCK.status
        }

        /**
         * A missing stock counts as zero units.
         */
        private fun mapStock(stock: Stock?): Int {
            return stock?.stockLevel ?: 0
        }

        /**
         * A null range is not physical.
         */
        private fun isPhysicalProduct(productRange: String?): Boolean {
            return productRange == ProductRange.ProductPhysical.value
        }

        /**
         * Keeps only references typed as cross-selling; a null list stays null and no match gives
         * an empty list.
         */
        private fun mappingCrosselingProduct(productReferences: List<ProductReference>?): List<ProductReference>? {
            return productReferences?.filter { X -> X.referenceType == "CROSSELLING" }
        }

        private fun priceFormatted(priceFormatted: String?): String? {
            return if (priceFormatted.isNullOrEmpty()) "" else priceFormatted
        }

        /**
         * Requires a non-null, non-empty image gallery; the first image becomes the illustration.
         */
        fun mapCrosseling(product: fr.mivaro.lapostemobile.api.data.product.ProductModel): CrosselingItem {
            return CrosselingItem(
                product.code,
                illustrationUrl = product.imagesGallery!![0].url,
                productItemStatus(product.stock, product.isNew),
                destinationWeight(
                    product.destinationEnvoi,
                    product.poidsMaxEnvoi
                ),
                product.name,
                product.priceFormatted
            )
        }

        /**
         * Examples: ("France", 20) gives "France 20g", ("France", 0) gives "France", and (null,
         * 20) gives an empty string.
         */
        fun destinationWeight(destinationEnvoi: String?, weight: Int): String {
            return if (destinationEnvoi == null || weight == 0) destinationEnvoi.orEmpty() else "$destinationEnvoi $weight" + "g"
        }

        /**
         * Used for detail and cross-selling items, where stock is non-null; an unrecognised status
         * falls through to the isNewProduct flag.
         */
        fun productItemStatus(stock: Stock, isNewProduct: Boolean): TypeCellProduct {
            return when {
                stock.stockLevelStatus == StockLevelEnum.OUT_OF_STOCK.status -> TypeCellProduct.OutOfOrder
                stock.stockLevelStatus == StockLevelEnum.LOW_STOCK.status -> TypeCellProduct.LimitedStock
                isNewProduct -> TypeCellProduct.Nouveau
                else -> TypeCellProduct.NoCriteria
            }
        }

        /**
         * Unlike the overload above, a null stock gives NoCriteria even for a new product, while a
         * null or unrecognised status still lets the isNew flag decide.
         */
        fun productItemStatus(product: ProductDetails): TypeCellProduct {
            product.let {
                if (it.stock != null) {
                    if (it.stock!!.stockLevelStatus != null) {
                        when (it.stock!!.stockLevelStatus) {
                            StockLevelEnum.OUT_OF_STOCK.status -> return TypeCellProduct.OutOfOrder
                            StockLevelEnum.LOW_STOCK.status -> return TypeCellProduct.LimitedStock
                        }
                    }

                    if (it.isNew) return TypeCellProduct.Nouveau
                }
            }

            return TypeCellProduct.NoCriteria
        }

        /**
         * Valid means a non-empty name and a non-empty formatted price; a price whose
         * formattedValue is null throws at the !! instead of returning false.
         */
        fun validProduct(product: ProductDetails): Boolean {
            return (
                !product.name.isNullOrEmpty() &&
                product.price != null &&
                product.price?.formattedValue!!.isNotEmpty()
            )
        }

        /**
         * Products, category code, facets and sorts pass through as possibly null, but the total
         * result count is mandatory: missing data, pagination or totalResults throws a
         * NullPointerException.
         */
        fun mapProductSearchPage(products: ApiResult<ProductSearchPage>): ProductsModel {
            return ProductsModel(
                products = products.data?.products,
                categoryCode = products.data?.categoryCode,
                totalResult = products.data?.pagination?.totalResults!!.toInt(),
                facets = products.data?.facets,
                sorts = products.data?.sorts
            )
        }

        /**
         * Wire values of the backend stock status; matching is exact, so the lowercase spelling of
         * the low-stock value matters.
         */
        private enum class StockLevelEnum(val status: String) {
            OUT_OF_STOCK("outOfStock"),
            LOW_STOCK("lowstock"),
            IN_STOCK("inStock")
        }
    }
}
