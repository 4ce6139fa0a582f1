// Stand-in for the AT Internet Tracker SDK (not served by any registry): the screens helper.
package com.atinternet.tracker;

public class Screens {

    private final Tracker mTracker;

    Screens(Tracker tracker) {
        mTracker = tracker;
    }

    public Screen add() {
        return new Screen(mTracker);
    }

    public Screen add(String name) {
        return new Screen(mTracker).setName(name);
    }
}
