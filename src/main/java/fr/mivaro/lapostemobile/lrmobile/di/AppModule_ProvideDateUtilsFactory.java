/*
 * Supplies a DateUtil by calling AppModule.provideDateUtils each time get() runs, with no caching
 * here, and hands out a single shared factory instance.
 */
package fr.mivaro.lapostemobile.lrmobile.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import fr.mivaro.lapostemobile.lrmobile.util.DateUtil;

public final class AppModule_ProvideDateUtilsFactory implements Factory<DateUtil> {
  @Override
  public DateUtil get() {
    return provideDateUtils();
  }

  public static AppModule_ProvideDateUtilsFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DateUtil provideDateUtils() {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(AppModule.provideDateUtils());
  }

  private static final class InstanceHolder {
    private static final AppModule_ProvideDateUtilsFactory INSTANCE = new AppModule_ProvideDateUtilsFactory();
  }
}
