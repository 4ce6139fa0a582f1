/*
 * Runs the checkout summary by assigning delivery and billing addresses to the cart through the
 * repository, then chaining asynchronous calls and publishing each result or error code through
 * LiveData fields. When the account address is usable, checkAddress starts this chain:
 * setDeliveryAddress, then getDeliveryModes, then getPaymentModes, then loadingCart, which builds
 * the RecapViewState from the shared fields. When it is not, checkAddress goes straight to
 * getPaymentModes and loadingCart. To pay, updateAddressDelivery is called with
 * shouldExecuteDeliveryModes false, and setDeliveryAddress then hands over to setCartConsent,
 * which needs paymentModesList to be loaded already. The callbacks write the mutable fields
 * (selected delivery mode, mode lists, addresses) that later steps read, so the order of calls
 * matters.
 */
package fr.mivaro.lapostemobile.features.payment

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import fr.mivaro.lapostemobile.api.data.address.MCMAddressModel
import fr.mivaro.lapostemobile.api.data.cart.CartModel
import fr.mivaro.lapostemobile.api.data.order.DeliveryModesList
import fr.mivaro.lapostemobile.api.data.order.Order
import fr.mivaro.lapostemobile.api.data.payment.PaymentMode
import fr.mivaro.lapostemobile.api.data.product.ErrorResponse
import fr.mivaro.lapostemobile.api.data.user.Address
import fr.mivaro.lapostemobile.api.remote.repository.cart.ICartManager
import fr.mivaro.lapostemobile.ccu.models.UserSetting
import fr.mivaro.lapostemobile.deliverycolissimo.ui.model.DeliveryAddress
import fr.mivaro.lapostemobile.features.shoppage.domain.mapper.CartMapper
import fr.mivaro.lapostemobile.globals.BaseViewModel
import fr.mivaro.lapostemobile.globals.LPAccountManager
import fr.mivaro.lapostemobile.lpmcv3library.domain.models.ErrorModel
import fr.mivaro.lapostemobile.utils.TimeOutUtils
import fr.mivaro.lapostemobile.utils.address.AddressMapperHelper
import fr.mivaro.lapostemobile.utils.address.AddressType
import fr.mivaro.lapostemobile.utils.address.AddressViewState

/**
 * Repository callbacks report back only by writing to the LiveData fields below, mostly through
 * postValue, so a callback may run off the main thread.
 */
class SummaryViewModel(var repository: PaymentRepository) : BaseViewModel() {

    /**
     * Holds the full summary snapshot built in loadingCart; onLeavingScreen posts null, so
     * observers must accept null.
     */
    var recapLiveData = MutableLiveData<RecapViewState>()
    /**
     * Holds plain string codes that name the failed step, such as "onRefreshTokenFailed" or
     * "TimeOutException", or the string form of TimeOutUtils.PAYMENT_MODES.
     */
    var recapErrorLiveData = MutableLiveData<String>()

    val setBillingAddressSuccess = MutableLiveData<Boolean>()
    /**
     * Set to true only when getPaymentModes runs with shouldLoadCart false and the server returns
     * at least one mode; it shares its name with the method.
     */
    val getPaymentModes = MutableLiveData<Boolean>()
    val setPlaceOrderSuccess = MutableLiveData<Order>()
    val setDeliveryModeSuccess = MutableLiveData<String>()
    val setDeliveryModeError = MutableLiveData<String>()
    /**
     * Read only in onErrorGettingPaymentModes to choose the error code; nothing in this class
     * writes it, and a null value counts as false.
     */
    val isComingFromUpdateAddress = MutableLiveData<Boolean>()
    /**
     * Carries the authorization token of the matched PayPal payment mode, while executeCreditCart
     * only signals that card payment can start.
     */
    val executePaypal = MutableLiveData<String>()
    val executeCreditCart = MutableLiveData<Boolean>()

