/*
 * Builds one CountryModel per ISO country code, pairing each code with its name in the default
 * locale's language, in the order Locale returns the codes.
 */
package fr.mivaro.lapostemobile.ui.utils

import fr.mivaro.lapostemobile.ui.spinner.model.CountryModel
import java.util.ArrayList
import java.util.Locale

object LocaleUtils {

	fun getCountriesList(): ArrayList<CountryModel> {
		val list = ArrayList<CountryModel>()
		val locales = Locale.getISOCountries()

		for (countryCode in locales) {
			val locale = Locale("", countryCode)
			val model = CountryModel().apply {
				name = locale.displayCountry
				code = countryCode
			}
			list.add(model)
		}

		return list
	}
}
