// Stand-in for the AT Internet Tracker SDK (not served by any registry): the tracker's context
// helper (Tracker.Context()), which holds the level 2 of later hits.
package com.atinternet.tracker;

public class TrackerContext {

    private int mLevel2;

    public TrackerContext setLevel2(int level2) {
        mLevel2 = level2;
        return this;
    }

    public int getLevel2() {
        return mLevel2;
    }
}