    var deliveryAddress: AddressViewState? = null
    /**
     * Holds the last delivery address whose type was not RETRAIT; choosing a pickup point in
     * updateDeliveryAddressType leaves it unchanged.
     */
    var tempAddress: AddressViewState? = null
    /**
     * checkAddress makes this the same object as deliveryAddress, so a change to one changes the
     * other until either field is replaced.
     */
    var billingAddress: AddressViewState? = null
    /**
     * Null until the first non-empty getPaymentModes result; while it is null, getPaymentMode
     * finds nothing and setCartConsent does nothing.
     */
    var paymentModesList: List<PaymentMode>? = null
    /**
     * Each getDeliveryModes call replaces this with a new list, and loadingCart passes this same
     * reference into the RecapViewState.
     */
    var deliveryModesList: MutableList<DeliveryModeDetails> = mutableListOf()
    /**
     * Set only when setDeliveryMode succeeds; getDeliveryModes then uses it as a substring to mark
     * the matching modes as selected.
     */
    var deliveryModeSelected: String? = null
    var hasOnlyService = false
    var userAddress: MCMAddressModel? = null
    var price = ""
    val cartErrorLiveData = MutableLiveData<String>()
    var callback: IUpdateAddresses? = null

    /**
     * hasOnlyService is copied into every RecapViewState, so call this before the chain reaches
     * loadingCart.
     */
    fun initCartValues(
        cartPrice: String,
        onlyService: Boolean
    ) {
        this.price = cartPrice
        this.hasOnlyService = onlyService
    }

    fun setCallbackUpdate(listener: IUpdateAddresses) {
        this.callback = listener
    }

    /**
     * When the account address holds more than a country, uses it for both delivery and billing
     * and assigns it with shouldExecuteDeliveryModes true. Otherwise no address is assigned,
     * delivery modes are skipped, and only payment modes and the cart are loaded.
     */
    fun checkAddress() {
        val addressCarte = LPAccountManager.getInstance()!!.userAddress
        if (!addressCarte.isWithCountryOnly()) {
            userAddress = LPAccountManager.getInstance()!!.userAddress
            deliveryAddress = AddressMapperHelper.mapMCMAddressModelToAddressViewState(userAddress!!)
            // The type is set before billingAddress takes the same reference, so both addresses
            // show ACCOUNT.
            deliveryAddress!!.addressType = AddressType.ACCOUNT
            billingAddress = deliveryAddress
            setDeliveryAddress(userAddress!!, true)
        }else{
            getPaymentModes()
        }
    }

    /**
     * Runs the same check as checkAddress but changes no state and makes no calls.
     */
    fun hasAccountAddress(): Boolean{
        val addressCarte = LPAccountManager.getInstance()!!.userAddress
        return !addressCarte.isWithCountryOnly()
    }

    /**
     * shouldExecuteDeliveryModes chooses the next step after a successful assignment: true runs
     * getDeliveryModes, false runs setCartConsent with paymentModeId.
     */
    fun setDeliveryAddress(
        addressMcm: MCMAddressModel,
        shouldExecuteDeliveryModes: Boolean = false,
        paymentModeId: String = ""
    ) {
        // apply changes the caller's model in place and returns it, so the object passed in also
        // gets the postal id.
        val addressMcmWithPostalId = addressMcm.apply {
            postalId = UserSetting.getInstance().userInfo.postalId
        }
        repository.setDeliveryAddress(addressMcmWithPostalId, object : ICartManager.AssignAddressToCartCallback {
            override fun onRefreshTokenFailed(error: ErrorModel) {
                recapErrorLiveData.postValue("onRefreshTokenFailed")
            }

            override fun onAddressAssigned(address: Address) {
                if (shouldExecuteDeliveryModes) {
                    getDeliveryModes()
                } else {
                    setCartConsent(paymentModeId)
                }
            }

            // Only a message equal to "TimeOutException" is passed on as a timeout. A null error,
            // a blank message or any other text becomes "onErrorAssigningAddress".
            override fun onErrorAssigningAddress(error: ErrorResponse?) {
                if (error != null && !error.message.isNullOrBlank()) {
                    when (error.message) {
                        "TimeOutException" -> recapErrorLiveData.postValue("TimeOutException")
                        else -> recapErrorLiveData.postValue("onErrorAssigningAddress")
                    }
                } else {
                    recapErrorLiveData.postValue("onErrorAssigningAddress")
                }
            }
        })
    }

