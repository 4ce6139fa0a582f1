// Stand-in for the AT Internet Tracker SDK (not served by any registry): the tracker. It keeps its
// configuration and the parameters set on it, and builds screens, gestures, orders, carts and
// custom variables through its helpers. Sending a hit does nothing (no network).
package com.atinternet.tracker;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Tracker {

    public enum OfflineMode {
        required, always, never
    }

    public enum IdentifierType {
        androidId, advertisingId, UUID
    }

    private final android.content.Context mAppContext;
    private final Map<String, Object> mConfiguration = new HashMap<>();
    private final Map<String, String> mParams = new LinkedHashMap<>();

    private IdentifiedVisitor mIdentifiedVisitor;
    private Screens mScreens;
    private Gestures mGestures;
    private Orders mOrders;
    private Cart mCart;
    private CustomVars mCustomVars;
    private CustomObjects mCustomObjects;
    private TrackerContext mContext;

    public Tracker(android.content.Context context) {
        mAppContext = context != null && context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
    }

    // --- configuration ---

    public void setConfig(Map<String, Object> config, boolean override, SetConfigListener listener) {
        synchronized (mConfiguration) {
            if (override) {
                mConfiguration.clear();
            }
            if (config != null) {
                mConfiguration.putAll(config);
            }
        }
        done(listener);
    }

    public Map<String, Object> getConfiguration() {
        synchronized (mConfiguration) {
            return new HashMap<>(mConfiguration);
        }
    }

    /**
     * In this setter and the three below it, sync is ignored. The value is stored and the listener
     * runs at once on the caller's thread, whereas the real tracker applies the change
     * asynchronously when sync is false.
     */
    public void setSiteId(int siteId, SetConfigListener listener, boolean sync) {
        putConfig("site", siteId, listener);
    }

    public void setLog(String log, SetConfigListener listener, boolean sync) {
        putConfig("log", log, listener);
    }

    public void setOfflineMode(OfflineMode mode, SetConfigListener listener, boolean sync) {
        putConfig("storage", mode != null ? mode.name() : null, listener);
    }

    public void setIdentifierType(IdentifierType type, SetConfigListener listener, boolean sync) {
        putConfig("identifier", type != null ? type.name() : null, listener);
    }

    /**
     * Only the flag is recorded here, and no crash handler is installed, unlike the real tracker.
     */
    public void setCrashDetectionEnabled(boolean enabled, SetConfigListener listener) {
        putConfig("enableCrashDetection", enabled, listener);
    }

    /**
     * This does nothing here, whereas the real tracker installs a listener that logs its events.
     */
    public Tracker setDefaultListener() {
        return this;
    }

    private void putConfig(String key, Object value, SetConfigListener listener) {
        synchronized (mConfiguration) {
            mConfiguration.put(key, value);
        }
        done(listener);
    }

    private static void done(SetConfigListener listener) {
        if (listener != null) {
            listener.setConfigEnd();
        }
    }

    // --- hit parameters ---

    public Tracker setParam(String key, String value) {
        synchronized (mParams) {
            mParams.put(key, value);
        }
        return this;
    }

    public Map<String, String> getParams() {
        synchronized (mParams) {
            return new LinkedHashMap<>(mParams);
        }
    }

    // --- helpers ---

    public synchronized IdentifiedVisitor IdentifiedVisitor() {
        if (mIdentifiedVisitor == null) {
            mIdentifiedVisitor = new IdentifiedVisitor(this);
        }
        return mIdentifiedVisitor;
    }

    public synchronized Screens Screens() {
        if (mScreens == null) {
            mScreens = new Screens(this);
        }
        return mScreens;
    }

    public synchronized Gestures Gestures() {
        if (mGestures == null) {
            mGestures = new Gestures(this);
        }
        return mGestures;
    }

    public synchronized Orders Orders() {
        if (mOrders == null) {
            mOrders = new Orders(this);
        }
        return mOrders;
    }

    public synchronized Cart Cart() {
        if (mCart == null) {
            mCart = new Cart(this);
        }
        return mCart;
    }

    public synchronized CustomVars CustomVars() {
        if (mCustomVars == null) {
            mCustomVars = new CustomVars();
        }
        return mCustomVars;
    }

    public synchronized CustomObjects CustomObjects() {
        if (mCustomObjects == null) {
            mCustomObjects = new CustomObjects();
        }
        return mCustomObjects;
    }

    public synchronized TrackerContext Context() {
        if (mContext == null) {
            mContext = new TrackerContext();
        }
        return mContext;
    }

    /** Where a hit would be sent. Nothing is sent; the pending per-hit data is dropped. */
    void dispatch(String kind, String name) {
        android.util.Log.d("ATInternet", kind + " " + name);
        synchronized (this) {
            if (mCustomObjects != null) {
                mCustomObjects.clear();
            }
        }
    }
}
