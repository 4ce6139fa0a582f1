/*
 * Shows the account home for a signed-in user and routes each menu row to its screen. onResume
 * closes the page right after a sign-out; otherwise it records page tracking and fills the user
 * name, restoring the user from secure storage when it is not in memory. initView looks up the
 * views, may open the Reex contract pop-in, and starts initVM, which loads the user's labels and
 * hides the labels row when there are none or the load fails. The pop-in listener and the loaded
 * contract are kept in fields shared between popActivationContrat and its button handlers.
 */
package fr.mivaro.lapostemobile.ccu;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import com.ad4screen.sdk.Tag;
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.google.gson.Gson;
import fr.mivaro.lapostemobile.api.data.order.ReexContract;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.abstracts.AbstractActivity;
import fr.mivaro.lapostemobile.arch.AppModuleViewProvider;
import fr.mivaro.lapostemobile.bridge.ATTrackingInternet;
import fr.mivaro.lapostemobile.ccu.models.UserObject;
import fr.mivaro.lapostemobile.ccu.models.UserSetting;
import fr.mivaro.lapostemobile.ccu.viewModel.UserInfoViewModel;
import fr.mivaro.lapostemobile.ccu.viewModel.UserInfoViewModelFactory;
import fr.mivaro.lapostemobile.paplr.navigation.LRNavigator;
import fr.mivaro.lapostemobile.reex.fragments.RXDialogActivationFragment;
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences;
import fr.mivaro.lapostemobile.util.CommonConnectionUtils;
import fr.mivaro.lapostemobile.util.GeneralUtils;
import fr.mivaro.mcommercelib.BoutiqueMainManager;
import fr.mivaro.mcommercelib.Injection;
import fr.mivaro.mcommercelib.navigator.Navigator;
import fr.mivaro.mcommercelib.reex.mngr.product.IRXManager;
import fr.mivaro.mcommercelib.reex.mngr.product.ReexManager;
import fr.mivaro.mcommercelib.reex.utilities.ReexUtils;
import fr.mivaro.mcommercelib.ui.activities.OrderActivity;
import fr.mivaro.mcommercelib.ui.orders.orderServiceDetail.RXCommandeDetailsActivity;
import fr.mivaro.mcommercelib.ui.base.BaseNavigator;

import timber.log.Timber;

@Tag(name = "A4SAccount")
public class AccountConnectedActivity extends AbstractActivity implements View.OnClickListener {

    private View mLineEtiquette;
    private LinearLayout mMenuEtiquettes;
    private TextView mEtiquettes, mTxtUsername;
    private UserInfoViewModel userInfoViewModel;
    private RXDialogActivationFragment rxDialogActivationFragment;
    private RXDialogActivationFragment.CustomDialogListener listener;
    private ReexContract rxContract;
    private String TAG = AccountConnectedActivity.class.getSimpleName();

