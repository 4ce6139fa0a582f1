/*
 * Supplies a ShipmentMapper through AppModule.provideShipmentMapper with a non-null check, and
 * shares one stateless factory instance.
 */
package fr.mivaro.lapostemobile.lrmobile.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import fr.mivaro.lapostemobile.lrmobile.business.domain.mappers.ShipmentMapper;

public final class AppModule_ProvideShipmentMapperFactory implements Factory<ShipmentMapper> {
  @Override
  public ShipmentMapper get() {
    return provideShipmentMapper();
  }

  public static AppModule_ProvideShipmentMapperFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ShipmentMapper provideShipmentMapper() {
    // If the module yields null this throws NullPointerException instead of returning null, so
    // consumers never receive a null mapper.
    return Preconditions.checkNotNullFromProvides(AppModule.provideShipmentMapper());
  }

  private static final class InstanceHolder {
    private static final AppModule_ProvideShipmentMapperFactory INSTANCE = new AppModule_ProvideShipmentMapperFactory();
  }
}
