/*
 * Turns an incoming deep-link intent into an Intent for the matching app screen, or shows that
 * screen or an alert itself and yields null. getDeepLinkIntent passes through manageIntent to
 * makeBoutiqueIntent. That method takes the intent's data URI, clears it, and tests the URI text
 * against string resources in a fixed order where the first match wins, ending with shop category
 * URLs and shop query parameters. Some branches ignore the URI and test the action string held by
 * the shared singleton, so setCurrentDeepLink must be called before getDeepLinkIntent for those
 * routes to apply. Feature flags from AppModuleViewProvider gate most routes, and a disabled
 * feature produces an alert and a null result.
 */
package fr.mivaro.lapostemobile.deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.arch.AppModuleViewProvider;
import fr.mivaro.lapostemobile.ccu.AccountConnectedActivity;
import fr.mivaro.lapostemobile.ccu.AccountNotConnectedActivity;
import fr.mivaro.lapostemobile.ccu.LoginInscriptionCcuv2Activity;
import fr.mivaro.lapostemobile.ccu.models.UserSetting;
import fr.mivaro.lapostemobile.colissimo.features.base.ColissimoRouter;
import fr.mivaro.lapostemobile.config.LPConfigProvider;
import fr.mivaro.lapostemobile.paplr.ui.activities.PAPLRActivity;
import fr.mivaro.lapostemobile.reex.activities.RXMainActivity;
import fr.mivaro.lapostemobile.rocs2.activities.RCMainActivity;
import fr.mivaro.lapostemobile.suivi.activities.LPSuiviMainActivity;
import fr.mivaro.lapostemobile.ui.colissimo.RouterSchemeImpl;
import fr.mivaro.lapostemobile.util.ConnectionUtils;
import fr.mivaro.lapostemobile.util.GeneralUtils;
import fr.mivaro.lapostemobile.util.ModuleUtils;
import fr.mivaro.lapostemobile.util.UIIntents;
import fr.mivaro.lapostemobile.api.query.MCMProductQuery;
import fr.mivaro.mcommercelib.ui.activities.BoutiqueActivity;
import fr.mivaro.mcommercelib.ui.activities.CategoriesActivity;

/**
 * Handler of deeplinks
 */
public class DeepLinkManager {

    private static final String TAG = "DeepLinkManager";

    /**
     * Created lazily by getInstance and then reused, so currentDeepLink survives between calls.
     */
    private static DeepLinkManager sInstance;
    /**
     * Action name supplied through setCurrentDeepLink and read by the PAPLR, reexpedition, locator
     * and tracking branches; it stays set until setCurrentDeepLink replaces it.
     */
    private String currentDeepLink;

    public static DeepLinkManager getInstance() {
        if (sInstance == null) {
            sInstance = new DeepLinkManager();
        }
        return sInstance;
    }

    /**
     * Entry point for deep link handling
     */
    public Intent getDeepLinkIntent(Context context, Intent intent) {
        // Null means nothing is to be started, which includes the cases where a screen or an alert
        // was already shown here.
        return manageIntent(context, intent);
    }

    private Intent manageIntent(Context context, final Intent intent) {
        // The scheme and host check only decides which branch is taken; both branches call
        // makeBoutiqueIntent, so any intent carrying data is routed, and null comes back only when
        // the data is absent.
        Uri uri = checkUriWellFormed(context, intent);
        if (uri != null) {
            return makeBoutiqueIntent(context, intent);
        } else if (intent.getData() != null){
            return makeBoutiqueIntent(context, intent);
        }
        return null;
    }

