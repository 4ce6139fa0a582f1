/*
 * Runs the checkout summary screen. It loads the cart, settles on a delivery address and a billing
 * address, and has the delivery address validated. It then writes both addresses and a delivery
 * mode to the cart, sets a payment mode, places the order and, for PayPal, starts the PayPal SDK
 * payment activity and reads back its confirmation. Every server call goes through cartManager or
 * addressManager with an asynchronous callback. Most callbacks return early once view.isActive()
 * is false, and hide the loading indicator only while isComingFromPaypal is false. The presenter's
 * shared state is the cart, the selected payment mode and the same-billing flag, and
 * initPayPalConfig must run before a PayPal payment is launched.
 */
package fr.mivaro.mcommercelib.ui.recapitulation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import fr.mivaro.lapostemobile.api.data.order.DeliveryMode;
import fr.mivaro.lapostemobile.api.data.order.Order;
import fr.mivaro.lapostemobile.api.data.payment.PaymentMode;
import fr.mivaro.lapostemobile.api.data.user.Address;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.paypal.android.sdk.payments.ShippingAddress;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.globals.LPAccountManager;
import fr.mivaro.mcommercelib.BoutiqueMainManager;
import fr.mivaro.mcommercelib.base.mngr.address.IAddressManager;
import fr.mivaro.mcommercelib.base.mngr.cart.ICartManager;
import fr.mivaro.mcommercelib.base.model.address.mascadia.AddressValidation;
import fr.mivaro.mcommercelib.base.model.cart.CartModel;
import fr.mivaro.mcommercelib.base.model.order.OrdersEntryModel;
import fr.mivaro.mcommercelib.base.utilities.address.AddressUtils;
import fr.mivaro.mcommercelib.helper.ErrorHelper;
import fr.mivaro.mcommercelib.mcm.model.ErrorResponse;
import fr.mivaro.mcommercelib.mcm.model.address.MCMAddressModel;
import fr.mivaro.mcommercelib.ui.base.BaseNavigator;

