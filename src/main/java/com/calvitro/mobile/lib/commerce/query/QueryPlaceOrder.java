/*
 * Carries the cart id, the terms-accepted flag and a security code for placing an order. It is the
 * form ContentServiceHelper.placeOrder takes alongside a SpecificCart.
 */
package com.calvitro.mobile.lib.commerce.query;

/** Form placing an order from a cart. */
public class QueryPlaceOrder {
    private String cartId;
    /**
     * Boxed, so null means unset rather than false.
     */
    private Boolean termsChecked;
    private String securityCode;

    public String getCartId() { return cartId; }
    public void setCartId(String cartId) { this.cartId = cartId; }
    public Boolean getTermsChecked() { return termsChecked; }
    public void setTermsChecked(Boolean termsChecked) { this.termsChecked = termsChecked; }
    public String getSecurityCode() { return securityCode; }
    public void setSecurityCode(String securityCode) { this.securityCode = securityCode; }
}
