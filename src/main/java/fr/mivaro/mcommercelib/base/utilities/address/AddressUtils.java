/*
 * Converts addresses between several shapes (the API user Address, the form model MCMAddressModel,
 * an Android geocoder result and an address-suggestion record) and renders an API address as
 * multi-line text. Title and Country constants are built once at class load. findTitle returns
 * these constants as its lookup results, and getCCUAddress uses the France country as its default.
 * getHybrisAddress passes free-text titles through findTitle so that both title name and title
 * code are set. compoundAddress first converts through getAddressModelFromHybris and then reads
 * the model's fields. getAddressFromGeocode and getCCUAddress start from the model returned by
 * BoutiqueMainManager.getInstance().getUserInfo() and set fields on that object.
 */
package fr.mivaro.mcommercelib.base.utilities.address;

import android.text.TextUtils;

import fr.mivaro.lapostemobile.api.data.user.Address;
import fr.mivaro.lapostemobile.api.data.user.Country;
import fr.mivaro.lapostemobile.api.data.user.Title;

import fr.mivaro.mcommercelib.BoutiqueMainManager;
import fr.mivaro.mcommercelib.base.model.address.mascadia.Adresse;
import fr.mivaro.mcommercelib.helper.StringHelper;
import fr.mivaro.mcommercelib.mcm.model.address.MCMAddressModel;

import java.util.Locale;

public class AddressUtils {

    private static final String GET_COUNTRIES_REQUEST_ID = "get_countries_request_id";
    private static final String ADD_ADDRESS_REQUEST_ID = "add_address_request_id";
    private static final String UPDATE_ADDRESS_REQUEST_ID = "update_address_request_id";
    private static final String DEFAULT_ADDRESS_REQUEST_ID = "default_address_request_id";

    /**
     * Each title pairs a code with display text, and the none title uses "none" for both.
     * findTitle hands out these same instances, so changing a field on a returned Title changes it
     * for every later lookup.
     */
    public static final Title MADAME_TITLE = createTitle("mrs", "Mme");
    public static final Title MONSIEUR_TITLE = createTitle("mr", "M.");
    public static final Title NONE_TITLE = createTitle("none", "none");
    public static final Country FRANCE_COUNTRY = createCountry("France", "fr");

    private static Title createTitle(String code, String title) {
        Title newTitle = new Title();
        newTitle.setCode(code);
        newTitle.setName(title);
        return newTitle;
    }

    /**
     * Argument order is name first, ISO code second, so FRANCE_COUNTRY gets name "France" and ISO
     * code "fr".
     */
    private static Country createCountry(String countryname, String isocountry) {
        Country newCountry = new Country();
        newCountry.setIsocode(isocountry);
        newCountry.setName(countryname);
        return newCountry;
    }

    /**
     * The address must be non-null; only its title text is used.
     */
    public static Title findTitle(Address address) {
        return findTitle(address.getTitle());
    }

    /**
     * Matching is exact and case-sensitive. Null or "" gives NONE_TITLE. "Mme", "mrs" or "Mme."
     * gives MADAME_TITLE. Any other non-empty text, such as "mr", "MME" or "Dr", gives
     * MONSIEUR_TITLE.
     */
    public static Title findTitle(String titleText) {
        if (titleText != null && !titleText.isEmpty()) {
            if (titleText.equals(MADAME_TITLE.getName()) || titleText.equals(MADAME_TITLE.getCode())
                    || titleText.equals("Mme.")) {
                return MADAME_TITLE;
            } else {
                return MONSIEUR_TITLE;
            }
        }
        return NONE_TITLE;
    }

    /**
     * Fields the geocoder does not supply, such as names, title and phone, keep whatever the
     * user-info model already held.
     */
    public static MCMAddressModel getAddressFromGeocode(android.location.Address geocodeAddress) {
        MCMAddressModel address = BoutiqueMainManager.getInstance().getUserInfo();

        // Sub-thoroughfare (house number) and thoroughfare (street name) are joined into the
        // single street line through StringHelper.buildStringWithSpaces.
        String streetNumber = StringHelper.buildStringWithSpaces(geocodeAddress.getSubThoroughfare(),
                geocodeAddress.getThoroughfare());
        address.setStreetNumber(streetNumber);
        address.setPostCode(geocodeAddress.getPostalCode());
        address.setCity(geocodeAddress.getLocality());
        address.setCountryIso(geocodeAddress.getCountryCode());
        // Flags the model as filled from the device location rather than typed in.
        address.setFromLocation(true);

        return address;
    }

    /**
     * A Mascadia suggestion as a form address: line 2 apartment, 3 building, 4 street, 5
     * complement, 6 post code and city, 7 country. Title and names are left for the caller.
     */
    public static MCMAddressModel getAddressFromMascadia(Adresse adresse) {
        // A fresh model is used, so every field whose suggestion line is absent stays unset.
        MCMAddressModel address = new MCMAddressModel();
        if (adresse.getLigne2() != null) address.setApartment(adresse.getLigne2().getValue());
        if (adresse.getLigne3() != null) address.setBuilding(adresse.getLigne3().getValue());
        if (adresse.getLigne4() != null) address.setStreetNumber(adresse.getLigne4().getValue());
        if (adresse.getLigne5() != null) address.setComplementaryAddress(adresse.getLigne5().getValue());
        if (adresse.getLigne6() != null) {
            address.setPostCode(adresse.getLigne6().getCodePostal());
            address.setCity(adresse.getLigne6().getLibelleAcheminement());
        }
        if (adresse.getLigne7() != null) {
            address.setCountry(adresse.getLigne7().getValue());
            address.setCountryIso(adresse.getLigne7().getCodeIso());
        }
        return address;
    }

