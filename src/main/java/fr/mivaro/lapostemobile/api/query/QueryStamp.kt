/*
 * Wraps one Stamp and turns it into the JSON string for getJsonModel.
 */
package fr.mivaro.lapostemobile.api.query

import com.google.gson.GsonBuilder

import fr.mivaro.lapostemobile.api.data.product.Stamp

class QueryStamp : QueryJsonModel {
    var stamp: Stamp? = null

    override fun getJsonModel(): String? {
        // HTML escaping is off, so characters such as <, > and & stay literal in the output.
        val gson = GsonBuilder().disableHtmlEscaping().create()
        return gson.toJson(stamp, Stamp::class.java)
    }
}
