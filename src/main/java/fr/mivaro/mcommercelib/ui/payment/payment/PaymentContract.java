/*
 * Defines the two sides of the payment screen. The view loads an HTML payment form, shows cart
 * details and can auto-submit the card form. The presenter receives the WebView's page and URL
 * events and drives navigation.
 */
package fr.mivaro.mcommercelib.ui.payment.payment;

import android.content.Context;

import fr.mivaro.mcommercelib.base.model.cart.CartModel;
import fr.mivaro.mcommercelib.ui.base.BasePresenter;
import fr.mivaro.mcommercelib.ui.base.BaseView;

public class PaymentContract {
    public interface View extends BaseView<Presenter> {

        void populatePaymentForm(String paymentForm);

        void refreshCartInfo(CartModel cart);

        void escapeCardPaymentForm(String type);
    }

    interface Presenter extends BasePresenter {
        void onPageStarted(String url);

        void onPageFinished(String url);

        boolean shouldOverrideUrlLoading(String url, boolean isClick, Context context);

        void closeCart();

        void goBack();

        void goHome();

        void openCart();
    }
}
