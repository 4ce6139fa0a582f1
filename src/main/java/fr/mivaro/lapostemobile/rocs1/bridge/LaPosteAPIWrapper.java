/*
 * Contract for reading the signed-in user's info, bearer token, login state and session id through
 * a Context.
 */
package fr.mivaro.lapostemobile.rocs1.bridge;

import android.content.Context;

import fr.mivaro.lapostemobile.rocs1.data.model.UserInfo;

public interface LaPosteAPIWrapper {
    UserInfo getUserInfo(Context context);
    String getToken(Context context);
    boolean isUserLoggedIn(Context context);
    String getJSessionId(Context context);
}
