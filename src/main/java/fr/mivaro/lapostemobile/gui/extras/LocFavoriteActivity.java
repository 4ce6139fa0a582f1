/*
 * Shows the saved post-office favorites of type LOC_BP as a vertical list of rows, or an
 * empty-state view when no row is visible. On each resume it either syncs with the server or draws
 * straight from the local favorite table. The sync sends the local entries not yet marked as
 * synced, and the reply arrives on mProgress_doSyncFavoris, which rewrites the local rows and
 * redraws. Rendering parses each row's stored JSON into the shared loc* fields just before
 * building that row's view. Tapping a row opens its local HTML page in a web view, but only while
 * a connection is available.
 */
package fr.mivaro.lapostemobile.gui.extras;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.abstracts.AbstractActivity;
import fr.mivaro.lapostemobile.adapter.EmptyFavoriteAdapter;
import fr.mivaro.lapostemobile.adapter.LocFavoriteAdapter;
import fr.mivaro.lapostemobile.ccu.ProcessGetNewToken;
import fr.mivaro.lapostemobile.ccu.models.UserSetting;
import fr.mivaro.lapostemobile.database.DatabaseManager;
import fr.mivaro.lapostemobile.database.FavoriteTableHelper;
import fr.mivaro.lapostemobile.gui.SimpleWebViewActivity;
import fr.mivaro.lapostemobile.gui.menus.FavoritesManagerKt;
import fr.mivaro.lapostemobile.model.FavoriteModel;
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences;
import fr.mivaro.lapostemobile.util.ConnectionUtils;
import fr.mivaro.lapostemobile.util.GeneralUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes itself as the selection callback to every row it builds, so row taps come back to
 * onFavorisItemSelected.
 */
public class LocFavoriteActivity extends AbstractActivity implements LocFavoriteAdapter.FavorisItemSelected {
  private LinearLayout mBoxLocFavorite;
  /**
   * locAddress, locName, locCode, localite and isOpen are scratch values: parseLocFavoriteData
   * overwrites them for one row and addLocFavoriteLayout reads them right after, so they only ever
   * hold the last parsed row.
   */
  private String locAddress = "";
  private String locName = "";
  private String locCode = "";
  private String localite = "";
  /**
   * Only isEmpty gets the initial true here; isOpen starts false.
   */
  private boolean isOpen, isEmpty = true;
  /**
   * Rebuilt on each render that has rows, holding the row views added to mBoxLocFavorite in the
   * same order.
   */
  private List<LocFavoriteAdapter> lstLocItemView;
  private List<FavoriteModel> lstFavorite;
  private FavoriteTableHelper mInsFavoriteHelper;

  @Override
  public void initView() {
    mBoxLocFavorite = findViewById(R.id.box_loc_favorite);
    // synchFavorite, getIdsSync and the handler all use this helper, so it must be assigned before
    // onResume runs.
    mInsFavoriteHelper = DatabaseManager.getInstance(this).getFavoriteHelper();
  }

  private void synchFavorite()
  {
    // Syncing needs all three conditions: a connection, a logged-in user, and the LOC_BP unlock
    // value equal to the string "true". If any one fails, the screen draws from the local table
    // without contacting the server.
    String unlock = FavoritesManagerKt.getFavoriteValue("LOC_BP", "unlock");
    boolean isUnlock = unlock.equals("true")?true:false;
    if(ConnectionUtils.isConnectInternet(LocFavoriteActivity.this) && UserSetting.getInstance().isLoginInApp() && isUnlock) {
      doSyncFavaris();
    }else {
      lstFavorite = mInsFavoriteHelper.getFavorites("LOC_BP");
      addLocFavoriteLayout();
    }
  }

  @Override
  protected void onResume() {
    // Running the sync here means each return to this screen, for example back from the web view,
    // reloads and redraws the list.
    super.onResume();

    // Sync favorite
    synchFavorite();
  }

  private void resetLayout() {
    lstFavorite.clear();
    lstFavorite = mInsFavoriteHelper.getFavorites("LOC_BP");
    addLocFavoriteLayout();
  }

