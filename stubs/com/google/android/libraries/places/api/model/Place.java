// Stand-in for the Google Places SDK (see api/Places.java): a place with the fields that were asked for.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

public final class Place {
    /**
     * Only five fields exist here. The library's Place is abstract, is built through a builder and
     * offers many more fields.
     */
    public enum Field { ADDRESS, ADDRESS_COMPONENTS, ID, LAT_LNG, NAME }

    private final String id;
    private final String name;
    private final String address;
    private final LatLng latLng;
    private final AddressComponents addressComponents;

    public Place(String id, String name, String address, LatLng latLng, AddressComponents addressComponents) {
        this.id = id;
        this.name = name;
        this.address = address;
        this.latLng = latLng;
        this.addressComponents = addressComponents;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public AddressComponents getAddressComponents() {
        return addressComponents;
    }
}
