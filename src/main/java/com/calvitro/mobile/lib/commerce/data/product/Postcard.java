/*
 * Carries a personalised postcard as the request body of PemoCartApiInterface.addPostcardToCart.
 * Every field is settable and may be null.
 */
package com.calvitro.mobile.lib.commerce.data.product;

import java.io.Serializable;

/** A personalised postcard added to the cart: product code, quantity and its picture. */
public class Postcard implements Serializable {
    private String productCode;
    /**
     * Boxed Integer, so it stays null until set rather than defaulting to zero.
     */
    private Integer quantity;
    private String imageUrl;
    private String message;

    public String getProductCode() { return productCode; }
    public void setProductCode(String productCode) { this.productCode = productCode; }
    public Integer getQuantity() { return quantity; }
    public void setQuantity(Integer quantity) { this.quantity = quantity; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
}