  private void addLocFavoriteLayout() {
    // Reset on each call so a list whose rows are all hidden still ends on the empty view.
    isEmpty = true;
    if (lstFavorite != null && lstFavorite.size() > 0) {
      lstLocItemView = new ArrayList<>();
      mBoxLocFavorite.removeAllViews();
      for (int i = 0; i < lstFavorite.size(); i++) {
        final String favorisData = lstFavorite.get(i).getFavoriteData();

        // Rows with status "0" are skipped. A list of two rows with statuses "0" and "1" draws one
        // row, while "0" and "0" falls through to the empty view.
        if(!lstFavorite.get(i).getStatus().equals("0")) {
          // Must run before the adapter is built, since the constructor reads the fields this call
          // has just filled.
          parseLocFavoriteData(favorisData);
          LocFavoriteAdapter locFavoriteAdapter = new LocFavoriteAdapter(
              LocFavoriteActivity.this,
              lstFavorite.get(i).getFavoriteId(),
              locName,
              locAddress,
              locCode,
              localite,
              lstFavorite.get(i).getFavoriteUrl(),
              isOpen,
              this);
          lstLocItemView.add(locFavoriteAdapter);
          mBoxLocFavorite.addView(locFavoriteAdapter);
          isEmpty = false;
        }
      }
    }

    // Reached with a null list, an empty list, or a list whose rows all have status "0"; the box
    // is cleared here because the loop above only clears it when rows exist.
    if(isEmpty)
    {
      mBoxLocFavorite.removeAllViews();
      EmptyFavoriteAdapter emptyFavoriteAdapter = new EmptyFavoriteAdapter(this,
          getResources().getString(R.string.empty_bureaux_title),
          getResources().getString(R.string.empty_bureaux_mess),
          getString(R.string.localiser)
      );
      mBoxLocFavorite.addView(emptyFavoriteAdapter);
    }
  }

  private void parseLocFavoriteData(String data) {
    // Reset first so a key missing from this row does not carry over the previous row's value.
    locName = "";
    locAddress = "";
    locCode = "";
    localite = "";
    isOpen = false;
    JSONObject dataJSON;
    try {
      // Example: {"general":{"libelleSite":"A","ouvert":true}} yields locName "A" and isOpen true,
      // with the other three fields left as "".
      dataJSON = new JSONObject(data);

      // Fields are read from the nested "general" object when it is present, otherwise from the
      // top level.
      if(!dataJSON.isNull("general")) {
        dataJSON = dataJSON.getJSONObject("general");
      }

      if (!dataJSON.isNull("libelleSite")) {
        locName = dataJSON.getString("libelleSite");
      }
      if (!dataJSON.isNull("adresse")) {
        locAddress = dataJSON.getString("adresse");
      }
      if (!dataJSON.isNull("codePostal")) {
        locCode = dataJSON.getString("codePostal");
      }
      if (!dataJSON.isNull("ouvert")) {
        isOpen = dataJSON.getBoolean("ouvert");
      }
      if (!dataJSON.isNull("localite")) {
        localite = dataJSON.getString("localite");
      }
    } catch (JSONException e) {
      // Fields parsed before the error keep their values and the rest stay empty; the row is still
      // drawn with them.
      GeneralUtils.writeConsoleLog(LocFavoriteActivity.this, e.getMessage());
    }

  }

  @Override
  public int getContentViewId() {
    return R.layout.activity_loc_favorite;
  }

  @Override
  public String getTitleBarTitle() {
    // Returns null when the extra is absent; the same value is passed on as the web view title.
    return getIntent().getStringExtra("text_title_sub_menu");
  }

  @Override
  public int getTitleActionBarColor() {
    return ContextCompat.getColor(this, R.color.black);
  }

  /******* Sync Favorites ********/

