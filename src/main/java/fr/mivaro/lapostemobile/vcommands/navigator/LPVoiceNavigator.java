/*
 * Turns a recognised voice command into navigation: each entry point resolves an Action constant,
 * and a switch sends it to a helper that starts a screen or hands off to a command manager
 * singleton. The model entry point takes a UILPModule whose subclass carries the extra data, while
 * the bundle entry point reads the same data from string extras and handles fewer actions. Shop,
 * locator and PAPLR helpers first check the matching module flag from AppModuleViewProvider and
 * show a service-unavailable alert instead when it is off. Shipment-list navigation waits on an
 * asynchronous login check and sends users who are not logged in to the login screen.
 */
package fr.mivaro.lapostemobile.vcommands.navigator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.arch.AppModuleViewProvider;
import fr.mivaro.lapostemobile.ccu.AccountNotConnectedActivity;
import fr.mivaro.lapostemobile.ccu.Base.LPBaseCcuManager;
import fr.mivaro.lapostemobile.ccu.mngr.CcuManager;
import fr.mivaro.lapostemobile.features.favoriteoffices.FavouriteOfficesActivity;
import fr.mivaro.lapostemobile.gui.extras.LPSuiviHistoriqueActivity;
import fr.mivaro.lapostemobile.localisateur.activities.LocatorActivity;
import fr.mivaro.lapostemobile.newsuivi.ui.base.SuiviRouter;
import fr.mivaro.lapostemobile.paplr.ui.activities.PAPLRActivity;
import fr.mivaro.lapostemobile.suivi.activities.LPSuiviDetailActivity;
import fr.mivaro.lapostemobile.suiviv2.SuiviListImplActivity;
import fr.mivaro.lapostemobile.suiviv2.SuiviRouterSchemeImpl;
import fr.mivaro.lapostemobile.util.GeneralUtils;
import fr.mivaro.lapostemobile.vcommands.mngr.VCSpeechManager;
import fr.mivaro.lapostemobile.vcommands.mngr.VCmdAccountManager;
import fr.mivaro.lapostemobile.vcommands.mngr.VCmdMCMCartManager;
import fr.mivaro.lapostemobile.vcommands.mngr.VCmdOrderManager;
import fr.mivaro.lapostemobile.vcommands.mngr.VCmdOutLinkManager;
import fr.mivaro.lapostemobile.vcommands.mngr.VCmdReexManager;
import fr.mivaro.lapostemobile.vcommands.mngr.VCmdSuiviManager;
import fr.mivaro.lapostemobile.vcommands.model.UILPModule;
import fr.mivaro.lapostemobile.vcommands.model.UILocalisationItem;
import fr.mivaro.lapostemobile.vcommands.model.UIOrderItem;
import fr.mivaro.lapostemobile.vcommands.model.UIOutLinkItem;
import fr.mivaro.lapostemobile.vcommands.model.UISuiviItem;
import fr.mivaro.lapostemobile.api.query.MCMProductQuery;
import fr.mivaro.mcommercelib.navigator.Navigator;
import fr.mivaro.mcommercelib.ui.activities.BoutiqueActivity;
import fr.mivaro.mcommercelib.ui.activities.CategoriesActivity;

public class LPVoiceNavigator {

    public static Action action;

    public static final String MODULE_NAME = "module_name";
    /**
     * Extra key set to true by doSwitchSuiviLastElement when it opens the history screen for the
     * last shipment.
     */
    public static final String CLICK_FIRST_ITEM = "clickFirstItem";

