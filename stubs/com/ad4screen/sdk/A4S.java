// Stand-in for the Accengage (Ad4Screen) SDK core (not served by any registry): the A4S entry
// point with the members the app calls. Tracking and push display are no-ops; device info is kept
// in memory. A bundle is an Accengage push when it carries the PUSH_MARKER key.
package com.ad4screen.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ad4screen.sdk.analytics.Lead;
import com.ad4screen.sdk.analytics.Purchase;

import java.util.Map;

public final class A4S {

    /** Key whose presence marks a push payload as sent by Accengage. */
    public static final String PUSH_MARKER = "a4sid";

    private static A4S sInstance;

    private final Context mContext;
    private final Bundle mDeviceInfo = new Bundle();
    private Intent mIntent;
    private Intent mPushIntent;
    private String mView;

    private A4S(Context context) {
        mContext = context;
    }

    /** The instance for the application of the context (a new one if the application changed). */
    public static synchronized A4S get(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sInstance == null || sInstance.mContext != app) {
            sInstance = new A4S(app);
            A4SService.attach(app);
        }
        return sInstance;
    }

    /** Turns the data map of a remote message into a Bundle of strings. */
    public static Bundle getPushBundleFromMap(Map<String, String> map) {
        Bundle bundle = new Bundle();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
        }
        return bundle;
    }

    public boolean isAccengagePush(Bundle bundle) {
        return bundle != null && bundle.containsKey(PUSH_MARKER);
    }

    public void handlePushMessage(Bundle bundle) {
        Log.debug("A4S|handlePushMessage " + (bundle != null ? bundle.keySet() : null));
    }

    public void updateDeviceInfo(Bundle bundle) {
        if (bundle != null) {
            synchronized (mDeviceInfo) {
                mDeviceInfo.putAll(bundle);
            }
        }
    }

    public void trackLead(Lead lead) {
    }

    public void trackPurchase(Purchase purchase) {
    }

    public void setIntent(Intent intent) {
        mIntent = intent;
    }

    public void setPushIntent(Intent intent) {
        mPushIntent = intent;
    }

    public void setView(String view) {
        mView = view;
    }

    public void startActivity(Activity activity) {
    }

    public void stopActivity(Activity activity) {
    }
}
