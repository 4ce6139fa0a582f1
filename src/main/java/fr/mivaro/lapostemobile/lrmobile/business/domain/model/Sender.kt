/*
 * Wraps a mutable address; equality and hashing follow that address.
 */
package fr.mivaro.lapostemobile.lrmobile.business.domain.model

data class Sender(var address: Address)
