// Stand-in for the AT Internet Tracker SDK (not served by any registry): the gestures helper.
package com.atinternet.tracker;

public class Gestures {

    private final Tracker mTracker;

    Gestures(Tracker tracker) {
        mTracker = tracker;
    }

    public Gesture add(String name) {
        return new Gesture(mTracker).setName(name);
    }
}
