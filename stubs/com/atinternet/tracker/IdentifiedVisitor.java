// Stand-in for the AT Internet Tracker SDK (not served by any registry): the identified visitor
// helper; the id is kept as the tracker's visitor parameters.
package com.atinternet.tracker;

public class IdentifiedVisitor {

    private final Tracker mTracker;

    IdentifiedVisitor(Tracker tracker) {
        mTracker = tracker;
    }

    public Tracker set(String visitorId) {
        return mTracker.setParam("idclient", visitorId);
    }

    public Tracker set(String visitorId, int visitorCategory) {
        mTracker.setParam("idclient", visitorId);
        return mTracker.setParam("ac", String.valueOf(visitorCategory));
    }
}
