package fr.mivaro.lapostemobile.api.data.store

import fr.mivaro.lapostemobile.api.data.user.Address
import java.io.Serializable

/** A pickup point of the commerce API. */
class PointOfService : Serializable {
    var address: Address? = null
    var description: String? = null
    var displayName: String? = null
    var name: String? = null
    var url: String? = null
}
