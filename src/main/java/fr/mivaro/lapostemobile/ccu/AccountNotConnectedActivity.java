/*
 * Shows the account screen for a user who is not logged in and sends them to a sign-in or sign-up
 * web page in LoginInscriptionCcuv2Activity, with the page URL taken from LPConfigProvider.
 * initView reads the intent extras into fields. When the caller is the shipment or Hub Colissimo
 * flow, the action code picks sign-in or sign-up at once, without a tap. goToSignIn and goToSignUp
 * then choose between forwarding a return activity, waiting for a result, or a plain launch.
 * onActivityResult closes this screen with RESULT_OK when the awaited login succeeds, and onResume
 * closes it as soon as UserSetting reports a login.
 */
package fr.mivaro.lapostemobile.ccu;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.ViewModelProviders;

import com.ad4screen.sdk.Tag;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.abstracts.AbstractActivity;
import fr.mivaro.lapostemobile.bridge.ATTrackingInternet;
import fr.mivaro.lapostemobile.ccu.models.UserSetting;
import fr.mivaro.lapostemobile.ccu.viewModel.UserInfoViewModel;
import fr.mivaro.lapostemobile.ccu.viewModel.UserInfoViewModelFactory;
import fr.mivaro.lapostemobile.config.LPConfigProvider;
import fr.mivaro.lapostemobile.custom.CustomTextView;
import fr.mivaro.lapostemobile.util.ConnectionUtils;
import fr.mivaro.lapostemobile.util.Constants;
import fr.mivaro.lapostemobile.util.GeneralUtils;
import fr.mivaro.mcommercelib.navigator.Navigator;

@Tag(name = "A4SAccount")
public class AccountNotConnectedActivity extends AbstractActivity implements View.OnClickListener {

	static {
		// Lets AppCompat load vector drawables from resources; being in a static block, it runs
		// once when the class loads, before any instance inflates its layout.
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
	}

	private boolean isComingFromShipment = false;
	private boolean comingFromHubColissimo;
	/**
	 * Read from the intent and -1 when the extra is absent, which initView rejects if either
	 * coming-from flag is set.
	 */
	private int connectionOrInscriptionActionCode;
	/**
	 * Activity class the login screen should return to; when non-null it takes precedence over the
	 * coming-from flags in goToSignIn and goToSignUp.
	 */
	private Class activityToLoadAfterLoginSuccess;
	private UserInfoViewModel userInfoViewModel;

	@Override
	public void initView() {
		disableAccountBtnClick();
		findViewById(R.id.menu_bureaux_favoris).setOnClickListener(this);

        CustomTextView tvConnexion = (CustomTextView) findViewById(R.id.btn_connextion);
		CustomTextView tvInscription = (CustomTextView) findViewById(R.id.btn_inscription);

		userInfoViewModel = ViewModelProviders.of(this, new UserInfoViewModelFactory(new Navigator(getSupportFragmentManager(), this)))
				.get(UserInfoViewModel.class);

		tvConnexion.setOnClickListener(this); //"btn_connextion"
		tvInscription.setOnClickListener(this); //"btn_inscription"

		// Without extras every flag stays false and the action code stays 0, so the screen only
		// reacts to taps.
		if (getIntent().getExtras() != null) {
			isComingFromShipment = getIntent().getBooleanExtra("coming_from_shipment_extra", false);
			comingFromHubColissimo = getIntent().getBooleanExtra("coming_from_hub_colissimo_extra", false);
			connectionOrInscriptionActionCode = getIntent().getIntExtra("connection_action_extra", -1);
			activityToLoadAfterLoginSuccess = (Class) getIntent().getSerializableExtra("ACTIVITY_TO_RETURN_AFTER_LOGIN_EXTRA");
		}
		// Either flow skips the buttons: for example, coming_from_shipment_extra true with code
		// 2000 opens sign-in immediately, while a missing code (-1) throws. This automatic launch
		// does not check internet access, unlike onClick.
		if (isComingFromShipment || comingFromHubColissimo) {
			// 2000: connection requested, 2001: inscription requested
			if (connectionOrInscriptionActionCode == 2000) {
				goToSignIn();
			} else if (connectionOrInscriptionActionCode == 2001) {
				goToSignUp();
			} else {
				throw new IllegalStateException("If coming from shipment or Hub Colissimo module, must provide actionCode");
			}
		}
	}

	private void disableAccountBtnClick() {
		// Clears the click flag inherited from AbstractActivity.
		allowAccountClick = false;
	}

	@Override
	public String getTitleBarTitle() {
		return getString(R.string.title_votre_compte);
	}

	@Override
	public int getTitleActionBarColor() {
		return getResources().getColor(R.color.ccu_dark_gray_text);
	}

