/*
 * A started, unbound service that reads the "action" extra and either reloads the user's profile
 * or signs the user in again in a hidden WebView. To sign in again it clears cookies, loads the
 * configured login URL, and after each page load injects script that fills the stored email and
 * password and clicks the validate button. When a navigated URL carries access_token=, the URL is
 * passed to CcuUtils.saveAccessToken, CCMU is called and the profile is fetched. An error marker
 * in a URL, or too many page loads, disconnects the user. processingToken is shared between
 * refreshUserToken and the WebView callbacks.
 */
package fr.mivaro.lapostemobile.service;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.google.gson.Gson;

import fr.mivaro.lapostemobile.ccu.Base.LPBaseCcuManager;
import fr.mivaro.lapostemobile.ccu.mngr.CcuManager;
import fr.mivaro.lapostemobile.ccu.models.UserObject;
import fr.mivaro.lapostemobile.ccu.models.UserSetting;
import fr.mivaro.lapostemobile.ccu.utilities.CcuUtils;
import fr.mivaro.lapostemobile.config.LPConfigProvider;
import fr.mivaro.lapostemobile.globals.LPAccountManager;
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences;
import fr.mivaro.lapostemobile.util.CommonConnectionUtils;
import fr.mivaro.lapostemobile.util.GeneralUtils;
import fr.mivaro.mcommercelib.BoutiqueMainManager;

import org.json.JSONObject;

public class LPUserAccountServiceChecker extends Service {

    public static final String REFRESH_USER_TOKEN_JOB = "refresh_user_token_job";
    public static final String UPDATE_USER_INFO_JOB = "update_user_info_job";
    public static final String ACTION = "action";
    private static final String TAG = "accountService";
    /**
     * Set once a token URL is seen, so later page loads stop instead of injecting the login script
     * again.
     */
    private boolean processingToken = false;

    @Override
    public IBinder onBind(
        Intent intent
    ) {
        return null;
    }

    @Override
    public int onStartCommand(
        Intent intent, int flags, int startId
    ) {
        // Intents without extras, without an action or with an unknown action do nothing.
        if (intent != null && intent.getExtras() != null) {
            String action = intent.getExtras().getString(ACTION);
            if (action != null) {
                switch (action) {
                    case UPDATE_USER_INFO_JOB:
                        updateUserInformation();
                        break;
                    case REFRESH_USER_TOKEN_JOB:
                        refreshUserToken();
                        break;
                }
            }
        }
        // START_NOT_STICKY means the system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    private void refreshUserToken() {
        // Each refresh starts without a captured token, so a later job on this instance submits
        // the login again.
        processingToken = false;

        // The login starts without cookies from an earlier session.
        GeneralUtils.clearWebCookies(getApplicationContext());

        // the webView to navigate inside
        WebView webView = new WebView(getApplicationContext());
        // The view is never added to a layout here, so the zero size only sets its parameters.
        webView.setLayoutParams(new LinearLayout.LayoutParams(0, 0));

        // set webView jsCode enabled
        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setUserAgentString(CommonConnectionUtils.buildUserAgent());

        // the client webView
        webView.setWebViewClient(new WebViewClient() {
            // The counter is checked before it is decremented. Page finishes 1 to 11 see 10 down
            // to 0 and inject the script, and the 12th sees -1 and disconnects the user.
            int retryCounter = 10;

            @Override
            public void onPageFinished(
                WebView view,
                String url
            ) {
                InstrumentationCallbacks.onPageFinishedCalled(this, view, url);
                super.onPageFinished(view, url);
                // Once a token has been captured, later page loads are stopped. The flag is reset
                // when the next refresh starts.
                if (processingToken) {
                    view.stopLoading();
                } else if (url.contains("applimobile.local&error=") || retryCounter < 0) {
                    fr.mivaro.lapostemobile.globals.LPAccountManager.getInstance().disconnectUser(getApplicationContext());
                    view.stopLoading();
                } else {
                    // evaluate the jsCode
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        view.evaluateJavascript("javascript:" + getJsCode(), null);
                    } else {
                        InstrumentationCallbacks.loadUrlCalled(view);
                        view.loadUrl("javascript:" + getJsCode());
                    }
                }
                retryCounter--;
            }

            // Check the URL for the token/code returned, and close the browser
            @Override
            public boolean shouldOverrideUrlLoading(
                WebView webView,
                String url
            ) {

                // The token test comes before the error test, so a URL carrying both is treated as
                // a token.
                if (url.contains("access_token=")) {
                    processingToken = true;
                    CcuUtils.saveAccessToken(url, getApplicationContext());
                    callCcmu();
                    updateUserInformation();
                    webView.stopLoading();

                } else if (url.contains("applimobile.local&error=")) {
                    fr.mivaro.lapostemobile.globals.LPAccountManager.getInstance().disconnectUser(getApplicationContext());
                    webView.stopLoading();
                    stopSelf();
                }
                // Returning false lets the WebView load every URL itself, including the one just
                // handled.
                return false;
            }
        });

