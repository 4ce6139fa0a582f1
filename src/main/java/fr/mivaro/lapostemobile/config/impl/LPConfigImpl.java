/*
 * Reads the raw resource named plateformes from the given package, parses it as JSON and wraps it
 * in an LPConfigParser during construction, then returns LPConfigData for a chosen environment. It
 * also stores key/value pairs through ConfigPreferenceHelper and builds an RxJava filter and
 * observer for a settings screen. Pairs with a non-empty value pass the filter, each one is saved
 * as it arrives, and on completion the target activity starts. shouldEndSession compares the
 * stored environment choice with the current one and then overwrites it.
 */
package fr.mivaro.lapostemobile.config.impl;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import fr.mivaro.lapostemobile.config.base.ILPConfigParser;
import fr.mivaro.lapostemobile.config.base.LPAbstractBaseConfig;
import fr.mivaro.lapostemobile.config.preferences.ConfigPreferenceHelper;
import fr.mivaro.lapostemobile.config.ui.activities.LPConfigSettingsActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * <p>C'est la  classe qui médiatise la class abstraites LPAbstractBaseConfig avec ConfigSettingsActivity </p>
 *
 */

public class LPConfigImpl extends LPAbstractBaseConfig<LPConfigParser> {

    private static final String TAG = "LPConfig";

    public LPConfigImpl(Context context, String pckgName) {
        super(context, pckgName);
    }

    @Override
    protected LPConfigParser getConfigParser(Context ctx) {
        // Runs from the superclass constructor, which sets packageName first so it is usable here;
        // if the resource is not found the id is 0 and openRawResource throws
        // Resources.NotFoundException.
        int resourceFile = this.getResourceByName(ctx, packageName);
        InputStream inputStream = ctx.getResources().openRawResource(resourceFile);
        InputStreamReader inputreader = new InputStreamReader(inputStream);
        try {
            // The file's top level must be a JSON object or getAsJsonObject throws; the finally
            // block closes the reader whether parsing succeeds or fails, and a close failure is
            // only logged.
            JsonObject obj = JsonParser.parseReader(inputreader).getAsJsonObject();
            return new LPConfigParser(obj);
        } finally {
            try {
                inputreader.close();
            } catch (IOException e) {
                Log.d(TAG, "", e);
            }
        }
    }

    @Override
    protected int getResourceByName(Context context, String pckgName) {
        return context.getResources().getIdentifier("plateformes", "raw", pckgName);
    }

    @Override
    public LPConfigData getConfig(int CONFIG_ENV) {

        // Code 0 gives development partners and platforms, 1 gives development partners with
        // production platforms, and 2 gives production for both; any other value returns null,
        // which callers must handle.
        switch (CONFIG_ENV) {
            case ILPConfigParser.CONFIG_ENV_DEV:

                return parser.loadDevelopmentConfig();
            case ILPConfigParser.CONFIG_ENV_PROD_DEV_ID:

                return parser.loadProductionWithDevId();
            case ILPConfigParser.CONFIG_ENV_PROD:

                return parser.loadProductionConfig();
            default:
                return null;
        }
    }

    public void saveValue(Activity activity, Pair<String, String> str) {
        ConfigPreferenceHelper.getInstance(activity).save(str.first, str.second);
        Log.i("saveValue | SELECTED CONFIG", "result: " + str);
    }

    /**
     * Goes through saveVars rather than save; getValueVars reads back through getVars, and
     * shouldEndSession relies on that pair of calls.
     */
    public void saveValueVars(Activity activity, Pair<String, String> str) {
        ConfigPreferenceHelper.getInstance(activity).saveVars(str.first, str.second);
        Log.i("saveValueVars", "result: " + str);
    }

    public String getValueVars(Activity activity, String key) {
        return ConfigPreferenceHelper.getInstance(activity).getVars(activity, key);
    }

    public Observer<? super Pair<String, String>> getConfigSubscriber(Activity activity, String targetPkg, String targetClz) {
        return new Observer<Pair<String, String>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Pair<String, String> stringStringPair) {
                saveValue(activity, stringStringPair);
            }

            @Override
            public void onError(Throwable e) {
                Log.d(TAG, "", e);
            }

            @Override
            public void onComplete() {
                // Runs only on completion, so the target starts once after every pair has been
                // saved, and never after onError. The cast requires the activity to be an
                // LPConfigSettingsActivity, otherwise it throws ClassCastException.
                final Intent mIntent = new Intent().setComponent(new ComponentName(targetPkg, targetClz));
                // forward the extras received by the settings screen to the started activity
                Intent origin = ((LPConfigSettingsActivity) activity).getReceivedIntent();
                if (origin != null) {
                    mIntent.putExtras(origin);
                }
                activity.startActivity(mIntent);
            }
        };
    }

    public Predicate<? super Pair<String, String>> getConfigFilter() {
        return pair -> {
            // A pair whose value is null or of length zero is dropped before onNext, so it is
            // never saved; a pair with any non-empty value passes.
            boolean notEmpty = !TextUtils.isEmpty(pair.second);
            return notEmpty;
        };
    }

    public boolean shouldEndSession(Activity activity) {
        String selectedEnv = getValueVars(activity, "currentSelectedEnv");
        String defaultEnv = getValueVars(activity, "selectedConfig");
        // defaultEnv must be non-null or this throws; the comparison happens before the overwrite,
        // so once selectedConfig holds the current choice a repeat call with no change returns
        // false.
        boolean selectedEnvIsChanged = !defaultEnv.equals(selectedEnv);
        saveValueVars(activity, new Pair<>("selectedConfig", selectedEnv));
        return selectedEnvIsChanged;
    }

}
