/*
 * Collects the string keys for menu, module, app, CGU, button, session and JSON node data in
 * nested classes, along with XML body templates for customer updates and an enum of web service
 * calls. Each nested class works as a namespace, so a key such as "title" can be declared under
 * several of them with the same value. ApiHelper.genAPI takes the API enum and builds a URL for
 * some of its values.
 */
package fr.mivaro.lapostemobile.api;

/**
 * Prive datas constants of api
 *
 */
public class ApiConstant {
    /**
     * Menu keys. DISPLAY, JSON_NODE and ITEM come first, and the names after APP_ID are item
     * attributes.
     */
    public static class Menu {
        public static final String DISPLAY = "display";
        public static final String JSON_NODE = "jsonnode";
        public static final String ITEM = "item";

        /*Attributes*/
        public static final String APP_ID = "appid";
        public static final String LEVEL = "level";
        public static final String TARGET_LEVEL = "targetlevel";
        public static final String PARENT = "parent";
        public static final String DEEPLINK = "deeplink";
        public static final String TEXT = "text";
        public static final String BACKGROUND_COLOR = "background-color";
        public static final String COLOR = "color";
        public static final String TITLE = "title";
        public static final String SUBTITLE = "subtitle";
        public static final String STATUS = "status";
        public static final String URL = "url";
        public static final String LOCALE = "locale";
        public static final String ICON = "icone";
        public static final String MODULE = "module";
        public static final String ID = "id";
    }

    /**
     * Module keys. BACKGROUND_COLOR here is "backgroundcolor" with no hyphen, unlike
     * Menu.BACKGROUND_COLOR, so the two constants can't stand in for each other.
     */
    public static class Module {
        public static final String REF = "ref";
        public static final String STATUS = "status";
        public static final String INDEX = "index";
        public static final String TITLE = "title";
        public static final String MD5 = "md5";
        public static final String DOWNLOAD = "download";
        public static final String NAV_COLOR = "navcolor";
        public static final String BACKGROUND_COLOR = "backgroundcolor";
    }

    /**
     * App entry keys. GOOGLEPLAY and APPSTORE have the same values as the matching constants in
     * Session.
     */
    public static class App {
        public static final String ID = "id";
        public static final String SECTION = "section";
        public static final String TITLE = "title";
        public static final String DESC = "desc";
        public static final String ICON_URL = "icone_google_url";
        public static final String GOOGLE_URL = "google_url";
        public static final String STORE_URL = "store_url";
        public static final String GOOGLEPLAY = "googleplay";
        public static final String APPSTORE = "appstore";
        public final static String SUBTITLE = "subtitle";

    }

    /**
     * Keys for tracking links. SUBSCRIBE and UNSUBSCRIBE share their names with
     * API_TRACK_SUBSCRIBE and API_TRACK_UNSUBSCRIBE in the enum below.
     */
    public static class ExternalLinkTrack {
        public static final String TYPE = "type";
        public static final String COLISID = "colisid";
        public static final String SUBSCRIBE = "subscribe";
        public static final String UNSUBSCRIBE = "unsubscribe";
    }

    /**
     * CGU.CGU has the same value, "cgu", as NodeConstants.OBJ_CGU.
     */
    public static class CGU {
        public static final String EXTERNAL_LINK = "externallink_cookies";
        public static final String CGU = "cgu";
        public static final String SECTIONS = "sections";
        // Attributes
        public static final String APP = "app";
        public static final String ID = "id";
        public static final String SECTION = "section";
        public static final String TITLE = "title";
        public static final String DESC = "desc";
    }

    public static class Button {
        public static final String CALL_BACK = "callback";
        // Attributes
        public static final String TITLE = "title";
    }

    /**
     * Names of the top-level "webservices" and "data" JSON objects, and of the "token" attribute.
     */
    public static class Common {

        public static final String JSON_OBJ_WEBSERVICES = "webservices";
        public static final String JSON_OBJ_DATA = "data";
        public static final String JSON_ATRR_TOKEN = "token";

    }

    public static class Session {
        public static final String ID = "id";
        public static final String TITLE = "title";
        public static final String APPSTORE = "appstore";
        public static final String GOOGLEPLAY = "googleplay";
    }

    /**
     * OBJ_ constants name JSON objects and ARR_ constants name arrays. Note ARR_MODULE is "module"
     * while OBJ_MODULE is "modules".
     */
    public static class NodeConstants {
        //--> Object
        public static final String OBJ_MANIFEST = "manifest";
        public static final String OBJ_MODULE = "modules";
        public static final String OBJ_CGU = "cgu";

        //--> Array
        public static final String ARR_MENU = "menu";
        public static final String ARR_MODULE = "module";
        public static final String ARR_ARTICLES = "articles";

    }

    /**
     * Both are String.format templates. UPDATE_INFO_BODY has eleven %s slots, filled in tag order
     * from uid to acceptTermsOfUse. UPDATE_INFO_ADDRESS_BODY has ten: three in sna1, then one each
     * for sna2 to sna5, locality, postalCode and countryIsoCode. mascadiaState is fixed. format
     * inserts the arguments exactly as given.
     */
    public static class CCUWebserviceBody{
        public static final String UPDATE_INFO_BODY = "<PartCustomer xmlns=\"http://ccu.example/xml/customer\"><uid>%s</uid><title>%s</title><name>%s</name><firstName>%s</firstName><birthDate>%s</birthDate><address>%s</address><phoneNumber>%s</phoneNumber><acceptEmailsFromLaPoste>%s</acceptEmailsFromLaPoste><acceptEmailsFromPartners>%s</acceptEmailsFromPartners><acceptSmsFromLaPoste>%s</acceptSmsFromLaPoste><acceptTermsOfUse>%s</acceptTermsOfUse></PartCustomer>";
        public static final String UPDATE_INFO_ADDRESS_BODY = "<sna1>%s %s %s</sna1><sna2>%s</sna2><sna3>%s</sna3><sna4>%s</sna4><sna5>%s</sna5><locality>%s</locality><postalCode>%s</postalCode><countryIsoCode>%s</countryIsoCode><mascadiaState>F</mascadiaState>";
    }
    /**
     * Passed to ApiHelper.genAPI. Only CCMU_LOGIN, CCU_UPDATE_INFO and SYNC_FAVORIS produce a URL
     * there; every other value yields an empty string.
     */
    public enum API {
        API_REGISTER_NOTIFICATION,
        API_TRACK_SUBSCRIBE,
        API_TRACK_UNSUBSCRIBE,
        CCU_LOGIN,
        CCU_CALL_USER_INFO,
        CCU_UPDATE_EMAIL,
        CCU_CHANGE_EMAIL,
        CCU_UPDATE_PASSWORD,
        CCU_UPDATE_INFO,
        CCU_CREATE_USER,
        CCU_GET_USER_TYPE,
        CCU_FORGET_PASSWORD,
        CCU_CREATE_USER_LPFR,
        CCMU_LOGIN,
        CCMU_LOGIN_1,
        CCMU_MIGRATION,
        CCMU_ACCOUNT_MIGRATED,
        SYNC_FAVORIS,
        CCU_MOBILE_SERVICES
    }
}
