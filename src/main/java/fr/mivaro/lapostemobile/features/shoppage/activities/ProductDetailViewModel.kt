/*
 * Backs the product detail screen: it fetches one product through the shop repository and
 * publishes either the mapped model or an error message on LiveData. It also turns that model into
 * label/value rows for the price and characteristics tables, the icon-tagged main characteristics
 * and inflated table rows. The row builders are pure functions of their arguments and hold no
 * state. Cross-selling loading keeps its own state in the reference list and the toLoad/loaded
 * counters.
 */
package fr.mivaro.lapostemobile.features.shoppage.activities

import android.content.Context
import android.view.LayoutInflater
import android.widget.TableRow
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.lifecycle.MutableLiveData
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.api.data.product.ErrorResponse
import fr.mivaro.lapostemobile.api.data.product.Price
import fr.mivaro.lapostemobile.api.data.product.ProductDetails
import fr.mivaro.lapostemobile.api.data.product.ProductReference
import fr.mivaro.lapostemobile.api.remote.repository.product.IProductsManager
import fr.mivaro.lapostemobile.features.shoppage.ShopRepository
import fr.mivaro.lapostemobile.features.shoppage.domain.mapper.ProductsMapper
import fr.mivaro.lapostemobile.features.shoppage.domain.models.CellTxtModel
import fr.mivaro.lapostemobile.features.shoppage.domain.models.CrosselingItem
import fr.mivaro.lapostemobile.features.shoppage.domain.models.MainCharacteristicsModel
import fr.mivaro.lapostemobile.features.shoppage.domain.models.ProductDetailModel
import fr.mivaro.lapostemobile.globals.BaseViewModel
import java.util.Locale

class ProductDetailViewModel : BaseViewModel() {

    var shopRepository = ShopRepository()

    var crosselingLiveData = MutableLiveData<ArrayList<CrosselingItem>>()

    var crosselingProducts = ArrayList<CrosselingItem>()

    /**
     * Set only by loadingCrosseling; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var references: ArrayList<ProductReference>

    /**
     * Number of references received by the last loadingCrosseling call.
     */
    var toLoad = 0

    /**
     * Index into references of the next cross-selling product to load; it starts at 0 and nothing
     * shown here advances it.
     */
    var loaded = 0

    //region productEntity livedata
    val productEntityLiveData = MutableLiveData<ProductDetailModel>()

    val productEntityErrorLiveData = MutableLiveData<String>()
    //endregion

    fun getCellDegressiveTxt(price: Price, context: Context): ArrayList<CellTxtModel> {
        val cellList = ArrayList<CellTxtModel>()
        val secondTxt: String
        val firstTxt: String

        if (price.minQuantity == 1) {

            firstTxt = context.resources.getString(R.string.product_soumis_degressivite_unite)
            secondTxt = price.formattedValue

        } else if (price.minQuantity > 1) {
            firstTxt = "De " + price.minQuantity.toString() + " à " + price.maxQuantity.toString()
            secondTxt = price.formattedValue
        } else {
            firstTxt = ""
            secondTxt = price.formattedValue
        }

        cellList.add(CellTxtModel(firstTxt, secondTxt))

        return cellList
    }

