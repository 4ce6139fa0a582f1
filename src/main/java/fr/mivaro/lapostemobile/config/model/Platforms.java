package fr.mivaro.lapostemobile.config.model;

import fr.mivaro.lapostemobile.config.base.ILPConfigItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Modèle contenant les informations de la plateforme pour l'affichage de ces dernières
 */
public class Platforms implements ILPConfigItem {

    /**
     * Matched with contains(), so the marker may appear anywhere in the label, not only at its
     * start.
     */
    private static final String PREFIX_SHOW_FIRST = "FIRST-";

    /**
     * liste contenant les plateformes
     */
    private List<PlatformDetail> platformDetailList;

    /**
     * Nom de plateforme
     */
    private String platformName;

    /**
     * Constructeur du modéle
     * @param platformName {@link #platformName}
     * @param mapEnvPlatform mapEnvPlatform
     */
    public Platforms(String platformName, Map<String, String> mapEnvPlatform) {
        super();
        this.platformDetailList = new ArrayList<>();
        this.platformName = platformName;
        PlatformDetail detailFirst = null;
        // Entries without the marker keep the map's iteration order.
        for (Map.Entry<String, String> stringStringEntry : mapEnvPlatform.entrySet()) {
            PlatformDetail platformDetail = new PlatformDetail(stringStringEntry.getKey(), stringStringEntry.getValue());
            if(platformDetail.getEnvLabel().contains(PREFIX_SHOW_FIRST)) {
                detailFirst = platformDetail;
            } else {
                platformDetailList.add(platformDetail);
            }
        }
        // The flagged detail is inserted after the loop, so it ends up at index 0 wherever it sat
        // in the map.
        if(detailFirst != null)
            platformDetailList.add(0, detailFirst);
    }


    /**
     * Get la liste des plateformes
     * @return {@link #platformDetailList}
     */
    public List<PlatformDetail> getPlatFormDetail() {
        return platformDetailList;
    }

    /**
     * Get du nom de plateforme
     * @return {@link #platformName}
     */
    public String getLabel() {
        return platformName;
    }

}
