/*
 * Connects the page scripts running in the app's WebViews to native Android features: the
 * @JavascriptInterface methods and the public helpers take JSON or plain strings from a page and
 * then open activities, show dialogs, write files under the app's files directory, edit favorites
 * in the local database and send analytics events. Replies go back to the page through
 * runJavaScript, usually as a callback string that String.format fills with a status such as 1/0
 * or 404/500/501. All methods share mContext, which many of them cast to Activity,
 * SimpleWebViewActivity, AbstractActivity or PopinActivity. mFragmentManager is used for dialogs
 * and mWebView for direct page loads. State meant for the next activity, such as the image
 * callback or the page to pop back to, is stored in static fields of SimpleWebViewActivity or of
 * this class and not passed in intents.
 */
package fr.mivaro.lapostemobile.bridge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ad4screen.sdk.A4S;
import com.ad4screen.sdk.analytics.Item;
import com.ad4screen.sdk.analytics.Lead;
import com.ad4screen.sdk.analytics.Purchase;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.abstracts.AbstractActivity;
import fr.mivaro.lapostemobile.adapter.SuivreFavoriteAdapter;
import fr.mivaro.lapostemobile.ccu.AccountConnectedActivity;
import fr.mivaro.lapostemobile.ccu.AccountNotConnectedActivity;
import fr.mivaro.lapostemobile.ccu.LoginInscriptionCcuv2Activity;
import fr.mivaro.lapostemobile.ccu.models.UserSetting;
import fr.mivaro.lapostemobile.config.LPConfigProvider;
import fr.mivaro.lapostemobile.database.DatabaseManager;
import fr.mivaro.lapostemobile.database.FavoriteTableHelper;
import fr.mivaro.lapostemobile.gui.PopinActivity;
import fr.mivaro.lapostemobile.gui.SimpleWebViewActivity;
import fr.mivaro.lapostemobile.gui.SubMenuWebViewActivity;
import fr.mivaro.lapostemobile.gui.home.MainActivity;
import fr.mivaro.lapostemobile.gui.menus.FavoritesManagerKt;
import fr.mivaro.lapostemobile.gui.menus.MenuGenerator;
import fr.mivaro.lapostemobile.gui.menus.ModuleGeneratorKt;
import fr.mivaro.lapostemobile.localisateur.activities.LocatorActivity;
import fr.mivaro.lapostemobile.localisateur.utils.StringUtil;
import fr.mivaro.lapostemobile.globals.LPAccountManager;
import fr.mivaro.lapostemobile.model.FavoriteModel;
import fr.mivaro.lapostemobile.model.MenuModel;
import fr.mivaro.lapostemobile.model.ModuleModel;
import fr.mivaro.lapostemobile.pvxmlparse.ErrorXMLHandler;
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences;
import fr.mivaro.lapostemobile.ui.CustomDialogFragment;
import fr.mivaro.lapostemobile.ui.CustomProgressDialogFragment;
import fr.mivaro.lapostemobile.util.Constants;
import fr.mivaro.lapostemobile.util.GeneralUtils;
import fr.mivaro.lapostemobile.util.ModuleUtils;
import fr.mivaro.lapostemobile.util.SyncFavoritesUtils;
import fr.mivaro.lapostemobile.ccu.ui.AlertDialogFragment;

import io.card.payment.CardIOActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import timber.log.Timber;

/**
 * Bridge object the WebView pages call into; it is also registered as the SyncFavoritesUtils
 * listener for every sync started in setFavorite and removeFavorite.
 */
public class JavascriptBridge extends CommonJavascriptBridge implements SyncFavoritesUtils.OnSynchFavListener {

