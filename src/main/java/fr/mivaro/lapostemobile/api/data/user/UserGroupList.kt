/*
 * Holds one page of user groups with paging counts, each nullable until set.
 */
package fr.mivaro.lapostemobile.api.data.user

import java.io.Serializable

class UserGroupList : Serializable {
    var userGroups: MutableList<UserGroup>? = null
    var totalNumber: Int? = null
    var numberOfPages: Int? = null
    var pageSize: Int? = null
    var currentPage: Int? = null
}
