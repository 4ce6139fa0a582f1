/*
 * Routes a recognized speech transcript to the feature handlers of the voice-command screen.
 * processResultWords lowercases the text and may prefix "suivi " or "bureau " when the text looks
 * like a tracking code or a city. It then scores every configured module with
 * extractLanguageModelFromResult and trims weak matches with removeUnneededModule. It reports a
 * summary through the callback, logs page tracking, and hands each kept module to manageModules,
 * which calls a manager singleton or the generic handler. The shared singleton holds the module
 * list, city list and callback, which are filled through setModules, setVilles and
 * setVCMEngineCallbacks; the static helpers read the same module list.
 */
package fr.mivaro.lapostemobile.vcommands;

import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;

import fr.mivaro.lapostemobile.vcommands.mngr.VCLocalisationManager;
import fr.mivaro.lapostemobile.vcommands.mngr.VCSpeechManager;
import fr.mivaro.lapostemobile.vcommands.mngr.VCmdAccountManager;
import fr.mivaro.lapostemobile.vcommands.mngr.VCmdMCMCartManager;
import fr.mivaro.lapostemobile.vcommands.mngr.VCmdMCMManager;
import fr.mivaro.lapostemobile.vcommands.mngr.VCmdOrderManager;
import fr.mivaro.lapostemobile.vcommands.mngr.VCmdOutLinkManager;
import fr.mivaro.lapostemobile.vcommands.mngr.VCmdReexManager;
import fr.mivaro.lapostemobile.vcommands.mngr.VCmdSuiviManager;
import fr.mivaro.lapostemobile.vcommands.mngr.VCpaplrManager;
import fr.mivaro.lapostemobile.vcommands.model.LPKeyword;
import fr.mivaro.lapostemobile.vcommands.model.LPModule;
import fr.mivaro.lapostemobile.vcommands.model.LPVille;
import fr.mivaro.lapostemobile.vcommands.model.ReplaceKey;
import fr.mivaro.lapostemobile.vcommands.model.UIAccountItem;
import fr.mivaro.lapostemobile.vcommands.model.UILPGenericItem;
import fr.mivaro.lapostemobile.vcommands.model.UILocalisationItem;
import fr.mivaro.lapostemobile.vcommands.model.UIMCMCartItem;
import fr.mivaro.lapostemobile.vcommands.model.UIMCMItem;
import fr.mivaro.lapostemobile.vcommands.model.UIOrderItem;
import fr.mivaro.lapostemobile.vcommands.model.UIOutLinkItem;
import fr.mivaro.lapostemobile.vcommands.model.UIReexItem;
import fr.mivaro.lapostemobile.vcommands.model.UISuiviItem;
import fr.mivaro.lapostemobile.vcommands.navigator.LPVoiceNavigator;
import fr.mivaro.lapostemobile.vcommands.presenter.IVoiceRecognitionPresenter;
import fr.mivaro.lapostemobile.vcommands.tracker.VCTrackerManager;
import fr.mivaro.lapostemobile.api.query.MCMProductQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Main engine for voice commands
 */
public class VCModulesEngine {

    /**
     * Single shared engine, created lazily on the first getInstance call and then returned on
     * every later call.
     */
    private static VCModulesEngine sInstance;
    /**
     * Candidate modules scored against every transcript; setModules replaces the whole list.
     * wordToNumbers reads its replacement keys from the element at index 0 only.
     */
    private List<LPModule> modules = new ArrayList<>();
    /**
     * City list passed to the localisation checks and handler; it stays null until setVilles is
     * called.
     */
    private List<LPVille> villes;

    /**
     * Module names compared with LPModule.getName() in manageModules; SUIVI_ENVOI is also used to
     * suppress the single-result voice message.
     */
    private static final String OUT_LINK = "out_link";
    private static final String SUIVI_ENVOI = "suivi_envoi";
    private static final String LOCALISER_MAP = "localiser_map";
    private static final String LA_BOUTIQUE = "la_boutique";
    private static final String LA_BOUTIQUE_PANIER = "la_boutique//panier";
    private static final String REEX = "reexpedier";
    private static final String COMPTE_IDENTIFIANT = "compte_identifiant";
    private static final String MY_ORDER = "my_order";
    private static final String PAPLR = "paplr";


    private VCModulesEngine() {
    }

    public static VCModulesEngine getInstance() {
        if (sInstance == null)
            sInstance = new VCModulesEngine();
        return sInstance;
    }

    /**
     * Output side of the engine: the managers receive this callback and report lists, errors,
     * navigation requests and speech text through it.
     */
    public interface VcEngineCallBack {
        void onNoResult(String s);

