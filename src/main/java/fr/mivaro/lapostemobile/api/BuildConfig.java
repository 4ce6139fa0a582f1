package fr.mivaro.lapostemobile.api;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "fr.mivaro.lapostemobile.api";
  public static final String BUILD_TYPE = "prod";
}