    /**
     * Builds the characteristics table rows in a fixed order, adding a row only when its field is
     * present. Passing moreDetail adds the extended block after the base rows.
     */
    fun getCellCharacteristicsTxt(product: ProductDetailModel, moreDetail: Boolean, context: Context): ArrayList<CellTxtModel> {
        val cellList = ArrayList<CellTxtModel>()

        if (!product.servicesPlusTab.isNullOrEmpty()) {
            val firstTxt = context.getString(R.string.services_plus)
            // The HTML is flattened to plain text and trailing whitespace is trimmed, so the table
            // cell shows no markup or trailing blank lines.
            val secondTxt = HtmlCompat.fromHtml(product.servicesPlusTab, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trimEnd().toString()
            cellList.add(CellTxtModel(firstTxt, secondTxt))
        }

        if (product.packaging != null && product.packaging.isNotEmpty()) {
            val firstTxt = "Présentation du produit"
            val secondTxt = product.packaging
            cellList.add(CellTxtModel(firstTxt, secondTxt))
        }

        if (product.destinationEnvoi != null && product.destinationEnvoi.isNotEmpty()) {
            val firstTxt = "Destination autorisée"
            val secondTxt = product.destinationEnvoi
            cellList.add(CellTxtModel(firstTxt, secondTxt))
        }

        if (product.shippingtime != null && product.shippingtime.isNotEmpty()) {
            val firstTxt = "Nature de l'envoi"
            val secondTxt = product.shippingtime
            cellList.add(CellTxtModel(firstTxt, secondTxt))
        }

        // Any non-null weight is shown here, including 0; for example, 250 becomes "250 g".
        if (product.poidsMaxEnvoi != null) {
            val firstTxt = "Poids maximum de l'envoi"
            val secondTxt = product.poidsMaxEnvoi.toString() + " g"
            cellList.add(CellTxtModel(firstTxt, secondTxt))
        }

        if (product.valeurPermanente != null) {
            val firstTxt = "Validité permanente"
            // The nullable Boolean is rendered as Oui or Non; a null value produces no row.
            val secondTxt = if (product.valeurPermanente) "Oui" else "Non"
            cellList.add(CellTxtModel(firstTxt, secondTxt))
        }

        if (product.modeCollage != null && product.modeCollage.isNotEmpty()) {
            val firstTxt = "Mode de collage"
            val secondTxt = product.modeCollage
            cellList.add(CellTxtModel(firstTxt, secondTxt))
        }

        // A count of 0 or less is hidden.
        if (product.nbTimbreParPresentation != null && product.nbTimbreParPresentation > 0) {
            val firstTxt = "Nombre de timbres"
            val secondTxt = product.nbTimbreParPresentation.toString()
            cellList.add(CellTxtModel(firstTxt, secondTxt))
        }

        if (product.validityZone != null && product.validityZone.isNotEmpty()) {
            val firstTxt = "Zone de validité"
            val secondTxt = product.validityZone
            cellList.add(CellTxtModel(firstTxt, secondTxt))
        }

        if (moreDetail) {

            // This field and auteur are only null-checked, so an empty string still produces a row
            // with a blank value.
            if (product.dateEmissionLegale != null) {
                val firstTxt = "Date d'émission"
                val secondTxt = product.dateEmissionLegale
                cellList.add(CellTxtModel(firstTxt, secondTxt))
            }

            if (product.auteur != null) {
                val firstTxt = "Auteur"
                val secondTxt = product.auteur
                cellList.add(CellTxtModel(firstTxt, secondTxt))
            }

            if (product.nbTPparFeuille > 0) {
                val firstTxt = "Nombre de timbre par feuille"
                val secondTxt = product.nbTPparFeuille.toString()
                cellList.add(CellTxtModel(firstTxt, secondTxt))
            }

            if (product.techniqueImpression != null && product.techniqueImpression.isNotEmpty()) {
                val firstTxt = "Technique d'impression"
                val secondTxt = product.techniqueImpression
                cellList.add(CellTxtModel(firstTxt, secondTxt))
            }

            if (product.formatAvecDents != null && product.formatAvecDents.isNotEmpty()) {
                val firstTxt = "Dimensions"
                val secondTxt = product.formatAvecDents
                cellList.add(CellTxtModel(firstTxt, secondTxt))
            }

            if (product.familleLabel != null && product.familleLabel.isNotEmpty()) {
                val firstTxt = "Famille"
                val secondTxt = product.familleLabel
                cellList.add(CellTxtModel(firstTxt, secondTxt))
            }

            if (product.thematiqueLabel != null && product.thematiqueLabel.isNotEmpty()) {
                val firstTxt = "Thématique"
                val secondTxt = product.thematiqueLabel
                cellList.add(CellTxtModel(firstTxt, secondTxt))
            }

            if (product.mentionsLegales != null && product.mentionsLegales.isNotEmpty()) {
                val firstTxt = "Mentions légales"
                val secondTxt = product.mentionsLegales
                cellList.add(CellTxtModel(firstTxt, secondTxt))
            }
        }

        return cellList
    }

    /**
     * Inflates layoutCell without a parent and returns its TableRow with id cell_container. The
     * layout must contain cell_container, first_txt and second_txt, or findViewById returns null
     * and the assignments below fail.
     */
    fun getTabRow(firstTxt: String, secondTxt: String?, layoutCell: Int, context: Context): TableRow {
        val cell = LayoutInflater.from(context).inflate(layoutCell, null)
        val cellContainer = cell.findViewById<TableRow>(R.id.cell_container)
        val firstTxtView = cell.findViewById<TextView>(R.id.first_txt)
        val secondTxtView = cell.findViewById<TextView>(R.id.second_txt)

        firstTxtView.text = firstTxt
        // Capitalize the first letter before rendering the HTML content
        secondTxtView.text = HtmlCompat.fromHtml(secondTxt!!.substring(0, 1).uppercase(Locale.getDefault()) + secondTxt.substring(1), HtmlCompat.FROM_HTML_MODE_LEGACY)


        return cellContainer
    }

    /**
     * Produces at most three icon items, in the order destination, nature and weight.
     */
    fun buildMainCharacteristics(productModel: ProductDetailModel): ArrayList<MainCharacteristicsModel> {
        val cellList = ArrayList<MainCharacteristicsModel>()
        if (!productModel.destinationEnvoi.isNullOrEmpty()) {
            val mainCharacteristicsItems = MainCharacteristicsModel(
                R.drawable.ic_destination_dark,
                "Destination",
                "${productModel.destinationEnvoi}",
            )
            cellList.add(mainCharacteristicsItems)
        }
        if (!productModel.shippingtime.isNullOrEmpty()) {
            val mainCharacteristicsItems = MainCharacteristicsModel(
                R.drawable.ic_nature_dark,
                "Nature",
                "${productModel.shippingtime}",
            )
            cellList.add(mainCharacteristicsItems)
        }
        if (productModel.poidsMaxEnvoi != null) {
            // Unlike the characteristics table, a weight of 0 is skipped here; for example, 20
            // becomes "20g".
            if (productModel.poidsMaxEnvoi!! > 0) {
                val mainCharacteristicsItems = MainCharacteristicsModel(
                    R.drawable.ic_poids_dark,
                    "Poids",
                    "${productModel.poidsMaxEnvoi}g",
                )
                cellList.add(mainCharacteristicsItems)
            }
        }
        return cellList
    }

    /**
     * The result comes back through the callback, and postValue lets it be delivered from a
     * background thread. Observers of the two LiveData fields see either a mapped model or a
     * message string.
     */
    fun loadProductDetailRepository(idProduct: String) {
        shopRepository.loadProductDetails(idProduct, object : IProductsManager.GetProductCallback {
            override fun onProductLoaded(productDetails: ProductDetails?) {
                if (productDetails != null) {
                    // Maps the details together with their base price and current price into the
                    // screen model.
                    val productEntity = ProductsMapper.mapDetail(
                        productDetails,
                        productDetails.basePrice,
                        productDetails.price
                    )
                    productEntityLiveData.postValue(productEntity)
                } else {
                    // A successful call that returns no details is reported the same way as an
                    // error without a message.
                    productEntityErrorLiveData.postValue("Product Detail error generic")
                }
            }

            override fun onErrorLoadingProduct(error: ErrorResponse?) {
                // Message priority: "Product not found" when the error is flagged as not found,
                // then the server message, then the generic text; a null error also gets the
                // generic text.
                if (error != null) {
                    if (error.isProductNotFound) {
                        productEntityErrorLiveData.postValue("Product not found")
                    } else {
                        if (error.message != null) {
                            productEntityErrorLiveData.postValue(error.message)
                        } else {
                            productEntityErrorLiveData.postValue("Product Detail error generic")
                        }
                    }
                } else {
                    productEntityErrorLiveData.postValue("Product Detail error generic")
                }
            }
        })
    }

    /**
     * Copies the references and starts with the one at index loaded. The list must be non-empty,
     * and that reference must have a non-null target and code, otherwise an exception is thrown.
     */
    fun loadingCrosseling(ref: List<ProductReference>) {
        references = ArrayList(ref)
        this.toLoad = ref.size
        val id = references.get(loaded).target!!.code!!
        loadProductCrosseling(id)
    }

    private fun loadProductCrosseling(idProduct: String) {
    }
}
