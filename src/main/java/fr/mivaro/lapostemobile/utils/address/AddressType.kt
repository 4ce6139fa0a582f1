/*
 * Lists three address kinds; enum constants serialize by name.
 */
package fr.mivaro.lapostemobile.utils.address

import java.io.Serializable

enum class AddressType : Serializable {
    ACCOUNT,
    PERSONALIZED,
    RETRAIT
}
