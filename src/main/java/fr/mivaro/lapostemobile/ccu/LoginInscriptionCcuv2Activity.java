/*
 * Hosts the account login or sign-up web page in a WebView and decides where to go once the base
 * class reports a successful login through moveToDashboard. The static factory methods build
 * intents carrying the page URL from LPConfigProvider, and initView reads the extras that steer
 * the post-login route. Navigation state shared with the web flow lives in static fields of
 * JavascriptBridge, which this activity both sets and clears.
 */
package fr.mivaro.lapostemobile.ccu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.bridge.JavascriptBridge;
import fr.mivaro.lapostemobile.ccu.Base.CcuAbstractBaseActivity;
import fr.mivaro.lapostemobile.ccu.models.UserSetting;
import fr.mivaro.lapostemobile.config.LPConfigProvider;
import fr.mivaro.lapostemobile.util.GeneralUtils;
import fr.mivaro.mcommercelib.BoutiqueMainManager;

public class LoginInscriptionCcuv2Activity extends CcuAbstractBaseActivity implements CcuAbstractBaseActivity.CcuListener {

    public static final String CONTINUE_AFTER_LOGGED_IN = "CONTINUE_AFTER_LOGGED_IN";
    public static final String RETURN_WHEN_LOGGED_IN = "return_when_logged_in";
    private JavascriptBridge mJSBridge;
    private WebView loginScreen;
    private boolean closeAndReturnOkCodeAfterSuccess = false;

    @Override
    public void initView() {
        // Registering as CcuListener lets the base class call moveToDashboard on this activity.
        setCcuCallback(this);
        loginScreen = findViewById(R.id.loginview);

        if (getIntent() != null) {
            // This static flag is overwritten on each launch and is false when the extra is
            // missing, so a plain login does not open a pending module.
            JavascriptBridge.IS_OPEN_PAGE_FROM_WEBVIEW = getIntent().getBooleanExtra(CONTINUE_AFTER_LOGGED_IN, false);
            if (getIntent().getExtras() != null) {
                closeAndReturnOkCodeAfterSuccess = getIntent().getExtras().getBoolean("close_login_webview_and_return_ok_after_success_extra", false);
            }
        }

        mJSBridge = new JavascriptBridge(this);
        loadPage(loginScreen);

        BoutiqueMainManager.getInstance().getTracker().trackClickConnexion();

    }

    @Override
    public String getTitleBarTitle() {
        return getString(fr.mivaro.lapostemobile.ccu.R.string.ccu_title_votre_compte);
    }

    @Override
    public int getTitleActionBarColor() {
        return getResources().getColor(fr.mivaro.lapostemobile.ccu.R.color.ccu_dark_gray_text);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the WebView's page and history into the activity bundle so restoreState can
        // rebuild them after recreation.
        if(loginScreen != null) {
            loginScreen.saveState(outState);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if(loginScreen != null) {
            loginScreen.restoreState(savedInstanceState);
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_login_webview;
    }

    @Override
    public void moveToDashboard() {
        // Three outcomes, checked in order: a non-empty OPEN_PAGE_JSON with the flag set opens
        // that module; otherwise a caller that asked for a result gets RESULT_OK; otherwise a new
        // screen is started.
        if (!JavascriptBridge.OPEN_PAGE_JSON.equals("") && JavascriptBridge.IS_OPEN_PAGE_FROM_WEBVIEW) {
            mJSBridge.switchModule(JavascriptBridge.OPEN_PAGE_JSON);
            // Clearing the JSON after use stops the same module from opening on a later login;
            // this branch leaves the activity open.
            JavascriptBridge.OPEN_PAGE_JSON = "";
        } else {
            if (closeAndReturnOkCodeAfterSuccess) {
                // The result must be set before finish so the caller receives RESULT_OK.
                setResult(RESULT_OK, new Intent());
                finish();
                return;
            }

            // When present, the extra must hold a Class to launch, else the cast throws
            // ClassCastException; without it the user lands on AccountConnectedActivity.
            Intent intent = (getIntent().getSerializableExtra("ACTIVITY_TO_RETURN_AFTER_LOGIN_EXTRA") == null) ? new Intent(this, AccountConnectedActivity.class) : new Intent(this, (Class<?>) getIntent().getSerializableExtra("ACTIVITY_TO_RETURN_AFTER_LOGIN_EXTRA"));
            UserSetting.getInstance().setConnectedFromMain(false);

            GeneralUtils.gotoActivityWithAnim(this, intent);

            finish();
        }
    }

    /**
     * Sign-up entry: same extras as getConnexionLoginIntent, except that it carries the sign-in
     * URL and no LOGIN_TYPE.
     */
    public static Intent getInscriptionIntent(boolean isReturning, Context context) {
        Intent intent = new Intent(context, LoginInscriptionCcuv2Activity.class);
        intent.putExtra("URL_TO_LOAD", LPConfigProvider.get(context).getSignInUrl(context));
        intent.putExtra(RETURN_WHEN_LOGGED_IN, isReturning);

        return intent;
    }

    public static Intent getConnexionLoginIntent(boolean isReturning, Context context) {
        Intent intent = new Intent(context, LoginInscriptionCcuv2Activity.class);
        intent.putExtra("URL_TO_LOAD", LPConfigProvider.get(context).getLoginUrl(context));
        intent.putExtra(RETURN_WHEN_LOGGED_IN, isReturning);
        // Only the login intent marks the login type as LOGIN_MAIN.
        intent.putExtra("LOGIN_TYPE", "LOGIN_MAIN");

        return intent;
    }
}
