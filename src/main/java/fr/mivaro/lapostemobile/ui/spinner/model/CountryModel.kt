/*
 * Holds a country name and code; compareTo orders models by French collation of name alone,
 * ignoring code.
 */
package fr.mivaro.lapostemobile.ui.spinner.model

import java.text.Collator
import java.util.Locale

class CountryModel : Comparable<CountryModel> {

    private val collator =Collator.getInstance(Locale("fr"))

    var name: String = ""

    var code:String = ""

    override fun compareTo(another: CountryModel): Int {
        return collator.compare(name,another.name)
    }

}