    /**
     * Entry points resolve constants with valueOf, which matches the constant name (for example
     * "READ_ALL_SUIVIS"), not the string held here ("consulter_mes_suivis"); that string is only
     * exposed through getAction.
     */
    public enum Action {
        READ_ALL_SUIVIS("consulter_mes_suivis"),
        OPEN_SUIVI_HOMEPAGE("ouvrir_page_suivi"),
        READ_LAST_SUIVI("consulter_dernier_suivi"),
        GO_TO_SHIPMENT_DETAIL("consulter_modifier_suivi"),
        LOCALIZE_POSTCODE("localise_code_postal"),
        LOCALIZE_POSTCODE_noGPS("localise_code_postal_noGPS"),
        OPEN_MCM("ouvrir_mcm"),
        GO_TO_BOUTIQUE("go_to_boutique"),
        OPEN_MCM_CART("ouvrir_panier_mcm"),
        CLEAN_MCM_CART("vider_panier_mcm"),
        SCAN_CODE("scanner barcode"),
        DELETE_CART("delete_cart"),
        OPEN_ORDER_DETAILS("ouvrir_details_commande"),
        OPEN_ORDERS("ouvrir_commandes"),
        MANAGE_ORDER("gerer_commande"),
        UPDATE_CART("modifier_panier"),
        OPEN_CART("ouvrir_mon_panier"),
        EMPTY_CART("panier_vide"),
        MY_LOGIN("mon_identifiant"),
        REEX("reex"),
        OUTLINK("out_link"),
        BUREAUX_FAV("bureaux_favoris"),
        PAPLR("paplr"),
        GENERIC("generic");

        private final String action;

        Action(String action) {
            this.action = action;
        }

        public String getAction() {
            return action;
        }

    }

    /**
     * module.getAction() must return an exact constant name: valueOf throws
     * IllegalArgumentException for an unknown name and NullPointerException for null, before
     * anything is started.
     */
    public static void navigateToModule(Context context, UILPModule module, boolean isSpeaking) {
        Action action = Action.valueOf(module.getAction());
        doNavigate(context, action, module, isSpeaking);
    }

