/*
 * Runs the PayPal payment execution step behind a blank loading screen, then hands off to the
 * success or error payment screen. `newInstance` stores the order, payment, card type and cart in
 * static fields, and `onResume` later reads them to start the request. `onCreateView` must run
 * first because it creates the cart manager and navigator that the request and its callbacks use.
 * While the request runs the fragment shows a loading state, and the callback clears it only if
 * the fragment is still visible.
 */
package fr.mivaro.mcommercelib.ui.payment.paymentResult;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.mcommercelib.BoutiqueMainManager;
import fr.mivaro.mcommercelib.Injection;
import fr.mivaro.mcommercelib.base.mngr.cart.ICartManager;
import fr.mivaro.mcommercelib.base.model.cart.CartModel;
import fr.mivaro.mcommercelib.mcm.model.ErrorResponse;
import fr.mivaro.mcommercelib.ui.base.BaseFragment;
import fr.mivaro.mcommercelib.ui.base.BaseNavigator;

public class BlankPayPalPaymentFragment extends BaseFragment {

    /**
     * Static, so these values are shared by every instance, and each newInstance call overwrites
     * the values from the previous one.
     */
    private static String mOrderId;
    private static String mPaymentID;
    private static String mCardType;
    private static CartModel mCart;

    private ICartManager cartManager;
    private BaseNavigator navigator;
    /**
     * Per-instance guard so that returning to this fragment does not send a second execute
     * request.
     */
    private boolean mExecuteRequested;

    public BlankPayPalPaymentFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the arguments in the static fields rather than in a Bundle, so onResume reads
     * whatever the most recent newInstance call stored.
     */
    public static Fragment newInstance(String orderId, String paymentID, String cardType, CartModel cart) {
        mOrderId = orderId;
        mCardType = cardType;
        mPaymentID = paymentID;
        mCart = cart;

        return new BlankPayPalPaymentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blank_payment, container, false);
        // Both collaborators are created here, so executePaypalPayment relies on onCreateView
        // having run before it.
        cartManager = Injection.provideCartManager();
        navigator = Injection.provideNavigator(getFragmentManager(), getActivity());

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The execute request is sent only on the first resume of this fragment instance.
        if (!mExecuteRequested) {
            mExecuteRequested = true;
            executePaypalPayment(mOrderId, mPaymentID, mCardType, mCart);
        }
    }

    public void executePaypalPayment(final String orderID, String paymentID, final String cardType, final CartModel cart) {
        // The loading state stays on until a callback clears it, and a callback does so only while
        // the fragment is visible.
        setLoading(true);

        cartManager.executePaypalPayment(orderID, paymentID, new ICartManager.AssignPaypalPaymentCallback() {
            @Override
            public void onPaypalPaymentAssigned(String assignedId) {
                // If the fragment is no longer shown, this returns before clearing the loading
                // state or navigating. The error path below applies the same check.
                if (!isVisible()) {
                    return;
                }

                setLoading(false);
                navigateToConfirmationScreen(orderID, cart);
            }

            @Override
            public void onErrorAssigningPaypalPayment(ErrorResponse error) {
                // Tracking runs whether or not the fragment is visible, so the error is recorded
                // even when no error screen is shown.
                if (isVisible()) {
                    setLoading(false);
                    navigateToErrorPaymentScreen(cardType);
                }

                // Tracking PayPal payment confirmation error
                BoutiqueMainManager.getInstance().getTracker()
                        .trackErrorPaypalPaymentConfirmation(error.getMessage());
            }
        });
    }

    /**
     * The order id and cart come from the static fields, passed through executePaypalPayment.
     */
    public void navigateToConfirmationScreen(String orderId, CartModel cart) {
        navigator.navigateToSuccessPaypalPayment(orderId, cart);
    }

    public void navigateToErrorPaymentScreen(String cardType) {
        navigator.navigateToErrorPayment(cardType);
    }

}
