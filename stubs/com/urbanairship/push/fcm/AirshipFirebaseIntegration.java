// Stand-in for the Airship (Urban Airship) FCM module (not served by any registry): the hooks the
// app's FirebaseMessagingService calls. Messages and tokens are not passed on to Airship.
package com.urbanairship.push.fcm;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

public final class AirshipFirebaseIntegration {

    /** The last message and token handed over (what Airship would have received). */
    public static volatile RemoteMessage lastMessage;
    public static volatile String lastToken;

    private AirshipFirebaseIntegration() {
    }

    public static void processMessageSync(Context context, RemoteMessage message) {
        lastMessage = message;
    }

    public static void processNewToken(Context context, String token) {
        lastToken = token;
    }

    public static void processNewToken(Context context) {
    }
}
