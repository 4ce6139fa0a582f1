package fr.mivaro.lapostemobile.fcm;

import com.google.firebase.messaging.FirebaseMessagingService;

import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences;

/**
 * Reception of the FCM registration token when it is refreshed
 */
public class LPFireBaseInstanceIDService extends FirebaseMessagingService {


    /**
     * When new token arrives, the app saves it
     * @param s the new token
     */
    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        //save token to preferences
        this.saveToPreferences(s);
    }

    /**
     * Save the token to preferences using the secure storage
     * @param deviceTokken the FCM registration token
     */
    private void saveToPreferences(String deviceTokken) {
        // The token is stored under "FCM_REG_ID" in secure storage. Anything that reads it back
        // must use the same key.
        SecurePreferences.getInstance(LPFireBaseInstanceIDService.this).saveString(this, "FCM_REG_ID", deviceTokken);
    }
}