        void onResult(String s);

        void textToSpeech(String text);

        void didReceiveSuiviItems(List<UISuiviItem> items);

        void onSuiviSearchError(String message);

        void onDoActionResult(Bundle b);

        void openMCMCartModule();

        void openMCMModule(MCMProductQuery query, String tag, boolean displayFilter);

        void openSite(String url);

        void didReceiveAccountItems(List<UIAccountItem> uiAccountItems);

        void didReceiveMCMItems(List<UIMCMItem> uiMcmItems);

        void didReceiveOrderItems(List<UIOrderItem> uiOrderItems);

        void didReceiveMCMCartItems(List<UIMCMCartItem> uiOrderItems);

        void openConnection(String login);

        void openConnection(String login, String url);

        void openReex();

        void didReceiveReexItems(List<UIReexItem> uiReexItems);

        void didReceiveOutLinkItems(List<UIOutLinkItem> uiOutlinkItems);

        void didReceiveLocatorItem(UILocalisationItem item);

        void openMyLogin();

        void onGenericModuleAction(LPModule module);

        void onGenericModuleRow(UILPGenericItem item);

    }

    /**
     * When null, processResultWords skips its summary messages, but the same reference is still
     * handed to every handler in manageModules.
     */
    private VcEngineCallBack vcEngineCallBack;

    public List<LPModule> getModules() {
        return modules;
    }

    public void setModules(List<LPModule> modules) {
        this.modules = modules;
    }

    public void setVCMEngineCallbacks(VcEngineCallBack back) {
        this.vcEngineCallBack = back;
    }

    /**
     * Applies each replace key of the first module in list order, lowercasing before every pass.
     * replaceAll treats getWord() as a regular expression. For example, a key mapping "deux" to
     * "2" turns "Colis Deux" into "colis 2".
     */
    public static String wordToNumbers(String searchTxt) {
        String result = searchTxt;
        for (ReplaceKey key : getInstance().getModules().get(0).getDatakey().getReplaceKeys()) {
            result = result.toLowerCase().replaceAll(key.getWord(), key.getReplace());
        }
        return result;
    }

    /**
     * Works in place on the caller's array: any element that contains any keyword of any module,
     * even as a substring, becomes a single space. The elements are then joined with no separator.
     * For example, ["suivi", "1a2b"] with keyword "suivi" gives " 1a2b".
     */
    public static String deleteKeyWords(String[] tabSearchTxt) {
        for (LPModule module : getInstance().getModules()) {
            for (LPKeyword lpKeyword : module.getKeywords()) {
                for (int i = 0; i < tabSearchTxt.length; i++) {
                    if (tabSearchTxt[i].contains(lpKeyword.getWord()))
                        tabSearchTxt[i] = " ";
                }
            }
        }
        StringBuilder tmp = new StringBuilder();
        for (String aTabSearchTxt : tabSearchTxt) {
            tmp.append(aTabSearchTxt);
        }
        return tmp.toString();
    }

    /**
     * plusieurs is true when more than one module survived filtering; it is passed on so that
     * handlers can choose between building list rows and acting directly.
     */
    private void manageModules(List<LPModule> modules, String UserSpeechTxt, boolean plusieurs, IVoiceRecognitionPresenter presenter, boolean isSpeak, Context context) {
        //A optimiser
        for (LPModule module : modules) {
            // Only PAPLR and unknown modules fall through to the generic handling
            switch (module.getName()) {
                case SUIVI_ENVOI:
                    doSwitchSuivi(isSpeak, module, plusieurs, UserSpeechTxt, presenter, vcEngineCallBack);
                    continue;
                case LOCALISER_MAP:
                    // The GPS state is read at dispatch time from the system LocationManager, so
                    // the localisation handler sees the current provider setting.
                    LocationManager locManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                    boolean isGPSEnabled = locManager
                            .isProviderEnabled(LocationManager.GPS_PROVIDER);
                    doSwitchLocalisation(isGPSEnabled, module, plusieurs, villes, UserSpeechTxt, vcEngineCallBack);
                    continue;
                case LA_BOUTIQUE: {
                    doSwitchMCM(isSpeak, module, plusieurs, UserSpeechTxt, presenter, vcEngineCallBack);
                    continue;
                }
                case LA_BOUTIQUE_PANIER: {
                    doSwitchMCMCart(isSpeak, module, plusieurs, UserSpeechTxt, presenter, vcEngineCallBack);
                    continue;
                }
                case MY_ORDER:
                    doSwitchOrder(isSpeak, module, plusieurs, UserSpeechTxt, presenter, vcEngineCallBack);
                    continue;

                case OUT_LINK:
                    doSwitchOutLink(module, plusieurs, UserSpeechTxt, vcEngineCallBack);
                    continue;
                case COMPTE_IDENTIFIANT:
                    doSwitchAccount(isSpeak, module, plusieurs, presenter, vcEngineCallBack);
                    continue;
                case REEX:
                    doSwitchReex(module, plusieurs, vcEngineCallBack);
                    continue;
                // Unlike the other named cases, this one uses break, so PAPLR modules also reach
                // the generic check below.
                case PAPLR: {
                    doSwitchPapLR(module, plusieurs, UserSpeechTxt, vcEngineCallBack);
                    break;
                }
            }
            // Modules flagged as submodules get no generic row or action.
            if (!module.getSubmodule()) {
                doSwitchGenericModule(module, plusieurs, vcEngineCallBack);
            }
        }
    }

