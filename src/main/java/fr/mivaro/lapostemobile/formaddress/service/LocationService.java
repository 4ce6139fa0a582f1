/*
 * Contract for a location provider: init starts it and reports through an OnLocationCallback, stop
 * ends it, and disableLocationUpdates halts periodic updates. The callback receives locations,
 * addresses, errors or a disabled notice.
 */
package fr.mivaro.lapostemobile.formaddress.service;

import android.location.Address;
import android.location.Location;

import fr.mivaro.mcommercelib.mcm.model.ErrorResponse;

public interface LocationService {

    void disableLocationUpdates();

    void init(OnLocationCallback callback);

    void stop();


    interface OnLocationCallback {

        void onErrorGettingLocation(String errorMessage);

        void onGetCurrentLocation(Location location);

        void onGetCurrentAddress(Address address);

        void onErrorGettingAddress(ErrorResponse errorMessage);

        void onLocationDisabled();
    }
}
