/*
 * Each read of apiLAbelService asks AccountClient for a LabelsService bound to BASE_URL.
 */
package fr.mivaro.lapostemobile.ccu.network.client

import fr.mivaro.lapostemobile.ccu.network.client.service.LabelsService

class AccountApiUtils(var BASE_URL: String) {

    val apiLAbelService: LabelsService
        get() = AccountClient.getClient(BASE_URL, LabelsService::class.java)

}
