/*
 * Runs as a started Android service that performs the job named by the action extra: either
 * fetching the user's profile with the stored token, or getting a new token by driving the login
 * page in an off-screen WebView. Each finished login page receives injected JavaScript that fills
 * in the stored email and password and submits the form. A redirect carrying access_token= is
 * saved and leads to the profile fetch, which stores the user, posts an event and stops the
 * service. Error redirects or an exhausted retry count post a disconnect event instead.
 */
package fr.mivaro.lapostemobile.ccu.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.google.gson.Gson;

import org.json.JSONObject;

import fr.mivaro.lapostemobile.ccu.Base.LPBaseCcuManager;
import fr.mivaro.lapostemobile.ccu.app.ILPCcuBaseApp;
import fr.mivaro.lapostemobile.ccu.event.LPDisconnectUserEvent;
import fr.mivaro.lapostemobile.ccu.event.LPShowCguEvent;
import fr.mivaro.lapostemobile.ccu.event.LPUpdateUserCredentials;
import fr.mivaro.lapostemobile.ccu.mngr.CcuManager;
import fr.mivaro.lapostemobile.ccu.models.UserObject;
import fr.mivaro.lapostemobile.ccu.models.UserSetting;
import fr.mivaro.lapostemobile.ccu.utilities.CcuUtils;
import fr.mivaro.lapostemobile.config.LPConfigProvider;
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences;

/**
 * Service interne pour la récupération des informations personnelles et du token utilisateur
 */

public class LPUserAccountServiceChecker extends Service {

    public final static String ACTION = "action";
    public final static String UPDATE_USER_INFO_JOB = "update_user_info_job";
    public final static String REFRESH_USER_TOKEN_JOB = "refresh_user_token_job";

    /**
     * Set once an access_token redirect is seen, so later page loads are stopped instead of
     * submitting the form again.
     */
    private boolean processingToken = false;

