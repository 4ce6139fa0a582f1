/*
 * Creates its Retrofit service once per repo from the shared network manager and the shop base
 * URL. Each call then goes through BaseRepo's getResponse as a Boutique call with an error label,
 * which turns it into an ApiResult.
 */
package fr.mivaro.lapostemobile.api.remote.repository

import fr.mivaro.lapostemobile.api.data.order.ConfirmationOrderState
import fr.mivaro.lapostemobile.api.data.user.UserInformation
import fr.mivaro.lapostemobile.api.remote.apiinterface.ConfirmationApiInterface
import fr.mivaro.lapostemobile.api.utils.ApiResult
import fr.mivaro.lapostemobile.api.utils.buildTokenHeader

/** State of a placed e-service order (orderType such as "colis" or "noglue"), polled by the confirmation screen. */
class ConfirmationRepo : BaseRepo() {
    private val apiInterfaceService =
        apiNetworkManager.getRetrofitService(bffBoutiqueBaseUrl, ConfirmationApiInterface::class.java)

    suspend fun getConfirmationOrderState(orderCode: String, orderType: String): ApiResult<ConfirmationOrderState> =
        getResponse(
            ClientRetrofitServiceType.Boutique,
            {
                // The token is read at each call, so a sign-in made after the repo was built is
                // sent; orderType goes before orderCode in this call.
                apiInterfaceService.getConfirmationOrderState(
                    buildTokenHeader(UserInformation.token), baseSiteId, orderType, orderCode
                )
            },
            "GET ORDER STATE ERROR"
        )
}
