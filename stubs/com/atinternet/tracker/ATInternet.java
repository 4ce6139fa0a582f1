// Stand-in for the AT Internet Tracker SDK (not served by any registry): the ATInternet
// entry point and its default tracker.
package com.atinternet.tracker;

public final class ATInternet {

    private static final ATInternet INSTANCE = new ATInternet();

    private Tracker mDefaultTracker;

    private ATInternet() {
    }

    public static ATInternet getInstance() {
        return INSTANCE;
    }

    public synchronized Tracker getDefaultTracker() {
        if (mDefaultTracker == null) {
            mDefaultTracker = new Tracker(null);
        }
        return mDefaultTracker;
    }
}
