/*
 * Closed set of shipment object kinds, each a stateless singleton.
 */
package fr.mivaro.lapostemobile.newsuivi.viewmodel

sealed class ObjectType {
    object Colissimo : ObjectType()
    object Chronopost : ObjectType()
    object Courrier : ObjectType()
}
