/*
 * Holds library-wide configuration in companion fields that init sets. init must run before
 * anything reads context, which is lateinit and throws if read before assignment.
 */
package fr.mivaro.lapostemobile.lpmcv3library.domain.managers

import android.content.Context

class Mcv3Library {

    companion object {
        lateinit var context: Context
        var connectionRedirectUri : String = ""
        var disconnectionRedirectUri : String = ""
        var openIdScopes: ArrayList<String> = ArrayList()
        fun init(context: Context,
                 connection: String,
                 disconnection: String,
                 openIdScopes: ArrayList<String>? = ArrayList()) {

            // Passing null keeps the previous scope list. The default empty list replaces it.
            openIdScopes?.let {
                this.openIdScopes = it
            }
            Companion.context = context
            this.connectionRedirectUri = connection
            this.disconnectionRedirectUri = disconnection
        }
    }
}
