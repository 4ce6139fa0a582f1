/*
 * Drives PAPLR activation from the summary screen. processActivation first checks the shipper and
 * recipient addresses held in the shared LRMDataModel singleton, and only when both pass sends the
 * activation request through ValidationLetter. The activation callback turns each failure into a
 * tracking event and one of the screen's messages. On success it may send a second request that
 * registers the letter for tracking, using the cached token and customer id. Every branch reports
 * back to the screen through the LRSummaryUi methods reached by getUi().
 */
package fr.mivaro.lapostemobile.paplr.ui.summary;

import android.app.Activity;
import android.text.TextUtils;

import fr.mivaro.lapostemobile.ccu.models.UserObject;
import fr.mivaro.lapostemobile.config.LPConfigProvider;
import fr.mivaro.lapostemobile.paplr.base.LRBasePresenter;
import fr.mivaro.lapostemobile.paplr.base.LRBaseUi;
import fr.mivaro.lapostemobile.paplr.model.LRMDataModel;
import fr.mivaro.lapostemobile.paplr.network.ValidationLetter;
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences;
import fr.mivaro.mcommercelib.BoutiqueMainManager;
import fr.mivaro.mcommercelib.mcm.model.address.MCMAddressModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter of the LRSummary screen
 */

class LRSummaryPresenter extends LRBasePresenter<LRSummaryPresenter.LRSummaryUi> {

    /**
     * Used as the middle part of tracking labels; for example, a null shipper address records
     * "error_shipperAddress_null".
     */
    private final static String SHIPPER_ADDRESS = "shipperAddress";
    private final static String RECIPIENT_ADDRESS = "recipientAddress";

    /**
     * Handle the activation of the PAPLR
     *
     * @param paplrNumber
     */
    public void processActivation(Activity activity, String paplrNumber) {

        // When validation fails it has already told the UI which address is incomplete, so the
        // only effect here is that no request is sent.
        if (checkFormInformationBeforeActivation()) {

            activationLetter(activity, paplrNumber);
        }
    }

    /**
     * Check if the shipper and the recipient information are correct
     */
    private boolean checkFormInformationBeforeActivation() {


        // Each failing isAddressValid call also records a tracking event, so each address is
        // checked only once.
        boolean isShipperValid = isAddressValid(LRMDataModel.getInstance().getShipperAddress(), SHIPPER_ADDRESS);
        // The recipient is checked only after the shipper passes. With a bad shipper, no recipient
        // event is recorded and only shipperInfoMissing is shown.
        if (isShipperValid && isAddressValid(LRMDataModel.getInstance().getRecipientAddress(), RECIPIENT_ADDRESS)) return true;

        if (!isShipperValid) {

            getUi().shipperInfoMissing();
        }
        else {

            getUi().recipientInfoMissing();
        }

        return false;
    }


    /**
     * Returns true only for a complete address. Otherwise it records exactly one tracking event,
     * labelled "error_" + typeAdresse + a suffix naming the case, except when a later field is
     * missing while an earlier one is present in the chain below.
     */
    private boolean isAddressValid(MCMAddressModel address,String typeAdresse) {

        if (address == null) {
            BoutiqueMainManager.getInstance().getTracker().trackEchecActivation("error_"+typeAdresse+"_null");
            return false ;
        }

        // Complete means all of these: a country; a street number or a CEDEX line3; a non-empty
        // line3; and a last name or a company name. Example: country "FR", no street number, line3
        // "75008 PARIS CEDEX 08" and a company name passes.
        if ((!TextUtils.isEmpty(address.getCountry()) && hasValidStressNumberOrCedexAddress(address.getStreetNumber(), address.getLine3()) && !TextUtils.isEmpty(address.getLine3()) && (!TextUtils.isEmpty(address.getLastName()) || !TextUtils.isEmpty(address.getCompanyName())))) {
            return true;
        }

        // When all four parts are empty, a single "_empty" event is recorded instead of a
        // per-field one.
        if (TextUtils.isEmpty(address.getCountry()) && !hasValidStressNumberOrCedexAddress(address.getStreetNumber(), address.getLine3()) && TextUtils.isEmpty(address.getLine3()) && TextUtils.isEmpty(address.getLastName()) && TextUtils.isEmpty(address.getCompanyName())) {

            BoutiqueMainManager.getInstance().getTracker().trackEchecActivation("error_"+typeAdresse+"_empty");

        } else {


            // Otherwise only the first missing part is tracked, checked in the order country,
            // street number, line3, name. Example: a country is set, there is no street number and
            // line3 has no CEDEX. This records "..._missingParam_streetNumber" even when the names
            // are empty too.
            if (TextUtils.isEmpty(address.getCountry())) {

                BoutiqueMainManager.getInstance().getTracker().trackEchecActivation("error_"+typeAdresse+"_missingParam_country");

            }

            else if (!hasValidStressNumberOrCedexAddress(address.getStreetNumber(), address.getLine3())) {

                BoutiqueMainManager.getInstance().getTracker().trackEchecActivation("error_"+typeAdresse+"_missingParam_streetNumber");

            }

            else if (TextUtils.isEmpty(address.getLine3())) {

                BoutiqueMainManager.getInstance().getTracker().trackEchecActivation("error_"+typeAdresse+"_missingParam_postCode_and_city");

            }

            else if (TextUtils.isEmpty(address.getLastName()) && TextUtils.isEmpty(address.getCompanyName())) {

                BoutiqueMainManager.getInstance().getTracker().trackEchecActivation("error_"+typeAdresse+"_compagnyName_and_lastName_empty");

            }

        }

        return false;
    }


