package fr.mivaro.lapostemobile.formaddress.mascadia.response;

import fr.mivaro.lapostemobile.sercadia.data.network.model.SercaCheckAddressResponse;

import java.io.Serializable;

/**
 * The answer of the address check (Mascadia, now served by Serca) that GenericForm hands to its
 * host before it opens the Mascadia screen.
 */
public class AddressValidation implements Serializable {

    private final SercaCheckAddressResponse response;

    public AddressValidation(SercaCheckAddressResponse response) {
        this.response = response;
    }

    public SercaCheckAddressResponse getResponse() {
        return response;
    }
}
