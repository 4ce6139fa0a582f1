/*
 * Converts activation results between the network DTO and the domain model, copying fields one for
 * one in both directions. It implements DomainMapper, so callers go from DTO to domain with
 * mapToDomainModel and back with mapFromDomainModel. The two methods mirror each other, so a value
 * passed through both comes back with the same seven fields.
 */
package fr.mivaro.lapostemobile.lrmobile.business.domain.mappers

import fr.mivaro.lapostemobile.lrmobile.business.domain.model.ActivationErrors
import fr.mivaro.lapostemobile.lrmobile.business.domain.model.ActivationResponse
import fr.mivaro.lapostemobile.lrmobile.business.domain.util.DomainMapper
import fr.mivaro.lapostemobile.lrmobile.framework.datasource.model.ActivationErrorsDto
import fr.mivaro.lapostemobile.lrmobile.framework.datasource.model.ActivationResponseDto

import javax.inject.Inject

/**
 * Has no fields, so a single injected instance holds no state between calls.
 */
class ActivationMapper @Inject constructor(): DomainMapper<ActivationResponseDto, ActivationResponse> {
    /**
     * Copies the seven fields without checking or converting them, so whatever the DTO holds,
     * including nulls or empty strings, reaches the domain model unchanged.
     */
    override fun mapToDomainModel(model: ActivationResponseDto): ActivationResponse = ActivationResponse(
        returnCode = model.returnCode,
        returnMessage = model.returnMessage,
        language = model.language,
        scope = model.scope,
        shipmentId = model.shipmentId,
        ccuid = model.ccuid,
        serviceName = model.serviceName
    )

    /**
     * Reverse of mapToDomainModel. A field added to either model must be copied in both methods,
     * or a round trip through the two will lose it.
     */
    override fun mapFromDomainModel(domainModel: ActivationResponse): ActivationResponseDto = ActivationResponseDto(
        returnCode = domainModel.returnCode,
        returnMessage = domainModel.returnMessage,
        language = domainModel.language,
        scope = domainModel.scope,
        shipmentId = domainModel.shipmentId,
        ccuid = domainModel.ccuid,
        serviceName = domainModel.serviceName
    )

    private fun mapActivationErrorsToDomainModel(activationErrorsDto: ActivationErrorsDto?): ActivationErrors? =
        activationErrorsDto?.let { errors ->
            ActivationErrors(
                returnCode = errors.returnCode,
                returnMessage = errors.returnMessage,
                lang = errors.lang,
                scope = errors.scope,
                idShip = errors.idShip
            )
        }

    private fun mapActivationErrorsFromDomainModel(activationErrors: ActivationErrors?): ActivationErrorsDto? =
        activationErrors?.let { errors ->
            ActivationErrorsDto(
                returnCode = errors.returnCode,
                returnMessage = errors.returnMessage,
                lang = errors.lang,
                scope = errors.scope,
                idShip = errors.idShip
            )
        }
}
