// Stand-in for Firebase Remote Config (firebase-config, not served by any registry): what the
// config reports about itself (its settings and the time of the last fetch, -1 before any).
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigInfo {

    private final FirebaseRemoteConfigSettings mSettings;
    private final long mFetchTimeMillis;

    FirebaseRemoteConfigInfo(FirebaseRemoteConfigSettings settings, long fetchTimeMillis) {
        mSettings = settings;
        mFetchTimeMillis = fetchTimeMillis;
    }

    public FirebaseRemoteConfigSettings getConfigSettings() {
        return mSettings;
    }

    public long getFetchTimeMillis() {
        return mFetchTimeMillis;
    }
}
