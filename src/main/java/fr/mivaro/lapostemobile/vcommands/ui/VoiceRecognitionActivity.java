/*
 * Runs a single voice command session. On creation it loads module definitions from a remote
 * config JSON string and a city list from a raw JSON resource into the shared modules engine,
 * registers itself as the callback for both the voice manager and the engine, and starts
 * listening. The first recognized phrase goes to the engine, which either calls back with UI items
 * or asks the activity to navigate. UI items are appended to chosenModulesDisplayed and then shown
 * through the adapter. Actions that need a login open the login screen with a request code, and
 * onActivityResult resumes the matching action once the user is logged in.
 */
package fr.mivaro.lapostemobile.vcommands.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageSwitcher;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import fr.mivaro.lapostemobile.gui.extras.LPSuiviHistoriqueActivity;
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
import fr.mivaro.lapostemobile.vcommands.mngr.VoiceCommandsManager;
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

public class VoiceRecognitionActivity extends MainAbstractBaseActivity implements VoiceView.OnRecordListener,
        VoiceCommandsManager.VoiceCommandsCallbacks, VCModulesEngine.VcEngineCallBack, ChosenModulesAdapter.VoiceChoiceModuleCallBack, TutoModulesAdapter.TutoModuleCallBack, IVoiceRecognitionPresenter {
    public final static String ID = "vr_dialog_frag";
    private static final String TAG = "VCRecognitionFragment";
    /**
     * Request codes that onActivityResult compares against to know which action to resume after
     * login; openConnection picks one from the module key.
     */
    private static final int REQUEST_OPEN_LOGIN_FOR_ORDERS = 1;
    private static final int REQUEST_OPEN_LOGIN_FOR_LAST_ORDER = 2;
    private static final int REQUEST_OPEN_LOGIN_FOR_ACCOUNT = 10;
    @BindView(R.id.recycler_module)
    RecyclerView modulesRecylclerView;
    /**
     * Not bound by ButterKnife; onCreate looks it up by id before ButterKnife.bind so that the
     * record listener can be attached right away.
     */
    VoiceView mVoiceView;
    @BindView(R.id.micBtn)
    FloatingActionButton micButton;
    @BindView(R.id.vc_result_txt)
    TextView speechTextView;
    @BindView(R.id.partialResults)
    EditText spokenText;
    @BindView(R.id.vc_title)
    TextView vcTitle;
    /**
     * Attached in onCreate and reattached in onResult and onBtnPressed, because the tutorial and
     * example screens swap in other adapters on the same RecyclerView.
     */
    private ChosenModulesAdapter vcChosenModulesadapter;
    private VoiceCommandsManager mVoiceCmdManager;
    private VCModulesEngine mModulesEngine;
    /**
     * Backing list given to vcChosenModulesadapter; each engine callback appends to it and then
     * notifies the adapter, so results from several callbacks for one phrase accumulate until
     * onBtnPressed or showTutorial clears it.
     */
    private ArrayList<UILPModule> chosenModulesDisplayed = new ArrayList<>();
    private LPFireBaseRemoteConfigManager lpFireBaseRemoteConfigManager;
    /**
     * Flipped on every tap of the keyboard button in showTutorial.
     */
    private boolean tutorialDisplayed = false;
    /**
     * Set to true once results are shown (onResult) and back to false when a new listening session
     * starts; closeVRecoFragment uses it to choose which close event to track.
     */
    private boolean closeResult = false;
    private ImageSwitcher cartImg;
    /**
     * Directive text saved by the two-argument openConnection for the last_order key; after a
     * successful login it is used in place of the default directive, and the default is used only
     * while this is empty.
     */
    private String mOpenLastOrder = "";

    public TextToSpeech textToSpeech;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_micro_recognition);

        // The engine's modules and cities are set before it gets this activity as its callback,
        // and the adapter is attached before mVoiceCmdManager.start, so the first results already
        // have a list and a view to land in.
        lpFireBaseRemoteConfigManager = LPFireBaseRemoteConfigManager.getInstance();
        mVoiceCmdManager = VoiceCommandsManager.getInstance();
        mVoiceCmdManager.setVoiceCallBackListener(this);
        mModulesEngine = VCModulesEngine.getInstance();
        // Empty when the remote config string is empty, in which case the engine gets an empty
        // module list.
        List<LPModule> modules = loadLPlanguageModel();
        List<LPVille> villes = loadLPvillesModel();
        mModulesEngine.setModules(modules);
        mModulesEngine.setVilles(villes);
        mModulesEngine.setVCMEngineCallbacks(VoiceRecognitionActivity.this);
        mVoiceView = findViewById(R.id.voiceview);
        mVoiceView.setOnRecordListener(this);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // The @BindView fields are null before this call, so micButton, vcTitle and
        // modulesRecylclerView can only be used from here on.
        ButterKnife.bind(this);


        vcChosenModulesadapter = new ChosenModulesAdapter(chosenModulesDisplayed, this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        modulesRecylclerView.setLayoutManager(mLayoutManager);


        modulesRecylclerView.setAdapter(vcChosenModulesadapter);
        // Listening starts as soon as the screen opens, without waiting for a mic tap.
        mVoiceCmdManager.start(this);
        vcTitle.setText("Allez-y, \nje vous écoute...");
        VCTrackerManager.getInstance(this).trackCVPageAccueil();

    }

    /**
     * Reads the raw cities resource as a JSON array and maps it to LPVille objects with Gson. The
     * reader is closed in finally, and an IOException thrown while closing is ignored; a parse
     * error or a top-level value that is not an array is thrown out of the method.
     */
    private List<LPVille> loadLPvillesModel() {
        InputStream is = this.getResources().openRawResource(R.raw.cities);
        InputStreamReader reader = new InputStreamReader(is);
        try {
            JsonParser parser = new JsonParser();
            Type type = new TypeToken<List<LPVille>>() {
            }.getType();
            return new Gson().fromJson(parser.parse(reader).getAsJsonArray(), type);
        } finally {
            try {
                reader.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public void onResume() {
        // Forces the window to fill the whole screen on every resume, before super.onResume runs.
        ViewGroup.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes((WindowManager.LayoutParams) params);
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onPartialResults(String text) {
        spokenText.setText(text);
    }

    public void onDestroyView() {

        finishListening();
        super.onDestroy();
    }

    @Override
    public void onDestroy() {
        finishListening();
        super.onDestroy();
    }

    /**
     * Stops recognition, shows the unmatched text and speaks an apology, so the user has to press
     * the mic to try again.
     */
    @Override
    public void onNoResult(String text) {
        finishListening();
        spokenText.setText(text);
        vcTitle.setText("Que puis-je\nfaire pour vous?");
        VCSpeechManager.getInstance(this).speakTTS(true, "Désolé je n'ai pas compris. Veuillez réessayer!");
    }

    @OnClick(R.id.vc_close_res)
    void closeVRecoFragment() {
        // closeResult tells whether the results screen or the listening screen is being closed,
        // and each case sends its own tracking event.
        if (closeResult) {
            VCTrackerManager.getInstance(this).clickCommandeVocalePopinResultatFermeture();
        } else {
            VCTrackerManager.getInstance(this).clickCommandeVocalePopinAccueilRechercheFermeture();
        }
        finishListening();
        finish();
        // The engine is a singleton, so its callback is cleared here to keep it from calling back
        // into this finishing activity.
        mModulesEngine.setVCMEngineCallbacks(null);
    }

    /**
     * Stops listening and swaps in the tutorial adapter. The result list is cleared without
     * notifying its adapter because that adapter is detached at this point; onResult or
     * onBtnPressed reattaches it later.
     */
    @OnClick(R.id.vc_keybord_v)
    void showTutorial() {
        tutorialDisplayed = !tutorialDisplayed;
        finishListening();
        spokenText.setText("");
        speechTextView.setText("");
        vcTitle.setText("Demandez moi \npar exemple :");
        chosenModulesDisplayed.clear();
        List<LPTutoModule> models = new ArrayList<>();
        models.addAll(TutoVCManager.loadLPTutoModules(this));
        TutoModulesAdapter tutoAdapter = new TutoModulesAdapter(this, models);
        modulesRecylclerView.setAdapter(tutoAdapter);

    }


    @Override
    public void showLoader() {
        // A new progress fragment is created on every call, and the field keeps only the latest
        // one for hideLoader.
        mProgressDialogFragment = new CustomProgressDialogFragment();
        if (!mProgressDialogFragment.isAdded()) {
            mProgressDialogFragment.show(getSupportFragmentManager(), "ProgressDialogFragment");
        }
    }

    @Override
    public void hideLoader() {
        if (mProgressDialogFragment != null && !mProgressDialogFragment.isRemoving()) {
            mProgressDialogFragment.dismiss();
        }
    }

    @Override
    public void textToSpeech(String textToSpeech) {
        // Speaks the text aloud and also shows it under the title.
        VCSpeechManager.getInstance(this).speakTTS(true, textToSpeech);
        speechTextView.setText(textToSpeech);
    }

    @Override
    public void didReceiveSuiviItems(List<UISuiviItem> suiviModuleList) {
        // Appends rather than replaces, so items from earlier callbacks for the same phrase stay
        // on screen; the same pattern holds for each didReceive method and for onGenericModuleRow.
        chosenModulesDisplayed.addAll(suiviModuleList);


        if (vcChosenModulesadapter != null)
            vcChosenModulesadapter.notifyDataSetChanged();
    }

    @Override
    public void onSuiviSearchError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();

    }

    @Override
    public void didReceiveMCMItems(List<UIMCMItem> mcmModuleList) {
        chosenModulesDisplayed.addAll(mcmModuleList);
        if (vcChosenModulesadapter != null)
            vcChosenModulesadapter.notifyDataSetChanged();
    }

    @Override
    public void didReceiveMCMCartItems(List<UIMCMCartItem> mcmCartList) {
        chosenModulesDisplayed.addAll(mcmCartList);
        if (vcChosenModulesadapter != null)
            vcChosenModulesadapter.notifyDataSetChanged();
    }

    @Override
    public void didReceiveOrderItems(List<UIOrderItem> orderList) {
        chosenModulesDisplayed.addAll(orderList);
        if (vcChosenModulesadapter != null)
            vcChosenModulesadapter.notifyDataSetChanged();
    }

    @Override
    public void didReceiveAccountItems(List<UIAccountItem> loginList) {
        chosenModulesDisplayed.addAll(loginList);
        if (vcChosenModulesadapter != null)
            vcChosenModulesadapter.notifyDataSetChanged();
    }

    @Override
    public void didReceiveReexItems(List<UIReexItem> reexList) {
        chosenModulesDisplayed.addAll(reexList);
        if (vcChosenModulesadapter != null)
            vcChosenModulesadapter.notifyDataSetChanged();
    }

    @Override
    public void didReceiveLocatorItem(UILocalisationItem localisationItem) {
        chosenModulesDisplayed.add(localisationItem);
        if (vcChosenModulesadapter != null)
            vcChosenModulesadapter.notifyDataSetChanged();
    }

    @Override
    public void didReceiveOutLinkItems(List<UIOutLinkItem> outLinkList) {
        chosenModulesDisplayed.addAll(outLinkList);
        if (vcChosenModulesadapter != null)
            vcChosenModulesadapter.notifyDataSetChanged();
    }

    @Override
    public void onGenericModuleRow(UILPGenericItem genericItem) {
        chosenModulesDisplayed.add(genericItem);
        if (vcChosenModulesadapter != null)
            vcChosenModulesadapter.notifyDataSetChanged();
    }


    @Override
    public void openConnection(String moduleKey) {
        // Maps the module key to a request code. Any other key keeps -1, and because
        // startActivityForResult does not deliver a result for a negative code, onActivityResult
        // is not called for such a login.
        int requestCode = -1;
        switch (moduleKey) {
            case "order":
                requestCode = REQUEST_OPEN_LOGIN_FOR_ORDERS;
                break;
            case "last_order":
                requestCode = REQUEST_OPEN_LOGIN_FOR_LAST_ORDER;
                break;
            case "account":
                requestCode = REQUEST_OPEN_LOGIN_FOR_ACCOUNT;
                break;
        }
        Intent intent = new Intent(this, LoginInscriptionCcuv2Activity.class);
        String loginUrl = LPConfigProvider.get(this).getLoginUrl(this);
        intent.putExtra("URL_TO_LOAD", loginUrl);
        intent.putExtra("return_when_logged_in", true);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Same as the one-argument form, except that for last_order it also saves s so that
     * onActivityResult can pass it to openLastOrder.
     */
    @Override
    public void openConnection(String moduleKey, String s) {
        int requestCode = -1;
        switch (moduleKey) {
            case "order":
                requestCode = REQUEST_OPEN_LOGIN_FOR_ORDERS;
                break;
            case "last_order":
                requestCode = REQUEST_OPEN_LOGIN_FOR_LAST_ORDER;
                mOpenLastOrder = s;
                break;
            case "account":
                requestCode = REQUEST_OPEN_LOGIN_FOR_ACCOUNT;
                break;
        }
        Intent intent = new Intent(this, LoginInscriptionCcuv2Activity.class);
        String loginUrl = LPConfigProvider.get(this).getLoginUrl(this);
        intent.putExtra("URL_TO_LOAD", loginUrl);
        intent.putExtra("return_when_logged_in", true);
        startActivityForResult(intent, requestCode);

    }

    @Override
    public void onDoActionResult(Bundle data) {
        // The "action" entry must name an LPVoiceNavigator.Action constant, since valueOf throws
        // on null or on an unknown name. Only the UPDATE_CART branch keeps the activity on screen;
        // actions with no branch of their own go to navigateToModuleWithBundle.
        if (LPVoiceNavigator.Action.valueOf(data.getString("action")) == LPVoiceNavigator.Action.SCAN_CODE) {
            Intent intent = new Intent(getApplicationContext(), LPSuiviMainActivity.class);
            startActivity(intent);
        } else if (LPVoiceNavigator.Action.valueOf(data.getString("action")) == LPVoiceNavigator.Action.UPDATE_CART) {
            refreshCartViewItemsCount();

        } else if (LPVoiceNavigator.Action.valueOf(data.getString("action")) == LPVoiceNavigator.Action.OPEN_ORDERS) {
            openOrders();
        } else if (LPVoiceNavigator.Action.valueOf(data.getString("action")) == LPVoiceNavigator.Action.OPEN_ORDER_DETAILS) {
            // Needs an OrderHistory stored under "order" in the bundle.
            startActivity(OrderActivity.getIntentForDetails(VoiceRecognitionActivity.this, (OrderHistory) data.getSerializable("order")));
            finish();
        } else if (LPVoiceNavigator.Action.valueOf(data.getString("action")) == LPVoiceNavigator.Action.DELETE_CART) {
            Injection.provideNavigator(getSupportFragmentManager(), this).navigateToCartDetails();
            finish();
        } else
            LPVoiceNavigator.navigateToModuleWithBundle(VoiceRecognitionActivity.this, data, true);
    }

    @Override
    public void onResult(String text) {
        vcTitle.setText("Voici les résultats que j'ai trouvés");
        speechTextView.setText("Voici le résultat de votre recherche");
        finishListening();
        closeResult = true;
        // Puts the results adapter back, since the tutorial or example adapter may still be
        // attached.
        modulesRecylclerView.setAdapter(vcChosenModulesadapter);
        VCTrackerManager.getInstance(this).trackCVPageResultat();


    }

    @Override
    public void openMCMModule(MCMProductQuery mcmProductQuery, String productInput, boolean isProductSearch) {
        // The flag picks the catalogue (built from the query) or a product detail page (built from
        // the raw product input).
        if (isProductSearch) {
            LPVoiceNavigator.getIntentForCatalogue(VoiceRecognitionActivity.this, mcmProductQuery);
        } else {
            LPVoiceNavigator.getIntentForProductDetail(VoiceRecognitionActivity.this, productInput);
        }
    }

    @Override
    public void openMCMCartModule() {
        startActivity(CartActivity.getIntent(this));
        // Slide-up animation for the cart screen, and this activity is finished so that back does
        // not return here.
        overridePendingTransition(R.anim.mc_slide_buttom_to_top, R.anim.mc_no_anim);

        finish();
    }

    @Override
    public void openMyLogin() {
        GeneralUtils.gotoActivityWithAnim(this, new Intent(this, IdBarcodeActivity.class));
        finish();
    }

    @Override
    public void openReex() {
        Intent intentReex = new Intent(this, RXMainActivity.class);
        // Fixed type id passed to the REEX screen as a string extra.
        intentReex.putExtra("arg_reex_type_id", "53");
        startActivity(intentReex);
        finish();

    }

    @Override
    public void openSite(String url) {
        // Shows a dialog explaining that the service is not in the app. The positive button opens
        // the URL in an external view and finishes; the negative button does nothing, so the
        // activity stays open.
        final String link = url;
        GeneralUtils.showAlertDialog(VoiceRecognitionActivity.this, "Ce service n'est pas encore présent dans notre application.", "Merci d'accéder à notre site laposte.fr", "Accéder", "Annuler", true, true, new AlertDialogFragment.AlertDialogListener() {
            @Override
            public void onPositiveButton() {
                openUrl(link);
            }

            @Override
            public void onNegativeButton() {

            }
        });
    }

    @Override
    public void onGenericModuleAction(LPModule module) {
        // Builds a deep link from the custom scheme prefix and the module name, for example a
        // module named "foo" gives the prefix followed by "foo". This activity is not finished.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("laposte://" + module.getName()));
        startActivity(intent);
    }

    private void openUrl(String url) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
        finish();
    }

    @Override
    public void OnVoiceChoiceModuleClicked(UILPModule module) {
        // For the six listed actions the activity stays open; for any other action it is finished
        // first. finish() does not return early, so navigateToModule still runs with this activity
        // as context.
        if (!LPVoiceNavigator.Action.SCAN_CODE.name().equals(module.getAction()) &&
                !LPVoiceNavigator.Action.MY_LOGIN.name().equals(module.getAction()) &&
                !LPVoiceNavigator.Action.MANAGE_ORDER.name().equals(module.getAction()) &&
                !LPVoiceNavigator.Action.OUTLINK.name().equals(module.getAction()) &&
                !LPVoiceNavigator.Action.LOCALIZE_POSTCODE_noGPS.name().equals(module.getAction()) &&
                !LPVoiceNavigator.Action.OPEN_CART.name().equals(module.getAction())) {
            finish();
        }
        LPVoiceNavigator.navigateToModule(VoiceRecognitionActivity.this, module, true);
    }

    @Override
    public void finishListening() {
        // Shows the disabled mic icon, then stops the voice manager and the text-to-speech engine
        // when they exist. This is called on close, on destroy, on errors and before every result
        // path.
        micButton.setImageResource(R.drawable.ic_mic_dis);
        if (mVoiceCmdManager != null) {
            mVoiceCmdManager.finish();
        }
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }

    }

    @Override
    public void onRmsChanged(float rmsdB) {
        // The bubble radius is max(1, |rmsdB / 2|) times 24dp in pixels. For example, rmsdB 6
        // gives 3 × 24dp, while rmsdB 0 or -2 both give the minimum of 1 × 24dp. The animation is
        // posted to the view's queue so that it runs on the UI thread.
        float size = ScreenUtils.dp2px(this, 24);
        float target = Math.max(1f, Math.abs(rmsdB / 2));
        float radius = target * size;

        Log.d("Radius", "" + radius);
        mVoiceView.post(() -> mVoiceView.animateRadius(radius));
    }

    @Override
    public void onSpeechListenerError(String errMsg) {
        finishListening();
        Toast.makeText(this, errMsg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onVoiceCommandResult(List<String> recognition) {
        // Only the first hypothesis is used, so the list must hold at least one entry.
        String textTospeech = recognition.get(0);
        spokenText.setText("\"" + textTospeech + "\"");
        finishListening();

        // Passes this activity both as context and as callback, together with a tracking page
        // label for the results popup.
        mModulesEngine.processResultWords(this, this, textTospeech, "::commande_vocale::popin_resultat", true);
    }

    @Override
    public void onVoiceCommandEmptyResult() {
        Toast.makeText(this, "empty result", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onVoiceCommandError() {
        Toast.makeText(this, "error result", Toast.LENGTH_LONG).show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The scanner result is parsed first but checked last, after the three login codes. A
        // login branch resumes its action only if the user is now logged in.
        final IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (requestCode == REQUEST_OPEN_LOGIN_FOR_ORDERS) {
            UserSetting userSetting = UserSetting.getInstance();
            if (userSetting.isLoginInApp())
                openOrders();
        } else if (requestCode == REQUEST_OPEN_LOGIN_FOR_LAST_ORDER) {
            UserSetting userSetting = UserSetting.getInstance();
            if (userSetting.isLoginInApp()) {
                if (!mOpenLastOrder.isEmpty())
                    openLastOrder(mOpenLastOrder);
                else
                    openLastOrder("Consulter ma dernière commande");
            }

        } else if (requestCode == REQUEST_OPEN_LOGIN_FOR_ACCOUNT) {
            UserSetting userSetting = UserSetting.getInstance();
            if (userSetting.isLoginInApp()) {
                openMyLogin();
            }

        } else if (result != null && result.getContents() != null) {
            //CustomScanner result
            handleCustomScannerActivityResult(result);
        }
        // Runs for every request code and result, including a cancelled login, so the voice screen
        // always closes on return.
        finish();


    }

    private void openLastOrder(String directiveName) {
        // Hands the directive text to the order manager singleton, which carries on the last-order
        // flow.
        VCmdOrderManager.getInstance().startTreatment(true, directiveName);
    }

    private void openOrders() {
        // Opens the order list and finishes, so back skips the voice screen.
        startActivity(OrderActivity.getIntent(this));
        finish();
    }

    private void handleCustomScannerActivityResult(IntentResult result) {
        Intent intent = new Intent(getApplicationContext(), LPSuiviMainActivity.class);
        startActivity(intent);
    }

    @Override
    public void onBtnPressed(boolean clickonMic) {

        // Resets the screen for a new listening session: icon, title, texts, the cleared result
        // list and the results adapter. It also clears the static navigatedToSuiviDetailsOnce flag
        // before restarting the voice manager.
        micButton.setImageResource(R.drawable.ic_mic);
        // clickonMic chooses between the mic-off event of the listening screen and the mic-on
        // event of the results screen.
        if (clickonMic) {
            VCTrackerManager.getInstance(this).clickCommandeVocalePopinAccueilRechercheBoutonCommandeVocaleOff();
        } else {
            VCTrackerManager.getInstance(this).clickCommandeVocalePopinResultatBoutonCommandeVocaleOn();
        }
        vcTitle.setText("Allez-y, \nje vous écoute...");

        closeResult = false;
        spokenText.setText("");
        speechTextView.setText("");
        chosenModulesDisplayed.clear();
        vcChosenModulesadapter.notifyDataSetChanged();
        modulesRecylclerView.setAdapter(vcChosenModulesadapter);
        LPSuiviHistoriqueActivity.navigatedToSuiviDetailsOnce = false;

        Log.d("onMicClicked", "Mic Clicked");
        mVoiceCmdManager.start(this);
        // The voice view stays unclickable while a session runs.
        mVoiceView.setClickable(false);
    }

    private List<LPModule> loadLPlanguageModel() {
        String model = lpFireBaseRemoteConfigManager.getCvConfig();
        JsonParser parser = new JsonParser();
        Type type = new TypeToken<List<LPModule>>() {
        }.getType();
        // A null or empty config gives an empty list; otherwise the string must parse as a JSON
        // array of modules.
        if (!TextUtils.isEmpty(model))
            return new Gson().fromJson(parser.parse(model).getAsJsonArray(), type);

        return new ArrayList<>();

    }

    @Override
    public void onTutoModuleClicked(int position, LPTutoModule tutoModel) {
        String[] examples = tutoModel.getExamples();
        // Does nothing for a module with no examples. Only positions 0 to 2 send a tracking event,
        // and any other position still shows its examples.
        if (examples.length > 0) {
            switch (position) {
                case 0:
                    VCTrackerManager.getInstance(this).clickClavierAccueilRechercheExemple1();
                    break;
                case 1:
                    VCTrackerManager.getInstance(this).clickClavierAccueilRechercheExemple2();
                    break;
                case 2:
                    VCTrackerManager.getInstance(this).clickClavierAccueilRechercheExemple3();
                    break;
            }
            // Replaces the tutorial adapter with the example list and uses the module's title as
            // the heading.
            VCExamplesAdapter staticModulesadapter = new VCExamplesAdapter(examples);
            modulesRecylclerView.setAdapter(staticModulesadapter);
            vcTitle.setText(tutoModel.getTitle());
        }
    }

    @Override
    public String getTitleBarTitle() {
        // An empty title bar title.
        return "";
    }


}
