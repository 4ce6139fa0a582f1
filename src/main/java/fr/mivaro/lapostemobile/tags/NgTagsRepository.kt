/*
 * Reports the app's analytics to Piano through one shared tracker, with fixed tag strings for each
 * screen or click. Screens go through one of two trackScreen overloads. The level-first one turns
 * a tag list into a page name and chapters through the tracking TagUtils. The page-name-first one
 * takes them as arguments. Both clear and refill the tracker's context storage with page,
 * chapters, user and site_level2 before sending page.display. Clicks send click events without
 * touching that storage. Commerce methods send product, cart and transaction events and drop
 * optional fields that are null. isActive gates all of it.
 */
package fr.mivaro.lapostemobile.tags

import android.util.Log

import fr.mivaro.lapostemobile.api.data.order.OrderEntry
import fr.mivaro.lapostemobile.ccu.models.UserSetting
import fr.mivaro.lapostemobile.features.cart.CartViewState
import fr.mivaro.lapostemobile.features.payment.RecapViewState
import fr.mivaro.lapostemobile.features.payment.TypeForm
import fr.mivaro.lapostemobile.features.shoppage.domain.mapper.CartMapper
import fr.mivaro.lapostemobile.features.shoppage.domain.models.CartItemModel
import fr.mivaro.lapostemobile.features.shoppage.domain.models.ProductAddedAT
import fr.mivaro.lapostemobile.features.shoppage.domain.models.ProductDetailModel
import fr.mivaro.lapostemobile.features.shoppage.domain.models.ProductModel
import fr.mivaro.lapostemobile.features.shoppage.domain.models.ProductType
import fr.mivaro.lapostemobile.features.shoppage.domain.models.ReexType
import fr.mivaro.lapostemobile.lpmcv3library.domain.managers.Mcv3Manager
import fr.mivaro.lapostemobile.newsuivi.framework.tracking.TagUtils as TrackingTagUtils
import fr.mivaro.lapostemobile.utils.extensions.getPriceDoubleValue
import fr.mivaro.mcommercelib.base.mngr.payment.domain.PaymentResponseDomain

import io.piano.android.analytics.PianoAnalytics
import io.piano.android.analytics.model.ContextProperty
import io.piano.android.analytics.model.Event
import io.piano.android.analytics.model.Property
import io.piano.android.analytics.model.PropertyName

import java.text.Normalizer
import java.util.Locale

private const val productPropertyKey = "product"

/**
 * A singleton, so isActive and ngTracker are shared by every caller in the process.
 */
object NgTagsRepository : INgTagsRepository {

    private const val TAG = "NgTagsRepository"
    /**
     * Starts false, so nothing is sent or logged until something sets it. Every public method
     * checks it before sending or writing context; the private send helpers rely on their callers
     * for that check.
     */
    var isActive = false
    /**
     * Obtained once when the object initialises. Because it is a var, reassigning it redirects
     * every send and context write in this object.
     */
    var ngTracker = PianoAnalytics.getInstance()

    /**
     * Returns the customer id only when user info exists, its customerId is not empty and the Mcv3
     * session reports connected. Otherwise it returns null, which every caller turns into an empty
     * user_id.
     */
    private fun getClientId() =
        if (UserSetting.getInstance().userInfo != null && UserSetting.getInstance().userInfo.customerId.isNotEmpty() && Mcv3Manager.getInstance()!!.isConnected) {
            UserSetting.getInstance().userInfo.customerId
        } else {
            null
        }

    /**
     * Level-first screen path: level becomes site_level2 and the tags are passed on unchanged. The
     * log line formats the tags with this package's TagUtils, which is separate from the tracking
     * TagUtils that sendView uses to build the names it sends.
     */
    private fun trackScreen(level: Int = 1, vararg tags: String) {
        if (isActive) {
            Log.d(TAG, "trackScreen -> LEVEL : $level , ${TagUtils.buildTag(*tags)}")
            sendView(tags = tags, leve2 = level)
        }
    }

    /**
     * Like trackScreen, but adds one event property per custom variable: the id becomes the
     * property name and the value is wrapped in brackets. For example, varId [2] with value
     * ["sous_home"] gives property "2" = "[sous_home]". value is read at each varId index, so it
     * needs at least as many entries as varId; extra values are ignored.
     */
    private fun trackScreenWithCustomVars(
        varId: List<Int>,
        level2: Int,
        value: List<String>,
        vararg tags: String
    ) {
        if (isActive) {
            val list = mutableListOf<Property>()
            for (i in varId.indices) {
                Log.d(TAG, "CustomVars -> VarId : ${varId[i]}, VarType : ${value[i]}")
                list.add(Property(PropertyName(varId[i].toString()), "[${value[i]}]"))
            }
            sendView(tags = tags, leve2 = level2, customVarsList = list)
        }
    }

    /**
     * Returns "oui" only when the Mcv3 manager exists and reports connected, and "non" otherwise,
     * including when getInstance returns null.
     */
    private fun connectedUserIndicator(): String {
        return if (Mcv3Manager.getInstance()?.isConnected == true) "oui" else "non"
    }

    /**
     * Normalises free text for page tags. NFD splits accented letters into base letters plus
     * combining marks, and spaces and hyphens become underscores. The regex then drops everything
     * except letters, digits and / . , – _ ~, which removes the marks, and the result is
     * lowercased. Example: "Carnets Été" becomes "Carnets_Ete" and then "carnets_ete".
     */
    private fun textFormat(text: String): String {
        return Normalizer.normalize(text, Normalizer.Form.NFD)
            .replace(" ", "_")
            .replace("-", "_")
            .replace("[^\\p{ASCII}]", "")
            .replace("[^A-Za-z0-9/.,\u2013_~]".toRegex(), "")
            .lowercase(Locale.getDefault())
    }

    /**
     * Level-first click path: a null clickType becomes "click.action", and level is sent as
     * site_level2. The tags come last as a vararg, so callers pass level and clickType
     * positionally first, e.g. (111, "click.navigation", "checkout", "panier_vide",
     * "cta_boutique").
     */
    private fun trackClick(level: Int = 1, clickType: String? = null, vararg tags: String) {
        if (isActive) {
            sendEvent(clickType ?: "click.action", tags, level)
        }
    }

    /**
     * Builds one click event from the Piano tag object of the tracking TagUtils. Its name and
     * three chapters fill click and click_chapter1..3, followed by user_id and site_level2. No
     * context property is written here, so the storage keeps the last page view's set.
     */
    private fun sendEvent(clickType: String, tags: Array<out String>, level: Int) {
        TrackingTagUtils.buildTag(*tags)
        val tagsNG = TrackingTagUtils.buildPianoTags(*tags)

        ngTracker.sendEvents(
            *arrayOf(
                Event.Builder(
                    clickType
                ).properties(
                    listOf(
                        Property(PropertyName("click"), tagsNG.name),
                        Property(PropertyName("click_chapter1"), tagsNG.chapter1),
                        Property(PropertyName("click_chapter2"), tagsNG.chapter2),
                        Property(PropertyName("click_chapter3"), tagsNG.chapter3),
                        Property(PropertyName("user_id"), getClientId() ?: ""),
                        Property(PropertyName("site_level2"), level)
                    ).filterNotNull()
                ).build()
            )
        )
    }


