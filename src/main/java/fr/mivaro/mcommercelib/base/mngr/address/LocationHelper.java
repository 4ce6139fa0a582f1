package fr.mivaro.mcommercelib.base.mngr.address;

import android.location.Location;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Map helpers of the current location screen.
 */
public class LocationHelper {

    /**
     * Street-level zoom used to show the user's position.
     */
    private static final float DEFAULT_ZOOM = 16f;

    public static void centerMapOnLocation(GoogleMap googleMap, Location location) {
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(toLatLng(location), DEFAULT_ZOOM));
    }

    /**
     * Clears the map's markers and puts one with the given drawable at the location.
     */
    public static void setMarkerAtLocation(GoogleMap googleMap, int drawableRes, Location location) {
        googleMap.clear();
        googleMap.addMarker(new MarkerOptions()
                .position(toLatLng(location))
                .icon(BitmapDescriptorFactory.fromResource(drawableRes)));
    }

    private static LatLng toLatLng(Location location) {
        return new LatLng(location.getLatitude(), location.getLongitude());
    }
}
