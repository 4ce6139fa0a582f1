package fr.mivaro.mcommercelib.auth;

import android.content.Context;

import fr.mivaro.mcommercelib.mcm.model.address.MCMAddressModel;

/** What the shop library needs from the app's account: login state, token, user id and postal address. */
public interface IAccountManagerLegacy {
    boolean isLoggedIn(Context context);

    String getTokenLegacy(Context context);

    String getUserId(Context context);

    MCMAddressModel getUserAddressLegacy();
}
