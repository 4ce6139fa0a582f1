package fr.mivaro.lapostemobile.config.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * <p>
 * Parses config data from configuration file (XML, CSV, JSON, etc)
 * and provide data to be used in application.
 * </p>
 */
public interface ILPConfigParser<IME extends ILPConfigData> {

    // environments
    int CONFIG_ENV_DEV = 0;
    /**
     * Production platforms combined with development partner ids:
     * LPConfigParser.loadProductionWithDevId reads partner values under "rct" and platform values
     * for production.
     */
    int CONFIG_ENV_PROD_DEV_ID = 1;
    int CONFIG_ENV_PROD = 2;

    // devices
    int SMARTPHONE = 0;
    int TABLET = 1;

    String CONFIG_PARTNERS_KEY = "partner";
    String CONFIG_PLATFORMS_KEY = "plateforme";
    String CONFIG_OKAPI_KEY = "okapi";
    String CONFIG_MASCADIA_KEY = "mascadia";
    String CONFIG_MCV3_KEY = "mcv3";
    String CONFIG_MCV3_CLIENT_KEY = "mcv3 client id";
    /**
     * "rct" and "prod" are the per-partner keys read for development and production values. In
     * development, platform keys containing "prod" anywhere are dropped.
     */
    String CONFIG_DEV_KEY = "rct";
    String CONFIG_PROD_KEY = "prod";
    String CONFIG_LEGACY = "legacy";
    String CONFIG_CCU_KEY = "ccu";
    String CONFIG_CCMU_KEY = "ccmu";
    String CONFIG_BOUTIQUE_PHOENIX = "boutiquephoenix";
    String CONFIG_COLIS_PHOENIX = "colisphoenix";

    /** Load config data / configuration from file for development env*/
    IME loadDevelopmentConfig();

    /** Load config data / configuration from file for production env with development ids*/
    IME loadProductionWithDevId();

    /** Load config data / configuration from file for production env*/
    IME loadProductionConfig();

    /**
     * The raw List types are narrowed by implementations, e.g. LPConfigParser returns
     * List<Partners> and List<Platforms>.
     */
    List getAllPartners(@EnvironmentType int environment);
    List getAllPlatforms(@EnvironmentType int environment);

    @Retention(RetentionPolicy.SOURCE)
    @interface EnvironmentType {
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface PlatformType {
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface DeviceType {
    }
}
