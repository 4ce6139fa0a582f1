package fr.mivaro.lapostemobile.suivi;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "fr.mivaro.lapostemobile.suivi";
  public static final String LIBRARY_PACKAGE_NAME = "fr.mivaro.lapostemobile.suivi";
  public static final String BUILD_TYPE = "prod";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
