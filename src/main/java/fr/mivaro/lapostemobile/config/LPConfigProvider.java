/*
 * Resolves the host, id or key each service needs for the selected environment, and keeps a few
 * app switches next to it. A lookup first tries the values saved by the settings screen through
 * ConfigPreferenceHelper. It then falls back to the config data parsed by LPConfigImpl. That data
 * is cached and parsed again only when the selected environment changes. The selected environment,
 * CCU client id, CCMU switch and terms status live in a separate private preferences file. One
 * instance per process is created by initContext or get(Context), and get() throws until one of
 * them has run.
 */
package fr.mivaro.lapostemobile.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.List;

import fr.mivaro.lapostemobile.config.base.ILPConfigParser;
import fr.mivaro.lapostemobile.config.iface.ILPConfigProvider;
import fr.mivaro.lapostemobile.config.impl.LPConfigData;
import fr.mivaro.lapostemobile.config.impl.LPConfigImpl;
import fr.mivaro.lapostemobile.config.model.Partners;
import fr.mivaro.lapostemobile.config.model.PlatformDetail;
import fr.mivaro.lapostemobile.config.model.Platforms;
import fr.mivaro.lapostemobile.config.preferences.ConfigPreferenceHelper;

/**
 * The app's settings: hosts, client ids and keys of every service.
 *
 * <p>They come from the config file {@code R.raw.plateformes} (read by {@link LPConfigImpl}) for
 * the selected environment ({@link ILPConfigParser#CONFIG_ENV_DEV}, {@code _PROD_DEV_ID} or
 * {@code _PROD}, kept in the settings preferences). For each platform the first host listed for
 * that environment is used, which is also the host the settings screen proposes first. A value
 * chosen on the settings screen ({@code LPConfigSettingsActivity}, stored by
 * {@link ConfigPreferenceHelper} under the label of its field) takes precedence.</p>
 */
public class LPConfigProvider implements ILPConfigProvider {

    // Platforms (hosts) and partners (ids, keys) of the config file.
    static final String PLATFORM_MCV3 = ILPConfigParser.CONFIG_MCV3_KEY;
    static final String PLATFORM_LEGACY = ILPConfigParser.CONFIG_LEGACY;
    static final String PLATFORM_BOUTIQUE = ILPConfigParser.CONFIG_BOUTIQUE_PHOENIX;
    static final String PLATFORM_COLIS = ILPConfigParser.CONFIG_COLIS_PHOENIX;
    static final String PLATFORM_MASCADIA = ILPConfigParser.CONFIG_MASCADIA_KEY;
    static final String PLATFORM_CCU = ILPConfigParser.CONFIG_CCU_KEY;
    static final String PLATFORM_CCMU = ILPConfigParser.CONFIG_CCMU_KEY;
    /**
     * Platform labels are matched case-insensitively against the labels of the parsed platforms by
     * platformHost.
     */
    static final String PLATFORM_SUIVI = "suivi";
    static final String PLATFORM_OKAPI_API = "okapi api";
    static final String PLATFORM_PAYMENT = "payment";
    static final String PLATFORM_UPDATE_DELIVERY = "update delivery";
    static final String PLATFORM_PICKUP = "pickup pudo";
    static final String PLATFORM_MULTI_TRANSPORTER = "multitransporter";
    static final String PLATFORM_PAPLR = "paplr";
    static final String PLATFORM_HELP = "help";

    /**
     * Partner names are matched case-insensitively against the names of the parsed partners by
     * partnerValue.
     */
    static final String PARTNER_MCV3_CLIENT_ID = ILPConfigParser.CONFIG_MCV3_CLIENT_KEY;
    static final String PARTNER_OKAPI = ILPConfigParser.CONFIG_OKAPI_KEY;
    static final String PARTNER_BASE_SITE_ID = "base site id";
    static final String PARTNER_ATTAG_SITE_ID = "attag site id";
    static final String PARTNER_ACC_PRIVATE_KEY = "accengage private key";
    static final String PARTNER_ACC_PARTNER_ID = "accengage partner id";
    static final String PARTNER_GOOGLE_PLACES = "google places key";
    static final String PARTNER_MULTI_TRANSPORTER = "multitransporter key";
    static final String PARTNER_CCU_CLIENT_ID = "ccu client id";
    static final String PARTNER_CCMU_REDIRECT_URI = "ccmu redirect uri";

