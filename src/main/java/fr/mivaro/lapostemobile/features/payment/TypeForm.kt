/*
 * Enum constants serialize by name, so renaming one breaks previously stored values.
 */
package fr.mivaro.lapostemobile.features.payment

import java.io.Serializable

enum class TypeForm : Serializable {
    Delivery,
    Recipient
}
