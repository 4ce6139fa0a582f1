/*
 * Handles the two identity buttons of the service choice screen. Each click sends tracking events,
 * resets the shared data model, stores an identity value and asks the Ui to open the code bar
 * step.
 */
package fr.mivaro.lapostemobile.paplr.ui.servicechoice;

import fr.mivaro.lapostemobile.paplr.base.LRBasePresenter;
import fr.mivaro.lapostemobile.paplr.base.LRBaseUi;
import fr.mivaro.lapostemobile.paplr.model.LRMDataModel;
import fr.mivaro.lapostemobile.weborama.WeboramaManager;
import fr.mivaro.mcommercelib.BoutiqueMainManager;

class LRServiceChoicePresenter extends LRBasePresenter<LRServiceChoicePresenter.LRServiceChoiceUi> {
    @Override
    public void onUiReady(LRServiceChoiceUi ui) {
        super.onUiReady(ui);
        // Resets the model again once the Ui is attached, on top of the resets the activity does
        // itself.
        LRMDataModel.getInstance().reset();
    }

    public void onPartClicked() {
        WeboramaManager.getInstance().getTracker().trackPagePapLrPartVIS();
        BoutiqueMainManager.getInstance().getTracker().trackChoicePart();
        LRMDataModel.getInstance().reset();
        // Set after the reset. The part button stores 0 here, while onProClicked stores 1.
        LRMDataModel.getInstance().setUserIdentity(0);
        getUi().navigateToCodeBar();
    }

    public void onProClicked() {
        WeboramaManager.getInstance().getTracker().trackPagePapLrProVIS();
        BoutiqueMainManager.getInstance().getTracker().trackChoicePro();
        LRMDataModel.getInstance().reset();
        LRMDataModel.getInstance().setUserIdentity(1);
        getUi().navigateToCodeBar();
    }


    interface LRServiceChoiceUi extends LRBaseUi {
        void navigateToCodeBar();

    }
}
