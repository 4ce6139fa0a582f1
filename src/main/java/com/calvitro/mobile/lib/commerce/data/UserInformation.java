package com.calvitro.mobile.lib.commerce.data;

import fr.mivaro.lapostemobile.api.query.SpecificUser;

/** The commerce client's current user: id, access token, current cart id and token state. */
public class UserInformation {
    private String userId;
    private String secureAccessToken;
    private String cartId;
    private boolean tokenInvalidedDetected;

    public UserInformation(String userId) {
        this.userId = userId;
    }

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getSecureAccessToken() { return secureAccessToken; }
    public void setAccessToken(String secureAccessToken) { this.secureAccessToken = secureAccessToken; }
    public String getCartId() { return cartId; }
    public void setCartId(String cartId) { this.cartId = cartId; }

    /** Anonymous when no user id is set or the id is the anonymous literal. */
    public boolean isAnonymous() {
        return userId == null || userId.trim().isEmpty() || SpecificUser.UserId.ANONYMOUS.getValue().equals(userId);
    }

    /** No token to send: none set, or the server said it is no longer valid. */
    public boolean isTokenInvalid() {
        return secureAccessToken == null || secureAccessToken.isEmpty() || tokenInvalidedDetected;
    }

    public boolean isTokenInvalidedDetected() { return tokenInvalidedDetected; }
    public void setTokenInvalidedDetected(boolean detected) { this.tokenInvalidedDetected = detected; }

    /** Back to the anonymous user, without token or cart. */
    public void reset() {
        userId = SpecificUser.UserId.ANONYMOUS.getValue();
        secureAccessToken = null;
        cartId = null;
        tokenInvalidedDetected = false;
    }
}
