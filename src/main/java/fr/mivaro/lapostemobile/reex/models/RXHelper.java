/*
 * Static helpers for country lists and text: BuildCountriesFromInitWS keeps every country name
 * from the init response except those matching a fixed list of national territories, preserving
 * input order, and removeAccent strips diacritics.
 */
package fr.mivaro.lapostemobile.reex.models;

import fr.mivaro.mcommercelib.reex.model.RXCountry;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class RXHelper {

	public static ArrayList<String> BuildCountriesFromInitWS(List<RXCountry> _rxCountries) {
		ArrayList<String> countriesList = new ArrayList<>();

		for (RXCountry country : _rxCountries) {
			if (!checkNationalCountry(country.getName())) {
				countriesList.add(country.getName());
			}
		}

		return countriesList;
	}


	/**
	 * Rebuilds the national list on each call and compares case-insensitively but
	 * accent-sensitively: "FRANCE MÉTROPOLITAINE" matches, while "France Metropolitaine" does not
	 * and so stays in the result. A null name never matches, so it is kept.
	 */
	private static boolean checkNationalCountry(String _countryName) {
		ArrayList<String> nationalCountries = buildNationalCountries();

		boolean isSameContry = false;
		for (String s: nationalCountries) {
			if (s.toUpperCase().equalsIgnoreCase(_countryName)) {
				isSameContry = true;
			}
		}
		return isSameContry;
	}

	private static ArrayList<String> buildNationalCountries(){
		ArrayList<String> countriesList = new ArrayList<>();
		countriesList.add("Saint-Barthélemy");
		countriesList.add("France Métropolitaine");
		countriesList.add("Mayotte");
		countriesList.add("Nouvelle-Calédonie");
		countriesList.add("Saint-Martin");
		countriesList.add("Antilles françaises");
		countriesList.add("Polynésie française");
		countriesList.add("Guadeloupe");
		countriesList.add("Guyane française");
		countriesList.add("Wallis-et-Futuna");
		countriesList.add("Martinique");
		countriesList.add("Terres australes françaises");
		countriesList.add("La Réunion");
		return countriesList;
	}

	public static String removeAccent(String s) {
		// NFD splits each accented letter into a base letter plus a combining mark, and the regex
		// then removes the marks, so "Réunion" becomes "Reunion".
		String nfdNormalizedString = Normalizer.normalize(s, Normalizer.Form.NFD);
		Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
		return pattern.matcher(nfdNormalizedString).replaceAll("");
	}

}