    private WebView webView;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // An intent without extras, or with a missing or unknown action, starts no job and does
        // not stop the service.
        if (intent != null && intent.getExtras() != null) {
            String action = intent.getExtras().getString(ACTION);
            if (action != null) {
                switch (action) {
                    case UPDATE_USER_INFO_JOB:
                        updateUserInfo();
                        break;
                    case REFRESH_USER_TOKEN_JOB:
                        refreshUserToken();
                        break;
                }
            }
        }
        // With START_NOT_STICKY, a service killed by the system is not recreated with a null
        // intent.
        return START_NOT_STICKY;
    }

    /**
     * Permet de se connecter à la plate forme commune et de récupérer un nouveau token
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void refreshUserToken() {
        // Cookies are cleared before the login URL loads, so the login page starts without any
        // earlier web session.
        CcuUtils.clearWebCookies(getApplicationContext());

        webView = new WebView(getApplicationContext());
        // The 0x0 WebView is never attached to a window; it only loads pages and runs the form
        // script.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0);
        webView.setLayoutParams(params);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUserAgentString(CcuUtils.buildUserAgent());
        webView.setWebViewClient(new WebViewClient() {

            // The retry budget is counted down after every finished page. Starting at 10, the
            // pages that finish while the counter is 10 down to 0 get the script, which makes 11
            // attempts. The 12th page finish sees -1 and posts a disconnect.
            private int retryCounter = 10;

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // After a token has been captured, further page loads are stopped so the form
                // script does not run again.
                if (processingToken) {
                    view.stopLoading();
                } else if (url.contains("applimobile.local&error=") || retryCounter < 0) {
                    postDisconnectUserEvent();
                    view.stopLoading();
                    finishJob();
                } else {
                    view.evaluateJavascript("javascript:" + getJsCode(), null);
                }
                // The counter is decremented on every branch, including the ones that stop the
                // page.
                retryCounter--;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String customUrl) {
                // processingToken is set before the token is saved, so a later onPageFinished for
                // this navigation stops the page. If saving fails, the job ends without a
                // disconnect event. The CCMU call is not awaited, and the profile fetch that
                // follows is what ends the job.
                if (customUrl.contains("access_token=")) {
                    processingToken = true;
                    if (CcuUtils.saveAccessToken(customUrl, getApplicationContext())) {

                        if (LPConfigProvider.get().isUseCCMU()) {
                            callCcmu();
                        }

                        updateUserInformation();
                    } else {
                        finishJob();
                    }
                    view.stopLoading();
                } else if (customUrl.contains("applimobile.local&error=")) {
                    postDisconnectUserEvent();
                    view.stopLoading();
                    finishJob();
                }
                // Returning false lets the WebView load the URL itself; only the stopLoading calls
                // above halt it.
                return false;
            }
        });

        webView.loadUrl(LPConfigProvider.get().getLoginUrl());
    }

    /**
     * Permet de récuperer l'ensemble d'information personnelles de l'utilisateur
     */
    private void updateUserInfo() {
        updateUserInformation();
    }

    /**
     * Retourne le code javascript à evaluer pour soumettre l'identifiant et le mot de passe de l'utilisateur
     */
    String getJsCode() {
        // Reads the credentials stored under CURRENT_EMAIL and CURRENT_PASSWORD, which are empty
        // when absent. The script needs the page to have inputs named _username and _password and
        // an element with id validate-button.
        String currentUserMail = SecurePreferences.getInstance(getApplicationContext()).getString(getApplicationContext(), "CURRENT_EMAIL", "");
        String currentToken = SecurePreferences.getInstance(getApplicationContext()).getString(getApplicationContext(), "CURRENT_PASSWORD", "");
        // Les valeurs sont échappées en littéraux de chaîne javascript
        StringBuilder javascriptStringBuilder = new StringBuilder();
        javascriptStringBuilder.append("document.getElementsByName('_username')[0].value =")
                .append(JSONObject.quote(currentUserMail)).append(";")
                .append("document.getElementsByName('_password')[0].value = ")
                .append(JSONObject.quote(currentToken))
                .append(";")
                .append("document.getElementById('validate-button').click()");
        return javascriptStringBuilder.toString();
    }

    /**
     * Permet d'appeler le service CCMU
     */
    public void callCcmu() {

        // Success is ignored and errors are only logged, so a failed CCMU call neither stops the
        // service nor holds back the profile update.
        CcuManager.CallCcmuCallback callCcmuCallBack = new CcuManager.CallCcmuCallback() {

            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(String error) {
                Log.e("", "" + error);
            }
        };
        LPBaseCcuManager.newInstance().getCcmu(this, LPConfigProvider.get().getCCuv2CCMUURL(), callCcmuCallBack);
    }

    /**
     * Permet de mettre à jour les informations de l'utilisateur
     */
    private void updateUserInformation() {
        // Sends the token stored under CURRENT_TOKEN, or an empty string if there is none; in the
        // refresh path this call runs after saveAccessToken.
        LPBaseCcuManager.newInstance().getUserInfo(this, SecurePreferences.getInstance(this).getString(this, "CURRENT_TOKEN", ""), new CcuManager.GetUserInfoCallback() {
            @Override
            public void onSuccess(String userInfoString) {

                Gson gson = new Gson();
                UserObject currentUser = CcuUtils.GenerateGsonUser(userInfoString);
                // The parsed model, not the raw response, goes under USER_INFO, the key
                // UserObject.from reads back. The raw response is kept separately under
                // USER_INFO_JSON.
                String json = gson.toJson(currentUser);
                UserSetting.getInstance().setUserInfo(currentUser);
                SecurePreferences.getInstance(getApplicationContext()).saveString(getApplicationContext(), "USER_INFO", json);
                SecurePreferences.getInstance(getApplicationContext()).saveString(getApplicationContext(), "USER_INFO_JSON", userInfoString);

                // Listeners are notified only after the singleton is updated and both values are
                // saved.
                postUpdateUserCredentialsEvent();
                finishJob();
            }

            @Override
            public void onError(String error) {
                // On error the service only stops: no event is posted and the stored user info
                // stays as it was.
                finishJob();
            }
        });
    }

    /**
     * Permet de mettre fin au job
     */
    private void finishJob() {
        // stopSelf ends the service, which leads to onDestroy and the release of the WebView.
        stopSelf();
    }

    /**
     * Permet d'envoyer un evenement pour mettre à jour les informations du compte utilisateur
     */
    private void postUpdateUserCredentialsEvent() {
        // The Application must implement ILPCcuBaseApp, otherwise this cast throws
        // ClassCastException; the same holds for the other event posters.
        ILPCcuBaseApp app = (ILPCcuBaseApp) getApplication();
        app.getCcuRxBus().send(new LPUpdateUserCredentials());
    }

    /**
     * Permet d'envoyer un evenement pour afficher le CGU / CGV
     */
    private void postShowCguEvent() {
        ILPCcuBaseApp app = (ILPCcuBaseApp) getApplication();
        app.getCcuRxBus().send(new LPShowCguEvent());
    }

    /**
     * Permet d'envoyer un evenement pour signaler la déconnexion du compte utilisateur
     */
    private void postDisconnectUserEvent() {
        ILPCcuBaseApp app = (ILPCcuBaseApp) getApplication();
        app.getCcuRxBus().send(new LPDisconnectUserEvent());
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed and the reference dropped, so a later refresh creates a new
        // one.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, never bound.
        return null;
    }
}
