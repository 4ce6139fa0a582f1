// Stand-in for the Airship (Urban Airship) SDK (not served by any registry): analytics; screen
// tracking only remembers the current screen and sends nothing.
package com.urbanairship.analytics;

public class Analytics {

    private volatile String mCurrentScreen;

    public void trackScreen(String screen) {
        mCurrentScreen = screen;
    }

    public String getCurrentScreen() {
        return mCurrentScreen;
    }
}
