/*
 * Drives a web login screen. loadPage loads the URL from the intent into a WebView through
 * CcuManager, and its callback handles page events such as PDF links, the terms dialog, closing,
 * and a redirect that carries an access token. After a token arrives, the token is saved, user
 * info is fetched and stored, login flags are set and the CCMU call is made. The activity then
 * either finishes or hands off to the CcuListener, in some cases after a cart check that detects
 * deleted accounts. loginScreen and ccuManager are set only in loadPage, so loadPage must run
 * first.
 */
package fr.mivaro.lapostemobile.ccu.Base;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.Gson;

import fr.mivaro.lapostemobile.abstracts.AbstractActivity;
import fr.mivaro.lapostemobile.bridge.JavascriptBridge;
import fr.mivaro.lapostemobile.ccu.mngr.CcuManager;
import fr.mivaro.lapostemobile.ccu.models.UserObject;
import fr.mivaro.lapostemobile.ccu.models.UserSetting;
import fr.mivaro.lapostemobile.ccu.utilities.CcuUtils;
import fr.mivaro.lapostemobile.ccu.utilities.UtilsAnonymization;
import fr.mivaro.lapostemobile.ccu.utilities.UtilsCcu;
import fr.mivaro.lapostemobile.config.LPConfigProvider;
import fr.mivaro.lapostemobile.globals.LPAccountManager;
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences;
import fr.mivaro.lapostemobile.util.GeneralUtils;
import fr.mivaro.lapostemobile.util.SyncFavoritesUtils;
import fr.mivaro.lapostemobile.weborama.WeboramaManager;
import fr.mivaro.mcommercelib.BoutiqueMainManager;
import fr.mivaro.mcommercelib.Injection;
import fr.mivaro.mcommercelib.base.mngr.cart.ICartManager;
import fr.mivaro.mcommercelib.base.model.cart.CartModel;
import fr.mivaro.mcommercelib.mcm.model.ErrorResponse;

import java.util.HashMap;

