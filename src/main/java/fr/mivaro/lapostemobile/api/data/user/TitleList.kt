/*
 * Wraps a nullable, mutable list of titles, null until assigned.
 */
package fr.mivaro.lapostemobile.api.data.user

import java.io.Serializable

class TitleList : Serializable {
    var titles: MutableList<Title>? = null
}
