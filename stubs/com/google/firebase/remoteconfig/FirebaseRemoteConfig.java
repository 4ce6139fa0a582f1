// Stand-in for Firebase Remote Config (firebase-config, not served by any registry): an in-memory
// config with no server. Values come from the defaults the app sets (a map or an XML resource of
// <entry><key/><value/></entry>); a fetch always succeeds and brings nothing new, so the active
// values stay the defaults. The tasks are play-services-tasks Tasks, already complete.
package com.google.firebase.remoteconfig;

import android.app.Application;
import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class FirebaseRemoteConfig {

    public static final String DEFAULT_VALUE_FOR_STRING = "";
    public static final boolean DEFAULT_VALUE_FOR_BOOLEAN = false;

    private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);

    private static FirebaseRemoteConfig sInstance;

    private final Map<String, String> mDefaults = new HashMap<>();
    /** Values activated from fetches; none, since there is no server. */
    private final Map<String, String> mActive = new HashMap<>();
    /** Values fetched and not yet activated, or null when nothing is pending. */
    private Map<String, String> mFetched;
    private FirebaseRemoteConfigSettings mSettings = new FirebaseRemoteConfigSettings.Builder().build();
    private long mLastFetchMillis = -1;

    FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        // The instance is made without any FirebaseApp, unlike Firebase, whose getInstance needs
        // the default app to be initialised and throws otherwise.
        if (sInstance == null) {
            sInstance = new FirebaseRemoteConfig();
        }
        return sInstance;
    }

    // --- values ---

    public synchronized String getString(String key) {
        String value = lookup(key);
        return value != null ? value : DEFAULT_VALUE_FOR_STRING;
    }

    public synchronized boolean getBoolean(String key) {
        String value = lookup(key);
        return value != null ? TRUE.matcher(value.trim()).matches() : DEFAULT_VALUE_FOR_BOOLEAN;
    }

    private String lookup(String key) {
        String value = mActive.get(key);
        return value != null ? value : mDefaults.get(key);
    }

    // --- fetch and activate ---

    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        // The interval argument is ignored and nothing is downloaded, unlike Firebase, which
        // throttles fetches and reads the server; the pending values are only a copy of the active
        // ones.
        synchronized (this) {
            mFetched = new HashMap<>(mActive);
            mLastFetchMillis = System.currentTimeMillis();
        }
        return Tasks.forResult(null);
    }

    /** Makes the last fetched values active; false when nothing new was fetched. */
    public synchronized boolean activateFetched() {
        if (mFetched == null) {
            return false;
        }
        boolean changed = !mFetched.equals(mActive);
        mActive.clear();
        mActive.putAll(mFetched);
        mFetched = null;
        return changed;
    }

    public Task<Boolean> fetchAndActivate() {
        fetch(mSettings.getMinimumFetchIntervalInSeconds());
        // The returned task is already complete, unlike Firebase, where it finishes only after the
        // network fetch.
        return Tasks.forResult(activateFetched());
    }

    // --- settings and defaults ---

    public synchronized void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        if (settings != null) {
            mSettings = settings;
        }
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        setConfigSettings(settings);
        return Tasks.forResult(null);
    }

    public void setDefaults(int resourceId) {
        setDefaults(readDefaults(resourceId));
    }

    public synchronized void setDefaults(Map<String, Object> defaults) {
        mDefaults.clear();
        if (defaults != null) {
            for (Map.Entry<String, Object> e : defaults.entrySet()) {
                if (e.getValue() != null) {
                    mDefaults.put(e.getKey(), String.valueOf(e.getValue()));
                }
            }
        }
    }

    public Task<Void> setDefaultsAsync(int resourceId) {
        try {
            setDefaults(resourceId);
        } catch (RuntimeException e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        setDefaults(defaults);
        return Tasks.forResult(null);
    }

    public synchronized FirebaseRemoteConfigInfo getInfo() {
        return new FirebaseRemoteConfigInfo(mSettings, mLastFetchMillis);
    }

    // --- the defaults XML ---

    private static Map<String, Object> readDefaults(int resourceId) {
        Map<String, Object> out = new HashMap<>();
        XmlResourceParser parser = applicationContext().getResources().getXml(resourceId);
        try {
            String key = null;
            String value = null;
            String tag = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                    if ("entry".equals(tag)) {
                        key = null;
                        value = null;
                    }
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) {
                        key = key == null ? parser.getText() : key + parser.getText();
                    } else if ("value".equals(tag)) {
                        value = value == null ? parser.getText() : value + parser.getText();
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null) {
                        out.put(key.trim(), value != null ? value : "");
                    }
                    tag = null;
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read the remote config defaults", e);
        } finally {
            parser.close();
        }
        return out;
    }

    private static Context applicationContext() {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (app != null) {
                return app;
            }
        } catch (ReflectiveOperationException ignored) {
            // falls through
        }
        return com.google.firebase.FirebaseApp.getInstance().getApplicationContext();
    }
}
