// Stand-in for the AT Internet Tracker SDK (not served by any registry): an internal search (the
// keyword and the number of the results page) attached to a screen.
package com.atinternet.tracker;

public class InternalSearch {

    private final String mKeyword;
    private final int mResultScreenNumber;

    InternalSearch(String keyword, int resultScreenNumber) {
        mKeyword = keyword;
        mResultScreenNumber = resultScreenNumber;
    }

    public String getKeyword() {
        return mKeyword;
    }

    public int getResultScreenNumber() {
        return mResultScreenNumber;
    }
}
