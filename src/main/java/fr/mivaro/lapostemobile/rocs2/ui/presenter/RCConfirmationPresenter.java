/*
 * When the UI is ready, asks the use case engine for a confirmation rule worked out from the
 * shared data model. Each of the codes 60 to 65 calls exactly one of the six UI callbacks, and any
 * other code leaves the UI as it is.
 */
package fr.mivaro.lapostemobile.rocs2.ui.presenter;

import fr.mivaro.lapostemobile.rocs2.data.RCDataModel;
import fr.mivaro.lapostemobile.rocs2.domain.RCUseCaseEngine;
import fr.mivaro.lapostemobile.rocs2.ui.base.RC2Presenter;
import fr.mivaro.lapostemobile.rocs2.ui.base.RC2Ui;

/**
 * Presenter for Confirmation page
 */

public class RCConfirmationPresenter extends RC2Presenter<RCConfirmationPresenter.RCConfirmationUi> {

    public RCConfirmationPresenter() {
    }

    @Override
    public void onUiReady(RCConfirmationUi ui) {
        super.onUiReady(ui);
        // The rule comes from the singleton model and not from the fragment, so it reflects
        // whatever earlier screens stored there. For example, 62 calls onHomeDeliveryForCCRUser.
        int rule = RCUseCaseEngine.getInstance().getConfirmationUiRule(RCDataModel.getInstance());

        switch (rule) {
            case 60:
                getUi().onHomeDeliveryForCCUser();
                break;
            case 61:
                getUi().onPostOfficeForCCUser();
                break;
            case 62:
                getUi().onHomeDeliveryForCCRUser();
                break;
            case 63:
                getUi().onPostOfficeForCCRUser();
                break;
            case 64:
                getUi().onHomeDeliveryForLRUser();
                break;
            case 65:
                getUi().onPostOfficeForLRUser();
                break;
            default:
                break;

        }
    }


    public interface RCConfirmationUi extends RC2Ui {

        void onHomeDeliveryForCCUser();

        void onPostOfficeForCCUser();

        void onHomeDeliveryForCCRUser();

        void onPostOfficeForCCRUser();

        void onHomeDeliveryForLRUser();

        void onPostOfficeForLRUser();

    }
}
