/*
 * Shows the user's favorite post offices of type "LOC_BP" in a list, keeps the local favorites
 * table in step with the server, and lets a swipe delete an entry. On each resume it either syncs
 * through ProcessGetNewToken, when online, logged in and the type's "unlock" value is "true", or
 * reads synchronized rows straight from the local table. The sync answer arrives in
 * mSyncFavoritesHandler, which replaces local rows and calls updateData to redraw. Empty results
 * swap the list for an EmptyFavoriteAdapter view, and a spoken line follows when the "shouldSpeak"
 * extra is true.
 */
package fr.mivaro.lapostemobile.gui.extras;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.abstracts.AbstractActivity;
import fr.mivaro.lapostemobile.adapter.BureauFavoriteAdapter;
import fr.mivaro.lapostemobile.adapter.EmptyFavoriteAdapter;
import fr.mivaro.lapostemobile.ccu.ProcessGetNewToken;
import fr.mivaro.lapostemobile.ccu.models.UserSetting;
import fr.mivaro.lapostemobile.database.DatabaseManager;
import fr.mivaro.lapostemobile.database.FavoriteTableHelper;
import fr.mivaro.lapostemobile.gui.menus.FavoritesManagerKt;
import fr.mivaro.lapostemobile.globals.LPAccountManager;
import fr.mivaro.lapostemobile.model.FavoriteModel;
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences;
import fr.mivaro.lapostemobile.util.ConnectionUtils;
import fr.mivaro.lapostemobile.util.GeneralUtils;
import fr.mivaro.lapostemobile.util.SyncFavoritesUtils;
import fr.mivaro.lapostemobile.vcommands.mngr.VCSpeechManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BureauxFavoritesActivity extends AbstractActivity implements BureauFavoriteAdapter.OnItemClickListener, SyncFavoritesUtils.OnSynchFavListener, LPSimpleItemTouchCallBackHelper.ItemTouchCallBack {

    private static final String TAG = "BureauxFavorites";

    private RecyclerView mFavorisRecyclerView;
    private LinearLayout mEmptyView;
    /**
     * Starts as an immutable empty list and is reassigned from the table; case 2 of the handler
     * sets it to null, which handleEmptyList accepts.
     */
    private List<FavoriteModel> mFavorites = Collections.emptyList();
    private FavoriteTableHelper mInsFavoriteHelper;
    private BureauFavoriteAdapter mBureauFavoriteAdapter;
    private ItemTouchHelper mTouchHelper;

    /**
     * Extra key under which the clicked favorite's id is passed to BureauxOfficeDetailsActivity.
     */
    private static final String POST_OFFICE_CODESITE = "POST_OFFICE_CODESITE";

    private TextToSpeech textToSpeech;

    @Override
    public void initView() {
        mFavorisRecyclerView = findViewById(R.id.recycler_view_favorites);
        mEmptyView = findViewById(R.id.tv_no_bureaux_founded);
        mInsFavoriteHelper = DatabaseManager.getInstance(BureauxFavoritesActivity.this).getFavoriteHelper();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_bureau_favoris;
    }

    @Override
    public String getTitleBarTitle() {
        return getResources().getString(R.string.bureaux_favoris);
    }

    @Override
    public int getTitleActionBarColor() {
        return ContextCompat.getColor(this, R.color.dark_gray_text);
    }

    /**
     * Receives the outcome of doSyncLoggedUserFavorites: what 1 carries a JSON answer in msg.obj;
     * with what 2, the literal "[]" means an empty server list and anything else is shown as a
     * sync error.
     */
    private Handler mSyncFavoritesHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The whole server list is parsed before the local LOC_BP rows are replaced.
                    // A malformed answer keeps them, shows the sync error, and updateData still
                    // runs.
                    List<FavoriteModel> serverFavorites = new ArrayList<>();
                    try {
                        JSONObject itemJson = new JSONObject(msg.obj.toString());
                        // If "data" is missing or null, serverFavorites stays empty, so every
                        // local LOC_BP row is deleted and none is inserted.
                        if (!itemJson.isNull("data")) {
                            JSONArray itemsDataJson = itemJson.getJSONArray("data");
                            for (int i = 0; i < itemsDataJson.length(); i++) {
                                JSONObject first = itemsDataJson.getJSONObject(i);
                                FavoriteModel favoriteModel = new FavoriteModel();
                                favoriteModel.setTimestamp(first.getString("timestamp"));
                                favoriteModel.setStatus(first.getString("status"));
                                JSONObject favoriteObject = first.getJSONObject("favo");
                                // The server id fills both favoriteId and uid.
                                favoriteModel.setFavoriteId(favoriteObject.getString("id"));
                                favoriteModel.setUid(favoriteObject.getString("id"));
                                favoriteModel.setFavoriteData(favoriteObject.getString("dataObj"));
                                favoriteModel.setFavoriteType(favoriteObject.getString("typeFavorite"));
                                favoriteModel.setFavoriteUrl(favoriteObject.getString("urldetailpage"));
                                serverFavorites.add(favoriteModel);
                            }
                        }
                        mInsFavoriteHelper.deleteAllFavoriteType(BureauxFavoritesActivity.this, "LOC_BP");
                        for (FavoriteModel favoriteModel : serverFavorites) {
                            mInsFavoriteHelper.insertFavorite(favoriteModel);
                        }
                    } catch (JSONException e) {
                        Log.d(TAG, "", e);
                        GeneralUtils.showAlertDialog(BureauxFavoritesActivity.this, getString(R.string.title_error), getString(R.string.error_syn_default_message));
                    }
                    updateData();
                    break;
                case 2:
                    // Only the exact string "[]" counts as empty; it clears local rows and shows
                    // the empty view without going through updateData.
                    if (msg.obj != null && msg.obj.equals("[]")) {
                        mInsFavoriteHelper.deleteAllFavoriteType(BureauxFavoritesActivity.this, "LOC_BP");
                        mFavorites = null;
                        handleEmptyList();
                    } else {
                        // handle default errors
                        GeneralUtils.showAlertDialog(BureauxFavoritesActivity.this, getString(R.string.title_error), getString(R.string.error_syn_default_message));
                    }
                    break;
            }
        }
    };

    private void updateData() {
        // The non-empty branch below calls initRecyclerView, which builds and attaches a new
        // adapter from mFavorites.
        mFavorites = mInsFavoriteHelper.getSynchronizedFavorites("LOC_BP");
        if (mBureauFavoriteAdapter != null) {
            mBureauFavoriteAdapter.updateData(mFavorites);
        } else {
            mBureauFavoriteAdapter = new BureauFavoriteAdapter(mFavorites, this);
        }
        if (mFavorites.isEmpty()) {
            handleEmptyList();
            // The voice line is passed to speakTTS with the "shouldSpeak" extra, which defaults to
            // false.
            boolean voiceGuideActivated = getIntent().getBooleanExtra("shouldSpeak", false);
            VCSpeechManager.getInstance(this).speakTTS(voiceGuideActivated, "vous n'avez pas de bureau de poste favori");
        } else {
            mEmptyView.setVisibility(View.GONE);
            mFavorisRecyclerView.setVisibility(View.VISIBLE);
            initRecyclerView();
            boolean voiceGuideActivated = getIntent().getBooleanExtra("shouldSpeak", false);
            VCSpeechManager.getInstance(this).speakTTS(voiceGuideActivated, "Voici vos bureaux de poste favoris");
        }
    }

    /**
     * Does nothing while there are favorites. mEmptyView is cleared before the new
     * EmptyFavoriteAdapter is added so repeated calls never stack several empty views;
     * FROM_LOCATOR stays false when the intent has no extras.
     */
    private void handleEmptyList() {
        if (mFavorites == null || mFavorites.isEmpty()) {
            Boolean fromLocator = false;
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                fromLocator = extras.getBoolean("FROM_LOCATOR");
            }
            mEmptyView.removeAllViews();
            mEmptyView.setVisibility(View.VISIBLE);
            EmptyFavoriteAdapter emptyFavoriteAdapter = new EmptyFavoriteAdapter(this, getResources().getString(R.string.empty_bureaux_title),
                    getResources().getString(R.string.empty_bureaux_mess), getString(R.string.localiser), fromLocator);
            mEmptyView.addView(emptyFavoriteAdapter);
            mFavorisRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * The adapter's remove returns the removed favorite's id; an empty or null id skips both the
     * database update and the server sync.
     */
    private void removeFavorItemAndNotify(int position) {
        String favoriteId = mBureauFavoriteAdapter.remove(position);
        if (!TextUtils.isEmpty(favoriteId)) {
            RemoveBureauFavoriteFromDB(favoriteId);
        }
    }

    /**
     * Updates the row through changeStatusFavorite for LOC_BP, then starts a SyncFavoritesUtils
     * run with the logged user's customer id and the stored CURRENT_TOKEN, an empty string if
     * unset; its finish callback is onSynchFavFinish.
     */
    public void RemoveBureauFavoriteFromDB(String id) {
        mInsFavoriteHelper.changeStatusFavorite(id, "LOC_BP");
        SyncFavoritesUtils syncFavorites = new SyncFavoritesUtils(this, "LOC_BP");
        syncFavorites.setOnSynchFavListener(this);
        String LoggedUserId = UserSetting.getInstance().getUserInfo().getCustomerId();
        String Token = SecurePreferences.getInstance(this).getString(this, "CURRENT_TOKEN", "");
        syncFavorites.doSyncFavorites(LoggedUserId, Token, null, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        setBackAndHomeButtonVisibilityVisible();
        /* initData */
        boolean isActivated = FavoritesManagerKt.getFavoriteValue("LOC_BP", "unlock").equals("true");

        // All three conditions must hold to sync; otherwise the list shows only what the local
        // table already holds as synchronized.
        if (ConnectionUtils.isConnectInternet(this) && LPAccountManager.getInstance().isUserConnected(this) && isActivated) {
            doSyncLoggedUserFavorites();
        } else {
            /* Display from local database */
            mFavorites = mInsFavoriteHelper.getSynchronizedFavorites("LOC_BP");
            if (mFavorites.isEmpty()) {
                handleEmptyList();
                boolean voiceGuideActivated = getIntent().getBooleanExtra("shouldSpeak", false);
                VCSpeechManager.getInstance(this).speakTTS(voiceGuideActivated, "vous n'avez pas de bureau de poste favori");
            } else {
                mEmptyView.setVisibility(View.GONE);
                mFavorisRecyclerView.setVisibility(View.VISIBLE);
                initRecyclerView();
                boolean voiceGuideActivated = getIntent().getBooleanExtra("shouldSpeak", false);
                VCSpeechManager.getInstance(this).speakTTS(voiceGuideActivated, "Voici vos bureaux de poste favoris");
            }
        }
    }


    /**
     * Runs on every refresh, so the previous ItemTouchHelper is detached before a new one is
     * attached; without that a swipe would reach more than one helper on the same RecyclerView.
     */
    private void initRecyclerView() {
        mBureauFavoriteAdapter = new BureauFavoriteAdapter(mFavorites, this);
        mFavorisRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mFavorisRecyclerView.setAdapter(mBureauFavoriteAdapter);
        mBureauFavoriteAdapter.setOnItemClickListener(this);
        // Swipes are set to ItemTouchHelper.RIGHT, and this activity receives the confirm and
        // cancel callbacks.
        LPSimpleItemTouchCallBackHelper callback = new LPSimpleItemTouchCallBackHelper(0, ItemTouchHelper.RIGHT, this, this);
        if (mTouchHelper != null) {
            mTouchHelper.attachToRecyclerView(null);
        }
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(mFavorisRecyclerView);
        mTouchHelper = touchHelper;
        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
        // Add and remove animations each last 600 ms.
        defaultItemAnimator.setAddDuration(600);
        defaultItemAnimator.setRemoveDuration(600);
        mFavorisRecyclerView.setItemAnimator(defaultItemAnimator);
    }

    private void doSyncLoggedUserFavorites() {
        String Token = SecurePreferences.getInstance(this).getString(this, "CURRENT_TOKEN", "");
        String LoggedUserId = UserSetting.getInstance().getUserInfo().getCustomerId();
        // Local rows not yet marked as synced are collected first and sent along with the sync
        // request.
        JSONArray arrayIdsSync = getIdsSync();
        ProcessGetNewToken processGetNewToken = new ProcessGetNewToken(this);
        processGetNewToken.doSyncFavoris(LoggedUserId, Token, arrayIdsSync, "LOC_BP", mSyncFavoritesHandler, true);
    }

    /**
     * Reloads all LOC_BP rows into mFavorites and returns id, status and timestamp for each row
     * whose isSync is not "1". Example: rows with isSync "1", "0", "1" give an array holding one
     * object, for the second row. A JSONException stops the loop and returns what was collected so
     * far.
     */
    private JSONArray getIdsSync() {
        JSONObject object;
        JSONArray arrayIdsSync = new JSONArray();
        mFavorites = mInsFavoriteHelper.getFavorites("LOC_BP");
        try {
            for (int i = 0; i < mFavorites.size(); i++) {
                if (!mFavorites.get(i).getIsSync().equals("1")) {
                    object = new JSONObject();
                    object.put("id", mFavorites.get(i).getFavoriteId());
                    object.put("status", mFavorites.get(i).getStatus());
                    object.put("timestamp", mFavorites.get(i).getTimestamp());
                    arrayIdsSync.put(object);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrayIdsSync;
    }

    @Override
    public void onSynchFavFinish(String result) {
    }


    @Override
    public void onItemClicked(FavoriteModel bureauFavoris) {
        // Offline taps only show the connection alert; the details screen opens only when
        // connected.
        if (!ConnectionUtils.isConnectInternet(this)) {
            GeneralUtils.showAlertDialog(this, getResources().getString(R.string.title_connection), getResources().getString(R.string.mess_connection));
        } else {
            Intent PODetails = new Intent(this, BureauxOfficeDetailsActivity.class);
            PODetails.putExtra(POST_OFFICE_CODESITE, bureauFavoris.getFavoriteId());
            startActivity(PODetails);
        }
    }


    @Override
    public void onDeleteItemConfirmed(int positionDel) {
        removeFavorItemAndNotify(positionDel);
        handleEmptyList();
    }

    @Override
    public void onDeleteItemCanceled(int positionDel) {
        // Redraws the row so the swiped item returns to its place in the list.
        mBureauFavoriteAdapter.notifyItemChanged(positionDel);
    }
}
