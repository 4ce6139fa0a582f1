/*
 * Declares the contract for reading the app's configuration, with three kinds of members: string
 * key constants, the generic getBoolean and getString lookups by key, and many named getters that
 * return hosts, URLs, identifiers and keys. A few members change stored state rather than read it:
 * setSelectedEnvironment and the configure methods. No behaviour is defined here, so each
 * implementation decides where values come from and how the named getters relate to the keyed
 * lookups.
 */
package fr.mivaro.lapostemobile.config.iface;

public interface ILPConfigProvider {

    /**
     * Each constant's value is the literal key string, so changing a value changes the key callers
     * pass, while renaming the constant only changes source references.
     */
    String OKAPI_KEY = "okapi_key";
    String BASE_URL_MCV3= "base_url_mcv3";
    String MCV3_CLIENT_ID = "mcv3_client_id";
    String MASCADIA_HOST = "mascadia_host";

    String CCU_HOST = "ccu_host";

    String CCUV2_CCMU_HOST = "ccuv2_ccmu_host";
    String CCUV2_CCU_BASE_HOST = "ccuv2_ccu_base_host";
    String LEGACY_BASE_URL = "legacy_base_url";
    /**
     * This value is camelCase, unlike the snake_case of its neighbours; keep that exact spelling
     * wherever keys are compared as strings.
     */
    String BASE_SITE_ID = "baseSiteId";
    String CCMU_HOST = "ccmu_host";
    String SUIVI_BASE_HOST = "suivi_base_host";
    String GOOGLE_PLACES_API_KEY = "google_places_api_key";

    String HELP_URL ="help_url";
    String HELP_USER_CERTIF ="help_user_certif";
    String HELP_USER_PROFIL ="help_user_profil";

    String ATTAG_SITE_ID ="attag_site_id";

    String ACCENGAGE_PRIVATE_KEY = "acc_private_key";
    String ACCENGAGE_PARTNER_ID = "acc_partner_id";

    // BFF MCV3 Colis phoenix
    String BFF_COLIS_BASE_URL = "bff_colis_base_url";

    // BFF MCV3 Boutique phoenix
    String BFF_BOUTIQUE_BASE_URL = "bff_boutique_base_url";

    boolean getBoolean(String key);

    String getString(String key);

    String getOkApiUrl();

    boolean isUseCCMU();
    boolean isSelectedEnvironmentChanged(int environment);
    int getProxyPort();
    String getProxyHostName();
    int getSelectedEnvironment();
    /**
     * Pairs with getSelectedEnvironment; the int passed here carries no annotation, so nothing at
     * compile time ties it to a defined environment code.
     */
    void setSelectedEnvironment(int newEnvironment);
    void configureCheckCGU(boolean value);
    String getCGU_STATUS();
    String getMultiTransporterApiKey();
    String getMcv3ClientId();
    String getBaseUrlMcv3();
    String getLegacyBaseURL();
    String getBaseSiteId();
    String getCCU_HOST();
    void configureCcuClientId(String clientId);
    String getCCU_ClientID();
    void configureUseCCMU(boolean useCCMUOption);
    String getCCMU_HOST();
    String getCcuSynchro();
    String getLoginUrl();
    String getPaplrActivation();
    String getCCuv2CCMUURL();
    String getCCU_V2_URL();
    String getSuiviHost();
    String getHelpUrlFromPref();
    String getHelpUserCertifFromPref();
    String getHelpUserProfilFromPref();
    String getATTAG_SITE_ID();
    String getACCENGAGE_PARTNER_ID();
    String getACCENGAGE_PRIVATE_KEY();
    String getGooglePlacesApiKey();
    String getUpdateDeliveryUrl();
    String getpaymentUrl();

    String getBFFBoutiqueBaseURL();
    String getBFFColisBaseURL();

    String getOkapiKey();

    String getMultiTransporterBackendUrl();
    String getSignInUrl();

    String getPickupPudoBackendUrl();

    String getMASCADIA_HOST();

    String getPncDownloadFile();

    String getCCMU_REDIRECT_URI();
}
