// Stand-in for the AT Internet Tracker SDK (not served by any registry): a screen hit.
package com.atinternet.tracker;

public class Screen {

    private final Tracker mTracker;
    private String mName = "";
    private int mLevel2 = -1;
    private boolean mBasketScreen;
    private Cart mCart;
    private CustomVars mCustomVars;
    private InternalSearch mInternalSearch;

    Screen(Tracker tracker) {
        mTracker = tracker;
    }

    public Screen setName(String name) {
        mName = name;
        return this;
    }

    public String getName() {
        return mName;
    }

    public Screen setLevel2(int level2) {
        mLevel2 = level2;
        return this;
    }

    public int getLevel2() {
        return mLevel2;
    }

    public Screen setIsBasketScreen(boolean basketScreen) {
        mBasketScreen = basketScreen;
        return this;
    }

    public Screen setCart(Cart cart) {
        mCart = cart;
        return this;
    }

    public synchronized CustomVars CustomVars() {
        if (mCustomVars == null) {
            mCustomVars = new CustomVars();
        }
        return mCustomVars;
    }

    /** Attaches an internal search to this screen. */
    public InternalSearch InternalSearch(String keyword, int resultScreenNumber) {
        mInternalSearch = new InternalSearch(keyword, resultScreenNumber);
        return mInternalSearch;
    }

    /**
     * Only the name is passed to dispatch, while the real SDK also sends the level 2, custom
     * variables, cart and internal search set on the screen.
     */
    public void sendView() {
        mTracker.dispatch("screen", mName);
    }
}
