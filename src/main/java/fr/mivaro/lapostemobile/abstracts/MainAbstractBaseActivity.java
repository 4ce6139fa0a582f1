/*
 * Base for screens that share one custom action-bar header with an account button, a cart badge, a
 * search field and back, home and close buttons. On each resume it builds the header with
 * initActionBar, then asks the shop's cart manager for the cart in the background and turns the
 * entry quantities into the badge text. Microphone, camera and storage permission requests carry
 * their own request codes, and onRequestPermissionsResult uses those codes to start the voice or
 * tracking screens once access is granted. didAppeare regenerates the session token and, on
 * success, refreshes CCMU data, the stored user info and the account icon. The header setters use
 * view fields that only initActionBar assigns, so they must run after it.
 */
package fr.mivaro.lapostemobile.abstracts;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ad4screen.sdk.A4S;
import com.google.gson.Gson;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.bridge.HomePageAndHeaderTrackerManager;
import fr.mivaro.lapostemobile.ccu.AccountConnectedActivity;
import fr.mivaro.lapostemobile.ccu.AccountNotConnectedActivity;
import fr.mivaro.lapostemobile.ccu.Base.LPBaseCcuManager;
import fr.mivaro.lapostemobile.ccu.mngr.CcuManager;
import fr.mivaro.lapostemobile.ccu.models.UserObject;
import fr.mivaro.lapostemobile.ccu.models.UserSetting;
import fr.mivaro.lapostemobile.ccu.utilities.CcuUtils;
import fr.mivaro.lapostemobile.ccu.utilities.UtilsAnonymization;
import fr.mivaro.lapostemobile.config.LPConfigProvider;
import fr.mivaro.lapostemobile.gui.DownloadPaplrDocument;
import fr.mivaro.lapostemobile.gui.extras.LPSuiviHistoriqueActivity;
import fr.mivaro.lapostemobile.gui.home.MainActivity;
import fr.mivaro.lapostemobile.globals.LPAccountManager;
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences;
import fr.mivaro.lapostemobile.securestorage.prefs.ISecurePreferences;
import fr.mivaro.lapostemobile.suivi.LPSuiviManager;
import fr.mivaro.lapostemobile.suivi.activities.LPSuiviMainActivity;
import fr.mivaro.lapostemobile.ui.CustomProgressDialogFragment;
import fr.mivaro.lapostemobile.util.GeneralUtils;
import fr.mivaro.lapostemobile.vcommands.presenter.IVoiceRecognitionPresenter;
import fr.mivaro.lapostemobile.vcommands.tracker.VCTrackerManager;
import fr.mivaro.lapostemobile.vcommands.ui.VoiceRecognitionActivity;
import fr.mivaro.lapostemobile.vcommands.ui.VoiceRecognitionSearchActivity;
import fr.mivaro.mcommercelib.BoutiqueMainManager;
import fr.mivaro.mcommercelib.Injection;
import fr.mivaro.mcommercelib.base.mngr.cart.ICartManager;
import fr.mivaro.mcommercelib.base.model.cart.CartModel;
import fr.mivaro.mcommercelib.mcm.model.ErrorResponse;
import fr.mivaro.mcommercelib.ui.activities.CartActivity;

/**
 * Subclasses must supply getTitleBarTitle and may override useActionBar. showLoader, hideLoader
 * and getActivity fulfil the IVoiceRecognitionPresenter contract.
 */
public abstract class MainAbstractBaseActivity extends AppCompatActivity implements IVoiceRecognitionPresenter {

    private final static String TAG = "MainBaseActivity";
    /**
     * Request codes tell permission results apart in onRequestPermissionsResult. They must stay
     * distinct from each other and from REQUEST_EXTERNAL_STORAGE (2929), which reaches the default
     * branch.
     */
    private static final int REQUEST_MICROPHONE = 787;
    private static final int REQUEST_CAMERA_PERMISSIONS = 3982;