    /**
     * Follows the same pattern as setDeliveryAddress, but success only posts
     * setBillingAddressSuccess and starts no next step.
     */
    fun setBillingAddress(addressMcm: MCMAddressModel) {
        val addressMcmWithPostalId = addressMcm.apply {
            postalId = UserSetting.getInstance().userInfo.postalId
        }
        repository.setBillingAddress(addressMcmWithPostalId, object : ICartManager.AssignAddressToCartCallback {
            override fun onRefreshTokenFailed(error: ErrorModel) {
                recapErrorLiveData.postValue("onRefreshTokenFailed")
            }

            override fun onAddressAssigned(address: Address) {
                setBillingAddressSuccess.postValue(true)
            }

            override fun onErrorAssigningAddress(error: ErrorResponse?) {
                if (error != null && !error.message.isNullOrBlank()) {
                    when (error.message) {
                        "TimeOutException" -> recapErrorLiveData.postValue("TimeOutException")
                        else -> recapErrorLiveData.postValue("onErrorAssigningAddress")
                    }
                } else {
                    recapErrorLiveData.postValue("onErrorAssigningAddress")
                }
            }
        })
    }

    fun placeOrder(authorizationToken: String) {
        repository.placeOrder(authorizationToken, object : ICartManager.PlaceOrderCallback {
            override fun onRefreshTokenFailed(error: ErrorModel) {
                recapErrorLiveData.postValue("onRefreshTokenFailed")
            }

            override fun onOrderSuccessfullyPlaced(order: Order) {
                setPlaceOrderSuccess.postValue(order)
            }

            // Unlike the other error handlers, this one ignores the error message and always
            // reports "onErrorPlacingOrder".
            override fun onErrorPlacingOrder(error: ErrorResponse) {
                recapErrorLiveData.postValue("onErrorPlacingOrder")
            }
        })
    }

    /**
     * Errors go to setDeliveryModeError rather than recapErrorLiveData. On success the id is
     * stored so that the next getDeliveryModes marks it as selected.
     */
    fun setDeliveryMode(deliveryCode: String) {
        repository.setDeliveryModes(deliveryCode, object : ICartManager.AssignDeliveryModeCallback {
            override fun onRefreshTokenFailed(error: ErrorModel) {
                setDeliveryModeError.postValue("onRefreshTokenFailed")
            }

            override fun onDeliveryModeAssigned(deliveryModeId: String) {
                deliveryModeSelected = deliveryModeId
                setDeliveryModeSuccess.postValue(deliveryModeId)
            }

            override fun onErrorAssigningDeliveryMode(error: ErrorResponse?) {
                if (error != null && !error.message.isNullOrBlank()) {
                    when (error.message) {
                        "TimeOutException" -> setDeliveryModeError.postValue("TimeOutException")
                        else -> setDeliveryModeError.postValue("onErrorSetDeliveryMode")
                    }
                } else {
                    setDeliveryModeError.postValue("onErrorSetDeliveryMode")
                }
            }
        })
    }

