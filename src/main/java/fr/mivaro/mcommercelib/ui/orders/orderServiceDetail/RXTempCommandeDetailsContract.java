/*
 * Declares the view and presenter pair for the activation-code screens. The presenter requests a
 * new code, activates by code, resends a code, and opens the result screen, with the network
 * outcome passed back through IRXManager callbacks supplied by the caller.
 */
package fr.mivaro.mcommercelib.ui.orders.orderServiceDetail;

import android.content.Context;

import fr.mivaro.lapostemobile.api.data.order.ReexContract;

import fr.mivaro.mcommercelib.reex.mngr.product.IRXManager;
import fr.mivaro.mcommercelib.ui.base.BasePresenter;
import fr.mivaro.mcommercelib.ui.base.BaseView;

class RXTempCommandeDetailsContract {
    interface View extends BaseView<RXTempCommandeDetailsContract.Presenter> {
    }

    interface Presenter extends BasePresenter {
        void getNewCodeActivation(ReexContract reexContract);

        void activateReexTempContratByCode(Context context, String email, String id, String activationCode, String token, IRXManager.ActivateReexCallBack activateReexCallBack);

        void resendRxTempCode(Context context, String email, String commande, String token, IRXManager.ResendActivationCallBack resendActivationCallBack);

        void goToResultNewCode(ReexContract content);
    }

}
