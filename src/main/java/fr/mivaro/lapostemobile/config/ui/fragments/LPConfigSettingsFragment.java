/*
 * Debug screen where the user picks one of three environments in a spinner, sees that
 * environment's platforms and partners in a list, and then starts the app with a config built for
 * it. onViewCreated creates the config object, the spinner, the list and its adapter in that
 * order, then sets the first spinner selection. The selection callback records selectedEnv and
 * reloads the list. Saving shows a progress dialog and streams name/value pairs from
 * generateValues through the config's filter into its subscriber. When the activity was opened
 * with a known shortcut action, onResume tags the intent with that shortcut and starts the same
 * launch on its own after the first layout.
 */
package fr.mivaro.lapostemobile.config.ui.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.mivaro.lapostemobile.config.LPConfigProvider;
import fr.mivaro.lapostemobile.config.R;
import fr.mivaro.lapostemobile.config.impl.ConfigDataProvider;
import fr.mivaro.lapostemobile.config.impl.LPConfigImpl;
import fr.mivaro.lapostemobile.config.shortcuts.ShortcutAction;
import fr.mivaro.lapostemobile.config.ui.adapters.LPConfigRecyclerViewAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragemnt of config settings
 */
public class LPConfigSettingsFragment extends Fragment {

    RecyclerView mRecyclerViewConfig;
    Spinner mSelectConfigEnvSpinner;
    Button saveConfigBtn;

    /**
     * Launch target handed to the config subscriber: the app package and its splash activity class
     * name.
     */
    public static final String APP_PKG = "fr.mivaro.lapostemobile";
    public static final String APP_MAIN_ACTIVITY = APP_PKG + ".gui.SplashActivity";
    /**
     * Intent extra key under which sendToSplashForwardShortcut stores the ShortcutAction.
     */
    public static final String COMING_FROM_SHORTCUT = "COMING_FROM_SHORTCUT";

    private ConfigDataProvider mConfigDataProvider;
    private LPConfigRecyclerViewAdapter mConfigAdapter;
    private ProgressDialog dialog;
    private LPConfigImpl lpConfig;

    /**
     * Spinner index of the chosen environment. generateValues reads it to choose the
     * environment-specific hosts.
     */
    private int selectedEnv;

