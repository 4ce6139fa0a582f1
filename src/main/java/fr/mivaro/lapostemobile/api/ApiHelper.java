/*
 * Builds a web service URL for an API value from the configured hosts and path string resources,
 * then appends a timestamp query parameter.
 */
package fr.mivaro.lapostemobile.api;

import android.content.Context;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.config.LPConfigProvider;

public class ApiHelper {
    private static final String PARAMETER_TIMESTAMP_STRING = "?timestamp=";

    public static String genAPI(Context context, ApiConstant.API pType) {
        String result = "";
        String urlApi = LPConfigProvider.get(context).getCCU_HOST(context);
        String ccu_hp_host = LPConfigProvider.get(context).getCcuSynchro(context);

        // SYNC_FAVORIS uses the synchro host, while the other two cases use the CCU host.
        // Unmatched values leave result empty.
        switch (pType) {
            case CCMU_LOGIN:
                result = urlApi + context.getString(R.string.ccu_main_path) + context.getString(R.string.ccmu_login_path);
                break;
            case CCU_UPDATE_INFO:
                result = urlApi + context.getString(R.string.ccu_main_path) + context.getString(R.string.ccu_update_info);
                break;
            case SYNC_FAVORIS:
                result = ccu_hp_host + context.getString(R.string.ccu_main_path) + context.getString(R.string.sync_favoris_path);
                break;
        }

        // Only a non-empty URL gets "?timestamp=" followed by the current milliseconds, so two
        // calls a moment apart give different URLs.
        result = !result.equals("") ? result + PARAMETER_TIMESTAMP_STRING + System.currentTimeMillis() : result;
        return result;
    }

}
