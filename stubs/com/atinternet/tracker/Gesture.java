// Stand-in for the AT Internet Tracker SDK (not served by any registry): a click (gesture) hit
// and the kinds of click.
package com.atinternet.tracker;

public class Gesture {

    public enum Action {
        Touch, Navigate, Download, Exit, Search
    }

    private final Tracker mTracker;
    private String mName = "";
    private int mLevel2 = -1;
    private Action mAction = Action.Touch;

    Gesture(Tracker tracker) {
        mTracker = tracker;
    }

    public Gesture setName(String name) {
        mName = name;
        return this;
    }

    public String getName() {
        return mName;
    }

    public Gesture setLevel2(int level2) {
        mLevel2 = level2;
        return this;
    }

    public int getLevel2() {
        return mLevel2;
    }

    public Action getAction() {
        return mAction;
    }

    public void sendTouch() {
        send(Action.Touch);
    }

    public void sendNavigation() {
        send(Action.Navigate);
    }

    public void sendDownload() {
        send(Action.Download);
    }

    public void sendExit() {
        send(Action.Exit);
    }

    /**
     * Sends only the name, dropping level 2, unlike the AT Internet SDK, whose click hit carries
     * it.
     */
    private void send(Action action) {
        mAction = action;
        mTracker.dispatch("click." + action.name(), mName);
    }
}
