package fr.mivaro.lapostemobile.aftership;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String LIBRARY_PACKAGE_NAME = "fr.mivaro.lapostemobile.aftership";
  public static final String BUILD_TYPE = "prod";
}
