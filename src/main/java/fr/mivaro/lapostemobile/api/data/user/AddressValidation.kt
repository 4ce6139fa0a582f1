/*
 * Carries an address check result: a decision string, suggested addresses whose entries may be
 * null, and errors.
 */
package fr.mivaro.lapostemobile.api.data.user

import fr.mivaro.lapostemobile.api.data.error.ErrorList
import java.io.Serializable

class AddressValidation : Serializable {
    var decision: String? = null
    var suggestedAddresses: MutableList<Address?>? = null
    var errors: ErrorList? = null
}
