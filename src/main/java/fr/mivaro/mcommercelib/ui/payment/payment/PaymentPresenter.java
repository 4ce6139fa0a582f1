/*
 * Drives the payment screen from WebView page events. It loads the form into the view,
 * auto-submits the card form once after the first page finishes, and watches URLs for the cancel
 * and confirmation patterns. A confirmation URL is intercepted and handed to the payment manager,
 * whose callback opens the success or error screen. The reTry and doProcessPayment flags carry
 * state from one page callback to the next.
 */
package fr.mivaro.mcommercelib.ui.payment.payment;

import android.content.Context;
import android.util.Log;

import fr.mivaro.lapostemobile.weborama.WeboramaManager;
import fr.mivaro.mcommercelib.BoutiqueMainManager;
import fr.mivaro.mcommercelib.base.mngr.payment.IPaymentManager;
import fr.mivaro.mcommercelib.base.model.cart.CartModel;
import fr.mivaro.mcommercelib.base.model.payment.PaymentResponse;
import fr.mivaro.mcommercelib.mcm.model.ErrorResponse;
import fr.mivaro.mcommercelib.ui.base.BaseNavigator;

public class PaymentPresenter implements PaymentContract.Presenter {

    private static final String TAG = "PaymentPresenter";

    private static final String FORM_URL_PATTERN_PROD = "cgis-payment/prod/callpayment";
    private static final String FORM_URL_PATTERN = "cgis-payment-scellius/prod/callpayment";
    /**
     * Matched anywhere in a starting page's URL; a match sends the user to the error screen.
     */
    private static final String FAILURE_URL_PATTERN = "/post-payment/cancel";
    /**
     * Matched anywhere in a URL the WebView is about to load; a match stops that load and starts
     * payment processing.
     */
    private static final String SUCCESS_URL_PATTERN = "/post-payment/occ-confirmation";

    private final PaymentContract.View view;
    private final String paymentForm;
    private final CartModel cart;
    private String cardType;
    private final BaseNavigator navigator;
    private final IPaymentManager paymentManager;
    private String mOrderId;
    /**
     * True until the first page finishes, so the card form is auto-submitted only once per
     * presenter.
     */
    private boolean reTry = true;
    /**
     * Set when payment processing starts and never cleared here, so later page-finished events
     * leave the loading indicator on.
     */
    private boolean doProcessPayment = false;

    public PaymentPresenter(PaymentContract.View view, String paymentForm, CartModel cart, String cardType, BaseNavigator navigator, IPaymentManager paymentManager) {
        this.view = view;
        this.paymentForm = paymentForm;
        this.navigator = navigator;
        this.paymentManager = paymentManager;
        this.cart = cart;
        this.cardType = cardType;

        //pass the presenter to the view
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        //inject payment form
        view.populatePaymentForm(paymentForm);
        view.refreshCartInfo(cart);
    }

    @Override
    public void onPageStarted(String url) {
        Log.d(TAG, "onPageStarted");
        // Events that arrive after the fragment is detached are ignored.
        if (!view.isActive()) {
            return;
        }
        // For example, a start URL containing /post-payment/cancel clears the loader and opens the
        // error screen with the current card type; any other URL shows the loader.
        if (url.contains(FAILURE_URL_PATTERN)) {
            view.setLoadingIndicator(false);
            navigator.navigateToErrorPayment(cardType);
        } else {
            view.setLoadingIndicator(true);
        }
    }

    @Override
    public void onPageFinished(String url) {
        Log.d(TAG, "onPageFinished");
        //the view may be gone before the webview calls "onPageFinished"
        if (!view.isActive()) {
            return;
        }
        // The first finished page triggers submission of the card form with the card type; later
        // pages only clear the loader, unless payment processing is under way.
        if (reTry) {
            reTry = false;
            view.escapeCardPaymentForm(cardType);
        } else if (!doProcessPayment) {
            view.setLoadingIndicator(false);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(String url, boolean isClickOverrideUrlLoading, Context context) {
        // Returning true keeps the WebView from loading the confirmation page; other URLs follow
        // the WebView's default answer.
        if (url.contains(SUCCESS_URL_PATTERN)) {
            processPayment(url);
            return true;
        }
        return isClickOverrideUrlLoading;
    }

    @Override
    public void closeCart() {
        navigator.closeCartCheckout();
    }

    @Override
    public void goBack() {
        navigator.goBack();
    }

    @Override
    public void goHome() {
        navigator.goToHome();
    }

    @Override
    public void openCart() {
        navigator.navigateToCartDetails();
        BoutiqueMainManager.getInstance().getTracker().trackCartHeader();
    }

    //================================================================================
    // Process the payment confirmation URL using IPaymentManager
    //================================================================================

    private void processPayment(String url) {
        // Set before the call, so page events that arrive in the meantime do not hide the loader.
        doProcessPayment = true;
        view.setLoadingIndicator(true);
        paymentManager.processPayment(url, new IPaymentManager.ProcessPaymentCallback() {
            @Override
            public void onPaymentSuccessful(PaymentResponse response) {
                if (!view.isActive()) {
                    return;
                }
                view.setLoadingIndicator(false);
                // The card type from the response replaces the one given at construction only when
                // it is non-empty.
                if (!response.getCartType().isEmpty()) {
                    cardType = response.getCartType();
                }
                // The order number is stored and passed to the success screen along with the cart
                // and card type.
                mOrderId = response.getCommandNumber();
                navigator.navigateToSuccessPayment(response, cart, cardType, mOrderId);
                WeboramaManager.getInstance().getTracker().trackPageProductAchat(cart);
            }

            @Override
            public void onPaymentFailure(ErrorResponse errorResponse) {
                if (!view.isActive()) {
                    return;
                }
                // Clears the loader, then opens the error screen and records a tracking event.
                view.setLoadingIndicator(false);
                navigator.navigateToErrorPayment(cardType);
                BoutiqueMainManager.getInstance().getTracker().trackErrorScelliusPayment();
            }
        });
    }
}
