/*
 * Handles a user's account session against a remote CCU v2 web service: login through a WebView,
 * token and profile storage in SecurePreferences, and profile edits sent back to the server. Each
 * edit reads the cached raw profile from "USER_INFO_JSON" and patches it with the fill helpers. It
 * then sends the whole document with a bearer token built from "CURRENT_TOKEN", and on success
 * rewrites the cached profile, its Gson form under "USER_INFO", or the in-memory UserSetting
 * singleton. Token renewal replays stored credentials into a hidden login page and refetches the
 * profile once a redirect carries an access token. The processingToken flag ties that renewal flow
 * to its WebView callbacks. A CGU document is also fetched, or read from a bundled resource, and
 * written to app files.
 */
package fr.mivaro.lapostemobile.ccu.Base;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.google.gson.Gson;

import fr.mivaro.lapostemobile.ccu.R;
import fr.mivaro.lapostemobile.ccu.api.ApiListenerCcuv2;
import fr.mivaro.lapostemobile.ccu.api.ApiWsUserCcuv2;
import fr.mivaro.lapostemobile.ccu.mngr.CcuManager;
import fr.mivaro.lapostemobile.ccu.models.UserObject;
import fr.mivaro.lapostemobile.ccu.models.UserSetting;
import fr.mivaro.lapostemobile.ccu.utilities.CcuUtils;
import fr.mivaro.lapostemobile.ccu.utilities.GetHelper;
import fr.mivaro.lapostemobile.config.LPConfigProvider;
import fr.mivaro.lapostemobile.lpmcv3library.data.network.models.UserResponse;
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements CcuManager. Callers going through newInstance share one object, and with it the ccuv2
 * client and the processingToken flag.
 */
public class LPBaseCcuManager implements CcuManager {


    /**
     * Created on the first newInstance call and kept for the life of the process.
     */
    private static LPBaseCcuManager baseCcuManager;
    /**
     * Shared API client used by most requests here; getUserInfo and updatePassword create their
     * own ApiWsUserCcuv2 instead.
     */
    private ApiWsUserCcuv2 ccuv2 = new ApiWsUserCcuv2();
    /**
     * Set to true by regenerateToken's WebViewClient once a URL with access_token= is seen, so
     * later page loads are stopped instead of getting the login script again. regenerateToken
     * resets it to false at the start of each run.
     */
    private boolean processingToken = false;

    /**
     * Despite the name, it returns the same object after the first call.
     */
    public static LPBaseCcuManager newInstance() {
        if (baseCcuManager == null) {
            baseCcuManager = new LPBaseCcuManager();
        }
        return baseCcuManager;
    }





