/*
 * Builds a CountryModel for every ISO country code, with the name shown in the default locale.
 */
package fr.mivaro.lapostemobile.util;

import fr.mivaro.lapostemobile.ui.spinner.model.CountryModel;

import java.util.ArrayList;
import java.util.Locale;

public class LocaleUtils {

	public static ArrayList<CountryModel> getCountriesList() {
		ArrayList<CountryModel> results = new ArrayList<>();

		String[] countries = Locale.getISOCountries();
		for (String item : countries) {
			String countryCode = item;
			String countryName = new Locale("", countryCode).getDisplayCountry();

			CountryModel country = new CountryModel();
			// The match only happens when the default locale displays this country as "France"; in
			// that case it is renamed "France métropolitaine".
			if (countryName.equals("France")) {
				country.setName("France métropolitaine");
			} else {
				country.setName(countryName);
			}
			country.setCode(countryCode);
			results.add(country);
		}

		return results;
	}

}
