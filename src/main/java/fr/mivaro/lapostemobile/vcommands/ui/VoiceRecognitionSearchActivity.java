/*
 * Runs the voice-command search screen. It opens on a list of tutorial tips, and the user can
 * either type a query into a custom action bar or start voice recognition once microphone access
 * is granted. Typed text goes to the shared modules engine, which answers through the callbacks
 * below. Those callbacks append rows to chosenModulesDisplayed, navigate to another screen, or
 * start a login screen for a result. onCreate must load both JSON models into the engine and
 * register this activity before any search runs. onResume builds the action bar, and the back
 * button, the search field and tutorial clicks all rely on the views it sets.
 */
package fr.mivaro.lapostemobile.vcommands.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import fr.mivaro.lapostemobile.api.data.order.OrderHistory;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.abstracts.MainAbstractBaseActivity;
import fr.mivaro.lapostemobile.ccu.IdBarcodeActivity;
import fr.mivaro.lapostemobile.ccu.LoginInscriptionCcuv2Activity;
import fr.mivaro.lapostemobile.ccu.models.UserSetting;
import fr.mivaro.lapostemobile.config.LPConfigProvider;
import fr.mivaro.lapostemobile.fcm.LPFireBaseRemoteConfigManager;
import fr.mivaro.lapostemobile.reex.activities.RXMainActivity;
import fr.mivaro.lapostemobile.suivi.activities.LPSuiviMainActivity;
import fr.mivaro.lapostemobile.ui.CustomProgressDialogFragment;
import fr.mivaro.lapostemobile.util.GeneralUtils;
import fr.mivaro.lapostemobile.ccu.ui.AlertDialogFragment;
import fr.mivaro.lapostemobile.vcommands.VCModulesEngine;
import fr.mivaro.lapostemobile.vcommands.adapter.ChosenModulesAdapter;
import fr.mivaro.lapostemobile.vcommands.adapter.TutoModulesAdapter;
import fr.mivaro.lapostemobile.vcommands.adapter.VCExamplesAdapter;
import fr.mivaro.lapostemobile.vcommands.mngr.TutoVCManager;
import fr.mivaro.lapostemobile.vcommands.mngr.VCSpeechManager;
import fr.mivaro.lapostemobile.vcommands.mngr.VCmdOrderManager;
import fr.mivaro.lapostemobile.vcommands.model.LPModule;
import fr.mivaro.lapostemobile.vcommands.model.LPTutoModule;
import fr.mivaro.lapostemobile.vcommands.model.LPVille;
import fr.mivaro.lapostemobile.vcommands.model.UIAccountItem;
import fr.mivaro.lapostemobile.vcommands.model.UILPGenericItem;
import fr.mivaro.lapostemobile.vcommands.model.UILPModule;
import fr.mivaro.lapostemobile.vcommands.model.UILocalisationItem;
import fr.mivaro.lapostemobile.vcommands.model.UIMCMCartItem;
import fr.mivaro.lapostemobile.vcommands.model.UIMCMItem;
import fr.mivaro.lapostemobile.vcommands.model.UIOrderItem;
import fr.mivaro.lapostemobile.vcommands.model.UIOutLinkItem;
import fr.mivaro.lapostemobile.vcommands.model.UIReexItem;
import fr.mivaro.lapostemobile.vcommands.model.UISuiviItem;
import fr.mivaro.lapostemobile.vcommands.navigator.LPVoiceNavigator;
import fr.mivaro.lapostemobile.vcommands.presenter.IVoiceRecognitionPresenter;
import fr.mivaro.lapostemobile.vcommands.tracker.VCTrackerManager;
import fr.mivaro.mcommercelib.Injection;
import fr.mivaro.lapostemobile.api.query.MCMProductQuery;
import fr.mivaro.mcommercelib.ui.activities.CartActivity;
import fr.mivaro.mcommercelib.ui.activities.OrderActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the voice button listener, the engine's callback target, the tutorial click handler and
 * the presenter, so the engine and the adapters all call back into this one activity.
 */