import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public class RecapitulationPresenter implements RecapitulationContract.Presenter{


    /**
     * OK, KO and ERROR are the three statuses that submitToMascadia passes to
     * view.setAddressStatus: address validated, address rejected, or the validation request
     * failed.
     */
    public static final String OK = "OK";
    static final String KO = "KO";
    static final String ERROR = "ERROR";
    /**
     * Request code handed to startActivityForResult when the PayPal PaymentActivity is launched,
     * so the activity result can be matched to the payment.
     */
    static final int REQUEST_PAYPAL_CODE_PAYMENT = 1;
    /**
     * initPayPalConfig builds its configuration with this live environment value.
     */
    private static final String CONFIG_ENVIRONMENT_PROD = "live";
    private static final String CONFIG_ENVIRONMENT_DEV = "sandbox";
    /**
     * Static, so every presenter instance shares it. initPayPalConfig assigns it and
     * executePaypalPayment puts it into the PaymentActivity intent, so the configuration must be
     * built before a payment is launched.
     */
    private static PayPalConfiguration config;

    private final RecapitulationContract.View view;
    private final ICartManager cartManager;
    private final IAddressManager addressManager;
    private final BaseNavigator navigator;
    /**
     * Assigned in getCart's success callback and may be null. It is read by the PayPal payment
     * builders, handlePayPalConfirmationResult, placeOrder's non-PayPal navigation and
     * showCostsInfo. The cart that getDefaultAddress receives is a separate parameter and never
     * updates this field.
     */
    private  CartModel cart;
    /**
     * Holds either "CB" or "PAYPAL". updatePaymentMode sets it before its network call. It stays
     * null until updatePaymentMode has run at least once.
     */
    private  String selectedPayementMode;

    /**
     * While true, populateAddresses copies the delivery address into the billing address, and
     * setDeliveryAddressToCart sends the delivery address to the cart as the billing address.
     */
    private boolean isSameBillingAddress = true;

    /**
     * While this is true, callbacks leave the loading indicator showing instead of hiding it.
     */
    private boolean isComingFromPaypal = false;

    /**
     * Despite the parameter names, the second argument is the cart manager and the third is the
     * address manager.
     */
    RecapitulationPresenter(RecapitulationContract.View addressView, ICartManager addressManager, IAddressManager addressManager2,
                            BaseNavigator baseNavigator) {
        view = addressView;
        cartManager = addressManager;
        this.addressManager = addressManager2;
        navigator = baseNavigator;
    }


    @Override
    public void start() {
        // The connection state decides whether getCartMergingIfNeeded merges carts. The same value
        // is passed on to the address fallback.
        boolean isUserConnected = LPAccountManager.getInstance().isUserConnected(view.getContext());
        getCart(isUserConnected);
        // If addressManager already holds a delivery address with more than a country, it is shown
        // directly. Otherwise getDefaultAddress fetches the cart again to find one, which means a
        // second getCartMergingIfNeeded request on top of getCart's.
        if ((addressManager.getDeliveryAddress() != null)
                && !isWithCountryOnly(addressManager.getDeliveryAddress())) {
            populateAddresses(view.getContext(), false);
        } else {
            getDefaultAddress(isUserConnected);
        }
    }


    /**
     * Builds the shared PayPal configuration from app string resources for the client id,
     * language, merchant name and policy links. acceptCreditCards(false) turns off direct card
     * entry in the PayPal UI.
     */
    @Override
    public void initPayPalConfig(Context context){
        String paypalId = context.getString(R.string.paypal_client_id_prod);
        config = new PayPalConfiguration()
                .environment(CONFIG_ENVIRONMENT_PROD)
                .clientId(paypalId)
                .languageOrLocale(context.getString(R.string.french_language))
                .merchantName(context.getString(fr.mivaro.mcommercelib.R.string.app_name))
                .merchantPrivacyPolicyUri(
                        Uri.parse(context.getString(R.string.privacy_policy_uri)))
                .merchantUserAgreementUri(
                        Uri.parse(context.getString(R.string.user_agreement_uri)))
                .acceptCreditCards(false);
    }

    public void getCart(boolean isUserConnected) {
        view.setLoadingIndicator(true);
        cartManager.getCartMergingIfNeeded(isUserConnected, new ICartManager.GetCartCallback() {
            @Override
            public void onCartLoaded(CartModel cartModel) {
                // The field is assigned before the isActive check, so it stays current even after
                // the view has gone away.
                cart = cartModel;
                if (!view.isActive()) {
                    return;
                }
                if (!isComingFromPaypal){
                    view.setLoadingIndicator(false);
                }
                // A null cart, a null entry list or an empty entry list all lead to the empty-cart
                // screen. Only a cart with at least one entry is shown and tracked.
                if (cart != null && cart.getEntries() != null && cart.getEntries().size() != 0) {
                    view.populateCart(cart);
                    view.refreshCartInfo(cart);
                    sendTag(cart);
                } else {
                    navigator.loadEmptyCart();
                }
            }

            @Override
            public void onErrorLoadingCart(ErrorResponse errorResponse) {
                if (!view.isActive()) {
                    return;
                }
                if (!isComingFromPaypal){
                    view.setLoadingIndicator(false);
                }
                // processError reports whether it recognised the error. Connection errors show the
                // connection message, while invalid tokens and unrecognised errors both open the
                // error screen.
                boolean processed = ErrorHelper.processError(errorResponse, new ErrorHelper.ErrorCallBack() {
                    @Override
                    public void onErrorInternetConnection() {
                        navigator.showErrorInternetConnection();
                    }

                    @Override
                    public void onInvalidToken() {
                        navigator.navigateToErrorScreen();
                    }


                });
                if (!processed) {
                    navigator.navigateToErrorScreen();
                }
            }
        });
    }


    private void sendTag(CartModel cart) {
        BoutiqueMainManager.getInstance().getTracker().trackCartValidation(cart);
    }


    @Override
    public void openErrorScreen() {
        navigator.navigateToErrorScreenWithBackStack();
    }


    @Override
    public void openDeliveryInfoScreen() {
        navigator.navigateToDeliveryInfoScreen();
    }


    /**
     * Returns true only when line1, street number, post code and city are each null or blank after
     * trimming, and the country name or the ISO code is non-empty. Example: country "France" with
     * every other field empty gives true, adding city "Lyon" gives false, and an all-empty address
     * gives false. The country fields are not trimmed, so a country of " " counts as present. A
     * null address gives false.
     */
    @Override
    public boolean isWithCountryOnly(MCMAddressModel address) {
        if (address != null) {
            if (((address.getLine1() == null) || (TextUtils.isEmpty(address.getLine1().trim())))
                    && ((address.getStreetNumber() == null) || (TextUtils
                    .isEmpty(address.getStreetNumber().trim())))
                    && ((address.getPostCode() == null) || (TextUtils
                    .isEmpty(address.getPostCode().trim())))
                    && ((address.getCity() == null) || (TextUtils.isEmpty(address
                    .getCity().trim())))
                    && ((address.getCountry() != null && !TextUtils.isEmpty(address
                    .getCountry())) || (address.getCountryIso() != null && !TextUtils
                    .isEmpty(address.getCountryIso())))) {
                return true;
            }
        }
        return false;
    }


    /**
     * Needs non-null getCountryIso and getCountry values. Both must match once upper-cased: "fr"
     * with "France" gives true, while "FR" with "Francia" gives false.
     */
    @Override
    public boolean isLocalAddress(MCMAddressModel address) {
        return address.getCountryIso().toUpperCase().equals("FR")
                && address.getCountry().toUpperCase().equals("FRANCE");
    }


    @Override
    public void openCart() {
        navigator.navigateToCartDetails();
        BoutiqueMainManager.getInstance().getTracker().trackCartHeader();
    }


    /**
     * On success the list goes to view.setAvailableCards. On error, connection failures and
     * invalid tokens both show the connection message.
     */
    @Override
    public void getPaymentModes() {
        view.setLoadingIndicator(true);
        cartManager.getPaymentModesForCart(new ICartManager.GetPaymentModesCallback() {
            @Override
            public void onGetPaymentModes(List<PaymentMode> paymentModes) {
                if (!view.isActive()) {
                    return;
                }
                if (!isComingFromPaypal){
                    view.setLoadingIndicator(false);
                }
                view.setAvailableCards(paymentModes);

            }

            @Override
            public void onErrorGettingPaymentModes(ErrorResponse errorResponse) {
                if (!isComingFromPaypal){
                    view.setLoadingIndicator(false);
                }
                ErrorHelper.processError(errorResponse, new ErrorHelper.ErrorCallBack() {
                    @Override
                    public void onErrorInternetConnection() {
                        navigator.showErrorInternetConnection();
                    }

                    @Override
                    public void onInvalidToken() {
                        navigator.showErrorInternetConnection();
                    }


                });
            }
        });
    }

    /**
     * Walks the entries and returns true at the first non-null entry whose order entry has product
     * type "AELC". A null entry list or no match gives false. Non-null entries are expected to
     * carry a non-null order entry.
     */
    @Override
    public Boolean isColissimoExist(CartModel cart) {
        // does the cart contain an AELC product
        if (cart.getEntries() != null) {
            for (int i = 0; i < cart.getEntries().size(); i++) {
                if (cart.getEntries().get(i) != null
                        && cart.getEntries().get(i).getOrderEntry().getProductType() != null) {

                    if (cart.getEntries().get(i).getOrderEntry().getProductType().equals("AELC"))
                        return true;
                }

            }
        }

        return false;
    }


    /**
     * Any id other than "PAYPAL" is sent to the cart as "CB", so "VISA" becomes "CB". On success
     * placeOrder receives the caller's original paymentModeId, not the normalised value, so
     * placeOrder's PayPal check sees the original id.
     */
    @Override
    public void updatePaymentMode(String paymentModeId) {
        view.setLoadingIndicator(true);
        selectedPayementMode = "CB";
        if (paymentModeId.equals("PAYPAL"))
            selectedPayementMode = "PAYPAL";

        cartManager.updateCartPaymentMode(selectedPayementMode, new ICartManager.AssignPaymentModeCallback() {
            @Override
            public void onPaymentModeAssigned(String assignedModeId) {
                if (!view.isActive()) {
                    return;
                }
                if (!isComingFromPaypal){
                    view.setLoadingIndicator(false);
                }
                // update payment mode success
                placeOrder(paymentModeId);

            }

            @Override
            public void onErrorAssigningPaymentMode(ErrorResponse errorResponse) {
                if (!isComingFromPaypal){
                    view.setLoadingIndicator(false);
                }
                ErrorHelper.processError(errorResponse, new ErrorHelper.ErrorCallBack() {
                    @Override
                    public void onErrorInternetConnection() {
                        navigator.showErrorInternetConnection();
                    }

                    @Override
                    public void onInvalidToken() {
                        navigator.showErrorInternetConnection();
                    }


                });
            }
        });
    }


    @Override
    public void navigateToErrorPaymentScreen() {
        // Passes the last mode chosen through updatePaymentMode, which is null if no mode has been
        // set yet.
        navigator.navigateToErrorPayment(selectedPayementMode);
    }


    @Override
    public void navigateToBlankScreen(String orderCode, String paymentId, String paymentMode, CartModel cart) {
        navigator.navigateToBlankScreen(orderCode, paymentId, paymentMode, cart);
    }


    /**
     * Builds the PayPal payment from the cart field and attaches a shipping address when one is
     * known. It stores the order's custom data on the payment, then starts PaymentActivity with
     * the two PayPal SDK extras. The cart field must already be set by getCart, and config by
     * initPayPalConfig.
     */
    @Override
    public void executePaypalPayment(String orderCode, Activity activity, String customData) {
        PayPalPayment thingToBuy = getOrderToBuy();

        // addAppProvidedShippingAddress reads the cart's delivery address first and
        // addressManager's only as a fallback, so this guard makes sure at least one of them
        // exists.
        if ((cart.getDeliveryAddress() != null) || (addressManager.getDeliveryAddress() != null)) {
            //send with shipping address
            addAppProvidedShippingAddress(thingToBuy);
        }
        thingToBuy.custom(customData);

        Intent intent = new Intent(activity, PaymentActivity.class);

        intent.putExtra("com.paypal.android.sdk.paypalConfiguration", config);

        intent.putExtra("com.paypal.android.sdk.payment", thingToBuy);

        activity.startActivityForResult(intent, REQUEST_PAYPAL_CODE_PAYMENT);
    }


    @Override
    public void handlePayPalConfirmationResult(Intent data, String orderCode) {
        // The intent must be non-null. The confirmation is read under the PayPal SDK's
        // confirmation extra key.
        PaymentConfirmation confirm = data.getParcelableExtra("com.paypal.android.sdk.paymentConfirmation");
        if (confirm != null) {
            // A confirmation without proof of payment, or an empty orderCode, leads to no
            // navigation. Only a missing confirmation opens the payment error screen.
            if ((confirm.getProofOfPayment() != null) && !orderCode.isEmpty()) {
                navigateToBlankScreen(orderCode, confirm.getProofOfPayment().getPaymentId(),
                        selectedPayementMode, cart);
            }

        } else {
            navigateToErrorPaymentScreen();
        }

    }


    /**
     * Every field starts as "", so missing parts reach PayPal as empty strings, never as null. The
     * recipient name is title, last name and first name joined by spaces, so "T", "L", "F" gives
     * "T L F", and blanks still leave their separating spaces.
     */
    private void addAppProvidedShippingAddress(PayPalPayment thingToBuy) {
        String line1 = "";
        String line2 = "";
        String title = "";
        String lastName = "";
        String firstName = "";
        String town = "";
        String country = "";
        String countryIso = "";
        String postCode = "";
        // The cart's own Address is preferred over the locally held MCMAddressModel when both
        // exist.
        if (cart.getDeliveryAddress() != null) {
            Address deliveryAddress = cart.getDeliveryAddress();

            line1 = (deliveryAddress.getLine1() != null ? deliveryAddress.getLine1().trim() : "");
            line2 = (deliveryAddress.getLine2() != null ? deliveryAddress.getLine2().trim() : "");
            title = (deliveryAddress.getTitle() != null ? deliveryAddress.getTitle() : "");
            lastName = (deliveryAddress.getLastName() != null ? deliveryAddress.getLastName() : "");
            firstName = (deliveryAddress.getFirstName() != null ? deliveryAddress.getFirstName() : "");
            town = (deliveryAddress.getTown() != null ? deliveryAddress.getTown() : "");
            country = (deliveryAddress.getCountry() != null ? deliveryAddress.getCountry()
                    .getName() : "");
            // The cart's country ISO code is upper-cased here. The local branch goes through
            // getIsoCodeFromCountryName instead.
            countryIso = (deliveryAddress.getCountry() != null ? deliveryAddress.getCountry()
                    .getIsocode().toUpperCase() : "");
            postCode = (deliveryAddress.getPostalCode() != null ? deliveryAddress.getPostalCode()
                    : "");
        } else {
            MCMAddressModel address = addressManager.getDeliveryAddress();

            // the local address model stores its lines in the opposite order
            line2 = (address.getLine1() != null ? address.getLine1().trim() : "");
            line1 = (address.getLine2() != null ? address.getLine2().trim() : "");
            title = (address.getTitle() != null ? address.getTitle() : "");
            lastName = (address.getLastName() != null ? address.getLastName() : "");
            firstName = (address.getFirstName() != null ? address.getFirstName() : "");
            town = (address.getLocality() != null ? address.getLocality() : "");
            country = (address.getCountry() != null ? address.getCountry() : "");
            // getIsoCodeFromCountryName returns "" when no country name matches, so the country
            // code can end up empty.
            countryIso = (address.getCountry() != null ? getIsoCodeFromCountryName(address
                    .getCountry()).toUpperCase() : "");
            postCode = (address.getPostCode() != null ? address.getPostCode() : "");
        }
        // The country name is placed in PayPal's state field, and the ISO code goes in
        // countryCode.
        ShippingAddress shippingAddress = new ShippingAddress()
                .recipientName(title + " " + lastName + " " + firstName).line1(line1).line2(line2)
                .city(town).state(country).postalCode(postCode).countryCode(countryIso);
        thingToBuy.providedShippingAddress(shippingAddress);
    }


    /**
     * Matches against country names as displayed in the device's default locale, ignoring case.
     * France's display name is checked first and returns "fr". Otherwise each ISO country is tried
     * and Locale.getCountry() returns the upper-case code, so "Germany" on an English device gives
     * "DE". The result is "" when nothing matches. The caller upper-cases the result, turning "fr"
     * into "FR".
     */
    private String getIsoCodeFromCountryName(String country) {
        if (country.equalsIgnoreCase(Locale.FRANCE.getDisplayCountry())) {
            return "fr";
        } else {
            for (String countryCode : Locale.getISOCountries()) {
                Locale locale = new Locale("", countryCode);
                if (locale.getDisplayCountry().equalsIgnoreCase(country)) {
                    return locale.getCountry();
                }
            }
        }
        return "";
    }

    /**
     * Adds an "s" for every count except 1: 0 gives "0 articles", 1 gives "1 article" and 3 gives
     * "3 articles".
     */
    private String getItemsCount(int nombreEntree) {
        String shortDescription = new StringBuilder().append(nombreEntree).append(" ").append("article").toString();
        if (nombreEntree != 1) {
            shortDescription = shortDescription + "s";
        }
        return shortDescription;
    }

    /**
     * Adds up quantities, not entries: two entries with quantities 2 and 1 give 3. It needs a
     * non-null entry list and a non-null quantity on every entry.
     */
    private int getCountEntry() {
        int count = 0;
        for (int j = 0; j < cart.getEntries().size(); j++){
            count += cart.getEntries().get(j).getQuantity().intValue();
        }
        return count;
    }

    /**
     * The amount is the cart's total with tax, in EUR. The "sale" intent asks PayPal for an
     * immediate payment, and the description is the item count from getItemsCount.
     */
    private PayPalPayment getOrderToBuy() {
        int nombreEntree = getCountEntry();
        //get short description
        String shortDescription = getItemsCount(nombreEntree);
        return new PayPalPayment(new BigDecimal(cart.getTotalPriceWithTax()), "EUR",
                shortDescription, "sale");
    }


    /**
     * Picks the delivery address in priority order. First comes the cart's delivery address
     * converted by AddressUtils, if it holds more than a country. Next comes the
     * AddressUtils.getCCUAddress() address, if non-null and holding more than a country. If
     * neither qualifies, addressManager is left unchanged.
     */
    private void getDefaultAddress(boolean isUserConnected) {
        view.setLoadingIndicator(true);
        cartManager.getCartMergingIfNeeded(isUserConnected, new ICartManager.GetCartCallback() {
            @Override
            public void onCartLoaded(CartModel cart) {
                if (!view.isActive()) {
                    return;
                }

                if ((cart != null) && (cart.getDeliveryAddress() != null)) {
                    //address from hybris
                    MCMAddressModel userAddress = AddressUtils.getAddressModelFromHybris(cart
                            .getDeliveryAddress());
                    if (!isWithCountryOnly(userAddress)) {
                        addressManager.setDeliveryAddress(userAddress);
                    } else {
                        if ((AddressUtils.getCCUAddress() != null)
                                && !isWithCountryOnly(AddressUtils.getCCUAddress())) {
                            addressManager.setDeliveryAddress(AddressUtils.getCCUAddress());
                        }
                    }
                } else if ((AddressUtils.getCCUAddress() != null)
                        && !isWithCountryOnly(AddressUtils.getCCUAddress())) {
                    addressManager.setDeliveryAddress(AddressUtils.getCCUAddress());
                }
                // Runs even when no address was set, so the view shows whatever addressManager
                // currently holds.
                populateAddresses(view.getContext(), false);
                if (!isComingFromPaypal){
                    view.setLoadingIndicator(false);
                }
            }

            @Override
            public void onErrorLoadingCart(ErrorResponse errorResponse) {
                if (!isComingFromPaypal){
                    view.setLoadingIndicator(false);
                }
                ErrorHelper.processError(errorResponse, new ErrorHelper.ErrorCallBack() {
                    @Override
                    public void onErrorInternetConnection() {
                        navigator.showErrorInternetConnection();
                    }

                    @Override
                    public void onInvalidToken() {
                        navigator.showErrorInternetConnection();
                    }


                });
            }
        });
    }

    /**
     * isWithFinalResponse is true only when called after the billing address has been saved to the
     * cart, and it is passed through to the view. A country-only delivery address sends control
     * back to getDefaultAddress. A null delivery address is shown as null and is not validated.
     */
    private void populateAddresses(Context context, boolean isWithFinalResponse) {
        boolean isUserConnected = LPAccountManager.getInstance().isUserConnected(context);
        MCMAddressModel deliveryAddress = addressManager.getDeliveryAddress();
        if (isWithCountryOnly(deliveryAddress)) {
            getDefaultAddress(isUserConnected);
        } else {
            view.populateDeliveryAddress(deliveryAddress, isWithFinalResponse);
            if (deliveryAddress != null) {
                submitToMascadia(context, deliveryAddress);
                // The copy happens before the billing address is read below, so with the
                // same-billing flag set the view receives the delivery address as the billing
                // address.
                if (isSameBillingAddress) {
                    addressManager.setBillingAddress(deliveryAddress);
                }
            }
        }
        // get billing address
        MCMAddressModel billingAddress = addressManager.getBillingAddress();
        view.populateBillingAddress(billingAddress);
    }


    /**
     * Asks the cart manager to turn the cart into an order. For "PAYPAL" the view gets the order
     * code and PayPal custom data. Every other id goes to the payment screen with the order's
     * payment form, the cart field and the original id.
     */
    @Override
    public void placeOrder(final String paymentModeId) {
        view.setLoadingIndicator(true);
        cartManager.placeOrder(new ICartManager.PlaceOrderCallback() {
            @Override
            public void onOrderSuccessfullyPlaced(Order order) {
                if (!view.isActive()) {
                    return;
                }
                if (!isComingFromPaypal){
                    view.setLoadingIndicator(false);
                }
                if (paymentModeId.equals("PAYPAL")) {
                    view.executePaypalWS(order.getCode(), order.getPaymentCustomData());
                } else {
                    navigator.navigateToPaymentScreen(order.getPaymentChoicesForm(), cart, paymentModeId);

                }
            }

            @Override
            public void onErrorPlacingOrder(ErrorResponse errorResponse) {
                if (!view.isActive()) {
                    return;
                }
                if (!isComingFromPaypal){
                    view.setLoadingIndicator(false);
                }
                boolean processed = ErrorHelper.processError(errorResponse, new ErrorHelper.ErrorCallBack() {
                    @Override
                    public void onErrorInternetConnection() {
                        navigator.showErrorInternetConnection();
                    }

                    @Override
                    public void onInvalidToken() {
                        navigator.showErrorInternetConnection();
                    }


                });
                // This branch hides the indicator without checking isComingFromPaypal, then opens
                // the generic error screen.
                if (!processed) {
                    view.setLoadingIndicator(false);
                    navigator.navigateToErrorScreen();

                }
            }
        });
    }

    /**
     * The billing check runs first, so when both addresses are missing with the same-billing flag
     * off, only the billing alert appears. With the flag on, a missing billing address never
     * blocks.
     */
    private boolean checkToContinue() {
        if ((addressManager.getBillingAddress() == null) && !isSameBillingAddress) {
            view.showBillingAddressMandatoryAlert();
            return false;
        }
        if (addressManager.getDeliveryAddress() == null) {
            view.showDeliveryAddressMandatoryAlert();
            return false;
        }
        return true;
    }


    @Override
    public void goHome() {

    }

    @Override
    public void deleteProduct(OrdersEntryModel.OrderEntryModel orderEntry, int quantity) {

    }


    /**
     * Shows the loading indicator and asks addressManager to validate the address. The outcome
     * becomes one of OK, KO or ERROR in view.setAddressStatus.
     */
    @Override
    public void submitToMascadia(Context context, final MCMAddressModel address) {
        view.setLoadingIndicator(true);
        addressManager.validateAddress(context, address, new IAddressManager.ValidateAddressCallback() {
            @Override
            public void onValidAddress(AddressValidation mascadiaResult) {
                if (!view.isActive()) {
                    return;
                }
                if (!isComingFromPaypal){
                    view.setLoadingIndicator(false);
                }
                view.setAddressStatus(OK);
            }

            @Override
            public void onNoValidAddress(AddressValidation mascadiaError) {
                if (!view.isActive()) {
                    return;
                }
                if (!isComingFromPaypal){
                    view.setLoadingIndicator(false);
                }
                view.setAddressStatus(KO);
            }

            @Override
            public void onError(ErrorResponse errorResponse) {
                if (!view.isActive()) {
                    return;
                }
                if (!isComingFromPaypal){
                    view.setLoadingIndicator(false);
                }
                view.setAddressStatus(ERROR);
            }
        });
    }

    /**
     * Runs only when checkToContinue passes. The address is converted with
     * AddressUtils.getHybrisAddress before it is sent to the cart.
     */
    private void setDeliveryAddressToCart(final MCMAddressModel address) {
        if (checkToContinue()) {
            view.setLoadingIndicator(true);
            cartManager.assignDeliveryAddressToCart(AddressUtils.getHybrisAddress(address),
                    new ICartManager.AssignAddressToCartCallback() {
                        @Override
                        public void onAddressAssigned(Address hybrisAddress) {
                            // The success path does not check isActive or hide the indicator. The
                            // indicator is hidden later in the chain, by getDeliveryModes or
                            // setDeliveryMode.
                            addressManager.setDeliveryAddress(address);
                            // A separate billing address is sent only when one exists and the
                            // same-billing flag is off. Otherwise the delivery address is sent as
                            // the billing address too.
                            if ((addressManager.getBillingAddress() != null) && !(isSameBillingAddress)) {
                                setBillingAddressToCart(addressManager.getBillingAddress());
                            } else {
                                setBillingAddressToCart(address);
                            }
                        }

                        @Override
                        public void onErrorAssigningAddress(ErrorResponse errorResponse) {
                            if (!view.isActive()) {
                                return;
                            }
                            if (!isComingFromPaypal){
                                view.setLoadingIndicator(false);
                            }
                            boolean processed = ErrorHelper.processError(errorResponse, new ErrorHelper.ErrorCallBack() {
                                @Override
                                public void onErrorInternetConnection() {
                                    navigator.showErrorInternetConnection();
                                }

                                @Override
                                public void onInvalidToken() {
                                    navigator.showErrorInternetConnection();
                                }


                            });
                            if (!processed) {
                                Timber.e("setDeliveryAddressToCart onError: %s", errorResponse);
                            }

                        }
                    });
        }
    }

    /**
     * Does not call checkToContinue itself. On success it starts getDeliveryModes and refreshes
     * the addresses with isWithFinalResponse true, without waiting for the delivery modes to come
     * back.
     */
    private void setBillingAddressToCart(final MCMAddressModel address) {
        cartManager.assignBillingAddressToCart(AddressUtils.getHybrisAddress(address),
                new ICartManager.AssignAddressToCartCallback() {
                    @Override
                    public void onAddressAssigned(Address hybrisAddress) {
                        getDeliveryModes();
                        populateAddresses(view.getContext(), true);
                    }

                    @Override
                    public void onErrorAssigningAddress(ErrorResponse errorResponse) {
                        if (!view.isActive()) {
                            return;
                        }
                        if (!isComingFromPaypal){
                            view.setLoadingIndicator(false);
                        }
                        boolean processed = ErrorHelper.processError(errorResponse, new ErrorHelper.ErrorCallBack() {
                            @Override
                            public void onErrorInternetConnection() {
                                navigator.showErrorInternetConnection();
                            }

                            @Override
                            public void onInvalidToken() {
                                navigator.showErrorInternetConnection();
                            }


                        });
                        if (!processed) {
                            Timber.e("setBillingAddressToCart onError: %s", errorResponse);
                        }

                    }
                });
    }


    /**
     * Takes the first mode the server returns, so [A, B] sets A. An empty or null list ends the
     * chain here and only hides the indicator.
     */
    private void getDeliveryModes() {
        cartManager.getDeliveryModesForCart(new ICartManager.GetDeliveryModesCallback() {
            @Override
            public void onGetDeliveryModes(List<DeliveryMode> models) {
                if(models != null && !models.isEmpty()){
                    setDeliveryMode(models.get(0).getCode());
                }else {
                    if (!view.isActive()) {
                        return;
                    }
                    if (!isComingFromPaypal){
                        view.setLoadingIndicator(false);
                    }
                }
            }

            @Override
            public void onErrorGettingDeliveryModes(ErrorResponse errorResponse) {
                if (!view.isActive()) {
                    return;
                }
                if (!isComingFromPaypal){
                    view.setLoadingIndicator(false);
                }
                boolean processed = ErrorHelper.processError(errorResponse, new ErrorHelper.ErrorCallBack() {
                    @Override
                    public void onErrorInternetConnection() {
                        navigator.showErrorInternetConnection();
                    }

                    @Override
                    public void onInvalidToken() {
                        navigator.showErrorInternetConnection();
                    }


                });
                if (!processed) {
                    Timber.e("getPaymentModes onError: %s", errorResponse);
                }
            }
        });
    }

    /**
     * Final step of the address chain. Success or failure hides the loading indicator, subject to
     * isActive and isComingFromPaypal.
     */
    private void setDeliveryMode(String deliveryMode){
        cartManager.setDeliveryModeForCart(deliveryMode, new ICartManager.AssignDeliveryModeCallback() {
            @Override
            public void onDeliveryModeAssigned(String deliveryModeId) {
                if (!view.isActive()) {
                    return;
                }
                if (!isComingFromPaypal){
                    view.setLoadingIndicator(false);
                }

            }

            @Override
            public void onErrorAssigningDeliveryMode(ErrorResponse errorResponse) {
                if (!view.isActive()) {
                    return;
                }
                if (!isComingFromPaypal){
                    view.setLoadingIndicator(false);
                }
                boolean processed = ErrorHelper.processError(errorResponse, new ErrorHelper.ErrorCallBack() {
                    @Override
                    public void onErrorInternetConnection() {
                        navigator.showErrorInternetConnection();
                    }

                    @Override
                    public void onInvalidToken() {
                        navigator.showErrorInternetConnection();
                    }


                });
                if (!processed) {
                    Timber.e("setDeliveryMode onError: %s", errorResponse);
                }
            }
        });
    }


    @Override
    public void closeCart() {
        navigator.closeCartCheckout();
    }


    /**
     * Requires a non-null delivery address with a street number, post code and city. line1 is not
     * checked.
     */
    @Override
    public boolean isDeliveryAddressAvailable() {
        return (addressManager.getDeliveryAddress() != null)
                && hasValidAddress(addressManager.getDeliveryAddress());
    }


    @Override
    public void launchWeb(String url) {
        navigator.navigateToURL(url);

    }


    @Override
    public void showCostsInfo() {

        navigator.navigateToCostDetails(cart);
    }


    @Override
    public void setSameBillingAddressAsDelivery(boolean isSame) {
        isSameBillingAddress = isSame;
    }


    @Override
    public boolean isBillingAddressAvailable() {
        return (addressManager.getBillingAddress() != null)
                && hasValidAddress(addressManager.getBillingAddress());
    }

    /**
     * Fields are not trimmed, so a value of " " counts as present. The address must be non-null,
     * and the callers check this first.
     */
    private boolean hasValidAddress(MCMAddressModel address) {
        return !(TextUtils.isEmpty(address.getStreetNumber())
                || TextUtils.isEmpty(address.getPostCode()) || TextUtils.isEmpty(address.getCity()));
    }


    /**
     * Opens the address form prefilled with the AddressUtils.getCCUAddress() address. The integer
     * argument differs per entry point (0 here, 1 for delivery edits, 5 for billing edits) and is
     * handed to the navigator unchanged.
     */
    @Override
    public void createNewDeliveryAddress() {
        MCMAddressModel mcmAddressModel = AddressUtils.getCCUAddress();
        navigator.navigateToAddressForm(mcmAddressModel, 0);
        BoutiqueMainManager.getInstance().getTracker().trackAddAddress();
    }


    @Override
    public void modifyBillingAddress() {
        navigator.navigateToAddressForm(addressManager.getBillingAddress(), 5);
        BoutiqueMainManager.getInstance().getTracker().trackModifyAddress();
    }


    @Override
    public void modifyDeliveryAddress() {
        navigator.navigateToAddressForm(addressManager.getDeliveryAddress(), 1);
        BoutiqueMainManager.getInstance().getTracker().trackModifyAddress();
    }


    /**
     * Starts the chain that saves the delivery address, then the billing address, then the
     * delivery mode to the cart. The chain stops early if checkToContinue shows an alert.
     */
    @Override
    public void continueCheckoutWithDeliveryAddress() {
        // setDeliveryAddressToCart
        setDeliveryAddressToCart(addressManager.getDeliveryAddress());
    }


    @Override
    public void goBack() {
        navigator.goBack();
    }
}
