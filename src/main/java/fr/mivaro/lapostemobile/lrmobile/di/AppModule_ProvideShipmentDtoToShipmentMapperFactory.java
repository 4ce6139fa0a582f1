/*
 * Supplies a ShipmentDtoToShipmentMapper by calling AppModule.provideShipmentDtoToShipmentMapper
 * and rejecting null. The factory has no fields, so create() returns one instance held in a lazily
 * initialized nested class.
 */
package fr.mivaro.lapostemobile.lrmobile.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import fr.mivaro.lapostemobile.lrmobile.business.domain.mappers.ShipmentDtoToShipmentMapper;

public final class AppModule_ProvideShipmentDtoToShipmentMapperFactory implements Factory<ShipmentDtoToShipmentMapper> {
  @Override
  public ShipmentDtoToShipmentMapper get() {
    // Every call goes back to the module method; this factory keeps no copy of the mapper.
    return provideShipmentDtoToShipmentMapper();
  }

  public static AppModule_ProvideShipmentDtoToShipmentMapperFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ShipmentDtoToShipmentMapper provideShipmentDtoToShipmentMapper() {
    return Preconditions.checkNotNullFromProvides(AppModule.provideShipmentDtoToShipmentMapper());
  }

  private static final class InstanceHolder {
    private static final AppModule_ProvideShipmentDtoToShipmentMapperFactory INSTANCE = new AppModule_ProvideShipmentDtoToShipmentMapperFactory();
  }
}
