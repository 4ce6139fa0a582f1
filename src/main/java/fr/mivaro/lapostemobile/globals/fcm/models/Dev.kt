/*
 * One environment's settings, with a field layout identical to Prod, used as AppNg's dev section.
 */
package fr.mivaro.lapostemobile.globals.fcm.models

import com.google.gson.annotations.SerializedName

data class Dev(
    @SerializedName("app_screen_update")
    val appScreenUpdate: AppScreenUpdate,
    val maxVersion: String,
    val minVersion: String,
    val modules: List<Module>,
    val discover: List<Article>
)
