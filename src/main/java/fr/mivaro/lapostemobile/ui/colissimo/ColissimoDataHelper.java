/*
 * Converts addresses between the Colissimo model and the generic address form model, field by
 * field, in both directions. The two directions are not exact mirrors. City is copied into both
 * city and locality, and on the way back locality is overwritten by city. The country goes out as
 * a bare name and comes back as a name plus an ISO code looked up from that name.
 */
package fr.mivaro.lapostemobile.ui.colissimo;

import com.calvitro.mobile.lib.commerce.data.order.lp_colissimo.CountryAddress;

import fr.mivaro.lapostemobile.colissimo.data.ColissimoDataManager;
import fr.mivaro.lapostemobile.colissimo.data.apimodel.Country;
import fr.mivaro.lapostemobile.colissimo.data.usecasemodel.ColissimoAddress;
import fr.mivaro.lapostemobile.formaddress.models.GenericAddressModel;

public class ColissimoDataHelper {
    public static GenericAddressModel getGenericAddressModelFromColissimoAddress(ColissimoAddress colissimoAddress) {
        GenericAddressModel genericAddressModel = new GenericAddressModel();
        genericAddressModel.setPro(colissimoAddress.isProfessionnal());
        genericAddressModel.setApartment(colissimoAddress.getAppartementFloor());
        genericAddressModel.setBuilding(colissimoAddress.getBuilding());
        genericAddressModel.setCity(colissimoAddress.getCity());
        // Locality is filled from city as well. The reverse method reads locality and then city
        // into the same field, so only city survives a round trip.
        genericAddressModel.setLocality(colissimoAddress.getCity());
        // getCountry() must be non-null here, or this line throws.
        genericAddressModel.setCountry(colissimoAddress.getCountry().getName());
        genericAddressModel.setEmail(colissimoAddress.getEmail());
        genericAddressModel.setFirstName(colissimoAddress.getFirstname());
        genericAddressModel.setLastName(colissimoAddress.getLastname());
        genericAddressModel.setPhoneNumber(colissimoAddress.getPhoneNumber());
        genericAddressModel.setPostCode(colissimoAddress.getPostalCode());
        // The full address line is carried in streetNumber, and the reverse method reads it back
        // from that same field.
        genericAddressModel.setStreetNumber(colissimoAddress.getAddress());
        genericAddressModel.setTitle(colissimoAddress.getCivility());
        genericAddressModel.setCompanyName(colissimoAddress.getSocialReason());
        return genericAddressModel;
    }

    public static ColissimoAddress getColissimoAddressFromGenericAddressModel(GenericAddressModel genericAddressModel) {
        ColissimoAddress colissimoAddress = new ColissimoAddress();
        colissimoAddress.setAddress(genericAddressModel.getStreetNumber());
        colissimoAddress.setAppartementFloor(genericAddressModel.getApartment());
        colissimoAddress.setBuilding(genericAddressModel.getBuilding());
        // This value is overwritten a few lines below by getCity(), so the resulting city always
        // comes from city.
        colissimoAddress.setCity(genericAddressModel.getLocality());
        String countryIsoCode = "";
        // Any name containing "france" in any case, such as "France" or "FRANCE", maps to "fr"
        // without a lookup. getCountry() must be non-null.
        if (genericAddressModel.getCountry().toLowerCase().contains("france")) {
            countryIsoCode = "fr";
        } else {
            // The lookup is by display name. When it returns null, the ISO code stays empty but
            // the name is still kept.
            Country destinationCountry = ColissimoDataManager.Companion.getArrivalCountryByName(genericAddressModel.getCountry());
            if (destinationCountry != null) {
                countryIsoCode = destinationCountry.getIsocode();
            }
        }

        // The country is rebuilt from the ISO code and the original name, so an unmatched name
        // gives a country with an empty code.
        colissimoAddress.setCountry(new CountryAddress(countryIsoCode, genericAddressModel.getCountry()));
        colissimoAddress.setCity(genericAddressModel.getCity());
        colissimoAddress.setEmail(genericAddressModel.getEmail());
        colissimoAddress.setFirstname(genericAddressModel.getFirstName());
        colissimoAddress.setLastname(genericAddressModel.getLastName());
        colissimoAddress.setPostalCode(genericAddressModel.getPostCode());
        colissimoAddress.setCivility(genericAddressModel.getTitle());
        colissimoAddress.setPhoneNumber(genericAddressModel.getPhoneNumber());
        colissimoAddress.setSocialReason(genericAddressModel.getCompanyName());
        colissimoAddress.setProfessionnal(genericAddressModel.isPro());
        return colissimoAddress;
    }
}
