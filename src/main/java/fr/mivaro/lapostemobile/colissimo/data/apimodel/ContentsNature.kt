/*
 * Gson model of a nullable code and name pair.
 */
package fr.mivaro.lapostemobile.colissimo.data.apimodel

import com.google.gson.annotations.SerializedName

data class ContentsNature(
    @SerializedName("code")
    var code: String?,
    @SerializedName("nom")
    var nom: String?
) {
    /**
     * Overrides the generated data-class text so its label differs from the class name, e.g.
     * NatureEnvoi(code=A, nom=B).
     */
    override fun toString(): String {
        return "NatureEnvoi(code=$code, nom=$nom)"
    }
}
