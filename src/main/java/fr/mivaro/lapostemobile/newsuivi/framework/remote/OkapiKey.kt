/*
 * Selects the key header; MainHttpClient accepts SSU and rejects FCM.
 */
package fr.mivaro.lapostemobile.newsuivi.framework.remote

enum class OkapiKey {
    SSU, FCM
}
