/*
 * Turns a location voice command into either a result Bundle for direct navigation or a
 * UILocalisationItem for display, and sends it to the VcEngineCallBack passed in.
 * processLocalisation first pulls a postal code and a city out of the command through
 * isValidPostalCodeCity and isValidVille. It then branches on GPS state, on whether either value
 * was found, and on showItems. The listener is stored in the singleton on each call before being
 * used.
 */
package fr.mivaro.lapostemobile.vcommands.mngr;

import android.os.Bundle;
import android.text.TextUtils;

import fr.mivaro.lapostemobile.vcommands.VCModulesEngine;
import fr.mivaro.lapostemobile.vcommands.model.LPModule;
import fr.mivaro.lapostemobile.vcommands.model.LPVille;
import fr.mivaro.lapostemobile.vcommands.model.UILocalisationItem;
import fr.mivaro.lapostemobile.vcommands.navigator.LPVoiceNavigator;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VCLocalisationManager {
    public static final String DESCRIPTION = "";
    /**
     * Bundle keys read by whoever receives onDoActionResult.
     */
    public static final String TITLE = "title";
    public static final String CODE_POSTAL = "zipcode";
    public static final String VILLE = "ville";
    public static final String ACTION = "action";
    public static final String TEXT_TO_SAY = "textToSay";

    private static VCLocalisationManager sInstance;

    private VCModulesEngine.VcEngineCallBack mListener;

    public static VCLocalisationManager getInstance() {
        if (sInstance == null) {
            sInstance = new VCLocalisationManager();
        }
        return sInstance;
    }

    /**
     * Returns the last substring that looks like a postal code once the command is normalised, or
     * null when there is none. The regex accepts a two-character prefix of 00 to 95, or 2a or 2b,
     * followed by three digits.
     */
    public String isValidPostalCodeCity(String command) {
        String postalCodeCityRegex = "(([0-8][0-9])|(9[0-5])|(2[ab]))[0-9]{3}";
        String postalCodeCity = null;
        // Spaces, hyphens and à are removed or replaced before number words are converted, so
        // spoken digit groups become one run. For example, 75 001 ou 69 002 becomes 75001ou69002.
        String words = command.replaceAll(" ", "");
        words = words.replaceAll("à", "a");
        words = words.replaceAll("-", "");
        words = VCModulesEngine.wordToNumbers(words);

        Pattern postalCodeCityPattern = Pattern.compile(postalCodeCityRegex);
        Matcher postalCodeCityMatcher = postalCodeCityPattern.matcher(words);
        // Each find moves past the previous match, so the loop keeps the last one. For
        // 75001ou69002 the result is 69002.
        while (postalCodeCityMatcher.find()) {
            postalCodeCity = words.substring(postalCodeCityMatcher.start(), postalCodeCityMatcher.end());
        }
        return postalCodeCity;
    }

    public void processLocalisation(boolean isGPSEnabled, LPModule module, String command, List<LPVille> LPVilleList, boolean showItems, VCModulesEngine.VcEngineCallBack listener) {
        mListener = listener;
        Bundle bundle = new Bundle();
        // Every call puts module_name in the bundle, but the bundle is delivered only on the
        // onDoActionResult paths.
        bundle.putString("module_name", module.getName());

        String postalCode = isValidPostalCodeCity(command);
        String ville = isValidVille(LPVilleList, command);

        // With GPS off, any postal code or city that was found is ignored and only the settings
        // prompt is sent.
        if (isGPSEnabled) {
            if (TextUtils.isEmpty(postalCode) && TextUtils.isEmpty(ville)) {

                // This is a case-sensitive substring test, so it also matches "mes bureaux".
                if (command.contains("mes bureau")) {
                    if (!showItems) {
                        bundle.putString(ACTION, LPVoiceNavigator.Action.BUREAUX_FAV.name());
                        bundle.putString(TEXT_TO_SAY, "Voici la liste de vos bureaux de poste favoris");
                        mListener.onDoActionResult(bundle);
                    } else {
                        UILocalisationItem item = new UILocalisationItem();
                        item.setLocalisationModule(module);
                        item.setAction(LPVoiceNavigator.Action.BUREAUX_FAV.name());
                        item.setTextToSay(module.getVoice());
                        mListener.didReceiveLocatorItem(item);
                    }
                } else {
                    // Nothing was recognised and the command does not ask for favourites, so a
                    // LOCALIZE_POSTCODE item is sent without a zip code or city.
                    UILocalisationItem item = new UILocalisationItem();
                    item.setLocalisationModule(module);
                    item.setAction(LPVoiceNavigator.Action.LOCALIZE_POSTCODE.name());
                    item.setTextToSay(module.getVoice());
                    mListener.didReceiveLocatorItem(item);
                }
            } else if (showItems) {
                UILocalisationItem item = new UILocalisationItem();
                item.setLocalisationModule(module);
                item.setZipCode(postalCode);
                item.setVille(ville);
                item.setAction(LPVoiceNavigator.Action.LOCALIZE_POSTCODE.name());
                item.setTextToSay(module.getVoice());
                mListener.didReceiveLocatorItem(item);
            } else {
                bundle.putString(ACTION, LPVoiceNavigator.Action.LOCALIZE_POSTCODE.name());
                // The postal code wins when both are present. A city alone is also stored under
                // the CODE_POSTAL key, so receivers read both from the same key. For example, with
                // postal code 75001 and a city found, the bundle gets 75001.
                if (!TextUtils.isEmpty(postalCode)) {
                    bundle.putString(CODE_POSTAL, postalCode);
                } else if (!TextUtils.isEmpty(ville)) {
                    bundle.putString(CODE_POSTAL, ville);
                }
                mListener.onDoActionResult(bundle);
            }
        } else {
            UILocalisationItem item = new UILocalisationItem();
            item.setDescription("Je peux vous aider à trouver des bureaux de poste. Pour cela, rendez-vous dans les réglages de votre téléphone et autorisez l'accès à votre position.");
            // This sets the title on the caller's LPModule object itself, so the changed title
            // stays on that module after this call.
            module.setTitle("Réglage Service de localisation");
            item.setLocalisationModule(module);
            item.setAction(LPVoiceNavigator.Action.LOCALIZE_POSTCODE_noGPS.name());
            item.setTextToSay("Veuillez activer votre GPS");
            mListener.didReceiveLocatorItem(item);
        }
    }

    /**
     * Returns the city of the last list entry whose name occurs in the lower-cased command, or an
     * empty string when none matches. The names themselves are compared without case conversion.
     */
    public String isValidVille(List<LPVille> LPVilleList, String command) {
        String ville = "";
        for (LPVille lpVille : LPVilleList) {
            if (command.toLowerCase().contains(lpVille.getName())) {
                ville = lpVille.getCity();
            }
        }
        return ville;
    }
}
