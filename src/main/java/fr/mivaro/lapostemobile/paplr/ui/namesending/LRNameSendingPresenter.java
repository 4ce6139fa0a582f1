/*
 * Stores the chosen sending name in the shared data model and picks where the flow goes next.
 */
package fr.mivaro.lapostemobile.paplr.ui.namesending;

import fr.mivaro.lapostemobile.paplr.base.LRBasePresenter;
import fr.mivaro.lapostemobile.paplr.base.LRBaseUi;
import fr.mivaro.lapostemobile.paplr.model.LRMDataModel;

public class LRNameSendingPresenter extends LRBasePresenter<LRNameSendingPresenter.LRNameSendingUi> {

    interface LRNameSendingUi extends LRBaseUi {
        boolean isUserLogged();
        void navigateToLoginRegister();
        void navigateToSummary();
        void closeSelf();
    }

    public void onSuccessNameSending(String name, boolean isInModalMode) {
        final LRMDataModel dataModel = LRMDataModel.getInstance();

        // Set sending name.
        dataModel.setSendingName(name);

        // In modal mode the screen just closes without navigating.
        if (isInModalMode) {
            getUi().closeSelf();
        } else {
            // Login is required only when the UI reports no logged user and the model's user type
            // is 0; any other combination goes to the summary.
            if (!getUi().isUserLogged() && dataModel.getUserType() == 0) {
                // Go to connexion page.
                getUi().navigateToLoginRegister();
            } else {
                // Go to summary page.
                getUi().navigateToSummary();
            }
        }
    }
}
