/*
 * Pairs an ISO code with a name; the no-argument constructor leaves both empty.
 */
package fr.mivaro.lapostemobile.api.data.user

import java.io.Serializable

class Country(var isocode: String, var name: String) : Serializable {
    constructor() : this("", "")
}