    /**
     * Builds the intent matching the deep link data, or shows the matching screen directly.
     * The data of the given intent is consumed.
     *
     * @param nintent who contains data deep link
     */
    private Intent makeBoutiqueIntent(Context context, final Intent nintent) {
        Uri uri = nintent.getData();
        if (uri == null) {
            return null;
        }
        // Clearing the data consumes the link: passing the same intent in again stops at the null
        // check above, so one link is not routed twice.
        nintent.setData(null);
        // With no query parameters, toArray stores into the supplied one-slot array and nulls its
        // first slot, so params is {null} and the later firstParam == null branch opens the shop
        // home; a link ending in "?a=1" gives {"a"}.
        String[] params = uri.getQueryParameterNames().toArray(new String[1]);
        if (params.length == 0) {
            return null;
        }
        // An exact match on the home link yields null before any of the substring tests below can
        // pick it up.
        if (uri.toString().equals(context.getString(R.string.dl_home))) {
            return null;
        }
        // From here each test is a substring check on the whole URI text and the first match wins,
        // so moving a branch can change which screen a link reaches.
        if (uri.toString().contains(context.getString(R.string.dl_delivery_modification))
                || uri.toString().contains(context.getString(R.string.dl_receive_redelivery))) {
            // Both delivery-change links share one screen, gated by the delivery-change feature
            // flag.
            if (!AppModuleViewProvider.getInstance(context).isEnableModifLivModuleAndroid()) {
                GeneralUtils.showAlertServiceUnavailable(context, context.getString(R.string.modifier_une_livraison));
                return null;
            }
            
            return  new Intent(context, RCMainActivity.class);
        } else if (uri.toString().contains(context.getString(R.string.dl_adress_test))) {
            // The four address-module links open a local HTML page in the simple web view with a
            // fixed French title.
            String url = addressPage(context, "testAddressForm.html");
            return GeneralUtils.getIntentForSimpleWebViewActivity(context, url, "Test d'adresse");
        } else if (uri.toString().contains(context.getString(R.string.dl_adress_package_advice))) {
            String url = addressPage(context, "packingAdvices.html");
            return GeneralUtils.getIntentForSimpleWebViewActivity(context, url, "Conseils pour l'emballage");
        } else if (uri.toString().contains(context.getString(R.string.dl_adress_rules))) {
            String url = addressPage(context, "addressRules.html");
            return GeneralUtils.getIntentForSimpleWebViewActivity(context, url, "R\u00e8gles pour l'adresse");
        } else if (uri.toString().contains(context.getString(R.string.dl_search))) {
            String url = addressPage(context, "searchZipcodeCity.html");
            return GeneralUtils.getIntentForSimpleWebViewActivity(context, url, "Commune ou code postal");
        } else if (uri.toString().contains(context.getString(R.string.dl_colissimo))) {
            // Colissimo navigation starts here, with the module flag handed to the router, so
            // nothing is returned for the caller to start.
            new ColissimoRouter(new RouterSchemeImpl(), AppModuleViewProvider.getInstance(context).isEnableColissimoModuleAndroid())
                    .navigateTo(context, 0, new Bundle(), null);
            return null;
        } else if (uri.toString().contains(context.getString(R.string.dl_paplr)) || isPAPLR(getCurrentDeepLink())) {
            if (!AppModuleViewProvider.getInstance(context).isEnablePAPLRModuleAndroid()) {
                GeneralUtils.showAlertServiceUnavailable(context, context.getString(R.string.lr_mobile));
                return null;
            }
            return new Intent(context, PAPLRActivity.class);
        } else if (uri.toString().contains(context.getString(R.string.dl_account_id))) {
            // Login and sign-up both need a network connection; without one an alert is shown and
            // null returned.
            if (!ConnectionUtils.isConnectInternet(context)) {
                GeneralUtils.showAlertDialog(context, context.getString(R.string.ccu_title_unavailable_connection)
                        , context.getString(R.string.ccu_mess_unavailable_connection));
                return null;
            }
            Intent iActivity = new Intent(context, LoginInscriptionCcuv2Activity.class);
            // The login page address from LPConfigProvider reaches the web login activity through
            // the URL_TO_LOAD extra.
            iActivity.putExtra("URL_TO_LOAD", LPConfigProvider.get(context).getLoginUrl(context));
            return iActivity;
        } else if (uri.toString().contains(context.getString(R.string.dl_account_inscription))) {
            if (!ConnectionUtils.isConnectInternet(context)) {
                GeneralUtils.showAlertDialog(context, context.getString(R.string.ccu_title_unavailable_connection)
                        , context.getString(R.string.ccu_mess_unavailable_connection));
                return null;
            }
            // Sets UserSetting's justDeconnect flag to false before opening the sign-up page, a
            // step the login branch does not take.
            UserSetting.getInstance().setJustDeconnect(false);
            Intent iActivity = new Intent(context, LoginInscriptionCcuv2Activity.class);
            iActivity.putExtra("URL_TO_LOAD", LPConfigProvider.get(context).getSignInUrl(context));
            return iActivity;
        } else if (uri.toString().contains(context.getString(R.string.dl_account))) {
            // The account screen chosen depends on whether the user is logged in within the app.
            if (UserSetting.getInstance().isLoginInApp()) {
                return new Intent(context, AccountConnectedActivity.class);
            } else {
                return new Intent(context, AccountNotConnectedActivity.class);
            }
        } else if (isReexTempDeepLink(getCurrentDeepLink())) {
            if (AppModuleViewProvider.getInstance(context).isEnabledReexModuleAndroid()) {
                Intent iActivity = new Intent(context, RXMainActivity.class);
                iActivity.putExtra("arg_reex_type_id", "53");
                return iActivity;
            }
            GeneralUtils.showAlertServiceUnavailable(context, "R\u00e9exp\u00e9dition");
            return null;
        } else if (isReexDefDeepLink(getCurrentDeepLink())) {
            if (AppModuleViewProvider.getInstance(context).isEnabledReexDefModuleAndroid()) {
                Intent iActivity = new Intent(context, RXMainActivity.class);
                iActivity.putExtra("arg_reex_type_id", "54");
                return iActivity;
            }
            GeneralUtils.showAlertServiceUnavailable(context, "R\u00e9exp\u00e9dition");
            return null;
        } else if (isLocalisateurDeepLink(getCurrentDeepLink()) || uri.toString().contains(context.getString(R.string.url_website_locator))) {
            if (AppModuleViewProvider.getInstance(context).isEnableLocatorModuleAndroid()) {
                UIIntents.launchFindPostOffice(context);
            } else {
                GeneralUtils.showAlertServiceUnavailable(context, context.getString(R.string.trouver_un_bureau));
            }
            return null;
        } else if (isHomeSuivi(getCurrentDeepLink())) {
            // Tracking home opens without any feature flag check, unlike the other screens above.
            return new Intent(context, LPSuiviMainActivity.class);
        }

        // shop category deep links
        if (uri.toString().contains(context.getString(R.string.url_website_category_185))) {
            return openCategoryById(context, "185");
        } else if (uri.toString().contains(context.getString(R.string.url_website_category_186))) {
            return openCategoryById(context, "186");
        } else if (uri.toString().contains(context.getString(R.string.url_website_category_187))) {
            return openCategoryById(context, "187");
        } else if (uri.toString().contains(context.getString(R.string.url_website_category_112))) {
            return openCategoryById(context, "112");
        } else if (uri.toString().contains(context.getString(R.string.url_website_category_126))) {
            return openCategoryById(context, "126");
        }

        // Remaining links are routed by their first query parameter name in the iteration order of
        // the URI's name set, and only that parameter's value is used.
        String firstParam = params[0];
        if (AppModuleViewProvider.getInstance(context).isEnableBoutiqueModuleAndroid()) {
            if (firstParam == null) { // home boutique
                return new Intent(context, CategoriesActivity.class);
            }
            else if (firstParam.equals(context.getString(R.string.dl_param_name_catalog))) {
                // MCMProductQuery receives the whole URI, not only the first parameter.
                final MCMProductQuery query = MCMProductQuery.fromUri(context, uri);
                return BoutiqueActivity.getIntentForCatalogue(context, query);
            } else if (firstParam.equals(context.getString(R.string.dl_param_name_category_detail))) {
                return openCategoryById(context, uri.getQueryParameter(firstParam));
            } else if (firstParam.equals(context.getString(R.string.dl_param_name_product_detail))) {
                return BoutiqueActivity.getIntentForProductDetail(context, uri.getQueryParameter(firstParam));
            }
            // An unrecognised first parameter falls back to the unfiltered catalogue.
            return BoutiqueActivity.getIntentForCatalogue(context);
        } else {
            // With the shop disabled, every remaining link, including one with no parameters, ends
            // in this alert and a null result.
            GeneralUtils.showAlertServiceUnavailable(context, context.getString(R.string.shop_title));
        }
        return null;
    }