    /**
     * These values are spinner positions from R.array.config_env. They are also passed to
     * LPConfigRecyclerViewAdapter.loadConfig as config indices.
     */
    private static final int DEVELOPMENT_INDEX = 0;
    private static final int PREPRODUCTION_INDEX = 1;
    private static final int PRODUCTION_INDEX = 2;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.debug_screen_settings_frag, container, false);
        mRecyclerViewConfig = view.findViewById(R.id.configList);
        mSelectConfigEnvSpinner = view.findViewById(R.id.select_config_env);

        saveConfigBtn = view.findViewById(R.id.saveConfigBtn);
        // The loader is shown before the launch starts. The stream in loadAppWithSelectedConfig
        // hides it on completion or on error.
        saveConfigBtn.setOnClickListener(v -> {
            showLoader();
            loadAppWithSelectedConfig();
        });

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Default value, overwritten by the spinner's selection callback.
        selectedEnv = DEVELOPMENT_INDEX;
        // lpConfig must exist before initRecyclerViewAdapter hands it to the adapter. The adapter
        // must exist before loadInitialConfig, because the selection callback calls loadConfig on
        // it.
        this.lpConfig = new LPConfigImpl(getActivity(), getActivity().getApplicationContext().getPackageName());
        mConfigDataProvider = ConfigDataProvider.getInstance();
        initEnvSelector();
        initRecyclerView();
        initRecyclerViewAdapter();
        loadInitialConfig();
    }

    @Override
    public void onResume() {
        super.onResume();

        // This check runs on every resume and reads the hosting activity's intent.
        String action = requireActivity().getIntent().getAction();

        if (ShortcutAction.actionExists(action)) {
            sendToSplashForwardShortcut(action);
        }

    }

    private void sendToSplashForwardShortcut(@NonNull String action) {

        Intent intent = requireActivity().getIntent();

        // Puts the matching ShortcutAction constant on the activity's own intent under
        // COMING_FROM_SHORTCUT. An action outside these four cases adds no extra.
        switch (ShortcutAction.getByActionText(action)) {
            case SEARCH_PRODUCT:
                intent.putExtra(COMING_FROM_SHORTCUT, ShortcutAction.SEARCH_PRODUCT);
                break;
            case FIND_OFFICE:
                intent.putExtra(COMING_FROM_SHORTCUT, ShortcutAction.FIND_OFFICE);
                break;
            case ORDERS:
                intent.putExtra(COMING_FROM_SHORTCUT, ShortcutAction.ORDERS);
                break;
            case CART:
                intent.putExtra(COMING_FROM_SHORTCUT, ShortcutAction.CART);
                break;
        }


        // Waits for the first layout, plus 500 ms, before launching, so the initial spinner
        // selection and list are applied first. The listener removes itself, so this runs once,
        // and nothing is launched if the screen was left (the fragment detached) in the meantime.
        mRecyclerViewConfig.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        mRecyclerViewConfig
                                .getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);

                        // The Handler is tied to the looper of the thread running onGlobalLayout,
                        // which is the main thread.
                        new Handler().postDelayed(() -> {
                            if (isAdded()) {
                                loadAppWithSelectedConfig();
                            }
                        }, 500);
                    }
                });


    }


    private void initEnvSelector() {

        ArrayAdapter<CharSequence> spinnerAdapter = ArrayAdapter.createFromResource(requireContext(), R.array.config_env, R.layout.laposte_screen_config_platform_env);

        spinnerAdapter.setDropDownViewResource(R.layout.laposte_screen_config_platform_env);
        mSelectConfigEnvSpinner.setAdapter(spinnerAdapter);
        mSelectConfigEnvSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // When the position differs from the stored environment, the new one is saved and
                // the AuthStatePreference preferences are cleared. The clearing is applied
                // asynchronously with apply.
                if (LPConfigProvider.get().isSelectedEnvironmentChanged(position)) {
                    Log.d("ConfigFragment", "environnement changed True");
                    LPConfigProvider.get().setSelectedEnvironment(position);
                    requireContext().getSharedPreferences("AuthStatePreference", Context.MODE_PRIVATE).edit().clear().apply();
                }

                // selectedEnv is set before the list is reloaded, so a later save uses the hosts
                // of the environment on screen. A position outside 0 to 2 changes neither.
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



    private void loadInitialConfig() {
        // Position 1 is PREPRODUCTION_INDEX. The spinner then calls onItemSelected, which sets
        // selectedEnv to 1 and loads config 1 into the list, replacing the development default set
        // in onViewCreated.
        mSelectConfigEnvSpinner.setSelection(1);
    }

    private void initRecyclerViewAdapter() {
        mConfigAdapter = new LPConfigRecyclerViewAdapter(this.lpConfig);
        mRecyclerViewConfig.setAdapter(mConfigAdapter);
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerViewConfig.setLayoutManager(linearLayoutManager);
    }

    void loadProdConf() {

        // The current child views are dropped before the adapter swaps in the new data and
        // notifies.
        mRecyclerViewConfig.removeAllViewsInLayout();
        mConfigAdapter.loadConfig(PRODUCTION_INDEX);
    }

    void loadProdDevIdConf() {
        // Same steps as loadProdConf, but for config index 1.
        mRecyclerViewConfig.removeAllViewsInLayout();
        mConfigAdapter.loadConfig(PREPRODUCTION_INDEX);
    }

    void loadDevConf() {
        mRecyclerViewConfig.removeAllViewsInLayout();
        // Same steps as loadProdConf, but for config index 0.
        mConfigAdapter.loadConfig(DEVELOPMENT_INDEX);
    }

    private void loadAppWithSelectedConfig() {

        // lpConfig's filter drops pairs before they reach its subscriber. Both schedulers are the
        // main thread, so the whole stream runs there. hideLoader runs on completion or on error.
        Observable.fromIterable(generateValues())
                .filter(this.lpConfig.getConfigFilter())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> hideLoader())
                .doOnComplete(this::hideLoader)
                .subscribe(this.lpConfig.getConfigSubscriber(getActivity(), APP_PKG, APP_MAIN_ACTIVITY));

    }

    private List<Pair<String, String>> generateValues() {

        // Eleven shared pairs come from the view model, then three hosts that depend on
        // selectedEnv. For example, selectedEnv 0, 1 or 2 gives 14 pairs, and any other value
        // gives 11.
        List<Pair<String, String>> values = new ArrayList<>();

        // The first element of a pair is the name of the parameter.

        values.add(new Pair<>(getString(R.string.config_ccu_service_host),
                mConfigDataProvider.getViewModel().getCcuHost()));

        values.add(new Pair<>(getString(R.string.config_url_legacy),
                mConfigDataProvider.getViewModel().getUrlLegacy()));

        values.add(new Pair<>(getString(R.string.config_attag_site_id),
                mConfigDataProvider.getViewModel().getAttagSiteId()));

        values.add(new Pair<>(getString(R.string.config_acc_private_key),
                mConfigDataProvider.getViewModel().getAccengagePrivateKey()));

        values.add(new Pair<>(getString(R.string.config_acc_partner_id),
                mConfigDataProvider.getViewModel().getAccengagePartnerId()));

        values.add(new Pair<>(getString(R.string.config_ccmu_url),
                mConfigDataProvider.getViewModel().getCcmuHost()));

        values.add(new Pair<>(getString(R.string.config_mascadia_url),
                mConfigDataProvider.getViewModel().getMascadiaUrl()));

        values.add(new Pair<>(getString(R.string.config_url_colissimo),
                mConfigDataProvider.getViewModel().getUrlBffColis()));

        values.add(new Pair<>(getString(R.string.config_mcv3_url),
                mConfigDataProvider.getViewModel().getBaseUrlMcv3()));

        values.add(new Pair<>(getString(R.string.config_mcv3_client_id),
                mConfigDataProvider.getViewModel().getMcv3ClientId()));


        values.add(new Pair<>(getString(R.string.config_okapi_key),
                mConfigDataProvider.getViewModel().getOkApiKey()));


        // The preproduction and production cases add the same three values. Only development
        // differs.
        switch (selectedEnv) {
            case DEVELOPMENT_INDEX:
                values.add(new Pair<>(getString(R.string.config_ccuv2_ccmu_service_host),
                        "https://integration.accounts.example"));

                values.add(new Pair<>(getString(R.string.config_ccu_base_service_host),
                        "https://staging.mailservice.example"));

                values.add(new Pair<>(getString(R.string.config_suivi_base_service_host),
                        "https://staging.mailservice.example"));

                break;
            case PREPRODUCTION_INDEX:
                values.add(new Pair<>(getString(R.string.config_ccuv2_ccmu_service_host),
                        "https://accounts.example"));

                values.add(new Pair<>(getString(R.string.config_ccu_base_service_host),
                        "https://www.mailservice.example"));

                values.add(new Pair<>(getString(R.string.config_suivi_base_service_host),
                        "https://www.mailservice.example"));
                break;

            case PRODUCTION_INDEX:
                values.add(new Pair<>(getString(R.string.config_ccuv2_ccmu_service_host),
                        "https://accounts.example"));

                values.add(new Pair<>(getString(R.string.config_ccu_base_service_host),
                        "https://www.mailservice.example"));

                values.add(new Pair<>(getString(R.string.config_suivi_base_service_host),
                        "https://www.mailservice.example"));
                break;
        }

        return values;
    }

    private String getPayPalId(@StringRes int stringRes) {
        return getString(stringRes);
    }

    private void showLoader() {
        // Each call replaces the field, so hideLoader dismisses only the most recent dialog.
        dialog = new ProgressDialog(getActivity());
        dialog.show();
    }

    private void hideLoader() {
        // The field is null until showLoader has run at least once.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