    fun getDeliveryModes() {
        // The list is reset before the request, so repeated calls do not add duplicate entries;
        // only the first group in the response is read.
        deliveryModesList = mutableListOf()
        repository.getSupportedDeliveryModes(object : ICartManager.GetDeliveryModesCallback {
            override fun onRefreshTokenFailed(error: ErrorModel) {
                recapErrorLiveData.postValue("onRefreshTokenFailed")
            }

            override fun onGetDeliveryModes(deliveryModes: List<DeliveryModesList.DeliveryModeGroup>) {
                if (deliveryModes != null) {
                    // An empty response or an empty first group leaves the list empty, but
                    // getPaymentModes still runs below.
                    if (deliveryModes.isNotEmpty() && deliveryModes[0].deliveryModes.isNotEmpty()) {
                        var oldSoDeliveryModeDetails: DeliveryModeDetails? = null
                        var newSoDeliveryModeDetails: DeliveryModeDetails? = null

                        deliveryModes[0].deliveryModes.forEach {
                            // Home-delivery codes are added in server order. Selection uses
                            // contains and not equality: with deliveryModeSelected "standard",
                            // both "standard" and any longer code containing "standard" are marked
                            // as selected.
                            if (it.code.contains("standard")
                                || it.code.contains("colissimo-a-domicile")
                                || it.code.contains("colissimo-a-domicile")
                                || it.code == "colissimo-expert") {
                                if (deliveryModeSelected != null) {
                                    if (it.code.contains(deliveryModeSelected!!)) {
                                        deliveryModesList.add(DeliveryModeDetails(true, it))
                                    } else {
                                        deliveryModesList.add(DeliveryModeDetails(false, it))
                                    }
                                } else {
                                    deliveryModesList.add(DeliveryModeDetails(false, it))
                                }
                            } else if (it.code.contains("colissimo-a-point-retrait")) {
                                if (deliveryModeSelected != null) {
                                    newSoDeliveryModeDetails =
                                        DeliveryModeDetails(
                                            it.code.contains(deliveryModeSelected!!),
                                            it
                                        )
                                } else {
                                    newSoDeliveryModeDetails = DeliveryModeDetails(false, it)
                                }
                            } else if (it.code!!.contains("colissimo-a-point-retrait")) {
                                if (deliveryModeSelected != null) {
                                    oldSoDeliveryModeDetails =
                                        DeliveryModeDetails(
                                            it.code!!.contains(deliveryModeSelected!!),
                                            it
                                        )
                                } else {
                                    oldSoDeliveryModeDetails = DeliveryModeDetails(false, it)
                                }
                            }
                        }
                        // Only one pickup point mode is listed, the selected one first
                        if (oldSoDeliveryModeDetails != null && oldSoDeliveryModeDetails!!.isSelected) {
                            deliveryModesList.add(oldSoDeliveryModeDetails!!)
                        } else if (newSoDeliveryModeDetails != null) {
                            deliveryModesList.add(newSoDeliveryModeDetails!!)
                        }
                    }
                    // Payment modes and then the cart load follow even when no delivery mode was
                    // kept.
                    getPaymentModes()
                } else {
                    recapErrorLiveData.postValue("onGetDeliveryModes")
                }
            }

            override fun onErrorGettingDeliveryModes(error: ErrorResponse?) {
                if (error != null && !error.message.isNullOrBlank()) {
                    when (error.message) {
                        "TimeOutException" -> recapErrorLiveData.postValue("TimeOutException")
                        else -> recapErrorLiveData.postValue("onErrorGettingDeliveryModes")
                    }
                } else {
                    recapErrorLiveData.postValue("onErrorGettingDeliveryModes")
                }
            }
        })
    }

    /**
     * Builds the RecapViewState from the cart plus the current shared fields. If entries or
     * ordersEntries is null, nothing is posted and no error is reported.
     */
    fun loadingCart() {
        repository.loadCart(object : ICartManager.GetCartCallback {
            override fun onRefreshTokenFailed(error: ErrorModel) {
                // Unlike the other handlers, this one uses setValue, so these callbacks must
                // arrive on the main thread; LiveData throws otherwise.
                cartErrorLiveData.value = "onRefreshTokenFailed"
            }

            override fun onCartLoaded(cart: CartModel) {
                if(cart.entries != null && cart.entries?.ordersEntries != null) {
                    val viewState = CartMapper.mapCartModelToCartViewState(cart)
                    recapLiveData.postValue(
                        RecapViewState(
                            true,
                            deliveryAddress,
                            billingAddress,
                            deliveryModesList,
                            paymentModesList,
                            viewState.totalPriceWithTaxFormatted,
                            hasOnlyService,
                            deliveryModeSelected,
                            deliveryAddress?.countryIsoCode,
                            CartMapper.mapOrderEntriesToShopItem(
                                viewState.entries,
                                cart.bundleEntryGroups
                            ),
                            viewState.deliveryCost,
                            viewState.voucher,
                            viewState.id,
                            viewState.totalPriceWithTaxFormatted,
                            viewState.totalNetPriceFormatted,
                            viewState.totalArticles,
                            viewState.totalItems
                        )
                    )
                }
            }

            override fun onErrorLoadingCart(error: ErrorResponse?) {
                cartErrorLiveData.value = "onErrorLoadingCart"
            }
        })
    }

    /**
     * With the default shouldLoadCart true, a non-empty result goes on to loadingCart; false only
     * posts the getPaymentModes flag.
     */
    fun getPaymentModes(shouldLoadCart: Boolean = true) {
        repository.getPaymentModes(object : ICartManager.GetPaymentModesCallback {
            override fun onRefreshTokenFailed(error: ErrorModel) {
                recapErrorLiveData.postValue("onRefreshTokenFailed")
            }

            override fun onGetPaymentModes(paymentModes: List<PaymentMode>) {
                if (paymentModes.isNotEmpty()) {
                    paymentModesList = paymentModes
                    if (shouldLoadCart) {
                        loadingCart()
                    } else {
                        getPaymentModes.postValue(true)
                    }

                } else {
                    // An empty list counts as an error, and paymentModesList keeps whatever it
                    // held before.
                    recapErrorLiveData.postValue("onGetPaymentModes")
                }
            }

            override fun onErrorGettingPaymentModes(error: ErrorResponse?) {
                when (isComingFromUpdateAddress.value ?: false) {
                    true -> recapErrorLiveData.postValue(TimeOutUtils.PAYMENT_MODES.toString())
                    else -> recapErrorLiveData.postValue("onErrorGettingPaymentModes")
                }
            }
        })
    }

