/*
 * Sends the activation request that links a barcode to a sender and recipient. activateLR adds the
 * API key and a Bearer token, and builds the body with buildLRActivationBody. That body holds one
 * owner, taken from the expeditor address, and one shipment carrying the barcode. The shipment has
 * one service whose attributes hold the sender, mapped from the expeditor address, and the
 * recipient, mapped from the destination address. The raw Retrofit Response is returned without
 * checking its status.
 */
package fr.mivaro.lapostemobile.lrmobile.framework.datasource

import fr.mivaro.lapostemobile.config.LPConfigProvider
import fr.mivaro.lapostemobile.sercadia.domain.GenericAddressModel
import fr.mivaro.lapostemobile.lrmobile.framework.datasource.model.ActivationResponseDto
import fr.mivaro.lapostemobile.lrmobile.framework.datasource.model.request.lr.RequestLRAttributs
import fr.mivaro.lapostemobile.lrmobile.framework.datasource.model.request.lr.RequestLRDto
import fr.mivaro.lapostemobile.lrmobile.framework.datasource.model.request.lr.RequestLROwner
import fr.mivaro.lapostemobile.lrmobile.framework.datasource.model.request.lr.RequestLRRecipient
import fr.mivaro.lapostemobile.lrmobile.framework.datasource.model.request.lr.RequestLRSender
import fr.mivaro.lapostemobile.lrmobile.framework.datasource.model.request.lr.RequestLRServices
import fr.mivaro.lapostemobile.lrmobile.framework.datasource.model.request.lr.RequestLRShipments

import javax.inject.Inject

import retrofit2.Response

class PapLRRemoteDataSource @Inject constructor(
    private val trackingService: TrackingRemote
) {

    /**
     * Returns the Response as is, so HTTP error codes reach the caller as a non-successful
     * Response, while network failures surface as exceptions thrown by the suspend call.
     */
    suspend fun activateLR(
        ccuid: String,
        addressDestination: GenericAddressModel,
        addressExpeditor: GenericAddressModel,
        lrBarcode: String,
        token: String
    ): Response<ActivationResponseDto> {
        // The token is prefixed here, so callers pass it bare: "abc" becomes "Bearer abc" in the
        // x-auth-token header. The action query is left to its default.
        return trackingService.activateLR(
            authorizationKey = LPConfigProvider.get().okapiKey,
            idToken = "Bearer $token",
            requestLRDto = buildLRActivationBody(
                ccuid,
                addressDestination,
                addressExpeditor,
                lrBarcode
            )
        )
    }

    private fun buildLRActivationBody(
        ccuid: String,
        addressDestination: GenericAddressModel,
        addressExpeditor: GenericAddressModel,
        lrBarcode: String
    ): RequestLRDto {
        // The owner name joins the expeditor's first and last names with one space: "A" and "B"
        // give "A B". An empty last name still leaves the trailing space.
        return RequestLRDto(
            RequestLROwner(
                ccuid,
                "${addressExpeditor.firstName} ${addressExpeditor.lastName}",
                addressExpeditor.email
            ),
            arrayListOf(
                RequestLRShipments(
                    lrBarcode,
                    arrayListOf(
                        RequestLRServices(
                            attributs = RequestLRAttributs(
                                mapToRequestLRSender(addressExpeditor),
                                mapToRequestLRRecipient(addressDestination)
                            )
                        )
                    )
                )
            )
        )
    }

    /**
     * Arguments are positional, so a reordering of RequestLRRecipient's constructor would silently
     * shift values. Ten fields come from the address and the other five are sent as empty strings.
     */
    private fun mapToRequestLRRecipient(genericAddressModel: GenericAddressModel): RequestLRRecipient {
        return RequestLRRecipient(
            genericAddressModel.line0,
            "",
            genericAddressModel.apartment,
            genericAddressModel.building,
            genericAddressModel.line2,
            "",
            genericAddressModel.postCode,
            genericAddressModel.city,
            genericAddressModel.phoneNumber,
            genericAddressModel.email,
            "",
            "",
            "",
            "",
            ""
        )
    }

    /**
     * Fills the same first ten positions in the same order as the recipient mapping.
     * RequestLRSender takes three trailing empty strings instead of five.
     */
    private fun mapToRequestLRSender(genericAddressModel: GenericAddressModel): RequestLRSender {
        return RequestLRSender(
            genericAddressModel.line0,
            "",
            genericAddressModel.apartment,
            genericAddressModel.building,
            genericAddressModel.line2,
            "",
            genericAddressModel.postCode,
            genericAddressModel.city,
            genericAddressModel.phoneNumber,
            genericAddressModel.email,
            "",
            "",
            ""
        )
    }

}
