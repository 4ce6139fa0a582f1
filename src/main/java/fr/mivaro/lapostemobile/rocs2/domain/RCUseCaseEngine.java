/*
 * Maps a data model's delivery kind, delivery mode, login state and completeness of information to
 * an integer UI rule code, for three stages: main, summary and confirmation. Each public method
 * first stores the model in the shared mModel field and then dispatches on kind to a private
 * handler. The handlers decide by mode and, in some branches, by didReceiveAllInformationForLR or
 * ForCCR, which read mModel. An unrecognized kind or mode falls through and returns 0.
 */
package fr.mivaro.lapostemobile.rocs2.domain;

import android.text.TextUtils;

import fr.mivaro.lapostemobile.rocs2.data.RCDataModel;

public class RCUseCaseEngine {

    /**
     * Created lazily on the first getInstance call and reused after that.
     */
    private static RCUseCaseEngine sInstance;
    /**
     * Overwritten by each public method, so the didReceive helpers always read the model from the
     * most recent call.
     */
    private RCDataModel mModel;

    public static RCUseCaseEngine getInstance(){
        if(sInstance == null){
            sInstance= new RCUseCaseEngine();
        }
        return sInstance;
    }

    /**
     * Delivery kinds: 21 = LR at home, 22 = CC relay, 23 = CC.
     * Delivery modes: 11 = AM, 12 = PM.
     *
     * @return the UI rule for the model's delivery kind and mode
     */
    public int getUiRule(RCDataModel presenterModel) {

        // Stays 0 when deliveryKind matches no case.
        int uiRule = 0;
        int deliveryKind = presenterModel.getDeliveryKind();
        int deliveryMode = presenterModel.getDeliveryMode();
        boolean isUserLogged = presenterModel.isLogged();
        // This assignment must happen before the switch, because the LR and CCR handlers call
        // helpers that dereference mModel.
        mModel = presenterModel;

        switch (deliveryKind){
            // For kind 23 the result is 40 for any mode and login state, including modes the other
            // handlers reject.
            case 23:
                uiRule = goToUS5();
                break;
            case 21:
                uiRule = handleLRUseCase(deliveryMode, isUserLogged);
                break;
            case 22:
                uiRule = handleCCRUseCase(deliveryMode, isUserLogged);
                break;
        }
        return uiRule;
    }


    private int goToUS5() {
        return 40;
    }

    private int handleLRUseCase(int deliveryMode, boolean isUserLogged) {
        int uiRule = 0;

        // Example: mode 11, user logged in, identity not required, non-empty address gives 21; the
        // same case with no one logged in gives 20.
        if(didReceiveAllInformationForLR()){
            if(deliveryMode == 11){
                if(isUserLogged){
                    uiRule = 21;
                }else{
                    uiRule = 20;
                }
            }else if(deliveryMode == 12){
                // Once all information is received, mode 12 gives 40 whether the user is logged in
                // or not.
                uiRule = 40;
            }
        }else{
            // Missing information, with a logged-in user, gives 23 for mode 11 and 31 for mode 12;
            // without login it gives 22 and 30. Any other mode leaves 0.
            if(isUserLogged){
                if(deliveryMode == 11){
                    uiRule =  23;
                }else if(deliveryMode == 12){
                    uiRule = 31;
                }
            }else{
                if(deliveryMode == 11){
                    uiRule =  22;
                }else if(deliveryMode == 12){
                    uiRule = 30;
                }
            }
        }
        return uiRule;
    }

    private int handleCCRUseCase(int deliveryMode, boolean isUserLogged) {
        int uiRule = 0;

        // Same decision tree as the LR handler, with different codes. Example: mode 12, no one
        // logged in, empty address gives 14.
        if(didReceiveAllInformationForCCR()){
            if(deliveryMode == 11){
                if(isUserLogged){
                    uiRule = 11;
                }else{
                    uiRule = 10;
                }
            }else if(deliveryMode == 12){
                uiRule = 41;
            }
        }else{
            if(isUserLogged){
                if(deliveryMode == 11){
                    uiRule =  13;
                }else if(deliveryMode == 12){
                    uiRule = 15;
                }
            }else{
                if(deliveryMode == 11){
                    uiRule =  12;
                }else if(deliveryMode == 12){
                    uiRule = 14;
                }
            }
        }
        return uiRule;
    }

