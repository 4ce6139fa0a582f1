package fr.mivaro.lapostemobile.utils;

/**
 * Automatic generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "fr.mivaro.lapostemobile.utils";
  public static final String BUILD_TYPE = "prod";
}