  private Handler mProgress_doSyncFavoris = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      // msg.what selects the branch: 1 carries a JSON reply in msg.obj, and 2 carries either the
      // text "[]" or something else. Any other value does nothing.
      switch (msg.what) {
        case 1:
          // The whole server list is parsed before the local rows are replaced. A JSON error keeps
          // them and shows the sync error.
          List<FavoriteModel> serverFavorites = new ArrayList<>();
          JSONObject jsonObject = null;
          try {
            jsonObject = new JSONObject(msg.obj.toString());
            // A reply without "data" leaves serverFavorites empty, so all local LOC_BP rows are
            // deleted and none are inserted.
            if (!jsonObject.isNull("data")) {
              JSONArray jsonArray = jsonObject.getJSONArray("data");
              for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObj = jsonArray.getJSONObject(i);
                FavoriteModel favoriteModel = new FavoriteModel();
                // A key missing from any item, such as favo or urldetailpage, throws and so drops
                // the whole list, not just that item.
                favoriteModel.setTimestamp(jsonObj.getString("timestamp"));
                favoriteModel.setStatus(jsonObj.getString("status"));


                JSONObject favoITem = jsonObj.getJSONObject("favo");
                favoriteModel.setFavoriteId(favoITem.getString("id"));
                favoriteModel.setFavoriteData(favoITem.getString("dataObj"));
                favoriteModel.setFavoriteType(favoITem.getString("typeFavorite"));
                favoriteModel.setFavoriteUrl(favoITem.getString("urldetailpage"));

                serverFavorites.add(favoriteModel);
              }
            }
            // Delete comes before insert so rows the server no longer returns do not survive the
            // sync.
            mInsFavoriteHelper.deleteAllFavoriteType(LocFavoriteActivity.this, "LOC_BP");
            for (FavoriteModel favoriteModel : serverFavorites) {
              mInsFavoriteHelper.insertFavorite(favoriteModel);
            }
          } catch (JSONException e) {
            e.printStackTrace();
            GeneralUtils.showAlertDialog(LocFavoriteActivity.this, getString(R.string.title_error), getString(R.string.error_syn_default_message));
          }
          // Reloads after both the success and the error path; after an error the table is
          // unchanged, so the previous rows are drawn again.
          lstFavorite = mInsFavoriteHelper.getFavorites("LOC_BP");
          addLocFavoriteLayout();
          break;
        case 2:
          if (msg.obj != null) {
            // The text "[]" is treated as an empty server list: local rows are wiped and the null
            // list makes addLocFavoriteLayout show the empty view.
            if (msg.obj.equals("[]")) {
              mInsFavoriteHelper.deleteAllFavoriteType(LocFavoriteActivity.this, "LOC_BP");
              lstFavorite = null;
            } else {
              GeneralUtils.showAlertDialog(LocFavoriteActivity.this, getString(R.string.title_error), getString(R.string.error_syn_default_message));
            }
          } else {
            GeneralUtils.showAlertDialog(LocFavoriteActivity.this, getString(R.string.title_error), getString(R.string.error_syn_default_message));
          }
          // On the error branches lstFavorite still holds the rows getIdsSync loaded just before
          // the request, so those are drawn.
          addLocFavoriteLayout();
          break;
      }
    }
  };

  private void doSyncFavaris() {
    // Falls back to an empty token when none is stored.
    String authorization = SecurePreferences.getInstance(this).getString(this, "CURRENT_TOKEN", "");
    String userId = UserSetting.getInstance().getUserInfo().getCustomerId();
    // Besides building the payload, getIdsSync reloads lstFavorite from the table.
    JSONArray item = getIdsSync();
    // The reply comes back through mProgress_doSyncFavoris, which rewrites the table and redraws.
    new ProcessGetNewToken(LocFavoriteActivity.this).doSyncFavoris(userId, authorization, item, "LOC_BP", mProgress_doSyncFavoris, true);
  }


  private JSONArray getIdsSync()
  {
    JSONArray jsonArray = new JSONArray();
    lstFavorite = mInsFavoriteHelper.getFavorites("LOC_BP");
    try {
      for(int i = 0; i < lstFavorite.size() ;i++)
      {
        // Only rows whose isSync is not "1" are sent. Rows with isSync "1", "0" and "0" produce an
        // array of two objects, each with id, status and timestamp.
        if(!lstFavorite.get(i).getIsSync().equals("1"))
        {
          JSONObject syncItem = new JSONObject();
          syncItem.put("id", lstFavorite.get(i).getFavoriteId());
          syncItem.put("status", lstFavorite.get(i).getStatus());
          syncItem.put("timestamp", lstFavorite.get(i).getTimestamp());
          jsonArray.put(syncItem);
        }
      }
    } catch (JSONException e) {
      // A failure part way through returns the entries built so far.
      e.printStackTrace();
    }
    return jsonArray;
  }


  @Override
  public void onFavorisItemSelected(String item) {

    // Without a connection only an alert is shown and no screen is opened.
    if (!ConnectionUtils.isConnectInternet(this)) {
      GeneralUtils.showAlertDialog(LocFavoriteActivity.this, getResources().getString(R.string.title_connection), getResources().getString(R.string.mess_connection));
    } else {

      String folderPath = item.substring(0,5);
      String fullPath = "file://" + GeneralUtils.getFileDir(LocFavoriteActivity.this) +
          File.separator + item;

      Intent intent = new Intent(LocFavoriteActivity.this, SimpleWebViewActivity.class);
      intent.putExtra("html_full_path", fullPath);
      intent.putExtra("html_folder_path", folderPath + File.separator + "views" + File.separator);
      intent.putExtra("text_title", getTitleBarTitle());
      GeneralUtils.gotoActivityWithAnim(LocFavoriteActivity.this, intent);
    }
  }
}