    /**
     * Sends a page view in two parts. Page name, chapters 1 and 2, user and site_level2 go to the
     * context storage through addContextProperties. page_chapter3 and any custom variables go on
     * the page.display event itself. The context is written before sendEvents, so this page's set
     * is in place when the event leaves.
     */
    private fun sendView(
        tags: Array<out String>,
        leve2: Int,
        customVarsList: MutableList<Property>? = mutableListOf()
    ) {
        TrackingTagUtils.buildTag(*tags)
        val ngTag = TrackingTagUtils.buildPianoTags(*tags)
        val propertyList = mutableListOf(
            Property(PropertyName("page_chapter3"), ngTag.chapter3)
        )
        // A null list adds nothing; the default is an empty list.
        customVarsList?.let { propertyList.addAll(it) }

        addContextProperties(
            pageName = ngTag.name,
            siteLevel2 = leve2,
            pageChapter1 = ngTag.chapter1,
            pageChapter2 = ngTag.chapter2
        )
        ngTracker.sendEvents(
            Event.Builder(
                "page.display"
            ).properties(propertyList).build()
        )
    }

    /**
     * Common path for commerce events: user_id always comes first, then the given properties with
     * nulls dropped. This lets callers use ?.let to omit optional fields. It does not check
     * isActive itself; every caller does.
     */
    private fun sendCustomEvent(
        customEventName: String,
        customPropertiesList: List<Property?> = listOf()
    ) {
        val propertyList = mutableListOf(
            Property(PropertyName("user_id"), getClientId() ?: ""),
        )
        propertyList += customPropertiesList.filterNotNull()
        ngTracker.sendEvents(
            Event.Builder(
                customEventName
            ).properties(propertyList).build()
        )
    }


    override fun trackScreenHome() {
        trackScreen(1, "homepage")
    }

    /**
     * Sent as click.navigation at level 1, with the section tag first and the item name second.
     */
    override fun trackDiscoverItemClick(nameItem: String) {
        trackClick(1, "click.navigation", "a_découvrir", nameItem)
    }

    override fun trackDiscoverItemDownloadClick() {
        trackClick(1, "click.download", "a_découvrir", "telechargement")
    }

    /**
     * The menu type is the only tag, at level 3.
     */
    override fun trackScreenMenu(typeMenu: String) {
        trackScreen(3, typeMenu)
    }

    /**
     * Sets custom variable 2 to "[sous_home]" at level 12, with home and home_boutique as tags.
     */
    override fun trackHomeShop() {
        trackScreenWithCustomVars(listOf(2), 12, listOf("sous_home"), "home", "home_boutique")
    }

    /**
     * Two custom variables at level 12: 2 = "[page_listing]" and 3 = "[liste_produit_lp]". Both
     * text arguments are normalised by textFormat, so a category "Beaux Timbres" is sent as
     * "beaux_timbres".
     */
    override fun trackHomeShopList(category: String, list: String) {
        trackScreenWithCustomVars(
            listOf(2, 3),
            12,
            listOf("page_listing", "liste_produit_lp"),
            textFormat(category),
            textFormat(list)
        )
    }

    /**
     * Same shape as the listing view, with the product-sheet values for variables 2 and 3. The
     * first parameter is named list here but category in the interface.
     */
    override fun trackHomeShopProductDetails(list: String, productName: String) {
        trackScreenWithCustomVars(
            listOf(2, 3),
            12,
            listOf("fiche_produit", "fiche_produit_lp"),
            textFormat(list),
            textFormat(productName)
        )
    }

    override fun trackClickScreenMenu(typeMenu: String, nameItem: String) {
        trackClick(3, "click.navigation", typeMenu, nameItem)
    }

    /**
     * The home bloc and the item follow the fixed homepage tag, at level 1.
     */
    override fun trackClickHomeMenu(bloc: String, nameItem: String) {
        trackClick(1, "click.navigation", "homepage", bloc, nameItem)
    }

    /**
     * Tab-bar clicks are level 2.
     */
    override fun trackClickMenuApp(nameItem: String) {
        trackClick(2, "click.navigation", "tab_bar", nameItem)
    }

    /**
     * Level 111 groups the cart and checkout screens and clicks in the methods that follow.
     */
    override fun trackShopEmptyCart() {
        trackScreen(111, "panier", "panier_vide")
    }

    override fun trackClickVisitShop() {
        // The empty-cart clicks share checkout and panier_vide as their first two tags; the third
        // tag names the button.
        trackClick(111, "click.navigation", "checkout", "panier_vide", "cta_boutique")
    }

    override fun trackClickOrdersHistoric() {
        trackClick(111, "click.navigation", "checkout", "panier_vide", "historique_commande")
    }

    override fun trackClickEmptyShopConnection() {
        trackClick(111, "click.navigation", "checkout", "panier_vide", "se_connecter")
    }

    /**
     * Sends the cart page view with custom variable 2 labelling the cart contents, then the
     * cart.display commerce event. Mixte maps to "mixte" and Service to "eservice"; Physical
     * reaches the else branch and maps to "produits physiques".
     */
    override fun trackHomeShopCart(productType: ShopProductType, cartEnterScreen: CartViewState) {
        trackScreenWithCustomVars(
            listOf(2), 111, listOf(
                when (productType) {
                    ShopProductType.Mixte -> "mixte"
                    ShopProductType.Service -> "eservice"
                    else -> "produits physiques"
                }
            ), "panier", "panier"
        )
        // Runs after the page view and checks isActive itself, so nothing is sent when tracking is
        // off.
        displayCart(cartEnterScreen)
    }

    override fun trackClickValidateVoucher() {
        // The voucher entry is reported as an action, while the other cart clicks are navigation.
        trackClick(111, "click.action", "checkout", "panier", "entree_code_promo")
    }

    override fun trackClickValidateCart() {
        trackClick(111, "click.navigation", "checkout", "panier", "validation_panier")
    }

    override fun trackCartConnectionPopin() {
        trackScreen(111, "popin", "mire_connexion_tunnel")
    }

    override fun trackClickConnectionButton() {
        trackClick(111, "click.navigation", "checkout", "mire_connexion_tunnel", "connexion")
    }

    override fun trackClickInscriptionButton() {
        trackClick(111, "click.navigation", "checkout", "mire_connexion_tunnel", "inscription")
    }

    override fun trackClickDismissButton() {
        // Closing the login popin is reported as click.exit, not as navigation.
        trackClick(111, "click.exit", "checkout", "mire_connexion_tunnel", "fermeture_popin")
    }

    override fun trackRecap() {
        trackScreen(111, "choix_paiement_livraison")
    }

    override fun trackClickUpdateAddress() {
        trackClick(111, "click.navigation", "checkout", "choix_paiement_livraison", "modifier_adresse")
    }

    /**
     * Delivery maps to the delivery form page; every other TypeForm value is reported as the
     * billing form.
     */
    override fun trackAddressForm(typeForm: TypeForm) {
        trackScreen(
            111, when (typeForm) {
                TypeForm.Delivery -> "formulaire_livraison"
                else -> "formulaire_facturation"
            }
        )
    }

    /**
     * The address-suggestion screen is tagged under erreur.
     */
    override fun trackSercaScreen() {
        trackScreen(111, "erreur", "ecran_sercadia")
    }

    override fun trackClickSercaKeepEntry() {
        trackClick(111, "click.action", "checkout", "ecran_sercadia", "conserver_saisie")
    }

    override fun trackColissimoMap() {
        trackScreen(111, "colissimo_point_relais", "carte")
    }

    override fun trackColissimoDeliveryDetails() {
        trackScreen(111, "livraison_colissimo", "detail_fiche")
    }

    override fun trackScelliusV3Screen() {
        trackScreen(111, "ecran_scellius_v3")
    }

