package fr.mivaro.lapostemobile.newsuivi.framework.remote.model

/**
 * Only QRCodeColisSignExists is nullable. An absent value stays null, unlike the two non-null
 * flags.
 */
data class PAPLREntity (
        val recipient: AddressEntity?,
        val sender: AddressEntity?,
        val poDExists : Boolean,
        val arExists : Boolean,
        val QRCodeColisSignExists : Boolean? = null
)
