package fr.mivaro.lapostemobile.formaddress.UiHelper;

import android.location.Address;
import android.text.TextUtils;

import fr.mivaro.lapostemobile.formaddress.models.GenericAddressModel;
import fr.mivaro.mcommercelib.base.utilities.address.AddressUtils;

/**
 * Address helpers of the address form: the form's model from a geocoded position (as the shop's
 * AddressUtils.getAddressFromGeocode does for its own model) and the city spelling the address check expects.
 */
public final class AddressHelper {

    private AddressHelper() {
    }

    /** House number and street name become the street field; post code, city and country follow the position. */
    public static GenericAddressModel getAddressFromGeocode(final Address geocodeAddress) {
        final GenericAddressModel model = new GenericAddressModel();
        if (geocodeAddress == null) {
            return model;
        }
        final String number = geocodeAddress.getSubThoroughfare();
        final String street = geocodeAddress.getThoroughfare();
        model.setStreetNumber(TextUtils.isEmpty(number) ? street : TextUtils.isEmpty(street) ? number : number + " " + street);
        model.setPostCode(geocodeAddress.getPostalCode());
        model.setCity(geocodeAddress.getLocality());
        model.setIsoCode(geocodeAddress.getCountryCode());
        model.setCountry(geocodeAddress.getCountryName());
        model.setFromLocation(true);
        return model;
    }

    /** Hyphens and apostrophes become spaces; null stays null. */
    public static String formatCityString(final String city) {
        return AddressUtils.formatCityString(city);
    }
}