public class VoiceRecognitionSearchActivity extends MainAbstractBaseActivity implements VoiceView.OnRecordListener,
        VCModulesEngine.VcEngineCallBack, TutoModulesAdapter.TutoModuleCallBack, IVoiceRecognitionPresenter {

    public static final String ID = "vr_dialog_frag";
    /**
     * Request code for the RECORD_AUDIO permission prompt; onRequestPermissionsResult matches on
     * it.
     */
    private static final int REQUEST_MICROPHONE = 787;
    /**
     * These three codes are handed to the login screen by openConnection, and onActivityResult
     * uses them to resume the action that needed a login.
     */
    private static final int REQUEST_OPEN_LOGIN_FOR_ORDERS = 1;
    private static final int REQUEST_OPEN_LOGIN_FOR_LAST_ORDER = 2;
    private static final int REQUEST_OPEN_LOGIN_FOR_ACCOUNT = 10;
    @BindView(R.id.recycler_module)
    RecyclerView modulesRecyclerView;
    private VCModulesEngine mModulesEngine;
    private CustomProgressDialogFragment mProgressDialogFragment;
    private ChosenModulesAdapter vcChosenModulesAdapter;
    private EditText searchText;
    /**
     * Rows shown by the results adapter. The engine callbacks append to it, and onDoActionResult
     * clears it before each action.
     */
    private ArrayList<UILPModule> chosenModulesDisplayed = new ArrayList<>();
    /**
     * Query text remembered across the login round trip for the last-order flow. It is empty
     * unless openConnection(query, hints) received "last_order".
     */
    private String mOpenLastOrder = "";
    private LinearLayout searchBox;
    private View actionBarView;
    /**
     * Set only in initActionBar, so it is null until the first onResume. onTutoModuleClicked and
     * goToTutorialOrFinishScreen read it, and its visibility records whether tutorial examples are
     * on screen.
     */
    LinearLayout mSearchContainer;

    @BindView(R.id.vc_title)
    TextView vcTitle;

    @BindView(R.id.micBtn)
    FloatingActionButton micButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initViews, because ButterKnife binds views from it. The
        // engine is configured before the adapter is built, and the adapter's click handler relies
        // on navigation being ready.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_micro_search_recognition);

        initViews();
        initModulesEngine();
        setupChosenModulesAdapter();

        VCTrackerManager.getInstance(this).trackSearchPageAccueil();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the custom action bar and its search field are inflated and
        // wired again each time.
        initActionBar(getTitleBarTitle());
    }

    public void initViews() {
        // Binding must happen before initRecyclerView and showTutorial, which use the bound
        // recycler and title views.
        ButterKnife.bind(this);
        initRecyclerView();
        showTutorial();

        VoiceView v = findViewById(R.id.voiceview);
        v.setOnRecordListener(this);
    }

    /**
     * The engine is a singleton. Setting its modules, towns and callbacks here replaces whatever
     * an earlier screen set. loadLanguageModel throws when the remote config is empty, which makes
     * onCreate fail.
     */
    private void initModulesEngine() {
        mModulesEngine = VCModulesEngine.getInstance();
        List<LPModule> modules = loadLanguageModel();
        List<LPVille> villes = loadTownsModel();
        mModulesEngine.setModules(modules);
        mModulesEngine.setVilles(villes);
        mModulesEngine.setVCMEngineCallbacks(this);
    }

    private void setupChosenModulesAdapter() {
        // Clicking a result row navigates through LPVoiceNavigator with this activity as context.
        vcChosenModulesAdapter = new ChosenModulesAdapter(chosenModulesDisplayed, module -> {
            // For the eight actions listed here the screen stays open behind the next one. Every
            // other action closes it first. finish() only schedules the close, so navigateToModule
            // still runs afterwards.
            if (!LPVoiceNavigator.Action.SCAN_CODE.name().equals(module.getAction())
                    && !LPVoiceNavigator.Action.MY_LOGIN.name().equals(module.getAction())
                    && !LPVoiceNavigator.Action.MANAGE_ORDER.name().equals(module.getAction())
                    && !LPVoiceNavigator.Action.OUTLINK.name().equals(module.getAction())
                    && !LPVoiceNavigator.Action.LOCALIZE_POSTCODE_noGPS.name().equals(module.getAction())
                    && !LPVoiceNavigator.Action.OPEN_CART.name().equals(module.getAction())
                    && !LPVoiceNavigator.Action.LOCALIZE_POSTCODE.name().equals(module.getAction())
                    && !LPVoiceNavigator.Action.BUREAUX_FAV.name().equals(module.getAction())) {
                finish();
            }
            LPVoiceNavigator.navigateToModule(this, module, false);
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(RecyclerView.VERTICAL);
        modulesRecyclerView.setLayoutManager(llm);
    }

    void showTutorial() {
        // Puts the title back and swaps in a fresh tutorial adapter. goToTutorialOrFinishScreen
        // reuses this to leave the examples list.
        vcTitle.setText("Demandez moi \npar exemple :");
        ArrayList<LPTutoModule> list = new ArrayList<>(TutoVCManager.loadLPTutoModules(this));
        TutoModulesAdapter adapter = new TutoModulesAdapter(this, list);
        modulesRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onBtnPressed(boolean hasSearchContainerVisible) {
        // The flag only picks which tracking event is sent. Both branches then go on to open voice
        // recognition.
        if (hasSearchContainerVisible)
            VCTrackerManager.getInstance(this).clickClavierAccueilRechercheBoutonCommandeVocaleOn();
        else // result screen
            VCTrackerManager.getInstance(this).clickClavierPageResultatBoutonCommandeVocaleOn();
        openVoiceRecognition();
    }

    @Override
    public void onTutoModuleClicked(int selectedPosition, LPTutoModule lpTutoModule) {
        // A module with no examples changes nothing, and no tracking event is sent for it.
        String[] examplesTab = lpTutoModule.getExamples();
        if (examplesTab.length > 0) {
            // Only the first three positions send a tracking event. For example, position 4 skips
            // the switch and still shows its examples.
            switch (selectedPosition) {
                case 0:
                    VCTrackerManager.getInstance(this).clickClavierAccueilRechercheExemple1();
                    break;
                case 1:
                    VCTrackerManager.getInstance(this).clickClavierAccueilRechercheExemple2();
                    break;
                case 2:
                    VCTrackerManager.getInstance(this).clickClavierAccueilRechercheExemple3();
                    break;
                default:
                    break;
            }
            VCExamplesAdapter vcExamplesAdapter = new VCExamplesAdapter(examplesTab);
            modulesRecyclerView.setAdapter(vcExamplesAdapter);
            vcTitle.setText(lpTutoModule.getTitle());
            // Hiding the search container marks that the examples list is showing, so the back
            // button returns to the tutorial instead of closing the screen.
            mSearchContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoader() {
        // A new fragment is created on each call, and the field keeps only the latest one, which
        // hideLoader then dismisses.
        mProgressDialogFragment = new CustomProgressDialogFragment();
        if (!mProgressDialogFragment.isAdded()) {
            mProgressDialogFragment.show(getSupportFragmentManager(), "ProgressDialogFragment");
        }
    }

    @Override
    public void hideLoader() {
        // The null check covers a call made before any showLoader.
        if (mProgressDialogFragment != null && !mProgressDialogFragment.isRemoving()) {
            mProgressDialogFragment.dismiss();
        }
    }

    private void openVoiceRecognition() {
        // If permission is missing, this tap only triggers the permission prompt. The recognition
        // screen opens later from onRequestPermissionsResult when the user grants it.
        if (isVoicePermissionGranted()) {
            startActivity(new Intent(this, VoiceRecognitionActivity.class));
        }
    }

    /**
     * Check permission for Mic
     */
    private boolean isVoicePermissionGranted() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_MICROPHONE);
            return false;
        } else
            return true;
    }

    /**
     * Result of permission request here we will get the response of the user
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first entry is checked, because isVoicePermissionGranted asks for RECORD_AUDIO
        // alone. A grant calls openVoiceRecognition again, which re-checks the permission and then
        // starts the activity.
        if (requestCode == REQUEST_MICROPHONE && permissions.length > 0 && grantResults.length > 0
                && permissions[0].equals(Manifest.permission.RECORD_AUDIO)) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openVoiceRecognition();
            } else {
                GeneralUtils.showAlertDialog(this, "Permission requise", "Pour utiliser le Voice Commands, vous devez autoriser L'application à enregistrer des fichiers audio");
            }
        }
    }

    @Override
    public void onNoResult(String s) {
        // Resets the title and speaks a fallback message asking the user to name the product type.
        // The current list is left as it is.
        vcTitle.setText("Que puis-je\nfaire pour vous?");
        VCSpeechManager.getInstance(VoiceRecognitionSearchActivity.this).speakTTS(false, "Désolé, je n'ai pas compris. Si vous cherchez un produit, veuillez préciser s'il s'agit d'un timbre, d'une enveloppe, d'un prêt-à-poster...");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The zxing parser returns a result only for its own scan request code, so for the login
        // codes above it is expected to be null.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (requestCode == REQUEST_OPEN_LOGIN_FOR_ORDERS) {
            // Each login branch resumes its action only if the user actually ended up logged in. A
            // cancelled login simply falls through to finish().
            if (UserSetting.getInstance().isLoginInApp()) {
                openOrders();
            }
        } else if (requestCode == REQUEST_OPEN_LOGIN_FOR_LAST_ORDER) {
            if (UserSetting.getInstance().isLoginInApp()) {
                // If openConnection did not store a query, the last-order flow is replayed with a
                // fixed default query.
                if (!mOpenLastOrder.isEmpty())
                    openLastOrder(mOpenLastOrder);
                else
                    openLastOrder("Consulter ma dernière commande");
            }
        } else if (requestCode == REQUEST_OPEN_LOGIN_FOR_ACCOUNT) {
            if (UserSetting.getInstance().isLoginInApp()) {
                openMyLogin();
            }
        } else if (result != null && result.getContents() != null) {
            handleCustomScannerActivityResult();
        }
        // Every result, whether from login, a scan or anything else, ends by closing this screen.
        finish();
    }

    private void openOrders() {
        startActivity(OrderActivity.getIntent(this));
        finish();
    }

    private void openLastOrder(String query) {
        // Hands the query to the order manager singleton. The false flag is passed through as it
        // is.
        VCmdOrderManager.getInstance().startTreatment(false, query);
    }

    private void handleCustomScannerActivityResult() {
        startActivity(new Intent(getApplicationContext(), LPSuiviMainActivity.class));
    }

    //-------------------------------------------------------------
    // Search modules callback
    //-------------------------------------------------------------

    @Override
    public void textToSpeech(String text) {

    }

    @Override
    public void didReceiveSuiviItems(List<UISuiviItem> uiSuiviItems) {
        // Only the tracking callback hides the loader and re-attaches the results adapter. The
        // other item callbacks assume onResult already attached it.
        hideLoader();
        modulesRecyclerView.setAdapter(vcChosenModulesAdapter);
        // Items are appended and never replaced here. Earlier rows stay until onDoActionResult
        // clears the list.
        chosenModulesDisplayed.addAll(uiSuiviItems);
        if (vcChosenModulesAdapter != null)
            vcChosenModulesAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSuiviSearchError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void didReceiveMCMItems(List<UIMCMItem> uiMcmItems) {
        // Same append-and-redraw pattern as the other item callbacks. The null check guards calls
        // made before setupChosenModulesAdapter has run in onCreate.
        chosenModulesDisplayed.addAll(uiMcmItems);
        if (vcChosenModulesAdapter != null)
            vcChosenModulesAdapter.notifyDataSetChanged();
    }

    @Override
    public void didReceiveMCMCartItems(List<UIMCMCartItem> uimcmCartItemList) {
        chosenModulesDisplayed.addAll(uimcmCartItemList);
        if (vcChosenModulesAdapter != null)
            vcChosenModulesAdapter.notifyDataSetChanged();
    }

    @Override
    public void didReceiveOrderItems(List<UIOrderItem> modulesNameList) {
        chosenModulesDisplayed.addAll(modulesNameList);
        if (vcChosenModulesAdapter != null)
            vcChosenModulesAdapter.notifyDataSetChanged();
    }

    @Override
    public void didReceiveAccountItems(List<UIAccountItem> accountItemList) {
        chosenModulesDisplayed.addAll(accountItemList);
        if (vcChosenModulesAdapter != null)
            vcChosenModulesAdapter.notifyDataSetChanged();
    }

    @Override
    public void didReceiveReexItems(List<UIReexItem> reexItemList) {
        chosenModulesDisplayed.addAll(reexItemList);
        if (vcChosenModulesAdapter != null)
            vcChosenModulesAdapter.notifyDataSetChanged();
    }

    @Override
    public void didReceiveLocatorItem(UILocalisationItem locatorItem) {
        // The locator delivers a single row rather than a list, so it uses add instead of addAll.
        chosenModulesDisplayed.add(locatorItem);
        if (vcChosenModulesAdapter != null)
            vcChosenModulesAdapter.notifyDataSetChanged();
    }

    @Override
    public void didReceiveOutLinkItems(List<UIOutLinkItem> uiOutLinkItemList) {
        chosenModulesDisplayed.addAll(uiOutLinkItemList);
        if (vcChosenModulesAdapter != null)
            vcChosenModulesAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGenericModuleRow(UILPGenericItem uiGenericItem) {
        chosenModulesDisplayed.add(uiGenericItem);
        if (vcChosenModulesAdapter != null)
            vcChosenModulesAdapter.notifyDataSetChanged();
    }

    // ---------------------------------------------------------------------------------------------
    // Modules List
    // ---------------------------------------------------------------------------------------------

    private List<LPModule> loadLanguageModel() {
        // The language model is a JSON array of modules taken from remote config.
        // TextUtils.isEmpty treats both null and "" as missing.
        String model = LPFireBaseRemoteConfigManager.getInstance().getCvConfig();
        JsonParser parser = new JsonParser();
        Type listType = new TypeToken<List<LPModule>>() {
        }.getType();

        if (!TextUtils.isEmpty(model)) {
            // getAsJsonArray throws when the top-level JSON value is not an array, so a malformed
            // config fails here as well.
            return new Gson().fromJson(parser.parse(model).getAsJsonArray(), listType);
        }
        throw new IllegalStateException("The configuration for the voice recognition could not be retrieved");
    }

    private List<LPVille> loadTownsModel() {
        Resources r = getResources();
        // The towns list comes from a bundled raw resource that holds a JSON array of LPVille.
        InputStream is = r.openRawResource(R.raw.cities);
        InputStreamReader isr = new InputStreamReader(is);

        try {
            JsonParser parser = new JsonParser();
            Type listType = new TypeToken<List<LPVille>>() {
            }.getType();

            return new Gson().fromJson(parser.parse(isr).getAsJsonArray(), listType);
        } finally {
            try {
                isr.close();
            } catch (IOException ignored) {
            }
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Login
    // ---------------------------------------------------------------------------------------------

    @Override
    public void openConnection(String hints) {
        // A hint other than the three known ones leaves the code at -1. Android does not deliver a
        // result for a negative request code, so onActivityResult never runs for that login.
        int requestCode = -1;
        switch (hints) {
            case "order":
                requestCode = REQUEST_OPEN_LOGIN_FOR_ORDERS;
                break;
            case "last_order":
                requestCode = REQUEST_OPEN_LOGIN_FOR_LAST_ORDER;
                break;
            case "account":
                requestCode = REQUEST_OPEN_LOGIN_FOR_ACCOUNT;
                break;
            default:
                break;
        }
        Intent myIntent = new Intent(this, LoginInscriptionCcuv2Activity.class);
        // The login screen is told which URL to load and to return as soon as the user is logged
        // in, so control comes back to onActivityResult.
        myIntent.putExtra("URL_TO_LOAD", LPConfigProvider.get(this).getLoginUrl(this));
        myIntent.putExtra("return_when_logged_in", true);
        startActivityForResult(myIntent, requestCode);
    }

    // ---------------------------------------------------------------------------------------------

    @Override
    public void openConnection(String query, String hints) {
        // Same mapping as openConnection(String), except that here the switch is on query. For
        // "last_order" the hints text is also saved in mOpenLastOrder and replayed after login.
        int requestCode = -1;
        switch (query) {
            case "order":
                requestCode = REQUEST_OPEN_LOGIN_FOR_ORDERS;
                break;
            case "last_order":
                mOpenLastOrder = hints;
                requestCode = REQUEST_OPEN_LOGIN_FOR_LAST_ORDER;
                break;
            case "account":
                requestCode = REQUEST_OPEN_LOGIN_FOR_ACCOUNT;
                break;
            default:
                break;
        }
        Intent myIntent = new Intent(this, LoginInscriptionCcuv2Activity.class);
        myIntent.putExtra("URL_TO_LOAD", LPConfigProvider.get(this).getLoginUrl(this));
        myIntent.putExtra("return_when_logged_in", true);
        startActivityForResult(myIntent, requestCode);
    }

    // ---------------------------------------------------------------------------------------------
    // Search modules callback
    // ---------------------------------------------------------------------------------------------

    @Override
    public void onResult(String query) {
        // Calls the empty textToSpeech hook, then shows the results adapter so that the item
        // callbacks that follow become visible.
        textToSpeech(query);
        modulesRecyclerView.setAdapter(vcChosenModulesAdapter);
        VCTrackerManager.getInstance(VoiceRecognitionSearchActivity.this).trackSearchPageResultat();
    }

    @Override
    public void onDoActionResult(Bundle results) {
        // Clearing first means rows from an earlier query do not survive into the next action.
        chosenModulesDisplayed.clear();

        // "action" must hold the exact name of an Action constant. Enum.valueOf throws for any
        // unknown name and for a null one.
        if (LPVoiceNavigator.Action.valueOf(results.getString("action")) == LPVoiceNavigator.Action.SCAN_CODE) {
            startActivity(new Intent(getApplicationContext(), LPSuiviMainActivity.class));
        } else if (LPVoiceNavigator.Action.valueOf(results.getString("action")) == LPVoiceNavigator.Action.DELETE_CART) {
            // Deleting from the cart opens the cart details and closes this screen. UPDATE_CART,
            // by contrast, only refreshes the cart count and keeps the screen open.
            Injection.provideNavigator(getSupportFragmentManager(), this).navigateToCartDetails();
            finish();
        } else if (LPVoiceNavigator.Action.valueOf(results.getString("action")) == LPVoiceNavigator.Action.UPDATE_CART) {
            refreshCartViewItemsCount();
        } else if (LPVoiceNavigator.Action.valueOf(results.getString("action")) == LPVoiceNavigator.Action.OPEN_ORDERS) {
            openOrders();
        } else if (LPVoiceNavigator.Action.valueOf(results.getString("action")) == LPVoiceNavigator.Action.OPEN_ORDER_DETAILS) {
            // The order is read back as a Serializable from the bundle and cast to OrderHistory,
            // so the sender must store that type under "order".
            startActivity(
                    OrderActivity.getIntentForDetails(this,
                            (OrderHistory) results.getSerializable("order")));
            finish();
        } else {
            // Any action not handled above is routed by the navigator from the whole bundle, and
            // false is passed through as it is.
            LPVoiceNavigator.navigateToModuleWithBundle(this, results, false);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // MCM module manager callback
    // ---------------------------------------------------------------------------------------------

    @Override
    public void openMCMModule(MCMProductQuery query, String productId, boolean showCatalogue) {
        // showCatalogue selects between the catalogue view for the query and the detail view for
        // productId.
        if (showCatalogue) {
            LPVoiceNavigator.getIntentForCatalogue(this, query);
        } else {
            LPVoiceNavigator.getIntentForProductDetail(this, productId);
        }
    }

    @Override
    public void openMCMCartModule() {
        startActivity(CartActivity.getIntent(this));
        // The cart slides in from the bottom. finish() then removes this screen from the back
        // stack.
        overridePendingTransition(R.anim.mc_slide_buttom_to_top, R.anim.mc_no_anim);
        finish();
    }

    // ---------------------------------------------------------------------------------------------

    @Override
    public void openMyLogin() {
        GeneralUtils.gotoActivityWithAnim(this, new Intent(this, IdBarcodeActivity.class));
        finish();
    }

    @Override
    public void openReex() {
        // Opens the REEX screen with a fixed type id extra.
        startActivity(new Intent(this, RXMainActivity.class).putExtra(RXMainActivity.ARG_REEX_TYPE_ID, "53"));
        finish();
    }

    @Override
    public void openSite(final String url) {
        // The last two flags are passed through as they are. Only the positive button opens the
        // URL and closes this screen. The negative button leaves everything unchanged.
        GeneralUtils.showAlertDialog(this,
                "Ce service n'est pas encore présent dans notre application.",
                "Merci d'accéder à notre site laposte.fr", "Accéder", "Annuler", true, true,
                new AlertDialogFragment.AlertDialogListener() {
                    @Override
                    public void onPositiveButton() {
                        openUrl(url);
                    }

                    @Override
                    public void onNegativeButton() {

                    }
                });
    }

    @Override
    public void onGenericModuleAction(LPModule module) {
        // Builds a view intent by adding the module name to the app's custom URI scheme. A module
        // named "x" produces the scheme followed by "x".
        startActivity(
                new Intent(Intent.ACTION_VIEW,
                        Uri.parse("laposte://" + module.getName())));
    }

    private void openUrl(String url) {
        startActivity(
                new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url)));
        finish();
    }

    @Override
    public String getTitleBarTitle() {
        return "";
    }

    @Override
    protected boolean useActionBar() {
        return false;
    }


    @Override
    protected void initActionBar(String title) {
        ActionBar actionBar = getSupportActionBar();
        // Returns without setting anything when no support action bar exists, and then
        // mSearchContainer stays null.
        if (actionBar == null)
            return;
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBarView = LayoutInflater.from(this).inflate(R.layout.custom_action_bar, null);
        actionBarView.setBackgroundResource(R.color.white);
        actionBar.setCustomView(actionBarView);
        // The cast assumes the custom view sits inside an appcompat Toolbar. Clearing its padding
        // and content insets lets the custom bar span the full width.
        Toolbar parent = (Toolbar) actionBarView.getParent();
        parent.setPadding(0, 0, 0, 0);
        parent.setContentInsetsAbsolute(0, 0);
        // Hides the drawer toggle, cart, home and right-home buttons of the shared bar, so only
        // the back button and the search field remain.
        actionBarView.findViewById(R.id.btn_toggle).setVisibility(View.GONE);
        actionBarView.findViewById(R.id.cart_img).setVisibility(View.GONE);
        actionBarView.findViewById(R.id.actionbar_ic_home).setVisibility(View.GONE);
        actionBarView.findViewById(R.id.btn_home_right).setVisibility(View.GONE);
        mSearchContainer = actionBarView.findViewById(R.id.search_container);
        // Must run after mSearchContainer and actionBarView are set. setUpBackBtn reads
        // actionBarView.
        initSearchView(actionBarView);
        setUpBackBtn();
    }

    private void initSearchView(View actionBarView) {
        // Looked up in the activity's hierarchy under the same id that initActionBar used for
        // mSearchContainer.
        searchBox = findViewById(R.id.search_container);
        ImageView showSearchBtn = actionBarView.findViewById(R.id.show_srch_btn);
        showSearchBtn.setImageResource(R.drawable.logo_research_grey);
        InstrumentationCallbacks.setOnClickListenerCalled(showSearchBtn, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The search icon searches with the text field's view, while the keyboard path
                // passes the view that raised the action. Either way the query text is read from
                // searchText.
                performSearch(searchText);
            }
        });

        searchText = actionBarView.findViewById(R.id.search_vc);
        // Must come after searchText is assigned, because setSearchBarVisibilityVisible uses it.
        setSearchBarVisibilityVisible();
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a query. Other editor actions return
                // false so the default handling still applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch(v);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void setSearchBarVisibilityVisible() {
        // Gives the search box its rounded grey background and shows the text field.
        // initSearchView calls it once searchText is bound.
        searchBox.setBackgroundResource(R.drawable.bg_grey_radius_20);
        searchText.setVisibility(View.VISIBLE);
    }

    private void setUpBackBtn() {
        ImageView ivBack = (ImageView) actionBarView.findViewById(R.id.actionbar_ic_back);
        ivBack.setImageResource(R.drawable.btn_back_black);
        ivBack.setVisibility(View.VISIBLE);
        InstrumentationCallbacks.setOnClickListenerCalled(ivBack, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToTutorialOrFinishScreen();
            }
        });
    }

    void goToTutorialOrFinishScreen() {
        // GONE means a tutorial module's examples are on screen, so back restores the tutorial
        // list and the search bar. Otherwise back closes the screen.
        if (mSearchContainer.getVisibility() == View.GONE) {
            showTutorial();
            mSearchContainer.setVisibility(View.VISIBLE);
        } else {
            finish();
        }
    }

    private void performSearch(View view) {
        // Hides the keyboard using the window token of the view passed in before the engine
        // processes the query.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        // Sends the typed text to the engine with this activity as both context and callback
        // target, tagged as a keyboard search from the results page. Results come back through
        // onResult and the item callbacks.
        mModulesEngine.processResultWords(VoiceRecognitionSearchActivity.this, VoiceRecognitionSearchActivity.this,
                searchText.getText().toString(), "::clavier::page_resultat", false);
        searchText.clearFocus();
    }
}
