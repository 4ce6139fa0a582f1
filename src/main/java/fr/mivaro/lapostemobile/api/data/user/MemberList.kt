package fr.mivaro.lapostemobile.api.data.user

import java.io.Serializable

/**
 * Holds Principal, so UserGroup instances may appear alongside other members.
 */
class MemberList : Serializable {
    var members: List<Principal>? = null
}