    override fun trackPaylibScreen() {
        trackScreen(111, "ecran_paylib")
    }

    override fun trackPaypalScreen() {
        trackScreen(111, "ecran_paypal")
    }

    /**
     * The page view is sent before the transaction events, and each step checks isActive
     * separately.
     */
    override fun trackPaymentConfirmation(
        paymentDomain: PaymentResponseDomain,
        cartEntries_data: ArrayList<CartItemModel>?,
        delivery_mode_data: String,
        delivery_cost_data: String,
        voucher_data: String
    ) {
        trackScreen(111, "confirmation_paiement")
        trackTransaction(paymentDomain, cartEntries_data, delivery_mode_data, delivery_cost_data, voucher_data)
    }

    override fun trackOrderError() {
        trackScreen(111, "erreur", "erreur_commande")
    }

    /**
     * Called only from trackHomeShopCart. When totalPriceWithTax is null both turnover properties
     * are left out, while id, quantity and totalItems are always sent.
     */
    private fun displayCart(cartEnterScreen: CartViewState) {
        if (isActive) {
            sendCustomEvent(
                "cart.display",
                listOf(
                    Property(PropertyName("cart_id"), cartEnterScreen.id),
                    cartEnterScreen.totalPriceWithTax?.let {
                        Property(
                            PropertyName("cart_turnovertaxincluded"),
                            it
                        )
                    },
                    cartEnterScreen.totalPriceWithTax?.let {
                        Property(
                            PropertyName("cart_turnovertaxfree"),
                            it
                        )
                    },
                    Property(PropertyName("cart_quantity"), cartEnterScreen.quantity),
                    Property(PropertyName("cart_nbdistinctproduct"), cartEnterScreen.totalItems)
                )
            )
        }
    }

    /**
     * Maps each order entry to a cart item and sends one product.display per entry, chosen by
     * type. Physical and generic items share one builder, ColissimoService and ReexService each
     * have their own, and any other type sends nothing. An empty list sends nothing.
     */
    override fun displayProducts(entries: ArrayList<OrderEntry>) {
        if (isActive) {
            entries.forEach { orderEntry ->
                val cartEntry = CartMapper.mapOrderEntryToCartItemModel(orderEntry)
                when (cartEntry.type) {
                    is ProductType.PhysicalProduct, is ProductType.GenericProduct -> displayPhysicalProduct(
                        cartEntry
                    )

                    is ProductType.ColissimoService -> displayColissimo(cartEntry)
                    is ProductType.ReexService -> displayReex(cartEntry)
                    else -> {}
                }
            }
        }
    }

    /**
     * Not part of the interface, so it is reachable only through the object itself. Sends one
     * product.display per shop product. Name, prices and category are omitted when null, and
     * haveStock is sent as given.
     */
    fun displayProductsFromShop(products: List<ProductModel>) {
        if (isActive) {
            products.forEach { product ->
                sendCustomEvent(
                    "product.display", listOf(
                        Property(PropertyName("product_id"), product.id),
                        product.name?.let { Property(PropertyName("product"), it) },
                        product.pricetaxincluded?.let { Property(PropertyName("product_pricetaxincluded"), it) },
                        product.pricetaxfree?.let { Property(PropertyName("product_pricetaxfree"), it) },
                        Property(PropertyName("product_stock"), product.haveStock),
                        Property(PropertyName("product_quantity"), product.quantity),
                        product.category?.let { Property(PropertyName("product_category2"), it) }
                    )
                )
            }
        }
    }

    /**
     * product_stock is true only for a stock level above 50, so 50 gives false and 51 gives true.
     * A null name becomes an empty string, while null prices and a null category code are omitted.
     */
    private fun displayPhysicalProduct(cartEntry: CartItemModel) {
        if (isActive) {
            sendCustomEvent(
                "product.display", listOf(
                    Property(PropertyName("product_id"), cartEntry.product.id),
                    Property(PropertyName("product"), cartEntry.product.name ?: ""),
                    Property(PropertyName("product_category1"), "produit_philaposte_part"),
                    cartEntry.pricetaxincluded?.let { Property(PropertyName("product_pricetaxincluded"), it) },
                    cartEntry.pricetaxfree?.let { Property(PropertyName("product_pricetaxfree"), it) },
                    Property(
                        PropertyName("product_stock"), cartEntry.product.stockLevel > 50
                    ),
                    Property(
                        PropertyName("product_quantity"), cartEntry.quantity
                    ),
                    cartEntry.categoryCode?.let {
                        Property(
                            PropertyName(
                                "product_category2"
                            ), it
                        )
                    }
                )
            )
        }
    }

    /**
     * ColissimoService items carry route and options in categories 3 to 5. category3 is the
     * delivery country's ISO code, an underscore and the sender's, e.g. "FR_DE", and is sent only
     * when both addresses exist. category4 joins deposit and delivery modes, and category5 joins
     * weight with unit and the insurance value. A null part is written as the text null.
     */
    private fun displayColissimo(cartEntry: CartItemModel) {
        if (isActive) {
            sendCustomEvent(
                "product.display", listOf(
                    Property(PropertyName("product_id"), cartEntry.product.id),
                    cartEntry.product.name?.let { Property(PropertyName("product"), it) },
                    cartEntry.pricetaxincluded?.let {
                        Property(
                            PropertyName("product_pricetaxincluded"),
                            it
                        )
                    },
                    cartEntry.pricetaxfree?.let { Property(PropertyName("product_pricetaxfree"), it) },
                    Property(PropertyName("product_stock"), cartEntry.product.stockLevel > 50),
                    Property(PropertyName("product_quantity"), cartEntry.quantity),
                    Property(
                        PropertyName(
                            "product_category1"
                        ), "e-services"
                    ),
                    Property(
                        PropertyName(
                            "product_category2"
                        ), "Colissimo"
                    ),
                    if (cartEntry.colissimoDeliveryAddress != null && cartEntry.colissimoSenderAddress != null) Property(
                        PropertyName(
                            "product_category3"
                        ),
                        cartEntry.colissimoDeliveryAddress.country.isocode + "_" + cartEntry.colissimoSenderAddress.country.isocode
                    ) else null,
                    Property(
                        PropertyName(
                            "product_category4"
                        ),
                        cartEntry.colissimoDepositMode.toString() + "_" + cartEntry.colissimoDeliveryMode
                    ),
                    Property(
                        PropertyName(
                            "product_category5"
                        ),
                        cartEntry.weightWithUnit.toString() + "_" + cartEntry.colissimoInsurred
                    )
                )
            )
        }
    }

    /**
     * Reex items send no product_stock. category3 names the contract type and is omitted when
     * reexContrat or its reexType is null or not one of the four listed types.
     */
    private fun displayReex(cartEntry: CartItemModel) {
        if (isActive) {
            sendCustomEvent(
                "product.display", listOf(
                    Property(PropertyName("product_id"), cartEntry.product.id),
                    Property(PropertyName("product"), cartEntry.product.name ?: ""),
                    cartEntry.pricetaxincluded?.let {
                        Property(
                            PropertyName("product_pricetaxincluded"),
                            it
                        )
                    },
                    cartEntry.pricetaxfree?.let { Property(PropertyName("product_pricetaxfree"), it) },
                    Property(PropertyName("product_quantity"), cartEntry.quantity),
                    Property(
                        PropertyName(
                            "product_category1"
                        ), "e-services"
                    ),
                    Property(
                        PropertyName(
                            "product_category2"
                        ), "gamme_mobilite"
                    ),
                    when (cartEntry.reexContrat?.reexType) {
                        ReexType.REEX_DEF_INTER -> Property(
                            PropertyName("product_category3"), "REEX_def_internationale"
                        )
                        ReexType.REEX_TEMP_NAT -> Property(
                            PropertyName("product_category3"), "REEX_temp_nationale"
                        )
                        ReexType.REEX_TEMP_INTER -> Property(
                            PropertyName("product_category3"), "REEX_temp_internationale"
                        )
                        ReexType.REEX_DEF_NAT -> Property(
                            PropertyName("product_category3"), "REEX_def_nationale"
                        )
                        else -> null
                    }
                )
            )
        }
    }