    /**
     * && binds tighter than ||, so this reads: a street number is present, or line3 is present and
     * contains CEDEX in any case. Example: an empty street number with "13008 Marseille Cedex"
     * gives true; with "13008 Marseille" it gives false.
     */
    private boolean hasValidStressNumberOrCedexAddress(String streetNumber, String addressLine3) {

        return !TextUtils.isEmpty(streetNumber) || !TextUtils.isEmpty(addressLine3) && addressLine3.toUpperCase().contains("CEDEX");
    }

    /**
     * Handle the activation of a PAPLR
     *
     * @param paplrNumber
     */
    private void activationLetter(final Activity activity, String paplrNumber) {
        // Shown before the asynchronous request. On the success path it stays visible until
        // handleEwpSuccess or the registration callback hides it.
        getUi().showLoader();
        ValidationLetter validationLetter = new ValidationLetter();

        ValidationLetter.ActivationCallBack activationCallBack = new ValidationLetter.ActivationCallBack() {
            @Override
            public void onActivationResponse(String trackvalue, JSONObject response) {
                if (response != null) {
                    try {
                        // getString throws JSONException when "success" is absent, which lands in
                        // the catch below. parseBoolean on the trimmed value counts only "true",
                        // in any case, as success.
                        String success = response.getString("success");
                        if (success != null) {
                            Boolean isSuccess = Boolean.parseBoolean(success.trim());
                            if (isSuccess) {
                                handleEwpSuccess(activity);
                            } else {
                                getUi().hideLoader();
                                // get and getString throw JSONException when "errors" or its
                                // "code" is absent, which sends control to the catch below.
                                JSONObject errorObject = (JSONObject) response.get("errors");
                                String errorCode = null;
                                if (errorObject != null) {
                                    errorCode = errorObject.getString("code");
                                }

                                if (!TextUtils.isEmpty(errorCode)) {

                                    // The label joins the service's trackvalue with the code, for
                                    // example trackvalue + "_errors_code_409".
                                    BoutiqueMainManager.getInstance().getTracker().trackEchecActivation(trackvalue +
                                            "_errors_code_" + errorCode);

                                    // Codes are compared ignoring case: "err_paplr_2" leads to
                                    // showInvalidePAPLRNbrMsg, "409" to
                                    // showPaplrAlreadyActivatedMsg, and any other code to the
                                    // generic unavailable message.
                                    if (errorCode.equalsIgnoreCase("err_paplr_2")) {

                                        getUi().showInvalidePAPLRNbrMsg();

                                    } else if (errorCode.equalsIgnoreCase("409")) {

                                        getUi().showPaplrAlreadyActivatedMsg();

                                    } else {

                                        getUi().showPAPLRNotAvailableServiceMsg();
                                    }

                                } else {
                                    BoutiqueMainManager.getInstance().getTracker().trackEchecActivation(trackvalue);

                                    getUi().showPAPLRNotAvailableServiceMsg();
                                }

                            }
                        } else {

                            BoutiqueMainManager.getInstance().getTracker().trackEchecActivation(trackvalue + "_success_null");

                            getUi().showPAPLRNotAvailableServiceMsg();
                        }
                    } catch (JSONException e) {
                        getUi().hideLoader();
                        BoutiqueMainManager.getInstance().getTracker().trackEchecActivation(trackvalue + "_json_exception");

                        getUi().showPAPLRNotAvailableServiceMsg();

                    }
                } else {

                    getUi().hideLoader();
                    BoutiqueMainManager.getInstance().getTracker().trackEchecActivation(trackvalue + "_empty_response");

                    getUi().showPAPLRNotAvailableServiceMsg();
                }
            }


            @Override
            public void onActivationError(String trackvalue, String trackMsg) {
                // A non-empty trackMsg is appended straight onto trackvalue, with no separator,
                // before tracking.
                if (!TextUtils.isEmpty(trackMsg)) {
                    trackvalue = trackvalue + trackMsg;
                }
                BoutiqueMainManager.getInstance().getTracker().trackEchecActivation(trackvalue);
                getUi().hideLoader();
                getUi().showPAPLRNotAvailableServiceMsg();

            }


        };

        validationLetter.activation(activity, paplrNumber, activationCallBack);

    }


