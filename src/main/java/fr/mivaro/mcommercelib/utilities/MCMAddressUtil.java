/*
 * Converts addresses between MCMAddressModel and GenericAddressModel by copying each field into a
 * newly created object; the input is only read. A null argument throws NullPointerException on the
 * first getter.
 */
package fr.mivaro.mcommercelib.utilities;

import fr.mivaro.lapostemobile.formaddress.models.GenericAddressModel;
import fr.mivaro.mcommercelib.mcm.model.address.MCMAddressModel;

public class MCMAddressUtil {
    public static GenericAddressModel McmAdressModelToGenericAddresss(MCMAddressModel adressMCM) {
        GenericAddressModel adressGeneric = new GenericAddressModel();
        adressGeneric.setTitle(adressMCM.getTitle());
        adressGeneric.setFirstName(adressMCM.getFirstName());
        adressGeneric.setLastName(adressMCM.getLastName());
        adressGeneric.setApartment(adressMCM.getApartment());
        adressGeneric.setBuilding(adressMCM.getBuilding());
        adressGeneric.setComplementaryAddress(adressMCM.getComplementaryAddress());
        adressGeneric.setStreetNumber(adressMCM.getStreetNumber());
        // The generic model gets the city in both its locality and city fields.
        adressGeneric.setLocality( adressMCM.getCity());
        adressGeneric.setCity( adressMCM.getCity());
        adressGeneric.setPostCode(adressMCM.getPostCode());
        adressGeneric.setCountry(adressMCM.getCountry());
        return adressGeneric;
    }

    public static MCMAddressModel GenericAddresssToMcmAdressModel(GenericAddressModel adressGeneric) {
        MCMAddressModel adressMCM = new MCMAddressModel();
        adressMCM.setTitle(adressGeneric.getTitle());
        adressMCM.setFirstName(adressGeneric.getFirstName());
        adressMCM.setLastName(adressGeneric.getLastName());
        adressMCM.setApartment(adressGeneric.getApartment());
        adressMCM.setBuilding(adressGeneric.getBuilding());
        adressMCM.setComplementaryAddress(adressGeneric.getComplementaryAddress());
        adressMCM.setStreetNumber(adressGeneric.getStreetNumber());
        // Only city is read back; the generic locality is not copied. So a generic address whose
        // locality differs from its city loses that locality in a round trip.
        adressMCM.setCity( adressGeneric.getCity());
        adressMCM.setPostCode(adressGeneric.getPostCode());
        adressMCM.setCountry(adressGeneric.getCountry());
        return adressMCM;
    }
}
