/*
 * Declares the view and presenter roles for the payment result screen. The presenter decides
 * between the success and failure layouts, handles navigation and the Colissimo block, and the
 * view carries out the matching display changes.
 */
package fr.mivaro.mcommercelib.ui.payment.paymentResult;

import android.app.Activity;

import fr.mivaro.lapostemobile.api.data.order.OrderEntry;

import fr.mivaro.mcommercelib.ui.base.BasePresenter;
import fr.mivaro.mcommercelib.ui.base.BaseView;

public interface PaymentResultContract {

    /**
     * The Colissimo show and hide calls let the presenter toggle that block after an order loads
     * asynchronously.
     */
    interface View extends BaseView<Presenter> {
        void populateSuccessfullyPayment();

        void populateNonSuccessfullyPayment();

        void refreshCartIcon();

        void initTextBlocColissimo(OrderEntry order);

        void hideColisContainer();
        void showColisContainer();

        void hideBordereau();
    }

    /**
     * initBlocColissimo and onPermissionStorageGranted depend on the presenter having an order id.
     */
    interface Presenter extends BasePresenter {

        void closeCart();

        void backButtonPressed();

        void goToHome();

        void openCart();

        void initBlocColissimo();

        void onPermissionStorageGranted(Activity activity);
    }
}
