// Stand-in for the Airship (Urban Airship) SDK (not served by any registry): the UAirship
// singleton and the components the app reaches through it. Nothing is sent to Airship; privacy
// flags, the push opt-in, the channel id and the channel attributes are kept in the app's
// SharedPreferences ("com.urbanairship.standin").
package com.urbanairship;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.urbanairship.analytics.Analytics;
import com.urbanairship.channel.AirshipChannel;
import com.urbanairship.contacts.Contact;
import com.urbanairship.permission.PermissionsManager;
import com.urbanairship.push.PushManager;

public class UAirship {

    static final String PREFS = "com.urbanairship.standin";

    @SuppressLint("StaticFieldLeak")
    private static volatile UAirship sInstance;

    private final Context mContext;
    private final Analytics mAnalytics;
    private final AirshipChannel mChannel;
    private final Contact mContact;
    private final PrivacyManager mPrivacyManager;
    private final PermissionsManager mPermissionsManager;
    private final PushManager mPushManager;

    private UAirship(Context context) {
        mContext = context;
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        mAnalytics = new Analytics();
        mChannel = new AirshipChannel(prefs);
        mContact = new Contact(prefs);
        mPrivacyManager = new PrivacyManager(prefs);
        mPermissionsManager = new PermissionsManager(context);
        mPushManager = new PushManager(prefs, mPermissionsManager);
    }

    /**
     * The running instance, created on first use for the current application (and again if the
     * application changes, as between Robolectric tests).
     */
    public static UAirship shared() {
        Context app = getApplicationContext();
        UAirship instance = sInstance;
        if (instance == null || instance.mContext != app) {
            synchronized (UAirship.class) {
                if (sInstance == null || sInstance.mContext != app) {
                    sInstance = new UAirship(app);
                }
                instance = sInstance;
            }
        }
        return instance;
    }

    /** The application context of the running process. */
    public static Context getApplicationContext() {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (app != null) {
                return app;
            }
        } catch (ReflectiveOperationException ignored) {
            // falls through
        }
        UAirship instance = sInstance;
        if (instance != null) {
            return instance.mContext;
        }
        throw new IllegalStateException("UAirship: no application is running");
    }

    public Analytics getAnalytics() {
        return mAnalytics;
    }

    public AirshipChannel getChannel() {
        return mChannel;
    }

    public Contact getContact() {
        return mContact;
    }

    public PrivacyManager getPrivacyManager() {
        return mPrivacyManager;
    }

    public PermissionsManager getPermissionsManager() {
        return mPermissionsManager;
    }

    public PushManager getPushManager() {
        return mPushManager;
    }
}
