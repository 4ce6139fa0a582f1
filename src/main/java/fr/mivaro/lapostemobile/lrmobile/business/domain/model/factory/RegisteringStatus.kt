/*
 * Describes a shipment's registration state as a closed set of six singleton states, serializable
 * alongside the shipment that carries it.
 */
package fr.mivaro.lapostemobile.lrmobile.business.domain.model.factory

import java.io.Serializable

sealed class RegisteringStatus : Serializable {

    object Unknown : RegisteringStatus()
    object Registered : RegisteringStatus()
    object ErrorCheckingStatus : RegisteringStatus()
    object NonRegistered : RegisteringStatus()
    object NonRegistrable : RegisteringStatus()
    object NoConnectedUser: RegisteringStatus()


    /**
     * States compare equal by runtime class, so a copy made by deserialization still equals its
     * singleton; a null argument yields the string "null" and is unequal.
     */
    override fun equals(other: Any?): Boolean {
        return other?.javaClass.toString() == this.javaClass.toString()
    }

    override fun hashCode(): Int {
        return this.javaClass.hashCode()
    }
}
