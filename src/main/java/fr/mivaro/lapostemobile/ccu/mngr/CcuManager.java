/*
 * Declares the contract of a manager for user sign-in and account operations, together with the
 * string keys and asset paths they share. Every operation takes a Context. All of them except
 * loadJsonCGU report their outcome through a nested callback interface rather than a return value.
 * The nested UserInfo interface collects the field-name keys for profile and shipping-address
 * data.
 */
package fr.mivaro.lapostemobile.ccu.mngr;

import android.content.Context;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import fr.mivaro.lapostemobile.ccu.models.UserObject;
import fr.mivaro.lapostemobile.lpmcv3library.data.network.models.UserResponse;

import java.util.HashMap;

public interface CcuManager {

    String JSON_CGU_FILE_NAME = "contentCGU.json";
    String USER_INFO_JSON = "USER_INFO_JSON";

    //Auth2
    String REDIRECT_URI = "http://applimobile.local";
    /**
     * access_token and expires_in are the OAuth 2.0 token-response parameter names, and expires_in
     * counts seconds.
     */
    String ACCESS_TOKEN = "access_token";
    String EXPIRES_IN = "expires_in";

    //NEW Token V2
    String CURRENT_TOKEN = "CURRENT_TOKEN";
    String CURRENT_SESSION_ID = "CURRENT_SESSION_ID";
    String CURRENT_REFRESH_TOKEN = "CURRENT_REFRESH_TOKEN";
    String CURRENT_TOKEN_EXPIRE = "CURRENT_TOKEN_EXPIRE";
    String CURRENT_EMAIL = "CURRENT_EMAIL";
    String CURRENT_PASSWORD = "CURRENT_PASSWORD";
    /**
     * Not a key but the token type word, the scheme name used for OAuth 2.0 bearer tokens.
     */
    String TOKEN_TYPE = "Bearer";
    String USER_INFO = "USER_INFO";

    //RESET PASSWORD
    String CCUV2_REEINIT_PWD_SUCCESS_REDIRECT_URI = "http://applimobile.success_inti_pwd.local";
    String CCUV2_REEINIT_PWD_ERROR_REDIRECT_URI = "http://appmobile.error_init_pwd.local";


    //ACCOUNT PERSO
    interface UserInfo {
        String CIVILTY = "civilty";
        String FIRST_NAME = "firstName";
        String LAST_NAME = "lastname";
        String BIRTHDAY = "birthday";
        String CHECK_FROM_LAPOSTE = "checkFromLaPoste";
        String CHECK_FROM_PARTNERS = "checkFromPartners";
        String MASCADIA_STATE = "mascadia_state";

        //Info shipping address
        String PHONE = "phone";
        String DELIVERY_POINT = "deliveryPoint";
        /**
         * The constant is named BUILDING, but the key it holds is extendedAddress.
         */
        String BUILDING = "extendedAddress";
        String STREET_NUMBER = "streetNumber";
        String COMPLEMENT_ADDRESS = "complementAddress";
        String DISTRIBUTE_PLACE = "distributionPlace";
        String POSTAL_CODE = "postalCode";
        String LOCALITY = "locality";
        String EMAIL = "email";//Shipping and billing address
        String COUNTRY_ISO_CODE = "countryIsoCode";
        String COUNTRY_ISO_NAME = "countryIsoName";
        String ADDITIONAL_INFORMATIONS = "additionalInformations";
    }

    //FONT
    String FONT = "fonts/roboto_regular.ttf";
    String FONT_BOLD = "fonts/roboto_bold.ttf";


    public interface SaveUserInfoCallback {
        void onSuccess();

        void onError(Exception e);

    }

    /**
     * One overload starts from an email and a UserResponse, the other from raw token values with
     * expiresIn as a String; both report through SaveUserInfoCallback.
     */
    void saveUserInfo(final Context context, final String email, final UserResponse userResponse, final UserObject userObject, final SaveUserInfoCallback saveUserInfoCallback);

