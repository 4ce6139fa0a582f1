package fr.mivaro.lapostemobile.ccu;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "fr.mivaro.lapostemobile.ccu";
  public static final String BUILD_TYPE = "prod";
  // Field from build type: prod
  public static final String API_CGU = "https://www.mivaro.fr/particulier/votre-compte/mobile/cgu";
}
