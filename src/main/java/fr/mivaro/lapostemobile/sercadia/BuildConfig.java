package fr.mivaro.lapostemobile.sercadia;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "fr.mivaro.lapostemobile.sercadia";
  public static final String BUILD_TYPE = "prod";
}