	@Override
	public int getContentViewId() {
		return R.layout.activity_account_not_connected;
	}


	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		// The password-changed alert is shown once; the flag is cleared right after so later
		// resumes stay silent.
		if (UserSetting.getInstance().isUserInfoChange()) {
			GeneralUtils.showAlertDialog(this, getResources().getString(R.string.ccu_title_error), getResources().getString(R.string.ccu_error_password_has_changed));
			UserSetting.getInstance().setUserInfoChange(false);
		}
		// A login done elsewhere closes this screen. finish does not return early, so tracking and
		// super.onResume still run.
		if (UserSetting.getInstance().isLoginInApp() ||
				UserSetting.getInstance().isLoginInAppFromRegister()) {
			finish();
		}
		//tracking
		ATTrackingInternet.trackingModulesCCU(this, "page", "mon_compte::accueil::mon_compte_non_connecte", "", "8", "");

		// Android requires super.onResume to be called; here it runs after the checks and
		// tracking.
		super.onResume();
	}

	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_connextion:
				// Both buttons need connectivity; when offline, an alert is shown and nothing is
				// launched.
				if (ConnectionUtils.isConnectInternet(this)) {
					goToSignIn();
				} else {
					GeneralUtils.showAlertDialog(this, getResources().getString(R.string.ccu_title_unavailable_connection), getResources().getString(R.string.ccu_mess_unavailable_connection));
				}
				break;
			case R.id.btn_inscription:
				if (ConnectionUtils.isConnectInternet(this)) {
					goToSignUp();
				} else {
					GeneralUtils.showAlertDialog(this, getResources().getString(R.string.ccu_title_unavailable_connection), getResources().getString(R.string.ccu_mess_unavailable_connection));
				}
				break;

			case R.id.menu_bureaux_favoris:
				userInfoViewModel.navigateToFavoriteOffice();
				break;
		}

	}

	private void goToSignIn() {
		Intent intent = new Intent(this, LoginInscriptionCcuv2Activity.class);
		intent.putExtra("URL_TO_LOAD", LPConfigProvider.get(this).getLoginUrl(this));
		// The first matching case wins. A return activity is forwarded and the login screen opens
		// without waiting for a result. The shipment or Hub Colissimo flows open it for a result
		// and ask it to close and report OK after success. Otherwise it is a plain launch.
		if (activityToLoadAfterLoginSuccess != null) {
			intent.putExtra("ACTIVITY_TO_RETURN_AFTER_LOGIN_EXTRA", activityToLoadAfterLoginSuccess);
			GeneralUtils.gotoActivityWithAnim(this, intent);
		} else if (isComingFromShipment || comingFromHubColissimo) {
			intent.putExtra("close_login_webview_and_return_ok_after_success_extra", true);
			startActivityForResult(intent, Constants.FINISH_ACCOUNT_SCREEN_AFTER_LOGIN_INSCRIPTION_REQUEST_CODE);
		} else {
			GeneralUtils.gotoActivityWithAnim(this, intent);
		}
	}

	private void goToSignUp() {
		// Resets the just-disconnected flag before sign-up; goToSignIn leaves it untouched.
		UserSetting.getInstance().setJustDeconnect(false);
		Intent intent = new Intent(this, LoginInscriptionCcuv2Activity.class);
		// The page URL comes from getSignInUrl here, while goToSignIn uses getLoginUrl; the
		// three-way choice below matches goToSignIn.
		intent.putExtra("URL_TO_LOAD", LPConfigProvider.get(this).getSignInUrl(this));
		if (activityToLoadAfterLoginSuccess != null) {
			intent.putExtra("ACTIVITY_TO_RETURN_AFTER_LOGIN_EXTRA", activityToLoadAfterLoginSuccess);
			GeneralUtils.gotoActivityWithAnim(this, intent);
		} else if (isComingFromShipment || comingFromHubColissimo) {
			intent.putExtra("close_login_webview_and_return_ok_after_success_extra", true);
			startActivityForResult(intent, Constants.FINISH_ACCOUNT_SCREEN_AFTER_LOGIN_INSCRIPTION_REQUEST_CODE);
		} else {
			GeneralUtils.gotoActivityWithAnim(this, intent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the login started for a result by the shipment or Hub Colissimo flows uses this
		// request code. On success, an OK result with an empty intent goes back to this screen's
		// caller and this screen closes.
		if (requestCode == Constants.FINISH_ACCOUNT_SCREEN_AFTER_LOGIN_INSCRIPTION_REQUEST_CODE && resultCode == RESULT_OK) {
			Intent newIntent = new Intent();
			setResult(RESULT_OK, newIntent);
			finish();
		}
	}
}
