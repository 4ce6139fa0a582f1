/*
 * Converts in both directions between a model type T and its domain model.
 */
package fr.mivaro.lapostemobile.lrmobile.business.domain.util

interface DomainMapper<T, DomainModel> {

    fun mapFromDomainModel(domainModel: DomainModel): T

    fun mapToDomainModel(model: T): DomainModel
}