    /**
     * Null user info is returned as null. Otherwise a missing country ISO code is defaulted to
     * "fr". The country name is left as it was.
     */
    public static MCMAddressModel getCCUAddress() {
        MCMAddressModel address = BoutiqueMainManager.getInstance().getUserInfo();
        if (address != null && address.getCountryIso() == null) {
            address.setCountryIso(FRANCE_COUNTRY.getIsocode());
        }
        return address;
    }

    /**
     * The address and its country must be non-null. An empty ISO code or country name leaves that
     * model field unset. line1 goes to the street field and line2 to the building field. The title
     * is copied as raw text without passing through findTitle.
     */
    public static MCMAddressModel getAddressModelFromHybris(Address address) {
        MCMAddressModel addressModel = new MCMAddressModel();

        if (!TextUtils.isEmpty(address.getCountry().getIsocode())) {
            addressModel.setCountryIso(address.getCountry().getIsocode());
        }
        if (!TextUtils.isEmpty(address.getCountry().getName())) {
            addressModel.setCountry(address.getCountry().getName());
        }

        addressModel.setTitle(address.getTitle());
        addressModel.setFirstName(address.getFirstName());
        addressModel.setLastName(address.getLastName());
        addressModel.setLibellePointRetrait(address.getLibellePointRetrait());
        addressModel.setStreetNumber(address.getLine1());
        addressModel.setBuilding(address.getLine2());
        addressModel.setPostCode(address.getPostalCode());
        addressModel.setCity(address.getTown());
        addressModel.setSoColissimoDeliveryMode(address.getSoColissimoDeliveryMode());
        return addressModel;
    }

    /**
     * A null model yields an empty Address with no field set.
     */
    public static Address getHybrisAddress(MCMAddressModel mcmAddress) {

        Address address = new Address();

        if (mcmAddress != null) {
            address.setFirstName(mcmAddress.getFirstName());
            address.setLastName(mcmAddress.getLastName());
            // Locale.ROOT keeps the lowercasing independent of the device locale, so "FR" becomes
            // "fr" even under locales with special casing rules for "I".
            address.setCountry(new Country(mcmAddress.getCountryIso().toLowerCase(Locale.ROOT), mcmAddress.getCountry()));
            address.setTown(mcmAddress.getCity());
            address.setPostalCode(mcmAddress.getPostCode());
            // Resolving through findTitle sets name and code together. For example, model title
            // "mrs" gives name "Mme" and code "mrs", and a null title gives "none" and "none".
            Title resolvedTitle = findTitle(mcmAddress.getTitle());
            address.setTitle(resolvedTitle.getName());
            address.setTitleCode(resolvedTitle.getCode());
            address.setLine1(mcmAddress.getLine2());
            address.setLine2(mcmAddress.getLine1());
            address.setPhone(mcmAddress.getPhoneNumber());
            address.setIdentifiantPointRetrait(mcmAddress.getIdentifiantPointRetrait());
            address.setLibellePointRetrait(mcmAddress.getLibellePointRetrait());
            address.setCodeReseau(mcmAddress.getCodeReseau());
            address.setLotAcheminement(mcmAddress.getLotAcheminement());
            address.setCompanyName(mcmAddress.getCompanyName());
            address.setSoColissimoDeliveryMode(mcmAddress.getSoColissimoDeliveryMode());
        }

        return address;
    }

    /**
     * Hyphens and apostrophes each become a space, so "Saint-Jean-d'Angély" becomes "Saint Jean d
     * Angély". Null is returned unchanged.
     */
    public static String formatCityString(String city) {
        if (city != null) {
            return city.replace('-', ' ').replace('\'', ' ');
        } else {
            return city;
        }
    }

    public static String compoundAddress(Address address) {
        StringBuilder compoundedAddress = new StringBuilder();

        // The conversion dereferences the address and its country, so both must be non-null here.
        MCMAddressModel newAddress = AddressUtils.getAddressModelFromHybris(address);

        if (newAddress == null) {
            return "";
        }

        // User name
        if (!TextUtils.isEmpty(newAddress.getFirstName())) {
            // The space follows the first name only when a first name exists, so a lone last name
            // has no leading space.
            compoundedAddress.append(newAddress.getFirstName()).append(StringHelper.getBlankSpace());
        }
        if (!TextUtils.isEmpty(newAddress.getLastName())) {
            compoundedAddress.append(newAddress.getLastName());
        }

        compoundedAddress.append(StringHelper.getLineSeparator());

        if (!TextUtils.isEmpty(newAddress.getLibellePointRetrait())) {
            compoundedAddress.append(newAddress.getLibellePointRetrait()).append(StringHelper.getLineSeparator());
        }

        if (!TextUtils.isEmpty(newAddress.getLine1())) {
            compoundedAddress.append(newAddress.getLine1()).append(StringHelper.getLineSeparator());
        }
        if (!TextUtils.isEmpty(newAddress.getLine2())) {
            compoundedAddress.append(newAddress.getLine2()).append(StringHelper.getLineSeparator());
        }

        // The post code and city share one line separated by a space, for example "75001 Paris".
        if (!TextUtils.isEmpty(newAddress.getPostCode())) {
            compoundedAddress.append(newAddress.getPostCode()).append(StringHelper.getBlankSpace());
        }
        if (!TextUtils.isEmpty(newAddress.getCity())) {
            compoundedAddress.append(newAddress.getCity());
        }

        compoundedAddress.append(StringHelper.getLineSeparator());

        if (!TextUtils.isEmpty(newAddress.getCountry())) {
            compoundedAddress.append(newAddress.getCountry());
        }

        return compoundedAddress.toString();
    }
}
