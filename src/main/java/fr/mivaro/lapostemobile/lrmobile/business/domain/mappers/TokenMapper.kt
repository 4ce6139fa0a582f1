/*
 * Converts between JwtTokenDto and JwtToken in both directions. The access and XSRF token strings
 * pass through unchanged, and only the expiry is converted between string and date, using a new
 * DateUtil on each call.
 */
package fr.mivaro.lapostemobile.lrmobile.business.domain.mappers

import fr.mivaro.lapostemobile.lrmobile.business.domain.model.JwtToken
import fr.mivaro.lapostemobile.lrmobile.business.domain.util.DomainMapper
import fr.mivaro.lapostemobile.lrmobile.framework.datasource.model.JwtTokenDto
import fr.mivaro.lapostemobile.lrmobile.util.DateUtil

import javax.inject.Inject

class TokenMapper @Inject constructor() : DomainMapper<JwtTokenDto, JwtToken> {
    /**
     * The expiry string is parsed by DateUtil.stringToDate, so its format must match what that
     * parser accepts.
     */
    override fun mapToDomainModel(model: JwtTokenDto): JwtToken =
        JwtToken(
            token = model.accessToken,
            expires = DateUtil().stringToDate(model.expires),
            xsrfToken = model.xsrfToken
        )

    /**
     * A round trip keeps the same expiry only if dateToString writes the format that stringToDate
     * reads.
     */
    override fun mapFromDomainModel(domainModel: JwtToken): JwtTokenDto =
        JwtTokenDto(
            accessToken = domainModel.token,
            expires = DateUtil().dateToString(domainModel.expires),
            xsrfToken = domainModel.xsrfToken
        )
}