    /**
     * Sent as product.page_display, separate from the list-level product.display; stock uses the
     * same above-50 rule.
     */
    override fun displayProduct(product: ProductDetailModel) {
        if (isActive) {
            sendCustomEvent(
                "product.page_display", listOf(
                    Property(PropertyName("product_id"), product.id),
                    Property(PropertyName("product"), product.name ?: ""),
                    product.pricetaxincluded?.let {
                        Property(
                            PropertyName("product_pricetaxincluded"),
                            it
                        )
                    },
                    product.pricetaxfree?.let { Property(PropertyName("product_pricetaxfree"), it) },
                    Property(PropertyName("product_stock"), product.stockLevel > 50),
                    product.category?.let { Property(PropertyName("product_category2"), it) }
                )
            )
        }
    }

    /**
     * product_stock is always true and cartcreation always 0. category1 is
     * "produit_philaposte_part" only for PhysicalProduct and "e-services" for every other type.
     * netPrice fills the tax-free price and price fills the tax-included one.
     */
    override fun addProduct(cartId: String, product: ProductAddedAT, quantity: Int) {
        if (isActive) {
            sendCustomEvent(
                "product.add_to_cart", listOf(
                    Property(PropertyName("cart_id"), cartId),
                    Property(PropertyName("product_id"), product.id),
                    Property(PropertyName("product"), product.name ?: ""),
                    product.netPrice?.let { Property(PropertyName("product_pricetaxfree"), it) },
                    product.price?.let { Property(PropertyName("product_pricetaxincluded"), it) },
                    Property(PropertyName("product_stock"), true),
                    Property(PropertyName("product_quantity"), quantity),
                    Property(
                        PropertyName("product_category1"),
                        if (product.productType is ProductType.PhysicalProduct) "produit_philaposte_part" else "e-services"
                    ),
                    product.category?.let { Property(PropertyName("product_category2"), it) },
                    Property(PropertyName("cartcreation"), 0)
                )
            )
        }
    }

    /**
     * Identifies the item by its own code and name and reads stockLevel from the cart item itself,
     * where the display events use the nested product. category2 still comes from the nested
     * product's category.
     */
    override fun deleteProduct(cartId: String, cartEntry: CartItemModel) {
        if (isActive) {
            sendCustomEvent(
                "product.remove_from_cart", listOf(
                    Property(PropertyName("cart_id"), cartId),
                    Property(PropertyName("product_id"), cartEntry.code),
                    Property(PropertyName("product"), cartEntry.name),
                    if (cartEntry.type is ProductType.PhysicalProduct) Property(
                        PropertyName("product_category1"), "produit_philaposte_part"
                    ) else Property(PropertyName("product_category1"), "e-services"),
                    cartEntry.pricetaxincluded?.let {
                        Property(
                            PropertyName("product_pricetaxincluded"),
                            it
                        )
                    },
                    cartEntry.pricetaxfree?.let { Property(PropertyName("product_pricetaxfree"), it) },
                    Property(PropertyName("product_stock"), cartEntry.stockLevel > 50),
                    Property(PropertyName("product_quantity"), cartEntry.quantity),
                    cartEntry.product.category?.let { Property(PropertyName("product_category2"), it) }
                )
            )
        }
    }

    /**
     * Same property set as cart.display, sent under the cart.update name.
     */
    override fun updateCart(cartEnterScreen: CartViewState) {
        if (isActive) {
            sendCustomEvent(
                "cart.update", listOf(
                    Property(PropertyName("cart_id"), cartEnterScreen.id),
                    cartEnterScreen.totalPriceWithTax?.let {
                        Property(
                            PropertyName("cart_turnovertaxincluded"),
                            it
                        )
                    },
                    cartEnterScreen.totalPriceWithTax?.let { Property(PropertyName("cart_turnovertaxfree"), it) },
                    Property(PropertyName("cart_quantity"), cartEnterScreen.quantity),
                    Property(PropertyName("cart_nbdistinctproduct"), cartEnterScreen.totalItems)
                )
            )
        }
    }

    /**
     * cart_quantity and cart_nbdistinctproduct are both filled from totalItems. The tax-free
     * turnover comes from totalNetPrice, and shipping_delivery is omitted when deliveryCode is
     * null.
     */
    override fun checkout(recapModel: RecapViewState, deliveryCode: String?) {
        if (isActive) {
            sendCustomEvent(
                "cart.payment", listOf(
                    Property(PropertyName("cart_id"), recapModel.id),
                    recapModel.totalPriceWithTax?.let {
                        Property(
                            PropertyName("cart_turnovertaxincluded"),
                            it
                        )
                    },
                    recapModel.totalNetPrice?.let { Property(PropertyName("cart_turnovertaxfree"), it) },
                    Property(PropertyName("cart_quantity"), recapModel.totalItems),
                    Property(PropertyName("cart_nbdistinctproduct"), recapModel.totalItems),
                    deliveryCode?.let { Property(PropertyName("shipping_delivery"), it) },
                    Property(PropertyName("shipping_costtaxincluded"), recapModel.deliveryCost)
                )
            )
        }
    }

