/*
 * Turns a network token entity into the domain JwtToken, keeping the access and XSRF tokens as
 * they are and parsing the expiry string into a date.
 */
package fr.mivaro.lapostemobile.newsuivi.domain.mapper

import fr.mivaro.lapostemobile.newsuivi.domain.model.JwtToken
import fr.mivaro.lapostemobile.newsuivi.framework.remote.model.JwtTokenEntity
import fr.mivaro.lapostemobile.newsuivi.ui.utils.formatNetworkDate

internal class JwtTokenEntityToJwtTokenMapper {

    fun map(netToken: JwtTokenEntity) = JwtToken(
        netToken.accessToken,
        mapExpirationDate(netToken.expires),
        netToken.xsrfToken,
    )

    private fun mapExpirationDate(
        date: String,
    ) = date.formatNetworkDate()
}