    private void doSwitchPapLR(LPModule module, boolean plusieurs, String producttxt, VcEngineCallBack vcEngineCallBack) {
        VCpaplrManager.getInstance().processPapLR(module, plusieurs, producttxt, vcEngineCallBack);
    }

    /**
     * With several results, it emits a list row whose action is the GENERIC navigator action so
     * that the user can pick it. With one result, it asks the callback to run the module's action
     * at once.
     */
    private void doSwitchGenericModule(LPModule module, boolean plusieurs, VcEngineCallBack vcEngineCallBack) {
        if (plusieurs) {
            UILPGenericItem item = new UILPGenericItem();
            item.setModule(module);
            item.setAction(LPVoiceNavigator.Action.GENERIC.name());
            vcEngineCallBack.onGenericModuleRow(item);
        } else
            vcEngineCallBack.onGenericModuleAction(module);
    }

    private void doSwitchOutLink(LPModule module, boolean plusieurs, String UserSpeechTxt, VcEngineCallBack vcEngineCallBack) {
        VCmdOutLinkManager.getInstance().processOutLinkCase(module, plusieurs, UserSpeechTxt, vcEngineCallBack);
    }

    private void doSwitchReex(LPModule module, boolean plusieurs, VcEngineCallBack vcEngineCallBack) {
        VCmdReexManager.getInstance().processReexCase(module, plusieurs, vcEngineCallBack);

    }

    private void doSwitchLocalisation(boolean isGpsEnable, LPModule module, boolean plusieurs, List<LPVille> villes, String UserSpeechTxt, VcEngineCallBack vcEngineCallBack) {
        VCLocalisationManager.getInstance().processLocalisation(isGpsEnable, module, UserSpeechTxt, villes, plusieurs, vcEngineCallBack);
    }

    private void doSwitchAccount(boolean isSpeak, LPModule module, boolean plusieurs, IVoiceRecognitionPresenter presenter, VcEngineCallBack vcEngineCallBack) {
        VCmdAccountManager.getInstance().processAccountCase(isSpeak, module, plusieurs, presenter, vcEngineCallBack);
    }

    private void doSwitchOrder(boolean isSpeak, LPModule module, boolean plusieurs, String UserSpeechTxt, IVoiceRecognitionPresenter presenter, VcEngineCallBack vcEngineCallBack) {
        VCmdOrderManager.getInstance().processOrderCase(isSpeak, module, plusieurs, UserSpeechTxt, presenter, vcEngineCallBack);
    }

    private void doSwitchSuivi(boolean isSpeak, LPModule module, boolean plusieurs, String s, IVoiceRecognitionPresenter presenter, VcEngineCallBack vcEngineCallBack) {
        VCmdSuiviManager.getInstance().processSuiviCase(isSpeak, module, plusieurs, s, presenter, vcEngineCallBack);
    }

    private void doSwitchMCM(boolean isSpeak, LPModule module, boolean plusieurs, String UserSpeechTxt, IVoiceRecognitionPresenter presenter, VcEngineCallBack vcEngineCallBack) {
        VCmdMCMManager.getInstance().processMCMCase(isSpeak, module, plusieurs, presenter, UserSpeechTxt, vcEngineCallBack);
    }

    private void doSwitchMCMCart(boolean isSpeak, LPModule module, boolean plusieurs, String UserSpeechTxt, IVoiceRecognitionPresenter presenter, VcEngineCallBack vcEngineCallBack) {
        VCmdMCMCartManager.getInstance().processMCMCartCase(isSpeak, module, plusieurs, UserSpeechTxt, presenter, vcEngineCallBack);
    }

