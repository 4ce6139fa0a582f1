/*
 * Converts address data between the RXAddress, MCMAddressModel and GenericAddressModel types
 * through static methods that each build a fresh target object. A source string is copied only
 * when it is non-null and non-empty, so absent fields keep the target's defaults. The RXAddress
 * conversions upper-case and trim most values, while the MCMAddressModel conversion copies values
 * unchanged.
 */
package fr.mivaro.lapostemobile.formaddress.models;

import fr.mivaro.mcommercelib.mcm.model.address.MCMAddressModel;
import fr.mivaro.mcommercelib.reex.model.RXAddress;

public class RXAddressHelper {
    public static RXAddress GenericAddressModelToRXAddress(GenericAddressModel genericAddressModel, boolean isBPAddress) {
        RXAddress rxAddress = new RXAddress();
        if (genericAddressModel.getStreetNumber() != null && !genericAddressModel.getStreetNumber().isEmpty()) rxAddress.setAdresseL4(genericAddressModel.getStreetNumber().toUpperCase().trim());
        if (genericAddressModel.getApartment() != null && !genericAddressModel.getApartment().isEmpty()) rxAddress.setAdresseL2(genericAddressModel.getApartment().toUpperCase().trim());
        if (genericAddressModel.getBuilding() != null && !genericAddressModel.getBuilding().isEmpty()) rxAddress.setAdresseL3(genericAddressModel.getBuilding().toUpperCase().trim());
        if (genericAddressModel.getApartment() != null && !genericAddressModel.getApartment().isEmpty()) rxAddress.setApartment(genericAddressModel.getApartment().toUpperCase().trim());
        if (genericAddressModel.getBuilding() != null && !genericAddressModel.getBuilding().isEmpty()) rxAddress.setBuilding(genericAddressModel.getBuilding().toUpperCase().trim());
        if (genericAddressModel.getCity() != null && !genericAddressModel.getCity().isEmpty()) rxAddress.setCity(genericAddressModel.getCity().toUpperCase().trim());
        // Country is the one value passed through without upper-casing or trimming.
        if (genericAddressModel.getCountry() != null && !genericAddressModel.getCountry().isEmpty()) rxAddress.setCountry(genericAddressModel.getCountry());
        if (genericAddressModel.getPostCode() != null && !genericAddressModel.getPostCode().isEmpty()) rxAddress.setPostCode(genericAddressModel.getPostCode().toUpperCase().trim());
        return rxAddress;
    }

    /**
     * Fills street number, apartment, building, city, locality and post code, each upper-cased and
     * trimmed.
     */
    public static GenericAddressModel RXAddressToGenericAddressModel(RXAddress rxAddress) {
        GenericAddressModel genericAddressModel = new GenericAddressModel();

        if (rxAddress.getStreetNumber() != null && !rxAddress.getStreetNumber().isEmpty()) genericAddressModel.setStreetNumber(rxAddress.getStreetNumber().toUpperCase().trim());
        if (rxAddress.getApartment() != null && !rxAddress.getApartment().isEmpty()) genericAddressModel.setApartment(rxAddress.getApartment().toUpperCase().trim());
        if (rxAddress.getBuilding() != null && !rxAddress.getBuilding().isEmpty()) genericAddressModel.setBuilding(rxAddress.getBuilding().toUpperCase().trim());
        if (rxAddress.getCity() != null && !rxAddress.getCity().isEmpty()) genericAddressModel.setCity(rxAddress.getCity().toUpperCase().trim());
        if (rxAddress.getLocality() != null && !rxAddress.getLocality().isEmpty()) genericAddressModel.setLocality(rxAddress.getLocality().toUpperCase().trim());
        if (rxAddress.getAdresseL6Localite() != null && !rxAddress.getAdresseL6Localite().isEmpty()) genericAddressModel.setCity(rxAddress.getAdresseL6Localite().toUpperCase().trim());
        // The country is read as an object and only its name is kept, upper-cased and trimmed.
        if (rxAddress.getCountry() != null && !rxAddress.getCountry().getName().isEmpty()) genericAddressModel.setCountry(rxAddress.getCountry().getName().toUpperCase().trim());
        if (rxAddress.getPostCode() != null && !rxAddress.getPostCode().isEmpty()) genericAddressModel.setPostCode(rxAddress.getPostCode().toUpperCase().trim());

        return genericAddressModel;
    }

    /**
     * Copies contact and address fields as they are, with no case change or trimming.
     */
    public static GenericAddressModel MCMAddressToGenericAddressModel(MCMAddressModel mcmAddressModel){
        GenericAddressModel genericAddressModel = new GenericAddressModel();

        if(mcmAddressModel.getApartment() != null && !mcmAddressModel.getApartment().isEmpty()){
            genericAddressModel.setApartment(mcmAddressModel.getApartment());
        }
        if(mcmAddressModel.getBuilding() != null && !mcmAddressModel.getBuilding().isEmpty()){
            genericAddressModel.setBuilding(mcmAddressModel.getBuilding());
        }
        // City also seeds the locality, so the target has a locality even when the source has
        // none.
        if(mcmAddressModel.getCity() != null && !mcmAddressModel.getCity().isEmpty()){
            genericAddressModel.setCity(mcmAddressModel.getCity());
            genericAddressModel.setLocality(mcmAddressModel.getCity());
        }
        if(mcmAddressModel.getCompanyName() != null && !mcmAddressModel.getCompanyName().isEmpty()){
            genericAddressModel.setCompanyName(mcmAddressModel.getCompanyName());
        }
        if(mcmAddressModel.getCountry() != null && !mcmAddressModel.getCountry().isEmpty()){
            genericAddressModel.setCountry(mcmAddressModel.getCountry());
        }
        if(mcmAddressModel.getEmail() != null && !mcmAddressModel.getEmail().isEmpty()){
            genericAddressModel.setEmail(mcmAddressModel.getEmail());
        }
        if(mcmAddressModel.getFirstName() != null && !mcmAddressModel.getFirstName().isEmpty()){
            genericAddressModel.setFirstName(mcmAddressModel.getFirstName());
        }
        if(mcmAddressModel.getLastName() != null && !mcmAddressModel.getLastName().isEmpty()){
            genericAddressModel.setLastName(mcmAddressModel.getLastName());
        }
        // Comes after the city block, so a non-empty source locality overrides the one copied from
        // the city.
        if(mcmAddressModel.getLocality() != null && !mcmAddressModel.getLocality().isEmpty()){
            genericAddressModel.setLocality(mcmAddressModel.getLocality());
        }
        if(mcmAddressModel.getPostCode() != null && !mcmAddressModel.getPostCode().isEmpty()){
            genericAddressModel.setPostCode(mcmAddressModel.getPostCode());
        }
        if(mcmAddressModel.getStreetNumber() != null && !mcmAddressModel.getStreetNumber().isEmpty()){
            genericAddressModel.setStreetNumber(mcmAddressModel.getStreetNumber());
        }
        if(mcmAddressModel.getTitle() != null && !mcmAddressModel.getTitle().isEmpty()){
            genericAddressModel.setTitle(mcmAddressModel.getTitle());
        }

        return genericAddressModel;
    }
}
