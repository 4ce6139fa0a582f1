/*
 * Login/register presenter: on each resume it asks its UI whether the user is logged in and, if
 * so, has the UI open the summary and close.
 */
package fr.mivaro.lapostemobile.paplr.ui.auth;

import fr.mivaro.lapostemobile.paplr.base.LRBasePresenter;
import fr.mivaro.lapostemobile.paplr.base.LRBaseUi;

class LRLoginRegisterPresenter extends LRBasePresenter<LRLoginRegisterPresenter.LRLoginRegisterUi> {

    interface LRLoginRegisterUi extends LRBaseUi {
        boolean isUserLogged();
        void navigateToSummaryAndCloseSelf();
    }

    public void onUiResumed() {
        if(getUi().isUserLogged()) {
            getUi().navigateToSummaryAndCloseSelf();
        }
    }
}
