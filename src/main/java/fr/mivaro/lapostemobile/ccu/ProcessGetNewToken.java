/*
 * Builds and sends the favourites synchronisation request. doSyncFavoris resolves the SYNC_FAVORIS
 * endpoint and packs the customer id, id array and favourite type into a JSON body. It hands that
 * body, with the token, to a ConnectionUtils.ExcuteHttpPostThread. Nothing is returned; the result
 * reaches the caller through the supplied Handler. The constructor's context is kept for building
 * the URL and running the task.
 */
package fr.mivaro.lapostemobile.ccu;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import fr.mivaro.lapostemobile.api.ApiConstant;
import fr.mivaro.lapostemobile.api.ApiHelper;
import fr.mivaro.lapostemobile.util.ConnectionUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProcessGetNewToken {

    private static final String TAG = "ProcessGetNewToken";
    private Context mContext;

    public ProcessGetNewToken(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Call API synchronize favorite
     */
    public void doSyncFavoris(String customerId, String idtokenContent, JSONArray idArray, String typeFavoris, Handler handler, boolean isCallLoading) {

        String url = ApiHelper.genAPI(mContext, ApiConstant.API.SYNC_FAVORIS);

        JSONObject request = new JSONObject();

        // A JSONException here is only printed. The request is still sent with whatever keys were
        // added before it.
        try {
            request.put("customerId", customerId);
            request.put("ids", idArray);
            request.put("typefavo", typeFavoris);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d(TAG, "doSyncFavoris : url: " + url);
        Log.d(TAG, "doSyncFavoris : object: " + request.toString());
        ConnectionUtils.ExcuteHttpPostThread task = new ConnectionUtils.ExcuteHttpPostThread(mContext, handler, url, request.toString(), isCallLoading, idtokenContent);
        task.execute();

    }

}
