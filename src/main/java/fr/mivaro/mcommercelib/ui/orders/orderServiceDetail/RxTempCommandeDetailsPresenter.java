/*
 * Forwards the temporary contract's code screens to the navigator. It sends resend and activation
 * requests to a new ReexManager, whose outcome reaches the caller only through the listener passed
 * in.
 */
package fr.mivaro.mcommercelib.ui.orders.orderServiceDetail;

import android.content.Context;

import fr.mivaro.lapostemobile.api.data.order.ReexContract;

import fr.mivaro.mcommercelib.reex.mngr.product.IRXManager;
import fr.mivaro.mcommercelib.reex.mngr.product.ReexManager;
import fr.mivaro.mcommercelib.ui.base.BaseNavigator;

public class RxTempCommandeDetailsPresenter implements RXTempCommandeDetailsContract.Presenter {

    private final BaseNavigator navigator;

    /**
     * Package-private, so instances are made from within this package.
     */
    RxTempCommandeDetailsPresenter(BaseNavigator navigator) {
        this.navigator = navigator;
    }

    /**
     * There is nothing to load when the screen starts.
     */
    @Override
    public void start() {

    }

    @Override
    public void getNewCodeActivation(ReexContract reexContract) {
        navigator.navigateToValidateNewCode(reexContract);

    }

    @Override
    public void goToResultNewCode(ReexContract reexContract) {
        navigator.navigateToResultNewCode(reexContract);

    }

    @Override
    public void resendRxTempCode(Context context, String baseSite, String userId, String cartId, IRXManager.ResendActivationCallBack resendActivationListener) {
        // A fresh manager is built on each call, and the presenter keeps no reference to it.
        IRXManager iProductManager = new ReexManager();
        iProductManager.resendCodeActivation(context, baseSite, userId, cartId, resendActivationListener);
    }

    @Override
    public void activateReexTempContratByCode(Context context, String baseSite, String userId, String codeActivation, String email,
                                              IRXManager.ActivateReexCallBack activateReexListener) {
        IRXManager iRXManager = new ReexManager();
        iRXManager.activationContratByCode(context, baseSite, userId, codeActivation, email, activateReexListener);
    }
}
