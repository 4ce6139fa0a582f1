/*
 * Wraps a CartModel in an immutable holder to be passed as an event.
 */
package fr.mivaro.mcommercelib.event;

import fr.mivaro.mcommercelib.base.model.cart.CartModel;

public class CartEvent {

    public final CartModel cart;

    public CartEvent(CartModel cart) {
        this.cart = cart;
    }
}
