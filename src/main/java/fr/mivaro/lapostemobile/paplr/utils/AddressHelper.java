/*
 * Copies a fixed set of fields, one getter to one setter, between the form address model and the
 * commerce address model, in both directions. No values are checked or changed, and a null
 * argument throws NullPointerException on the first getter.
 */
package fr.mivaro.lapostemobile.paplr.utils;

import fr.mivaro.lapostemobile.formaddress.models.GenericAddressModel;
import fr.mivaro.mcommercelib.mcm.model.address.MCMAddressModel;

public class AddressHelper {

    // Converti un GenericAddressModel en MCMAddressModel
    public static MCMAddressModel GenericAddresssToMcmAdressModel(GenericAddressModel genericAddressModel) {
        // Only the listed fields are copied and the rest of the new model is left unset. A
        // locality in the source is not read; only its city is.
        MCMAddressModel mcmAddressModel = new MCMAddressModel();
        mcmAddressModel.setEmail(genericAddressModel.getEmail());
        mcmAddressModel.setCompanyName(genericAddressModel.getCompanyName());
        mcmAddressModel.setCompanyService(genericAddressModel.getCompanyService());
        mcmAddressModel.setTitle(genericAddressModel.getTitle());
        mcmAddressModel.setFirstName(genericAddressModel.getFirstName());
        mcmAddressModel.setLastName(genericAddressModel.getLastName());
        mcmAddressModel.setApartment(genericAddressModel.getApartment());
        mcmAddressModel.setBuilding(genericAddressModel.getBuilding());
        mcmAddressModel.setStreetNumber(genericAddressModel.getStreetNumber());
        mcmAddressModel.setCity(genericAddressModel.getCity());
        mcmAddressModel.setPostCode(genericAddressModel.getPostCode());
        mcmAddressModel.setCountry(genericAddressModel.getCountry());
        mcmAddressModel.setPhoneNumber(genericAddressModel.getPhoneNumber());

        return mcmAddressModel;
    }

    // Converti un MCMAddressModel en GenericAddressModel
    public static GenericAddressModel McmAdressModelToGenericAddresss(MCMAddressModel mcmAddressModel) {
        GenericAddressModel genericAddressModel = new GenericAddressModel();
        genericAddressModel.setEmail(mcmAddressModel.getEmail());
        genericAddressModel.setCompanyName(mcmAddressModel.getCompanyName());
        genericAddressModel.setCompanyService(mcmAddressModel.getCompanyService());
        genericAddressModel.setTitle(mcmAddressModel.getTitle());
        genericAddressModel.setFirstName(mcmAddressModel.getFirstName());
        genericAddressModel.setLastName(mcmAddressModel.getLastName());
        genericAddressModel.setApartment(mcmAddressModel.getApartment());
        genericAddressModel.setBuilding(mcmAddressModel.getBuilding());
        genericAddressModel.setStreetNumber(mcmAddressModel.getStreetNumber());
        // The commerce model has a single city, so that value fills both locality and city. A
        // round trip therefore replaces a distinct locality: locality "Saint-Denis" with city
        // "Paris" comes back as "Paris" in both.
        genericAddressModel.setLocality(mcmAddressModel.getCity());
        genericAddressModel.setCity(mcmAddressModel.getCity());
        genericAddressModel.setPostCode(mcmAddressModel.getPostCode());
        genericAddressModel.setCountry(mcmAddressModel.getCountry());
        genericAddressModel.setPhoneNumber(mcmAddressModel.getPhoneNumber());

        return genericAddressModel;
    }
}
