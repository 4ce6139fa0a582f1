/*
 * Declares the analytics hooks the app calls for screen views, clicks and e-commerce events, so
 * callers depend on this contract and not on the Piano-backed object that implements it. In that
 * implementation, screen hooks become page.display events after the tracker's context storage is
 * cleared and refilled. Click hooks become click events that leave the context alone. Product,
 * cart and payment hooks become commerce events whose missing optional fields are dropped. Every
 * hook does nothing while the implementing object's isActive flag is false.
 */
package fr.mivaro.lapostemobile.tags

import fr.mivaro.lapostemobile.api.data.order.OrderEntry
import fr.mivaro.lapostemobile.features.cart.CartViewState
import fr.mivaro.lapostemobile.features.payment.RecapViewState
import fr.mivaro.lapostemobile.features.payment.TypeForm
import fr.mivaro.lapostemobile.features.shoppage.domain.models.CartItemModel
import fr.mivaro.lapostemobile.features.shoppage.domain.models.ProductAddedAT
import fr.mivaro.lapostemobile.features.shoppage.domain.models.ProductDetailModel
import fr.mivaro.mcommercelib.base.mngr.payment.domain.PaymentResponseDomain

interface INgTagsRepository {

    fun trackScreenHome()
    fun trackScreenOrdersHistoric()
    fun trackScreenOrdersHistoricEmpty()
    fun trackClickOrdersHistoric()
    fun trackClickOrdersHistoricCard()
    fun trackClickOrdersHistoricEmptyHelp()
    fun trackScreenOrderDetails()
    fun trackScreenLabelsColissimo()
    fun trackScreenLabelsColissimoEmpty()
    fun trackClickHelpFromLabelsColissimoEmpty()
    fun trackClickMakeOrderFromLabelsColissimoEmpty()

    fun trackHomeShop()
    /**
     * In the implementation both values go through textFormat before becoming page tags, so free
     * text with spaces or accents is accepted; "Carnets Été" is sent as "carnets_ete".
     */
    fun trackHomeShopList(category: String, list: String)
    fun trackHomeShopProductDetails(category: String, productName: String)
    fun trackDiscoverItemClick(itemClickName: String)
    fun trackDiscoverItemDownloadClick()
    fun trackColissimoMap()
    fun trackColissimoDeliveryDetails()
    /**
     * Sends a cart.update event built from the cart's id, totals and item counts; when
     * totalPriceWithTax is null both turnover fields are left out.
     */
    fun updateCart(cartViewState: CartViewState)
    fun trackClickUpdateAddress()
    fun trackClickDismissButton()
    /**
     * Sends the cart page view and then a cart.display event. shopProductType only picks the label
     * of custom variable 2: Mixte and Service have their own labels, and Physical falls into the
     * "produits physiques" branch.
     */
    fun trackHomeShopCart(shopProductType: ShopProductType, cartViewState: CartViewState)
    fun trackClickVisitShop()
    fun trackClickEmptyShopConnection()
    fun trackClickConnectionButton()
    fun trackClickInscriptionButton()
    fun trackClickValidateCart()
    fun trackShopEmptyCart()
    fun trackClickConnectionLr()
    fun trackClickValidLr()
    fun trackClickActivateConfirmationLr()
    fun trackClickShopLr()
    fun trackClickConfirmationShopLr()
    fun trackClickCancelExit()
    fun trackClickConfirmExit()
    fun trackClickLabelsColissimoCard()
    fun trackClickOrderProductDetails()
    fun trackClickSercaKeepEntry()
    fun trackClickSeeMyiD()
    fun trackClickBillFromOrderDetails()

    /** Tags LR*/
    fun trackHomeLr()
    fun trackFifthStepLr()
    fun trackFourthStepLr()
    fun trackThirdStepLr()
    fun trackSecondStepLr()
    fun trackExitPopinLr()
    fun trackClickBarcodeLr()
    fun trackClickConnectionFromSearchShipment()
    fun trackClickOpenAVFromScreenShipment()
    fun trackClickShipmentRecordedFromSearchShipment()
    /**
     * Only LR, MY_LABELS, MY_SHIPMENTS and MY_PURCHASES send a click; any other entry is ignored.
     */
    fun trackClickWidget(entry: ClientSpaceEntry)
    fun trackClickActivateLr()
    fun trackClickValidateVoucher()
    fun trackClickCancelExitPopinLr()
    fun trackClickConfirmExitPopinLr()
    fun trackClickScreenMenu(type: String, name: String)
    fun trackAddressForm(typeForm: TypeForm)

    fun trackLoadFirstScreenNoGlue()
    fun trackLoadSecondScreenNoGlue()
    /**
     * The implementation names token cartId and leaves cart_id out of the event when it is null.
     */
    fun addNoGlueToCart(token: String?, productAddedAT: ProductAddedAT)
    fun trackClickReclamationNoGlue()
    fun trackConsultFAQNoGlue()
    fun trackAddToCartNoGlue()
    fun trackBuyStampFirstBtnNoGlue()
    fun trackBuyStampSecondBtnNoGlue()

