/*
 * Serializable pair of a nullable invoice code and download link.
 */
package fr.mivaro.lapostemobile.api.data.order

import java.io.Serializable

data class Invoice(val downloadLink: String?, val code: String?) : Serializable
