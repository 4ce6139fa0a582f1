/*
 * Declares the two sides of a checkout summary screen. The View methods are called by the
 * presenter to show the cart, addresses, payment modes and alerts. The Presenter methods are
 * called by the view for user actions such as changing addresses, choosing a payment mode, placing
 * an order or navigating away.
 */
package fr.mivaro.mcommercelib.ui.recapitulation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import fr.mivaro.lapostemobile.api.data.payment.PaymentMode;

import fr.mivaro.mcommercelib.base.model.cart.CartModel;
import fr.mivaro.mcommercelib.base.model.order.OrdersEntryModel;
import fr.mivaro.mcommercelib.mcm.model.address.MCMAddressModel;
import fr.mivaro.mcommercelib.ui.base.BasePresenter;
import fr.mivaro.mcommercelib.ui.base.BaseView;

import java.util.List;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface RecapitulationContract {

    /**
     * The display side, called by the presenter: it receives data to show and alerts to raise, and
     * reports through isActive whether it can still take updates.
     */
    interface View extends BaseView<Presenter> {

        void setLoadingIndicator(boolean active);

        Context getContext();

        void populateCart(CartModel cart);

        void onErrorLoadingCart(String message);

        void refreshCartInfo(CartModel cart);

        void populateBillingAddress(MCMAddressModel mcmAddressModel);

        void populateDeliveryAddress(MCMAddressModel mcmAddressModel, boolean deliveryCHAddress);

        void setAddressStatus(String addressStatus);

        void setAvailableCards(List<PaymentMode> paymentModes);

        void showDeliveryAddressMandatoryAlert();

        void showBillingAddressMandatoryAlert();

        void executePaypalWS(String paymentCode, String email);

        boolean isActive();
    }


    /**
     * The action side, called by the view; besides the actions, its boolean checks let the view
     * ask about address availability and address content before deciding what to show.
     */
    interface Presenter extends BasePresenter {
        void openCart();

        void deleteProduct(OrdersEntryModel.OrderEntryModel orderEntryRemoved, int position);

        void continueCheckoutWithDeliveryAddress();

        void goBack();

        void openDeliveryInfoScreen();

        void modifyDeliveryAddress();

        void modifyBillingAddress();

        void setSameBillingAddressAsDelivery(boolean isChecked);

        /**
         * Payment modes are passed as code strings here and in placeOrder, while the view receives
         * full PaymentMode objects through setAvailableCards.
         */
        void updatePaymentMode(String paymentModeCode);

        void placeOrder(String paymentMode);

        void executePaypalPayment(String returnURL, Activity activity, String payerId);

        void goHome();

        boolean isLocalAddress(MCMAddressModel addressModel);

        boolean isWithCountryOnly(MCMAddressModel addressModel);

        /**
         * Unlike the other checks, this one returns a boxed Boolean, so the result can be null and
         * any caller that unboxes it must allow for that.
         */
        Boolean isColissimoExist(CartModel cartModel);

        void submitToMascadia(Context context, MCMAddressModel addressModel);

        void launchWeb(String url);

        boolean isDeliveryAddressAvailable();

        boolean isBillingAddressAvailable();

        void createNewDeliveryAddress();

        void getPaymentModes();

        void closeCart();

        void navigateToBlankScreen(String text1, String text2, String textBtn, CartModel cartModel);

        void navigateToErrorPaymentScreen();

        void openErrorScreen();

        void handlePayPalConfirmationResult(Intent data, String errorPrefixKey);

        void showCostsInfo();

        void initPayPalConfig(Context context);
    }
}
