/*
 * Supplies a ShipmentToRequestShipmentDtoMapper from
 * AppModule.provideShipmentToRequestShipmentDtoMapper and rejects a null result. The factory needs
 * no inputs, so create() returns the same instance every time.
 */
package fr.mivaro.lapostemobile.lrmobile.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import fr.mivaro.lapostemobile.lrmobile.business.domain.mappers.ShipmentToRequestShipmentDtoMapper;

public final class AppModule_ProvideShipmentToRequestShipmentDtoMapperFactory implements Factory<ShipmentToRequestShipmentDtoMapper> {
  @Override
  public ShipmentToRequestShipmentDtoMapper get() {
    return provideShipmentToRequestShipmentDtoMapper();
  }

  public static AppModule_ProvideShipmentToRequestShipmentDtoMapperFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ShipmentToRequestShipmentDtoMapper provideShipmentToRequestShipmentDtoMapper() {
    return Preconditions.checkNotNullFromProvides(AppModule.provideShipmentToRequestShipmentDtoMapper());
  }

  /**
   * The JVM loads this class on the first create() call only, so the shared factory is built once
   * and lazily, without explicit locking.
   */
  private static final class InstanceHolder {
    private static final AppModule_ProvideShipmentToRequestShipmentDtoMapperFactory INSTANCE = new AppModule_ProvideShipmentToRequestShipmentDtoMapperFactory();
  }
}
