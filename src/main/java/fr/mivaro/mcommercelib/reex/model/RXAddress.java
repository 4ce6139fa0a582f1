/*
 * Wraps NewAddress with readable aliases for its numbered address lines, and turns a country name
 * into a Country with a lowercase ISO code. The copy constructors take the postcode, locality,
 * country and lines L2 to L4 from an OldAddress or a NewAddress. The name-to-code lookup either
 * scans the JVM's ISO country list by French display name or, given a country list, matches entry
 * names and prefers an entry's origin country code.
 */
package fr.mivaro.mcommercelib.reex.model;

import android.text.TextUtils;

import fr.mivaro.lapostemobile.api.data.order.Country;
import fr.mivaro.lapostemobile.api.data.order.NewAddress;
import fr.mivaro.lapostemobile.api.data.order.OldAddress;

import java.util.List;
import java.util.Locale;

public class RXAddress extends NewAddress {

    /**
     * Only these six values are copied; the values behind getQuartierLettre and getCodeInsee stay
     * unset.
     */
    public RXAddress(OldAddress address) {
        setAdresseL6CP(address.getAdresseL6CP());
        setAdresseL6Localite(address.getAdresseL6Localite());
        setCountry(address.getCountry());
        setAdresseL2(address.getAdresseL2());
        setAdresseL3(address.getAdresseL3());
        setAdresseL4(address.getAdresseL4());
    }

    public RXAddress(NewAddress address) {
        setAdresseL6CP(address.getAdresseL6CP());
        setAdresseL6Localite(address.getAdresseL6Localite());
        setCountry(address.getCountry());
        setAdresseL2(address.getAdresseL2());
        setAdresseL3(address.getAdresseL3());
        setAdresseL4(address.getAdresseL4());

    }

    public RXAddress() {
    }

    public String getApartment() {
        return getAdresseL2();
    }

    public void setApartment(String apartment) {
        setAdresseL2(apartment);
    }

    public String getBuilding() {
        return getAdresseL3();
    }

    public void setBuilding(String building) {
        setAdresseL3(building);
    }

    public void setStreetNumber(String streetNumber) {
        setAdresseL4(streetNumber);
    }

    public String getStreetNumber() {
        return getAdresseL4();
    }

    public String getLocality() {
        return getAdresseL6Localite();
    }

    public void setLocality(String locality) {
        setAdresseL6Localite(locality);
    }

    public String getPostCode() {
        return getAdresseL6CP();
    }

    public void setPostCode(String postCode) {
        setAdresseL6CP(postCode);
    }

    public String getQuartierLettre() {
        return getQl();
    }

    public void setQuartierLettre(String quartierLettre) {
        setQl(quartierLettre);
    }

    public String getCodeInsee() {
        return getAdresseL6CodeLocalite();
    }

    public void setCodeInsee(String codeInsee) {
        setAdresseL6CodeLocalite(codeInsee);
    }

    /**
     * An empty or null name falls back to FRANCE and "fr"; a non-empty name with no match keeps
     * the name but gets an empty iso code.
     */
    public void setCountry(String name) {
        Country country = new Country();
        if (!TextUtils.isEmpty(name)) {
            country.setName(name);
            country.setIsocode(getIsoCodeFromCountryName(name).toLowerCase());
        } else {
            country.setName("FRANCE");
            country.setIsocode("fr");
        }
        // The argument is a Country, so this resolves to the inherited setCountry(Country) rather
        // than recursing into this String overload.
        setCountry(country);
    }

    /**
     * Same fallback as the single-argument form, but the code comes from the passed list, so an
     * empty list leaves every non-empty name with an empty code.
     */
    public void setCountry(List<RXCountry> countries, String name) {
        Country country = new Country();
        if (!TextUtils.isEmpty(name)) {
            country.setName(name);
            country.setIsocode(getIsoCodeFromCountryNameFromInitWS(countries, name).toLowerCase());
        } else {
            country.setName("FRANCE");
            country.setIsocode("fr");
        }
        setCountry(country);
    }

    // Matches the name against the French display names of the ISO countries
    private String getIsoCodeFromCountryName(String countryName) {

        // Locale.FRANCE.getDisplayCountry() uses the default locale, so this first check follows
        // the device language.
        if (countryName.equalsIgnoreCase(Locale.FRANCE.getDisplayCountry())
                || countryName.equalsIgnoreCase("France Métropolitaine")
                || countryName.equalsIgnoreCase("france")) {
            return "fr";
        }

        String[] isoCountryCodeArray = Locale.getISOCountries();
        Locale locale;
        for (String isoCountryCode : isoCountryCodeArray) {
            locale = new Locale("", isoCountryCode);
            if (locale.getDisplayCountry(Locale.FRANCE).equalsIgnoreCase(countryName)) {
                // getCountry returns the upper-case code: "Allemagne" matches Locale("", "DE") and
                // yields "DE", which setCountry lowercases to "de".
                return locale.getCountry();
            }
        }

        return "";
    }

    // Prefers the iso code of the origin country when the web service gives one
    private String getIsoCodeFromCountryNameFromInitWS(List<RXCountry> countries, String countryName) {

        for (RXCountry country : countries) {
            if (country.getName().equalsIgnoreCase(countryName)) {
                // The first entry whose name matches case-insensitively wins; its origin country's
                // code, when present, replaces its own.
                if (country.getOriginCountry() != null)
                    return country.getOriginCountry().getIsocode();
                return country.getIsocode();
            }
        }

        return "";
    }

    public void setCity(String city) {
        setAdresseL6Localite(city);
    }

    /**
     * Same field as getLocality, so city and locality are two names for one value.
     */
    public String getCity() {
        return ((getAdresseL6Localite()));
    }
}