public class CcuAbstractBaseActivity extends AbstractActivity
        implements SyncFavoritesUtils.OnSynchFavListener {

    /**
     * Message for the toast shown when the cart error reports that deletion of the account data is
     * finished.
     */
    private static final String ERROR_ANONIMIZATION_FINISHED_MSG_FOR_UI = "L’email ou le mot de passe est incorrect";

    /**
     * Holds the current step of the favorites sync chain; onSynchFavFinish replaces it at each
     * step.
     */
    private SyncFavoritesUtils doSync;
    // Clé de l'AccesToken
    private String accessToken = "";
    /**
     * Receives moveToDashboard at the end of login; it is dereferenced without a check, so
     * setCcuCallback must be called before a login can complete.
     */
    private CcuListener ccuCallback;

    //Variable locale
    private String urlTolaod;
    /**
     * Kept so onBackPressed can read the page URL and step back in the web history.
     */
    private WebView loginScreen;

    // Flag pour l'inscrption
    private boolean flagInscription = false;

    /**
     * A new instance is created on each loadPage call and reused by the user-info and CCMU calls
     * that follow.
     */
    private CcuManager ccuManager;

    /**
     * Created in initView and created again from the application context just before the
     * registration tracking call.
     */
    private JavascriptBridge mJSBridge;

    @Override
    public int getContentViewId() {
        return 0;
    }

    @Override
    public String getTitleBarTitle() {
        return null;
    }

    @Override
    public void initView() {
        mJSBridge = new JavascriptBridge(CcuAbstractBaseActivity.this);
    }

    @Override
    public int getTitleActionBarColor() {
        return 0;
    }

    ///////////////////
    // GETTER/SETTER //
    ///////////////////
    public void setCcuCallback(CcuListener ccuCallback) {
        this.ccuCallback = ccuCallback;
    }

    /**
     * Shows the progress dialog, reads the target URL from the intent, fetches the terms JSON and
     * builds the login web view; the progress dialog stays up until the page finishes or another
     * callback dismisses it.
     */
    protected void loadPage(final WebView loginScreen) {
        // see loading dialog
        showProgressDialog();

        // With no intent or no extras, urlTolaod keeps its previous value, which is null on the
        // first call, and that value is passed to createLoginWebView.
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                urlTolaod = getIntent().getExtras().getString("URL_TO_LOAD");
            }
        }

        this.loginScreen = loginScreen;

        ccuManager = LPBaseCcuManager.newInstance();
        ccuManager.loadJsonCGU(this); // the terms the page's CGU link shows (showCgu)

        // Each page event is routed to one of these callbacks; onGetAccessToken starts the login
        // chain.
        ccuManager.createLoginWebView(this, loginScreen, urlTolaod, new CcuManager.CreateLoginWebViewCallBack() {
            @Override
            public void onPageFinish() {
                dismissProgressDialog();
            }

            @Override
            public void onShowPageInscription(boolean showInscription) {
                // Remembered so that, after login, a registration goes straight to the dashboard
                // with a tracking event and skips the cart check.
                flagInscription = showInscription;
            }

            @Override
            public void onGetAccessToken(WebView view, String url) {
                WeboramaManager.getInstance().getTracker().trackPageAuthentification();

                // Hides the web view so the redirect page stays out of sight while user info
                // loads.
                view.setVisibility(View.INVISIBLE);
                dismissProgressDialog();

                // The token is read from the parsed URL parameters; if the URL has no access_token
                // key, HashMap.get returns null and accessToken becomes null.
                HashMap<String, String> params = CcuUtils.extractTokenFromUrl(url);
                CcuUtils.saveAccessToken(url, CcuAbstractBaseActivity.this);
                accessToken = params.get("access_token");

                // Stored under CURRENT_TOKEN, which onSynchFavFinish reads back and
                // syncFavoritFinish clears.
                SecurePreferences.getInstance(CcuAbstractBaseActivity.this).saveString(CcuAbstractBaseActivity.this, "CURRENT_TOKEN", accessToken);

                getAndSaveUserInfoCheckAnonymizationStatus();
            }

            @Override
            public void onLoadForgotPasswordPage() {
            }

            @Override
            public void onShowPdf(String pdfUrl) {
                dismissProgressDialog();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(pdfUrl));
                // setPackage restricts the view intent to that single app package.
                intent.setPackage("com.android.chrome");
                startActivity(intent);
            }

            @Override
            public void onShowCgu(boolean flag) {
                showCgu();
            }

            @Override
            public void onCloseLoginActivty() {
                dismissProgressDialog();
                GeneralUtils.finishActivityWithAnim(CcuAbstractBaseActivity.this);
            }

            @Override
            public void onInitPasswordSuccess() {
                finish();
            }

            @Override
            public void onInitPasswordError(WebView webView) {
                // Steps back one page only when the history allows it; otherwise the failed page
                // stays in place.
                if (webView.canGoBack()) {
                    webView.goBack();
                }
            }
        });

    }

    /**
     * Fetches user info with the saved token. On success it stores the data, updates the shop
     * credentials and continues with saveUserInfo; on error it disconnects the user and closes the
     * screen.
     */
    private void getAndSaveUserInfoCheckAnonymizationStatus() {
        showProgressDialog();

        ccuManager.getUserInfo(this, accessToken, new CcuManager.GetUserInfoCallback() {
            @Override
            public void onSuccess(String userInfoJson) {
                dismissProgressDialog();
                // Must run before saveUserInfo, which reads the user back from UserSetting.
                saveUserInformation(userInfoJson);
                BoutiqueMainManager.getInstance().updateHybrisCredentials(CcuAbstractBaseActivity.this);

                dismissProgressDialog();
                saveUserInfo();

            }

            @Override
            public void onError(String error) {
                dismissProgressDialog();
                // Uses the application context for the disconnect because the activity finishes
                // right after.
                LPAccountManager.getInstance().disconnectUser(getApplicationContext());
                finish();
            }
        });
    }


    /**
     * Parses the raw JSON into a UserObject and keeps it in UserSetting. It then persists two
     * forms: the user re-serialized by Gson under USER_INFO and the raw server JSON under
     * USER_INFO_JSON.
     */
    private void saveUserInformation(String userInfoJson) {
        Gson gson = new Gson();
        UserObject userObject = CcuUtils.GenerateGsonUser(userInfoJson);
        String userInfoaSaveInSecurePrefes = gson.toJson(userObject);
        UserSetting.getInstance().setUserInfo(userObject);
        SecurePreferences.getInstance(this).saveString(this, "USER_INFO", userInfoaSaveInSecurePrefes);
        SecurePreferences.getInstance(this).saveString(this, "USER_INFO_JSON", userInfoJson);
    }


    private void showCgu() {
        // Passing true makes the accept button read btn_ok, and the callback only dismisses the
        // dialog.
        UtilsCcu.showCgu(this, true, Dialog::dismiss);
    }

    /**
     * Enregistre l'identifiant de l'utilisateur puis appelle le CCMU
     */
    private void saveUserInfo() {
        showProgressDialog();

        // Marks the session as logged in and clears the just-disconnected flag that
        // syncFavoritFinish sets.
        UserSetting.getInstance().setLoginInApp(true);
        UserSetting.getInstance().setJustDeconnect(false);
        UserObject user = UserSetting.getInstance().getUserInfo();

        // If no parsed user is in memory, one is built from the context and stored so the uid
        // lookup below has an object to read.
        if (user == null) {
            user = UserObject.from(this);
            UserSetting.getInstance().setUserInfo(user);
        }

        // CURRENT_EMAIL receives the user's uid.
        SecurePreferences.getInstance(this).saveString(this, "CURRENT_EMAIL", user.getUid());

        String ccVersion = LPConfigProvider.get(this).getCCuv2CCMUURL(this);

        // Both outcomes continue the same way, so a failed CCMU call never blocks the login.
        ccuManager.getCcmu(this, ccVersion, new CcuManager.CallCcmuCallback() {
            @Override
            public void onSuccess() {
                finishLoadingGoToAccountConnected();
            }

            @Override
            public void onError(String error) {
                finishLoadingGoToAccountConnected();
            }
        });
    }

    private void finishLoadingGoToAccountConnected() {
        dismissProgressDialog();

        mJSBridge = new JavascriptBridge(getApplicationContext());

        // A caller that set return_when_logged_in gets control back by a plain finish, with no
        // dashboard and no cart check.
        if (getIntent().getBooleanExtra("return_when_logged_in", false)) {
            finish();
        } else {
            // Registration path: sends an inscription tracking event, then opens the dashboard
            // directly.
            if (flagInscription) {
                if (mJSBridge != null) {
                    mJSBridge.doAd4PushTracking("inscription", "Y");
                }
                ccuCallback.moveToDashboard();
            } else {
                checkUserIsNotInAnonymizationGoToAccountConnected();
            }
        }
    }

    // check first we can get cart and we do not have anonymization status
    private void checkUserIsNotInAnonymizationGoToAccountConnected() {
        // Loading the cart serves as a probe: a successful load means the account is usable, and
        // an error response is checked for the deletion states.
        Injection.provideCartManager().getCart(new ICartManager.GetCartCallback() {
            @Override
            public void onCartLoaded(CartModel cartModel) {
                ccuCallback.moveToDashboard();
            }

            @Override
            public void onErrorLoadingCart(ErrorResponse errorResponse) {
                // Deletion is still in progress: the user is logged out and sent to the
                // not-connected screen with that message.
                if (UtilsAnonymization.isErrorUserInProcessAnonymization(errorResponse)) {
                    UtilsAnonymization.disconnectUserGoToNotConnectedScreen("Votre compte n'est plus accessible. Votre demande de suppression de vos données est en cours de traitement.",
                            CcuAbstractBaseActivity.this);
                    dismissProgressDialog();
                } else if (UtilsAnonymization.isErrorUserFinishedAnonymization(errorResponse)) {
                    // Deletion is finished: the same logout is done, shown with the
                    // incorrect-credentials message.
                    UtilsAnonymization.disconnectUserGoToNotConnectedScreen(ERROR_ANONIMIZATION_FINISHED_MSG_FOR_UI,
                            CcuAbstractBaseActivity.this);
                    dismissProgressDialog();
                } else {
                    // Any other cart error still lets the user into the dashboard.
                    ccuCallback.moveToDashboard();
                }
            }
        });
    }

    @Override
    public void onSynchFavFinish(String action) {
        // The customer id goes into appVersion; this call needs a user already stored in
        // UserSetting.
        String appVersion = UserSetting.getInstance().getUserInfo().getCustomerId();
        String token = SecurePreferences.getInstance(this).getString(this, "CURRENT_TOKEN", "");

        switch (action) {
            case "LOC_BP":
                doSync = new SyncFavoritesUtils(getApplicationContext(),
                        "AFF_RCH");
                doSync.setOnSynchFavListener(this);
                doSync.doSyncFavorites(appVersion,
                        token,
                        null,
                        true);
                break;

            case "AFF_RCH":
                doSync = new SyncFavoritesUtils(getApplicationContext(),
                        "SVE_NUM");
                doSync.setOnSynchFavListener(this);
                doSync.doSyncFavorites(appVersion,
                        token,
                        null,
                        true);
                break;

            case "SVE_NUM":
                syncFavoritFinish();
                break;

            default:
                // An unknown action only logs and ends the chain without logging out.
                Log.e("default", "");
        }

    }

    /**
     * Clears the login flags and both stored token values, logs out of the shop and the account
     * manager, then closes the screen.
     */
    private void syncFavoritFinish() {
        // Update a flag for user connection process
        UserSetting.getInstance().setJustDeconnect(true);
        UserSetting.getInstance().setLoginInApp(false);
        UserSetting.getInstance().setLoginInAppFromRegister(false);
        SecurePreferences.getInstance(this).saveString(this, "CURRENT_TOKEN_EXPIRE", "");
        SecurePreferences.getInstance(this).saveString(this, "CURRENT_TOKEN", "");
        //Logout de boutique
        BoutiqueMainManager.getInstance().logout(this);
        LPAccountManager.getInstance().logout(this);

        finish();
    }

    @Override
    public void onBackPressed() {

        // Steps back inside the web view when it shows a create-account or forgot-password page
        // and the screen was not opened on the sign-in URL. For example, at .../user/create opened
        // from a non-sign-in URL, Back returns to the previous page; in every other case the
        // activity closes with an animation.
        String urlDuWebView = loginScreen.getUrl();
        if (urlDuWebView != null && (urlDuWebView.contains("user/create")
                || urlDuWebView.contains("password/forgot")) && !urlTolaod.contains(LPConfigProvider.get(this).getSignInUrl(this))) {
            loginScreen.goBack();
        } else {
            GeneralUtils.finishActivityWithAnim(this);
        }
    }

    /**
     * Implemented by subclasses or owners to open the dashboard once login succeeds.
     */
    public interface CcuListener {
        void moveToDashboard();
    }
}
