/*
 * Converts a platform geocoder Address into the address model and normalises city names.
 */
package fr.mivaro.lapostemobile.features.newcolissimo.domain.models;

import android.location.Address;

import fr.mivaro.lapostemobile.utils.StringHelper;

public class AddressHelper {

    public static GenericAddressModel getAddressFromGeocode(Address address) {
        // Only city, street line, postal code and country come from the geocoder, and the other
        // named fields are set to empty strings. Email, phone and complementary address are never
        // set on the builder, so they end up null in the built model.
        return new GenericAddressModel.Builder().Title("")
                .city(address.getLocality())
                .companyName("")
                .serviceName("")
                .firstName("")
                .lastName("")
                .locality("")
                .appartment("")
                .building("")
                .streetNumber(StringHelper.INSTANCE.buildStringWithSpaces(address.getSubThoroughfare(), address.getThoroughfare()))
                .postalCode(address.getPostalCode())
                .country(address.getCountryName()).build();
    }

    // Replaces hyphens and apostrophes with spaces
    public static String formatCityString(String city) {
        if (city == null) {
            return null;
        }

        // A null city stays null; "SAINT-DENIS" becomes "SAINT DENIS".
        return city.replace('-', ' ').replace('\'', ' ');
    }
}
