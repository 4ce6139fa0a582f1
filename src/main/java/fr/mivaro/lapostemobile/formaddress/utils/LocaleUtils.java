package fr.mivaro.lapostemobile.formaddress.utils;

import fr.mivaro.lapostemobile.ui.spinner.model.CountryModel;

import java.util.ArrayList;
import java.util.Locale;

public class LocaleUtils {
    /**
     * Builds the list of ISO countries with their display names.
     * @return one model per ISO country code
     */
    public static ArrayList<CountryModel> getCountriesList() {
        ArrayList<CountryModel> countries = new ArrayList<>();
        String[] isoCountryCodes = Locale.getISOCountries();
        Locale locale;
        String name;
        for (String countryCode : isoCountryCodes) {
            // With an empty language, getDisplayCountry names the country in the device's default
            // locale, for example "France" or "Frankreich" for "FR".
            locale = new Locale("", countryCode);
            name = locale.getDisplayCountry();
            CountryModel country = new CountryModel();
            country.setName(name);
            country.setCode(countryCode);
            countries.add(country);
        }
        return countries;
    }
}