    /** Piano */
    fun addProduct(cartId: String, it: ProductAddedAT, quantity: Int)
    /**
     * Each entry is mapped to a cart item and routed by product type; entries of a type without a
     * builder send nothing.
     */
    fun displayProducts(products: ArrayList<OrderEntry>)
    fun displayProduct(it: ProductDetailModel)
    /**
     * The implementation takes product_id from the cart item's own code, not from its nested
     * product.
     */
    fun deleteProduct(cartId: String, it: CartItemModel)
    /**
     * A null deliveryModeCode leaves shipping_delivery out of the cart.payment event.
     */
    fun checkout(it: RecapViewState, deliveryModeCode: String?)
    fun disableIdentifiedVisitor()

    /** Piano Payment */
    fun trackPaypalScreen()
    fun trackScelliusV3Screen()
    fun trackPaylibScreen()
    /**
     * The confirmation page view is sent before the transaction events. A null or empty
     * cartEntries_data yields the transaction.confirmation event with no product.purchased events.
     */
    fun trackPaymentConfirmation(
        paymentResponseData: PaymentResponseDomain,
        cartEntries_data: ArrayList<CartItemModel>?, delivery_mode_data: String,
        delivery_cost_data: String,
        voucher_data: String
    )

    fun trackScreenColisHomeStep0()
    fun trackClickColisStep2DepartureSignUpSignIn()
    fun trackClickColisStep2DepartureUseMyPosition()
    fun trackScreenColisStep2Departure()
    fun trackScreenColisStep2DepartureRecap()
    fun trackScreenColisStep2DepartureSendMode()
    fun trackClickColisStep3ArrivalKeepMyEntry()
    fun trackClickColisStep3ArrivalChooseTheProposal()
    fun trackClickColisStep3ArrivalModifyMyEntry()
    fun trackScreenColisStep3Arrival()
    fun trackScreenColisStep1Characteristic()
    fun trackScreenColisStep3ArrivalSendMode()
    fun trackScreenColisStep3ArrivalNotifyYourRecipients()
    fun trackScreenColisStep3ArrivalSercadia()
    /**
     * cityName is sent as the page_chapter3 event property of the delivery-point page.
     */
    fun trackScreenColisStep3ArrivalDeliveryPointChoice(cityName: String)
    /**
     * payMode is sent as payment_mode, and deliveryMode as shipping_delivery, becoming an empty
     * string when it is null.
     */
    fun trackClickColisStep5ValidatePayment(
        recap: RecapViewState,
        deliveryMode: String?,
        payMode: String
    )

    fun trackScreenColissimoHome()
    fun trackScreenColisStep5CartCheckout()
    fun trackScreenColisStep4ArrivalCustoms()
    fun trackScreenColisStep5CheckoutPayment()
    /**
     * Sends the confirmation page view and then calls trackColisStep6TransactionConfirmation with
     * the same arguments. Calling both methods for one order therefore sends the transaction
     * twice.
     */
    fun trackScreenColisStep6CheckoutConfirmation(
        paymentResponseData: PaymentResponseDomain,
        cartEntries_data: ArrayList<CartItemModel>?, delivery_mode_data: String,
        delivery_cost_data: String,
        voucher_data: String
    )

    /**
     * A null totalAmount is sent as 0.0, and every product.purchased event repeats the cart id,
     * payment mode, transaction id and promo code.
     */
    fun trackColisStep6TransactionConfirmation(
        paymentResponseData: PaymentResponseDomain,
        cartEntries_data: ArrayList<CartItemModel>?, delivery_mode_data: String,
        delivery_cost_data: String,
        voucher_data: String
    )

    fun trackClickColisStep6DownloadLabel()
    fun trackClickColisStep6BackHome()
    fun trackClickColisHomeClose()

    fun trackScreenHomeClientSpace()
    fun trackScreenSearchShipment()
    fun trackScreenScanShipment()
    fun tackClickOpenScanFromSearchShipment()

    fun trackScreenDepositMode()
    fun trackScreenSender()
    fun trackScreenRecipient()
    fun trackScreenWeight()
    fun trackScreenDimensions()
    fun trackClickButtonSearchFromSearchShipment()
    fun trackClickConnectFromScreenShipment()
    fun trackClickPropositionsShipmentFromSearchShipment()
    fun trackScreenFormCustoms()
    fun trackSercaScreen()

    // Alerts
    fun trackScreenPopinExit()
    fun trackScreenPopUpPostalCodeMultitransporteur()

    // Summary
    fun trackScreenSummary(tag: String)

    fun trackRecap()

    fun trackScreenMenu(titleName: String)
    fun trackClickMenuApp(name: String)

    /**
     * menuName becomes the tag after the fixed homepage tag, and menuElement the tag after that.
     */
    fun trackClickHomeMenu(menuName: String, menuElement: String)

    // Colis Serenite
    fun trackColisSereniteQrCodeClick()
    fun trackColisSereniteShareQrCodeClick()
    fun trackColisSereniteValidateAddressClick()
    fun trackColisSereniteTrackOnMapClick()
    fun trackColisSereniteCompleteAddressClick()
    fun trackColisSereniteTrackingQrCodeScreen()
    fun trackColisSereniteTrackingMapScreen()
    fun trackColisSereniteTrackingResultsScreen()

    //Piano fun
    fun trackScreenDisconnected()
    fun trackClickBtnConnection()
    fun trackClickBtnSubscription()
    fun trackCartConnectionPopin()
    fun trackClickBtnDisconnect()
    fun trackOrderError()
}