    /** A page of the address module, unpacked from the app's assets as the older home does when its menu is tapped. */
    private static String addressPage(Context context, String page) {
        ModuleUtils.setupModule(context, "app_2");
        return "file://" + GeneralUtils.getFileDir(context) + "/app_2/views/" + page;
    }

    /**
     * Shared by the fixed category URLs and the category-detail parameter; the from_deep_link
     * extra marks the catalogue intent as opened from a link, and a disabled shop gives an alert
     * and null.
     */
    private Intent openCategoryById(final Context context, final String categoryId) {
        if (AppModuleViewProvider.getInstance(context).isEnableBoutiqueModuleAndroid()) {
            final Intent intent = BoutiqueActivity.getIntentForCatalogue(context, categoryId);
            intent.putExtra("from_deep_link", true);
            return intent;
        } else {
            GeneralUtils.showAlertServiceUnavailable(context, context.getString(R.string.shop_title));
        }
        return null;
    }

    /**
     * Check config deep link
     */
    private Uri checkUriWellFormed(Context context, Intent intent) {
        if (intent != null && intent.getData() != null) {
            Uri uri = intent.getData();
            // Scheme and host must both equal their string resources exactly; the isEmpty tests
            // keep equals from running on a null scheme or host.
            if (!TextUtils.isEmpty(uri.getScheme()) && uri.getScheme().equals(context.getString(R.string.dl_scheme))) { // check scheme
                if (!TextUtils.isEmpty(uri.getHost()) && uri.getHost().equals(context.getString(R.string.dl_host))) { // check host
                    return uri;
                } else {
                    // do nothing for deep link with No host
                    Log.d(TAG, "Deep link with no host specified:" + uri);
                }
            } else {
                Log.d(TAG, "Try to manage no-hybris deeplink by hybris :" + uri);
            }
        }
        return null;
    }

