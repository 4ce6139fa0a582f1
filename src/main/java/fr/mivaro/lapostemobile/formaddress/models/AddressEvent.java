/*
 * Carries the outcome of an address lookup. Each constructor sets one of the Address or the
 * ErrorResponse and leaves the other null.
 */
package fr.mivaro.lapostemobile.formaddress.models;

import android.location.Address;

import fr.mivaro.mcommercelib.mcm.model.ErrorResponse;

public class AddressEvent {

    public final Address address;
    public final ErrorResponse error;

    public AddressEvent(Address address) {
        this.address = address;
        this.error = null;
    }

    public AddressEvent(ErrorResponse error) {
        this.address = null;
        this.error = error;
    }
}