    /**
     * Sends transaction.confirmation, then one product.purchased per cart entry. A null command
     * number or total amount falls back to an empty string. payment_mode is added only when
     * cartType is non-null, and the voucher goes out as a one-element array. A null or empty entry
     * list sends only the transaction event.
     */
    private fun trackTransaction(
        paymentDomain: PaymentResponseDomain,
        cartEntries_data: ArrayList<CartItemModel>?,
        delivery_mode_data: String,
        delivery_cost_data: String,
        voucher_data: String
    ) {
        if (isActive) {
            sendCustomEvent(
                "transaction.confirmation",
                listOf(
                    Property(
                        PropertyName(
                            "cart_id"
                        ), paymentDomain.commandNumber ?: ""
                    ),
                    Property(
                        PropertyName(
                            "cart_turnovertaxincluded"
                        ), paymentDomain.totalAmount ?: ""
                    ),
                    Property(
                        PropertyName(
                            "cart_quantity"
                        ), paymentDomain.cartQuantity
                    ),
                    Property(
                        PropertyName(
                            "cart_nbdistinctproduct"
                        ), paymentDomain.cartDistinctProductQuantity
                    )
                ).filterNotNull() + listOf(
                    Property(
                        PropertyName(
                            "transaction_id"
                        ), paymentDomain.transactionId
                    ),
                    Property(
                        PropertyName(
                            "transaction_promocode"
                        ), arrayOf(voucher_data)
                    )
                ).filterNotNull() + listOf(
                    Property(
                        PropertyName(
                            "shipping_delivery"
                        ), delivery_mode_data
                    ),
                    Property(
                        PropertyName(
                            "shipping_costtaxincluded"
                        ), delivery_cost_data
                    )
                ).filterNotNull() + listOf(
                    paymentDomain.cartType?.let {
                        Property(
                            PropertyName(
                                "payment_mode"
                            ), it
                        )
                    }
                ).filterNotNull()
            )

            // Events for each product
            cartEntries_data?.forEach { cartEntry ->
                sendCustomEvent(
                    "product.purchased",
                    listOf(
                        Property(
                            PropertyName(
                                "product_id"
                            ), cartEntry.product.id
                        ),
                        Property(
                            PropertyName(
                                "product"
                            ), cartEntry.product.name ?: ""
                        ),
                        if (cartEntry.type is ProductType.PhysicalProduct) Property(
                            PropertyName(
                                "product_stock"
                            ), cartEntry.product.stockLevel > 50
                        ) else Property(
                            PropertyName(
                                "product_category1"
                            ), "e-services"
                        ),
                        cartEntry.pricetaxincluded?.let {
                            // In each product.purchased event, physical items report product_stock
                            // using the above-50 rule. Every other type reports category1
                            // "e-services" in that place, so its event carries no stock value.
                            Property(
                                PropertyName(
                                    "product_pricetaxincluded"
                                ), it
                            )
                        },
                        cartEntry.pricetaxfree?.let {
                            Property(
                                PropertyName(
                                    "product_pricetaxfree"
                                ), it
                            )
                        },
                        Property(
                            PropertyName(
                                "product_quantity"
                            ), cartEntry.quantity
                        ),
                        if (cartEntry.type is ProductType.NoGlueService) Property(
                            PropertyName(
                                "product_category2"
                            ), "Lettre_verte"
                        )
                        else cartEntry.categoryCode?.let {
                            // category2 is fixed to "Lettre_verte" for NoGlueService items;
                            // otherwise it is the category code, omitted when null.
                            Property(
                                PropertyName(
                                    "product_category2"
                                ), it
                            )
                        }
                    ).filterNotNull()
                )
            }
        }
    }

    /**
     * The activation_lr journey uses level 6 throughout.
     */
    override fun trackHomeLr() {
        trackScreen(6, "activation_lr", "e0_accueil")
    }

    override fun trackClickValidLr() {
        trackClick(6, "click.navigation", "activation_lr", "accueil", "entree_numero")
    }

    override fun trackClickBarcodeLr() {
        trackClick(6, "click.action", "activation_lr", "accueil", "scan_numero")
    }

    override fun trackClickShopLr() {
        trackClick(6, "click.navigation", "activation_lr", "accueil", "cta_boutique")
    }

    override fun trackSecondStepLr() {
        // The whole path is passed as one tag with the :: separator already inside it, unlike the
        // two-tag calls of the first and last steps.
        trackScreen(6, "activation_lr::e1_formulaire_destinataire")
    }

    override fun trackThirdStepLr() {
        trackScreen(6, "activation_lr::e2_formaulaire_expediteur")
    }

    override fun trackFourthStepLr() {
        trackScreen(6, "activation_lr::e3_recapitulatif")
    }

    override fun trackClickActivateLr() {
        trackClick(6, "click.navigation", "activation_lr", "activation_lr::e3_recapitulatif", "activation")
    }

    override fun trackClickConnectionLr() {
        trackClick(6, "click.navigation", "activation_lr", "expediteur", "connection")
    }

    override fun trackExitPopinLr() {
        trackScreen(6, "popin_avertissement_sortie")
    }

    override fun trackClickCancelExitPopinLr() {
        trackClick(6, "click.exit", "activation_lr", "sortie_parcours")
    }

    override fun trackClickConfirmExitPopinLr() {
        trackClick(6, "click.exit", "activation_lr", "confirmation_sortie")
    }

    override fun trackFifthStepLr() {
        trackScreen(6, "activation_lr", "e4_confirmation")
    }

    override fun trackClickActivateConfirmationLr() {
        trackClick(6, "click.navigation", "activation_lr", "confirmation", "activer_autre_lr")
    }

    override fun trackClickConfirmationShopLr() {
        trackClick(6, "click.navigation", "activation_lr", "confirmation", "commander_lr")
    }

    /**
     * Shipment search screens and clicks use level 4.
     */
    override fun trackScreenSearchShipment() {
        trackScreen(4, "recherche_envoi", "accueil")
    }

    override fun trackClickConnectionFromSearchShipment() {
        trackClick(4, "click.navigation", "recherche_envoi", "connection")
    }

    override fun trackClickShipmentRecordedFromSearchShipment() {
        trackClick(4, "click.navigation", "recherche_envoi", "card_suivi")
    }

    override fun tackClickOpenScanFromSearchShipment() {
        trackClick(4, "click.navigation", "recherche_envoi", "scan_code_barre")
    }

    override fun trackScreenScanShipment() {
        trackScreen(4, "recherche_envoi", "popup_scan_code_barre")
    }

    override fun trackClickPropositionsShipmentFromSearchShipment() {
        trackClick(4, "click.navigation", "recherche_envoi", "liste_derniere_recherche")
    }

    override fun trackClickButtonSearchFromSearchShipment() {
        trackClick(4, "click.navigation", "recherche_envoi", "recherche")
    }

    override fun trackScreenPopUpPostalCodeMultitransporteur() {
        trackScreen(4, "recherche_envoi", "popup_informations_suivi_tiers")
    }

    override fun trackClickConnectFromScreenShipment() {
        trackClick(4, "click.navigation", "resultats_suivi", "connection")
    }

    override fun trackClickOpenAVFromScreenShipment() {
        // Sent at level 29 with assistant_virtuel as the first tag, while the other shipment
        // clicks use level 4.
        trackClick(29, "click.navigation", "assistant_virtuel", "suivre_un_envoi", "aide_au_suivi_av")
    }

    /**
     * Account home screens and clicks use level 7.
     */
    override fun trackScreenDisconnected() {
        trackScreen(7, "accueil", "ecran_non_connecte")
    }

    override fun trackClickBtnConnection() {
        trackClick(7, "click.navigation", "accueil", "ecran_non_connecte", "connexion")
    }

    override fun trackClickBtnSubscription() {
        trackClick(7, "click.navigation", "accueil", "ecran_non_connecte", "inscription")
    }

    override fun trackScreenHomeClientSpace() {
        trackScreen(7, "accueil", "accueil_espace_client")
    }

    /**
     * Only the four listed entries produce a click, each with its widget name as the third tag;
     * any other entry sends nothing.
     */
    override fun trackClickWidget(widget: ClientSpaceEntry) {
        when (widget) {
            ClientSpaceEntry.LR -> trackClick(
                7,
                "click.navigation",
                "accueil",
                "accueil_espace_client",
                "widget_lettre_recommandee"
            )

            ClientSpaceEntry.MY_LABELS -> trackClick(
                7,
                "click.navigation",
                "accueil",
                "accueil_espace_client",
                "widget_mes_etiquettes"
            )

            ClientSpaceEntry.MY_SHIPMENTS -> trackClick(
                7,
                "click.navigation",
                "accueil",
                "accueil_espace_client",
                "widget_mes_suivis"
            )

            ClientSpaceEntry.MY_PURCHASES -> trackClick(
                7,
                "click.navigation",
                "accueil",
                "accueil_espace_client",
                "widget_mes_achats"
            )

            else -> { /* not tracked */
            }
        }
    }

    override fun trackClickSeeMyiD() {
        trackClick(7, "click.navigation", "accueil", "accueil_espace_client", "affichage_identifiant")
    }

    override fun trackClickBtnDisconnect() {
        trackClick(7, "click.navigation", "accueil", "accueil_espace_client", "deconnexion")
    }

