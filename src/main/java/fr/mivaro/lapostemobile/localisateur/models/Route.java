/*
 * Public-field holder for a route's start and end address and position and its list of LatLng
 * points.
 */
package fr.mivaro.lapostemobile.localisateur.models;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public class Route {

    public String endAddress;
    public LatLng endLocation;
    public String startAddress;
    public LatLng startLocation;

    public List<LatLng> points;
}
