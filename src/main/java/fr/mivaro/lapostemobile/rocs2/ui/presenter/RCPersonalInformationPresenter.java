/*
 * Picks which personal-information layout the view shows, once the view is ready. onUiReady
 * fetches the shared RCUseCaseEngine and RCDataModel instances and asks the engine for an integer
 * rule computed from the model. It then maps that rule to one callback on RCPersonalInformationUi.
 * Twelve codes choose a home or office delivery layout for an LR or CCR user, logged in or out,
 * with or without information. Three codes (40, 41, 42) go straight to a summary or recap screen
 * instead. The presenter keeps no other state.
 */
package fr.mivaro.lapostemobile.rocs2.ui.presenter;

import fr.mivaro.lapostemobile.rocs2.data.RCDataModel;
import fr.mivaro.lapostemobile.rocs2.domain.RCUseCaseEngine;
import fr.mivaro.lapostemobile.rocs2.ui.base.RC2Presenter;
import fr.mivaro.lapostemobile.rocs2.ui.base.RC2Ui;

public class RCPersonalInformationPresenter extends RC2Presenter<RCPersonalInformationPresenter.RCPersonalInformationUi> {

    private RCUseCaseEngine mPresentationRuleEngine;
    private RCDataModel model;
    private int rule;



    @Override
    public void onUiReady(RCPersonalInformationUi ui){
        super.onUiReady(ui);

        // Both collaborators come from getInstance, so this presenter reads the same model object
        // as any other caller of RCDataModel.getInstance().
        mPresentationRuleEngine = RCUseCaseEngine.getInstance();
        model = RCDataModel.getInstance();
        // The rule is recomputed on every onUiReady call, so it reflects the model as it stands
        // when the view becomes ready.
        rule = mPresentationRuleEngine.getUiRule(model);

        // rule codes as returned by RCUseCaseEngine.getUiRule
        switch (rule) {
            // Codes group by tens: 20s are LR home delivery, 30s LR office delivery, 10s CCR home
            // (10–13) and office (14–15), 40s navigation. A code matching no case calls nothing on
            // the UI.
            case 22:
                getUi().onHomeDeliveryForLRUserLoggedOutWithOutInfos();
                break;
            case 23:
                getUi().onHomeDeliveryForLRUserLoggedInWithOutInfos();
                break;
            case 20:
                getUi().onHomeDeliveryForLRUserLoggedOutWithAllInfos();
                break;
            case 21:
                getUi().onHomeDeliveryForLRUserLoggedInWithAllInfos();
                break;
            case 30:
                getUi().onOfficeDeliveryForLRUserLoggedOutWithOutInfos();
                break;
            case 31:
                getUi().onOfficeDeliveryForLRUserLoggedInWithOutInfos();
                break;
            case 12:
                getUi().onHomeDeliveryForCCRUserLoggedOutWithOutInfos();
                break;
            case 10:
                getUi().onHomeDeliveryForCCRUserLoggedOutWithAllInfos();
                break;
            case 11:
                getUi().onHomeDeliveryForCCRUserLoggedInWithAllInfos();
                break;
            case 13:
                getUi().onHomeDeliveryForCCRUserLoggedInWithOutInfos();
                break;
            case 14:
                getUi().onOfficeDeliveryForCCRUserLoggedOutWithOutInfos();
                break;
            case 15:
                getUi().onOfficeDeliveryForCCRUserLoggedInWithOutInfos();
                break;
            // These three codes leave this screen for a recap or summary rather than configuring
            // its layout.
            case 41:
                getUi().gotoRecapHome();
                break;
            case 40:
                getUi().goToSummary();
                break;
            case 42:
                getUi().gotoRecapPostOffice();
                break;
        }
    }


    /**
     * Implemented by the view; each onUiReady call invokes at most one of these methods.
     */
    public interface RCPersonalInformationUi extends RC2Ui {

        void onHomeDeliveryForLRUserLoggedInWithOutInfos();

        void onHomeDeliveryForLRUserLoggedOutWithOutInfos();

        void onHomeDeliveryForLRUserLoggedInWithAllInfos();

        void onHomeDeliveryForLRUserLoggedOutWithAllInfos();

        void onOfficeDeliveryForLRUserLoggedInWithOutInfos();

        void onOfficeDeliveryForLRUserLoggedOutWithOutInfos();

        void onHomeDeliveryForCCRUserLoggedOutWithOutInfos();

        void onHomeDeliveryForCCRUserLoggedOutWithAllInfos();

        void onHomeDeliveryForCCRUserLoggedInWithAllInfos();

        void onHomeDeliveryForCCRUserLoggedInWithOutInfos();

        void onOfficeDeliveryForCCRUserLoggedOutWithOutInfos();

        void onOfficeDeliveryForCCRUserLoggedInWithOutInfos();

        void goToSummary();

        void gotoRecapPostOffice();

        void gotoRecapHome();

    }

}
