/*
 * Synchronises the local favorites of one type with the server for the logged-in customer. A sync
 * sends the local rows not yet marked synced to ProcessGetNewToken, whose reply arrives as a
 * Message on mSyncFavoritesHandler. On success, the local rows of that type are replaced by the
 * server list. The listener is called when a sync is refused and after replies with code 1 or 2,
 * with no null check, so it must be set before a sync starts. A given progress handler also
 * receives a copy of each reply.
 */
package fr.mivaro.lapostemobile.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.ccu.ProcessGetNewToken;
import fr.mivaro.lapostemobile.ccu.models.UserSetting;
import fr.mivaro.lapostemobile.database.DatabaseManager;
import fr.mivaro.lapostemobile.database.FavoriteTableHelper;
import fr.mivaro.lapostemobile.gui.menus.FavoritesManagerKt;
import fr.mivaro.lapostemobile.model.FavoriteModel;
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncFavoritesUtils {
	private static final String TAG = "SyncFavoritesUtils";
	private Context mContext;
	private String typeFavoris;
	private FavoriteTableHelper mInsFavoriteHelper;
	private Handler mProgressReturn;
	private OnSynchFavListener onSynchFavListener;

	/**
	 * The favorites table helper is taken once from the DatabaseManager singleton; it serves both
	 * to read unsynced rows and to rewrite rows.
	 */
	public SyncFavoritesUtils(Context context, String typeFavoris) {
		super();
		this.mContext = context;
		this.typeFavoris = typeFavoris;
		this.mInsFavoriteHelper = DatabaseManager.getInstance(context).getFavoriteHelper();
	}

    /**
     * Reads the customer id from UserSetting and the token from SecurePreferences. Without user
     * info, a customer id or a non-empty stored token, it returns without syncing and without
     * calling the listener.
     */
    public void doSyncFavorites(Handler progressReturn, boolean saveHistorique) {
        if (UserSetting.getInstance().getUserInfo() != null && UserSetting.getInstance().getUserInfo().getCustomerId() != null) {
            if (!SecurePreferences.getInstance(mContext).getString(mContext, "CURRENT_TOKEN", "").equals("")) {
                doSyncFavorites(UserSetting.getInstance().getUserInfo().getCustomerId(), SecurePreferences.getInstance(mContext).getString(mContext, "CURRENT_TOKEN", ""), progressReturn, saveHistorique);
            }
        }
    }
	/**
	 * A request is sent only when the type's "unlock" favorite value is exactly "true", the device
	 * is online and the user is logged in. Otherwise the listener is called at once, so the caller
	 * still gets its finish callback.
	 */
	public void doSyncFavorites(String customerID, String currentToken, Handler progressReturn, boolean saveHistorique) {
//		sync favorite
		String localAllfavorite = FavoritesManagerKt.getFavoriteValue(typeFavoris, "unlock");
		boolean isUnlock = false;
		if (localAllfavorite.equals("true")) {
			isUnlock = true;
		}
		if (ConnectionUtils.isConnectInternet(mContext) && UserSetting.getInstance().isLoginInApp() && isUnlock) {
			// Set only on the path that sends a request, so replies are forwarded to the handler
			// of the latest started sync.
			this.mProgressReturn = progressReturn;
			JSONArray idsSync = getIdsSync();
			new ProcessGetNewToken(mContext).doSyncFavoris(customerID, currentToken, idsSync, typeFavoris, mSyncFavoritesHandler, saveHistorique);
		} else {
			this.onSynchFavListener.onSynchFavFinish(typeFavoris);
		}
	}


	/**
	 * Built with the no-argument Handler constructor, so it binds to the looper of the thread that
	 * constructs this object, and replies are handled on that thread.
	 */
	private Handler mSyncFavoritesHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
				// call finished
				case 1:
					// The whole answer is parsed before the local rows of the type are replaced, so a
					// malformed answer keeps them and is reported as a failed sync.
					List<FavoriteModel> serverFavorites = new ArrayList<>();
					try {
						// The reply is read from msg.obj via toString() and must be a JSON object.
						// A null "data" member leaves the list empty, which still clears the local
						// rows of this type.
						JSONObject jObjFavoris = new JSONObject(msg.obj.toString());
						if (!jObjFavoris.isNull("data")) {
							JSONArray daArray = jObjFavoris.getJSONArray("data");
							for (int i = 0; i < daArray.length(); i++) {
								JSONObject jObjItem = daArray.getJSONObject(i);
								FavoriteModel favoriteModel = new FavoriteModel();
								// Each item needs timestamp, status and a favo object with id,
								// dataObj and typeFavorite; urldetailpage is read for every type
								// except SVE_NUM. The favo id serves as both favorite id and uid.
								favoriteModel.setTimestamp(jObjItem.getString("timestamp"));
								favoriteModel.setStatus(jObjItem.getString("status"));
								JSONObject jObJFavoris = jObjItem.getJSONObject("favo");
								favoriteModel.setFavoriteId(jObJFavoris.getString("id"));
								favoriteModel.setUid(jObJFavoris.getString("id"));
								favoriteModel.setFavoriteData(jObJFavoris.getString("dataObj"));
								favoriteModel.setFavoriteType(jObJFavoris.getString("typeFavorite"));
								if (!typeFavoris.equals("SVE_NUM")) {
									favoriteModel.setFavoriteUrl(jObJFavoris.getString("urldetailpage"));
								}
								serverFavorites.add(favoriteModel);
							}
						}
						mInsFavoriteHelper.deleteAllFavoriteType(typeFavoris);
						for (FavoriteModel favoriteModel : serverFavorites) {
							mInsFavoriteHelper.insertFavorite(favoriteModel);
						}
					} catch (JSONException e) {
						Log.d(TAG, "",e);
						GeneralUtils.showAlertDialog(mContext, mContext.getString(R.string.title_error),
								mContext.getString(R.string.error_syn_default_message));
					}
					onSynchFavListener.onSynchFavFinish(typeFavoris);
					break;
				// call returned an error
				case 2:
					// An error payload that is exactly the string "[]" is treated as an empty
					// server list, so local rows are cleared without an alert. Any other payload,
					// or none, shows the generic sync error.
					if (msg.obj != null) {
						if (msg.obj.equals("[]")) {
							mInsFavoriteHelper.deleteAllFavoriteType(typeFavoris);
						} else {
							GeneralUtils.showAlertDialog(mContext, mContext.getString(R.string.title_error),
									mContext.getString(R.string.error_syn_default_message));
						}
					} else {
						GeneralUtils.showAlertDialog(mContext, mContext.getString(R.string.title_error),
								mContext.getString(R.string.error_syn_default_message));
					}
					onSynchFavListener.onSynchFavFinish(typeFavoris);
					break;
			}
			// Runs for every reply code, including codes other than 1 and 2. Message.obtain(msg)
			// makes a copy because msg is still being dispatched and cannot be queued again.
			if (mProgressReturn != null) {
				Message msgThird = Message.obtain(msg);
				mProgressReturn.sendMessage(msgThird);
			}
		}
	};

	/**
	 * Collects id, status and timestamp of each local favorite of this type whose isSync is not
	 * "1". A JSON failure stops the loop and returns the items gathered so far.
	 */
	private JSONArray getIdsSync() {
		JSONArray jIds = new JSONArray();
		List<FavoriteModel> favoriteModels = mInsFavoriteHelper.getFavorites(typeFavoris);
		try {
			for (int i = 0; i < favoriteModels.size(); i++) {
				if (!favoriteModels.get(i).getIsSync().equals("1")) {
					JSONObject jObItem = new JSONObject();
					jObItem.put("id", favoriteModels.get(i).getFavoriteId());
					jObItem.put("status", favoriteModels.get(i).getStatus());
					jObItem.put("timestamp", favoriteModels.get(i).getTimestamp());
					jIds.put(jObItem);
				}
			}
		} catch (JSONException e) {
			Log.d(TAG, "",e);
		}
		return jIds;
	}

	public void setOnSynchFavListener(OnSynchFavListener onSynchFavListener) {
		this.onSynchFavListener = onSynchFavListener;
	}

	/**
	 * Receives the favorite type whose sync has ended, whether it succeeded, failed or was
	 * skipped.
	 */
	public interface OnSynchFavListener {
		void onSynchFavFinish(String PrivateFavorites);
	}
}
