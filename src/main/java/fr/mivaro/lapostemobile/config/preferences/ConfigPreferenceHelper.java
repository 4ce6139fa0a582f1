/*
 * Gives process-wide access to two private SharedPreferences files named by string resources, one
 * for config entries and one for extra variables. The context of the first getInstance call opens
 * both files, and contexts passed in later calls are ignored. Writes use apply, so the new value
 * is visible in memory at once while the disk write happens in the background. Config reads turn a
 * string resource id into the key, whereas variable reads take the key text directly.
 */
package fr.mivaro.lapostemobile.config.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import fr.mivaro.lapostemobile.config.R;

public class ConfigPreferenceHelper {



    private static final String TAG = "ConfigHelper";
    private ConfigPreferenceHelper(Context context){
        sharedPref = context.getSharedPreferences(
                context.getString(R.string.config_env_pref), Context.MODE_PRIVATE);
        sharedPrefVars= context.getSharedPreferences(
                context.getString(R.string.config_env_pref_vars), Context.MODE_PRIVATE);
    }
    private static ConfigPreferenceHelper eInstance;
    private SharedPreferences sharedPref ;
    private SharedPreferences sharedPrefVars;

    /**
     * Recuperation d'instance
     *
     * @param context context
     * @return Config manager
     */
    public static ConfigPreferenceHelper getInstance(Context context) {
        if (eInstance == null)
            eInstance = new ConfigPreferenceHelper(context);
        return eInstance;
    }

    public void save(String key, String value){
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public void saveVars(String key, String value){
        SharedPreferences.Editor editor = sharedPrefVars.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Returns null when the key is missing, unlike getVars, which falls back to an empty string.
     */
    public String get(Context context, int resID){
        return get(context, resID,null);
    }
    public String getVars(Context context, String resID){
        return getVars(context, resID,"");
    }

    public String get(Context context, int resID, String defaultValue){
        return sharedPref.getString(context.getResources().getString(resID),defaultValue);
    }
    public String getVars(Context context, String resID, String defaultValue){
        return sharedPrefVars.getString(resID,defaultValue);
    }

    /**
     * Clears only the config file; entries saved with saveVars are kept.
     */
    public void   reset()
    {
      sharedPref.edit().clear().apply();
    }


}