    @Override
    protected void onResume() {
        // When isJustDeconnect is true, the page finishes without tracking or filling the name.
        // super.onResume and setAccountBtnDisabled still run below.
        if (UserSetting.getInstance().isJustDeconnect()) {
            finish();
        } else {
            ATTrackingInternet.trackingModulesCCU(this, "page", "mon_compte::accueil::mon_compte_connecte", "", "8","");
            // Builds "user" followed by the stored type, or null when no type is stored. The
            // string is logged and only gates the Ad4Push call.
            String userType = UserSetting.getInstance().getUserType() == null ? null : "user" + UserSetting.getInstance().getUserType();
            Timber.i("ConnectedFragment : userType = " + userType);
            if (userType != null) {
                //Send Ad4Push tracking
                Timber.i("doAd4PushTracking");
                // Sends the customer id and the email saved under CURRENT_EMAIL, or an empty
                // string when none is saved.
                BoutiqueMainManager.getInstance().getTracker().accengageTrackLoadUserConnectedScreen("client_id", UserSetting.getInstance().getUserInfo().getCustomerId(), "email", SecurePreferences.getInstance(this).getString(this, "CURRENT_EMAIL", ""));
            }

            if (UserSetting.getInstance().getUserInfo() != null) {
                mTxtUsername.setText(UserSetting.getInstance().getUserFullName());
            } else {
                // With no user in memory, it is rebuilt from the USER_INFO JSON saved in secure
                // preferences and stored in the UserSetting singleton for later reads, and the
                // shop credentials are refreshed. With nothing saved, the name field is left as it
                // was.
                String infoJson = SecurePreferences.getInstance(this).getString(this, "USER_INFO", "");
                if (!TextUtils.isEmpty(infoJson)) {
                    Gson gson = new Gson();
                    UserObject userObject = gson.fromJson(infoJson, UserObject.class);
                    UserSetting.getInstance().setUserInfo(userObject);
                    mTxtUsername.setText(UserSetting.getInstance().getUserFullName());
                    BoutiqueMainManager.getInstance().updateHybrisCredentials(this);
                }
            }
        }
        // Runs on both branches, so the base activity resumes even when finish() was called above.
        super.onResume();
        setAccountBtnDisabled();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void initView() {
        View itemMyIdentify = findViewById(R.id.menu_vos_identifiant);
        InstrumentationCallbacks.setOnClickListenerCalled(itemMyIdentify, this);
        View itemVosSuivis = findViewById(R.id.menu_saved_tracking);
        InstrumentationCallbacks.setOnClickListenerCalled(itemVosSuivis, this);
        View itemCommandes = findViewById(R.id.menu_commandes);
        InstrumentationCallbacks.setOnClickListenerCalled(itemCommandes, this);
        View itemLettreRecommande = findViewById(R.id.menu_lettre_recommande_mobile);
        InstrumentationCallbacks.setOnClickListenerCalled(itemLettreRecommande, this);
        View itemBureauxFavoris = findViewById(R.id.menu_bureaux_favoris);
        InstrumentationCallbacks.setOnClickListenerCalled(itemBureauxFavoris, this);
        View itemAccountProfile = findViewById(R.id.menu_account_profile);
        InstrumentationCallbacks.setOnClickListenerCalled(itemAccountProfile, this);
        View itemEtiquette = findViewById(R.id.menu_etiquettes);
        InstrumentationCallbacks.setOnClickListenerCalled(itemEtiquette, this);
        View itemDisconnect = findViewById(R.id.menu_disconnect);
        InstrumentationCallbacks.setOnClickListenerCalled(itemDisconnect, this);
        mLineEtiquette = findViewById(R.id.line_etiquette);
        // Same view as itemEtiquette above, kept as a field so the label observers can hide it.
        mMenuEtiquettes = (LinearLayout) findViewById(R.id.menu_etiquettes);
        mEtiquettes = (TextView) findViewById(R.id.etiquette_number);
        mTxtUsername = (TextView) findViewById(R.id.txt_username);

        // CONTRACT_ACTIVATION defaults to true, so the pop-in is tried until the user refuses it,
        // which writes false. The view provider can also suppress it, as doCancelClick does.
        if (SecurePreferences.getInstance(this).getBoolean(this, "CONTRACT_ACTIVATION", true) && AppModuleViewProvider.getInstance(this).canShowReexPopIn()) {
            popActivationContrat();
        }

        mTxtUsername.setTypeface(UserSetting.getInstance().getBoldTypeface(this));

        // Runs after mTxtUsername and the label views are found, since the observers in initVM
        // touch them.
        initVM();
    }

    private void initVM() {
        // Token and email default to empty strings when nothing is saved, and are passed as they
        // are to the label request.
        String token = SecurePreferences.getInstance(this).getString(this, "CURRENT_TOKEN", "");
        String login = SecurePreferences.getInstance(this).getString(this, "CURRENT_EMAIL", "");
        Navigator navigator = new Navigator(getSupportFragmentManager(), this);
        userInfoViewModel = ViewModelProviders.of(this, new UserInfoViewModelFactory(navigator)).get(UserInfoViewModel.class);
        userInfoViewModel.getLabelsColissimo(this, token, login);

        // With orders present, the row shows the count string from getLabelsCount, e.g. "3". A
        // count of "0" or a null order list hides both the divider line and the labels row.
        userInfoViewModel.getLabelsLiveData().observe(this, labels -> {
            if (labels.getOrders() != null) {
                String numberEtiquette = userInfoViewModel.getLabelsCount(labels.getOrders());
                if ("0".equals(numberEtiquette)) {
                    mLineEtiquette.setVisibility(View.GONE);
                    mMenuEtiquettes.setVisibility(View.GONE);
                } else {
                    mEtiquettes.setText(numberEtiquette);
                }
            } else {
                mLineEtiquette.setVisibility(View.GONE);
                mMenuEtiquettes.setVisibility(View.GONE);
            }
        });

        userInfoViewModel.getLabelsErrorLiveData().observe(this, error -> {
            // Only the error value "ko" hides the row; any other value, or null, leaves it as it
            // is.
            if (error != null && error.equals("ko")) {
                mLineEtiquette.setVisibility(View.GONE);
                mMenuEtiquettes.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public String getTitleBarTitle() {
        return getString(fr.mivaro.lapostemobile.ccu.R.string.ccu_title_votre_compte);
    }

    @Override
    public int getTitleActionBarColor() {
        return ContextCompat.getColor(this, fr.mivaro.lapostemobile.ccu.R.color.ccu_dark_gray_text);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_vos_identifiant:
                startVotreIdentifiantActivity();
                break;
            case R.id.menu_saved_tracking:
                startVosSuivisActivity();
                break;
            case R.id.menu_commandes:
                startCommandesActivity();
                break;
            case R.id.menu_lettre_recommande_mobile:
                startLettreRecommandeActivity();
                break;
            case R.id.menu_bureaux_favoris:
                // Favorite offices are opened through the view model's navigator rather than an
                // Intent from here.
                userInfoViewModel.navigateToFavoriteOffice();
                break;
            case R.id.menu_account_profile:
                didAppeare();
                GeneralUtils.gotoActivityWithAnim(AccountConnectedActivity.this, new Intent(AccountConnectedActivity.this, ParametresCompteMenuActivity.class));
                break;
            case R.id.menu_etiquettes:
                // Passes the labels loaded so far; LiveData.getValue is null until the first
                // result arrives.
                LRNavigator.navigateToLabelsList(this, userInfoViewModel.getLabelsLiveData().getValue());
                break;
            case R.id.menu_disconnect:
                Intent intent = new Intent(AccountConnectedActivity.this, DeconnexionConfirmActivity.class);
                GeneralUtils.gotoPopinActivity(AccountConnectedActivity.this, intent);
                finish();
                break;
        }
    }


    private void startVotreIdentifiantActivity() {
        GeneralUtils.gotoActivityWithAnim(AccountConnectedActivity.this, new Intent(AccountConnectedActivity.this, IdBarcodeActivity.class));
    }

    private void startVosSuivisActivity() {
        Navigator.navigateToSuiviList(this);
    }


    private void startCommandesActivity() {
        // Without a connection the orders screen is not opened, and the shared navigator shows the
        // no-internet error instead.
        if (!CommonConnectionUtils.isConnectInternet(this)) {
            BaseNavigator mNav = Injection.provideNavigator(getSupportFragmentManager(), this);
            mNav.showErrorInternetConnection();
            return;
        }
        GeneralUtils.gotoActivityWithAnim(AccountConnectedActivity.this, OrderActivity.getIntent(this));
    }

    private void startLettreRecommandeActivity() {
        GeneralUtils.gotoActivityWithAnim(AccountConnectedActivity.this, new Intent(AccountConnectedActivity.this, SuiviActivity.class));
    }

    public void popActivationContrat() {
        IRXManager rxm = new ReexManager();
        // Must run before loading the contract, because the callback below passes the listener
        // field to the dialog.
        initListener();
        // The contract call takes the token with a "Bearer " prefix, unlike the label request in
        // initVM, which gets the raw token.
        String token = "Bearer " + SecurePreferences.getInstance(this).getString(this, "CURRENT_TOKEN", "");

        String login = SecurePreferences.getInstance(this).getString(this, "CURRENT_EMAIL", "");
        rxm.loadReexContratAndShowActivationPopIn(this, login, token, rxContract -> {
            // Kept in a field so doOkClick can pass it to the order details screen.
            this.rxContract = rxContract;
            String msg = ReexUtils.getReexPopInMessage(rxContract);
            rxDialogActivationFragment = RXDialogActivationFragment.newInstance(listener, msg);
            rxDialogActivationFragment.show(getSupportFragmentManager(), "RXDialogActivationFrag");
        });
    }

    private void initListener() {
        // All three handlers dismiss the dialog held in rxDialogActivationFragment, which
        // popActivationContrat sets before showing it.
        listener = new RXDialogActivationFragment.CustomDialogListener() {
            @Override
            public void doOkClick() {
                rxDialogActivationFragment.dismiss();
                getSupportFragmentManager().popBackStack();
                Intent intent = new Intent(AccountConnectedActivity.this, RXCommandeDetailsActivity.class);
                // rxContract is the contract stored by the load callback; it is sent both whole
                // and as its contract type.
                intent.putExtra("reexContract", rxContract);
                intent.putExtra("reexType", rxContract.getContractType());
                startActivity(intent);
            }

            @Override
            public void doCancelClick() {
                rxDialogActivationFragment.dismiss();
                getSupportFragmentManager().popBackStack();
                // Cancel only clears the provider's pop-in flag, so CONTRACT_ACTIVATION stays
                // true.
                AppModuleViewProvider.getInstance(AccountConnectedActivity.this).setShowReexPopIn(false);
            }

            @Override
            public void doRefuseClick() {
                rxDialogActivationFragment.dismiss();
                // Refusing stores false, so the check in initView no longer opens the pop-in.
                SecurePreferences.getInstance(AccountConnectedActivity.this).saveBoolean(AccountConnectedActivity.this, "CONTRACT_ACTIVATION", false);
                // Pops two back-stack entries; any exception is logged and ignored.
                try {
                    getSupportFragmentManager().popBackStack();
                    getSupportFragmentManager().popBackStack();
                } catch (Exception e) {
                    Log.d(TAG, "", e);
                }
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_account_connected;
    }


}
