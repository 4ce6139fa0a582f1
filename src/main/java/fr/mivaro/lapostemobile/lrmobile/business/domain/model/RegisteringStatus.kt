/*
 * Closed, serializable set of singleton registration states, compared by runtime class instead of
 * by identity.
 */
package fr.mivaro.lapostemobile.lrmobile.business.domain.model

import java.io.Serializable

sealed class RegisteringStatus : Serializable {
    /**
     * Matching class names mean equality, so a deserialized copy equals its object; a null
     * argument yields "null" and never matches.
     */
    override fun equals(other: Any?) =
        other?.javaClass.toString() == this.javaClass.toString()

    override fun hashCode(): Int = this.javaClass.hashCode()

    object ErrorCheckingStatus: RegisteringStatus()
    object NoConnectedUser: RegisteringStatus()
    object NonRegistered: RegisteringStatus()
    object NonRegistrable: RegisteringStatus()
    object Registered: RegisteringStatus()
    object Unknown: RegisteringStatus()
}