    /**
     * True for "suivi" in any case, or for any action containing "DETAIL_SUIVI" in exactly that
     * case; "Suivi" and "x_DETAIL_SUIVI" match, "detail_suivi" does not.
     */
    public static boolean isHomeSuivi(final String action) {
        return !TextUtils.isEmpty(action) && ("suivi".equalsIgnoreCase(action)
                || action.contains("DETAIL_SUIVI"));
    }

    public static boolean isLocalisateurDeepLink(final String action) {
        // Comparison ignores case, so "LOCALISER_MAP" matches.
        return !TextUtils.isEmpty(action) && ("localiser".equalsIgnoreCase(action) || "localiser_map".equalsIgnoreCase(action));
    }

    public static boolean isReexTempDeepLink(final String action) {
        return !TextUtils.isEmpty(action) && ("reexpedier".equalsIgnoreCase(action) || "reexpedier_temp".equalsIgnoreCase(action));
    }

    public static boolean isReexDefDeepLink(final String action) {
        // Unlike the temporary check, this comparison is case-sensitive, so "REEXPEDIER_DEF" is
        // rejected.
        return !TextUtils.isEmpty(action) && action.equals("reexpedier_def");
    }

    public void setCurrentDeepLink(String currentDeepLink) {
        this.currentDeepLink = currentDeepLink;
    }

    public String getCurrentDeepLink() {
        // Never returns null, so the action predicates receive "" when nothing was stored.
        return TextUtils.isEmpty(currentDeepLink) ? "" : currentDeepLink;
    }

    public static boolean isPAPLR(final String action) {
        // Lower-cases before comparing, so "PAPLR" and "Paplr" both match.
        return !TextUtils.isEmpty(action) && action.toLowerCase().equals("paplr");
    }


    public boolean canHandleDeepLink(Context context, String deepLink) {
        if (deepLink == null || deepLink.isEmpty()) {
            return false;
        }
        // A plain substring test of the raw string against the host and a subset of the route
        // markers; dl_search, the category URLs and the action-string routes are not among them.
        if (deepLink.contains(context.getString(R.string.dl_host))
                || deepLink.contains(context.getString(R.string.dl_delivery_modification))
                || deepLink.contains(context.getString(R.string.dl_receive_redelivery))
                || deepLink.contains(context.getString(R.string.dl_adress_test))
                || deepLink.contains(context.getString(R.string.dl_adress_package_advice))
                || deepLink.contains(context.getString(R.string.dl_adress_rules))
                || deepLink.contains(context.getString(R.string.dl_paplr))
                || deepLink.contains(context.getString(R.string.dl_colissimo))
                || deepLink.contains(context.getString(R.string.dl_account_id))
                || deepLink.contains(context.getString(R.string.dl_account_inscription))
                || deepLink.contains(context.getString(R.string.dl_account))) {
            return true;
        }
        return false;
    }
}
