/*
 * Contract for a location source: init starts it with a callback, stop ends it, and
 * disableLocationUpdates halts updates, while results and errors come back through
 * OnLocationCallback.
 */
package fr.mivaro.lapostemobile.reex.service;

import android.location.Address;
import android.location.Location;

import fr.mivaro.mcommercelib.mcm.model.ErrorResponse;

public interface RXLocationService {

    void disableLocationUpdates();

    void init(OnLocationCallback callback);

    void stop();

    interface OnLocationCallback {

        void onLocationDisabled();

        void onGetCurrentLocation(Location currentLocation);

        void onErrorGettingLocation(String msg);

        void onGetCurrentAddress(Address address);

        void onErrorGettingAddress(ErrorResponse errorResponse);
    }
}