    void saveUserInfo(final Context context, final String accessToken, final String refreshToken, final String expiresIn, final UserObject userObject, final SaveUserInfoCallback saveUserInfoCallback);

    void loadJsonCGU(final Context context);

    /**
     * Works on the WebView the caller passes in, and reports events through the methods of
     * CreateLoginWebViewCallBack.
     */
    void createLoginWebView(final Context context, final WebView wvLaposteConnect, final String urlTocken, CreateLoginWebViewCallBack createWebViewCb);

    interface CreateLoginWebViewCallBack {
        void onShowPageInscription(boolean isPrm);

        void onLoadForgotPasswordPage();

        void onGetAccessToken(WebView view, String token);

        void onCloseLoginActivty();

        void onShowPdf(String url);

        void onShowCgu(boolean isPrm);

        void onPageFinish();


        void onInitPasswordSuccess();

        /**
         * Only the error hook for a password reset receives the WebView; the success hook takes no
         * arguments.
         */
        void onInitPasswordError(WebView webView);
    }

    interface ShowCguCallback {
        /**
         * Receives the AlertDialog that was confirmed.
         */
        void onValide(AlertDialog alertDialog);
    }

    void isUserConnected(Context context, IsUserConnectedCallback isUserConnectedCb);
     interface IsUserConnectedCallback {
        void onSuccess();
        void onError();
    }

    void getCcmu(Context context, String email, CallCcmuCallback cb);
    interface CallCcmuCallback {
        void onSuccess();

        void onError(String message);
    }

    void regenerateToken(Context context, RegenerateTokenCallback cb);

    interface RegenerateTokenCallback {
        /**
         * Success delivers a UserObject, while failure delivers only a message.
         */
        void onSuccess(UserObject userObject);

        void onError(String message);
    }
    interface RefreshTokenCallback {
        void onSuccess();
        /**
         * Unlike the other callbacks, its error hook receives a WebView instead of a message.
         */
        void onError(WebView wvLaposteConnect);
    }

    void callWsDeconnexion(Context context, String sessionId, CallWsDeconnexionCallback cb);

    interface CallWsDeconnexionCallback {
        void onSuccess();
        void onError(String message);
    }

    void getUserInfo(Context context, String token, GetUserInfoCallback cb);
    interface GetUserInfoCallback {
        void onSuccess(String jsonResponse);
        void onError(String message);

    }

    /**
     * The birthday is passed as a String and the three flags are adjacent booleans, so the
     * argument order must be kept exactly at every call.
     */
    void updateUserInfo(Context context, String civility, String firstname, String lastname, String birthdayDate, boolean isInformedFromLaPoste, boolean isInformedFromStaff, boolean isStaff, UpdateUserInfoCallback cb);
    interface UpdateUserInfoCallback {
        void onSuccess(String jsonResponse);
        void onError(String message);
    }

    /**
     * Takes field-name-to-value pairs in a HashMap instead of fixed parameters.
     */
    void updateUserAllInfo(Context context, HashMap<String, String> mapInfo, UpdateUserAllInfoCallback cb);
    interface UpdateUserAllInfoCallback {
        void onSuccess(String jsonResponse);
        void onError(String message);
    }

    /**
     * Unlike the other methods, Context comes after the data arguments and just before the
     * callback.
     */
    void updateUserAddress(String firstname, String lastname, String phone, String adresseComplementaryAddress, String deliveryPoint, String postalCode, String location, String mail,
                                  int  permNumber, Context context, UpdateUserAddressCallback cb);
    interface UpdateUserAddressCallback {
        void onSuccess();
        void onError(String message);
    }

    /**
     * Needs both the current password and the new one.
     */
    void updatePassword(Context context, String password, String newPassword, UpdatePasswordCallback cb);
    interface UpdatePasswordCallback {
        void onSuccess(String jsonResponse);
        void onError(String message);
    }

    void updateUserEmail(Context context, String email, UpdateUserEmailCallback cb);
    interface UpdateUserEmailCallback {
        void onSuccess();
        void onError(String message);
    }

}
