/*
 * Fetches a user's label orders and reports the result to a reactive-streams Subscriber instead of
 * returning it. Each call builds a fresh service and sends JSON Accept and bearer Authorization
 * headers. It enqueues the request asynchronously and then calls exactly one of onNext or onError.
 * This code never calls onSubscribe or onComplete.
 */
package fr.mivaro.lapostemobile.ccu.repository

import fr.mivaro.lapostemobile.ccu.network.client.AccountApiUtils
import fr.mivaro.lapostemobile.ccu.network.client.service.LabelsService
import fr.mivaro.lapostepro.ui.account.model.LabelsModel
import org.reactivestreams.Subscriber
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object AccountReprository {

    var labelsService: LabelsService? = null
    fun getLabels(
        baseUrl: String,
        accessToken: String,
        userEmail: String,
        subscriber: Subscriber<LabelsModel>
    ) {
        val header = hashMapOf<String, String>()
        header["Accept"] = "application/json"
        header["Authorization"] = "Bearer $accessToken"

        labelsService = AccountApiUtils(baseUrl).apiLAbelService

        labelsService!!.getLabelsList(header, userEmail).enqueue(object : Callback<LabelsModel?> {
            override fun onResponse(
                call: Call<LabelsModel?>,
                response: Response<LabelsModel?>
            ) {
                // Only 2xx responses count as success, and their body, which may be null, goes to
                // onNext. Any other status becomes an error whose message is "ko".
                if (response.isSuccessful) {
                    subscriber.onNext(response.body())
                } else {
                    subscriber.onError(Throwable("ko"))
                }
            }

            override fun onFailure(call: Call<LabelsModel?>, t: Throwable) {
                //Forward the failure to the subscriber
                subscriber.onError(t)
            }
        })


    }
}
