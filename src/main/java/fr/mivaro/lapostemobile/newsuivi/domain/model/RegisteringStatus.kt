/*
 * Six singleton states of a registration check, all serializable.
 */
package fr.mivaro.lapostemobile.newsuivi.domain.model

import java.io.Serializable

sealed class RegisteringStatus : Serializable {
    object Unknown : RegisteringStatus()
    object Registered: RegisteringStatus()
    object NonRegistered: RegisteringStatus()
    object NoConnectedUser: RegisteringStatus()
    object NonRegistrable : RegisteringStatus()
    object ErrorCheckingStatus : RegisteringStatus()


    //égalité fondée uniquement sur le nom de la classe

    override fun equals(other: Any?): Boolean {
        /**
         * Compares runtime class names, so a deserialized copy of a state equals the singleton;
         * null yields false.
         */
        return other?.javaClass.toString() == this.javaClass.toString()
    }
    override fun hashCode(): Int {
        // Hashes by class so that equal states share a hash.
        return this.javaClass.hashCode()
    }

}