    /**
     * Information is complete only when identity is not required and the address is neither null
     * nor empty; the CCR check below uses the same condition.
     */
    private boolean didReceiveAllInformationForLR(){
        boolean didReceive = false;

        if(!mModel.isIdentiteRequise() && !TextUtils.isEmpty(mModel.getAddress())){
            didReceive = true;
        }

        return didReceive;
    }

    private boolean didReceiveAllInformationForCCR(){
        boolean didReceive = false;

        if(!mModel.isIdentiteRequise() && !TextUtils.isEmpty(mModel.getAddress())){
            didReceive = true;
        }

        return didReceive;
    }

    /**
     * @return the summary UI rule for the model's delivery kind and mode
     */
    public int getSummaryUiRule(RCDataModel presenterModel) {

        int uiRule = 0;
        int deliveryKind = presenterModel.getDeliveryKind();
        int deliveryMode = presenterModel.getDeliveryMode();
        // Login state is not read here, so summary rules depend only on kind, mode and, for mode
        // 12, the completeness of information.
        mModel = presenterModel;

        switch (deliveryKind){
            case 21:
                uiRule = handleSummaryLRUseCase(deliveryMode);
                break;

            case 22:
                uiRule = handleSummaryCCRUseCase(deliveryMode);
                break;

            case 23:
                uiRule = handleSummaryCCUseCase(deliveryMode);
                break;
        }
        return uiRule;
    }

    private int handleSummaryCCUseCase(int deliveryMode) {
        int uiRule = 0;

        // The CC summary ignores whether information was received.
        if(deliveryMode == 11){
            uiRule = 50;
        }else if(deliveryMode == 12){
            uiRule = 51;
        }
        return uiRule;
    }

    private int handleSummaryCCRUseCase(int deliveryMode) {
        int uiRule = 0;

        if(deliveryMode == 11){
            uiRule = 52;
        }else if(deliveryMode == 12){
            // Only mode 12 consults the information check. Example: an empty address gives 54;
            // identity not required with an address present gives 53.
            if(didReceiveAllInformationForCCR()){
                uiRule = 53;
            }else{
                uiRule = 54;
            }
        }
        return uiRule;
    }

    private int handleSummaryLRUseCase(int deliveryMode) {
        int uiRule = 0;

        if(deliveryMode == 11){
            uiRule = 55;
        }else if(deliveryMode == 12){
            // Same split as CCR: mode 12 gives 56 with complete information and 57 without.
            if(didReceiveAllInformationForLR()){
                uiRule = 56;
            }else{
                uiRule = 57;
            }
        }
        return uiRule;
    }

    /**
     * @return the confirmation UI rule for the model's delivery kind and mode
     */
    public int getConfirmationUiRule(RCDataModel presenterModel) {
        int uiRule = 0;
        int deliveryKind = presenterModel.getDeliveryKind();
        int deliveryMode = presenterModel.getDeliveryMode();
        // Stored for consistency with the other entry points, although the confirmation handlers
        // never read mModel.
        mModel = presenterModel;

        switch (deliveryKind){
            case 23:
                uiRule = handleConfirmationCCUseCase(deliveryMode);
                break;
            case 21:
                uiRule = handleConfirmationLRUseCase(deliveryMode);
                break;
            case 22:
                uiRule = handleConfirmationCCRUseCase(deliveryMode);
                break;
        }
        return uiRule;
    }

    private int handleConfirmationCCRUseCase(int deliveryMode) {
        int uiRule = 0;

        // Each confirmation handler maps mode 11 and 12 to a fixed pair of codes (CCR 62 and 63,
        // LR 64 and 65, CC 60 and 61) and returns 0 for any other mode.
        if(deliveryMode == 11){
            uiRule = 62;
        }else if(deliveryMode == 12){
            uiRule = 63;
        }
        return uiRule;
    }

    private int handleConfirmationLRUseCase(int deliveryMode) {
        int uiRule = 0;

        if(deliveryMode == 11){
            uiRule = 64;
        }else if(deliveryMode == 12){
            uiRule = 65;
        }
        return uiRule;
    }

    private int handleConfirmationCCUseCase(int deliveryMode) {
        int uiRule = 0;

        if(deliveryMode == 11){
            uiRule = 60;
        }else if(deliveryMode == 12){
            uiRule = 61;
        }
        return uiRule;
    }
}
