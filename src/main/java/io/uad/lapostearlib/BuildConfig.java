package io.uad.lapostearlib;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String LIBRARY_PACKAGE_NAME = "io.uad.lapostearlib";
  public static final String BUILD_TYPE = "prod";
}