    /**
     * Handle the success of sending the PAPLR
     *
     * @param activity
     */
    private void handleEwpSuccess(Activity activity) {


        // Without a shipper last name, the PAPLR is not saved in EWP
        if (TextUtils.isEmpty(LRMDataModel.getInstance().getShipperAddress().getLastName())) {

            // The shipper address is non-null here because activation is only sent after it passes
            // validation. With only a company name, the flow ends as a success without the
            // registration request.
            getUi().hideLoader();
            getUi().onSuccessActivationLetter();

        } else {

            // Registration runs only after a successful activation and keeps the loader shown
            // until its own callback fires.
            handlePartPAPLRenregistrement(activity);

        }
    }

    /**
     * Send the PAPLR to EWP
     *
     * @param activity
     */
    private void handlePartPAPLRenregistrement(Activity activity) {

        // Both the token and the customer id fall back to empty strings when absent, so the
        // registration request is sent even without them.
        String cachedToken = SecurePreferences.getInstance(activity).getString(activity, "CURRENT_TOKEN", "");

        UserObject userObject = UserObject.from(activity);
        String custumerId = "";
        if (!TextUtils.isEmpty(userObject.getCustomerId())) {

            custumerId = userObject.getCustomerId();
        }
        ValidationLetter validationLetter = new ValidationLetter();

        // The tracking URL comes from the app configuration and is passed to followed with the
        // token and customer id.
        String urlSuivi = LPConfigProvider.get(activity).getPaplrSuivi(activity);

        ValidationLetter.EnregistrementCallBack enregistrementCallBack = new ValidationLetter.EnregistrementCallBack() {
            @Override
            public void onEwpResponseReceived(String trackvalue, boolean responseError) {
                // A flagged response is only tracked. The screen still gets plain success, since
                // the activation itself has already succeeded.
                if (responseError) {

                    BoutiqueMainManager.getInstance().getTracker().trackEchecEnregistrement(trackvalue);

                }
                getUi().hideLoader();
                getUi().onSuccessActivationLetter();
            }

            @Override
            public void onEwpErrorReceived(String errorCode) {
                getUi().hideLoader();
                BoutiqueMainManager.getInstance().getTracker().trackEchecEnregistrement(errorCode);

                // "401" asks the user to authenticate. Any other code, or none, reports an
                // activation whose save failed.
                if (!TextUtils.isEmpty(errorCode)) {
                    switch (errorCode) {
                        case "401":

                            getUi().promptUserForAuth();
                            break;

                        default:
                            getUi().onSuccessActivationLetterSavedFailed();
                            break;
                    }
                } else {

                    getUi().onSuccessActivationLetterSavedFailed();

                }


            }
        };

        validationLetter.followed(activity, urlSuivi, cachedToken, custumerId, enregistrementCallBack);
    }


    /**
     * LRSummary views
     */
    interface LRSummaryUi extends LRBaseUi {

        /**
         * Every flow above ends in one of these: onSuccessActivationLetter,
         * onSuccessActivationLetterSavedFailed, promptUserForAuth, one of the three show...Msg
         * methods, or one of the two ...InfoMissing methods.
         */
        void hideLoader();

        void showLoader();

        void promptUserForAuth();

        void shipperInfoMissing();

        void recipientInfoMissing();

        void onSuccessActivationLetter();

        void onSuccessActivationLetterSavedFailed();

        void showInvalidePAPLRNbrMsg();

        void showPAPLRNotAvailableServiceMsg();

        void showPaplrAlreadyActivatedMsg();

    }
}
