/*
 * Handles parcel-tracking voice queries. processSuiviCase first looks for a tracking code with
 * isValidSuiviCode. If one is found, the shipment is fetched asynchronously and returned as one
 * row; otherwise keyword tests choose between the tracking list, the last tracking, the scanner
 * and the tracking home page. Each of those choices is either sent as an action bundle to
 * onDoActionResult or, in list mode, returned as one row through didReceiveSuiviItems. openScanner
 * uses the callback stored by processSuiviCase, so that method must run first.
 */
package fr.mivaro.lapostemobile.vcommands.mngr;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import fr.mivaro.lapostemobile.ccu.models.UserSetting;
import fr.mivaro.lapostemobile.globals.LPAccountManager;
import fr.mivaro.lapostemobile.newsuivi.domain.model.Shipment;
import fr.mivaro.lapostemobile.newsuivi.framework.remote.LPSuiviService;
import fr.mivaro.lapostemobile.newsuivi.interactor.GetShipmentUseCase;
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences;
import fr.mivaro.lapostemobile.vcommands.VCModulesEngine;
import fr.mivaro.lapostemobile.vcommands.model.LPModule;
import fr.mivaro.lapostemobile.vcommands.model.UISuiviItem;
import fr.mivaro.lapostemobile.vcommands.navigator.LPVoiceNavigator;
import fr.mivaro.lapostemobile.vcommands.presenter.IVoiceRecognitionPresenter;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VCmdSuiviManager {

    /**
     * Bundle key naming the navigator action; TEXT_TO_SAY carries the sentence to speak with it.
     */
    public static final String ACTION = "action";
    private static final String TEXT_TO_SAY = "textToSay";

    private VCModulesEngine.VcEngineCallBack mListener;

    private static VCmdSuiviManager sInstance;

    public static VCmdSuiviManager getInstance() {

        if (sInstance == null) {
            sInstance = new VCmdSuiviManager();
        }
        return sInstance;
    }

    /*
     Attempt to know if User wants a list of UIItem or make an action directly
     */
    public void processSuiviCase(final boolean isMic, final LPModule module, boolean isList, final String query, IVoiceRecognitionPresenter presenter, VCModulesEngine.VcEngineCallBack listener) {
        this.mListener = listener;

        // The use case is built on every call, before it is known whether the query holds a code.
        final GetShipmentUseCase getShipmentUseCase = buildShipmentUseCase(presenter.getActivity());
        Bundle params = new Bundle();
        // module_name is present in every action bundle this method sends.
        params.putString("module_name", module.getName());

        // Code detection runs before any keyword test, so a query holding both a code and, for
        // example, "mes suivi" is handled as a code lookup.
        final String code = isValidSuiviCode(query);
        if (!TextUtils.isEmpty(code)) { //manage code

            // The request runs on the io scheduler and its result is delivered on the Android main
            // thread. onSubscribe does nothing with the Disposable.
            getShipmentUseCase.get(code, null)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<Shipment>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onSuccess(final Shipment shipment) {
                            final List<UISuiviItem> suiviItems = new ArrayList<>();

                            UISuiviItem suiviItem = new UISuiviItem();
                            suiviItem.setShipment(shipment);
                            suiviItem.setSuiviModule(module);
                            suiviItem.setAction(LPVoiceNavigator.Action.GO_TO_SHIPMENT_DETAIL.name());
                            // The description reads only the first event, and shows just the id
                            // when the shipment has no event yet.
                            if (shipment.getEvents().isEmpty()) {
                                suiviItem.setDescription("Envoi n° : " + shipment.getId());
                            } else {
                                suiviItem.setDescription("Envoi n° : " + shipment.getId() + "\nDate : " + shipment.getEvents().get(0).getDate() + "\nStatus : " + shipment.getEvents().get(0).getLabel());
                            }
                            suiviItem.setTextToSay("Voici le résultat de votre recherche pour le numéro");
                            suiviItems.add(suiviItem);
                            // The row is returned in both modes; isMic only adds the spoken
                            // sentence that includes the code.
                            if (isMic) {
                                mListener.textToSpeech("Voici le résultat de votre recherche pour le numéro " + code);
                            }
                            mListener.didReceiveSuiviItems(suiviItems);
                        }

                        @Override
                        public void onError(Throwable error) {
                            // Any error is reported to the user as an invalid tracking number,
                            // whatever its cause.
                            error.printStackTrace();
                            mListener.onSuiviSearchError("Votre numéro de suivi est incorrect. Veuillez saisir un numéro valide.");
                        }
                    });

        } else if (query.contains("mes suivi")) {
            // Keyword tests are case-sensitive substring checks on the raw query, not on the
            // converted one.
            if (!isList) {
                params.putString(ACTION, LPVoiceNavigator.Action.READ_ALL_SUIVIS.name());
                params.putString(TEXT_TO_SAY, "Voici la liste de vos suivis");
                mListener.onDoActionResult(params);
            } else {
                List<UISuiviItem> suiviItems = new ArrayList<>();
                UISuiviItem suiviItem = new UISuiviItem();
                suiviItem.setSuiviModule(module);
                suiviItem.setAction(LPVoiceNavigator.Action.READ_ALL_SUIVIS.name());
                suiviItem.setDescription("Afficher la liste de mes suivis");
                suiviItems.add(suiviItem);
                mListener.didReceiveSuiviItems(suiviItems);
            }
        } else if (query.contains("derni")) {
            // "derni" matches both "dernier" and "dernière".
            if (!isList) {
                params.putString(ACTION, LPVoiceNavigator.Action.READ_LAST_SUIVI.name());
                params.putString(TEXT_TO_SAY, "Voici le détail de votre dernier suivi");
                mListener.onDoActionResult(params);
            } else {
                List<UISuiviItem> suiviItems = new ArrayList<>();
                UISuiviItem suiviItem = new UISuiviItem();
                suiviItem.setSuiviModule(module);
                suiviItem.setAction(LPVoiceNavigator.Action.READ_LAST_SUIVI.name());
                suiviItem.setDescription("Afficher mon dernier suivi");
                suiviItems.add(suiviItem);
                mListener.didReceiveSuiviItems(suiviItems);
            }
        } else if (query.split(" ").length < 2) {

            // Reached by a one-word query such as "suivi", since splitting on spaces gives fewer
            // than two parts. It opens the home page with the module's own voice text, the same
            // result as the final else.
            params.putString(ACTION, LPVoiceNavigator.Action.OPEN_SUIVI_HOMEPAGE.name());
            params.putString(TEXT_TO_SAY, module.getVoice());
            if (!isList) {
                mListener.onDoActionResult(params);
            } else {
                List<UISuiviItem> suiviItems = new ArrayList<>();
                UISuiviItem suiviItem = new UISuiviItem();
                suiviItem.setSuiviModule(module);
                suiviItem.setAction(LPVoiceNavigator.Action.OPEN_SUIVI_HOMEPAGE.name());
                suiviItems.add(suiviItem);
                mListener.didReceiveSuiviItems(suiviItems);
            }
        } else if (query.contains("flash") || query.contains("scan") || query.contains("prendre une photo")
                || query.contains("prendre en photo") || query.contains("prendre la photo") || query.contains("prendre photo")) {


            // Any of the flash, scan or photo phrases opens the barcode scanner, or offers it as a
            // row.
            if (!isList) {
                params.putString(ACTION, LPVoiceNavigator.Action.SCAN_CODE.name());
                params.putString(TEXT_TO_SAY, "Veuillez ajuster le code à bare pour le flasher correctement");
                mListener.onDoActionResult(params);

            } else {
                List<UISuiviItem> suiviItems = new ArrayList<>();
                UISuiviItem suiviItem = new UISuiviItem();
                suiviItem.setSuiviModule(module);
                suiviItem.setAction(LPVoiceNavigator.Action.SCAN_CODE.name());
                suiviItems.add(suiviItem);
                mListener.didReceiveSuiviItems(suiviItems);
            }

        } else {
            // Fallback for longer queries that match nothing above; it behaves like the one-word
            // branch.
            if(!isList){
                params.putString(ACTION, LPVoiceNavigator.Action.OPEN_SUIVI_HOMEPAGE.name());
                params.putString(TEXT_TO_SAY, module.getVoice());
                mListener.onDoActionResult(params);
            }else{
                List<UISuiviItem> suiviItems = new ArrayList<>();
                UISuiviItem suiviItem = new UISuiviItem();
                suiviItem.setSuiviModule(module);
                suiviItem.setAction(LPVoiceNavigator.Action.OPEN_SUIVI_HOMEPAGE.name());
                suiviItems.add(suiviItem);
                mListener.didReceiveSuiviItems(suiviItems);
            }

        }
    }

    /**
     * The query goes through VCModulesEngine.wordToNumbers and deleteKeyWords. The regex then
     * requires two letters or digits, then 11, 9 or 7 digits, then two letters or digits, so
     * matches are 15, 13 or 11 characters long. For "AB123456789CD" the 9-digit option matches and
     * the whole string is returned. When several matches exist, the loop keeps the last one; null
     * means no match.
     */
    public static String isValidSuiviCode(String str) {
        String result = null;
        str = VCModulesEngine.wordToNumbers(str);
        str = VCModulesEngine.deleteKeyWords(str.split(" "));
        Pattern p = Pattern.compile("[A-Za-z0-9]{2}(([0-9]{11})|([0-9]{9})|([0-9]{7}))[A-Za-z0-9]{2}");
        Matcher m = p.matcher(str);
        while (m.find()) {
            result = str.substring(m.start(), m.end());
        }
        return result;
    }

    /**
     * Reads the stored value under CURRENT_TOKEN, with an empty string when it is absent, and
     * hands it to a new tracking service; the use case's other two arguments are fixed.
     */
    private GetShipmentUseCase buildShipmentUseCase(Context context) {
        String token = SecurePreferences.getInstance(context).getString(context, "CURRENT_TOKEN", "");
        LPSuiviService shipmentService = new LPSuiviService(token, context);
        return new GetShipmentUseCase(shipmentService, false, null);
    }

    /**
     * Sends the same scan action and sentence as the non-list scan branch, but without
     * module_name; mListener must already be set by processSuiviCase.
     */
    public void openScanner() {
        Bundle params = new Bundle();
        params.putString(VCmdSuiviManager.ACTION, LPVoiceNavigator.Action.SCAN_CODE.name());
        params.putString(VCmdSuiviManager.TEXT_TO_SAY, "Veuillez ajuster le code à bare pour le flasher correctement");
        mListener.onDoActionResult(params);
    }
}
