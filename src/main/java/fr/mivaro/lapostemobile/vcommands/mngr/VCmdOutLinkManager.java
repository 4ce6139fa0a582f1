/*
 * Maps a query to one external web page, either as a suggestion row or by asking the callback to
 * open it at once. getDescriptionLabel and getLink test the same phrases in the same order, so a
 * row's label always matches its URL, and a query matching none of them gets the general mobile
 * site.
 */
package fr.mivaro.lapostemobile.vcommands.mngr;

import fr.mivaro.lapostemobile.vcommands.VCModulesEngine;
import fr.mivaro.lapostemobile.vcommands.model.LPModule;
import fr.mivaro.lapostemobile.vcommands.model.UIOutLinkItem;
import fr.mivaro.lapostemobile.vcommands.navigator.LPVoiceNavigator;

import java.util.ArrayList;
import java.util.List;

public class VCmdOutLinkManager {
    /**
     * The three target URLs that getLink chooses among.
     */
    private static String sLink_affranchir = "https://boutique.mivaro.fr/affranchissement-a-domicile/colissimo-en-ligne#xtor=CS1-2002-[part]-[affranchir-en-colissimo]-[navigation]-[accueil_particuliers]";
    private static String sLink_laposte = "http://m.mivaro.fr";
    private static String sLink_mtel = "https://m.mivaro.fr/mon-timbre-en-ligne";

    private static VCmdOutLinkManager sInstance;

    /**
     * Set on each processOutLinkCase call and used by openSite, so that call must come first.
     */
    private VCModulesEngine.VcEngineCallBack mListener;

    public static VCmdOutLinkManager getInstance(){

        if(sInstance == null){
            sInstance = new VCmdOutLinkManager();
        }
        return sInstance;
    }

    public void processOutLinkCase(LPModule module, boolean isList, String query , VCModulesEngine.VcEngineCallBack listener) {
        this.mListener = listener;

        if(isList)
        {
            List<UIOutLinkItem> outLinkItemList = new ArrayList<>();
            UIOutLinkItem outLinkItem = new UIOutLinkItem();
            outLinkItem.setOutlinkModule(module);
            outLinkItem.setDescription(getDescriptionLabel(query));
            outLinkItem.setUrl(getLink(query));
            outLinkItem.setAction(LPVoiceNavigator.Action.OUTLINK.name());
            outLinkItemList.add(outLinkItem);
            listener.didReceiveOutLinkItems(outLinkItemList);
        }else{
            String link = getLink(query);
            openSite(link);
        }
    }

    public void openSite(String link){
        mListener.openSite(link);
    }

    private String getDescriptionLabel(String query) {

        String description = "Accéder au site Mobile";
        // Phrase tests are case-sensitive substring checks. The timbre-en-ligne phrases are tested
        // first, so a query that matches both groups gets that label.
        if(query.contains("mon timbre en ligne") || query.contains("mtel")){
            description = "Mon timbre en ligne";
        }else if(query.contains("affranchir à domicile") || query.contains("envoyer un colissimo") || query.contains("affranchir un colissimo") || query.contains("envoyer un colis")){
            description = "Affranchissement à domicile";
        }
        return description;
    }

    private String getLink(String query) {
        String link = sLink_laposte;
        // Example: "envoyer un colis demain" matches no timbre phrase but contains "envoyer un
        // colis", so the home-postage URL is returned.
        if(query.contains("mon timbre en ligne") || query.contains("mtel")){
            link = sLink_mtel;
        }else if(query.contains("affranchir à domicile") || query.contains("envoyer un colissimo") || query.contains("affranchir un colissimo") || query.contains("envoyer un colis")){
            link = sLink_affranchir;
        }
        return link;
    }
}
