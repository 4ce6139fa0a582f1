/*
 * Turns a phrase spoken for one module into either a barcode-scan action or the module's own
 * action, and reports the choice to a VcEngineCallBack. processPapLR picks the action with a
 * keyword check on the text. In non-generic mode it sends a Bundle with the action, the text to
 * speak and the module name through onDoActionResult. In generic mode it sends a UILPGenericItem
 * holding the module and the action through onGenericModuleRow. The listener given to processPapLR
 * is kept in a field, so openScanner only works after processPapLR has run at least once.
 */
package fr.mivaro.lapostemobile.vcommands.mngr;

import android.os.Bundle;

import fr.mivaro.lapostemobile.vcommands.VCModulesEngine;
import fr.mivaro.lapostemobile.vcommands.model.LPModule;
import fr.mivaro.lapostemobile.vcommands.model.UILPGenericItem;
import fr.mivaro.lapostemobile.vcommands.navigator.LPVoiceNavigator;

import java.util.ArrayList;

public class VCpaplrManager {

    public static final String ACTION = "action";

    public static final String TITLE = "title";

    public static final String DESCRIPTION = "";

    public static final String TEXT_TO_SAY = "textToSay";

    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static VCpaplrManager sInstance;
    /**
     * Listener from the latest processPapLR call, reused by openScanner.
     */
    private VCModulesEngine.VcEngineCallBack mListener;

    public static VCpaplrManager getInstance() {
        if (sInstance == null) {
            sInstance = new VCpaplrManager();
        }
        return sInstance;
    }

    public void processPapLR(LPModule module, boolean generic, String textToAnalyze, VCModulesEngine.VcEngineCallBack listener){
        mListener = listener;
        Bundle bundle = new Bundle();
        bundle.putString("module_name", module.getName());
        // Matching uses case-sensitive substring tests, so "scanner le colis" contains "scan" and
        // picks SCAN_CODE, while "Scan" with a capital letter falls to the module's own action.
        if (textToAnalyze.contains("flash") || textToAnalyze.contains("scan")
                || textToAnalyze.contains("prendre une photo")
                || textToAnalyze.contains("prendre en photo")
                || textToAnalyze.contains("prendre la photo") || textToAnalyze.contains("prendre photo")) {

            // Non-generic mode fills the bundle that already holds module_name and hands it over
            // with a fixed scan prompt.
            if (!generic) {
                bundle.putString(ACTION, LPVoiceNavigator.Action.SCAN_CODE.name());
                bundle.putString(TEXT_TO_SAY, "Veuillez ajuster le code \u00e0 barre pour le flasher correctement");
                mListener.onDoActionResult(bundle);
            } else {

                // Generic mode gives the listener only the item; the bundle built above is not
                // passed on.
                ArrayList<UILPGenericItem> items = new ArrayList<>();

                UILPGenericItem item = new UILPGenericItem();
                item.setModule(module);
                item.setAction(LPVoiceNavigator.Action.SCAN_CODE.name());
                items.add(item);

                mListener.onGenericModuleRow(item);
            }
        } else {

            // For any other phrase the module's own action is used, and the module's voice text is
            // what gets spoken.
            if (!generic) {
                bundle.putString(ACTION, LPVoiceNavigator.Action.PAPLR.name());
                bundle.putString(TEXT_TO_SAY, module.getVoice());
                mListener.onDoActionResult(bundle);
            } else {

                ArrayList<UILPGenericItem> items = new ArrayList<>();

                UILPGenericItem item = new UILPGenericItem();
                item.setModule(module);
                item.setAction(LPVoiceNavigator.Action.PAPLR.name());
                mListener.onGenericModuleRow(item);
            }
        }
    }

    /**
     * Sends a scan action with its prompt to the stored listener. This bundle carries no
     * module_name, unlike the one built in processPapLR.
     */
    public void openScanner() {
        Bundle bundle = new Bundle();
        bundle.putString(ACTION, LPVoiceNavigator.Action.SCAN_CODE.name());
        bundle.putString(TEXT_TO_SAY, "Veuillez ajuster le code \u00e0 bare pour le flasher correctement");
        mListener.onDoActionResult(bundle);
    }
}
