/*
 * Drives a WebView that shows local HTML views and turns page loads into native actions. A page
 * signals the app by finishing a load whose URL carries a hash marker, such as "#setfavorite?",
 * followed by a payload. onPageFinished finds the first marker that matches, decodes the payload
 * through GeneralUtils.decodeURL and hands it to the JavascriptBridge. shouldOverrideUrlLoading
 * keeps clicked links out of the current view: it opens them in a new map or web-view activity,
 * hands mail links to the system, or finishes a social login by loading the app URL with the
 * received token. The fields isJustRedirect, canShowPopup, networkUrl, appUrl and the progress
 * dialog carry state between these callbacks.
 */
package fr.mivaro.lapostemobile.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.bridge.JavascriptBridge;
import fr.mivaro.lapostemobile.ccu.models.UserSetting;
import fr.mivaro.lapostemobile.gui.GoogleMapActivity;
import fr.mivaro.lapostemobile.gui.SimpleWebViewActivity;
import fr.mivaro.lapostemobile.gui.SubMenuWebViewActivity;
import fr.mivaro.lapostemobile.ui.CustomProgressDialogFragment;
import fr.mivaro.lapostemobile.ccu.ui.AlertDialogFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class CommonWebClient extends WebViewClient {
    private static final String TAG = "CommonWebClient";
    private Activity mContext;
    /**
     * Receives every command decoded from a finished URL, along with its payload.
     */
    private JavascriptBridge mJSBridge;

    private String rootHtmlPath;
    /**
     * Folder prefix used to collapse repeated path segments. It is also passed along to redirects,
     * popins and newly started activities.
     */
    private String viewsFolderPath;

    /**
     * Both values are filled from a "#socialnetworkcnx?" payload and kept until the next one.
     * appUrl later becomes the base of the "?accesstoken=" redirect in shouldOverrideUrlLoading,
     * so it is empty if no such payload has arrived yet.
     */
    private String networkUrl = "";
    private String appUrl = "";

    /**
     * Every onPageStarted clears this flag and a "#redirect?" command sets it. While it is set, a
     * "#tracking?" result is recorded once, and a "#redirect?" into app_3 views is skipped once.
     */
    private boolean isJustRedirect = true;
    /**
     * Cleared while an alert popin is open, so repeated "#alertpopin?" loads do not stack dialogs.
     * The popin's dismiss listener sets it back, and so does any overridden navigation.
     */
    private boolean canShowPopup = true;
    /**
     * The only progress dialog this client tracks. showLoadingIndicator dismisses it before
     * replacing it with a new one.
     */
    private CustomProgressDialogFragment customProgressDialogFragment;

    public CommonWebClient(Activity context,
                           JavascriptBridge jsBridge, String rootHtmlPath,
                           String viewsFolderPath) {
        mContext = context;
        mJSBridge = jsBridge;
        this.rootHtmlPath = rootHtmlPath;
        this.viewsFolderPath = viewsFolderPath;

    }

    /**
     * Normalises a URL before it is matched. When the views folder appears more than once, the
     * first copy is removed, and one fixed social-network account address is swapped for its
     * mobile page.
     */
    private String validUrlPath(String url) {

        // The non-empty check also keeps the division below from dividing by zero.
        if (viewsFolderPath != null && url.contains(viewsFolderPath) && viewsFolderPath.length() != 0) {
            // Counts occurrences by how much the URL shrinks when the folder is removed. With
            // folder "app/views/" (10 chars) and URL "f/app/views/app/views/a.html", 20 chars
            // disappear, so i = 2 and one copy is stripped.
            int i = (url.length() - url.replace(viewsFolderPath, "").length()) / viewsFolderPath.length();
            if (i > 1) {
                url = url.replaceFirst(viewsFolderPath, "");
            }
        }
        if (url.contains("https://twitter.com/example_account")) {
            url = "https://mobile.twitter.com/example_account";
        }
        return url;
    }


    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Passes the handler to an alert helper instead of calling super, so the default cancel is
        // not applied here.
        GeneralUtils.showSSLHanderErrorAlert(mContext, handler);
    }


    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Log.d(TAG, "onPageStarted URL: " + url);
        // Every page start shows the loader. onPageFinished hides it again unless the URL carries
        // "#displayloader?".
        showLoadingIndicator();
        if (url != null) {
            url = validUrlPath(url);
        }
        // Only these three views are checked for connectivity before they load.
        if (!TextUtils.isEmpty(url) && (url.contains("views/packageTracking.html")
                || url.contains("views/searchZipcodeCity.html")
                || url.contains("views/testAddressForm.html"))) {

            if (!ConnectionUtils.isConnectInternet(mContext)) {
                GeneralUtils.showAlertDialog(mContext,
                        mContext.getResources().getString(
                                R.string.title_connection), mContext
                                .getResources().getString(
                                        R.string.mess_connection));
                // Stops loading while offline so the view does not try to fetch over a missing
                // connection. The alert above explains this to the user.
                view.stopLoading();
            }
        }
        // super receives the normalised URL, not the raw one.
        super.onPageStarted(view, url, favicon);
        isJustRedirect = false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Reports the finished load to the instrumentation runtime before any command handling.
        InstrumentationCallbacks.onPageFinishedCalled(this, view, url);
        if (mJSBridge.isHideHtmlPageHeader()) {
            hideHeader(view);
        }
        // A static flag shared with the sub-menu activity. Only the first finished load after it
        // is set broadcasts the scale-up animation, and then clears it.
        if (SubMenuWebViewActivity.isFirstLoad) {
            Intent in = new Intent("START_SCALE_UP_ANIMATION");
            mContext.sendBroadcast(in);
            SubMenuWebViewActivity.isFirstLoad = false;
        }
        // Scale image.
        if (url.contains("app_2/views/chooseTheGoodPacking.html")
                || url.contains("app_2/views/fillTheBundle.html")) {
            // Images on these two views are rescaled only below API 19.
            if (Build.VERSION.SDK_INT < 19) {
                GeneralUtils.scaleImageInWebview(view);
            }
        }

        // The URL is normalised again here because this callback gets the raw URL.
        String validUrlPath = validUrlPath(url);
        String prefixUrl = "";
        if (validUrlPath.contains("#")) {
            prefixUrl = validUrlPath.substring(0, validUrlPath.lastIndexOf("#"));
            Log.d(TAG, "prefixUrl: " + prefixUrl);
        }
        Log.d(TAG, "onPageFinished validUrlPath : " + validUrlPath);

        if (validUrlPath.contains("payment.example/demo/callpayment")
                || validUrlPath.contains("payment.example/prod/callpayment")) {
            mJSBridge.alertPaymentPopin();
        }
        // Tracking results already carry their data, so the loader is dropped early.
        if (validUrlPath.contains("packageTracking.html?tracking-number=")) {
            hideLoadingIndicator();
        }
        if (validUrlPath.contains("serviceConso.html#tracking")) {
            hideLoadingIndicator();
        }
        // Only the first marker in this chain that matches is handled, so order matters.
        // "#trackingwithcustoms?" never matches "#tracking?" because the character after
        // "tracking" differs.
        if (validUrlPath.contains("#tracking?")) {

            String ret = GeneralUtils.decodeURL(mContext, validUrlPath, prefixUrl + "#tracking?");
            // A successful result is added to the shared list only on the first finish after a
            // redirect. Results marked "qualite_insuffisante" are never stored. The bridge still
            // receives every result.
            if (isJustRedirect) {
                if(!ret.contains("qualite_insuffisante")){
                    Timber.i("LaPosteApp : list tracking current: " + ret );
                    // tracking success
                    if(UserSetting.getInstance().getLstTrackingDataHtml() ==null ){
                        UserSetting.getInstance().setLstTrackingDataHtml(new ArrayList<String>());
                    }
                    UserSetting.getInstance().getLstTrackingDataHtml().add(ret);
                    Timber.i("LaPosteApp : list tracking size: " + UserSetting.getInstance().getLstTrackingDataHtml().size() );
                    isJustRedirect = false;
                }
            }
            mJSBridge.tracking(ret);
        } else if (validUrlPath.contains("#ad4pushtracker?")) {
            String ret = GeneralUtils.decodeURL(mContext, validUrlPath, prefixUrl + "#ad4pushtracker?");
            mJSBridge.doAd4PushTracking(mContext, ret);
        } else if (validUrlPath.contains("#displayloader?")) {
            // When a dialog is already showing, the else branch hides it and opens a new one.
            if (customProgressDialogFragment == null || !customProgressDialogFragment.isShowing()) {
                showLoadingIndicator();
            } else {
                hideLoadingIndicator();
                showLoadingIndicator();
            }
        } else if (validUrlPath.contains("#hideloader?")) {
            hideLoadingIndicator();
        } else if (validUrlPath.contains("#setfavorite?")) {
            String ret = GeneralUtils.decodeURL(mContext, validUrlPath, prefixUrl + "#setfavorite?");
            setFavorite(ret);
        } else if (validUrlPath.contains("#writejson?")) {
            String ret = GeneralUtils.decodeURL(mContext, validUrlPath, prefixUrl + "#writejson?");
            writeJson(ret);
        } else if (validUrlPath.contains("#removetempjson?")) {
            GeneralUtils.writeConsoleLog(mContext, "Prefix detected REMOVE_TEMP_JSON: " + validUrlPath);
            mJSBridge.removeTempJSON();
        } else if (validUrlPath.contains("#removefavorite?")) {
            GeneralUtils.writeConsoleLog(mContext, "Prefix detected REMOVE_FAVORITE: " + validUrlPath);
            String ret = GeneralUtils.decodeURL(mContext, validUrlPath, prefixUrl + "#removefavorite?");
            String id = "";
            String typeFavorite = "";
            String callback = "";
            // Missing keys stay as empty strings. Even when parsing fails, the bridge is still
            // called with whatever was read before the failure.
            try {
                JSONObject obj = new JSONObject(ret);
                if (!obj.isNull("id")) {
                    id = obj.getString("id");
                }
                if (!obj.isNull("typeFavorite")) {
                    typeFavorite = obj.getString("typeFavorite");
                }
                if (!obj.isNull("callback")) {
                    callback = obj.getString("callback");
                }
            } catch (JSONException e) {
                GeneralUtils.writeConsoleLog(mContext, "REMOVE_FAVORITE" + e.getMessage());
            }
            mJSBridge.removeFavorite(id, typeFavorite, callback);
        } else if (validUrlPath.contains("#writetempjson?")) {
            String ret = GeneralUtils.decodeURL(mContext, validUrlPath, prefixUrl + "#writetempjson?");
            mJSBridge.writeTempJSON(ret);
        } else if (validUrlPath.contains("#alertpopin?")) {
            if (canShowPopup) {
                String ret = GeneralUtils.decodeURL(mContext, validUrlPath, prefixUrl + "#alertpopin?");
                // Reopens the gate once the user closes the popin.
                AlertDialogFragment.AlertDialogDismissListener dismissListener = new AlertDialogFragment.AlertDialogDismissListener() {
                    @Override
                    public void onDismiss() {
                        canShowPopup = true;
                    }
                };
                mJSBridge.alertPopin(ret, dismissListener);
                // Closed right after the popin is requested, so further "#alertpopin?" loads are
                // ignored until dismiss or navigation.
                canShowPopup = false;
            }
        } else if (validUrlPath.contains("#writetoken?")) {
            String ret = GeneralUtils.decodeURL(mContext, validUrlPath, prefixUrl + "#writetoken?");
            writeToken(ret);
        } else if (validUrlPath.contains("#navigationtitle?")) {
            String ret = GeneralUtils.decodeURL(mContext, validUrlPath, prefixUrl + "#navigationtitle?");
            mJSBridge.navigationTitle(mContext, ret);
        } else if (validUrlPath.contains("#redirect?")) {
            if (isJustRedirect) {
                // The first "#redirect?" into app_3 views after a previous redirect is swallowed
                // and only clears the flag. The next one goes through.
                if (validUrlPath.contains("app_3/views")) {
                    isJustRedirect = false;
                    return;
                }
            }

            // The decoded payload's "link" is resolved against the app's files directory before
            // the bridge redirects to it.
            String htmlFullPatch = getViewPathDirect(GeneralUtils.decodeURL(mContext, validUrlPath, prefixUrl + "#redirect?"));
            mJSBridge.redirect(htmlFullPatch, viewsFolderPath);
            isJustRedirect = true;
        } else if (validUrlPath.contains("#displaypopin?")) {
            // This command gets the raw URL and prefix rather than a decoded payload, so the
            // bridge does its own parsing.
            mJSBridge.displayPopin(validUrlPath, prefixUrl, viewsFolderPath, view);
        } else if (validUrlPath.contains("#closepopin?")) {
            String ret = GeneralUtils.decodeURL(mContext, validUrlPath, prefixUrl + "#closepopin?");
            mJSBridge.closePopin(validUrlPath, prefixUrl, ret);
        } else if (validUrlPath.contains("#navBack?")) {
            String ret = GeneralUtils.decodeURL(mContext, validUrlPath, prefixUrl + "#navBack?");
            mJSBridge.navBack(ret);
        } else if (validUrlPath.contains("#backtofirstmodulepageloaded")) {
            mJSBridge.backToFirstModulePage();
        } else if (validUrlPath.contains("#openphotolibrary?")) {
            String ret = GeneralUtils.decodeURL(mContext, validUrlPath, prefixUrl + "#openphotolibrary?");
            mJSBridge.openPhotoLibrary(getURLLoadAfterImage(ret));
        } else if (validUrlPath.contains(".html#socialnetworkcnx?") && !validUrlPath.contains("?accesstoken=")) {
            String query = GeneralUtils.decodeURL(mContext, validUrlPath, prefixUrl + "#socialnetworkcnx?");
            try {
                JSONObject obj = new JSONObject(query);
                if (!obj.isNull("networkurl")) {
                    networkUrl = obj.getString("networkurl");
                }
                if (!obj.isNull("appurl")) {
                    appUrl = obj.getString("appurl");
                }
            } catch (JSONException e) {
                GeneralUtils.writeConsoleLog(mContext, "parse json SOCIAL_NETWORK_CNX " + e.getMessage());
            }
            // Keys missing from the payload leave the previous networkUrl and appUrl in place.
            mJSBridge.socialNetworkCNX(networkUrl, appUrl);
        } else if (validUrlPath.contains("#switchmodule?")) {
            String ret = GeneralUtils.decodeURL(mContext, validUrlPath, prefixUrl + "#switchmodule?");
            mJSBridge.switchModule(ret);
        } else if (validUrlPath.contains("#accueil")) {
            mJSBridge.goAccueil();
        } else if (validUrlPath.contains("#externalPopin?")) {
            String ret = GeneralUtils.decodeURL(mContext, validUrlPath, prefixUrl + "#externalPopin?");
            mJSBridge.externalPopin(mContext, ret, "");
        } else if (validUrlPath.contains("#opencardio?")) {
            String ret = GeneralUtils.decodeURL(mContext, validUrlPath, prefixUrl + "#opencardio?");
            mJSBridge.startCardIO(mContext, ret);
        } else if (validUrlPath.contains("#triggerTutorial?")) {
            String ret = GeneralUtils.decodeURL(mContext, validUrlPath, prefixUrl + "#triggerTutorial?");
            mJSBridge.triggerTutorial(ret);
        } else if (validUrlPath.contains("#trackingwithcustoms?")) {
            String ret = GeneralUtils.decodeURL(mContext, validUrlPath, prefixUrl + "#trackingwithcustoms?");
            mJSBridge.trackingWithCustoms(ret);
        } else if (validUrlPath.contains("#popToFirstPage?")) {
            String ret = GeneralUtils.decodeURL(mContext, validUrlPath, prefixUrl + "#popToFirstPage?");
            mJSBridge.popToFirstPage(ret);
        } else if (validUrlPath.contains("#userislogged?")) {
            String ret = GeneralUtils.decodeURL(mContext, validUrlPath, prefixUrl + "#userislogged?");
            mJSBridge.isUserLogged(ret);
        } else if (validUrlPath.contains("#openpage?")) {
            String ret = GeneralUtils.decodeURL(mContext, validUrlPath, prefixUrl + "#openpage?");
            mJSBridge.openPage(ret);
        } else if (!(validUrlPath.contains("https") || validUrlPath.contains("http")) && !prefixUrl.equals("")) {
            String ret = GeneralUtils.decodeURL(mContext, validUrlPath, "" + prefixUrl);

            // Extract the argument between the parentheses of the unknown bridge call
            Pattern pattern = Pattern.compile("(.*\\()(.*)(\\).*)");
            // The greedy groups take the text inside the last "(...)". "modules.foo(a)" gives "a",
            // and "x(b)y(c)" gives "c". Nothing is reported when there are no parentheses.
            Matcher matcher = pattern.matcher(ret);
            String group2 = "";
            if (matcher.find()) {
                group2 = matcher.group(2);
                mJSBridge.bridgeNotExist(group2);
            }
        }

        // A loader request on these two views while offline is dropped, and the user sees the
        // connection alert.
        if (validUrlPath.contains("views/packageTracking.html#displayloader?")
                || validUrlPath.contains("views/searchZipcodeCity.html#displayloader?")) {
            if (!ConnectionUtils.isConnectInternet(mContext)) {
                GeneralUtils.showAlertDialog(mContext,
                        mContext.getResources().getString(
                                R.string.title_connection), mContext
                                .getResources().getString(
                                        R.string.mess_connection));
                hideLoadingIndicator();
                // The listener returns false, so touches are not consumed and still reach the
                // WebView.
                view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return false;
                    }
                });
            }
        }

        // Checked outside the chain, so it also runs when a marker above has already been handled.
        if (validUrlPath.contains("#getnotif?")) {
            String ret = GeneralUtils.decodeURL(mContext, validUrlPath, prefixUrl + "#getnotif?");
            mJSBridge.updateTrackingNotifStatus(ret);
        }

        // Keeps the loader open only when the page explicitly asked for it.
        if (!validUrlPath.contains("#displayloader?")) {
            hideLoadingIndicator();
        }
        // super also receives the normalised URL.
        super.onPageFinished(view, validUrlPath);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Any user navigation reopens the popin gate, even if the previous popin's dismiss was
        // never seen.
        canShowPopup = true;
        Timber.i("URL : "+"Override: " + url);
        final String validUrlPath = validUrlPath(url);
        if (validUrlPath.contains("mailto:")) {
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.setData(Uri.parse(validUrlPath));
            try {
                mContext.startActivity(emailIntent);
            } catch (ActivityNotFoundException e) {
                GeneralUtils.writeConsoleLog(mContext, "mailto: " + e.getMessage());
            }
            // Returning true keeps the WebView from loading the mail link, even when no mail app
            // was found.
            return true;
        }
        GeneralUtils.writeConsoleLog(mContext, "Begin shouldOverrideUrlLoading URL: " + validUrlPath);
        if (validUrlPath.contains("views/facebook.html")
                || validUrlPath.contains("views/instagram.html")) {
            // Social pages are not opened while offline. The alert is shown and the load is
            // cancelled.
            if (!ConnectionUtils.isConnectInternet(mContext)) {
                GeneralUtils.showAlertDialog(mContext,
                        mContext.getResources().getString(R.string.title_connection),
                        mContext.getResources().getString(R.string.mess_connection));
                return true;
            }
        }
        if (validUrlPath.contains("views/facebook.html")
                || validUrlPath.contains("views/instagram.html")) {
            // From KITKAT on, social pages load inside the current WebView. Older versions fall
            // through to a new activity.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                return false;
            }
        }

        Intent intent;
        // Map links go to the map activity with CLEAR_TOP, so an existing instance is brought
        // forward. Every other link goes to a simple web view.
        if (validUrlPath.contains("//maps.google.com/") || validUrlPath.contains("//maps.apple.com/")) {
            intent = new Intent(mContext, GoogleMapActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            intent = new Intent(mContext, SimpleWebViewActivity.class);
        }

        // facebook & instagram
        if (validUrlPath.contains("examplecorp") || validUrlPath.contains("instagram") || validUrlPath.contains("facebook")) {
            if (validUrlPath.contains("token")) {
                String redirectURL = "";
                String accessToken = "";
                if (validUrlPath.startsWith("https://www.facebook.com/connect/login_success.html#access_token=")
                        || validUrlPath.startsWith("http://www.examplecorp.example/#access_token=")) {
                    if (validUrlPath.startsWith("https://www.facebook.com/connect/login_success.html#access_token=")) {
                        // Adding 13, the length of "access_token=", skips past the key. For
                        // "...#access_token=ABC&expires_in=3600" the result is "ABC".
                        accessToken = validUrlPath.substring(
                                validUrlPath.indexOf("access_token=") + 13,
                                validUrlPath.indexOf("&expires_in="));
                    }
                    if (validUrlPath.startsWith("http://www.examplecorp.example/#access_token=")) {
                        // On this host the token runs to the end of the URL.
                        accessToken = validUrlPath.substring(validUrlPath.indexOf("access_token=") + 13);
                    }

                    GeneralUtils.writeConsoleLog(mContext, "accessToken received");
                    // The login page reopens with the token as its query, so "#socialnetworkcnx?"
                    // is skipped for it in onPageFinished.
                    redirectURL = appUrl+ "?accesstoken=" + accessToken;
                } else {
                    // Other token-bearing URLs are left for the WebView to load itself.
                    return false;
                }
                InstrumentationCallbacks.loadUrlCalled(webView);
                webView.loadUrl(redirectURL);
                // Clears the back history after the token redirect is requested.
                webView.clearHistory();
                return true;
            }
        }
        // The new activity gets the target URL, the views folder, and the current screen's title
        // and, where available, its title colour.
        intent.putExtra("html_full_path", validUrlPath);
        intent.putExtra("html_folder_path", viewsFolderPath);
        intent.putExtra("text_title", mContext.getIntent().getStringExtra("text_title"));
        if (mContext instanceof SimpleWebViewActivity) {
            intent.putExtra("text_color", ((SimpleWebViewActivity) mContext).getTitleActionBarColor());
        }
        // Returning true means the current WebView never loads this link itself.
        GeneralUtils.gotoActivityWithAnim(mContext, intent);
        return true;
    }

    private String getViewPathDirect(String ret) {
        String return_str = "file://" + GeneralUtils.getFileDir(mContext) + File.separator;
        try {
            JSONObject obj = new JSONObject(ret);
            if (!obj.isNull("link")) {
                return_str += obj.getString("link");
            }
        } catch (JSONException e) {
            GeneralUtils.writeConsoleLog(mContext, "getViewPathDirect" + e.getMessage());
        }
        return return_str;
    }

    /**
     * @param ret Example : {"dataObj" : {
     *            "idItem": "tariff_6", "nameItem": "6 kilos",
     *            "countryItem":"FR","unityItem": "kg",
     *            "priceItem": "8,22","dimensionsItem":
     *            "68 x 54 cm","pictoItem":"1"},
     *            "id":"tariff_6","typeFavorite":"toContact",
     *            "callback":"refreshList" }
     */
    private void setFavorite(String ret) {
        // Missing keys become empty strings. "dataObj" must be an object: any other value throws,
        // and then the bridge is not called at all.
        try {
            JSONObject obj = new JSONObject(ret);
            String id = "";
            if (!obj.isNull("id")) {
                id = obj.getString("id");
            }
            String dataObj = "";
            if (!obj.isNull("dataObj")) {
                dataObj = obj.getJSONObject("dataObj").toString();
            }
            String typeFavorite = "";
            if (!obj.isNull("typeFavorite")) {
                typeFavorite = obj.getString("typeFavorite");
            }
            String callback = "";
            if (!obj.isNull("callback")) {
                callback = obj.getString("callback");
            }
            String gotoPageUrl = "";
            if (!obj.isNull("urldetailpage")) {
                gotoPageUrl = obj.getString("urldetailpage");
            }
            mJSBridge.setFavorite(id, dataObj, typeFavorite, callback, gotoPageUrl);

        } catch (JSONException e) {
            GeneralUtils.writeConsoleLog(mContext, "setFavorite: " + e.getMessage());
        }
    }

    /*
     * Ex: { "boolFav" : "1", "typeFav" : "item_envelope_tariffs",
     * "nameFileJSON":"personalizeRecipient",
     * "dataObj":{...}, "callback":"callback" }
     */
    private void writeJson(String ret) {
        // Reads the file name, favourite type, callback, data and flag from the payload and passes
        // them to the bridge. Any parse failure other than the data fallback skips the write and
        // is only logged.
        try {
            JSONObject obj = new JSONObject(ret);
            String typeFav = "";
            if (!obj.isNull("typeFav")) {
                typeFav = obj.getString("typeFav");
            }
            String nameFileJSON = "";
            if (!obj.isNull("nameFileJSON")) {
                nameFileJSON = obj.getString("nameFileJSON");
            }
            String callback = "";
            if (!obj.isNull("callback")) {
                callback = obj.getString("callback");
            }
            String dataObj = "";
            if (!obj.isNull("dataObj")) {
                // When "dataObj" is not an object, it is retried as an array. If it is neither,
                // the outer catch runs and nothing is written.
                try {
                    dataObj = obj.getJSONObject("dataObj").toString();
                } catch (JSONException e) {
                    // Ex:
                    // "#writejson?modules.depositDeclarationArray({"dataObj" : "[{value1},{value2},{value3}]",*/
                    dataObj = obj.getJSONArray("dataObj").toString();
                }
            }
            boolean boolFav = true;
            if (!obj.isNull("boolFav")) {
                // Defaults to true when absent. "1" or any case of "true" gives true, and every
                // other value, such as "0", gives false.
                boolFav = "1".equals(obj.getString("boolFav")) || Boolean.parseBoolean(obj.getString("boolFav"));
            }

            mJSBridge.writeJSON(nameFileJSON, dataObj, callback, boolFav, typeFav);

        } catch (JSONException e) {
            GeneralUtils.writeConsoleLog(mContext, "writeJson: " + e.getMessage());
        }
    }

    private void writeToken(String ret) {
        // The decoded payload is forwarded unparsed.
        mJSBridge.writeToken(ret);
    }

    /**
     * Returns the "appurl" value to load once an image is picked, or an empty string if the key is
     * missing or the JSON cannot be parsed.
     */
    private String getURLLoadAfterImage(String ret) {
        String urlLoadUrl = "";
        try {
            JSONObject obj = new JSONObject(ret);
            if (!obj.isNull("appurl")) {
                urlLoadUrl = obj.getString("appurl");
            }
        } catch (JSONException e) {
            GeneralUtils.writeConsoleLog(mContext, e.getMessage());
        }
        return urlLoadUrl;
    }

    private void hideHeader(WebView webView) {
        // A javascript: URL runs the script in the loaded page. It hides the elements with ids
        // "header" and "mainNav".
        String s = "javascript:(function() { "
                + "document.getElementById('header').style.display='none';"
                + "document.getElementById('mainNav').style.display='none';"
                + "})()";
        InstrumentationCallbacks.loadUrlCalled(webView);
        webView.loadUrl(s);
    }

    private void showLoadingIndicator() {
        // Only SimpleWebViewActivity hosts get a dialog, because it needs that activity's fragment
        // manager. Any existing dialog is dismissed first, so only one is tracked.
        if (mContext instanceof SimpleWebViewActivity) {
            hideLoadingIndicator();
            customProgressDialogFragment = new CustomProgressDialogFragment();
            customProgressDialogFragment.show(((SimpleWebViewActivity) mContext).getSupportFragmentManager(), "ProgressDialogFragment");
        }
    }

    private void hideLoadingIndicator() {
        // Dismisses the tracked dialog but keeps the reference. The isShowing check in the
        // "#displayloader?" branch reads its state.
        if (mContext instanceof SimpleWebViewActivity && customProgressDialogFragment != null) {
            customProgressDialogFragment.dismiss();
        }
    }
}
