/*
 * Carries either a resolved Address or an ErrorResponse. Each constructor sets one field and
 * leaves the other null, so a receiver checks which one is non-null.
 */
package fr.mivaro.mcommercelib.event;

import android.location.Address;

import fr.mivaro.mcommercelib.mcm.model.ErrorResponse;

public class AddressEvent {

    public final Address address;
    public final ErrorResponse error;

    public AddressEvent(Address adr) {
        this.address = adr;
        this.error = null;
    }

    public AddressEvent(ErrorResponse error) {
        this.address = null;
        this.error = error;
    }
}
