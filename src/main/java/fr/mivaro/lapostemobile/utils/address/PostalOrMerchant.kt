/*
 * Tags a pickup point as postal or merchant, each with its type string.
 */
package fr.mivaro.lapostemobile.utils.address

import java.io.Serializable

sealed class PostalOrMerchant(val type: String) : Serializable {
    object Postal : PostalOrMerchant("POSTAL")
    object Merchant : PostalOrMerchant("MERCHANT")
}
