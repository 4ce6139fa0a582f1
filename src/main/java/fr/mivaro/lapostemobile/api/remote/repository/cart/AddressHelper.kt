/*
 * Converts an MCMAddressModel into an Address, and maps free-text titles onto one of three shared
 * Title constants. getHybrisAddress copies the model field by field. It calls findTitle so that
 * the title name and the title code both come from the same matched constant. findTitle returns
 * only MADAME_TITLE, MONSIEUR_TITLE or NONE_TITLE.
 */
package fr.mivaro.lapostemobile.api.remote.repository.cart

import fr.mivaro.lapostemobile.api.data.address.MCMAddressModel
import fr.mivaro.lapostemobile.api.data.user.Address
import fr.mivaro.lapostemobile.api.data.user.Country
import fr.mivaro.lapostemobile.api.data.user.Title

import java.util.Locale

class AddressHelper {

    companion object {

        /**
         * findTitle hands out these same instances instead of building a new Title per lookup.
         */
        val MADAME_TITLE = createTitle("mrs", "Mme")

        val MONSIEUR_TITLE = createTitle("mr", "M.")

        val NONE_TITLE = createTitle("none", "none")

        /**
         * Never returns null. A null model yields a fresh Address with no fields copied. The
         * country ISO code is lower-cased with the root locale.
         */
        fun getHybrisAddress(addressModel: MCMAddressModel?): Address {

            val address = Address()

            if (null != addressModel) {
                address.firstName = addressModel.firstName
                address.lastName = addressModel.lastName
                address.country = Country(addressModel.countryIso.lowercase(Locale.ROOT), addressModel.country)
                address.town = addressModel.city
                address.postalCode = addressModel.postCode
                // Name and code are taken from the matched constant, not from the input. For
                // example, an input of "mrs" stores title "Mme" and titleCode "mrs".
                with(findTitle(addressModel.title)) {
                    address.title = name
                    address.titleCode = code
                }
                address.line1 = addressModel.line2
                address.line2 = addressModel.line1
                address.phone = addressModel.phoneNumber
                address.identifiantPointRetrait = addressModel.identifiantPointRetrait
                address.libellePointRetrait = addressModel.libellePointRetrait
                address.codeReseau = addressModel.codeReseau
                address.lotAcheminement = addressModel.lotAcheminement
                address.companyName = addressModel.companyName
                address.soColissimoDeliveryMode = addressModel.soColissimoDeliveryMode
                address.postalId = addressModel.postalId
            }

            return address
        }

        fun findTitle(title: String?): Title {

            return when {
                // Null or empty input gives the none title.
                title.isNullOrEmpty() -> NONE_TITLE
                // Matches the madame name "Mme", its code "mrs" or "Mme.", and the comparison is
                // case-sensitive. Any other non-empty string, including "none" or "MRS", falls
                // through to MONSIEUR_TITLE.
                title == MADAME_TITLE.name || title == MADAME_TITLE.code || title == "Mme." -> MADAME_TITLE
                else -> MONSIEUR_TITLE
            }
        }

        /**
         * Builds a Title with apply, so each constant above is declared in a single expression.
         */
        private fun createTitle(code: String, name: String) = Title().apply {
            this.code = code
            this.name = name
        }
    }
}
