/*
 * Reads partner and platform lists from a JSON object held since construction and builds
 * LPConfigData for three environment modes. Each load method calls getAllPartners and
 * getAllPlatforms with one environment code. Those methods fetch the top-level "partner" and
 * "plateforme" objects and pass them to private converters that filter by environment. Development
 * keeps each partner's rct value and every platform key not containing prod. Production keeps the
 * prod partner value and only the prod and prod_web platform keys. The mixed mode pairs
 * development partners with production platforms.
 */
package fr.mivaro.lapostemobile.config.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import fr.mivaro.lapostemobile.config.base.ILPConfigParser;
import fr.mivaro.lapostemobile.config.model.Partners;
import fr.mivaro.lapostemobile.config.model.Platforms;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * responsable par la récuperation de la liste des  plateforme, partenaire et serveur.
 * </p>
 */
public class LPConfigParser implements ILPConfigParser<LPConfigData> {

    private JsonObject mConfigData;

    LPConfigParser(JsonObject config) {
        this.mConfigData = config;
    }

    /**
     * @param type {@link ILPConfigParser.EnvironmentType}
     * @return list of platforms for the environment
     */
    @Override
    synchronized public List<Platforms> getAllPlatforms(int type) {
        // Gson's get returns null for a missing key, so a file without plateforme throws
        // NullPointerException here; both list methods lock on the parser instance.
        JsonObject platformsJson = mConfigData.get(CONFIG_PLATFORMS_KEY).getAsJsonObject();

        return platformsFromJson(platformsJson, type);
    }

    @Override
    synchronized public List<Partners> getAllPartners(int type) {
        JsonObject partnersJson = mConfigData.get(CONFIG_PARTNERS_KEY).getAsJsonObject();

        return partnersFromJson(partnersJson, type);
    }

    @Override
    public LPConfigData loadDevelopmentConfig() {
        LPConfigData configData = new LPConfigData();
        configData.setPartners(getAllPartners(CONFIG_ENV_DEV));
        configData.setPlatforms(getAllPlatforms(CONFIG_ENV_DEV));

        return configData;
    }

    @Override
    public LPConfigData loadProductionWithDevId() {

        LPConfigData configData = new LPConfigData();
        configData.setPartners(getAllPartners(CONFIG_ENV_DEV));
        configData.setPlatforms(getAllPlatforms(CONFIG_ENV_PROD));

        return configData;
    }

    @Override
    public LPConfigData loadProductionConfig() {

        LPConfigData configData = new LPConfigData();
        configData.setPartners(getAllPartners(CONFIG_ENV_PROD));
        configData.setPlatforms(getAllPlatforms(CONFIG_ENV_PROD));

        return configData;
    }

    private List<Platforms> platformsFromJson(JsonObject json, @EnvironmentType int env_type) {
        List<Platforms> platforms = new ArrayList<>();

        for (Map.Entry<String, JsonElement> platform : json.entrySet()) {
            switch (env_type) {
                case CONFIG_ENV_DEV:
                    LinkedHashMap<String, String> devEnvPlatform = new LinkedHashMap<>();

                    for (Map.Entry<String, JsonElement> platfkey : platform.getValue().getAsJsonObject().entrySet()) {
                        // A case-sensitive substring test, so keys such as prod_web or preprod are
                        // dropped too, while PROD would be kept; values must be JSON primitives or
                        // getAsString throws, and LinkedHashMap keeps the file's key order.
                        if (!platfkey.getKey().contains("prod")) {
                            devEnvPlatform.put(platfkey.getKey(), platfkey.getValue().getAsString());
                        }
                    }

                    platforms.add(new Platforms(platform.getKey(), devEnvPlatform));

                    break;
                case ILPConfigParser.CONFIG_ENV_PROD_DEV_ID:
                case CONFIG_ENV_PROD:
                    LinkedHashMap<String, String> prodEnvPlatform = new LinkedHashMap<>();

                    for (Map.Entry<String, JsonElement> platfkey : platform.getValue().getAsJsonObject().entrySet()) {
                        // An exact, case-insensitive match, unlike the development branch: keys
                        // rct, prod and prod_web give a map holding only prod and prod_web. A
                        // platform with neither key is still added, with an empty map.
                        if (platfkey.getKey().equalsIgnoreCase(CONFIG_PROD_KEY) || (platfkey.getKey().equalsIgnoreCase("prod_web"))) {
                            prodEnvPlatform.put(platfkey.getKey(), platfkey.getValue().getAsString());
                        }
                    }

                    platforms.add(new Platforms(platform.getKey(), prodEnvPlatform));

                    break;
            }
        }

        return platforms;
    }

    private List<Partners> partnersFromJson(JsonObject json, @EnvironmentType int env_type) {
        List<Partners> partners = new ArrayList<>();
        for (Map.Entry<String, JsonElement> partner : json.entrySet()) {
            Partners partnerKey = new Partners(partner.getKey());

            switch (env_type) {
                case CONFIG_ENV_DEV:
                    // Each partner entry must be an object with an rct member, or prod for code 2;
                    // a missing member makes get return null, and getAsString then throws
                    // NullPointerException.
                    partnerKey.setValue(partner.getValue().getAsJsonObject().get(CONFIG_DEV_KEY).getAsString());
                    break;
                case CONFIG_ENV_PROD_DEV_ID:
                    partnerKey.setValue(partner.getValue().getAsJsonObject().get(CONFIG_DEV_KEY).getAsString());
                    break;
                case CONFIG_ENV_PROD:
                    partnerKey.setValue(partner.getValue().getAsJsonObject().get(CONFIG_PROD_KEY).getAsString());
                    break;
                default:
                    // An unknown code still adds each partner with an empty value, whereas
                    // platformsFromJson has no default case and returns an empty list for such a
                    // code.
                    partnerKey.setValue("");
            }

            partners.add(partnerKey);
        }

        return partners;
    }
}
