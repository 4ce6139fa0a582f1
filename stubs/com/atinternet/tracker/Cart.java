// Stand-in for the AT Internet Tracker SDK (not served by any registry): the cart helper: a cart
// id and its products; unset() empties it.
package com.atinternet.tracker;

public class Cart {

    private final Tracker mTracker;
    private String mCartId;
    private Products mProducts = new Products();

    Cart(Tracker tracker) {
        mTracker = tracker;
    }

    public Cart set(String cartId) {
        if (mCartId == null || !mCartId.equals(cartId)) {
            mProducts = new Products();
        }
        mCartId = cartId;
        return this;
    }

    public Cart setCartId(String cartId) {
        mCartId = cartId;
        return this;
    }

    public String getCartId() {
        return mCartId;
    }

    public Products Products() {
        return mProducts;
    }

    public void unset() {
        mCartId = null;
        mProducts = new Products();
    }
}