    /**
     * Several cases cast the module to a subclass, so the module type must match its action:
     * LOCALIZE_POSTCODE needs UILocalisationItem, MANAGE_ORDER UIOrderItem, OUTLINK UIOutLinkItem
     * and GO_TO_SHIPMENT_DETAIL UISuiviItem, otherwise a ClassCastException is thrown.
     * READ_LAST_SUIVI, UPDATE_CART, OPEN_ORDER_DETAILS, OPEN_ORDERS and GENERIC have no case and
     * take the deeplink default.
     */
    private static void doNavigate(Context context, Action action, UILPModule module, boolean isSpeaking) {
        Intent deeplinkIntent;
        switch (action) {
            case OPEN_MCM:
                doOpenMCMForSearch(context, module);
                break;
            case GO_TO_BOUTIQUE:
                doOpenBoutique(context);
                break;
            // Both cart actions lead to the same manager call, so either name from the voice layer
            // opens the cart.
            case OPEN_MCM_CART:
            case OPEN_CART:
                doOpenMCMCart(isSpeaking, context);
                break;
            case CLEAN_MCM_CART:
                doCleanMCMCart(isSpeaking, context);
                break;
            case SCAN_CODE:
                doSwitchScannerPage();
                break;
            case READ_ALL_SUIVIS:
                goToSuiviList(context);
                break;
            // An empty cart is answered by opening the shop categories home rather than the cart.
            case EMPTY_CART:
                doOpenMCM(context);
                break;
            case LOCALIZE_POSTCODE:
                doSwitchLocalizator(isSpeaking, context, ((UILocalisationItem) module).getZipCode());
                break;
            case REEX:
                doOpenReex();
                break;
            case LOCALIZE_POSTCODE_noGPS:
                // Without GPS the zip-code lookup is not attempted; the system location settings
                // screen opens so the user can enable location.
                deeplinkIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                context.startActivity(deeplinkIntent);
                break;
            case MANAGE_ORDER:
                doOpenOrders(isSpeaking, ((UIOrderItem)module).getText());
                break;
            case MY_LOGIN:
                doOpenMyLogin(isSpeaking);
                break;
            case BUREAUX_FAV:
                doSwitchToBureauxFavorites(isSpeaking, context);
                break;
            case PAPLR:
                doOpenPAPLR(context);
                break;
            case OPEN_SUIVI_HOMEPAGE:
                goToSuiviList(context);
                break;
            case GO_TO_SHIPMENT_DETAIL:
                goToShipmentDetail(context, module);
                break;
            case OUTLINK:
                String url = ((UIOutLinkItem)module).getUrl();
                doOpenOutLink(url);
                break;
            case DELETE_CART:
                goToCart(context);
                break;
            default:
                String deeplink = "laposte://" + module.getName();
                deeplinkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink));
                context.startActivity(deeplinkIntent);
                break;
        }
    }


    private static void doOpenOutLink(String url) {
        VCmdOutLinkManager.getInstance().openSite(url);
    }

    private static void doOpenReex() {
        VCmdReexManager.getInstance().openReex();
    }

    /**
     * Only when the locator module flag is on does it start LocatorActivity, passing the zip code
     * and the speak flag as the "zipcode" and "shouldSpeak" extras; otherwise it shows an alert
     * titled with the find-an-office string.
     */
    private static void doSwitchLocalizator(boolean shouldSpeak, Context context, String zipCode) {
        boolean serviceAvailability = AppModuleViewProvider.getInstance(context).isEnableLocatorModuleAndroid();
        if(serviceAvailability) {
            final Intent intent = new Intent(context, LocatorActivity.class);
            intent.putExtra("zipcode", zipCode);
            intent.putExtra("shouldSpeak", shouldSpeak);
            context.startActivity(intent);
        }else{
            // Display an alert.
            GeneralUtils.showAlertServiceUnavailable(context, context.getString(R.string.trouver_un_bureau));
        }
    }

    private static void doSwitchScannerPage() {
        VCmdSuiviManager.getInstance().openScanner();
    }

    private static void doCleanMCMCart(boolean shouldSpeak, Context context) {
        VCmdMCMCartManager.getInstance().deleteCart(shouldSpeak, context);
    }

    private static void doOpenMCMCart(boolean shouldSpeak, Context context) {
        VCmdMCMCartManager.getInstance().openCart(shouldSpeak, context);
    }

    /**
     * The module description is the search text: it is set as the query filter and passed again as
     * the filter argument, so the catalogue opens already filtered by what the user said.
     */
    private static void doOpenMCMForSearch(final Context context, final UILPModule module) {
        boolean serviceAvailability = AppModuleViewProvider.getInstance(context).isEnableBoutiqueModuleAndroid();
        if(serviceAvailability) {
            MCMProductQuery productQuery = new MCMProductQuery();
            String catenaryItem = module.getDescription();
            productQuery.setFilter(catenaryItem);
            Intent mShippingIntent = BoutiqueActivity.getIntentForCatalogue(context, productQuery
                    , productQuery.getFilter());
            context.startActivity(mShippingIntent);

        }else{
            // Display an alert.
            GeneralUtils.showAlertServiceUnavailable(context, context.getString(R.string.shop_title));
        }
    }

    private static void doOpenBoutique(Context context) {
        Navigator.navigateToBoutique(context);
    }


    /**
     * Despite its name it returns nothing: it starts the catalogue screen and then finishes the
     * caller. The cast requires an Activity context, unlike goToCart, which checks first.
     */
    public static void getIntentForCatalogue(Context context, MCMProductQuery productQuery) {
        boolean serviceAvailability = AppModuleViewProvider.getInstance(context).isEnableBoutiqueModuleAndroid();
        if(serviceAvailability) {
            Intent mShippingIntent = BoutiqueActivity.getIntentForCatalogue(context, productQuery
                    , productQuery.getFilter());
            context.startActivity(mShippingIntent);
            ((Activity) context).finish();
        }else{
            // Display an alert.
            GeneralUtils.showAlertServiceUnavailable(context, context.getString(R.string.shop_title));
        }
    }

    /**
     * Same flow as getIntentForCatalogue, but for one product id, and it also finishes the calling
     * Activity after starting the screen.
     */
    public static void getIntentForProductDetail(Context context, String id) {
        boolean serviceAvailability = AppModuleViewProvider.getInstance(context).isEnableBoutiqueModuleAndroid();
        if(serviceAvailability){
            Intent mShippingIntent = BoutiqueActivity.getIntentForProductDetail(context, id);
            context.startActivity(mShippingIntent);
            ((Activity) context).finish();
        }else{
            // Display an alert.
            GeneralUtils.showAlertServiceUnavailable(context, context.getString(R.string.shop_title));
        }
    }

    /**
     * Used for EMPTY_CART in the module path and for OPEN_MCM in the bundle path, where no search
     * text is available.
     */
    private static void doOpenMCM(Context context) {
        boolean serviceAvailability = AppModuleViewProvider.getInstance(context).isEnableBoutiqueModuleAndroid();
        if(serviceAvailability) {
            Intent homeIntent = new Intent(context, CategoriesActivity.class);
            context.startActivity(homeIntent);
        }else{
            // Display an alert.
            GeneralUtils.showAlertServiceUnavailable(context, context.getString(R.string.shop_title));
        }
    }

    /**
     * Gated by the PAPLR module flag; the alert uses the lr_mobile string as its title.
     */
    private static void doOpenPAPLR(final Context context) {
        boolean serviceAvailability = AppModuleViewProvider.getInstance(context).isEnablePAPLRModuleAndroid();
        if(serviceAvailability){
            context.startActivity(new Intent(context, PAPLRActivity.class));
        }else{
            // Display an alert.
            GeneralUtils.showAlertServiceUnavailable(context, context.getString(R.string.lr_mobile));
        }
    }

    /**
     * Navigation goes first, then the calling screen closes only if the context is an Activity, so
     * an application or service context is also accepted.
     */
    private static void goToCart(Context context) {
        Navigator.navigateToCartDetails(context);
        if (context instanceof  Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * The shipment is put into a Bundle under "extra_searched_shipment", and that bundle is what
     * reaches SuiviRouter; it is the router, with the SuiviRouterSchemeImpl scheme, that chooses
     * and starts the detail screen.
     */
    private static void goToShipmentDetail(Context context, UILPModule module) {
        Bundle extras = new Bundle();
        extras.putSerializable("extra_searched_shipment", ((UISuiviItem)module).getShipment());
        Intent i = new Intent(context, LPSuiviDetailActivity.class);
        i.putExtras(extras);

        SuiviRouter suiviRouter = new SuiviRouter(new SuiviRouterSchemeImpl());
        suiviRouter.navigateTo(context, 0, extras);
    }

    ///////////////////////////////////////////////// FROM Bundle
    public static void navigateToModuleWithBundle(Context context, Bundle extras, boolean isSpeaking) {
        // The action name comes from the "action" string extra, with the same valueOf rules as
        // navigateToModule. There is no default branch, so any action not listed here does
        // nothing. Unlike the module path, READ_ALL_SUIVIS speaks the list announcement, and
        // OPEN_MCM opens the categories home because no search text is available.
        Action action = Action.valueOf(extras.getString("action"));
        switch (action) {
            case OPEN_MCM_CART:
                doOpenMCMCart(isSpeaking, context);
                break;
            case READ_ALL_SUIVIS:
                goToSuiviList(context, true);
                break;
            case OPEN_SUIVI_HOMEPAGE:
                goToSuiviList(context);
                break;
            case LOCALIZE_POSTCODE:
                // The zip code comes from the "zipcode" extra instead of a UILocalisationItem, so
                // a missing extra passes null to the locator screen.
                doSwitchLocalizator(isSpeaking, context, extras.getString("zipcode"));
                break;
            case BUREAUX_FAV:
                doSwitchToBureauxFavorites(isSpeaking, context);
                break;
            case OPEN_MCM:
                doOpenMCM(context);
                break;
            case CLEAN_MCM_CART:
                doCleanMCMCart(isSpeaking, context);
                break;
            case MY_LOGIN:
                doOpenMyLogin(isSpeaking);
                break;
            case REEX:
                doOpenReex();
                break;
            case READ_LAST_SUIVI:
                // The announcement is queued before navigating; isSpeaking is passed through, so
                // speakTTS decides whether it is actually read aloud.
                VCSpeechManager.getInstance(context).speakTTS(isSpeaking, "Voici le détail de votre dernier suivi");
                doSwitchSuiviLastElement (context, isSpeaking);
                break;
        }
    }

    /**
     * Gated by the locator module flag, like doSwitchLocalizator, so favourite offices become
     * unavailable together with the office finder.
     */
    private static void doSwitchToBureauxFavorites(boolean shouldSpeak, Context context) {
        boolean serviceAvailability = AppModuleViewProvider.getInstance(context).isEnableLocatorModuleAndroid();
        if(serviceAvailability) {
            Intent intent = new Intent(context, FavouriteOfficesActivity.class);
            intent.putExtra("shouldSpeak", shouldSpeak);
            GeneralUtils.gotoActivityWithAnim(context, intent);
        }else{
            // Display an alert.
            GeneralUtils.showAlertServiceUnavailable(context, context.getString(R.string.trouver_un_bureau));
        }
    }

    private static void doOpenMyLogin(boolean shouldSpeak) {
        VCmdAccountManager.getInstance().manageAccount(shouldSpeak);
    }

    /**
     * In the module path dateString is the text of the UIOrderItem, passed unchanged to the order
     * manager.
     */
    private static void doOpenOrders(boolean shouldSpeak, String dateString) {
        VCmdOrderManager.getInstance().manageOrders(shouldSpeak, dateString);
    }

    /**
     * CLICK_FIRST_ITEM set to true, with the history list ordered with the newest shipment first,
     * is what turns this into a request to open the last shipment rather than the whole list.
     */
    private static void doSwitchSuiviLastElement(Context context, boolean shouldSpeak) {
        final Intent intent = new Intent(context, LPSuiviHistoriqueActivity.class);
        intent.putExtra("shouldSpeak", shouldSpeak);
        intent.putExtra(CLICK_FIRST_ITEM, true);
        GeneralUtils.gotoActivityWithAnim(context, intent);
    }

    /**
     * Silent variant used by both entry points for OPEN_SUIVI_HOMEPAGE and by the module path for
     * READ_ALL_SUIVIS.
     */
    private static void goToSuiviList(final Context context) {
        goToSuiviList(context, false);
    }

    /**
     * The result arrives through a callback, so navigation happens after this method returns and
     * uses the captured context. If the user is connected, the list is optionally announced and
     * then opened. If not, the login screen receives SuiviListImplActivity as the screen to return
     * to after login.
     */
    private static void goToSuiviList(final Context context, final boolean speakSuiviList) {
        LPBaseCcuManager.newInstance().isUserConnected(context, new CcuManager.IsUserConnectedCallback() {
            @Override
            public void onSuccess() {
                if (speakSuiviList) {
                    VCSpeechManager.getInstance(context).speakTTS(true, "Voici la liste de vos suivis");
                }
                Navigator.navigateToSuiviList(context);
            }

            @Override
            public void onError() {
                Intent intent = new Intent(context, AccountNotConnectedActivity.class);
                intent.putExtra("ACTIVITY_TO_RETURN_AFTER_LOGIN_EXTRA", SuiviListImplActivity.class);
                GeneralUtils.gotoActivityWithAnim(context, intent);
            }
        });

    }

}