    // Variables kept next to the settings values.
    private static final String VARS_FILE = "lp_config_provider";
    /**
     * Keys of VARS_FILE, which is separate from the store ConfigPreferenceHelper uses for the
     * settings screen fields.
     */
    private static final String KEY_SELECTED_ENV = "selected_environment";
    private static final String KEY_CGU_STATUS = "cgu_status";
    private static final String KEY_CCU_CLIENT_ID = "ccu_client_id";
    /**
     * getBoolean also accepts this key, answering from this file rather than from the config data.
     */
    private static final String KEY_USE_CCMU = "use_ccmu";

    /** A release build starts on the production entries of the config file. */
    static final int DEFAULT_ENVIRONMENT = ILPConfigParser.CONFIG_ENV_PROD;

    /**
     * The constructor keeps the application context where one exists, so the instance can outlive
     * the screen that created it.
     */
    @SuppressLint("StaticFieldLeak")
    private static LPConfigProvider sInstance;

    private final Context context;
    private final LPConfigImpl config;
    private final SharedPreferences vars;
    /**
     * Cache of config.getConfig(loadedEnvironment); the null data makes the first data() call
     * load, whatever the stored environment.
     */
    private LPConfigData data;
    private int loadedEnvironment = -1;

    private LPConfigProvider(Context context) {
        // getApplicationContext may return null, for instance before the application is attached;
        // the given context is then kept as is.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.config = new LPConfigImpl(this.context, this.context.getPackageName());
        this.vars = this.context.getSharedPreferences(VARS_FILE, Context.MODE_PRIVATE);
    }

    /** Called once at application start. */
    public static synchronized void initContext(Context context) {
        // Only the first call creates the instance; later contexts are not used.
        if (sInstance == null) {
            sInstance = new LPConfigProvider(context);
        }
    }

    /** The settings; {@link #initContext(Context)} must have run. */
    public static synchronized LPConfigProvider get() {
        // There is no context here to build an instance with, so the missing setup is reported
        // instead.
        if (sInstance == null) {
            throw new IllegalStateException("LPConfigProvider.initContext(context) must be called first");
        }
        return sInstance;
    }

    /** The settings, set up with {@code context} when the application has not done it yet. */
    public static synchronized LPConfigProvider get(Context context) {
        // Lazily performs the setup with the caller's context when the application has not done
        // it.
        if (sInstance == null) {
            initContext(context);
        }
        return sInstance;
    }

    // ---------------------------------------------------------------- resolution

    private synchronized LPConfigData data() {
        // Read on every lookup, so a change made through setSelectedEnvironment is seen on the
        // next call. For example, with PROD loaded, selecting DEV makes the next lookup parse the
        // DEV entries.
        int env = getSelectedEnvironment();
        if (data == null || loadedEnvironment != env) {
            data = config.getConfig(env);
            loadedEnvironment = env;
        }
        return data;
    }

    /** First host of {@code platform} for the selected environment, or null. */
    String platformHost(String platform) {
        LPConfigData d = data();
        if (d == null || d.getPlatforms() == null) {
            return null;
        }
        // Stops at the first platform with a matching label. An empty detail list gives null even
        // if a later platform has the same label.
        for (Platforms p : d.getPlatforms()) {
            if (p.getLabel().equalsIgnoreCase(platform)) {
                List<PlatformDetail> details = p.getPlatFormDetail();
                return details.isEmpty() ? null : details.get(0).getEnvHost();
            }
        }
        return null;
    }

    /** Value of {@code partner} for the selected environment, or null. */
    String partnerValue(String partner) {
        LPConfigData d = data();
        if (d == null || d.getPartners() == null) {
            return null;
        }
        // The first partner with a matching name wins; a later duplicate is never read.
        for (Partners p : d.getPartners()) {
            if (p.getName().equalsIgnoreCase(partner)) {
                return p.getValue();
            }
        }
        return null;
    }

