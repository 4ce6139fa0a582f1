/*
 * Sends AT Internet analytics hits through two clients: an ATInternetAdapter built from a config
 * map, and a static ATTag used only to read the count of offline hits. Most page and click methods
 * follow one order. They set the page or click name, attach that offline count as "an", set level
 * 2 and custom criterion 1 from the UserSetting login state, identify the visitor when user info
 * exists, and then call xt_sendTag. Commerce methods instead fill Cart and Orders from a
 * CartModel, send a screen and unset the cart. getInstance hands out one shared instance, while
 * the static trackingModules helpers build a new one per call, and each construction
 * re-initialises the static attag.
 */
package fr.mivaro.lapostemobile.bridge;

import android.content.Context;
import android.util.Log;

import com.atinternet.tag.ATParams;
import com.atinternet.tag.ATTag;
import com.atinternet.tracker.CustomVar;
import com.atinternet.tracker.Tracker;

import fr.mivaro.lapostemobile.atinternet.ATInternetAdapter;
import fr.mivaro.lapostemobile.ccu.models.UserSetting;
import fr.mivaro.lapostemobile.config.LPConfigProvider;
import fr.mivaro.lapostemobile.util.GeneralUtils;
import fr.mivaro.mcommercelib.base.model.cart.CartModel;
import fr.mivaro.mcommercelib.base.model.payment.PaymentResponse;
import fr.mivaro.mcommercelib.base.model.product.ProductModel;
import fr.mivaro.mcommercelib.mcm.model.VouchersModel;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ATTrackingInternet{

    /**
     * Separator between hierarchy levels in page and click names; parent "mon_compte" and tag
     * "mes_commandes" become "mon_compte::mes_commandes".
     */
    private static final String DELIMITER = "::";
    /**
     * Substrings searched for, after lowercasing, in the click type given to trackingClick and
     * trackingClickCCU; they are tested in the order action, download, exitpage, navigation, so
     * "navigation_action" resolves to action.
     */
    public static final String CLICK_TYPE_ACTION = "action";
    public static final String CLICK_TYPE_DOWNLOAD = "download";
    public static final String CLICK_TYPE_EXIT_PAGE = "exitpage";
    public static final String CLICK_TYPE_NAVIGATION = "navigation";

    /**
     * Read by buildConfig and by the console logging in the order methods, so it must be assigned
     * before buildConfig runs.
     */
    private Context mContext;
    /**
     * Client that every page, click, cart and order method writes to; one per instance.
     */
    private ATInternetAdapter tracker;
    /**
     * Shared instance returned by getInstance, created on its first call.
     */
    private static ATTrackingInternet sAttTrackInternet;
    /**
     * Static, so each construction of this class replaces it with a fresh ATTag.init result; every
     * instance then reads the offline-hit count from the most recently created one.
     */
    private static ATTag attag;
    /**
     * Delivery label used by the order-number overload of trackPayment; the PaymentResponse
     * overload passes the same text as a literal.
     */
    private final static String DELIVERY_TAG = "3[livraison_standard]";
    /**
     * Passed both to ATTag.init and as the "log" entry of the adapter config, so both clients
     * report to the same subdomain.
     */
    private static String SUBDOMAIN = "logc279";

    /**
     * The context is stored first because the site id lookup and buildConfig both read it; the
     * site id is looked up once here for ATTag and again inside buildConfig for the adapter.
     */
    public ATTrackingInternet(Context context) {
        mContext = context;
        String siteId = LPConfigProvider.get(mContext).getATTAG_SITE_ID(mContext);

        // The adapter is a Tracker subtype, since getTracker returns it as one, and it takes its
        // log, site and identifier settings from the map.
        tracker = new ATInternetAdapter(
                context,
                buildConfig()
        );

        attag = ATTag.init(context, SUBDOMAIN, siteId, ATTag.IdentifierType.ANDROID_ID);
    }


    /**
     * Creates the instance only on the first call, with that call's context; later calls return
     * the same object and ignore the context they pass.
     */
    public static ATTrackingInternet getInstance(Context context) {
        if(sAttTrackInternet == null) {
            sAttTrackInternet = new ATTrackingInternet(context);
        }
        return  sAttTrackInternet;
    }
    /**
     * Builds the settings map for the adapter: "log" from SUBDOMAIN, "site" from LPConfigProvider,
     * and "identifier" set to androidId, matching the ANDROID_ID identifier type given to ATTag.
     */
    private HashMap<String, Object> buildConfig(){
        String siteId = LPConfigProvider.get(mContext).getATTAG_SITE_ID(mContext);
        HashMap<String, Object> config = new HashMap<>();
        config.put("log", SUBDOMAIN);
        config.put("site", siteId);
        config.put("identifier", "androidId");
        return config;
    }
    /**
     * Exposes the adapter as a plain Tracker, so callers can send hits this class does not wrap.
     */
    public Tracker getTracker(){
        return  tracker;
    }
    /**
     * Sends the basket confirmation screen for a cart. A null cart returns before anything is set
     * or sent.
     */
    public void trackCartConfirmation(CartModel civilityList, String... args) {
        if( civilityList == null){
            return;
        }
        tracker.Context().setLevel2(10);
        tracker.Cart().set("3");

        // The cart id here is the cart's own code, while both trackPayment overloads use the
        // command or order number.
        CartTrackerUtils.addCartProducts(civilityList, tracker.Cart().setCartId(civilityList.getCode()));
        // Custom variable 1 carries the login state: "1" when UserSetting reports an in-app login,
        // otherwise "0".
        String customVar = UserSetting.getInstance().isLoginInApp()?"1":"0";
        tracker.CustomVars().add(1, customVar, CustomVar.CustomVarType.App);

        // The screen name comes from buildTag, so args "Panier", "Récap" give "Panier::Recap";
        // with no args the name is empty.
        tracker.Screens().add(buildTag(args)).setIsBasketScreen(true).sendView();

        // Clears the cart set for this screen so it does not stay set on the tracker after the
        // view is sent.
        tracker.Cart().unset();

    }
    /**
     * Records a completed order: cart products, order totals, delivery, payment method and main
     * voucher, then a screen named from args. Only cartModel is null-checked. paymentResponse must
     * be non-null, and so must paymentMethod, because getPaymentID switches on it.
     */
    public void trackPayment(PaymentResponse paymentResponse, CartModel cartModel, String paymentMethod, String... args){
        if( cartModel == null){
            return;
        }
        tracker.Context().setLevel2(10);
        // The cart id is the command number, the same value used as the order id below.
        CartTrackerUtils.addCartProducts(cartModel, tracker.Cart().setCartId(paymentResponse.getCommandNumber()));
        String couponCode = null;
        double couponValue = 0.0d;
        // Discount stays at 0.0 with a null code unless the cart has applied vouchers and
        // mainVoucher returns one; only that main voucher is reported, so a voucher "X" worth 5.0
        // gives Discount 5.0, 5.0, "X".
        if( !cartModel.getAppliedVouchers().isEmpty()){
            VouchersModel.VoucherModel voucherModel = cartModel.getAppliedVouchers().mainVoucher();

            if( voucherModel != null) {
                couponCode = voucherModel.getVoucherCode();
                couponValue = voucherModel.getValue();
            }
        }
        // The subtotal is sent as the order amount and as the first two Amount values, with total
        // tax as the third; the delivery cost fills both Delivery amounts.
        tracker.Orders().add(paymentResponse.getCommandNumber(), cartModel.getSubTotalValue(), 3)
                .setNewCustomer(UserSetting.getInstance().isLoginInAppFromRegister())
                .Amount().set(cartModel.getSubTotalValue(), cartModel.getSubTotalValue(), cartModel.getTotalTaxValue())
                .Delivery().set(cartModel.getDeliveryCostValue(), cartModel.getDeliveryCostValue(), "3[livraison_standard]")
                .setPaymentMethod(getPaymentID(paymentMethod))
                .Discount().set(couponValue, couponValue, couponCode);
        tracker.Screens().add(buildTag(args)).sendView();
        tracker.Cart().unset();
    }
    /**
     * Same recording as the PaymentResponse overload, but keyed by a caller-supplied order number,
     * with the payment method fixed at 9, the id getPaymentID gives for "PAYPAL".
     */
    public void trackPayment(String orderNumber, CartModel cartModel, String... args) {
        if (cartModel == null) {
            return;
        }
        tracker.Context().setLevel2(10);
        CartTrackerUtils.addCartProducts(cartModel, tracker.Cart().setCartId(orderNumber));
        String couponCode = null;
        double couponValue = 0.0d;
        if (!cartModel.getAppliedVouchers().isEmpty()) {
            VouchersModel.VoucherModel voucherModel = cartModel.getAppliedVouchers().mainVoucher();

            if (voucherModel != null) {
                couponCode = voucherModel.getVoucherCode();
                couponValue = voucherModel.getValue();
            }
        }
        tracker.Orders().add(orderNumber, cartModel.getSubTotalValue(), 3)
                .setNewCustomer(UserSetting.getInstance().isLoginInAppFromRegister())
                .Amount().set(cartModel.getSubTotalValue(), cartModel.getSubTotalValue(), cartModel.getTotalTaxValue())
                .Delivery().set(cartModel.getDeliveryCostValue(), cartModel.getDeliveryCostValue(), DELIVERY_TAG)
                .setPaymentMethod(9)
                .Discount().set(couponValue, couponValue, couponCode);
        tracker.Screens().add(buildTag(args)).sendView();
        tracker.Cart().unset();
    }



    /**
     * Name fragments for the page and click methods. Some share a value: WELCOME and HOME_LOC are
     * both "accueil", which the parent-prefixing page methods never prefix, and RESUMEN and
     * SUMMARY are both "recapitulatif".
     */
    public static class Tag {
        public static String WELCOME = "accueil";
        public static String DISCOVER_THE_SERVICE = "decouvrir_le_service";
        public static String INSCRIPTION = "inscription";
        public static String CNX_COMPTE = "connexion_compte";
        public static String HOMEPAGE = "home_page";
        public static String FORM = "formulaire";
        public static String LIST_POINTS = "liste_de_points";
        public static String POST_OFFICE_LIST = "liste_de_bureaux";
        public static String ADD = "ajouter";
        public static String NAME = "nommer";
        public static String FILTER = "filtre";
        public static String WITHDRAWAL_DEPOSIT_COLIS = "retrait_depot_colis";
        public static String GOOGLE_MAP = "google_map";
        public static String POST_OFFICE = "bureau_de_poste";
        public static String FAVORITES_LIST = "liste_de_favoris";
        public static String SHIPPER = "expediteur";
        public static String REEX = "reex";
        public static String DEFINITIVE = "definitive";
        public static String TEMPORAIRE = "temporaire";
        public static String ACCEDER = "acceder";
        public static String FLASHER = "flasher";
        public static String FLASH_OK = "flash_ok";
        public static String RESUMEN = "recapitulatif";
        public static String CONFIRMATION = "confirmation";
        public static String FICHIER_OFFICE = "fiche_bureau";
        public static String PAGE_CONFIGURATION = "page_configuration";
        public static String ITINERAIRE = "itineraire";
        public static String MY_ACCOUNT = "mon_compte";
        public static String MY_ORDER = "mes_commandes";
        public static String CART = "panier";
        public static String DETAIL_ORDER = "detail_commande";
        public static String NULL_ORDER = "retourner_la_commande";
        public static String PRODUCTS_LIST = "liste_produits";
        public static String CATEGORIES_LIST = "liste_categories";
        public static String DELIVERY = "livraison";
        public static String DELIVERY_MODE = "mode_de_livraison";
        public static String CONTACT_DELIVERY = "coordonnees_de_livraison";
        public static String CHOICE = "choix";
        public static String PRODUCT_DETAIL = "fiche_produit";
        public static String ADRESSE_DESTINATION = "adresse_destination";
        public static String PARTICULAR = "particulier";
        public static String PROFESSIONAL = "professionnel";
        public static String ADRESSE_DEPART = "adresse_depart";
        public static String SAISIE_ADRESSE = "saisie_adresse";
        public static String BENEFICIAIRE = "beneficiaire";
        public static String FAVORITES = "favoris";
        public static String LR = "lr";
        public static String MASCADIA = "Mascadia";
        public static String TUNNEL = "tunnel";
        public static String COMMANDE = "commande";
        public static String ACCUEIL_REEX = "accueil_reex";
        public static String PERIODE_CONTRAT = "periode_contrat";
        public static String DECLARATION_HONNEUR = "declaration_honneur";
        public static String SAISIE_OK = "saisie_ok";
        public static String RECIPIENT = "destinataire";
        /**
         * Contains spaces, so buildTag sends it as "code_a_bar", while trackingPage, which does
         * not format, sends it unchanged.
         */
        public static String BAR_CODE = "code a bar";
        public static String CART_SIMPLY = "panier_simplifie";
        public static String VALIDER_PAYER = "valider_payer";
        public static String COMMANDE_ERROR = "erreur_commande";
        public static String HEADER = "header";
        public static String CARD_BANK = "carte_bancaire";
        public static String SORT = "tri";
        public static String SEARCH_OFFICE = "rechercher_un_bp";
        public static String NOUVEAU_CONTRAT_IDENTIQUE = "nouveau_contrat_identique";
        public static String NAME_SENDING = "nommer_l_envoi";
        public static String NAME_VALIDE = "nommer_valider";
        public static String SUMMARY = "recapitulatif";
        public static String LOCATION = "utiliser_ma_position";
        public static String INDICATE = "indiquer";
        public static String CONNEXION = "connexion";
        public static String TOP_LIST = "en_haut";
        public static String ADDRESS_MODIFY = "modifier_cette_adresse";
        public static String VALIDER_CONTINUER = "valider_continuer";
        public static String LAST_PAGE = "derniere_page";
        public static String RESUMEN_DETAIL = "recapitulatif_en_detail";
        public static String REDUCTION_CODE = "code_de_reduction";
        public static String USE_ANOTHER_ADDRESS = "utiliser_une_autre_adresse";
        public static String SEND_FROM_THIS_ADDRESS = "envoyer_depuis_cette_adresse";
        public static String VALID_VOUCHER = "code_promo_valider";
        public static String RETURN_HOME = "retour_a_l_accueil";
        public static String ADDRESS_ADD = "ajouter_une_nouvelle_adresse";
        public static String COMMANDE_CONFIRMATION = "confirmation_commande";
        public static String PROPOSES_ADDRESS = "proposition_adresse";
        public static String CHOIX_ADRESSE = "choix_adresse";
        public static String MAINTENANCE = "maintenance";
        public static String TAB_SERVICES = "onglet_services";
        public static String TAB_HOUR = "onglet_horaires";
        public static String TAB_ACCESSIBILITY = "onglet_accessibilite";
        /**
         * Its capitals are kept when passed through buildTag, since formatTag does not lowercase.
         */
        public static String ADD_PRODUCT = "CTA_ajout_panier";

        public static String SOUSRCRIRE_REEX_TEMP_NATIONALE = "souscrire_reex_temp_nationale";
        public static String SOUSRCRIRE_REEX_DEF_NATIONALE = "souscrire_reex_def_nationale";
        public static String SOUSRCRIRE_REEX_TEMP_INTERNATIONALE = "souscrire_reex_temp_internationale";
        public static String SOUSRCRIRE_REEX_DEF_INTERNATIONALE = "souscrire_def_temp_internationale";
        public static String RETURN = "retour";
        public static String DELETE = "supprimer";
        public static String GO_PROFIL = "acceder_a_mon_espace";
        public static String GO_SETTING = "acceder_notifications";
        public static String POPIN = "popin";
        public static String TEMPORAIRE_NATIONALE = "temporaire_nationale";
        public static String DEFINITIVE_NATIONALE = "definitive_nationale";
        public static String TEMPORAIRE_INTERNATIONALE = "temporaire_internationale";
        public static String DEFINITIVE_INTERNATIONALE = "definitive_internationale";

        public static String HOME_LOC = "accueil";
        public static String BILL_DOWNLOAD = "telecharger_la_facture";
        public static String HOME_TO_COLISSIMO = "acces_colissimo_en_ligne";
        public static String HOME_TO_HUB_COLISSIMO = "acces_hub_colissimo";
        public static String ALERT_EMAIL = "etre_alerte_par_mail";

        public static String SCELLIUS_PAYMENT_ERROR = "paiement_scellius";
        public static String PAYPAL_PAYMENT_ERROR = "paiement_paypal";
        public static String PAYPAL_PAYMENT_CONFIRMATION_ERROR = "confirmation_paiement_paypal";
        public static String SERCADIA = "sercadia";
        public static String SUIVI_SERVICES = "suivi_services";

        public static String NAME_IGNORE = "nommer_ignorer";
        public static String MODIFIER_SAISIE = "modifier_saisie";
        public static String CONSERVER_SAISIE = "conserver_saisie";
        public static String POPIN_ECHEC_ACTIVATION = "popin_echec_activation";
        public static String POPIN_ECHEC_ENREGISTREMENT = "popin_echec_enregistrement";
        public static String HOME = "home";
        public static String DEMANDE_NOUVEAU_CODE = "demande_nouveau_code";
        public static String CONFIRMATION_NOUVEAU_CODE = "confirmation_nouveau_code";
        public static String ENVOYER_NOUVEAU_CODE = "envoyer_nouveau_code";
        public static String ACTIVATION_CONTRAT = "activation_contrat";
        public static String CONTRAT = "contrat";
        public static String DETAILS_CONTRAT = "details_contrat";
        public static String BOUTON_CASE1 = "bouton_cas1";
        public static String BOUTON_CASE2 = "bouton_cas2";
        public static String BOUTON_CASE3 = "bouton_cas3";
        public static String BOUTON_ACTIVER_CONTRAT = "bouton_activer_contrat";
    }
    // Maps the payment method name to the AT Internet payment id
    private static int getPaymentID (String paymentMethod) {
        int result = 0;
        // Matching is exact and case-sensitive, so "visa" gives 0 like any unmapped name; a null
        // paymentMethod throws NullPointerException from the String switch.
        switch (paymentMethod) {
            case "CB":
                result = 1;
                break;
            case "VISA":
                result = 2;
                break;
            case "MASTERCARD":
                result = 3;
                break;
            case "PAYLIB":
                result = 12;
                break;
            case "PAYPAL":
                result = 9;
                break;
        }
        return result;
    }
    /**
     * Sends a page hit named tagParent::tag unless tagParent is empty or tag is "accueil" or
     * "interstitiel", which are sent without a parent. A null tagParent does not count as empty
     * and produces "null::" followed by the tag. Neither part goes through formatTag.
     */
    public void trackingPage(String tag, String tagParent) {
        if( !"".equals(tagParent) && !"accueil".equals(tag) && !"interstitiel".equals(tag)){
            tag = tagParent + DELIMITER + tag;
        }

        tracker.setPage(tag);
        tracker.put("an", String.valueOf(attag.getNbHitsOffline())); // nb de hits en cache

        // Only an in-app login counts here; a logged-in user whose getUserInfo is null gets
        // neither identification nor criterion 1 on this hit.
        if( UserSetting.getInstance().isLoginInApp()){
            if(UserSetting.getInstance().getUserInfo()!=null){
                tracker.setVisitorIdentified(true,UserSetting.getInstance().getUserInfo().getCustomerId(), UserSetting.getInstance().getUserType());
                tracker.setCustomCritera("1","1");
            }
        } else {
            tracker.setCustomCritera("1","0");
        }

        tracker.xt_sendTag();
    }
    /**
     * Package-private variant used by trackingModules that also sends level 2 and, unless value is
     * -1, custom criterion 7 set to value, so value 3 sends "3". A login through registration also
     * counts as logged in here.
     */
    void trackingPage(String tag, String tagParent,String level, int value) {
        if( !"".equals(tagParent) && !"accueil".equals(tag) && !"interstitiel".equals(tag)){
            tag = tagParent + DELIMITER + tag;
        }

        tracker.setPage(tag);
        tracker.put("an", String.valueOf(attag.getNbHitsOffline())); // nb de hits en cache
        tracker.setLevel2(level);

        if( UserSetting.getInstance().isLoginInApp() || UserSetting.getInstance().isLoginInAppFromRegister()){
            if(UserSetting.getInstance().getUserInfo()!=null){
                tracker.setCustomCritera("1","1");
                tracker.setVisitorIdentified(true, UserSetting.getInstance().getUserInfo().getCustomerId(), UserSetting.getInstance().getUserType());
            }

        } else {
            tracker.setCustomCritera("1","0");
        }
        // -1 marks that no criterion 7 is wanted; trackingModules always passes -1.
        if(value !=-1) {
            tracker.setCustomCritera("7",value+"");
        }
        tracker.xt_sendTag();
    }
    /**
     * The page name is built from the parts by buildTag and the level is sent as text;
     * trackPage(4, "Mon compte", "Détail") sends "Mon_compte::Detail" at level "4".
     */
    public void trackPage(int level, String... tags) {
        String tag = buildTag(tags);
        tracker.setPage(tag);
        tracker.put("an", String.valueOf(attag.getNbHitsOffline())); // nb de hits en cache
        tracker.setLevel2(String.valueOf(level));

        if( UserSetting.getInstance().isLoginInApp()){
            if(UserSetting.getInstance().getUserInfo()!=null){
                tracker.setVisitorIdentified(true,UserSetting.getInstance().getUserInfo().getCustomerId(), UserSetting.getInstance().getUserType());
                tracker.setCustomCritera("1","1");
            }

        } else {
            tracker.setCustomCritera("1","0");
        }

        tracker.xt_sendTag();
    }
    /**
     * Same steps as trackPage, including the rule that leaves criterion 1 unset for a logged-in
     * user without user info.
     */
    public void trackPageForPayment(int level, String... tags) {
        String tag = buildTag(tags);
        tracker.setPage(tag);
        tracker.put("an", String.valueOf(attag.getNbHitsOffline())); // nb de hits en cache
        tracker.setLevel2(String.valueOf(level));

        if( UserSetting.getInstance().isLoginInApp()){
            if(UserSetting.getInstance().getUserInfo()!=null) {
                tracker.setVisitorIdentified(true,UserSetting.getInstance().getUserInfo().getCustomerId(), UserSetting.getInstance().getUserType());
                tracker.setCustomCritera("1", "1");
            }

        } else {
            tracker.setCustomCritera("1","0");
        }

        tracker.xt_sendTag();
    }
    /**
     * Joins the formatted parts with "::", giving "" for no parts and the single formatted part
     * for one; a null part throws NullPointerException from formatTag.
     */
    private String buildTag(String... tags) {
        StringBuilder sb = new StringBuilder();

        if (tags.length == 0) {
            return "";
        }

        sb.append(formatTag(tags[0]));

        for (int i = 1; i < tags.length; ++i) {
            sb.append(DELIMITER);
            sb.append(formatTag(tags[i]));
        }

        return sb.toString();
    }
    /**
     * Dashes go before whitespace is collapsed, so "Saint - Malo" becomes "Saint  Malo" and then
     * "Saint_Malo"; case and other punctuation are kept.
     */
    private String formatTag(String str) {
        // delete dash
        str = str.replace("-", "");

        //unify whitespace
        str = str.replaceAll("\\s+", "_");

        //remove special chars
        str = removeSpecialChars(str);

        return str;
    }
    /**
     * NFD splits accented letters into a base letter plus combining marks, and the regex drops the
     * marks, so "é" becomes "e"; characters with no decomposition, such as apostrophes, pass
     * through.
     */
    private String removeSpecialChars(String src) {
        String res;

        res = Normalizer.normalize(src, Normalizer.Form.NFD)
                .replaceAll("[\\p{InCombiningDiacriticalMarks}]", "");

        return res;
    }

    /**
     * Unlike trackingPage, a logged-in user gets criterion 1 set to "1" even without user info,
     * only an in-app login counts, and level 2 is set after the login criteria.
     */
    public void trackingPageCCU(String tag, String tagParent, String level) {
        if( !"".equals(tagParent) && !"accueil".equals(tag) && !"interstitiel".equals(tag)){
            tag = tagParent + DELIMITER + tag;
        }

        tracker.setPage(tag);
        tracker.put("an", String.valueOf(attag.getNbHitsOffline()));


        if( UserSetting.getInstance().isLoginInApp()){
            tracker.setCustomCritera("1","1");
            if(UserSetting.getInstance().getUserInfo()!=null) {
                tracker.setVisitorIdentified(true, UserSetting.getInstance().getUserInfo().getCustomerId(), UserSetting.getInstance().getUserType());
            }
        } else {
            tracker.setCustomCritera("1","0");
        }
        tracker.setLevel2(level);


        tracker.xt_sendTag();
    }
    /**
     * Sends a click named elClickName under elClick. "ExitPage" lowercases to "exitpage" and
     * resolves to exitPage, while an unmatched type stays action. A null typeclick throws
     * NullPointerException from toLowerCase, which trackingModules catches and logs.
     */
    public void trackingClick(String elClick, String elClickName, String typeclick) {

        ATParams.clicType clickType = ATParams.clicType.action;
        String type = typeclick.toLowerCase();
        if(type.contains(CLICK_TYPE_ACTION)) {
            clickType = ATParams.clicType.action;
        } else if(type.contains(CLICK_TYPE_DOWNLOAD)) {
            clickType = ATParams.clicType.download;
        } else if(type.contains(CLICK_TYPE_EXIT_PAGE)) {
            clickType = ATParams.clicType.exitPage;
        } else if(type.contains(CLICK_TYPE_NAVIGATION)) {
            clickType = ATParams.clicType.navigation;
        }

        tracker.put("an", String.valueOf(attag.getNbHitsOffline())); // nb de hits en cache
        tracker.xt_click(elClick,  elClickName, clickType);
        // Here a login through registration also counts, and criterion 1 is set to "1" before the
        // user-info check, so it is sent even when user info is missing.
        if( UserSetting.getInstance().isLoginInApp() || UserSetting.getInstance().isLoginInAppFromRegister() ){
            tracker.setCustomCritera("1","1");
            if(UserSetting.getInstance().getUserInfo()!=null) {
                tracker.setVisitorIdentified(true,UserSetting.getInstance().getUserInfo().getCustomerId(), UserSetting.getInstance().getUserType());
            }
        } else {
            tracker.setCustomCritera("1","0");
        }
        tracker.xt_sendTag();
    }

    /**
     * Click keyed by the level as its first argument, named from the parts through buildTag, with
     * the type fixed to action.
     */
    public void trackingClick(int level, String... tags) {
        ATParams.clicType clickType = ATParams.clicType.action;

        tracker.put("an", String.valueOf(attag.getNbHitsOffline()));
        tracker.xt_click(String.valueOf(level),  buildTag(tags), clickType);

        if( UserSetting.getInstance().isLoginInApp() || UserSetting.getInstance().isLoginInAppFromRegister()){
            tracker.setCustomCritera("1","1");
            if(UserSetting.getInstance().getUserInfo()!=null) {
                tracker.setVisitorIdentified(true, UserSetting.getInstance().getUserInfo().getCustomerId(), UserSetting.getInstance().getUserType());
            }
        } else {
            tracker.setCustomCritera("1","0");
        }
        tracker.xt_sendTag();
    }
    /**
     * Attaches the keyword and result count as an internal search on a newly added screen; the
     * other tracking methods here play no part in this.
     */
    public void trackingSearch(String keyword, int results) {
        tracker.Screens().add().InternalSearch(keyword, results);
    }
    /**
     * Same as the level-keyed trackingClick, but the caller picks the click type instead of
     * action.
     */
    public void trackingClick(int level,ATParams.clicType clickType, String... tags) {

        tracker.put("an", String.valueOf(attag.getNbHitsOffline()));
        tracker.xt_click(String.valueOf(level),  buildTag(tags),clickType);

        if( UserSetting.getInstance().isLoginInApp() || UserSetting.getInstance().isLoginInAppFromRegister()){
            tracker.setCustomCritera("1","1");
            if(UserSetting.getInstance().getUserInfo()!=null) {
                tracker.setVisitorIdentified(true,UserSetting.getInstance().getUserInfo().getCustomerId(), UserSetting.getInstance().getUserType());
            }
        } else {
            tracker.setCustomCritera("1","0");
        }
        tracker.xt_sendTag();
    }
    /**
     * Resolves the click type the same way as trackingClick and applies the same login criteria,
     * then registers the click as the last step.
     */
    public void trackingClickCCU(String elClick, String elClickName, String typeclick) {

        ATParams.clicType clickType = ATParams.clicType.action;
        String type = typeclick.toLowerCase();
        if(type.contains(CLICK_TYPE_ACTION)) {
            clickType = ATParams.clicType.action;
        } else if(type.contains(CLICK_TYPE_DOWNLOAD)) {
            clickType = ATParams.clicType.download;
        } else if(type.contains(CLICK_TYPE_EXIT_PAGE)) {
            clickType = ATParams.clicType.exitPage;
        } else if(type.contains(CLICK_TYPE_NAVIGATION)) {
            clickType = ATParams.clicType.navigation;
        }

        tracker.put("an", String.valueOf(attag.getNbHitsOffline())); // nb de hits en cache


        if( UserSetting.getInstance().isLoginInApp() || UserSetting.getInstance().isLoginInAppFromRegister()) {
            tracker.setCustomCritera("1","1");
            if(UserSetting.getInstance().getUserInfo()!=null) {
                tracker.setVisitorIdentified(true,UserSetting.getInstance().getUserInfo().getCustomerId(), UserSetting.getInstance().getUserType());
            }
        } else {
            tracker.setCustomCritera("1","0");
        }
        tracker.xt_click(elClick,  elClickName, clickType);
    }

    /**
     * Sends an order confirmation page with a fixed name and level 2 "7", reading the order id,
     * the total with tax and the price from the keys xt_orderid, xt_totalATI and xt_roimt. A
     * missing key throws a JSONException, which is logged, and the fields after it are skipped,
     * yet xt_sendTag still sends the hit. The price without taxes is sent as an empty string.
     */
    public void trackingOrder(JSONObject tagValues) throws JSONException {
        GeneralUtils.writeConsoleLog(mContext, "trackingOrder: " + tagValues);
        try {

            tracker.setPage("envoyer_une_carte" + DELIMITER + "confirmation");
            tracker.setLevel2("7");
            tracker.setOrderId(tagValues.getString("xt_orderid"));
            tracker.setOrderPriceWithoutTaxes("");
            tracker.setOrderPriceWithTaxes(tagValues.getString("xt_totalATI"));
            tracker.setOrderPrice(tagValues.getString("xt_roimt"));

            if(UserSetting.getInstance().isLoginInApp()){
                tracker.setCustomCritera("1","1");
                if(UserSetting.getInstance().getUserInfo()!=null) {
                    tracker.setVisitorIdentified(true,UserSetting.getInstance().getUserInfo().getCustomerId(), UserSetting.getInstance().getUserType());
                }
            } else {
                tracker.setCustomCritera("1","0");
            }

        } catch (JSONException e) {
            GeneralUtils.writeConsoleLog(mContext, e.getMessage());
        }

        tracker.xt_sendTag();

    }

    /**
     * Sends a page hit with the page name used as given, with no parent prefix, formatting or
     * offline-hit count, and with the caller's value as level 2.
     */
    public void trackingTarif(String pageXt,
                              String site_id_sercadia,
                              JSONObject tagValues) throws JSONException {
        GeneralUtils.writeConsoleLog(mContext, "trackingOrder: " + tagValues);
        tracker.setPage(pageXt);
        tracker.setLevel2(site_id_sercadia);
        // A missing "other" object throws JSONException to the caller before anything is sent;
        // each of its keys becomes one custom form field, and a key whose value cannot be read as
        // a string is printed and skipped.
        JSONObject tagValues1=tagValues.getJSONObject("other");
        Iterator<String> keys = tagValues1.keys();
        while (keys.hasNext()){
            String key=keys.next();
            try {
                tracker.setCustomForm(key,tagValues1.getString(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if(UserSetting.getInstance().isLoginInApp()){
            tracker.setCustomCritera("1","1");
            if(UserSetting.getInstance().getUserInfo()!=null) {
                tracker.setVisitorIdentified(true,UserSetting.getInstance().getUserInfo().getCustomerId(), UserSetting.getInstance().getUserType());
            }
        } else {
            tracker.setCustomCritera("1","0");
        }
        tracker.xt_sendTag();
    }
    public void trackingWithCustom(String xt_page,
                                   String parentTag,
                                   String site_id_sercadia,
                                   JSONObject tagValues) throws JSONException {
        GeneralUtils.writeConsoleLog(mContext, "trackingOrder: " + tagValues);
        // A non-empty parentTag prefixes the page, except for "accueil" and "interstitiel", and
        // sets criterion 1 to "1", while an empty one sets "0"; criterion 1 is set again from the
        // login state before the hit is sent.
        if( !"".equals(parentTag)) {
            if(!"accueil".equals(xt_page) && !"interstitiel".equals(xt_page)){
                xt_page = parentTag + DELIMITER + xt_page;
            }

            tracker.setCustomCritera("1","1");
        } else {
            tracker.setCustomCritera("1","0");
        }
        tracker.setPage(xt_page);
        tracker.put("an", String.valueOf(attag.getNbHitsOffline())); // nb de hits en cache
        tracker.setLevel2(site_id_sercadia);
        // As in trackingTarif, a missing "other" object throws to the caller, and each readable
        // key becomes a custom form field.
        JSONObject tagValues1=tagValues.getJSONObject("other");
        Iterator<String> keys = tagValues1.keys();
        while (keys.hasNext()){
            String key=keys.next();
            try {
                tracker.setCustomForm(key,tagValues1.getString(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if( UserSetting.getInstance().isLoginInApp()){
            tracker.setCustomCritera("1","1");
            if(UserSetting.getInstance().getUserInfo()!=null) {
                tracker.setVisitorIdentified(true,UserSetting.getInstance().getUserInfo().getCustomerId(), UserSetting.getInstance().getUserType());
            }
        } else {
            tracker.setCustomCritera("1","0");
        }
        tracker.xt_sendTag();
    }

    /**
     * Dispatches a page or click event described by strings. Each call builds a new instance
     * rather than using getInstance, which re-runs ATTag.init and replaces the static attag.
     * "page" calls the level variant of trackingPage without criterion 7, and "click" calls
     * trackingClick with level as the click's first argument and tagValue as its name, ignoring
     * tagParent. A null or other type sends nothing, and exceptions are logged rather than thrown.
     */
    public static void trackingModules(Context context,
                                       String type,
                                       String tagValue,
                                       String tagParent,
                                       String level, String clickType) {
        if (type != null) {
            try{
                ATTrackingInternet trackerLauncher = new ATTrackingInternet(context);
                if (type.equals("page")) {
                    trackerLauncher.trackingPage(tagValue, tagParent,level, -1);
                }else if (type.equals("click")) {
                    trackerLauncher.trackingClick(level, tagValue, clickType);
                }
            } catch (Exception e) {
                Log.e("ATTInternet", "tracking error: " + e);
            }

        }
    }
    /**
     * Same dispatch as trackingModules, but to trackingPageCCU and trackingClickCCU; tagParent is
     * ignored for clicks, and errors go to the console log.
     */
    public static void trackingModulesCCU(Context context,
                                       String type,
                                       String tagValue,
                                       String tagParent,
                                       String level, String clickType) {
        if (type != null) {
            try{
                ATTrackingInternet trackerLauncher = new ATTrackingInternet(context);
                if (type.equals("page")) {
                    trackerLauncher.trackingPageCCU(tagValue, tagParent,level);
                }else if (type.equals("click")) {
                    trackerLauncher.trackingClickCCU(level, tagValue, clickType);
                }
            } catch (Exception e) {
                GeneralUtils.writeConsoleLog(context, "tracking error: " + e);
            }

        }
    }
    /**
     * Home page hit: "accueil" with no parent at level "2".
     */
    public static void trackPageHome(Context context) {
        trackingModules(context, "page", "accueil", "", "2", "");
    }

    /**
     * Closing hit: "fermeture" with no parent at level "2", so the name is sent without a prefix.
     */
    public static void trackPageClosingHome(Context context) {
        trackingModules(context, "page", "fermeture", "", "2", "");
    }

    /**
     * Click under "2" with type "exitpage", which trackingClick resolves to exitPage.
     */
    public static void trackClickToLpNet(Context context) {
        trackingModules(context, "click", "messagerie_laposte_net", "", "2", "exitpage");

    }


    /**
     * Optionally strips the first and last characters, then prefixes the String hashCode of the
     * label: "[abc]" gives "96354[abc]". The hash can be negative. When stripping, a label shorter
     * than two characters throws StringIndexOutOfBoundsException, and a label of exactly two gives
     * "0[]".
     */
    private String buildAtIdLabel(String label, boolean removeLastChar) {
        if (removeLastChar)
            label = label.substring(1, label.length() - 1);
        return label.hashCode() + "[" + label + "]";
    }

    /**
     * Strips the outer characters by default, as for a bracketed label.
     */
    private String buildAtIdLabel(String label) {
        return buildAtIdLabel(label, true);
    }
    /**
     * Collects each entry's product in entry order; a cart with no entries gives an empty list.
     */
    private List<ProductModel> getEntriesFromCart(CartModel cartModel) {
        List<ProductModel> productList = new ArrayList<ProductModel>();
        for (int i = 0; i < cartModel.getEntries().size(); i++) {
            productList.add(cartModel.getEntries().get(i).getProduct());
        }
        return productList;
    }
}