    /**
     * Patches the first address of the cached profile and PUTs the whole profile to the user's
     * endpoint. The country name is fixed to "France" and the mascadia state to true whatever the
     * caller passes. On success the temporary personal-info copy is dropped and both cached
     * profile forms are rewritten from the sent body.
     */
    @Override
    public void updateUserAddress(String deliveryPoint, String extendedAddress, String streetAddress, String sna5, String additionalInformations, String locality, String postalCode, String countryIsoCode, int countryCode, Context context, UpdateUserAddressCallback callback) {
        String userInfoJson = SecurePreferences.getInstance(context).getString(context, "USER_INFO_JSON", "");
        // Without a cached profile there is nothing to patch, so the request is never sent.
        if (TextUtils.isEmpty(userInfoJson)) {
            callback.onError("No user info available");
            return;
        }
        JSONObject userInfoJsonData = null;
        try {
            userInfoJsonData = new JSONObject(userInfoJson);

            userInfoJsonData = fillJsonObjectUserAddress(userInfoJsonData, deliveryPoint, extendedAddress, streetAddress, sna5, additionalInformations, locality, postalCode, countryIsoCode, "France", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Null only when the cached string did not parse. If the fill step throws, the parsed
        // object, possibly partly patched, is kept and sent.
        if (userInfoJsonData == null) {
            callback.onError("Invalid user info");
            return;
        }

        // Kept final so the success callback caches exactly the document that was sent, not the
        // server's reply.
        final String body = userInfoJsonData.toString();
        UserObject localeUserObject = UserObject.from(context);
        // The path ends with the customer id of the locally stored user, for example base +
        // "/api/v2/users/42".
        String url = LPConfigProvider.get().getCCU_V2_URL() + "/api/v2/users/" + localeUserObject.getCustomerId();
        // An empty stored token still yields the prefix "Bearer " with nothing after it.
        String getBearer = "Bearer " + SecurePreferences.getInstance(context).getString(context, "CURRENT_TOKEN", "");
        ccuv2.updateUserInfo(context, getBearer, url, body, new ApiListenerCcuv2() {

            @Override
            public void onError(String error) {
                callback.onError(error);
            }

            @Override
            public void onResponse(String response) {
                //reset old info perso tampon
                UserSetting.getInstance().setInfoPersonnelTempData(null);
                Gson gson = new Gson();
                // The cached user object is rebuilt from the request body, so local state matches
                // what was sent.
                UserObject userObject = CcuUtils.GenerateGsonUser(body);

                UserSetting.getInstance().setUserInfo(userObject);
                String json = gson.toJson(userObject);
                SecurePreferences.getInstance(context).saveString(context, "USER_INFO", json);
                SecurePreferences.getInstance(context).saveString(context, "USER_INFO_JSON", body);
                callback.onSuccess();
            }

        });
    }

    /**
     * Has two cases. When "addresses" is missing or JSON null, it builds a one-element array
     * holding a primary home address; countryIsoCode must then be non-null because it is
     * upper-cased unconditionally. Otherwise only element 0 of the existing array is edited and
     * any other addresses are left untouched. The country name is only written in the first case.
     */
    private JSONObject fillJsonObjectUserAddress(JSONObject userInfoJsonData, String deliveryPoint, String extendedAddress, String streetAddress, String sna5, String additionalInformations, String locality, String postalCode, String countryIsoCode, String countryIsoName, boolean mascadia_state) throws JSONException {
        if (userInfoJsonData.isNull("addresses")) {
            JSONArray addressArray = new JSONArray();
            JSONObject firstAddress = new JSONObject();
            firstAddress.put("checked", 0);
            firstAddress.put("country", countryIsoName);
            // Upper-cased before storing, for example "fr" becomes "FR".
            firstAddress.put("countryCode", countryIsoCode.toUpperCase());
            if (!TextUtils.isEmpty(deliveryPoint)) {
                firstAddress.put("deliveryPoint", deliveryPoint);
            }
            if (!TextUtils.isEmpty(extendedAddress)) {
                firstAddress.put("extendedAddress", extendedAddress);
            }
            if (!TextUtils.isEmpty(sna5)) {
                firstAddress.put("distributionPlace", sna5);
            }
            if (!TextUtils.isEmpty(additionalInformations)) {
                firstAddress.put("additionalInformations", additionalInformations);
            }
            // These three are put even when empty. With org.json a null value removes the key, so
            // null inputs end up absent rather than null.
            firstAddress.put("streetAddress", streetAddress);

            firstAddress.put("locality", locality);
            // The boolean is stored as 1 or 0, not as a JSON boolean.
            firstAddress.put("mascadiaState", mascadia_state ? 1 : 0);
            firstAddress.put("postalCode", postalCode);
            firstAddress.put("primary", true);
            firstAddress.put("kind", "address#home");

            addressArray.put(0, firstAddress);
            userInfoJsonData.put("addresses", addressArray);
        } else {

            // Throws JSONException if "addresses" is not an array or is empty; the caller catches
            // it.
            JSONObject addressObject = userInfoJsonData.getJSONArray("addresses").getJSONObject(0);
            // Unlike the fields below, an empty deliveryPoint or extendedAddress removes the
            // stored value. The other fields keep their old value when the new one is empty.
            if (!TextUtils.isEmpty(deliveryPoint)) {
                addressObject.put("deliveryPoint", deliveryPoint);
            } else
                addressObject.remove("deliveryPoint");
            if (!TextUtils.isEmpty(extendedAddress)) {
                addressObject.put("extendedAddress", extendedAddress);
            } else
                addressObject.remove("extendedAddress");
            if (!TextUtils.isEmpty(additionalInformations)) {
                addressObject.put("additionalInformations", additionalInformations);
            }
            if (!TextUtils.isEmpty(streetAddress)) {
                addressObject.put("streetAddress", streetAddress);
            }
            if (!TextUtils.isEmpty(sna5)) {
                addressObject.put("distributionPlace", sna5);
            }
            if (!TextUtils.isEmpty(postalCode)) {
                addressObject.put("postalCode", postalCode);
            }


            if (!TextUtils.isEmpty(locality)) {
                addressObject.put("locality", locality);
            }

            if (!TextUtils.isEmpty(countryIsoCode)) {
                addressObject.put("countryCode", countryIsoCode.toUpperCase());
            }

            // Always overwritten, even when every other input is empty.
            addressObject.put("mascadiaState", mascadia_state ? 1 : 0);
        }

        return userInfoJsonData;
    }

    /**
     * Sets the top-level primaryEmail first, then the address of the first "emails" entry. If
     * "emails" is missing or empty, the JSONException leaves primaryEmail already changed on the
     * object.
     */
    private JSONObject fillJsonObjectUserEmail(JSONObject userInfoJsonData, String mail) throws JSONException {
        userInfoJsonData.put("primaryEmail", mail);

        JSONArray emailArray = userInfoJsonData.getJSONArray("emails");
        JSONObject emailObject = emailArray.getJSONObject(0);
        emailObject.put("address", mail);

        return userInfoJsonData;
    }

    /**
     * GETs the "me" endpoint with the given token and passes the raw response string through
     * unchanged; nothing is cached here. updateUserInformation does the caching for the renewal
     * flow.
     */
    @Override
    public void getUserInfo(Context context, String currentToken, GetUserInfoCallback callback) {
        String url = LPConfigProvider.get().getCCU_V2_URL() + "/api/v2/users/me";
        String bearerToken = "Bearer " + currentToken;
        ApiWsUserCcuv2 apiWsUserCcuv2 = new ApiWsUserCcuv2();
        apiWsUserCcuv2.getUserInfo(context, bearerToken, url, new ApiListenerCcuv2() {

            @Override
            public void onError(String error) {
                callback.onError(error);
            }

            @Override
            public void onResponse(String response) {
                callback.onSuccess(response);

            }
        });
    }

    /**
     * Exchanges the code for a session id using the stored token, which is passed as stored with
     * no "Bearer " prefix, unlike the other calls.
     */
    @Override
    public void getCcmu(Context context, String code, CallCcmuCallback callback) {

        String accessToken = SecurePreferences.getInstance(context).getString(context, "CURRENT_TOKEN", "");
        ccuv2.getCcmu(context, accessToken, code, new ApiListenerCcuv2() {
            @Override
            public void onError(String error) {
                callback.onError(error);
            }

            @Override
            public void onResponse(String response) {
                try {
                    final JSONObject jsonObject = new JSONObject(response);
                    // getString throws when id_session is absent; the catch below turns that into
                    // onError.
                    String id_session = jsonObject.getString("id_session");

                    // Wrapped as "0000" + id + ":-1", so an id "abc" is stored as "0000abc:-1".
                    SecurePreferences.getInstance(context).saveString(context, "CURRENT_SESSION_ID", "0000" + id_session + ":-1");
                    callback.onSuccess();
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onError(e.getMessage());
                }

            }
        });
    }


    /**
     * Calls the signout endpoint. Only an empty response body counts as success. A non-empty body
     * invokes neither callback and leaves all local state as it was.
     */
    @Override
    public void callWsDeconnexion(Context context, String currentToken, CallWsDeconnexionCallback callback) {
        String accessToken = "Bearer " + currentToken;
        String url = LPConfigProvider.get().getCCU_V2_URL() + "/v2/signout";
        ccuv2.LogoutUser(context, accessToken, url, new ApiListenerCcuv2() {
            @Override
            public void onError(String error) {
                callback.onError(error);
            }

            @Override
            public void onResponse(String response) {
                if (response.length() == 0) {
                    // onSuccess runs before local state is cleared, so code in the callback still
                    // sees the logged-in values.
                    callback.onSuccess();
                    UserSetting.getInstance().setLoginInApp(false);
                    UserSetting.getInstance().setUserInfo(null);
                    UserSetting.getInstance().setLoginInApp(false);
                    UserSetting.getInstance().setJustDeconnect(true);

                    // Blanking the token makes isAccessTokenSaved return false. The stored expiry
                    // is left, but isUserConnected still reports logged out.
                    SecurePreferences.getInstance(context).saveString(context, "CURRENT_TOKEN", "");
                    SecurePreferences.getInstance(context).saveString(context, "CURRENT_EMAIL", "");
                    SecurePreferences.getInstance(context).saveString(context, "CURRENT_PASSWORD", "");
                }
            }
        });


    }

    /**
     * Rewrites primaryEmail and the first emails entry in the cached profile and PUTs it. On
     * success the new address becomes the uid, the mail and "CURRENT_EMAIL", so later password
     * changes and automatic logins use it.
     */
    @Override
    public void updateUserEmail(Context context, String mail, UpdateUserEmailCallback callback) {

        String accessToken = "Bearer " + SecurePreferences.getInstance(context).getString(context, "CURRENT_TOKEN", "");
        String userInfoJson = SecurePreferences.getInstance(context).getString(context, "USER_INFO_JSON", "");

        JSONObject userInfoJsonData = null;

        try {
            userInfoJsonData = new JSONObject(userInfoJson);
            userInfoJsonData = fillJsonObjectUserEmail(userInfoJsonData, mail);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        UserObject localeUserObject = UserObject.from(context);

        final String body = userInfoJsonData.toString();
        String url = LPConfigProvider.get().getCCU_V2_URL() + "/api/v2/users/" + localeUserObject.getCustomerId();
        ccuv2.updateUserInfo(context, accessToken, url, body, new ApiListenerCcuv2() {
            @Override
            public void onError(String error) {
                callback.onError(error);
            }

            @Override
            public void onResponse(String response) {
                // Edits the UserObject built before the request, then stores its Gson form next to
                // the sent body.
                localeUserObject.setUid(mail);
                localeUserObject.setMail(mail);
                Gson gson = new Gson();

                String json = gson.toJson(localeUserObject);
                SecurePreferences.getInstance(context).saveString(context, "USER_INFO", json);
                SecurePreferences.getInstance(context).saveString(context, "USER_INFO_JSON", body);
                SecurePreferences.getInstance(context).saveString(context, "CURRENT_EMAIL", mail); // email used for authentication

                callback.onSuccess();
            }
        });
    }

    @Override
    public void updatePassword(Context context, String currentPassword, String newPassword, UpdatePasswordCallback callback) {
        String accessToken = "Bearer " + SecurePreferences.getInstance(context).getString(context, "CURRENT_TOKEN", "");
        String email = SecurePreferences.getInstance(context).getString(context, "CURRENT_EMAIL", "");
        email = email.replace("@", "%40");

        String url = LPConfigProvider.get().getCCU_V2_URL() + "/api/v2/accounts/" + email + "-user%23part" + "/passwords";

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();

            jsonObject.put("current_password", currentPassword);
            jsonObject.put("new_password", newPassword);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String body = jsonObject.toString();

        ApiWsUserCcuv2 apiWsUserCcuv2 = new ApiWsUserCcuv2();
        apiWsUserCcuv2.updateUserPassword(context, accessToken, url, body, new ApiListenerCcuv2() {

            @Override
            public void onError(String error) {
                callback.onError(error);
            }

            @Override
            public void onResponse(String response) {
                callback.onSuccess(response);

            }
        });
    }


    /**
     * Applies name, civility, opt-ins, phone, birth date, address and email from the map in one
     * PUT. On success it copies the same values into the temporary personal-info object, promotes
     * that object to the current user info, and clears the temporary slot. The SecurePreferences
     * profile caches are not rewritten here, only "CURRENT_EMAIL".
     */
    @Override
    public void updateUserAllInfo(Context context, HashMap<String, String> userInfoData, UpdateUserAllInfoCallback callback) {
        // Ensures a temporary copy of the user info exists, since the success path writes into it.
        if (UserSetting.getInstance().getInfoPersonnelTempData() == null) {
            UserSetting.getInstance().duplicatUserInfo();

        }
        final String nom = userInfoData.get("lastname");
        final String prenom = userInfoData.get("firstName");
        final String dateDeNaissance = userInfoData.get("birthday");
        final String primaryPhone = userInfoData.get("phone");
        // Boolean.valueOf is true only for "true" in any case: "TRUE" gives true, while "1", "yes"
        // or a missing key give false.
        final boolean mCheckFromPartners = Boolean.valueOf(userInfoData.get("checkFromPartners"));
        final boolean mCheckFromLaPoste = Boolean.valueOf(userInfoData.get("checkFromLaPoste"));
        final boolean mCivilty = Boolean.valueOf(userInfoData.get("civilty"));

        String deliveryPoint = userInfoData.get("deliveryPoint");
        String extendedAddress = userInfoData.get("extendedAddress");
        // The street line is read from the map key "streetNumber".
        String streetAddress = userInfoData.get("streetNumber");
        String sna5 = userInfoData.get("distributionPlace");
        String complementaryAddress = userInfoData.get("additionalInformations");
        String locality = userInfoData.get("locality");
        String postalCode = userInfoData.get("postalCode");
        String countryIsoCode = userInfoData.get("countryIsoCode");
        String countryIsoName = userInfoData.get("countryIsoName");
        String mascadia_state_temp = userInfoData.get("mascadia_state");
        boolean mascadia_state;

        // A missing or empty value gives false; otherwise the same "true"-only parsing as above
        // applies.
        if (mascadia_state_temp == null) {
            mascadia_state = false;
        } else {
            if (mascadia_state_temp.isEmpty()) {
                mascadia_state = false;
            } else
                mascadia_state = Boolean.valueOf(userInfoData.get("mascadia_state"));
        }
        final String email = userInfoData.get("email");

        JSONObject userInfoJsonData = null;

        try {
            String userInfoJson = SecurePreferences.getInstance(context).getString(context, "USER_INFO_JSON", "");

            userInfoJsonData = new JSONObject(userInfoJson);

            // Order matters: if one helper throws, the later ones are skipped and the partly
            // patched object is still sent.
            userInfoJsonData = fillJsonObjectUserInfo(userInfoJsonData, nom, prenom, dateDeNaissance, primaryPhone, mCheckFromPartners, mCheckFromLaPoste, mCivilty);
            userInfoJsonData = fillJsonObjectUserAddress(userInfoJsonData, deliveryPoint, extendedAddress, streetAddress, sna5, complementaryAddress, locality, postalCode, countryIsoCode, countryIsoName, mascadia_state);
            userInfoJsonData = fillJsonObjectUserEmail(userInfoJsonData, email);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final String body = userInfoJsonData.toString();
        // The customer id comes from UserSetting's in-memory user info here, not from
        // UserObject.from as in the other update methods.
        String url = LPConfigProvider.get().getCCU_V2_URL() + "/api/v2/users/" + UserSetting.getInstance().getUserInfo().getCustomerId();
        String getBearer = "Bearer " + SecurePreferences.getInstance(context).getString(context, "CURRENT_TOKEN", "");
        final String finalEmail = email;
        ccuv2.updateUserInfo(context, getBearer, url, body, new ApiListenerCcuv2() {

            @Override
            public void onError(String error) {
                callback.onError(error);
            }

            @Override
            public void onResponse(String response) {
                // The email becomes the login email only after the server accepts the change.
                SecurePreferences.getInstance(context).saveString(context, "CURRENT_EMAIL", finalEmail);

                UserSetting.getInstance().getInfoPersonnelTempData().setName(nom);
                UserSetting.getInstance().getInfoPersonnelTempData().setFirstName(prenom);
                UserSetting.getInstance().getInfoPersonnelTempData().setPhoneNumber(primaryPhone);
                UserSetting.getInstance().getInfoPersonnelTempData().setBirthDate(dateDeNaissance);
                UserSetting.getInstance().getInfoPersonnelTempData().setAcceptEmailsFromLaPoste(mCheckFromLaPoste);
                UserSetting.getInstance().getInfoPersonnelTempData().setAcceptEmailsFromPartners(mCheckFromPartners);

                // true maps to "mr" and false to "mrs", matching gender 1 and 2 in
                // fillJsonObjectUserInfo.
                UserSetting.getInstance().getInfoPersonnelTempData().setTitle(mCivilty ? "mr" : "mrs");

                UserSetting.getInstance().getInfoPersonnelTempData().setMail(finalEmail);
                UserSetting.getInstance().getInfoPersonnelTempData().setCountryIsoCode(countryIsoCode);

                UserSetting.getInstance().getInfoPersonnelTempData().setCountryIsoName(countryIsoName);

                UserSetting.getInstance().getInfoPersonnelTempData().setLocality(locality);
                UserSetting.getInstance().getInfoPersonnelTempData().setPostalCode(postalCode);
                UserSetting.getInstance().getInfoPersonnelTempData().setComplementaryAddress(complementaryAddress);

                UserSetting.getInstance().getInfoPersonnelTempData().setAddress_sna2(deliveryPoint);
                UserSetting.getInstance().getInfoPersonnelTempData().setAddress_sna3(extendedAddress);
                // Re-reads "streetNumber", the same value as streetAddress.
                UserSetting.getInstance().getInfoPersonnelTempData().setAddress_sna4(userInfoData.get("streetNumber"));

                UserSetting.getInstance().getInfoPersonnelTempData().setAddress_sna5(sna5);

                // The edited copy replaces the current user info. Clearing the slot afterwards
                // makes the next edit start from a fresh duplicate.
                UserSetting.getInstance().setUserInfo(UserSetting.getInstance().getInfoPersonnelTempData());

                UserSetting.getInstance().setInfoPersonnelTempData(null);
                callback.onSuccess(response);

            }
        });
    }

    /**
     * Writes the new values into the temporary copy before the request, then PUTs the patched
     * profile. On success it applies them to the current user info directly, persists both cache
     * forms and drops the temporary copy. On error the temporary copy keeps the unsent values.
     */
    @Override
    public void updateUserInfo(Context context, String nom, String prenom, String dateDeNaissance, String primaryPhone, boolean mCheckFromPartners, boolean mCheckFromLaPoste, boolean mCivilty, UpdateUserInfoCallback callback) {
        if (UserSetting.getInstance().getInfoPersonnelTempData() == null) {
            UserSetting.getInstance().duplicatUserInfo();

        }
        UserSetting.getInstance().getInfoPersonnelTempData().setName(nom);
        UserSetting.getInstance().getInfoPersonnelTempData().setFirstName(prenom);
        UserSetting.getInstance().getInfoPersonnelTempData().setPhoneNumber(primaryPhone);
        UserSetting.getInstance().getInfoPersonnelTempData().setBirthDate(dateDeNaissance);
        UserSetting.getInstance().getInfoPersonnelTempData().setAcceptEmailsFromLaPoste(mCheckFromLaPoste);
        UserSetting.getInstance().getInfoPersonnelTempData().setAcceptEmailsFromPartners(mCheckFromPartners);

        // The temporary copy keeps the birth date in UI form; only the success path converts it.
        UserSetting.getInstance().getInfoPersonnelTempData().setTitle(mCivilty ? "mr" : "mrs");

        String userInfoJson = SecurePreferences.getInstance(context).getString(context, "USER_INFO_JSON", "");

        JSONObject userInfoJsonData = null;
        try {
            userInfoJsonData = new JSONObject(userInfoJson);
            userInfoJsonData = fillJsonObjectUserInfo(userInfoJsonData, nom, prenom, dateDeNaissance, primaryPhone, mCheckFromPartners, mCheckFromLaPoste, mCivilty);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final String body = userInfoJsonData.toString();
        UserObject userObject = UserObject.from(context);
        String url = LPConfigProvider.get().getCCU_V2_URL() + "/api/v2/users/" + userObject.getCustomerId();
        String bearer = "Bearer " + SecurePreferences.getInstance(context).getString(context, "CURRENT_TOKEN", "");
        // body is already a String, so toString returns the same text.
        ccuv2.updateUserInfo(context, bearer, url, body.toString(), new ApiListenerCcuv2() {

            @Override
            public void onError(String error) {
                callback.onError(error);
            }

            @Override
            public void onResponse(String response) {
                UserSetting.getInstance().getUserInfo().setTitle(mCivilty ? "mr" : "mrs");
                UserSetting.getInstance().getUserInfo().setName(nom);
                UserSetting.getInstance().getUserInfo().setFirstName(prenom);
                UserSetting.getInstance().getUserInfo().setPhoneNumber(primaryPhone);
                // Converted with CcuUtils.parseDateUIToSend, so the in-memory value has the same
                // form as identity.birthDate in the sent JSON.
                UserSetting.getInstance().getUserInfo().setBirthDate(CcuUtils.parseDateUIToSend(dateDeNaissance));
                UserSetting.getInstance().getUserInfo().setAcceptEmailsFromPartners(mCheckFromPartners);
                UserSetting.getInstance().getUserInfo().setAcceptEmailsFromLaPoste(mCheckFromLaPoste);
                String json = new Gson().toJson(UserSetting.getInstance().getUserInfo());
                SecurePreferences.getInstance(context).saveString(context, "USER_INFO", json);
                SecurePreferences.getInstance(context).saveString(context, "USER_INFO_JSON", body);
                UserSetting.getInstance().setInfoPersonnelTempData(null);
                callback.onSuccess(response);
            }
        });
    }


    /**
     * Requires "optins" and "civility" to exist as objects; getJSONObject throws otherwise.
     * Booleans become 1/0 opt-ins and gender 1 or 2. A non-empty birth date is converted and
     * stored under identity, and an empty one removes it. A blank phone leaves all phone data
     * untouched.
     */
    private JSONObject fillJsonObjectUserInfo(JSONObject userInfoJsonData, String lastName, String firstName, String dateOfBirth, String primaryPhone, boolean acceptEmailsFromPartner, boolean acceptEmailsFromPosteApp, boolean litissTitre) throws JSONException {


        /*   optins           */

        if (acceptEmailsFromPartner) {
            userInfoJsonData.getJSONObject("optins").put("mailsFromPartner", 1);
        } else {
            userInfoJsonData.getJSONObject("optins").put("mailsFromPartner", 0);
        }
        if (acceptEmailsFromPosteApp) {
            userInfoJsonData.getJSONObject("optins").put("mailsFromGroup", 1);
        } else {
            userInfoJsonData.getJSONObject("optins").put("mailsFromGroup", 0);
        }

        /*   civility */
        if (litissTitre) {
            // Gender 1 pairs with the "mr" title and 2 with "mrs" in the update methods.
            userInfoJsonData.getJSONObject("civility").put("gender", 1);

        } else {
            userInfoJsonData.getJSONObject("civility").put("gender", 2);

        }
        userInfoJsonData.getJSONObject("civility").put("familyName", lastName);
        userInfoJsonData.getJSONObject("civility").put("givenName", firstName);

        /*Identity*/
        if (!TextUtils.isEmpty(dateOfBirth)) {
            // isNull is true both for a missing key and for a JSON null, and either case creates a
            // fresh identity object.
            if (userInfoJsonData.isNull("identity")) {
                JSONObject identity = new JSONObject();
                identity.put("birthDate", CcuUtils.parseDateUIToSend(dateOfBirth));

                userInfoJsonData.put("identity", identity);

            } else
                userInfoJsonData.getJSONObject("identity").put("birthDate", CcuUtils.parseDateUIToSend(dateOfBirth));

        } else {
            // With no birth date an empty identity object is still ensured, so the key is always
            // present after this step.
            if (userInfoJsonData.isNull("identity")) {
                userInfoJsonData.put("identity", new JSONObject());
            } else {
                userInfoJsonData.getJSONObject("identity").remove("birthDate");
            }
        }


        /*Phones*/
        if (primaryPhone != null && primaryPhone.trim().length() > 0) {

            userInfoJsonData.put("primaryPhone", primaryPhone);


            String phoneType = "phone#mobile";
            // Numbers that CcuUtils.isMobilePhoneNumber rejects are stored with the landline kind.
            if (!CcuUtils.isMobilePhoneNumber(primaryPhone)) {

                phoneType = "phone#landline";
            }
            if (userInfoJsonData.isNull("phones")) {
                List<JSONObject> phones = new ArrayList<>();
                JSONObject phoneObject = new JSONObject();
                phoneObject.put("checked", 0);
                phoneObject.put("kind", phoneType);
                phoneObject.put("number", primaryPhone);
                phoneObject.put("primary", true);
                phones.add(phoneObject);
                userInfoJsonData.put("phones", new JSONArray(phones));

            } else {

                // Patches the first entry, then replaces the array with one holding only that
                // entry. For example, [home, work] becomes [patched home].
                JSONObject phonesObject = userInfoJsonData.getJSONArray("phones").getJSONObject(0);
                phonesObject.put("number", primaryPhone);
                phonesObject.put("kind", phoneType);
                phonesObject.put("primary", true);
                phonesObject.put("checked", 0);

                userInfoJsonData.put("phones", new JSONArray());
                userInfoJsonData.getJSONArray("phones").put(0, phonesObject);
            }


        }


        return userInfoJsonData;
    }


    /**
     * Renews the token with no visible UI. A 0x0 WebView with cleared cookies loads the login URL,
     * and each finished page gets a script that fills in the stored email and password and
     * submits. It ends with an error on the error marker or after too many pages. Must run on the
     * main thread, as Android requires for creating and driving a WebView.
     */
    @Override
    public void regenerateToken( Context context, RegenerateTokenCallback callback) {
        processingToken = false;

                                                             // Clearing cookies stops an existing web session
                                                             // from skipping the login form.
                                                             CcuUtils.clearWebCookies(context);
                             WebView webView = new WebView(context);
                             // Zero size and never attached to a layout here, so nothing is shown.
                             webView.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
                             webView.getSettings().setJavaScriptEnabled(true);
                             webView.getSettings().setUserAgentString(CcuUtils.buildUserAgent());

                             webView.setWebViewClient(new WebViewClient() {

                                 // Checked before the decrement. Pages seen with count 10 down to
                                 // 0 get the script, up to eleven attempts; the next finished
                                 // page, at -1, reports the error.
                                 int count = 10;

                                 public void onPageFinished(WebView view, String url) {
                                     super.onPageFinished(view, url);
                                     if (processingToken){
                                         view.stopLoading();
                                     } else if (url.contains("applimobile.local&error=") || count < 0) {
                                         view.stopLoading();
                                         callback.onError("Received error from remote URL");
                                     }else {
                                         // The script from getJsCode runs on every finished page
                                         // until a token or an error ends the loop.
                                         view.evaluateJavascript("javascript:" + getJsCode(context), null);
                                     }
                                     count--;
                                 }

                                 @Override
                                 public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                     // The flag is set before stopping, so any onPageFinished that
                                     // follows stops instead of reinjecting. Only a true result
                                     // from CcuUtils.saveAccessToken goes on to fetch the profile.
                                     if (url.contains("access_token=")) {
                                         processingToken = true;
                                         view.stopLoading();
                                         if (CcuUtils.saveAccessToken(url, context)) {
                                             updateUserInformation (context, callback);
                                         }
                                     } else if (url.contains("applimobile.local&error=")) {
                                         view.stopLoading();
                                         callback.onError("Received error from remote URL in shouldOverrideUrlLoading");
                                     }
                                     // Returning false lets the WebView handle navigation itself;
                                     // token and error URLs were already stopped above.
                                     return false;
                                 }
                             });
                             webView.loadUrl(LPConfigProvider.get().getLoginUrl());
    }


    /**
     * Fetches the profile with the token now stored under "CURRENT_TOKEN". It caches the raw
     * response and its Gson form, sets the in-memory user, and hands the object to the renewal
     * callback.
     */
    private void updateUserInformation(Context context, RegenerateTokenCallback callback) {

        newInstance().getUserInfo(context, SecurePreferences.getInstance(context).getString(context, "CURRENT_TOKEN", ""), new GetUserInfoCallback() {
            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                UserObject userObject = CcuUtils.GenerateGsonUser(response);
                String json = gson.toJson(userObject);

                UserSetting.getInstance().setUserInfo(userObject);
                SecurePreferences.getInstance(context).saveString(context, "USER_INFO", json);
                SecurePreferences.getInstance(context).saveString(context, "USER_INFO_JSON", response);
                callback.onSuccess(userObject);
            }

            @Override
            public void onError(String error) {
                callback.onError(error);
            }
        });
    }



    /**
     * Online, downloads the CGU text on a background task; offline, reads the bundled raw resource
     * instead. Either way only non-empty text overwrites contentCGU.json.
     */
    @Override
    public void loadJsonCGU(Context context) {
        if (NetworkManager.isConnectInternet(context)) {
            new ProcessGetContentCGU(context).execute("https://www.mivaro.fr/particulier/votre-compte/mobile/cgu");
        } else {
            String response = GetHelper.getJsonStringFromRawFile(context, R.raw.contentcgu);
            if (!TextUtils.isEmpty(response)) {
                updateContentCGU(response, context);
            }
        }
    }

    /**
     * Inner, non-static AsyncTask, so it can call updateContentCGU. doInBackground runs off the
     * main thread and onPostExecute runs on it.
     */
    private class ProcessGetContentCGU extends AsyncTask<String, Void, String> {

        Context context;


        ProcessGetContentCGU(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(String... params) {

            return GetHelper.getResponseFromUrl(params[0]);

        }


        @Override
        protected void onPostExecute(String response) {

            //Maj fichier contentCGU


            if (!TextUtils.isEmpty(response)) {

                // A null or empty download leaves the previously saved file unchanged.
                updateContentCGU(response, context);


            }
        }
    }

    /**
     * Uses the client id from the configuration provider, which the forgot-password check matches
     * in URLs.
     */
    @Override
    public void createLoginWebView(Context context, WebView webView, String urlCCu, CreateLoginWebViewCallBack callBack) {

        createLoginWebViewWithClientId(context, webView, urlCCu, LPConfigProvider.get().getCCU_ClientID(), callBack);

    }

    /**
     * Sets up a caller-supplied WebView for interactive login. A JavaScript bridge lets the page
     * report the typed email and password for later automatic renewal, and form and password
     * saving are turned off. Navigation URLs are routed to the matching callBack method.
     */
    private void createLoginWebViewWithClientId(Context context, WebView webView, String urlCCu, String clientId, CreateLoginWebViewCallBack callBack){
        // A one-element array so the anonymous client can both read and set it. It becomes true
        // once the sign-up page is seen and changes the credential-capturing script built on later
        // navigations.
        final boolean[] flagInscription = {false};

        CcuUtils.clearWebCookies(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setUserAgentString(CcuUtils.buildUserAgent());


        class MyJavaScriptInterface {
            @JavascriptInterface
            public void getUserInfoFromWebview(String email, String pwd) {

                // Credentials are stored only when both are non-empty, so a partial form keeps the
                // previous values.
                if (!email.isEmpty() && !pwd.isEmpty()) {

                    SecurePreferences.getInstance(context).saveString(context, "CURRENT_EMAIL", email);
                    SecurePreferences.getInstance(context).saveString(context, "CURRENT_PASSWORD", pwd);
                }

            }
        }
        // Page scripts reach the bridge as window.HTMLOUT.
        webView.addJavascriptInterface(new MyJavaScriptInterface(), "HTMLOUT");



        webView.requestFocus(View.FOCUS_DOWN);
        webView.setWebViewClient(new WebViewClient() {


            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                callBack.onPageFinish();

            }

            // The base implementation forwards to the String overload below, so all routing lives
            // there.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(webView, request);

            }

            // Forgot-password pages for this client id are reloaded with the local success and
            // error redirect URIs appended; the extra guards stop them being appended twice. Any
            // other URL first gets the capture script, then is matched in order. The CGU check
            // must come before the general local-URL check, or CGU links would close the login
            // screen.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String javaScript = CcuUtils.javaScriptToGetEmailPassword(flagInscription[0]);

                if (url.contains("password/forgot") && url.contains("client_id=" + clientId) && !url.contains("http://applimobile.success_inti_pwd.local") && !url.contains("http://appmobile.error_init_pwd.local")) {
                    view.loadUrl(url + "&success_uri=" + "http://applimobile.success_inti_pwd.local" + "&error_uri=" + "http://appmobile.error_init_pwd.local");
                    callBack.onLoadForgotPasswordPage();
                } else {

                    // Injected before matching, so credentials are captured on every navigation,
                    // including the one carrying the token.
                    view.loadUrl(javaScript);

                    if (url.contains("access_token=")) {
                        callBack.onGetAccessToken(webView, url);

                    } else if (url.contains("prompt=create")) {
                        callBack.onShowPageInscription(true);

                        // Set after the callback, so from the next navigation on the script is
                        // built for the sign-up form.
                        flagInscription[0] = true;


                    } else if (url.contains(".pdf")) {
                        callBack.onShowPdf(url);

                    } else if (url.indexOf("http://applimobile.local") == 0 && url.contains("CGU")) {

                        callBack.onShowCgu(true);

                        // The only case returning true, which keeps the WebView from loading the
                        // CGU URL itself.
                        return true;
                    } else if (url.indexOf("http://applimobile.local") == 0) {
                        callBack.onCloseLoginActivty();
                    } else if (url.indexOf("http://applimobile.success_inti_pwd.local") == 0) {


                        callBack.onInitPasswordSuccess();

                    } else if (url.indexOf("http://appmobile.error_init_pwd.local") == 0) {
                        callBack.onInitPasswordError(view);
                    }

                }
                return false;
            }
        });

        webView.loadUrl(urlCCu);
    }

    /**
     * Builds a script that fills the _username and _password fields from the stored credentials
     * and clicks validate-button. Values that were never stored are written as empty strings.
     */
    private String getJsCode(Context context) {

        String email = SecurePreferences.getInstance(context).getString(context, "CURRENT_EMAIL", "");
        String password = SecurePreferences.getInstance(context).getString(context, "CURRENT_PASSWORD", "");

        // Values are quoted as JS string literals so that quotes in them cannot break the script
        String javaScriptPart1 = "document.getElementsByName('_username')[0].value =" + JSONObject.quote(email) + ";";
        String javaScriptPart2 = "document.getElementsByName('_password')[0].value = " + JSONObject.quote(password) + ";";
        return javaScriptPart1 + javaScriptPart2 + "document.getElementById('validate-button').click()";

    }

    /**
     * Overwrites contentCGU.json in the app's private files directory with the response text. Any
     * failure is only logged. The second close in finally has no further effect on an already
     * closed stream.
     */
    private void updateContentCGU(String response, Context mContext)
    {
        File file;
        FileOutputStream outputStream = null;
        String fileName = "contentCGU.json";
        file = new File(mContext.getFilesDir()+ File.separator+fileName);
        try {
            outputStream = new FileOutputStream(file);
            outputStream.write(response.getBytes());
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally{
            if (outputStream != null){
                try {
                    outputStream.close();
                } catch (IOException io) {
                    //DO Nothing
                }
            }
        }
    }



    @Override
    public void isUserConnected(Context context, IsUserConnectedCallback callBack)
    {
        // Requires both a stored token and an unexpired stored expiry.
        boolean isLogin = isAccessTokenSaved(context) && isAccessTokenValid(context);

        // The login flag is updated before either callback runs, so callbacks read the new state.
        UserSetting.getInstance().setLoginInApp(isLogin);

        if(isLogin)
            callBack.onSuccess();
        else
            callBack.onError();
    }
    public boolean isAccessTokenSaved(Context mContext) {

        return !TextUtils.isEmpty(SecurePreferences.getInstance(mContext).getString(mContext, "CURRENT_TOKEN", ""));
    }
    /**
     * The expiry is read as whole seconds since the epoch and must be strictly later than now. For
     * example, a stored "1000" against a current 999 s is valid, while 1000 or more is expired. A
     * non-numeric value makes Long.parseLong throw.
     */
    public  boolean isAccessTokenValid(Context mContext)
    {
        String accessTokenExpire = SecurePreferences.getInstance(mContext).getString(mContext, "CURRENT_TOKEN_EXPIRE", "");

        if(TextUtils.isEmpty(accessTokenExpire))
            return false;

        long currentTimeStamp = System.currentTimeMillis()/1000;

        return Long.parseLong(accessTokenExpire)>currentTimeStamp;

    }

    /**
     * Stores the token, its expiry and the raw profile JSON with its parsed Gson form, then marks
     * the user logged in. The in-memory user is the passed userObject, not the one parsed from
     * userInfo, and its uid becomes "CURRENT_EMAIL". Any exception, including a null userObject at
     * the uid read, goes to onError.
     */
    @Override
    public void saveUserInfo(Context context, String currentToken, String tokenExpire, String userInfo , UserObject userObject ,SaveUserInfoCallback callBack)
    {
        try {
            SecurePreferences.getInstance(context).saveString(context, "CURRENT_TOKEN", currentToken);
            SecurePreferences.getInstance(context).saveString(context, "CURRENT_TOKEN_EXPIRE", tokenExpire);

            UserObject userObjectLocale = CcuUtils.GenerateGsonUser(userInfo);
            Gson gson = new Gson();

            String json = gson.toJson(userObjectLocale);

            SecurePreferences.getInstance(context).saveString(context, "USER_INFO_JSON", userInfo);
            SecurePreferences.getInstance(context).saveString(context, "USER_INFO", json);

            UserSetting.getInstance().setLoginInApp(true);
            UserSetting.getInstance().setJustDeconnect(false);
            if (!TextUtils.isEmpty(json)) {

                UserSetting.getInstance().setUserInfo(userObject);

                SecurePreferences.getInstance(context).saveString(context, "CURRENT_EMAIL", UserSetting.getInstance().getUserInfo().getUid());
                // email used for authentication
            }
            callBack.onSuccess();
        }catch (Exception e){
            callBack.onError(e);
        }
    }

    /**
     * Variant for a UserResponse: the raw cache is the Gson serialization of that response,
     * converted with GenerateGsonUserMcv3. No expiry is stored here, so isAccessTokenValid depends
     * on whatever expiry was saved before.
     */
    @Override
    public void saveUserInfo(Context context, String currentToken, UserResponse userInfo , UserObject userObject ,SaveUserInfoCallback callBack)
    {
        try {
            SecurePreferences.getInstance(context).saveString(context, "CURRENT_TOKEN", currentToken);

            UserObject userObjectLocale = CcuUtils.GenerateGsonUserMcv3(userInfo);

            Gson gson = new Gson();

            String json = gson.toJson(userObjectLocale);

            // Serialized separately so later edits can patch "USER_INFO_JSON" like a server
            // profile document.
            String userInfoString = new Gson().toJson(userInfo);
            SecurePreferences.getInstance(context).saveString(context, "USER_INFO_JSON", userInfoString);
            SecurePreferences.getInstance(context).saveString(context, "USER_INFO", json);

            UserSetting.getInstance().setLoginInApp(true);
            UserSetting.getInstance().setJustDeconnect(false);
            if (!TextUtils.isEmpty(json)) {

                UserSetting.getInstance().setUserInfo(userObject);

                SecurePreferences.getInstance(context).saveString(context, "CURRENT_EMAIL", UserSetting.getInstance().getUserInfo().getUid());
                // email used for authentication
            }
            callBack.onSuccess();
        }catch (Exception e){
            callBack.onError(e);
        }

    }
}