    /** The value saved by the settings screen under the label {@code labelRes}, if any. */
    private String saved(int... labelRes) {
        // Labels are tried in the given order, for example config_url_legacy before
        // config_legacy_url_pref. An empty saved value counts as unset, so clearing a field falls
        // back to the config file.
        ConfigPreferenceHelper prefs = ConfigPreferenceHelper.getInstance(context);
        for (int res : labelRes) {
            String value = prefs.get(context, res);
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return null;
    }

    private String host(String platform, int... labelRes) {
        String value = saved(labelRes);
        // The trailing slash is trimmed from either source, so paths passed to join can start with
        // "/". For example, a saved "abc/" becomes "abc" and then "abc/aide".
        return trimSlash(value != null ? value : platformHost(platform));
    }

    private String partner(String partner, int... labelRes) {
        String value = saved(labelRes);
        // Partner values are returned untrimmed, unlike hosts.
        return value != null ? value : partnerValue(partner);
    }

    private static String trimSlash(String url) {
        if (url == null) {
            return null;
        }
        // Only one trailing slash is removed, so "abc//" becomes "abc/".
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    private static String join(String host, String path) {
        // A missing host stays null instead of becoming "null" followed by the path.
        return host == null ? null : host + path;
    }

    // ---------------------------------------------------------------- environment

    @Override
    public int getSelectedEnvironment() {
        // Nothing saved yet means DEFAULT_ENVIRONMENT.
        return vars.getInt(KEY_SELECTED_ENV, DEFAULT_ENVIRONMENT);
    }

    @Override
    public void setSelectedEnvironment(int newEnvironment) {
        // apply() writes to disk asynchronously, but the in-memory value changes at once, so the
        // next data() call reloads.
        vars.edit().putInt(KEY_SELECTED_ENV, newEnvironment).apply();
    }

    @Override
    public boolean isSelectedEnvironmentChanged(int environment) {
        // True when the given environment differs from the stored one.
        return environment != getSelectedEnvironment();
    }

    // ---------------------------------------------------------------- generic access

    @Override
    public String getString(String key) {
        // Checked first because a switch on a null String throws.
        if (key == null) {
            return null;
        }
        switch (key) {
            case OKAPI_KEY: return getOkapiKey();
            case BASE_URL_MCV3: return getBaseUrlMcv3();
            case MCV3_CLIENT_ID: return getMcv3ClientId();
            case MASCADIA_HOST: return getMASCADIA_HOST();
            case CCU_HOST: return getCCU_HOST();
            case CCUV2_CCMU_HOST: return getCCuv2CCMUURL();
            case CCUV2_CCU_BASE_HOST: return getCCU_V2_URL();
            case LEGACY_BASE_URL: return getLegacyBaseURL();
            case BASE_SITE_ID: return getBaseSiteId();
            case CCMU_HOST: return getCCMU_HOST();
            case SUIVI_BASE_HOST: return getSuiviHost();
            case GOOGLE_PLACES_API_KEY: return getGooglePlacesApiKey();
            case HELP_URL: return getHelpUrlFromPref();
            case HELP_USER_CERTIF: return getHelpUserCertifFromPref();
            case HELP_USER_PROFIL: return getHelpUserProfilFromPref();
            case ATTAG_SITE_ID: return getATTAG_SITE_ID();
            case ACCENGAGE_PRIVATE_KEY: return getACCENGAGE_PRIVATE_KEY();
            case ACCENGAGE_PARTNER_ID: return getACCENGAGE_PARTNER_ID();
            case BFF_COLIS_BASE_URL: return getBFFColisBaseURL();
            case BFF_BOUTIQUE_BASE_URL: return getBFFBoutiqueBaseURL();
            // Any other key is tried as a platform label, then as a partner name, straight from
            // the config data. This skips settings overrides and slash trimming, so
            // getString("payment") gives the raw first host of that platform.
            default:
                String host = platformHost(key);
                return host != null ? host : partnerValue(key);
        }
    }

    @Override
    public boolean getBoolean(String key) {
        // Every other key is parsed from getString. "TRUE" gives true, while null or any other
        // text gives false.
        if (KEY_USE_CCMU.equals(key)) {
            return isUseCCMU();
        }
        return Boolean.parseBoolean(getString(key));
    }

    // ---------------------------------------------------------------- hosts

    @Override
    public String getBaseUrlMcv3() {
        return host(PLATFORM_MCV3, R.string.config_mcv3_url);
    }

    @Override
    public String getLegacyBaseURL() {
        // Two settings labels are checked in this order before the config file.
        return host(PLATFORM_LEGACY, R.string.config_url_legacy, R.string.config_legacy_url_pref);
    }

    /** Backend of the legacy shop web services (same host as {@link #getLegacyBaseURL()}). */
    public String getURL_BACKEND(Context context) {
        // Same result as the no-argument legacy host.
        return getLegacyBaseURL();
    }

    @Override
    public String getBFFBoutiqueBaseURL() {
        return host(PLATFORM_BOUTIQUE, R.string.config_bff_boutique_url_pref);
    }

    @Override
    public String getBFFColisBaseURL() {
        // The Colissimo URL label is tried before the BFF colis label.
        return host(PLATFORM_COLIS, R.string.config_url_colissimo, R.string.config_bff_colis_url_pref);
    }

    @Override
    public String getMASCADIA_HOST() {
        return host(PLATFORM_MASCADIA, R.string.config_mascadia_url);
    }

    public String getMASCADIA_HOST(Context context) {
        return getMASCADIA_HOST();
    }

    @Override
    public String getCCU_HOST() {
        return host(PLATFORM_CCU, R.string.config_ccu_service_host);
    }

    public String getCCU_HOST(Context context) {
        return getCCU_HOST();
    }

    @Override
    public String getCCMU_HOST() {
        return host(PLATFORM_CCMU, R.string.config_ccmu_url);
    }

    public String getCCMU_HOST(Context context) {
        return getCCMU_HOST();
    }

    @Override
    public String getCCuv2CCMUURL() {
        // Same platform as getCCMU_HOST but a different settings label, so the two differ only
        // when one of them is overridden.
        return host(PLATFORM_CCMU, R.string.config_ccuv2_ccmu_service_host);
    }

    public String getCCuv2CCMUURL(Context context) {
        return getCCuv2CCMUURL();
    }

    @Override
    public String getCCU_V2_URL() {
        // Same platform as getCCU_HOST but with its own settings label.
        return host(PLATFORM_CCU, R.string.config_ccu_base_service_host);
    }

    /** Host of the favourite offices synchronisation (the CCU services). */
    @Override
    public String getCcuSynchro() {
        return getCCU_V2_URL();
    }

    public String getCcuSynchro(Context context) {
        return getCcuSynchro();
    }

    @Override
    public String getSuiviHost() {
        return host(PLATFORM_SUIVI, R.string.config_suivi_base_service_host);
    }

    public String getSuiviHost(Context context) {
        return getSuiviHost();
    }

    @Override
    public String getOkApiUrl() {
        // No label is passed, so saved() finds nothing and only the config file is used.
        return host(PLATFORM_OKAPI_API);
    }

    @Override
    public String getLoginUrl() {
        // Built on the CCU host after its override and trimming; null when that host is
        // unresolved.
        return join(getCCU_HOST(), "/moncompte/connexion");
    }

    public String getLoginUrl(Context context) {
        return getLoginUrl();
    }

    @Override
    public String getSignInUrl() {
        return join(getCCU_HOST(), "/moncompte/inscription");
    }

    public String getSignInUrl(Context context) {
        return getSignInUrl();
    }

    @Override
    public String getPaplrActivation() {
        return join(host(PLATFORM_PAPLR), "/paplr/activation");
    }

    public String getPaplrActivation(Context context) {
        return getPaplrActivation();
    }

    /** Tracking registration of a registered letter sent from the app. */
    public String getPaplrSuivi(Context context) {
        // Unlike the other paths, this one keeps a trailing slash, so callers can append to it
        // directly.
        return join(host(PLATFORM_PAPLR), "/paplr/suivi/");
    }

    @Override
    public String getUpdateDeliveryUrl() {
        return join(host(PLATFORM_UPDATE_DELIVERY), "/modification-livraison");
    }

    @Override
    public String getpaymentUrl() {
        return join(host(PLATFORM_PAYMENT), "/paiement");
    }

    @Override
    public String getPickupPudoBackendUrl() {
        return host(PLATFORM_PICKUP);
    }

    @Override
    public String getMultiTransporterBackendUrl() {
        return host(PLATFORM_MULTI_TRANSPORTER);
    }

    @Override
    public String getPncDownloadFile() {
        // Follows getLegacyBaseURL, including either of its two settings overrides.
        return join(getLegacyBaseURL(), "/pnc/telechargement");
    }

    @Override
    public String getHelpUrlFromPref() {
        return join(host(PLATFORM_HELP), "/aide");
    }

    @Override
    public String getHelpUserCertifFromPref() {
        return join(host(PLATFORM_HELP), "/aide/certification");
    }

    @Override
    public String getHelpUserProfilFromPref() {
        return join(host(PLATFORM_HELP), "/aide/profil");
    }

    // ---------------------------------------------------------------- ids and keys

    @Override
    public String getMcv3ClientId() {
        return partner(PARTNER_MCV3_CLIENT_ID, R.string.config_mcv3_client_id);
    }

    @Override
    public String getOkapiKey() {
        return partner(PARTNER_OKAPI, R.string.config_okapi_key);
    }

    @Override
    public String getBaseSiteId() {
        // This id has no settings label, so only the config file supplies it.
        return partner(PARTNER_BASE_SITE_ID);
    }

    @Override
    public String getATTAG_SITE_ID() {
        return partner(PARTNER_ATTAG_SITE_ID, R.string.config_attag_site_id);
    }

    public String getATTAG_SITE_ID(Context context) {
        return getATTAG_SITE_ID();
    }

    @Override
    public String getACCENGAGE_PARTNER_ID() {
        return partner(PARTNER_ACC_PARTNER_ID, R.string.config_acc_partner_id);
    }

    @Override
    public String getACCENGAGE_PRIVATE_KEY() {
        return partner(PARTNER_ACC_PRIVATE_KEY, R.string.config_acc_private_key);
    }

    @Override
    public String getGooglePlacesApiKey() {
        return partner(PARTNER_GOOGLE_PLACES);
    }

    @Override
    public String getMultiTransporterApiKey() {
        return partner(PARTNER_MULTI_TRANSPORTER);
    }

    @Override
    public String getCCMU_REDIRECT_URI() {
        return partner(PARTNER_CCMU_REDIRECT_URI);
    }

    @Override
    public void configureCcuClientId(String clientId) {
        vars.edit().putString(KEY_CCU_CLIENT_ID, clientId).apply();
    }

    @Override
    public String getCCU_ClientID() {
        // A client id set by configureCcuClientId wins over both the settings and the config file.
        // Storing null through putString removes the key, so configureCcuClientId(null) falls back
        // to the config.
        String configured = vars.getString(KEY_CCU_CLIENT_ID, null);
        return configured != null ? configured : partner(PARTNER_CCU_CLIENT_ID);
    }

    // ---------------------------------------------------------------- switches

    @Override
    public void configureUseCCMU(boolean useCCMUOption) {
        vars.edit().putBoolean(KEY_USE_CCMU, useCCMUOption).apply();
    }

    @Override
    public boolean isUseCCMU() {
        // Stays false until configureUseCCMU stores a value.
        return vars.getBoolean(KEY_USE_CCMU, false);
    }

    @Override
    public void configureCheckCGU(boolean value) {
        // Stored as the text "true" or "false", which getCGU_STATUS returns unchanged.
        vars.edit().putString(KEY_CGU_STATUS, String.valueOf(value)).apply();
    }

    /** "true" once the terms have been checked, "false" before. */
    @Override
    public String getCGU_STATUS() {
        return vars.getString(KEY_CGU_STATUS, String.valueOf(false));
    }

    /** No proxy: the services are reached directly. */
    @Override
    public int getProxyPort() {
        // Port 0 goes with the null host name below.
        return 0;
    }

    @Override
    public String getProxyHostName() {
        return null;
    }
}