    /**
     * Read by the account button's listener at click time, so a subclass can change it at any
     * point after the header is built.
     */
    protected boolean allowAccountClick = true;
    /**
     * Stays null until showLoader(boolean) creates it. While it is null, the no-argument
     * showLoader and hideLoader do nothing.
     */
    protected CustomProgressDialogFragment mProgressDialogFragment;
    private ImageView mBtnUser;
    private ImageView mLogoLaposte;
    private ImageView mCloseActionBar;
    private ImageView mBackActionBar;
    private ImageView mHomeActionBar;
    private TextView cartQuantity;
    private ConstraintLayout mCartBtnActionBar;
    private ImageView mCartImg;
    private View cartProgressBar;
    private LinearLayout searchBox;
    private EditText searchView;
    private ImageView searchViewIcon;

    private HomePageAndHeaderTrackerManager tagsManagerHeader;
    private View actionBarView;
    /**
     * Application context, set on each resume. didAppeare restores it through reInitContextIfNull
     * in case it runs before onResume.
     */
    private Context context;

    public ImageView getCartImg() {
        return mCartImg;
    }

    /**
     * Margins change only when the view's layout params are margin params; other views are left
     * unchanged. requestLayout makes the new margins take effect.
     */
    public static void setMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    public TextView getCartTextActionBar() {
        return cartQuantity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each subclass that calls super.onCreate points the tracking manager at the configured
        // host before its own setup runs.
        LPSuiviManager.setSuiviUrlHost(LPConfigProvider.get(this).getSuiviHost(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Informs the A4S SDK on every resume that this activity is in the foreground.
        A4S.get(this).startActivity(this);
        context = getApplicationContext();
        // The header is inflated again on every resume, which replaces all view fields. Changes
        // made through the setters, such as visibility, colours or icons, are lost unless the
        // subclass applies them again after this point.
        if (useActionBar()) {
            initActionBar(this.getTitleBarTitle());
            refreshCartViewItemsCount();
        }
    }

    @Override
    public void hideLoader() {
        // The isRemoving check keeps a dialog that is already being removed from being dismissed a
        // second time.
        if (mProgressDialogFragment != null && !mProgressDialogFragment.isRemoving()) {
            mProgressDialogFragment.dismiss();
        }
    }

    @Override
    public void showLoader() {
        // Only show if needed.
        if (mProgressDialogFragment != null && !mProgressDialogFragment.isAdded()) {
            mProgressDialogFragment.show(getSupportFragmentManager(), "ProgressDialogFragment");
        }
    }

    protected void showLoader(boolean cancelable) {
        // Any earlier dialog under the same tag is removed first, and a fresh instance is created
        // with the requested cancelable flag, so at most one loader is shown.
        FragmentManager fm = getSupportFragmentManager();
        Fragment prev = fm.findFragmentByTag("ProgressDialogFragment");
        if (prev != null) {
            fm.beginTransaction().remove(prev).commit();
        }
        mProgressDialogFragment = CustomProgressDialogFragment.newInstance();
        mProgressDialogFragment.setCancelable(cancelable);
        mProgressDialogFragment.show(fm, "ProgressDialogFragment");
    }

    protected void initActionBar(String title) {

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {

            // Hides the default home icon and title so that only the inflated custom view is
            // displayed.
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);

            actionBarView = LayoutInflater.from(this).inflate(R.layout.custom_action_bar, null);
            actionBar.setCustomView(actionBarView);
            // The cast relies on the custom view's parent being the AppCompat Toolbar. Zero
            // padding and zero content insets let the custom view use the full width.
            Toolbar actionBarToolBar= (Toolbar) actionBarView.getParent();
            actionBarToolBar.setPadding(0,0,0,0);
            actionBarToolBar.setContentInsetsAbsolute(0,0);


            mBtnUser = actionBarView.findViewById(R.id.btn_toggle);
            ImageView btnHomeRight = actionBarView.findViewById(R.id.btn_home_right);

            cartProgressBar = actionBarView.findViewById(R.id.cartProgressBar);
            mCartImg = actionBarView.findViewById(R.id.cart_img);
            mCartBtnActionBar = actionBarView.findViewById(R.id.cart_layout);
            cartQuantity = actionBarView.findViewById(R.id.customActionBarCartQuantity);
            mLogoLaposte = actionBarView.findViewById(R.id.logo_ic_home);

            mBackActionBar = actionBarView.findViewById(R.id.actionbar_ic_back);
            mHomeActionBar = actionBarView.findViewById(R.id.actionbar_ic_home);
            searchBox = actionBarView.findViewById(R.id.searchBox);
            searchView = actionBarView.findViewById(R.id.search_vc);
            searchViewIcon = actionBarView.findViewById(R.id.searchViewIcon);

            // The account button is made visible again by initAccountButton. The cart spinner
            // stays hidden until refreshCartViewItemsCount starts a load.
            mBtnUser.setVisibility(View.GONE);
            cartProgressBar.setVisibility(View.GONE);

            btnHomeRight.setOnClickListener(arg0 -> onShowHomeMenu());
            if (!TextUtils.isEmpty(title)) {
                if (title.equals("La Poste")) {
                    mHomeActionBar.setOnClickListener(null);
                }
            }
            // user
            tagsManagerHeader = new HomePageAndHeaderTrackerManager(this);

            initAccountButton();

            // cart

            initCartButton();

            // The close button behaves like the system back button.
            initCloseButton(actionBarView);

            initSearchView();

            initBackandHomeButton();
        }
    }

    private void initSearchView() {

        // The icon and the text field both open the search screen, but only after the microphone
        // permission check succeeds.
        searchViewIcon.setOnClickListener(view -> openSearchVoiceRecognition());

        setSearchBarVisibilityVisible();

        // Because the field cannot take focus, a tap triggers the click listener instead of
        // opening the keyboard.
        searchView.setFocusable(false);
        searchView.setOnClickListener(view -> openSearchVoiceRecognition());
    }

    protected void openSearchVoiceRecognition() {
        // When the permission is missing, the system request is sent and nothing opens yet. A
        // grant then reaches onRequestPermissionsResult, which opens VoiceRecognitionActivity and
        // not the search screen.
        if (isVoicePermissionGranted()) {
            VCTrackerManager.getInstance(getActivity()).clickHeaderChampRechercheBoutonRecherche();
            showSearchRecognitionView();
        }
    }

    private void openVoiceRecognition() {
        // Resets the shared navigation flag and records the tracking click before the permission
        // check, so both happen even if the screen does not open.
        LPSuiviHistoriqueActivity.navigatedToSuiviDetailsOnce=false;
        VCTrackerManager.getInstance(getActivity()).clickHeaderChampRechercheBoutonCommandeVocale();
        if (isVoicePermissionGranted()) {

            Intent intent = new Intent(this, VoiceRecognitionActivity.class);
            startActivity(intent);
        }
    }

    private void launchSuiviActivity() {

        Intent intent = new Intent(this, LPSuiviMainActivity.class);
        startActivity(intent);
    }

    private boolean isVoicePermissionGranted() {

        // Returns true only when RECORD_AUDIO is already granted. Otherwise it sends an
        // asynchronous request and returns false at once.
        boolean isPermissionAllowed=false;

        int permissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.RECORD_AUDIO);

        if(permissionCheck != PackageManager.PERMISSION_GRANTED){
            String[] permissions= new String[1];
            permissions[0]=Manifest.permission.RECORD_AUDIO;
            ActivityCompat.requestPermissions(this,permissions,REQUEST_MICROPHONE);
        }
        else
            isPermissionAllowed=true;

        return isPermissionAllowed;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResults) {

        switch (requestCode){
            case REQUEST_MICROPHONE:
                // The result is handled only when the first requested permission is RECORD_AUDIO.
                // A grant opens voice recognition and a denial shows an explanatory alert.
                if(permission.length>0 && permission[0].equals(Manifest.permission.RECORD_AUDIO)) {
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // permission was granted
                        openVoiceRecognition();
                    } else {
                        GeneralUtils.showAlertDialog(this, "Permission requise", "Pour utiliser le Voice Commands, vous devez autoriser L'application à enregistrer des fichiers audio");
                    }
                }
                break;
            case REQUEST_CAMERA_PERMISSIONS:
                // A granted camera result opens the tracking main screen. A denial does nothing.
                if(grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED) {
                    launchSuiviActivity();
                }
                break;
            default:
                // Every other code, including the storage code 2929, is passed to the superclass.
                super.onRequestPermissionsResult(requestCode, permission, grantResults);
        }
    }

    private void showSearchRecognitionView() {
        Intent intent = new Intent(this, VoiceRecognitionSearchActivity.class);
        startActivity(intent);
    }

    /**
     * Looks up the button again, so a subclass can call this method by itself. A click with
     * allowAccountClick set sends a connected user to AccountConnectedActivity, marking
     * setConnectedFromMain(true), and anyone else to AccountNotConnectedActivity. In both cases
     * the click is tracked first.
     */
    protected void initAccountButton() {
        mBtnUser = actionBarView.findViewById(R.id.btn_toggle);
        layoutUserAccountButton();
        mBtnUser.setOnClickListener(arg0 -> {
            if (allowAccountBtnClick()) {
                Intent intent;
                if (LPAccountManager.getInstance().isUserConnected(this)) {
                    intent = new Intent(this, AccountConnectedActivity.class);
                    UserSetting.getInstance().setConnectedFromMain(true);
                } else if (LPAccountManager.getInstance().isUserConnected(MainAbstractBaseActivity.this)) {
                    intent = new Intent(this, AccountConnectedActivity.class);
                    UserSetting.getInstance().setConnectedFromMain(true);
                } else {
                    intent = new Intent(this, AccountNotConnectedActivity.class);
                }
                tagsManagerHeader.trackClickHeaderNavAccesCompte();
                GeneralUtils.gotoActivityWithAnim(this, intent);
            }
        });

        mBtnUser.setVisibility(View.VISIBLE);
    }

    /**
     * Chooses the connected or not-connected profile icon from the current login state. It is
     * called when the header is built and again after a token is regenerated.
     */
    protected void layoutUserAccountButton() {
        if (mBtnUser != null) {
            if (LPAccountManager.getInstance().isUserConnected(context))
                mBtnUser.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.logo_profile_connect));
            else
                mBtnUser.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.logo_profile_no_connect));
        }
    }

    private boolean allowAccountBtnClick() {
        return allowAccountClick;
    }

    /**
     * While the load runs, the spinner is shown and the badge is cleared and hidden. The spinner
     * appears only if the header exists; the cart is requested in either case.
     */
    public void refreshCartViewItemsCount() {

        if (cartProgressBar != null) {
            cartProgressBar.setVisibility(View.VISIBLE);

            if (cartQuantity != null)
                setBadgetCartVisibilityGone();
        }

        ICartManager cartManager = Injection.provideCartManager();

        // The login state is passed to the cart manager. Both callbacks hide the spinner; success
        // hands the cart to updateCartView.
        cartManager.getCartMergingIfNeeded(LPAccountManager.getInstance().isUserConnected(this), new ICartManager.GetCartCallback() {
            @Override
            public void onCartLoaded(@NonNull CartModel cart) {

                if (cartProgressBar != null)
                    cartProgressBar.setVisibility(View.GONE);
                MainAbstractBaseActivity.this.updateCartView(cart);
            }

            @Override
            public void onErrorLoadingCart(@NonNull ErrorResponse errorResponse) {

                if (cartProgressBar != null)
                    cartProgressBar.setVisibility(View.GONE);

                Log.d(TAG, "" + errorResponse.getMessage());
                // Two anonymization states sign the user out with their own message: a deletion
                // still in progress, or a finished one. Every other error is only logged.
                if (UtilsAnonymization.isErrorUserInProcessAnonymization(errorResponse)) {
                    UtilsAnonymization.disconnectUserGoToNotConnectedScreen("Votre compte n'est plus accessible. Votre demande de suppression de vos données est en cours de traitement.", MainAbstractBaseActivity.this, true);
                } else {
                    if (UtilsAnonymization.isErrorUserFinishedAnonymization(errorResponse)) {
                        UtilsAnonymization.disconnectUserGoToNotConnectedScreen("L’email ou le mot de passe est incorrect", MainAbstractBaseActivity.this, true);
                    }
                }
            }
        });

    }


    /**
     * Sums the quantities after the insurance and surcharge entries are removed. Entries of 3 and
     * 8 give "11" at size 12 in normal weight; 4 gives "4" in bold; 120 gives "+99" at size 10; 0
     * hides the badge.
     */
    public void updateCartView(CartModel cart) {

        CartModel cart2 = removeFromCartAdditonalProdcutColis(cart);
        if(cart2 != null) {
            int totalQuantity = 0;

            for (int i = 0; i < cart2.getEntries().size(); i++) {
                totalQuantity = totalQuantity + cart2.getEntries().get(i).getQuantity().intValue();
            }
            String quantity = "0";
            if (totalQuantity > 99) {
                quantity = "+99";
                if (cartQuantity != null) {
                    cartQuantity.setTextSize(10);
                    cartQuantity.setTypeface(cartQuantity.getTypeface(), Typeface.NORMAL);
                }
            } else {
                if (totalQuantity == 0) {
                    quantity = "";
                    setBadgetCartVisibilityGone();
                } else {
                    if (cartQuantity != null) {
                        cartQuantity.setTextSize(12);
                        quantity = String.valueOf(totalQuantity);
                        if (totalQuantity > 9) {
                            if (cartQuantity != null)
                                cartQuantity.setTypeface(cartQuantity.getTypeface(), Typeface.NORMAL);
                        } else {
                            if (cartQuantity != null)
                                cartQuantity.setTypeface(cartQuantity.getTypeface(), Typeface.BOLD);
                        }
                    }
                }
            }

            // The text is set and the badge shown only for a positive total while the badge view
            // exists.
            if (totalQuantity > 0 && cartQuantity != null) {
                setBadgetCartVisibilityVisible();
                cartQuantity.setText(quantity);
            }
        }

    }

    /**
     * Removes entries from the given cart's own list and returns that same cart. The index moves
     * on only when nothing is removed, because a removal shifts the next entry into slot i: [A,
     * ASSURANCE, SURCOUT, B] removes twice at index 1 and then keeps B.
     */
    public CartModel removeFromCartAdditonalProdcutColis(CartModel cart){
        for(int i=0 ; i< cart.getEntries().size();){
            if( cart.getEntries().get(i).getOrderEntry().getProductType().equals("COLISSIMO_ASSURANCE") || cart.getEntries().get(i).getOrderEntry().getProductType().equals("COLISSIMO_SURCOUT") ){
                cart.getEntries().remove(i);
            } else {
                ++i;
            }
        }
        return cart;
    }

    public void enableCartClick(boolean boolVal) {
        // mCartBtnActionBar is null until initActionBar has run.
        mCartBtnActionBar.setEnabled(boolVal);
    }

    public void initCartButton() {

        // Opens the cart with a slide-up animation.
        mCartBtnActionBar.setOnClickListener(arg0 -> {
            startActivity(CartActivity.getIntentForCart(this));
            overridePendingTransition(R.anim.come_from_bottom, R.anim.mc_no_anim);
        });
    }

    public void initCloseButton(View convertView) {
        mCloseActionBar = convertView.findViewById(R.id.actionbar_ic_close);

        mCloseActionBar.setOnClickListener(arg0 -> onBackPressed());
    }

    private void initBackandHomeButton() {
        initListenerBackAndHomeButton();
    }

    private void initListenerBackAndHomeButton() {
        mHomeActionBar.setOnClickListener(view -> onShowHomeMenu());
        mBackActionBar.setOnClickListener(view -> onBackPressed());
    }

    /**
     * With CLEAR_TOP, when MainActivity is already in the task, the activities above it are
     * finished and that instance is reused.
     */
    private void onShowHomeMenu() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        GeneralUtils.gotoActivityWithAnim(this, intent);
    }

    /**
     * Passed to initActionBar on every resume.
     */
    public abstract String getTitleBarTitle();

    /**
     * Override this to hide the actionbar
     */
    protected boolean useActionBar() {
        return true;
    }

    /**
     * The home icon is looked up through the window's view tree, where the action bar's custom
     * view is attached. A click posts runnableForce to a Handler on the current thread, so it runs
     * after the click handling returns, and the icon is made visible.
     */
    public void setUpPopInHeader(final Runnable runnableHome, final Runnable runnableForce) {
        final ImageView mHomeActionBar = findViewById(R.id.actionbar_ic_home);
        mHomeActionBar.setOnClickListener(view -> new Handler().post(runnableForce));
        mHomeActionBar.setVisibility(View.VISIBLE);
    }


    public void setCartBtnVisibilityGone() {
        mCartBtnActionBar.setVisibility(View.GONE);
    }

    public void setAccountBtnVisibilityInvisible() {
        mBtnUser.setVisibility(View.INVISIBLE);
    }

    public void setAccountBtnDisabled() {
        mBtnUser.setEnabled(false);
    }

    public void setBtnHomeBtnVisibilityGone() {
        mHomeActionBar.setVisibility(View.GONE);
    }

    private void setBadgetCartVisibilityVisible() {
        cartQuantity.setVisibility(View.VISIBLE);
    }


    /**
     * Clears the text as well as hiding the view, so an old count cannot show when the badge is
     * made visible again.
     */
    public void setBadgetCartVisibilityGone() {
        if (cartQuantity != null) {
            cartQuantity.setText("");
            cartQuantity.setVisibility(View.GONE);
        }
    }

    public void setSearchBarVisibilityGone() {
        // The search box is kept but given a transparent background; only the text field is
        // hidden.
        searchBox.setBackgroundResource(R.color.transparent);
        searchView.setVisibility(View.GONE);
    }

    public void setSearchBarVisibilityVisible() {
        searchBox.setBackgroundResource(R.drawable.bg_white_radius_20);
        searchView.setVisibility(View.VISIBLE);
    }

    public void setBackAndHomeButtonVisibilityGone() {
        mHomeActionBar.setVisibility(View.GONE);
        mBackActionBar.setVisibility(View.GONE);
    }

    public void setBackAndHomeButtonVisibilityVisible() {
        mHomeActionBar.setVisibility(View.VISIBLE);
        mBackActionBar.setVisibility(View.VISIBLE);
    }

    public void setImageHomeVisibilityVisible() {
        mLogoLaposte.setVisibility(View.VISIBLE);
    }

    /**
     * The search box margins are zeroed only if its layout params are margin params, as setMargins
     * requires.
     */
    public void setCloseBtnVisibilityVisible() {
        mCloseActionBar.setVisibility(View.VISIBLE);
        LinearLayout linearLayout = actionBarView.findViewById(R.id.searchBox);
        setMargins(linearLayout,0,0,0,0);
    }

    /**
     * The context is restored first because the token call needs it. After a successful
     * regeneration, the CCMU call and the user-info call both start from this callback without
     * waiting for each other, and the account icon is refreshed straight away. A failure is only
     * logged.
     */
    public void didAppeare() {
        reInitContextIfNull();

        LPBaseCcuManager.newInstance().regenerateToken(context, new CcuManager.RegenerateTokenCallback() {
            @Override
            public void onSuccess(UserObject userObject) {
                callCcmu();
                doCallUserInfo();
                layoutUserAccountButton();
            }

            @Override
            public void onError(String error) {
                Log.e(TAG, "Error regenerating token. Cause: " + error);
            }
        });

    }

    public void callCcmu() {
        // The CCMU URL comes from the configuration. A successful result is not used, and an error
        // is only logged.
        LPBaseCcuManager.newInstance().getCcmu(this, LPConfigProvider.get(this).getCCuv2CCMUURL(this), new CcuManager.CallCcmuCallback() {
            @Override
            public void onError(String response) {
                Log.e("", response + "");
            }

            @Override
            public void onSuccess() {

            }
        });
    }

    /**
     * The token is read from secure preferences under CURRENT_TOKEN, defaulting to an empty
     * string. On success, the parsed user and the raw JSON are saved under separate keys and the
     * user is cached in UserSetting. The shop credentials are refreshed last, and errors are
     * ignored.
     */
    private void doCallUserInfo() {
        ISecurePreferences securePreferences = SecurePreferences.getInstance(this);
        LPBaseCcuManager.newInstance().getUserInfo(this, securePreferences.getString(this, "CURRENT_TOKEN", ""), new CcuManager.GetUserInfoCallback() {
            @Override
            public void onSuccess(String userInfo) {
                Gson gson = new Gson();

                UserObject userObject = CcuUtils.GenerateGsonUser(userInfo);
                String jsonToSave = gson.toJson(userObject);
                ISecurePreferences securePreferences = SecurePreferences.getInstance(MainAbstractBaseActivity.this);

                securePreferences.saveString(MainAbstractBaseActivity.this, "USER_INFO", jsonToSave);
                securePreferences.saveString(MainAbstractBaseActivity.this, "USER_INFO_JSON", userInfo);

                UserSetting.getInstance().setUserInfo(userObject);

                BoutiqueMainManager.getInstance().updateHybrisCredentials(MainAbstractBaseActivity.this);
            }

            @Override
            public void onError(String response) {

            }
        });
    }

    /**
     * True only when the launching intent has extras containing both "token" and "lrMobileType".
     * Each step is checked for null first, because an activity can be started without extras.
     */
    protected boolean isPaplrNotification() {
        return (getIntent() != null && getIntent().getExtras() != null
                && getIntent().getExtras().keySet() != null && getIntent().getExtras().keySet().contains("token") && getIntent().getExtras().keySet().contains("lrMobileType"));
    }

    /**
     * Without storage permission this only sends the request and returns. Otherwise the
     * notification extras are forwarded, and the stored intent is cleared so isPaplrNotification
     * is false from then on.
     */
    protected void launchDownloadPaplrFileActivity() {
        if (verifyStoragePermissions()) {
            Intent intent = new Intent(this, DownloadPaplrDocument.class);
            intent.putExtras(getIntent());
            startActivity(intent);
            setIntent(null);
        }
    }

    @Override
    protected void onNewIntent(Intent i) {
        super.onNewIntent(i);

        // Gives the new intent to the A4S SDK as well.
        A4S.get(this).setIntent(i);
        setIntent(i);

        // The stored intent is now i, so a tapped registered-letter notification reaches this check.
        if (isPaplrNotification()) {
            launchDownloadPaplrFileActivity();
        }

    }

    /*
     *	Storage Permissions
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 2929;

    /**
     * Asks for both write and read storage access together. It returns false straight away because
     * the user's answer arrives later.
     */
    protected boolean verifyStoragePermissions() {
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    REQUEST_EXTERNAL_STORAGE
            );

            return false;
        }
        return true;
    }


    /**
     * Covers calls made before onResume has assigned the context.
     */
    private void reInitContextIfNull() {
        if (context == null)
            context = getApplicationContext();
    }

    public void setTransparentBackgroundHeader() {

        // actionBarView exists only after initActionBar, and a later resume replaces it with a
        // view using the layout's default background.
        actionBarView.setBackgroundResource(R.color.transparent);
    }

    public void setLogoCartInYellow() {

        // Swaps in the other cart drawable; the next resume rebuilds the header with the layout's
        // default icon.
        mCartImg.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.logo_cart_connect));
    }
    @Override
    public Activity getActivity() {
        // Returns this activity so presenter code, such as the VCTrackerManager calls, gets a
        // Context.
        return this;
    }
}
