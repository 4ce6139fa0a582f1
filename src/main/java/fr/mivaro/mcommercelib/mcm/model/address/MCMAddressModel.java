/*
 * Adds no fields or behaviour. Each constructor passes its arguments straight to the matching
 * constructor of the app's address model, so both types carry the same data.
 */
package fr.mivaro.mcommercelib.mcm.model.address;

/** The shop library's name for the app's postal address model (api.data.address.MCMAddressModel). */
public class MCMAddressModel extends fr.mivaro.lapostemobile.api.data.address.MCMAddressModel {
    public MCMAddressModel() {
        super();
    }

    public MCMAddressModel(fr.mivaro.lapostemobile.api.data.address.MCMAddressModel address) {
        super(address);
    }

    /**
     * All ten parameters are Strings, so swapping locality, city or post code compiles without
     * warning. Keep this order in step with the parent's.
     */
    public MCMAddressModel(String title, String firstName, String lastName, String apartment, String building, String streetNumber,
                           String locality, String city, String postCode, String country) {
        super(title, firstName, lastName, apartment, building, streetNumber, locality, city, postCode, country);
    }
}
