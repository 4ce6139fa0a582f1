/*
 * Reads stored account data from SecurePreferences under fixed keys, and reads login state from
 * LPAccountManager. One shared instance holds a Gson used to parse the stored user JSON.
 */
package fr.mivaro.lapostemobile.rocs1.bridge;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import fr.mivaro.lapostemobile.ccu.models.UserObject;
import fr.mivaro.lapostemobile.globals.LPAccountManager;
import fr.mivaro.lapostemobile.rocs1.data.model.UserInfo;
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences;

public class LaPosteAPIWrapperImpl implements LaPosteAPIWrapper {

    private static LaPosteAPIWrapperImpl instance;
    private Gson mGson;

    private LaPosteAPIWrapperImpl() {
        mGson = new Gson();
    }

    /**
     * The instance is created on the first call and returned on every later call.
     */
    public static LaPosteAPIWrapperImpl getInstance() {
        if (instance == null) instance = new LaPosteAPIWrapperImpl();

        return instance;
    }

    @Override
    public UserInfo getUserInfo(Context context) {
        // With no stored "USER_INFO" JSON it returns an empty UserInfo; otherwise it parses the
        // JSON as UserObject and copies only its uid into the email field.
        UserInfo userInfo = new UserInfo();

        String userInfoJSon = SecurePreferences.getInstance(context).getString(context, "USER_INFO", "");

        if (TextUtils.isEmpty(userInfoJSon)) {
            return userInfo;
        }

        UserObject userObject = mGson.fromJson(userInfoJSon, UserObject.class);

        userInfo.setEmail(userObject.getUid());

        return userInfo;
    }

    @Override
    public String getToken(Context context) {
        // When no token is stored the result is just "Bearer " with nothing after it.
        String prefix = "Bearer ";

        return prefix + SecurePreferences.getInstance(context).getString(context, "CURRENT_TOKEN", "");
    }

    @Override
    public boolean isUserLoggedIn(Context context) {
        return LPAccountManager.getInstance().isUserConnected(context);
    }

    @Override
    public String getJSessionId(Context context) {
        // Returns an empty string when no session id has been stored.
        return SecurePreferences.getInstance(context).getString(context, "CURRENT_SESSION_ID", "");
    }
}
