package fr.mivaro.lapostemobile.newsuivi.ui.model

/**
 * id and code may be null; status and isAnimation always hold a value.
 */
data class ShipmentCode(
    val id: Int?,
    val code: String?,
    val status: Boolean,
    val isAnimation: Boolean
) {
    companion object {
        /** Form used for a status step code: an IPS code, and "en attente de retrait" animates. */
        operator fun invoke(codeIps: Int?, codeIpsString: String?, isIps: Boolean, isEnAttenteRetrait: Boolean) =
            ShipmentCode(codeIps, codeIpsString, isIps, isEnAttenteRetrait)
    }
}
