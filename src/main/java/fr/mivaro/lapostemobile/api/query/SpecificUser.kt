package fr.mivaro.lapostemobile.api.query

/** A request made for one user of the commerce API. */
open class SpecificUser {
    var userId: String? = null

    enum class UserId(val value: String) {
        ANONYMOUS("anonymous"),
        CURRENT("current")
    }
}