    // True when street, number, post code and city are blank but a country is set
    private fun MCMAddressModel?.isWithCountryOnly(): Boolean {
        // A null receiver gives false. Trimming with c <= ' ' drops spaces and control characters,
        // so line1 " ", streetNumber null, postCode "", city null and countryIso "FR" give true.
        return this?.let {
            (TextUtils.isEmpty(this.line1?.trim { c -> c <= ' ' })
                    && TextUtils.isEmpty(this.streetNumber?.trim { c -> c <= ' ' })
                    && TextUtils.isEmpty(this.postCode?.trim { c -> c <= ' ' })
                    && TextUtils.isEmpty(this.city?.trim { c -> c <= ' ' })) &&
                    !(TextUtils.isEmpty(this.country) && TextUtils.isEmpty(this.countryIso))
        } ?: run {
            false
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity start the viewer; if no app
     * handles the URL, startActivity throws ActivityNotFoundException.
     */
    fun launchWeb(context: Context, url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    /**
     * Builds up to five parts: title, street, "postalCode locality" (only when both are non-null),
     * country and phone. For example, title "A", street "2 rue B", postal "75001" and locality
     * "Paris" give "A", "2 rue B" and "75001 Paris" on three lines. A null address gives an empty
     * result.
     */
    fun getFormatAddress(addressSelected: AddressViewState?): CharSequence {
        val formattedAddress = StringBuilder()
        addressSelected?.let {
            val separator = System.lineSeparator()
            it.titlePoste?.let { titlePoste ->
                formattedAddress.append(titlePoste)
                formattedAddress.append(separator)
            }

            // No separator is added before the street, because the title already ends with one;
            // when the title is null, the street starts the text.
            it.streetNumber?.let { streetNumber ->
                formattedAddress.append(streetNumber)
            }
            if (it.postalCode != null && it.locality != null) {
                formattedAddress.append(separator)
                formattedAddress.append("${it.postalCode} ${it.locality}")
            }
            it.country?.let { country ->
                formattedAddress.append(separator)
                formattedAddress.append(country)
            }
            it.phoneNumber?.let { phone ->
                formattedAddress.append(separator)
                formattedAddress.append(phone)
            }
        }
        return formattedAddress
    }

    /**
     * None of the arguments is named, so their order must match the DeliveryAddress constructor
     * parameter by parameter.
     */
    fun AddressViewStateToDeliveryAddress(deliveryAddress: AddressViewState): DeliveryAddress {
        return DeliveryAddress(
            "",
            deliveryAddress.civility,
            deliveryAddress.streetNumber,
            deliveryAddress.postalCode,
            deliveryAddress.locality,
            deliveryAddress.countryIsoCode,
            deliveryAddress.country,
            null,
            null,
            null,
            deliveryAddress.soColissimoDeliveryMode,
        )
    }

    /**
     * LiveData replays its last value to new observers, so posting null here stops an old summary
     * or error from being shown again on return.
     */
    fun onLeavingScreen() {
        recapLiveData.postValue(null)
        recapErrorLiveData.postValue(null)
    }

    /**
     * Clears the delivery-mode outcome in the same way, so an old success or error is not
     * replayed.
     */
    fun onLeavingScreenRecap() {
        setDeliveryModeSuccess.postValue(null)
        setDeliveryModeError.postValue(null)
    }

    /**
     * The default shouldExecuteDeliveryModes here is true, unlike in setDeliveryAddress. The local
     * deliveryAddress and the callback are updated before the server answers, so a failed
     * assignment still leaves them changed.
     */
    fun updateAddressDelivery(
        deliveryAddressParam: AddressViewState?,
        shouldExecuteDeliveryModes: Boolean = true,
        paymentModeId: String = ""
    ) {
        val deliveryMcmAddress =
            AddressMapperHelper.mapAddressViewStateToMcmAddressModel(deliveryAddressParam)

        deliveryAddress = deliveryAddressParam
        callback?.updateDeliveryAddress(deliveryAddressParam!!)

        // For a pickup point, the mapped model gets the pickup fields, and titlePoste is used as
        // both the pickup label and the company name.
        if (deliveryAddressParam?.addressType == AddressType.RETRAIT) {
            deliveryMcmAddress.streetNumber = deliveryAddressParam.streetNumber
            deliveryMcmAddress.postCode = deliveryAddressParam.postalCode
            deliveryMcmAddress.locality = deliveryAddressParam.locality
            deliveryMcmAddress.countryIso = deliveryAddressParam.countryIsoCode
            deliveryMcmAddress.country = deliveryAddressParam.country
            deliveryMcmAddress.identifiantPointRetrait = deliveryAddressParam.idPointRetrait
            deliveryMcmAddress.libellePointRetrait = deliveryAddressParam.titlePoste
            deliveryMcmAddress.codeReseau = deliveryAddressParam.codeReseau
            deliveryMcmAddress.lotAcheminement = deliveryAddressParam.lotAcheminement
            deliveryMcmAddress.companyName = deliveryAddressParam.titlePoste
            deliveryMcmAddress.soColissimoDeliveryMode =
                deliveryAddressParam.soColissimoDeliveryMode
        }
        setDeliveryAddress(deliveryMcmAddress, shouldExecuteDeliveryModes, paymentModeId)
    }

    /**
     * Does nothing when paymentModeId matches no loaded mode. After consent succeeds, the mode
     * code picks the PayPal or card path; any other code is reported as "onCartConsentError".
     */
    fun setCartConsent(paymentModeId: String) {
        val paymentMode = getPaymentMode(paymentModeId)
        paymentMode?.let {
            repository.setCartConsent(object : ICartManager.CartConsentCallback {
                override fun onCartConsentSetted() {
                    // Both sides are lowercased, so the codes match regardless of case.
                    when (paymentMode.code!!.lowercase()) {
                        "braintree_paypal".lowercase() -> executePaypal.postValue(paymentMode.authorizationToken!!)
                        "credit_card".lowercase() -> executeCreditCart.postValue(true)
                        else -> recapErrorLiveData.postValue("onCartConsentError")
                    }
                }

                override fun onCartConsentError(error: ErrorResponse) {
                    recapErrorLiveData.postValue("onCartConsentError")
                }

                override fun onRefreshTokenFailed(error: ErrorModel) {
                    recapErrorLiveData.postValue("onRefreshTokenFailed")
                }
            })
        }
    }

    /**
     * Searches in order, ignoring case, and returns the first match, so a duplicate code later in
     * the list is never returned.
     */
    fun getPaymentMode(paymentMode: String): PaymentMode? {
        paymentModesList?.let {
            for (i in 0 until it.size) {
                if (it[i].code.equals(paymentMode, ignoreCase = true)) {
                    return it[i]
                }
            }
        }
        return null
    }

    /**
     * Stores the given object itself and changes its addressType, so the caller's instance sees
     * the new type as well.
     */
    fun updateDeliveryAddressType(address: AddressViewState, addressType: AddressType) {
        deliveryAddress = address
        deliveryAddress!!.addressType = addressType
        callback?.updateDeliveryAddress(deliveryAddress!!)
        if(addressType != AddressType.RETRAIT){
            tempAddress = deliveryAddress
        }
    }

    /**
     * Same as updateDeliveryAddressType, but for billing, and no copy is kept in tempAddress.
     */
    fun updateBillingAddressType(address: AddressViewState, addressType: AddressType) {
        billingAddress = address
        billingAddress!!.addressType = addressType
        callback?.updateBillingAddress(billingAddress!!)
    }

    /**
     * Returns a French user message: one for when both methods are unavailable, one naming card or
     * PayPal when only that one is unavailable, and an empty string when both are available.
     */
    fun getMessageAvailablePayment(mIsCreditCardNotAvailable: Boolean, mIsPaypalNotAvailable: Boolean): String {
        return if (mIsCreditCardNotAvailable && mIsPaypalNotAvailable) "Aucun mode de paiement n'est disponible."
        else if (mIsCreditCardNotAvailable && !mIsPaypalNotAvailable) "Le paiement par carte bancaire est indisponible."
        else if (!mIsCreditCardNotAvailable && mIsPaypalNotAvailable) "Le paiement via PayPal est indisponible."
        else ""
    }
}