    override fun trackScreenOrdersHistoricEmpty() {
        trackScreen(7, "historique_commandes", "historique_vide")
    }

    override fun trackClickOrdersHistoricEmptyHelp() {
        trackClick(7, "click.navigation", "historique_commandes", "historique_vide", "faq")
    }

    override fun trackScreenOrdersHistoric() {
        trackScreen(7, "historique_commandes", "mes_commandes")
    }

    override fun trackClickOrdersHistoricCard() {
        trackClick(7, "click.navigation", "historique_commandes", "mes_commandes", "clic_card")
    }

    override fun trackScreenOrderDetails() {
        trackScreen(7, "historique_commandes", "detail_commande")
    }

    override fun trackClickOrderProductDetails() {
        trackClick(7, "click.action", "historique_commandes", "detail_commande", "détail_produit")
    }

    override fun trackClickBillFromOrderDetails() {
        trackClick(7, "click.navigation", "historique_commandes", "detail_commande", "affichage_facture")
    }

    override fun trackScreenLabelsColissimoEmpty() {
        trackScreen(7, "colissimo", "historique_vide")
    }

    override fun trackClickMakeOrderFromLabelsColissimoEmpty() {
        trackClick(7, "click.navigation", "colissimo", "historique_vide", "nouvelle_etiquette")
    }

    override fun trackClickHelpFromLabelsColissimoEmpty() {
        trackClick(7, "click.navigation", "colissimo", "historique_vide", "faq")
    }

    override fun trackScreenLabelsColissimo() {
        trackScreen(7, "colissimo", "mes_etiquettes_colissimo")
    }

    override fun trackClickLabelsColissimoCard() {
        trackClick(7, "click.navigation", "colissimo", "mes_etiquettes_colissimo", "telechargement_etiquette")
    }

    /**
     * The parcel form screens in this block use level 50 with a single step tag.
     */
    override fun trackScreenColissimoHome() {
        trackScreen(50, "e0_accueil")
    }

    override fun trackScreenDimensions() {
        trackScreen(50, "e2_dimensions")
    }

    override fun trackScreenWeight() {
        trackScreen(50, "e3_poids")
    }

    override fun trackScreenRecipient() {
        trackScreen(50, "e5_coordonnees_destinataire")
    }

    override fun trackScreenSender() {
        trackScreen(50, "e4_coordonnees_expediteur")
    }

    override fun trackScreenFormCustoms() {
        trackScreen(50, "e4.1_formulaire_douane")
    }

    override fun trackScreenDepositMode() {
        trackScreen(50, "e6_depot_livraison")
    }

    /**
     * The format string goes into custom variable 3, so a value f is sent as property "3" = "[f]".
     */
    override fun trackScreenSummary(formatColis: String) {
        trackScreenWithCustomVars(listOf(3), 50, listOf(formatColis), "e7_recapitulatif")
    }

    override fun trackScreenPopinExit() {
        trackScreen(50, "popin_avertissement_sortie")
    }

    /**
     * Exit popin clicks on the parcel journey are click.exit at level 50.
     */
    override fun trackClickConfirmExit() {
        trackClick(50, "click.exit", "colissimo", "confirmation_sortie")
    }

    override fun trackClickCancelExit() {
        trackClick(50, "click.exit", "colissimo", "sortie_parcours")
    }

    /**
     * Same e0_accueil tag as trackScreenColissimoHome, but at level 20, so only site_level2 tells
     * the two screens apart.
     */
    override fun trackLoadFirstScreenNoGlue() {
        trackScreen(20, "e0_accueil")
    }

    override fun trackLoadSecondScreenNoGlue() {
        trackScreen(20, "e1_ajout_panier")
    }

    override fun trackConsultFAQNoGlue() {
        trackClick(20, "click.navigation", "mon_timbre_digital", "aide_en_ligne", "faq")
    }

    override fun trackAddToCartNoGlue() {
        trackClick(20, "click.navigation", "mon_timbre_digital", "ajout_panier")
    }

    /**
     * cartId is omitted when null. price fills the tax-included field and netPrice the tax-free
     * one, product_stock is always true, and the quantity comes from productQuantity. Fixed
     * product, product_id and category values follow in the same list.
     */
    override fun addNoGlueToCart(cartId: String?, product: ProductAddedAT) {
        if (isActive) {
            sendCustomEvent(
                "product.add_to_cart", listOf(
                    cartId?.let { Property(PropertyName("cart_id"), it) },
                    Property(PropertyName("product_id"), product.id),
                    Property(PropertyName("product"), product.name ?: ""),
                    product.price?.let {
                        Property(
                            PropertyName("product_pricetaxincluded"),
                            it
                        )
                    },
                    product.netPrice?.let {
                        Property(
                            PropertyName("product_pricetaxfree"),
                            it
                        )
                    },
                    Property(PropertyName("product_stock"), true),
                    Property(PropertyName("product_quantity"), product.productQuantity),
                    Property(PropertyName("product"), "Timbre Digital"),
                    Property(PropertyName("product_id"), "NO-GLUE_LV_FR-FR_20g"),
                    Property(
                        PropertyName("product_category1"), "e-services"
                    ),
                    Property(
                        PropertyName("product_category2"), "Lettre_verte"
                    )
                )
            )
        }
    }

    override fun trackClickReclamationNoGlue() {
        trackClick(7, "click.navigation", "mon_timbre_digital", "reclamation")
    }

    override fun trackBuyStampFirstBtnNoGlue() {
        trackClick(20, "click.navigation", "mon_timbre_digital", "acheter_timbre_digital_1")
    }

    override fun trackBuyStampSecondBtnNoGlue() {
        trackClick(20, "click.navigation", "mon_timbre_digital", "acheter_timbre_digital_2")
    }

    /**
     * Uses the page-name overload: level 50, default chapters ecommerce and colissimo_en_ligne,
     * step "00", plus a full_page_name event property.
     */
    override fun trackScreenColisHomeStep0() {
        trackScreen(
            pageName = "offre_colissimo",
            siteLevel2 = 50,
            etapeParcours = "00",
            customPropertiesList = listOf(
                Property(
                    PropertyName("full_page_name"),
                    "ecommerce::colissimo_en_ligne::offre_colissimo"
                )
            )
        )
    }

    override fun trackClickColisHomeClose() {
        // Uses the page-name click overload, so the event is always click.action, with
        // click_chapter1 offre_colissimo and no user_id.
        trackClick("sortie_colissimo", "offre_colissimo", 50)
    }

    override fun trackScreenColisStep1Characteristic() {
        // etapeParcours is sent as the etape_parcours event property. Step numbers are strings, so
        // "01" keeps its leading zero.
        trackScreen("caracteristiques", 50, etapeParcours = "01")
    }

    override fun trackScreenColisStep2Departure() {
        trackScreen("depart_colis_indiquer_coordonnees", 50, etapeParcours = "02")
    }

    override fun trackClickColisStep2DepartureSignUpSignIn() {
        trackClick("se_connecter", "depart_colis_indiquer_coordonnees", 50)
    }

    override fun trackClickColisStep2DepartureUseMyPosition() {
        trackClick("utiliser_ma_position_actuelle", "depart_colis_indiquer_coordonnees", 50)
    }

    override fun trackScreenColisStep2DepartureRecap() {
        trackScreen("depart_colis_indiquer_coordonnees_recap", 50, etapeParcours = "02.01")
    }

    override fun trackScreenColisStep2DepartureSendMode() {
        trackScreen("depart_colis", 50, etapeParcours = "02.02")
    }