    public static final String NAME = "Bridge";
    public static boolean IS_OPEN_PAGE_FROM_WEBVIEW = false;
    /**
     * Static, so it outlives this bridge instance: openPage stores here a JSON object holding the
     * target module and path of the page that was asked for.
     */
    public static String OPEN_PAGE_JSON = "";
    private boolean hideHtmlPageHeader = false;
    /**
     * Favorite whose tracking status the two subscription handlers save; they read this field when
     * the message is handled, not when it was sent.
     */
    private FavoriteModel mFavoriteModel;
    /**
     * A Handler built with the no-argument constructor attaches to the Looper of the thread that
     * creates the bridge, so the bridge must be built on a thread that has one, such as the main
     * thread. The lint suppression only silences the warning about an anonymous Handler holding a
     * reference to this bridge.
     */
    @SuppressLint("HandlerLeak")
    private Handler mProcessTrackingSubscribe = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message code 1 marks the favorite as subscribed; any other code is dropped and
            // the stored status stays unchanged.
            if (msg.what == 1) {
                String result = (String) msg.obj;
                SuivreFavoriteAdapter.saveFavoriteTrackingStatus(mContext, mFavoriteModel, true);
                GeneralUtils.writeConsoleLog(mContext, "startTrackingSubscribe" + result);
            }
        }
    };

    /**
     * Mirror of the subscribe handler: code 1 stores a tracking status of false for mFavoriteModel
     * and logs the server result.
     */
    @SuppressLint("HandlerLeak")
    private Handler mProcessTrackingUnSubscribe = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                String result = (String) msg.obj;
                SuivreFavoriteAdapter.saveFavoriteTrackingStatus(mContext, mFavoriteModel, false);
                GeneralUtils.writeConsoleLog(mContext, "startTrackingUnsubscribe: " + result);
            }
        }
    };
    /**
     * Handles the reply to a personal-info update, with msg.what as the HTTP-like status and
     * msg.obj as the body string. A 200 reply is only logged. Every other code first has its body
     * parsed as an XML error document, and the switch below then decides which alert to show.
     */
    @SuppressLint("HandlerLeak")
    private Handler mProcessUpdateInfo = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String message = "";
            // Parsing runs for 400 too, so a 400 reply can still send the modification tracking
            // event before its fixed connection-fail alert is shown.
            if (msg.what != 200) {
                SAXParserFactory spf = SAXParserFactory.newInstance();
                SAXParser sp;
                try {
                    sp = spf.newSAXParser();
                    XMLReader xr = sp.getXMLReader();
                    // Do not resolve external entities in the server response
                    try {
                        xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
                        xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    } catch (SAXException ignored) {
                        // parser does not support these features
                    }
                    xr.setContentHandler(new ErrorXMLHandler());

                    ByteArrayInputStream bis = new ByteArrayInputStream(((String) msg.obj).getBytes("UTF-8"));
                    InputSource inputSrc = new InputSource(bis);
                    xr.parse(inputSrc);

                    // ErrorXMLHandler exposes its result through static fields, so they are read
                    // only after xr.parse has returned.
                    if (ErrorXMLHandler.errorCode != null) {
                        Timber.i("LaPosteApp : ErrorXMLHandler update<accessToken>: " + ErrorXMLHandler.errorCode);
                        message = ErrorXMLHandler.message;
                        // The server message becomes part of the tracked page label: a message
                        // "champ_invalide" gives
                        // "mon_compte::parametres_compte::modif_infos_perso_champ_invalide", sent
                        // as a page event with level "8".
                        String mGetMessengerLabel = String.format("mon_compte::parametres_compte::modif_infos_perso_%s", message);
                        trackingModulesCCU("page", mGetMessengerLabel, "", "8", "");
                    }
                } catch (ParserConfigurationException e) {
                    e.printStackTrace();
                } catch (SAXException e) {
                    e.printStackTrace();
                    // A malformed body still leaves message non-empty here, so the default branch
                    // below shows the generic change-info error. Parser-configuration, encoding
                    // and IO failures leave message empty, and no alert is shown.
                    message = mContext.getString(R.string.error_change_info);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // 400 always shows the connection-fail alert. Any other non-200 code shows the
            // change-info error only when message is non-empty, meaning the parse found an error
            // message or threw a SAX error.
            switch (msg.what) {
                case 200: // OK

                    Timber.i("LaPosteApp : mProcessUpdateInfo: " + (String) msg.obj);
                    break;
                case 400: // Error
                    GeneralUtils.showAlertDialog(mContext, mContext.getString(R.string.title_error), mContext.getString(R.string.msg_connection_fail));
                    break;
                default:
                    if (!message.equals("")) {
                        GeneralUtils.showAlertDialog(mContext, mContext.getString(R.string.title_error), mContext.getString(R.string.error_change_info));
                    }
                    break;
            }
        }
    };
    private String userLocationInput = null;
    /**
     * Data access object for the local favorites table, taken from the DatabaseManager singleton
     * in both constructors.
     */
    private FavoriteTableHelper mFavoriteTableHelper;

    /**
     * This constructor takes the fragment manager from the context when it is a FragmentActivity
     * or an AbstractActivity, and the AbstractActivity check wins when both apply. mWebView is not
     * set here, so next() does nothing with a bridge built this way.
     */
    public JavascriptBridge(Context context) {
        mContext = context;
        if (mContext instanceof FragmentActivity) {
            mFragmentManager = ((FragmentActivity) mContext).getSupportFragmentManager();
        }
        // Dialog methods such as alertPaymentPopin and externalPopin show their fragments through
        // mFragmentManager, so a context that is neither type leaves them without a manager from
        // this constructor.
        if (mContext instanceof AbstractActivity) {
            mFragmentManager = ((AbstractActivity) mContext).getSupportFragmentManager();
        }
        mFavoriteTableHelper = DatabaseManager.getInstance(mContext).getFavoriteHelper();
        GeneralUtils.writeConsoleLog(mContext, "JavascriptBridge constructor");
    }

    /**
     * The full constructor: the caller supplies the WebView that next() and socialNetworkCNX()
     * load URLs into, and the fragment manager used for dialogs.
     */
    public JavascriptBridge(Context context, WebView webView, FragmentManager fragmentManager) {
        mContext = context;
        mWebView = webView;
        mFragmentManager = fragmentManager;
        mFavoriteTableHelper = DatabaseManager.getInstance(mContext).getFavoriteHelper();
        GeneralUtils.writeConsoleLog(mContext, "JavascriptBridge constructor");
    }

    /**
     * Shows a toast from the web page.
     */
    @JavascriptInterface
    public void showToast(String toast) {
        // Methods annotated with @JavascriptInterface are called on a WebView background thread,
        // not the UI thread; the toast text is shown as given, and only a fixed marker reaches the
        // console log.
        Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
        GeneralUtils.writeConsoleLog(mContext, "showToast JavascriptBridge: ");
    }

    /**
     * Each call builds a new progress fragment and keeps it in mCustomProgressDialogFragment,
     * replacing the previous reference, so hideLoader dismisses only the latest one. mContext must
     * be a SimpleWebViewActivity, otherwise the cast throws.
     */
    @JavascriptInterface
    public void displayLoader() {
        GeneralUtils.writeConsoleLog(mContext, "displayLoader JavascriptBridge: ");
        mCustomProgressDialogFragment = new CustomProgressDialogFragment();
        mCustomProgressDialogFragment.show(((SimpleWebViewActivity) mContext).getSupportFragmentManager(), "ProgressDialogFragment");
    }

    /**
     * The null check covers a hideLoader call that comes before any displayLoader call on this
     * bridge.
     */
    @JavascriptInterface
    public void hideLoader() {
        GeneralUtils.writeConsoleLog(mContext, "hideLoader JavascriptBridge: ");
        if (mCustomProgressDialogFragment != null) {
            mCustomProgressDialogFragment.dismiss();
        }
    }

    /**
     * Builds the detail-page address stored with a favorite. For type "AFF_RCH", the configured
     * urldetailpage value is a prefix and urlDetailPage is appended. For every other type, the
     * page's urlDetailPage is used when it is non-empty, otherwise the configured template, and
     * each "<bpid>" in it is replaced by bpid.
     */
    private String getStringUrlDetailPage(String bpid, String favoriteType, String urlDetailPage) {
        String result = "";
        try {
            // Example for a non-"AFF_RCH" type: an empty urlDetailPage with the template
            // "detail.html?id=<bpid>" and bpid "123" gives "detail.html?id=123".
            if (favoriteType.equals("AFF_RCH")) {
                result = FavoritesManagerKt.getFavoriteValue(favoriteType, "urldetailpage") + urlDetailPage;
            } else {
                if (urlDetailPage == null || urlDetailPage.equals("")) {
                    result = FavoritesManagerKt.getFavoriteValue(favoriteType, "urldetailpage").replaceAll("<bpid>", bpid);
                } else {
                    result = urlDetailPage.replaceAll("<bpid>", bpid);
                }
            }
        } catch (Exception exc) {
            // Any exception, for example a null favoriteType or a failing configuration lookup,
            // yields "", which setFavorite then stores as the favorite URL.
            result = "";
        }
        return result;
    }

    /**
     * Add favorite
     */
    public void setFavorite(String favoriteId, String favoriteData, String favoriteType, String callback, String urlDetailPage) {
        // Inserts or updates the favorite with this id, marks it as unsynced, starts a server
        // sync, and then runs the page callback. The callback runs right after the sync is started
        // and does not wait for it; onSynchFavFinish ignores the result.
        Log.d("JavascriptBridge: ", "setFavorite ");
        String stringUrlDetailPage = getStringUrlDetailPage(favoriteId, favoriteType, urlDetailPage);
        String url;
        // A missing or empty callback falls back to the callback configured for this favorite
        // type.
        if (callback == null || callback.equals("")) {
            url = FavoritesManagerKt.getFavoriteValue(favoriteType, "callback");
        } else {
            url = callback;
        }
        // The date is day-precision text such as "yyyy-MM-dd"; the exact change time goes
        // separately into the timestamp as epoch milliseconds.
        String now = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        FavoriteModel favoriteModelExsited = this.mFavoriteTableHelper.getFavorite(favoriteId);
        boolean flagExist = (favoriteModelExsited != null);
        // An existing row is reused, so its original creation date survives and only the change
        // date, data and flags are rewritten.
        if (flagExist) {
            GeneralUtils.writeConsoleLog(mContext, "setFavorite - UPDATE JavascriptBridge: ");
            FavoriteModel currentFavoriteModel = favoriteModelExsited;
            currentFavoriteModel.setDateChange(now);
            currentFavoriteModel.setFavoriteId(favoriteId);
            currentFavoriteModel.setFavoriteType(favoriteType);
            currentFavoriteModel.setFavoriteData(favoriteData);

            // Favorites of type "SVE_NUM" keep whatever URL they already had, or none on insert;
            // every other type gets the detail URL computed above.
            if (!favoriteType.equals("SVE_NUM")) {
                currentFavoriteModel.setFavoriteUrl(stringUrlDetailPage);
            }
            // isSync "0" flags the row for the sync below. Status "1" is the value getNotifLocal
            // and writeJSON treat as active, so re-adding a removed favorite makes it active
            // again.
            currentFavoriteModel.setIsSync("0");
            currentFavoriteModel.setStatus("1");
            currentFavoriteModel.setTimestamp(String.valueOf(System.currentTimeMillis()));
            mFavoriteTableHelper.updateFavorite(currentFavoriteModel);
        } else {
            GeneralUtils.writeConsoleLog(mContext, "setFavorite - INSERT JavascriptBridge: ");
            // A new row gets both dates set to today. No status is set here, so the row keeps the
            // default that FavoriteModel or the table helper gives it.
            FavoriteModel model = new FavoriteModel();
            model.setDate(now);
            model.setDateChange(now);
            model.setFavoriteId(favoriteId);
            model.setFavoriteType(favoriteType);
            model.setFavoriteData(favoriteData);

            if (!favoriteType.equals("SVE_NUM")) {
                model.setFavoriteUrl(stringUrlDetailPage);
            }
            model.setIsSync("0");
            model.setTimestamp(String.valueOf(System.currentTimeMillis()));
            mFavoriteTableHelper.insertFavorite(model);
        }

        // The sync is scoped to this favorite's type; it is sent with an empty customer id and the
        // token stored under "CURRENT_TOKEN" (empty if none), with false as the last flag.
        SyncFavoritesUtils syncFavoritesUtils = new SyncFavoritesUtils(mContext, favoriteType);
        syncFavoritesUtils.setOnSynchFavListener(this);

        String customerId = null;
        if (UserSetting.getInstance().getUserInfo() != null) {
            customerId = UserSetting.getInstance().getUserInfo().getCustomerId();
        }
        syncFavoritesUtils.doSyncFavorites("", SecurePreferences.getInstance(mContext).getString(mContext, "CURRENT_TOKEN", ""), null, false);

        // runJavaScript receives the callback string itself, so it must be a complete script such
        // as "Page.refresh()".
        runJavaScript(url);
    }

    /**
     * Remove favorite
     */
    public void removeFavorite(String favoriteId) {

        // Native-side removal that always uses type "LOC_BP": the row is updated through
        // changeStatusFavorite and not deleted. The sync then runs with an empty customer id and
        // true as the last flag, and no page callback follows.
        mFavoriteTableHelper.changeStatusFavorite(favoriteId, "LOC_BP");
        SyncFavoritesUtils syncFavoritesUtils = new SyncFavoritesUtils(mContext, "LOC_BP");
        syncFavoritesUtils.setOnSynchFavListener(this);
        String customerId = null;
        if (UserSetting.getInstance().getUserInfo() != null) {
            customerId = UserSetting.getInstance().getUserInfo().getCustomerId();
        }
        syncFavoritesUtils.doSyncFavorites("", SecurePreferences.getInstance(mContext).getString(mContext, "CURRENT_TOKEN", ""), null, true);
    }

    /**
     * Remove Favorite
     *
     * @param favoriteId
     * @param favoriteType
     * @param callback
     */
    @JavascriptInterface
    public void removeFavorite(String favoriteId, String favoriteType, String callback) {
        // Page-side removal: the status is changed for the given type, a sync for that type is
        // started with the logged-in customer id, and the callback runs straight after.
        GeneralUtils.writeConsoleLog(mContext, "removeFavorite JavascriptBridge: ");
        mFavoriteTableHelper.changeStatusFavorite(favoriteId, favoriteType);
        SyncFavoritesUtils syncFavoritesUtils = new SyncFavoritesUtils(mContext, favoriteType);
        syncFavoritesUtils.setOnSynchFavListener(this);
        // The customer id stays "" when no user info is loaded, so a logged-out sync sends an
        // empty id.
        String customerId = "";
        if (UserSetting.getInstance().getUserInfo() != null) {
            customerId = UserSetting.getInstance().getUserInfo().getCustomerId();
        }
        syncFavoritesUtils.doSyncFavorites(customerId, SecurePreferences.getInstance(mContext).getString(mContext, "CURRENT_TOKEN", ""), null, false);
        runJavaScript(callback);
    }

    /**
     * Asks the user to agree before card scanning. Only the positive button acts, by starting the
     * card scanner through startCardIO(Context), which sets its own default page callback.
     */
    public void alertPaymentPopin() {
        AlertDialogFragment.AlertDialogListener alertDialogListener = new AlertDialogFragment.AlertDialogListener() {
            @Override
            public void onPositiveButton() {
                startCardIO(mContext);
            }

            @Override
            public void onNegativeButton() {
            }
        };

        AlertDialogFragment alertDialogFragment =
                AlertDialogFragment.newInstance(
                        mContext.getString(R.string.msg_payment),
                        mContext.getString(R.string.title_payment),
                        mContext.getString(R.string.btn_accepter),
                        mContext.getString(R.string.btn_refuser),
                        alertDialogListener);
        // Not cancelable, so the dialog closes only through one of its two buttons.
        alertDialogFragment.setCancelable(false);
        alertDialogFragment.show(mFragmentManager, "AlertDialogFragment");
    }

    /**
     * Unpacks a popin description and passes it to the four-string alertPopin overload, handing
     * over the two button objects as JSON text. Keys "title", "message", "btnObj1" and "btnObj2"
     * are all required; if one is missing, the error is logged and no popin appears.
     */
    public void alertPopin(String jsonData, AlertDialogFragment.AlertDialogDismissListener alertDialogDismissListener) {
        GeneralUtils.writeConsoleLog(mContext, "alertPopin JavascriptBridge: ");
        try {
            JSONObject data = new JSONObject(jsonData);
            alertPopin(data.getString("title"), data.getString("message"),
                    data.getJSONObject("btnObj1").toString(), data.getJSONObject("btnObj2").toString(),
                    alertDialogDismissListener);
        } catch (JSONException e) {
            GeneralUtils.writeConsoleLog(mContext, "Parse json alertPopin error: " + e);
        } catch (Exception e) {
            GeneralUtils.writeConsoleLog(mContext, "Parse json tracking error: " + e);
        }

    }

    /**
     * Display a popin
     */
    @JavascriptInterface
    public void displayPopin(String url, String fileDir, String folderPath, WebView webView) {
        Log.d("JavascriptBridge: ", "displayPopin");
        // The page asks for a popin by a URL carrying JSON: GeneralUtils.decodeURL gets the url
        // and the marker fileDir + "#displaypopin?", and its result is parsed as JSON with
        // optional keys "nameViewURL", "callback" and "title".
        String decoded = GeneralUtils.decodeURL(mContext, url, fileDir + "#displaypopin?");
        // get view
        String viewPath = GeneralUtils.getFileDir(mContext) + File.separator;
        String callback = "";
        String title = "";
        try {
            JSONObject object = new JSONObject(decoded);
            if (!object.isNull("nameViewURL")) {
                String viewUrl = object.getString("nameViewURL");
                viewPath += viewUrl;
            }
            if (!object.isNull("callback")) {
                callback = object.getString("callback");
                // The text "null", in any letter case, means no callback, so the popin gets an
                // empty "call_back" extra.
                if (callback.toLowerCase().equals("null")) {
                    callback = "";
                }
            }
            //get title
            if (!object.isNull("title")) {
                title = object.getString("title");
                // A title of "null" keeps the current screen's title, read first as an
                // AbstractActivity and, if that cast throws, as a PopinActivity.
                if (title.toLowerCase().equals("null")) {
                    try {
                        title = ((AbstractActivity) mContext).getTitleBarTitle();
                    } catch (Exception exc) {
                        title = ((PopinActivity) mContext).getTitleBarTitle();
                    }
                }
            }
        } catch (JSONException e) {
            GeneralUtils.writeConsoleLog(mContext, "getViewPathPopin" + e.getMessage());
        }

        String htmlFullPath = "file://" + viewPath;
        Intent intent = new Intent(mContext, SimpleWebViewActivity.class);
        intent.putExtra("html_full_path", htmlFullPath);
        intent.putExtra("html_folder_path", folderPath);
        // The popin takes the text colour of the activity that opened it, and white when that
        // activity's intent carries none.
        int color = ((Activity) mContext).getIntent().getIntExtra("text_color",
                ContextCompat.getColor(mContext, R.color.white));
        intent.putExtra("text_color", color);
        intent.putExtra("text_title", title);
        intent.putExtra("call_back", callback);
        intent.putExtra("IS_POPIN", true);
        // Only URLs that carry "#tracking?" leave tracking enabled; every other popin gets the
        // popin_not_tracking flag.
        if (!url.contains("#tracking?")) {
            intent.putExtra("popin_not_tracking", true);
        }
        GeneralUtils.gotoPopinActivity(mContext, intent);
    }

    public void closePopin(String url, String fileDir, String jsonData) {
        // Closes the topmost popin: it walks MainActivity.activitiesWebView from the top, finishes
        // each non-popin page above the popin, finishes the popin itself, and tells the page below
        // it through ManifestLoader.nativePopinClosed().
        GeneralUtils.writeConsoleLog(mContext, "closePopin JavascriptBridge: ");
        GeneralUtils.writeConsoleLog(mContext, " X is clicked");
        String callback = "";
        String errorcallback = "";
        try {
            JSONObject object = new JSONObject(jsonData);
            if (!object.isNull("callback")) {
                callback = object.getString("callback");
            }
            if (!object.isNull("errorcallback")) {
                errorcallback = object.getString("errorcallback");
            }

        } catch (JSONException e) {
            GeneralUtils.writeConsoleLog(mContext, "getViewPathPopin" + e.getMessage());
        }
        try {
            // numLoop starts at 1 and grows with each page finished above the popin. Example with
            // four entries [A, B(popin), C, D]: D and C bring numLoop to 3, B is finished, and
            // index 4-(3+1)=0 picks A to be told of the close.
            int countItems = MainActivity.activitiesWebView.size();
            int numLoop = 1;
            for (int i = countItems - 1; i >= 0; i--) {
                SimpleWebViewActivity temp = (SimpleWebViewActivity) MainActivity.activitiesWebView.get(i);
                if (!temp.isPopIn) {
                    numLoop++;
                    GeneralUtils.finishActivityWithAnimTopToBottom(temp);
                } else {
                    temp.finish();
                    // The list is indexed from the bottom, so countItems-(numLoop+1) is the entry
                    // just under the popin; it is notified only if it is a SimpleWebViewActivity.
                    Activity rootActivity = MainActivity.activitiesWebView.get(countItems - (numLoop + 1));
                    if (rootActivity != null) {
                        if (rootActivity instanceof SimpleWebViewActivity) {
                            ((SimpleWebViewActivity) rootActivity).runJavaScript("ManifestLoader.nativePopinClosed()");
                        }
                    }
                    break;
                }
            }
            // Any exception in the walk, such as an entry that is not a SimpleWebViewActivity,
            // runs errorcallback instead. Both callbacks stay "" if jsonData did not parse.
            runJavaScript(callback);
        } catch (Exception e) {
            runJavaScript(errorcallback);
        }
    }

    /**
     * This is case where native code will create UI for back button and Home button
     *
     * @param context
     * @param jsonData
     */
    @JavascriptInterface
    public void navigationTitle(Context context, String jsonData) {
        // Acts only when jsonData is empty: it shows the native back and home buttons on an
        // AbstractActivity, and if that cast fails, it sets a PopinActivity's title to that empty
        // text. A non-empty jsonData does nothing.
        GeneralUtils.writeConsoleLog(context, "navigationTitle JavascriptBridge: ");
        if (TextUtils.isEmpty(jsonData)) {
            try {
                ((AbstractActivity) context).setBackAndHomeButtonVisibilityVisible();
            } catch (Exception e) {
                ((PopinActivity) context).setTextTitle(jsonData);
            }
        }
    }

    @JavascriptInterface
    public void refreshWebView() {
        GeneralUtils.writeConsoleLog(mContext, "refreshWebView JavascriptBridge: ");
        // Reload is done by running script in the page, so it reloads whatever document the
        // WebView currently shows.
        runJavaScript("window.location.reload( true )");
    }

    /**
     * Write json data to the file
     */
    @JavascriptInterface
    public void writeJSON(String fileName, String jsonData, String callback, boolean addFavorites, String favoriteType) {
        // Writes jsonData to fileName relative to the app's files directory and then always runs
        // callback, even when the write failed. With addFavorites set, the active favorite ids of
        // favoriteType are first spliced into the JSON.
        GeneralUtils.writeConsoleLog(mContext, "writeJSON JavascriptBridge: ");
        if (addFavorites) {
            // get favorites from DATABASE
            List<FavoriteModel> list = mFavoriteTableHelper.getFavorites(favoriteType);
            // Only rows whose status is "1" are added, joined by commas without spaces, so ids "A"
            // and "B" give "favorite":"A,B". With no active rows the value is the empty string.
            String favoriteJson = "\"favorite\":\"";
            boolean firstActive = true;
            for (int i = 0; i < list.size(); i++) {
                FavoriteModel favoriteModel = list.get(i);
                if (favoriteModel.getStatus().equals("1")) {
                    if (!firstActive) {
                        favoriteJson += ",";
                    }
                    favoriteJson += favoriteModel.getFavoriteId();
                    firstActive = false;
                }
            }
            favoriteJson += "\"";
            // Splices before the last closing brace: {"x":1} becomes {"x":1, "favorite":"A,B"}.
            // jsonData must contain a "}"; otherwise lastIndexOf returns -1, and substring throws
            // before anything is written.
            jsonData = jsonData.substring(0, jsonData.lastIndexOf("}")) + ", " + favoriteJson + "}";
        }

        File filesDir = mContext.getFilesDir();
        // fileName may contain subfolders, such as "common/data/x.json". Those folders must
        // already exist, since FileOutputStream fails with an IOException otherwise.
        File file = new File(filesDir + File.separator + fileName);

        try {
            // A name that resolves outside the files directory, such as "../shared_prefs/a.xml",
            // is refused with an IOException. The catch below logs it, and nothing is written.
            if (!isInsideDirectory(filesDir, file)) {
                throw new IOException("File is outside of the files directory: " + fileName);
            }
            OutputStreamWriter osw = new OutputStreamWriter(new FileOutputStream(file));
            osw.write(jsonData);
            osw.close();
        } catch (IOException e) {
            GeneralUtils.writeConsoleLog(mContext, "Write json file Error JavascriptBridge: : " + e.getMessage());
        }
        // The callback is a script string run as is; it runs after a success and after a refused
        // or failed write alike.
        runJavaScript(callback);
    }

    /**
     * Compares canonical paths, so ".." and symbolic links are resolved before the check. The base
     * path always gets a trailing separator, so with base "/data/files" a file in
     * "/data/files2/a.json" does not match, while "/data/files/a.json" does. A path equal to the
     * base itself also fails the test.
     */
    private static boolean isInsideDirectory(File baseDir, File file) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        return filePath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
    }

    /**
     * Write token to data.json
     */
    @JavascriptInterface
    public void writeToken(String token) {
        // Puts token into data.webservices.token of common/data/fr_FR/data.json, creating the file
        // with a default structure when it does not exist, and then rewrites the whole file.
        GeneralUtils.writeConsoleLog(mContext, "writeToken JavascriptBridge: ");
        // Update data.json
        String filePath = "common/data/fr_FR/data.json";
        File file = new File(mContext.getFilesDir() + File.separator + filePath);
        JSONObject object = new JSONObject();
        if (file.exists()) {
            try {
                // The whole file is read with one read call into a buffer sized to the file
                // length, and decoded with the platform default charset.
                byte[] buffer = new byte[(int) file.length()];
                FileInputStream in = new FileInputStream(file);
                try {
                    in.read(buffer);
                } finally {
                    in.close();
                }
                String line = new String(buffer);
                try {
                    // If the text is not valid JSON, object stays the empty object created above,
                    // and the file is rewritten as {}. If it parses but lacks data.webservices,
                    // the parsed content is written back unchanged.
                    object = new JSONObject(line);
                    JSONObject webservice = object.getJSONObject("data").getJSONObject("webservices");
                    webservice.put("token", token);
                } catch (Exception e) {
                    GeneralUtils.writeConsoleLog(mContext, "Parse data.json file error JavascriptBridge: : " + e.getMessage());
                }
            } catch (IOException e) {
                GeneralUtils.writeConsoleLog(mContext, "Read data.json file error JavascriptBridge: : " + e.getMessage());
            }
        } else {
            try {
                // The token is inserted by string concatenation, so a token containing a quote or
                // backslash makes the JSON invalid. The catch then leaves object empty, and {} is
                // written.
                String json = "{\"data\": {\"webservices\": { \"id\":\"1\", \"key\": \"YOUR_API_KEY\", \"token\": \"" + token + "\", \"path\": \"http://www.google.fr\" }}}";
                JSONObject tempObject = new JSONObject(json);
                object = tempObject;
                file.createNewFile();
            } catch (JSONException e) {
                GeneralUtils.writeConsoleLog(mContext, "Parse data.json file error JavascriptBridge: : " + e.getMessage());
            } catch (IOException e) {
                e.printStackTrace();

            }
        }


        try {
            OutputStreamWriter osw = new OutputStreamWriter(new FileOutputStream(file));
            osw.write(object.toString().replace("\\", ""));
            osw.close();
        } catch (IOException e) {
            GeneralUtils.writeConsoleLog(mContext, "Write data.json file Error JavascriptBridge: : " + e.getMessage());
        }
    }

    /**
     * Write json data input to the folder temp
     */
    @JavascriptInterface
    public void writeTempJSON(String jsonData) {
        GeneralUtils.writeConsoleLog(mContext, "writeTempJSON JavascriptBridge: ");
        // Fixed path common/data/temp.json under the files directory, overwritten on each call.
        // The common/data folder must already exist, or the write fails and is only logged.
        File file = new File(mContext.getFilesDir() + File.separator + "common/data/temp.json");

        try {
            OutputStreamWriter osw = new OutputStreamWriter(new FileOutputStream(file));
            osw.write(jsonData);
            osw.close();
        } catch (IOException e) {
            GeneralUtils.writeConsoleLog(mContext, "writeTempJSON Error JavascriptBridge: : " + e.getMessage());
        }
    }

    /**
     * Remove temp json data
     */
    @JavascriptInterface
    public void removeTempJSON() {
        GeneralUtils.writeConsoleLog(mContext, "removeTempJSON JavascriptBridge: ");
        File file = new File(mContext.getFilesDir() + File.separator + "common/data/temp.json");
        try {
            // File.delete returns false for a missing file and does not throw, so removing an
            // absent temp file is silent.
            file.delete();
        } catch (Exception e) {
            GeneralUtils.writeConsoleLog(mContext, "removeTempJSON Error JavascriptBridge: : " + e.getMessage());
        }
    }

    /**
     * Switch module from a module to another
     */
    @JavascriptInterface
    public void switchModule(String data) {
        // Opens another module from JSON holding "module" and "path". Any "app_5/views/" path goes
        // to the native locator. Otherwise a top-level menu whose appId equals module opens that
        // path in a fresh task. With no such menu, an "app_4/views/" path opens in a
        // SimpleWebViewActivity.
        GeneralUtils.writeConsoleLog(mContext, "switchModule JavascriptBridge: ");
        try {
            JSONObject object = new JSONObject(data);
            String module = object.getString("module");
            String path = object.getString("path");
            if (module != null && path != null) {
                MenuGenerator menuGenerator = new MenuGenerator(mContext);
                List<MenuModel> menusArr = menuGenerator.generateMenus();
                MenuModel temp = null;
                // Only level "0" menus are compared, and with no break the last one whose appId
                // equals module wins.
                for (int i = 0; i < menusArr.size(); i++) {
                    if (menusArr.get(i).getLevel().equals("0")) {
                        if (menusArr.get(i).getAppId() != null && menusArr.get(i).getAppId().equals(module)) {
                            temp = menusArr.get(i);
                        }
                    }
                }
                // This test comes before the menu lookup result is used, so every path containing
                // "app_5/views/" opens LocatorActivity, with a zipcode extra when one is found.
                if (path.contains("app_5/views/")) { // open Localisateur
                    Log.e("JavascriptBridge: ", path);
                    String zipcode = extractZipcodeRegion(path);
                    Intent intent = new Intent(mContext, LocatorActivity.class);
                    if (zipcode != null) {
                        intent.putExtra("zipcode", zipcode);
                    }
                    GeneralUtils.gotoActivityWithAnim(mContext, intent);
                } else {
                    if (temp != null) {
                        // setupModule must succeed before the module's pages are opened; when it
                        // fails, the module error dialog is shown instead.
                        if (ModuleUtils.setupModule(mContext, module)) {
                            // Open new SimpleWebView for other module
                            startSimpleWebView(temp, path, module);
                        } else {
                            ModuleUtils.onModuleError(mContext, ModuleUtils.onModuleErrorCallback(mContext));
                        }
                    } else {
                        // Without a matching menu, the module is chosen from the path itself: the
                        // "app_4" files are set up and the page opens with a fixed title.
                        if (path.contains("app_4/views/")) { // open LRAR
                            if (ModuleUtils.setupModule(mContext, "app_4")) {
                                String filePath = GeneralUtils.getFileDir(mContext) + File.separator;
                                String htmlFullPath = "file://" + filePath + path;
                                Intent intent = new Intent(mContext, SimpleWebViewActivity.class);
                                intent.putExtra("html_full_path", htmlFullPath);
                                intent.putExtra("html_folder_path", "app_4/views");
                                intent.putExtra("text_title", "Lettre recommandée mobile");
                                GeneralUtils.gotoActivityWithAnim(mContext, intent);
                            } else {
                                ModuleUtils.onModuleError(mContext, ModuleUtils.onModuleErrorCallback(mContext));
                            }
                        }
                        else if (path.contains("app_5/views/withdrawalMapDetailsOffice.html")) { // open Localisateur
                            if (ModuleUtils.setupModule(mContext, "app_5")) {
                                String filePath = GeneralUtils.getFileDir(mContext) + File.separator;
                                String htmlFullPath = "file://" + filePath + path;
                                Intent intent = new Intent(mContext, SimpleWebViewActivity.class);
                                intent.putExtra("html_full_path", htmlFullPath);
                                intent.putExtra("html_folder_path", "app_5/views");
                                intent.putExtra("text_title", mContext.getString(R.string.localiser));
                                GeneralUtils.gotoActivityWithAnim(mContext, intent);
                            } else {
                                ModuleUtils.onModuleError(mContext, ModuleUtils.onModuleErrorCallback(mContext));
                            }
                        }
                    }
                }

            } else {
                GeneralUtils.writeConsoleLog(mContext, "switchModule input data is NULL");
            }

        } catch (JSONException e) {
            GeneralUtils.writeConsoleLog(mContext, "JSONException " + e);
        } catch (Exception e) {
            GeneralUtils.writeConsoleLog(mContext, "switchModule Exception " + e);
        }
    }

    /**
     * Extract zipcode from path
     *
     * @param path
     * @return
     */
    private String extractZipcodeRegion(String path) {
        // Returns the first whitespace-separated word after the first '=' that
        // StringUtil.getCodepostal accepts, or null if none does.
        String zipcodeRegion = null;
        int index = path.indexOf('=');
        // With no '=' in the path, indexOf gives -1, so the whole path is scanned.
        String token = path.substring(index + 1, path.length());

        // Example: "list.html?q=Paris 75001" leaves "Paris 75001", split into "Paris" and "75001";
        // "75001" is returned if getCodepostal accepts it.
        String[] tokens = token.split("\\s+");
        for (int i = 0; i < tokens.length; i++) {
            if (StringUtil.getCodepostal(tokens[i])) {
                zipcodeRegion = tokens[i];
                break;
            }
        }
        return zipcodeRegion;
    }

    /**
     * Gọi open SimpleWebViewActivity khi chuyển module
     *
     * @param temp
     * @param path
     * @param module
     */
    private void startSimpleWebView(MenuModel temp, String path, String module) {
        // The menu's background colour, "#ffffff" when it has none, is saved under
        // "current_background_color" for the module being opened.
        String color_bg = temp.getBackgroundColor() != null ? temp.getBackgroundColor() : "#ffffff";
        SecurePreferences.getInstance(mContext).saveString(mContext, "current_background_color", color_bg);

        String htmlFullPath = "file://" + mContext.getFilesDir() + File.separator + path;
        Intent intent = new Intent(mContext, SimpleWebViewActivity.class);
        intent.putExtra("html_full_path", htmlFullPath);
        intent.putExtra("html_folder_path", htmlFullPath);
        intent.putExtra("text_title", temp.getText() != null ? temp.getText() : "");
        intent.putExtra("switch_module", module);
        intent.addCategory(Intent.CATEGORY_HOME);
        // NEW_TASK together with CLEAR_TASK empties the current task, so the module page becomes
        // its root; the calling activity is then finished, which requires mContext to be an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mContext.startActivity(intent);
        ((Activity) mContext).finish();
    }

    /**
     * Redirect the page
     */
    @JavascriptInterface
    public void redirect(String url, String fileDir) {
        // Opens url in a new SimpleWebViewActivity that keeps the current screen's title. A URL
        // containing "#resetform" first resets the form of the current SimpleWebViewActivity.
        if (url.contains("#resetform")) {
            ((SimpleWebViewActivity) mContext).resetForm();
        }
        GeneralUtils.writeConsoleLog(mContext, "redirect JavascriptBridge: ");
        Intent intent = new Intent(mContext, SimpleWebViewActivity.class);
        intent.putExtra("html_full_path", url);
        intent.putExtra("html_folder_path", fileDir);
        // The title comes from the current activity's launch intent, so it is null when that
        // intent had no "text_title" extra.
        intent.putExtra("text_title", ((Activity) mContext).getIntent().getStringExtra("text_title"));
        GeneralUtils.gotoActivityWithAnim(mContext, intent);
    }

    @JavascriptInterface
    public void redirect(String url, String fileDir, int color) {
        // Same as the two-argument redirect, except that the new page also receives color as its
        // "text_color" extra.
        if (url.contains("#resetform")) {
            ((SimpleWebViewActivity) mContext).resetForm();
        }
        GeneralUtils.writeConsoleLog(mContext, "redirect JavascriptBridge: ");
        Intent intent = new Intent(mContext, SimpleWebViewActivity.class);
        intent.putExtra("html_full_path", url);
        intent.putExtra("html_folder_path", fileDir);
        intent.putExtra("text_title", ((Activity) mContext).getIntent().getStringExtra("text_title"));
        intent.putExtra("text_color", color);
        GeneralUtils.gotoActivityWithAnim(mContext, intent);
    }

    /**
     * Do an analytic tracking
     */
    @JavascriptInterface
    public void tracking(String jsonData) {
        // Dispatches an analytics event by "type": "page", "click", "order" or "tarif". "dataObj"
        // is required, and without it the JSONException is logged and nothing is sent. Any other
        // type only builds the tracker and sends nothing.
        GeneralUtils.writeConsoleLog(mContext, "tracking JavascriptBridge: ");
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            String type = "";
            String myPageLabel = "";
            String andPageChapter = "";
            String setLevel2 = "";

            int x7 = -1;

            if (!jsonObject.isNull("type")) {
                type = jsonObject.getString("type");
            }
            JSONObject dataObject = jsonObject.getJSONObject("dataObj");
            if (!dataObject.isNull("myPageLabel")) {
                myPageLabel = dataObject.getString("myPageLabel");
                // A leading "::" is removed, so "::accueil" is tracked as "accueil".
                if (myPageLabel.startsWith("::")) {
                    myPageLabel = myPageLabel.substring(2);
                }
            }
            // x7 stays -1 unless "userData" contains an "x7" number; it is passed only with page
            // events.
            if (jsonObject.has("userData")) {
                JSONObject userData = jsonObject.getJSONObject("userData");
                if (userData.has("x7")) {
                    x7 = userData.getInt("x7");

                }
            }
            if (type != null) {
                ATTrackingInternet trackingInternet = new ATTrackingInternet(mContext);
                if (!dataObject.isNull("setLevel2")) {
                    setLevel2 = dataObject.getString("setLevel2");
                }
                if (type.equals("page")) {
                    if (!dataObject.isNull("andPageChapter")) {
                        andPageChapter = dataObject.getString("andPageChapter");
                    }
                    trackingInternet.trackingPage(myPageLabel, andPageChapter, setLevel2, x7);

                } else if (type.equals("click")) {
                    String clickType = "";
                    if (!dataObject.isNull("clicktype")) {
                        clickType = dataObject.getString("clicktype");
                    }
                    if (!dataObject.isNull("andPageChapter")) {
                        andPageChapter = dataObject.getString("andPageChapter");
                    }

                    // Card-sending clicks get the chapter as a prefix: chapter "envoyer_une_carte"
                    // with label "valider" is tracked as "envoyer_une_carte::valider".
                    if (andPageChapter.contains("envoyer_une_carte")) {
                        myPageLabel = andPageChapter + "::" + myPageLabel;
                    }
                    trackingInternet.trackingClick(setLevel2, myPageLabel, clickType);

                } else if (type.equals("order")) {
                    trackingInternet.trackingOrder(dataObject);
                } else if (type.equals("tarif")) {
                    trackingInternet.trackingTarif(myPageLabel, setLevel2, dataObject);
                }
            }
        } catch (JSONException e) {
            GeneralUtils.writeConsoleLog(mContext, "tracking error: " + e);
        } catch (Exception e) {
            GeneralUtils.writeConsoleLog(mContext, "tracking error: " + e);
        }
    }

    @Deprecated
    @JavascriptInterface
    public void trackingModules(String type, String myPageLabel, String andPageChapter, String setLevel2, String clickType) {
        // Deprecated entry point that passes all five values unchanged to the static
        // ATTrackingInternet.trackingModules.
        ATTrackingInternet.trackingModules(this.mContext, type, myPageLabel, andPageChapter, setLevel2, clickType);
    }

    @Deprecated
    @JavascriptInterface
    public void trackingModulesCCU(String type, String myPageLabel, String andPageChapter, String setLevel2, String clickType) {
        // Page events use trackingPageCCU and click events use trackingClickCCU; a null type, or a
        // type other than "page" or "click", sends nothing.
        GeneralUtils.writeConsoleLog(mContext, "tracking JavascriptBridge: ");
        if (type != null) {
            try {
                ATTrackingInternet trackingInternet = new ATTrackingInternet(mContext);
                if (type.equals("page")) {

                    trackingInternet.trackingPageCCU(myPageLabel, andPageChapter, setLevel2);

                } else if (type.equals("click")) {
                    trackingInternet.trackingClickCCU(setLevel2, myPageLabel, clickType);

                }
            } catch (Exception e) {
                GeneralUtils.writeConsoleLog(mContext, "tracking error: " + e);
            }
        }
    }

    @JavascriptInterface
    public void trackingModulesCCUWithX7(String type, String myPageLabel, String andPageChapter, String setLevel2, String clickType) {
        GeneralUtils.writeConsoleLog(mContext, "tracking JavascriptBridge: ");
        if (type != null) {
            try {
                ATTrackingInternet trackingInternet = new ATTrackingInternet(mContext);
                if (type.equals("page")) {

                    // Differs from trackingModulesCCU only for page events, which go through
                    // trackingPage with a fixed value of 1 in the position where tracking() passes
                    // x7.
                    trackingInternet.trackingPage(myPageLabel, andPageChapter, setLevel2, 1);

                } else if (type.equals("click")) {
                    trackingInternet.trackingClickCCU(setLevel2, myPageLabel, clickType);
                }
            } catch (Exception e) {
                GeneralUtils.writeConsoleLog(mContext, "tracking error: " + e);
            }
        }
    }

    public String getUserLocationInput() {
        return userLocationInput;
    }

    @JavascriptInterface
    public void navBack(String jsonData) {
        GeneralUtils.writeConsoleLog(mContext, "navBack");
        try {
            // "view" is checked first, so data containing both words goes back one screen. "root"
            // brings the existing MainActivity forward with CLEAR_TOP. A null jsonData throws and
            // is only logged.
            if (jsonData.contains("view")) {
                ((Activity) mContext).onBackPressed();
            } else if (jsonData.contains("root")) {
                Intent backToHomeIntent = new Intent(mContext, MainActivity.class);
                backToHomeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                GeneralUtils.gotoActivityWithAnim(mContext, backToHomeIntent);
            }
        } catch (Exception exception) {
            GeneralUtils.writeConsoleLog(mContext, exception.getMessage());
        }
    }

    @JavascriptInterface
    public void next(final String jsonData) {
        GeneralUtils.writeConsoleLog(mContext, "next");
        try {
            // WebView.loadUrl must run on the UI thread, while bridge methods run on a background
            // thread, so the load is posted with runOnUiThread. jsonData is loaded as a URL, and
            // nothing happens when the bridge has no WebView.
            if (mWebView != null) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl(jsonData);
                    }
                });
            }

        } catch (Exception exception) {
            GeneralUtils.writeConsoleLog(mContext, exception.getMessage());
        }
    }

    @JavascriptInterface
    public void socialNetworkCNX(final String jsonData, String baseUrl) {
        // Loads jsonData as a URL in the bridge's WebView on the UI thread, like next(), but
        // without the null check; a failed load is logged inside the runnable.
        GeneralUtils.writeConsoleLog(mContext, "socialNetworkCNX JavascriptBridge: ");
        try {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        mWebView.loadUrl(jsonData);
                    } catch (Exception e) {
                        GeneralUtils.writeConsoleLog(mContext, e.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            GeneralUtils.writeConsoleLog(mContext, e.getMessage());
        }
    }

    /**
     * do Ad4Push Tracking Event
     *
     * @param context
     * @param jsonData
     */
    public void doAd4PushTracking(Context context, String jsonData) {
        // Updates device info in the A4S SDK from "dataObj". When both LINK_KEY and LINK_VALUE are
        // present, LINK_VALUE is used as a date pattern. Otherwise cle1 is stored with valeur1,
        // and cle2 with the current time formatted by the pattern valeur2.
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            if (!jsonObject.isNull("dataObj")) {
                JSONObject dataObject = jsonObject.getJSONObject("dataObj");
                String cle1 = "";
                String cle2 = "";
                String valeur1 = "";
                String valeur2 = "";
                String linkKey = "";
                String linkValue = "";
                if (!dataObject.isNull("cle1")) {
                    cle1 = dataObject.getString("cle1");
                }
                if (!dataObject.isNull("cle2")) {
                    cle2 = dataObject.getString("cle2");
                }
                if (!dataObject.isNull("valeur1")) {
                    valeur1 = dataObject.getString("valeur1");
                }
                if (!dataObject.isNull("valeur2")) {
                    valeur2 = dataObject.getString("valeur2");
                }
                if (!dataObject.isNull("LINK_KEY")) {
                    linkKey = dataObject.getString("LINK_KEY");
                }
                if (!dataObject.isNull("LINK_VALUE")) {
                    linkValue = dataObject.getString("LINK_VALUE");
                }
                // Both link values must be non-empty; if one is missing, the cle/valeur path below
                // runs even when the other is present.
                if (!TextUtils.isEmpty(linkKey) && !TextUtils.isEmpty(linkValue)) {
                    trackCalculatorLinkClickDate(context, linkKey, linkValue);
                } else {
                    Bundle bundle = new Bundle();
                    SimpleDateFormat SDF;
                    // An invalid pattern in valeur2 makes SimpleDateFormat throw
                    // IllegalArgumentException, and the fallback pattern "yyyy-MM-dd HH:mm:ss" is
                    // used instead. Locale.FRANCE makes any month or day names French.
                    try {
                        SDF = new SimpleDateFormat(valeur2, Locale.FRANCE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        SDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.FRANCE);
                    }
                    bundle.putString(cle1, valeur1);
                    bundle.putString(cle2, SDF.format(new Date()));
                    A4S.get(context).updateDeviceInfo(bundle);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void trackCalculatorLinkClickDate(Context context, String key, String value) {
        Bundle bundle = new Bundle();
        try {
            // value is a date pattern, not a value: key is stored with the current time formatted
            // by it. An invalid pattern is logged, and no update is sent.
            SimpleDateFormat SDF = new SimpleDateFormat(value, Locale.FRANCE);
            String formatDate = SDF.format(new Date());
            bundle.putString(key, formatDate);
            A4S.get(context).updateDeviceInfo(bundle);
            Log.d("JavascriptBridge: ", "track key : " + key + " value : " + formatDate);
        } catch (Exception e) {
            Log.e("JavascriptBridge: ", "", e);
        }
    }

    /**
     * do Accengage  Purchase Event
     *
     * @param ref
     * @param product
     * @param amount
     */
    public void doAccengageTrackPurchase(String ref, String product, double amount) {
        // The purchase holds one Item built from ref, product and amount plus the fixed values
        // shown, and the purchase total is the same amount.
        Item[] items = {new Item(ref, "50", "Achat", product, amount, 1)};
        Purchase purchase = new Purchase(ref, product, amount, items);
        A4S.get(mContext).trackPurchase(purchase);
    }

    /**
     * do track  Ad4Push Event
     *
     * @param key
     * @param value
     */
    public void doAd4PushTracking(String key, String value) {
        // Sends a single key/value pair as device info, logging the pair first.
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        GeneralUtils.writeConsoleLog(mContext, "doAd4PushTracking: " + key + " - " + value);
        A4S.get(mContext).updateDeviceInfo(bundle);
    }

    /**
     * Update the Accengage device info with the given values
     *
     * @param hashMap
     */
    public void doAd4PushTracking(HashMap<String, String> hashMap) {
        Bundle bundle = new Bundle();
        // Each map entry becomes one bundle string, sent in a single update; an empty map sends an
        // empty bundle.
        Iterator<String> iterator = hashMap.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            String value = hashMap.get(key);
            bundle.putString(key, value);
        }
        A4S.get(mContext).updateDeviceInfo(bundle);
    }

    /**
     * do lead tracking
     *
     * @param id
     * @param name
     */
    public void doAccengageTrackPurchase(String id, String name) {
        // Despite sharing the purchase method's name, this overload sends a Lead event made from
        // id and name.
        Lead leadEvent = new Lead(id, name);
        A4S.get(mContext).trackLead(leadEvent);
    }

    /**
     * Show an external popin
     */
    @JavascriptInterface
    public void externalPopin(final Context context, final String jsonData, final String type) {
        // Does nothing while a tutorial is shown. Otherwise it asks for confirmation before
        // opening the JSON's "link" outside the app, with "text" as the message, or a default
        // resource message if it has none. On confirmation it also sends a click event.
        if (SimpleWebViewActivity.isOnTutorial) return;
        GeneralUtils.writeConsoleLog(mContext, "externalPopin: " + jsonData);
        try {
            JSONObject data = new JSONObject(jsonData);
            String link = "";
            String messageDialog = "";
            String tagString = "";
            if (!data.isNull("link")) {
                link = data.getString("link");
            }
            if (!data.isNull("text")) {
                messageDialog = data.getString("text");
                GeneralUtils.writeConsoleLog(context, "suivi get message: " + messageDialog);
            } else {
                // A missing or null "text" falls back to the external_dialog_massage resource.
                messageDialog = context.getString(R.string.external_dialog_massage);
            }
            if (!data.isNull("tag")) {
                tagString = data.getString("tag");
            }

            final String linkUrl = link;
            final String tagJson = tagString;
            CustomDialogFragment.CustomDialogListener mCustomDialogListener = new CustomDialogFragment.CustomDialogListener() {

                @Override
                public void onPositiveButton(Object... obj) {
                    try {
                        // The link is opened with ACTION_VIEW, so any app that handles the URI can
                        // take it. A missing handler or an empty link throws, which is logged, and
                        // tracking still runs.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl));
                        context.startActivity(intent);
                    } catch (Exception exc) {
                        GeneralUtils.writeConsoleLog(mContext, exc.getMessage());
                    }
                    String pageLabel = "";
                    try {
                        // Type "SVE_NUM" always sends a fixed exit-page click; any other type
                        // builds the click from the "tag" JSON.
                        if (type.equals("SVE_NUM")) {
                            String myPageLabel = "suivi_des_envois::fiche_suivi_détaillé::historique_colissimo";
                            String myChapterLabel = "";
                            String mLevel2 = "4";
                            String myClickType = "exitpage";
                            JavascriptBridge.this.trackingModules("click", myPageLabel, myChapterLabel, mLevel2, myClickType);

                        } else if (tagJson != null && tagJson != "" && tagJson != "null") {
                            // The tag must hold "andPageChapter", "myPageLabel", "setLevel2" and
                            // "clicktype". A non-empty chapter becomes a prefix, so chapter
                            // "suivi" and label "lien" give "suivi::lien". A missing key is
                            // logged, and no click is sent.
                            JSONObject object = new JSONObject(tagJson);
                            String andPageChapter = object.getString("andPageChapter");
                            if (!andPageChapter.equals("")) {
                                pageLabel += (andPageChapter + "::");
                            }
                            pageLabel += object.getString("myPageLabel");

                            JavascriptBridge.this.trackingModules("click", pageLabel, "", object.getString("setLevel2"), object.getString("clicktype"));
                        }
                    } catch (JSONException e) {
                        GeneralUtils.writeConsoleLog(mContext, e.getMessage());
                    }
                }

                @Override
                public void onNegativeButton() {
                }
            };
            // The dialog is shown through mFragmentManager, so the bridge must have been built
            // with one.
            CustomDialogFragment customDialogFragment = CustomDialogFragment.newInstance(mCustomDialogListener, messageDialog, 0);
            customDialogFragment.show(mFragmentManager, "CustomDialogFragment");

            GeneralUtils.writeConsoleLog(mContext, mContext.getResources().getDimension(R.dimen.custom_dialog_width) + " dimen");
        } catch (JSONException e) {

            GeneralUtils.writeConsoleLog(mContext, e.getMessage());
        } catch (Exception e) {
            GeneralUtils.writeConsoleLog(mContext, e.getMessage());
        }
    }

    public void backToFirstModulePage() {

        // Returns to the first page of the current menu, the one whose id equals the
        // "CURRENT_MENU_ID" preference ("1" by default). When the menu's text contains the
        // menu_lexique label, its sub-menu screen opens. Otherwise the page saved as
        // "CURRENT_FIRST_HTML" is opened again.
        List<ModuleModel> listModule = ModuleGeneratorKt.generateModules();
        MenuGenerator menuGenerator = new MenuGenerator(mContext);
        List<MenuModel> menusArray = menuGenerator.generateMenus();

        MenuModel menuModel = new MenuModel();
        // The first menu with that id is kept; if none matches, an empty MenuModel stays, with no
        // id.
        for (int i = 0; i < menusArray.size(); i++) {
            if (menusArray.get(i).getId().equals(SecurePreferences.getInstance(mContext).getString(mContext, "CURRENT_MENU_ID", "1"))) {
                menuModel = menusArray.get(i);
                break;
            }
        }

        if (menuModel.getId() != null && menuModel.getId().contains("9134")) {
            menuModel.setText("Consulter le catalogue des tarifs");
        }
        if (menuModel.getId() != null && menuModel.getId().equals("9162")) {
            menuModel.setText("Test d'adresse");
        }
        if (menuModel.getText().contains(mContext.getString(R.string.menu_lexique))) {
            // get Module url from MenuModel
            String filePath = "";
            // The path is built from the first module whose ref equals the menu's module: files
            // dir, module folder and menu url. It stays "" when no module matches.
            for (ModuleModel moduleModel : listModule) {
                if (moduleModel.getRef().equals(menuModel.getModule())) {
                    filePath = "file://" + GeneralUtils.getFileDir(mContext)
                            + File.separator + moduleModel.getFolderName() + File.separator + menuModel.getUrl();
                    break;
                } else {
                    filePath = "";
                }
            }
            String sinfo = "";
            if (menuModel.getText().contains(mContext.getResources().getString(R.string.menu_lexique))) {
                sinfo = mContext.getResources().getString(R.string.info_lexique);
            } else if (menuModel.getText().contains(mContext.getResources().getString(R.string.menu_preparer_un_envoi))) {
                sinfo = mContext.getResources().getString(R.string.info_preparer);
            } else if (menuModel.getText().contains(mContext.getResources().getString(R.string.menu_suivre_un_envoi))) {
                sinfo = mContext.getResources().getString(R.string.info_suivre);
            } else if (menuModel.getText().contains(mContext.getResources().getString(R.string.menu_localiser))) {
                sinfo = mContext.getResources().getString(R.string.info_localiser);
            } else if (menuModel.getText().contains(mContext.getResources().getString(R.string.menu_carte_personnalis))) {
                sinfo = mContext.getResources().getString(R.string.info_carte);
            }
            Intent intent = new Intent(mContext, SubMenuWebViewActivity.class);
            Timber.i("LaPosteApp : putExtra htmlPath" + filePath);
            intent.putExtra("html_full_path", filePath);
            intent.putExtra("module", menuModel.getModule());
            intent.putExtra("text_title", menuModel.getText());
            intent.putExtra("menu_icon", menuModel.getIcon());
            intent.putExtra("text_info", sinfo);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Menus displayed as "custom" open without the transition animation.
            if (menuModel.getDisplay().equals("custom")) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            }
            GeneralUtils.gotoActivityWithAnim(mContext, intent);
        } else {
            // Both values are read from SecurePreferences; an empty first page means nothing is
            // opened and the current activity stays.
            String filePath = SecurePreferences.getInstance(mContext).getString(mContext, "CURRENT_FIRST_HTML", "");
            String folderPath = SecurePreferences.getInstance(mContext).getString(mContext, "CURRENT_FIRST_FOLDER_PATH", "");
            if (!TextUtils.isEmpty(filePath)) {
                Log.e("TAG", menuModel.getText());
                Intent intent = new Intent(mContext, SimpleWebViewActivity.class);
                intent.putExtra("html_full_path", filePath);
                intent.putExtra("html_folder_path", folderPath);
                intent.putExtra("text_title", menuModel.getText());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Below API 19 the task is also cleared, so the first page becomes the only
                // activity in it.
                if (Build.VERSION.SDK_INT < 19) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }
                // The current activity is finished before the first page is started, so back
                // navigation does not return to it.
                GeneralUtils.finishActivityWithAnim(mContext);
                GeneralUtils.gotoActivityWithAnim(mContext, intent);
            }


        }

    }

    public void startCardIO(Context context, String jsonData) {
        // Starts card scanning for the page and keeps its result callback. The scan result comes
        // back to the calling activity's onActivityResult under START_CARD_IO_REQUEST_CODE, so
        // context must be an Activity.
        GeneralUtils.writeConsoleLog(mContext, "cardIOData: " + jsonData);
        try {
            JSONObject object = new JSONObject(jsonData);
            String callbackpaiement = "";
            // When "callbackpaiement" is absent, the script stored earlier under
            // "CURRENT_CARD_IO_JS_METHOD" stays in place.
            if (!object.isNull("callbackpaiement")) {
                callbackpaiement = object.getString("callbackpaiement");
                SecurePreferences.getInstance(mContext).saveString(mContext, "CURRENT_CARD_IO_JS_METHOD", callbackpaiement);
            }

            Intent intent = new Intent(context, CardIOActivity.class);
            // These are the card.io scanner's intent extras: expiry date required, CVV not asked,
            // and the confirmation screen skipped.
            intent.putExtra("io.card.payment.requireExpiry", true);
            intent.putExtra("io.card.payment.requireCVV", false);
            intent.putExtra("io.card.payment.suppressConfirmation", true);
            ((Activity) context).startActivityForResult(intent, Constants.RequestCodeActivity.START_CARD_IO_REQUEST_CODE);
        } catch (JSONException e) {
            GeneralUtils.writeConsoleLog(mContext, e.getMessage());
        }
    }

    public void startCardIO(Context context) {

        // The payment popin path always stores "Summary.uploadImage()" as the script to run after
        // the scan, then starts the same scanner.
        SecurePreferences.getInstance(mContext).saveString(mContext, "CURRENT_CARD_IO_JS_METHOD", "Summary.uploadImage()");
        Intent intent = new Intent(context, CardIOActivity.class);
        intent.putExtra("io.card.payment.requireExpiry", true);
        intent.putExtra("io.card.payment.requireCVV", false);
        intent.putExtra("io.card.payment.suppressConfirmation", true);
        ((Activity) context).startActivityForResult(intent, Constants.RequestCodeActivity.START_CARD_IO_REQUEST_CODE);
    }

    /**
     * Shows the loader
     *
     * @param view
     */
    public void displayLoader(WebView view) {
        // Shows the fragment that displayLoader() last created, and only when the context is a
        // SimpleWebViewActivity; this overload does not build a fragment itself.
        if (mContext instanceof SimpleWebViewActivity) {
            mCustomProgressDialogFragment.show(((SimpleWebViewActivity) mContext).getSupportFragmentManager(),
                    "ProgressDialogFragment");
        }
    }

    /**
     * Hides the loader
     *
     * @param view
     */
    public void hideLoader(WebView view) {
        // Dismisses the current loader only when the context is a SimpleWebViewActivity.
        if (mContext instanceof SimpleWebViewActivity) {
            if (mCustomProgressDialogFragment != null) {
                mCustomProgressDialogFragment.dismiss();
            }
        }
    }

    public void openCamera(String callback, String html) {
        // The script to run once an image is captured is kept in a static field of
        // SimpleWebViewActivity, to be read when the capture result comes back.
        SimpleWebViewActivity.urlLoadAfterImage = callback;
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            File dcimDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);

            // The photo goes to DCIM/Camera on shared storage, named after the current epoch
            // milliseconds with a ".jpg" ending.
            String photoFileName = dcimDirectory.getAbsolutePath() + File.separatorChar
                    + "Camera/" + String.valueOf(new Date().getTime()) + ".jpg";
            File photoFile = new File(photoFileName);

            try {
                // The empty file and its parent folders are made before the camera starts; a
                // creation failure is only logged, and the camera is launched anyway.
                if (!photoFile.exists()) {
                    File parent = photoFile.getParentFile();
                    parent.mkdirs();
                    photoFile.createNewFile();
                }
            } catch (IOException ex) {
                GeneralUtils.writeConsoleLog(mContext, ex.getMessage());
            }

            GeneralUtils.writeConsoleLog(mContext, "Image taken path: " + photoFileName);

            // A file:// address may not leave the app from Android 7 on: the camera gets the
            // photo's content address from the app's FileProvider instead.
            final Uri imageUri = FileProvider.getUriForFile(mContext, "fr.mivaro.lapostemobile.fileprovider", photoFile);

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            // The content URI and the file are kept in static fields of SimpleWebViewActivity for
            // the result handler. FileProvider.getUriForFile throws IllegalArgumentException if
            // the provider's configured paths do not cover this folder.
            SimpleWebViewActivity.imageCapturedUri = imageUri;
            SimpleWebViewActivity.imageCapturedFile = photoFile;
            ((Activity) mContext).startActivityForResult(intent, Constants.RequestCodeActivity.CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
        } else {
            // Without mounted storage, the camera is started with no output URI, and
            // isSomethingWrong is set for the result handler.
            SimpleWebViewActivity.isSomethingWrong = true;
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            ((Activity) mContext).startActivityForResult(intent, Constants.RequestCodeActivity.CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public void openPhotoLibrary(String javaScript) {
        // The pick result comes back under PICK_IMAGE_GALLERY_REQUEST_CODE, and the stored script
        // is run after it.
        SimpleWebViewActivity.urlLoadAfterImage = javaScript;
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        ((Activity) mContext).startActivityForResult(intent, Constants.RequestCodeActivity.PICK_IMAGE_GALLERY_REQUEST_CODE);
    }

    public void goAccueil() {
        // CLEAR_TOP returns to an existing MainActivity and finishes every activity above it.
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        GeneralUtils.gotoActivityWithAnim(mContext, intent);
    }

    /**
     * Shows a tutorial on the current page
     *
     * @param jsonData
     */
    public void triggerTutorial(String jsonData) {
        Timber.e("Trigger Tutorial : Trigger tutorial: " + jsonData);
        try {
            JSONObject json = new JSONObject(jsonData);
            if (!json.isNull("id_tuto")) {
                String tutoId = json.getString("id_tuto");
                // Only "Calculateur" and "Suivre_envoi" are known, each shown only if its check
                // method allows it; any other id is ignored. mContext must be a
                // SimpleWebViewActivity.
                if (tutoId.equals("Calculateur") && ((SimpleWebViewActivity) mContext).checkShowTutorial_Calculate()) {
                    ((SimpleWebViewActivity) mContext).initDataTutorial_Calculateur();
                    ((SimpleWebViewActivity) mContext).showTutorialBureau_Calculateur();
                } else if (tutoId.equals("Suivre_envoi") && ((SimpleWebViewActivity) mContext).checkShowTutorial_Suivi()) {
                    ((SimpleWebViewActivity) mContext).initDataTutorial_Suivi();
                    ((SimpleWebViewActivity) mContext).showTutorialBureau_Suivi();
                }
            }
        } catch (JSONException e) {
            GeneralUtils.writeConsoleLog(mContext, "parse json TRIGGER_TUTORIAL " + e.getMessage());
        }
    }

    public void popToFirstPage(String data) {
        // Finishes the current screen and asks the SimpleWebViewActivity below it to show the
        // module's first page, or a sibling "view" of that page, through static fields.
        GeneralUtils.writeConsoleLog(mContext, "redirect JavascriptBridge: ");
        String view = "";
        try {
            JSONObject obj = new JSONObject(data);
            if (!obj.isNull("view")) {
                view = obj.getString("view");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String firstPage = SecurePreferences.getInstance(mContext).getString(mContext, "CURRENT_FIRST_HTML", "");
        // get directory
        String rootView = firstPage;
        if (!view.equals("")) {
            int i = firstPage.lastIndexOf("/");
            rootView = firstPage.substring(0, i + 1);
            rootView += view;
        }

        // These statics must be set before finishing, because the activity below reads them when
        // it comes back to the front.
        SimpleWebViewActivity.isPop = true;
        SimpleWebViewActivity.rootHtmlToPop = rootView;
        GeneralUtils.finishActivityWithAnim(mContext);
    }

    public void trackingWithCustoms(String jsonData) {
        GeneralUtils.writeConsoleLog(mContext, "trackingWithCustoms " + jsonData);
        GeneralUtils.writeConsoleLog(mContext, "trackingWithCustoms " + jsonData);
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            String type = "";
            String myPageLabel = "";
            String andPageChapter = "";
            String setLevel2 = "";
            if (!jsonObject.isNull("type")) {
                type = jsonObject.getString("type");
            }
            JSONObject dataObject = jsonObject.getJSONObject("dataObj");
            if (!dataObject.isNull("myPageLabel")) {
                myPageLabel = dataObject.getString("myPageLabel");
            }
            if (!dataObject.isNull("andPageChapter")) {
                andPageChapter = dataObject.getString("andPageChapter");
            }

            if (type != null) {
                ATTrackingInternet trackingInternet = new ATTrackingInternet(mContext);
                if (!dataObject.isNull("setLevel2")) {
                    // setLevel2 is read with getInt, which also accepts numeric strings, so 4 and
                    // "4" both give "4". A non-numeric value throws, and no event is sent.
                    setLevel2 = "" + dataObject.getInt("setLevel2");
                }
                trackingInternet.trackingWithCustom(myPageLabel, andPageChapter, setLevel2, dataObject);
            }
        } catch (JSONException e) {
            GeneralUtils.writeConsoleLog(mContext, "tracking error: " + e);
        } catch (Exception e) {
            GeneralUtils.writeConsoleLog(mContext, "tracking error: " + e);
        }
    }

    /**
     * check User login
     *
     * @param data
     */
    public void isUserLogged(String data) {
        // Answers the page with 1 or 0 for the logged-in state, formatted into "callback" with
        // String.format, so "Page.logged(%d)" becomes "Page.logged(1)". The errorcallback receives
        // the same kind of flag only when parsing fails after it was read.
        String errorCallback = "";
        try {
            JSONObject obj = new JSONObject(data);
            String callback = "";
            if (!obj.isNull("callback")) {
                callback = obj.getString("callback");
            }
            if (!obj.isNull("errorcallback")) {
                errorCallback = obj.getString("errorcallback");
            }
            // The reference test works because callback keeps the "" literal when the key is
            // absent; a value read from JSON is another object, so it is always run.
            if (callback != "") {
                runJavaScript(String.format(callback, LPAccountManager.getInstance().isUserConnected(mContext) ? 1 : 0));
            }
        } catch (JSONException e) {
            GeneralUtils.writeConsoleLog(mContext, "isUserLogged error: " + e);
            // The error path reports UserSetting.isLoginInApp and not LPAccountManager, which the
            // success path uses.
            if (errorCallback != "") {
                runJavaScript(String.format(errorCallback, UserSetting.getInstance().isLoginInApp() ? 1 : 0));
            }
        }
    }

    public void openPage(String data) {
        // Opens a native screen named by "inputPage" and keeps the page's "appurl" in
        // OPEN_PAGE_JSON. An empty inputPage reports 501 through errorcallback, and a JSON error
        // reports 500.
        String errorCallback = "";
        try {
            JSONObject obj = new JSONObject(data);
            String inputPage = "";
            String appUrlInput = "";

            if (!obj.isNull("inputPage")) {
                inputPage = obj.getString("inputPage");
            }
            if (!obj.isNull("appurl")) {
                appUrlInput = obj.getString("appurl");
            }
            if (!obj.isNull("errorcallback")) {
                errorCallback = obj.getString("errorcallback");
            }

            if (inputPage != "") {
                // appurl needs at least three "/"-separated parts: "app_3/views/index.html" gives
                // module "app_3" and path "views/index.html". With fewer parts, nothing is opened
                // or stored.
                String[] array = appUrlInput.split("/");
                if (array.length > 2) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("module", array[0]);
                    jsonObject.put("path", array[1] + "/" + array[2]);
                    Intent mIntent = null;

                    // For login, sign-up and dashboard, the stored path is replaced by the full
                    // appurl; the other inputPage values keep the two-part path.
                    if (inputPage.equals("connexion")) {
                        mIntent = new Intent(mContext, LoginInscriptionCcuv2Activity.class);
                        mIntent.putExtra("URL_TO_LOAD", LPConfigProvider.get(mContext).getLoginUrl(mContext));
                        mIntent.putExtra("CONTINUE_AFTER_LOGGED_IN", true);
                        jsonObject.put("module", array[0]);
                        jsonObject.put("path", appUrlInput);
                        GeneralUtils.gotoActivityWithAnim(mContext, mIntent);
                    } else if (inputPage.equals("inscription")) {
                        mIntent = new Intent(mContext, LoginInscriptionCcuv2Activity.class);
                        mIntent.putExtra("URL_TO_LOAD", LPConfigProvider.get(mContext).getSignInUrl(mContext));
                        mIntent.putExtra("CONTINUE_AFTER_LOGGED_IN", true);
                        jsonObject.put("module", array[0]);
                        jsonObject.put("path", appUrlInput);
                        GeneralUtils.gotoActivityWithAnim(mContext, mIntent);
                    } else if (inputPage.equals("notification")) {
                        // "notification" opens the system settings screen for this app.
                        GeneralUtils.OpenAppInfoSetting(mContext);
                    } else if (inputPage.equals("dashboard")) {
                        if (UserSetting.getInstance().isLoginInApp() || UserSetting.getInstance().isLoginInAppFromRegister()) {
                            mIntent = new Intent(mContext, AccountConnectedActivity.class);
                        } else {
                            mIntent = new Intent(mContext, AccountNotConnectedActivity.class);
                        }
                        mIntent.putExtra("CONTINUE_AFTER_LOGGED_IN", true);
                        jsonObject.put("module", array[0]);
                        jsonObject.put("path", appUrlInput);
                        GeneralUtils.gotoActivityWithAnim(mContext, mIntent);
                    }
                    // The target is stored for every inputPage once appurl has three parts, even
                    // for an unknown inputPage that opened nothing.
                    OPEN_PAGE_JSON = jsonObject.toString();
                }
            } else {
                // errorcallback is formatted with 501 even when it was not given, which runs an
                // empty script.
                runJavaScript(String.format(errorCallback, 501));
            }
        } catch (JSONException e) {
            GeneralUtils.writeConsoleLog(mContext, "OpenPage error: " + e);
            if (errorCallback != "") {
                runJavaScript(String.format(errorCallback, 500));
            }
        }
    }

    /**
     * Bridge update status Notif
     *
     * @param data
     */
    public void updateTrackingNotifStatus(String data) {
        // Reports the saved notification status of the favorite named by "idSuivi": its stored
        // favoriteData JSON must contain a boolean "status", and true or false is formatted into
        // "callback" as 1 or 0.
        try {
            JSONObject obj = new JSONObject(data);

            String idSuivi = "";

            if (obj.has("idSuivi")) {
                idSuivi = obj.getString("idSuivi");
                FavoriteModel favoriteModel = DatabaseManager.getInstance(mContext).getFavoriteHelper().getFavorite(idSuivi);
                if (favoriteModel != null) {
                    JSONObject objFavoriteModel = new JSONObject(favoriteModel.getFavoriteData());
                    // Both the stored "status" and the request's "callback" must be present;
                    // otherwise the page gets no answer. Parse errors are only printed.
                    if (objFavoriteModel.has("status") && obj.has("callback")) {
                        Boolean statusNotifFav = objFavoriteModel.getBoolean("status");
                        int getStatusFav;
                        if (statusNotifFav == true) {
                            getStatusFav = 1;
                        } else {
                            getStatusFav = 0;
                        }
                        runJavaScript(String.format(obj.getString("callback"), getStatusFav));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Tells whether the favorite with the given id is active
     */
    public boolean getNotifLocal(String data) {
        // Status "1" means active; any other status, or no row for this id, gives false.
        FavoriteModel favoriteModel = mFavoriteTableHelper.getFavorite(data);
        if (favoriteModel != null) {
            return favoriteModel.getStatus().equals("1");
        } else {
            return false;
        }

    }

    public void bridgeNotExist(String data) {
        // Reports an unknown bridge call by formatting 404 into "errorcallback". Without that key
        // the page gets no answer.
        String errorCallback = "";
        try {
            JSONObject obj = new JSONObject(data);
            if (!obj.isNull("errorcallback")) {
                errorCallback = obj.getString("errorcallback");
                runJavaScript(String.format(errorCallback, 404));
            }
        } catch (JSONException e) {
            GeneralUtils.writeConsoleLog(mContext, "Get Status Notif error: " + e);
            // 500 is sent only if errorCallback had already been read when the exception was
            // thrown.
            if (errorCallback != "") {
                runJavaScript(String.format(errorCallback, 500));
            }
        }
    }

    /**
     * Flag kept only on this bridge instance, false by default and changed only through the
     * setter.
     */
    public boolean isHideHtmlPageHeader() {
        return hideHtmlPageHeader;
    }

    public void setHideHtmlPageHeader(boolean hideHtmlPageHeader) {
        this.hideHtmlPageHeader = hideHtmlPageHeader;
    }

    /**
     * Listener callback for the syncs started in setFavorite and removeFavorite; the result
     * message is ignored, so the page is never told when a sync ends.
     */
    @Override
    public void onSynchFavFinish(String message) {
    }
}