    /**
     * resultTxt must be non-null because it is lowercased first. module_info is appended to the
     * tracking label of each matched module.
     */
    public void processResultWords(IVoiceRecognitionPresenter presenter, Context context, String resultTxt, String module_info, boolean isSpeak) {
        String lowerCaseResultTxt = resultTxt.toLowerCase();
        //todo constant
        String isSuiviCode = VCmdSuiviManager.isValidSuiviCode(lowerCaseResultTxt);
        String isCodeVille = VCLocalisationManager.getInstance().isValidPostalCodeCity(lowerCaseResultTxt);
        String isVille = VCLocalisationManager.getInstance().isValidVille(villes, lowerCaseResultTxt);
        // Texts that mention "renouvel" or "command" are never prefixed. Otherwise a tracking code
        // takes precedence over a city match. For example, a bare postal code that isCodeVille
        // accepts becomes "bureau <code>", which steers scoring toward the office-locator module.
        if (!lowerCaseResultTxt.contains("renouvel") && !lowerCaseResultTxt.contains("command")) {
            if (!TextUtils.isEmpty(isSuiviCode)) {
                lowerCaseResultTxt = "suivi " + lowerCaseResultTxt;
            } else if (!TextUtils.isEmpty(isCodeVille) || !TextUtils.isEmpty(isVille)) {
                lowerCaseResultTxt = "bureau " + lowerCaseResultTxt;
            }
        }

        List<LPModule> modules = extractLanguageModelFromResult(lowerCaseResultTxt);
        modules = removeUnneededModule(modules);
        // Zero modules sends the rewritten text to onNoResult. Several modules speak and show a
        // fixed sentence. A single module shows its voice text, except for parcel tracking, which
        // gets no message here.
        if (this.vcEngineCallBack != null) {
            if (modules.size() == 0)
                this.vcEngineCallBack.onNoResult(lowerCaseResultTxt);
            else if (modules.size() > 1) {
                VCSpeechManager.getInstance(context).speakTTS(isSpeak, "Voici le résultat de votre recherche");
                this.vcEngineCallBack.onResult("Voici le résultat de votre recherche");
            } else if (!SUIVI_ENVOI.equals(modules.get(0).getName()))
                this.vcEngineCallBack.onResult(modules.get(0).getVoice());
        }
        for (LPModule module : modules) {
            int page_tracking;
            // A page value that is not empty is parsed as an int, so text that is not numeric
            // throws NumberFormatException. An empty page maps to -1 and skips tracking. The label
            // replaces spaces with underscores, so "suivi 1234" with module_info "_x" becomes
            // "suivi_1234_x".
            if (!TextUtils.isEmpty(module.getPage())) {
                page_tracking = Integer.parseInt(module.getPage());
            } else {
                page_tracking = -1;
            }
            if (page_tracking != -1) {
                VCTrackerManager.getInstance(context).searchTracking(page_tracking, lowerCaseResultTxt.replace(" ", "_") + module_info);
            }
        }

        // Dispatch runs after the summary and tracking, on the filtered list and the rewritten
        // text rather than the raw transcript.
        manageModules(modules, lowerCaseResultTxt, modules.size() > 1, presenter, isSpeak, context);
    }

    /**
     * Always returns a new list, empty for empty input. The first module is kept as the reference.
     * A later module is kept only if its weight is strictly greater than half of the reference
     * weight. For example, weights 10, 6, 5, 2 give a threshold of 5 and keep 10 and 6; 5 is
     * dropped because it is not strictly greater.
     */
    public List<LPModule> removeUnneededModule(List<LPModule> listmodules) {
        List<LPModule> retour = new ArrayList<>();
        if (!listmodules.isEmpty()) {
            retour.add(listmodules.get(0));

            double referentiel = listmodules.get(0).getWeight();
            referentiel /= 2;
            if (listmodules.size() >= 2) {
                for (int i = 1; i < listmodules.size(); i++) {
                    if (listmodules.get(i).getWeight() > referentiel)
                        retour.add(listmodules.get(i));
                }
            }
        }
        return retour;
    }

    /**
     * Keeps only the modules whose getModuleWeight for this string is positive, then orders them
     * by LPModule's own compareTo. removeUnneededModule relies on the first element after this
     * sort as its reference.
     */
    public List<LPModule> extractLanguageModelFromResult(String originalString) {
        List<LPModule> listModules = new ArrayList<>();
        for (LPModule module : modules) {
            if (module.getModuleWeight(originalString) > 0)
                listModules.add(module);
        }
        Collections.sort(listModules);
        return listModules;
    }

    /**
     * Replaces the city list used by isValidVille and by the localisation handler on later calls.
     */
    public void setVilles(List<LPVille> villes) {
        this.villes = villes;
    }
}
