/*
 * Converts addresses between the API model MCMAddressModel, the screen model AddressViewState and
 * a pickup-point DeliveryAddress. Each mapper builds a fresh object and shares no state. The two
 * view-state builders pass most arguments by position, so their order must follow
 * AddressViewState's constructor. Going from the view state back to the API model also stamps in
 * the current user's postal id.
 */
package fr.mivaro.lapostemobile.utils.address

import fr.mivaro.lapostemobile.api.data.address.MCMAddressModel
import fr.mivaro.lapostemobile.ccu.models.UserSetting
import fr.mivaro.lapostemobile.deliverycolissimo.ui.model.DeliveryAddress

import java.util.Locale

class AddressMapperHelper {
    companion object {
        /**
         * complementaryAddress fills the lieuDit slot, matching the reverse mapper. The null
         * arguments are slots that have no source field in MCMAddressModel.
         */
        fun mapMCMAddressModelToAddressViewState(address: MCMAddressModel): AddressViewState {
            return AddressViewState(
                    address.title,
                    address.firstName,
                    address.lastName,
                    address.complementaryAddress,
                    address.apartment,
                    address.building,
                    null,
                    address.streetNumber,
                    address.locality,
                    address.postCode,
                    address.country,
                    address.countryIso,
                    address.soColissimoDeliveryMode,
                    address.phoneNumber,
                    address.companyName,
                    address.identifiantPointRetrait,
                    address.libellePointRetrait,
                    null,
                    null,
                    codeReseau = address.codeReseau,
                    address.lotAcheminement,
                    typeDePoint = null,
            )
        }

        /**
         * Mapper FR DeliveryPointRetrait address to the AddressViewState
         */
        fun mapDeliveryPointRetraitToAddressViewState(address: DeliveryAddress, deliveryAddress: AddressViewState): AddressViewState {
            // Civility and names come from the existing view state, and the location comes from
            // the pickup point. A null streetNumber or postCode throws NullPointerException, and a
            // null country becomes an empty string. The phone number is not passed at all.
            return AddressViewState(
                    deliveryAddress.civility,
                    deliveryAddress.firstName,
                    deliveryAddress.lastName,
                    lieuDit = null,
                    apartment = null,
                    building = null,
                    null,
                    address.streetNumber!!,
                    address.locality,
                    address.postCode!!,
                    address.country ?: "",
                    address.countryIso,
                    soColissimoDeliveryMode = address.soColissimoDeliveryMode,
                    companyName = address.titlePoste,
                    idPointRetrait = address.idPointRetrait,
                    titlePoste = address.titlePoste,
                    typeDePoint = address.typeDePoint,
            )
        }

        /**
         * Mapper AddressViewState address to the MCMAddressModel
         */
        fun mapAddressViewStateToMcmAddressModel(address: AddressViewState?): MCMAddressModel {
            // A null address gives an MCMAddressModel left at its default values.
            return MCMAddressModel().apply {
                if (address != null) {
                    this.title = address.civility
                    this.firstName = address.firstName.toString()
                    this.lastName = address.lastName
                    this.complementaryAddress = address.lieuDit
                    this.apartment = address.apartment
                    this.building = address.building
                    this.streetNumber = address.streetNumber
                    // locality is written to both city and locality.
                    this.city = address.locality
                    this.locality = address.locality
                    this.postCode = address.postalCode
                    this.country = address.country
                    // Throws if countryIsoCode is null. Locale.ROOT keeps the case mapping
                    // independent of the device locale, so "FR" always becomes "fr".
                    this.countryIso = address.countryIsoCode!!.lowercase(Locale.ROOT)
                    this.soColissimoDeliveryMode = address.soColissimoDeliveryMode
                    this.phoneNumber = address.phoneNumber
                    this.identifiantPointRetrait = address.idPointRetrait
                    this.libellePointRetrait = address.titlePoste
                    this.codeReseau = address.codeReseau
                    this.lotAcheminement = address.lotAcheminement
                    this.companyName= address.companyName
                    // Reads the postal id from whatever user info UserSetting holds at call time.
                    this.setPostalId(UserSetting.getInstance().userInfo.postalId)
                }
            }
        }

    }
}
