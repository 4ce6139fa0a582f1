/*
 * Holds one replaceable Address; the class does not implement Serializable.
 */
package fr.mivaro.lapostemobile.newsuivi.domain.model

data class Sender(var address: Address)