        String authUrl = LPConfigProvider.get(getApplicationContext())
            .getLoginUrl(getApplicationContext());

        InstrumentationCallbacks.loadUrlCalled(webView);
        webView.loadUrl(authUrl);
    }

    /**
     * Stored credentials default to empty strings, so a missing value submits an empty field. The
     * script targets fields named _username and _password and an element with id validate-button.
     */
    String getJsCode() {
        String email =
            SecurePreferences.getInstance(this).getString(getApplicationContext(), "CURRENT_EMAIL", "");
        String pass =
            SecurePreferences.getInstance(this).getString(getApplicationContext(), "CURRENT_PASSWORD", "");


        String code = "";

        // credentials are quoted as JS string literals so quotes in them cannot break the script
        code += "document.getElementsByName('_username')[0].value =" + JSONObject.quote(email) + ";";
        code += "document.getElementsByName('_password')[0].value = " + JSONObject.quote(pass) + ";";
        code += "document.getElementById('validate-button').click()";

        return code;
    }

    /**
     * The success callback does nothing, and errors are only logged.
     */
    public void callCcmu() {
        fr.mivaro.lapostemobile.ccu.Base.LPBaseCcuManager.newInstance().getCcmu(this, LPConfigProvider.get(this).getCCuv2CCMUURL(this),
            new CcuManager.CallCcmuCallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(String message) {
                    Log.e("", "" + message);
                }
            });
    }

    private void updateUserInformation() {
        // The request uses the token stored under CURRENT_TOKEN in SecurePreferences.
        fr.mivaro.lapostemobile.ccu.Base.LPBaseCcuManager.newInstance().getUserInfo(this, SecurePreferences
                .getInstance(this).getString(this, "CURRENT_TOKEN", ""),
            new CcuManager.GetUserInfoCallback() {
                @Override
                public void onSuccess(String content) {
                    final Gson gson = new Gson();
                    // The parsed user is set on the UserSetting singleton and saved as JSON under
                    // USER_INFO, so both reflect the same response.
                    UserObject userObject = CcuUtils.GenerateGsonUser(content);
                    UserSetting.getInstance().setUserInfo(userObject);
                    String USER_INFO = gson.toJson(userObject);
                    SecurePreferences.getInstance(LPUserAccountServiceChecker.this)
                        .saveString(LPUserAccountServiceChecker.this, "USER_INFO", USER_INFO);

                    // BoutiqueMainManager refreshes its credentials only after the new profile has
                    // been stored.
                    BoutiqueMainManager.getInstance().updateHybrisCredentials(LPUserAccountServiceChecker.this);
                }

                @Override
                public void onError(String message) {
                    // Within this method, only the error path stops the service.
                    finishJob();
                }
            });
    }

    private void finishJob() {
        stopSelf();
    }
}
