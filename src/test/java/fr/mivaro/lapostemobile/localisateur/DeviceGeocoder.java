// The device's geocoder (Play services' location provider on a phone): the street, town and postal code of a position
// near the Louvre. Without it the app falls back to Google's web geocoder through the legacy Apache client.
package fr.mivaro.lapostemobile.localisateur;

import android.location.Address;
import android.location.Geocoder;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Geocoder.class)
public class DeviceGeocoder {
    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        Address address = new Address(Locale.FRANCE);
        address.setSubThoroughfare("99");
        address.setThoroughfare("RUE DE RIVOLI");
        address.setLocality("Paris");
        address.setCountryName("France");
        address.setPostalCode("75001");
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        return Collections.singletonList(address);
    }
}
