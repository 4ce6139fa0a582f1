/*
 * A base screen for choosing a backend environment and applying its settings before the app is
 * launched; subclasses supply shortcut handling, the target package and the start activity. On
 * create it clears the config preferences and wires the views. It then builds the environment
 * spinner, the list and its adapter, and finally selects preproduction, whose selection callback
 * loads that environment into the adapter. Saving gathers key/value pairs from the shared
 * ConfigDataProvider view model plus hosts that depend on the environment, stores the chosen
 * environment index, and streams the pairs through the LPConfigImpl filter and subscriber on the
 * main thread while a progress dialog is shown.
 */
package fr.mivaro.lapostemobile.config.ui.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.mivaro.lapostemobile.config.LPConfigProvider;
import fr.mivaro.lapostemobile.config.R;
import fr.mivaro.lapostemobile.config.impl.ConfigDataProvider;
import fr.mivaro.lapostemobile.config.impl.LPConfigImpl;
import fr.mivaro.lapostemobile.config.preferences.ConfigPreferenceHelper;
import fr.mivaro.lapostemobile.config.ui.adapters.LPConfigRecyclerViewAdapter;
import fr.mivaro.lapostemobile.config.utilities.LPConfigHelper;
import fr.mivaro.lapostemobile.config.utilities.RxUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public abstract class LPConfigSettingsActivity extends FragmentActivity {

	/**
	 * These are positions in R.array.config_env, and spinner positions are compared against them,
	 * so the array must stay in the order development, preproduction, production.
	 */
	private static final int DEVELOPMENT_INDEX = 0;
    private static final int PREPRODUCTION_INDEX = 1;
    private static final int PRODUCTION_INDEX = 2;

    public static final String COMING_FROM_SHORTCUT = "COMING_FROM_SHORTCUT";
    Intent receivedIntent = null;
    private LPConfigImpl lpConfig;
    /**
     * Index of the environment shown in the list. It is written in the spinner callback, then read
     * by generateValues and saved as currentSelectedEnv when the user saves.
     */
    private int selectedEnv;
    private ConfigDataProvider mConfigDataProvider;

    public Intent getReceivedIntent(){return receivedIntent;}

    // UI Áccessor
    public RecyclerView mRecyclerViewConfig;
    private LPConfigRecyclerViewAdapter mConfigAdapter;
    public Spinner mSelectConfigEnvSpinner;
    public Button saveConfigBtn;
    public CheckBox suiviMockActivation;
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.debug_screen_settings);
        //initiate config
        ConfigPreferenceHelper.getInstance(this).reset();
        // initiate Ui Mapping
        suiviMockActivation = findViewById(R.id.suiviMockActivation);
        mRecyclerViewConfig = findViewById(R.id.configList);
        mSelectConfigEnvSpinner = findViewById(R.id.select_config_env);
        saveConfigBtn = findViewById(R.id.saveConfigBtn);
        // The button disables itself to block repeated saves while the config is applied; onResume
        // turns it back on.
        saveConfigBtn.setOnClickListener(v-> {
            saveConfigBtn.setEnabled(false);
            showLoader();
            loadAppWithSelectedConfig();
        });

        receivedIntent = getIntent();
        this.handleMockState();
        // Initialisation par defaut le selectedEnv
        this.selectedEnv = DEVELOPMENT_INDEX;

        // lpConfig must exist before initRecyclerViewAdapter runs, because the adapter is built
        // from it.
        lpConfig = new LPConfigImpl(this, getApplicationContext().getPackageName());

        // get Instance config data provider
        mConfigDataProvider = ConfigDataProvider.getInstance();

        //Adapter Part
        initEnvSelector();
        // Order matters: the spinner listener calls mConfigAdapter.loadConfig, so the adapter must
        // be created before loadInitialConfig sets a selection.
        initRecyclerView();
        initRecyclerViewAdapter();
        loadInitialConfig();
    }

    private void handleMockState()
    {
        // The checkbox shows and writes the static LPConfigHelper.isSuiviMockEnabled flag
        // directly; nothing is saved to preferences here.
        suiviMockActivation.setChecked(LPConfigHelper.isSuiviMockEnabled);
        suiviMockActivation.setOnCheckedChangeListener((buttonView, isChecked) -> LPConfigHelper.isSuiviMockEnabled = isChecked);
    }
    
    @Override
    public void onResume() {
        super.onResume();

        // Android calls onNewIntent before onResume, so shortcut handling sees the latest intent
        // through getReceivedIntent.
        doShortcutManagement();
        saveConfigBtn.setEnabled(true);

    }

    private void initEnvSelector() {
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(Objects.requireNonNull(this),
                R.array.config_env, R.layout.laposte_screen_config_platform_env);
        adapter.setDropDownViewResource(R.layout.laposte_screen_config_platform_env);
        mSelectConfigEnvSpinner.setAdapter(adapter);
        mSelectConfigEnvSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                // When LPConfigProvider reports that the position differs from the stored
                // environment, the new position is stored and the AuthStatePreference file is
                // cleared, so auth state saved under the previous environment is dropped.
                if(LPConfigProvider.get().isSelectedEnvironmentChanged(position))
                {
                    Log.d("ConfigFragment","environnement changed True" );
                    LPConfigProvider.get().setSelectedEnvironment(position);
                    SharedPreferences preferences = getSharedPreferences("AuthStatePreference", MODE_PRIVATE);
                    preferences.edit().clear().apply();
                    Log.d("ConfigFragment", "clear AuthStatePreference");
                }

                // selectedEnv changes only for the three known positions; any other position keeps
                // the previous value and list.
                switch (position) {
                    case DEVELOPMENT_INDEX:
                        selectedEnv = DEVELOPMENT_INDEX;
                        loadDevConf();
                        break;
                    case PREPRODUCTION_INDEX:
                        selectedEnv = PREPRODUCTION_INDEX;
                        loadProdDevIdConf();
                        break;
                    case PRODUCTION_INDEX:
                        selectedEnv = PRODUCTION_INDEX;
                        loadProdConf();
                        break;
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Position 1 differs from the spinner's initial 0, so setting it fires onItemSelected, which
     * sets selectedEnv to 1 and loads the preproduction list, even though onCreate first set
     * selectedEnv to development.
     */
    private void loadInitialConfig() {
        mSelectConfigEnvSpinner.setSelection(PREPRODUCTION_INDEX);
    }

    private void initRecyclerViewAdapter() {
        mConfigAdapter = new LPConfigRecyclerViewAdapter(lpConfig);
        mRecyclerViewConfig.setAdapter(mConfigAdapter);
    }

    private void initRecyclerView(){
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerViewConfig.setLayoutManager(layoutManager);
    }

    void loadProdConf(){
        // Views are removed from the layout before the adapter loads the new environment, so rows
        // of the old environment are not left on screen.
        mRecyclerViewConfig.removeAllViewsInLayout();
        mConfigAdapter.loadConfig(PRODUCTION_INDEX);
    }

    void loadProdDevIdConf(){
        mRecyclerViewConfig.removeAllViewsInLayout();
        mConfigAdapter.loadConfig(PREPRODUCTION_INDEX);
    }

    void loadDevConf(){
        mRecyclerViewConfig.removeAllViewsInLayout();
        mConfigAdapter.loadConfig(DEVELOPMENT_INDEX);
    }

    /**
     * Both the pairs and the saved currentSelectedEnv use selectedEnv as it stands at click time.
     * Emission and observation both run on the main thread. The loader is hidden on either error
     * or completion, while the save button stays disabled until the next onResume.
     */
    public void loadAppWithSelectedConfig(){
        //Get value paired
        List<Pair<String, String>> pairs = generateValues();

        //store current selected environnement
        this.lpConfig.saveValueVars(this,new Pair<>("currentSelectedEnv",String.valueOf(selectedEnv)));
        //Apply change
        Observable.fromIterable(pairs)
                .filter(lpConfig.getConfigFilter())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> hideLoader())
                .doOnComplete(this::hideLoader)
                .subscribe(lpConfig.getConfigSubscriber(this,getAppPackage(),getStartActivity()));


    }


    /**
     * Twelve pairs come from the view model, each keyed by a string resource; null values are
     * added as they are.
     */
    private List<Pair<String, String>> generateValues()
    {
        List<Pair<String, String>> pairs = new ArrayList<>();
        pairs.add(new Pair<>(getString(R.string.config_ccu_service_host), mConfigDataProvider.getViewModel().getCcuHost()));
        pairs.add(new Pair<>(getString(R.string.config_legacy_url_pref), mConfigDataProvider.getViewModel().getUrlLegacy()));
        pairs.add(new Pair<>(getString(R.string.config_bff_colis_url_pref), mConfigDataProvider.getViewModel().getUrlBffColis()));
        pairs.add(new Pair<>(getString(R.string.config_bff_boutique_url_pref), mConfigDataProvider.getViewModel().getUrlBffBoutique()));
                pairs.add(new Pair<>(getString(R.string.config_attag_site_id), mConfigDataProvider.getViewModel().getAttagSiteId()));
        pairs.add(new Pair<>(getString(R.string.config_acc_private_key), mConfigDataProvider.getViewModel().getAccengagePrivateKey()));
        pairs.add(new Pair<>(getString(R.string.config_acc_partner_id), mConfigDataProvider.getViewModel().getAccengagePartnerId()));
        pairs.add(new Pair<>(getString(R.string.config_ccmu_url), mConfigDataProvider.getViewModel().getCcmuHost()));
        pairs.add(new Pair<>(getString(R.string.config_mascadia_url), mConfigDataProvider.getViewModel().getMascadiaUrl()));
        pairs.add(new Pair<>(getString(R.string.config_mcv3_url), mConfigDataProvider.getViewModel().getBaseUrlMcv3()));
        pairs.add(new Pair<>(getString(R.string.config_mcv3_client_id), mConfigDataProvider.getViewModel().getMcv3ClientId()));
        pairs.add(new Pair<>(getString(R.string.config_okapi_key), mConfigDataProvider.getViewModel().getOkApiKey()));

            // Three host pairs depend on the environment. Development (0) gets the staging hosts,
            // while preproduction (1) and production (2) share one set, so selectedEnv values of 1
            // and 2 produce identical extra pairs.
            switch (selectedEnv) {
                case DEVELOPMENT_INDEX: // IDC DEV
                    pairs.add(new Pair<>(getString(R.string.config_ccuv2_ccmu_service_host), "https://integration.account.mailer.example"));
                    pairs.add(new Pair<>(getString(R.string.config_ccu_base_service_host), "https://staging.mailer.example"));
                    pairs.add(new Pair<>(getString(R.string.config_suivi_base_service_host), "https://staging.mailer.example"));
                    break;

                case PREPRODUCTION_INDEX:
                case PRODUCTION_INDEX:
                    pairs.add(new Pair<>(getString(R.string.config_ccuv2_ccmu_service_host), "https://account.mailer.example"));
                    pairs.add(new Pair<>(getString(R.string.config_ccu_base_service_host), "https://www.mailer.example"));
                    pairs.add(new Pair<>(getString(R.string.config_suivi_base_service_host), "https://www.mailer.example"));
                    break;
            }
        return pairs;
    }

    private String getPayPalId(int resID) {
        return this.getString(resID);
    }

    /**
     * Each save creates a new dialog; hideLoader dismisses only the most recent one.
     */
    private void showLoader() {
        dialog = new ProgressDialog(this);
        dialog.show();
    }

    private void hideLoader() {
        if (dialog != null)
            dialog.dismiss();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.receivedIntent = intent;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The same cleanup also runs in onStop, so it happens even when the activity is stopped
        // but not destroyed.
        RxUtils.getInstance().clearSubscription();
    }

    @Override
    protected void onStop() {
        super.onStop();
        RxUtils.getInstance().clearSubscription();
    }


    /**
     * Called on every onResume with no arguments; implementations read the current intent through
     * getReceivedIntent.
     */
    public abstract void doShortcutManagement();

    public abstract void sendToSplashForwardShortcut(String shortcutAction);

    /**
     * getAppPackage and getStartActivity are passed to lpConfig.getConfigSubscriber when the
     * selected config is applied.
     */
    public abstract String getAppPackage();

    public abstract String getStartActivity();
}