    override fun trackScreenColisStep3Arrival() {
        trackScreen("arrivee_colis_indiquer_coordonnees", 50, etapeParcours = "03")
    }

    override fun trackScreenColisStep3ArrivalSercadia() {
        // Uses step "03", the same as trackScreenColisStep3Arrival.
        trackScreen("proposition_adresse_sercadia", 50, etapeParcours = "03")
    }

    override fun trackClickColisStep3ArrivalKeepMyEntry() {
        // The three address-proposal clicks differ only in their click name.
        trackClick("conserver_ma_saisie", "proposition_adresse", 50)
    }

    override fun trackClickColisStep3ArrivalModifyMyEntry() {
        trackClick("modifier_ma_saisie", "proposition_adresse", 50)
    }

    override fun trackClickColisStep3ArrivalChooseTheProposal() {
        trackClick("choisir_la_proposition", "proposition_adresse", 50)
    }

    override fun trackScreenColisStep3ArrivalSendMode() {
        trackScreen("arrivee_colis", 50, etapeParcours = "03.01")
    }

    /**
     * The argument becomes the page_chapter3 event property, while the context keeps the default
     * chapters 1 and 2.
     */
    override fun trackScreenColisStep3ArrivalDeliveryPointChoice(pageChapter3: String) {
        trackScreen(
            "arrivee_colis_choix_point_de_retrait", 50, etapeParcours = "03.02",
            customPropertiesList = listOf(
                Property(
                    PropertyName("page_chapter3"),
                    pageChapter3
                )
            )
        )
    }

    /**
     * Uses step "03.02", the same as the delivery-point screen.
     */
    override fun trackScreenColisStep3ArrivalNotifyYourRecipients() {
        trackScreen("prevenez_vos_destinataires", 50, etapeParcours = "03.02")
    }

    override fun trackScreenColisStep4ArrivalCustoms() {
        trackScreen("douanes", 50, etapeParcours = "04")
    }

    /**
     * Level 111 with the default context chapters. The event itself also carries page_chapter1
     * ecommerce and page_chapter2 checkout.
     */
    override fun trackScreenColisStep5CartCheckout() {
        trackScreen(
            "panier", 111, customPropertiesList = listOf(
                Property(PropertyName("page_chapter1"), "ecommerce"),
                Property(PropertyName("page_chapter2"), "checkout"),
            )
        )
    }

    /**
     * Only page_chapter2 checkout is added to the event; chapter 1 stays in the context as the
     * default.
     */
    override fun trackScreenColisStep5CheckoutPayment() {
        trackScreen(
            "choix_paiement", 111, customPropertiesList = listOf(
                Property(PropertyName("page_chapter2"), "checkout"),
            )
        )
    }

    /**
     * Sends cart.payment directly on the tracker, so no user_id is attached. totalHT is converted
     * once by getPriceDoubleValue and used for both turnover fields, deliveryCost fills both
     * shipping costs, and totalItems fills both count fields.
     */
    override fun trackClickColisStep5ValidatePayment(
        recapModel: RecapViewState,
        deliveryCode: String?,
        cardType: String,
    ) {
        if (isActive) {
            val price = getPriceDoubleValue(recapModel.totalHT)
            ngTracker.sendEvents(
                *arrayOf(
                    Event.Builder("cart.payment").properties(
                        listOf(
                            Property(PropertyName("cart_id"), recapModel.id),
                            Property(PropertyName("cart_currency"), "EUR"),
                            Property(PropertyName("cart_turnovertaxincluded"), price),
                            Property(PropertyName("cart_turnovertaxfree"), price),
                            Property(PropertyName("cart_quantity"), recapModel.totalItems),
                            Property(PropertyName("cart_nbdistinctproduct"), recapModel.totalItems),
                            Property(
                                PropertyName("shipping_costtaxincluded"),
                                recapModel.deliveryCost
                            ),
                            Property(PropertyName("shipping_costtaxfree"), recapModel.deliveryCost),
                            Property(PropertyName("shipping_delivery"), deliveryCode ?: ""),
                            Property(PropertyName("payment_mode"), cardType),
                        ).filterNotNull()
                    ).build()
                )
            )
        }
    }

    /**
     * Sends the confirmation page view and then the transaction events with the same arguments;
     * both steps check isActive on their own.
     */
    override fun trackScreenColisStep6CheckoutConfirmation(
        paymentDomain: PaymentResponseDomain,
        cartEntries: ArrayList<CartItemModel>?,
        deliveryMode: String,
        deliveryCost: String,
        voucher: String,
    ) {
        trackScreen(
            "confirmation_retour_site",
            111,
            customPropertiesList = listOf(
                Property(PropertyName("page_chapter1"), "ecommerce"),
                Property(PropertyName("page_chapter2"), "checkout"),
            )
        )
        trackColisStep6TransactionConfirmation(
            paymentDomain,
            cartEntries,
            deliveryMode,
            deliveryCost,
            voucher
        )
    }

    /**
     * Sends transaction.confirmation and then one product.purchased per entry, directly on the
     * tracker and without user_id. cart_creation_utc and cart_turnovertaxfree go out as empty
     * strings, and the voucher goes out as a one-element array.
     */
    override fun trackColisStep6TransactionConfirmation(
        paymentDomain: PaymentResponseDomain,
        cartEntries: ArrayList<CartItemModel>?,
        deliveryMode: String,
        deliveryCost: String,
        voucher: String,
    ) {
        if (isActive) {
            // getPriceDoubleValue runs only when totalAmount is non-null; a null total is sent as
            // 0.0.
            val price = paymentDomain.totalAmount?.let { getPriceDoubleValue(it) }
            ngTracker.sendEvents(
                *arrayOf(
                    Event.Builder("transaction.confirmation").properties(
                        listOf(
                            Property(PropertyName("cart_id"), paymentDomain.commandNumber ?: ""),
                            Property(PropertyName("cart_creation_utc"), ""),
                            Property(PropertyName("cart_currency"), "EUR"),
                            Property(PropertyName("cart_turnovertaxincluded"), price ?: 0.0),
                            Property(PropertyName("cart_turnovertaxfree"), ""),
                            Property(PropertyName("cart_quantity"), paymentDomain.cartQuantity),
                            Property(
                                PropertyName("cart_nbdistinctproduct"),
                                paymentDomain.cartDistinctProductQuantity
                            ),
                            Property(PropertyName("shipping_costtaxincluded"), deliveryCost),
                            Property(PropertyName("shipping_costtaxfree"), deliveryCost),
                            Property(PropertyName("shipping_delivery"), deliveryMode),
                            Property(PropertyName("payment_mode"), paymentDomain.cartType ?: ""),
                            Property(PropertyName("transaction_id"), paymentDomain.transactionId),
                            Property(PropertyName("transaction_promocode"), arrayOf(voucher))
                        ).filterNotNull()
                    ).build()
                )
            )

            // Each product event repeats the cart id, payment mode, transaction id and promo code.
            // The product name is the nested product's name when the item code equals the product
            // id, and the item code otherwise: code X1 with id X1 gives the name, and code X1-B
            // with id X1 gives X1-B. product_stock is the raw stock level here, not the above-50
            // flag.
            cartEntries?.forEach { product ->
                ngTracker.sendEvents(
                    *arrayOf(
                        Event.Builder("product.purchased").properties(
                            listOf(
                                Property(
                                    PropertyName("cart_id"),
                                    paymentDomain.commandNumber ?: ""
                                ),
                                Property(PropertyName("seller_name"), product.product.auteur ?: ""),
                                Property(PropertyName("product_id"), product.product.id),
                                Property(PropertyName("product_brand"), ""),
                                Property(
                                    PropertyName("product"),
                                    (if (product.code == product.product.id) product.product.name else product.code) ?: ""
                                ),
                                Property(PropertyName("product_stock"), product.product.stockLevel),
                                Property(
                                    PropertyName("product_variant"),
                                    product.product.productRange
                                ),
                                Property(PropertyName("product_discount"), ""),
                                Property(
                                    PropertyName("product_pricetaxincluded"),
                                    product.product.pricetaxincluded ?: 0.0
                                ),
                                Property(
                                    PropertyName("product_pricetaxfree"),
                                    product.product.pricetaxfree ?: 0.0
                                ),
                                Property(PropertyName("product_quantity"), product.quantity),
                                Property(
                                    PropertyName("product_category1"),
                                    if (product.type is ProductType.PhysicalProduct) "produit_philaposte_part" else "e-services"
                                ),
                                Property(
                                    PropertyName("product_category2"),
                                    if (product.type is ProductType.NoGlueService) "Lettre_verte" else product.categoryCode ?: ""
                                ),
                                Property(PropertyName("product_category3"), product.product.name ?: ""),
                                Property(PropertyName("product_category4"), product.product.category ?: ""),
                                Property(PropertyName("payment_mode"), paymentDomain.cartType ?: ""),
                                Property(PropertyName("transaction_id"), paymentDomain.transactionId),
                                Property(PropertyName("transaction_promocode"), arrayOf(voucher)),
                            ).filterNotNull()
                        ).build()
                    )
                )
            }
        }
    }

