/*
 * Serializable partner record holding a name, a network and a reference, each nullable.
 */
package fr.mivaro.lapostemobile.lrmobile.business.domain.model

import java.io.Serializable

data class Partner(val name: String?, val network: String?, val reference: String?) : Serializable
