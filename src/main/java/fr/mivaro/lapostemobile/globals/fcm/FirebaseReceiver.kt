/*
 * Receives Firebase Cloud Messaging events and hands them to the Airship SDK. Incoming messages
 * are passed to Airship synchronously and otherwise only logged. A refreshed token is saved in
 * SecurePreferences under "FCM_TOKEN", then forwarded to Airship and to sendRegistrationToServer,
 * which only logs.
 */
package fr.mivaro.lapostemobile.globals.fcm

import android.util.Log
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.urbanairship.push.fcm.AirshipFirebaseIntegration
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences

class FirebaseReceiver : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d(TAG, "From: ${remoteMessage.from}")

        // Airship processes the message synchronously, so it is done before the data and
        // notification logging below runs.
        AirshipFirebaseIntegration.processMessageSync(applicationContext, remoteMessage)

        if (remoteMessage.data.isNotEmpty()) {
            Log.d(TAG, "Message data payload: ${remoteMessage.data}")
        }

        remoteMessage.notification?.let {
            Log.d(TAG, "Message Notification Body: ${it.body}")
        }
    }
    
    override fun onNewToken(token: String) {
        Log.d(TAG, "Refreshed token received")

        // The token is saved before Airship is notified, so secure storage already holds it when
        // the Airship and registration calls run.
        SecurePreferences.getInstance(applicationContext).saveString(applicationContext, "FCM_TOKEN", token)


        AirshipFirebaseIntegration.processNewToken(applicationContext, token);
        sendRegistrationToServer(token)
    }

    private fun handleNow() {
        Log.d(TAG, "Short lived task is done.")
    }

    private fun sendRegistrationToServer(token: String) {
        Log.d(TAG, "sendRegistrationTokenToServer()")
    }

    private fun sendNotification(messageBody: String) {}

    companion object {
        private const val TAG = "FirebaseReceiver"
    }
}