    /**
     * Sent directly as click.download at level 111, with a fixed click name and chapter.
     */
    override fun trackClickColisStep6DownloadLabel() {
        if (isActive) {
            ngTracker.sendEvents(
                *arrayOf(
                    Event.Builder("click.download").properties(
                        listOf(
                            Property(PropertyName("click"), "telecharger_etiquette"),
                            Property(PropertyName("click_chapter1"), "colissimo_en_ligne"),
                            Property(PropertyName("site_level2"), 111),
                        )
                    ).build()
                )
            )
        }
    }

    /**
     * Only click and site_level2 are set; this event has no chapter property.
     */
    override fun trackClickColisStep6BackHome() {
        if (isActive) {
            ngTracker.sendEvents(
                *arrayOf(
                    Event.Builder("click.navigation").properties(
                        listOf(
                            Property(PropertyName("click"), "retour_accueil"),
                            Property(PropertyName("site_level2"), 111),
                        )
                    ).build()
                )
            )
        }
    }

    /**
     * These level 4 screens replace both default chapters with suivre_colissimo and
     * resultats_suivi.
     */
    override fun trackColisSereniteTrackingResultsScreen() {
        trackScreen(siteLevel2 = 4, pageName = "envoi_groupe", pageChapter1 = "resultats_suivi", pageChapter2 = "suivre_colissimo")
    }

    override fun trackColisSereniteQrCodeClick() {
        // Clicks on the grouped results share click_chapter1 resultat_groupe at level 4.
        trackClick(click = "afficher_mon_qr_code", clickChapter1 = "resultat_groupe", siteLevel2 = 4)
    }

    override fun trackColisSereniteTrackOnMapClick() {
        trackClick(click = "suivre_sur_une_carte", clickChapter1 = "resultat_groupe", siteLevel2 = 4)
    }

    override fun trackColisSereniteTrackingQrCodeScreen() {
        trackScreen(siteLevel2 = 4, pageName = "qr_code_suivi", pageChapter1 = "resultats_suivi", pageChapter2 = "suivre_colissimo")
    }

    override fun trackColisSereniteShareQrCodeClick() {
        trackClick(click = "partager_le_qr_code", clickChapter1 = "resultat_groupe", siteLevel2 = 4)
    }

    override fun trackColisSereniteTrackingMapScreen() {
        trackScreen(siteLevel2 = 4, pageName = "carte_suivi", pageChapter1 = "resultats_suivi", pageChapter2 = "suivre_colissimo")
    }

    override fun trackColisSereniteValidateAddressClick() {
        trackClick(click = "modifier_mon_adresse", clickChapter1 = "resultat_groupe", siteLevel2 = 4)
    }

    override fun trackColisSereniteCompleteAddressClick() {
        trackClick(click = "completer_mon_adresse", clickChapter1 = "resultat_groupe", siteLevel2 = 4)
    }

    /**
     * Page-name screen path: the caller gives the page name and chapters directly instead of
     * building them from tags. etape_parcours is added only when a step is given, null custom
     * properties are dropped, and the context storage is refilled before page.display is sent.
     */
    private fun trackScreen(
        pageName: String,
        siteLevel2: Int,
        pageChapter1: String = "ecommerce",
        pageChapter2: String = "colissimo_en_ligne",
        etapeParcours: String? = null,
        customPropertiesList: List<Property?> = emptyList(),
    ) {
        if (isActive) {
            val propertyList = mutableListOf<Property>()
            etapeParcours?.let {
                propertyList.add(Property(PropertyName("etape_parcours"), it))
            }
            propertyList.addAll(customPropertiesList.filterNotNull())

            addContextProperties(
                pageName = pageName,
                siteLevel2 = siteLevel2,
                pageChapter1 = pageChapter1,
                pageChapter2 = pageChapter2
            )
            ngTracker.sendEvents(
                Event.Builder("page.display").properties(propertyList).build()
            )
        }
    }

    /**
     * Always sends click.action, whatever the click. click, click_chapter1 and site_level2 come
     * first, followed by the non-null custom properties. Unlike the level-first path, it adds no
     * user_id and no further chapters.
     */
    private fun trackClick(
        click: String,
        clickChapter1: String,
        siteLevel2: Int,
        customPropertiesList: List<Property?> = emptyList(),
    ) {
        if (isActive) {
            val propertyList = mutableListOf(
                Property(PropertyName("click"), click),
                Property(PropertyName("click_chapter1"), clickChapter1),
                Property(PropertyName("site_level2"), siteLevel2),
            )
            propertyList.addAll(customPropertiesList.filterNotNull())

            ngTracker.sendEvents(
                Event.Builder("click.action").properties(propertyList).build()
            )
        }
    }

    /**
     * Stores one set with page, chapters 1 and 2, user_id, user_logged, is_phoenix "oui" and
     * site_level2. user_logged depends only on the connection state. A connected user without a
     * customer id is therefore sent with an empty user_id and "oui".
     */
    private fun addContextProperties(
        pageName: String,
        siteLevel2: Int,
        pageChapter1: String,
        pageChapter2: String
    ) {
        val storage = ngTracker.contextPropertiesStorage
        // Clearing first means no property from the previous page, such as a different
        // page_chapter2, survives into this one.
        storage.clear()
        val clientId = getClientId()
        val datas = setOf(
            Property(PropertyName("page"), pageName),
            Property(PropertyName("page_chapter1"), pageChapter1),
            Property(PropertyName("page_chapter2"), pageChapter2),
            Property(PropertyName("user_id"), clientId ?: ""),
            Property(PropertyName("user_logged"), connectedUserIndicator()),
            Property(PropertyName("is_phoenix"), "oui"),
            Property(PropertyName("site_level2"), siteLevel2)
        )
        storage.add(ContextProperty(datas, true))
    }

    override fun disableIdentifiedVisitor() {}

}
