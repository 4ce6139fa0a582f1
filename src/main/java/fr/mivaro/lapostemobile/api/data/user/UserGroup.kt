/*
 * Extends Principal with a member count, members and nested subgroups, all nullable.
 */
package fr.mivaro.lapostemobile.api.data.user

class UserGroup : Principal() {
    var membersCount: Int? = null
    var members: List<Principal>? = null
    var subGroups: MutableList<UserGroup>? = null
}
