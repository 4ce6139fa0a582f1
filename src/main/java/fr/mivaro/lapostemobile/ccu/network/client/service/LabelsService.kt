/*
 * Declares the GET call for a user's labels; the email fills the {User} segment, and the relative
 * path is appended to the client's base URL.
 */
package fr.mivaro.lapostemobile.ccu.network.client.service

import fr.mivaro.lapostepro.ui.account.model.LabelsModel
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Path

interface LabelsService {
    @GET("ColissimoWs/users/{User}/orders/etiquettes")
    fun getLabelsList(
        @HeaderMap headerAuthorization: Map<String, String>?,
        @Path("User") userEmail: String?
    ): Call<LabelsModel?>
}
