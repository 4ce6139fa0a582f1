/*
 * Gathers the app's shared strings and numbers in one interface, so any class can read them as
 * Constants.X or by implementing it. Every field is implicitly public, static and final, and the
 * nested types group values by role: lookup keys for passed or stored values, colour strings,
 * command prefixes, tracking labels, request codes and display lists. No logic runs here; a value
 * written under one constant is found again only by code that uses the same string, so both sides
 * must agree exactly, case included. Several groups reuse identical literals, so two differently
 * named constants can address one entry.
 */
package fr.mivaro.lapostemobile.util;

/**
 * Fields set from literals are compile-time constants, so javac copies their values into each
 * class that reads them; after changing one, recompile every user, or it keeps the old text or
 * number. The arrays further down are not inlined this way and exist as one shared instance.
 */
public interface Constants {
    String TAG = "LaPosteApp";

    /**
     * Holds a bare file name with no folder part, so the code that opens it must supply the
     * directory or asset root it is resolved against.
     */
    String JSON_CGU_FILE_NAME = "contentCGU.json";

	/**
	 * Relative paths with no leading slash, each under a fonts folder; the files must exist there
	 * with exactly these names and lower-case extensions, since asset lookups are case-sensitive.
	 */
	interface AppSetting {
			String FONT = "fonts/roboto_regular.ttf";

			String FONT_BOLD = "fonts/roboto_bold.ttf";

			String FONT_MONTSERRAT = "fonts/montserrat_regular.ttf";

			String FONT_MONTSERRAT_BOLD = "fonts/montserrat_bold.ttf";

			String FONT_MONTSERRAT_SEMIBOLD = "fonts/montserrat_semibold.ttf";

		}

	int COOKIE_DAY = 13;
	/**
	 * Request codes for launches that return a result; the three values differ, so the result
	 * callback can tell which launch came back, and they do not clash with the codes 2000 to 2003
	 * declared further down.
	 */
	interface RequestCodeActivity{
		int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 1;
		int PICK_IMAGE_GALLERY_REQUEST_CODE = 2;
		int START_CARD_IO_REQUEST_CODE = 3;
	}

	interface ConnectionExtras {
		int TIMEOUT_LIMIT = 1000000;
	}

	/**
	 * Two distinct outcome codes, 1 for success and 2 for failure; neither is 0, so an int left at
	 * its default value is not taken for either outcome by a switch over these two.
	 */
	interface HandleStatus {
		int HANDLER_REQUEST_SUCCESS = 1;
		int HANDLER_REQUEST_FAIL = 2;
	}

	/**
	 * Lookup keys shared by the side that stores a value and the side that reads it; lookup is by
	 * exact, case-sensitive string, so changing one value without updating every reader loses the
	 * data silently rather than failing.
	 */
	interface MenuExtras {
		String MENU_ID = "menu_id";
		String TEXT_TITLE = "text_title_sub_menu";
		String BACKGROUND_COLOR = "menu_background_color";
		String COMMON = "common_content";
		String LIST_MENU = "list_menu_content";
		String LIST_MODULE = "list_module_content";
		String LABELS = "labels";
		String MENU_ICON = "menu_icon";
		String FAVORITE_TYPE = "favorite_type";
		String FOLDER_NAME = "folder_name";
		String DEEP_LINK = "deep_link";
		String FROM_SIDE_MENU = "from_side_menu";
	}

	/**
	 * Four display modes compared as plain strings; an incoming value such as "Popin" with a
	 * capital letter equals none of them, so a caller's comparison against these constants would
	 * match no mode.
	 */
	interface DisplayType {
		String NAVIGATION = "navigation";
		String POPIN = "popin";
		String EXTERNAL = "external";
		String CUSTOM = "custom";
	}

	/**
	 * TEXT_TITLE and BACKGROUND_COLOR here hold the same strings as the fields of the same names
	 * in PopinActivityExtras and TextDecsExtras, so in one shared container those constants
	 * address one entry and the last value written wins.
	 */
	interface WebViewSubMenuExtras {
		String TEXT_TITLE = "text_title";

		String TEXT_INFO = "text_info";

		String BACKGROUND_COLOR = "background_color";

		/**
		 * Same string as MenuExtras.MENU_ICON, so either constant reads a value stored under the
		 * other.
		 */
		String MENU_ICON = "menu_icon";

		String TEXT_COLOR = "text_color";

		String HTML_FULL_PATH = "html_full_path";

		String HTML_FOLDER_PATH = "html_folder_path";

		/**
		 * Written in camel case, unlike its neighbours; a reader that tries "action_bar_color"
		 * will not find this entry.
		 */
		String ACTION_BAR_COLOR = "actionBarColor";

		String MODULE = "module";

		String POPIN_NOT_TRACKING = "popin_not_tracking";

		String HOME_BUTTON_BLACK = "home_button_black";

		/**
		 * Holds markup rather than a key: a complete HTML document whose root element is empty,
		 * usable wherever a page body is expected.
		 */
		String HTML_EMPTY = "<html></html>";

		/**
		 * Upper-case value; "is_popin" would be a different key and would not find data stored
		 * under this one.
		 */
		String IS_POPIN = "IS_POPIN";

		String SHOW_ACTION_BAR = "show_action_bar";
	}

	interface PopinActivityExtras {
		String TEXT_TITLE = "text_title";
        /**
         * Same string as TextDecsExtras.JSON_NODE, so both names address one entry.
         */
        String HTML_FILE_PATH ="html_file_path";
        /**
         * Differs from WebViewSubMenuExtras.HTML_FOLDER_PATH ("html_folder_path") although the
         * field names match, so the two are not interchangeable when storing and reading a folder
         * path.
         */
        String HTML_FOLDER_PATH ="html_file_path_folder";

		String BACKGROUND_COLOR = "background_color";

		String CALL_BACK = "call_back";

		/**
		 * Same string as WebViewSubMenuExtras.POPIN_NOT_TRACKING, so a flag stored through one is
		 * read through the other.
		 */
		String POPIN_NOT_TRACKING = "popin_not_tracking";
	}

	interface TextDecsExtras {
		String TEXT_TITLE = "text_title";

		String BACKGROUND_COLOR = "background_color";

		/**
		 * The field name suggests a JSON node, but the value is the same "html_file_path" key used
		 * by PopinActivityExtras.HTML_FILE_PATH.
		 */
		String JSON_NODE = "html_file_path";
	}

	/**
	 * Keys for saved values; each must stay exactly as written, spelling included, because data
	 * saved under a key is found again only by the identical string, and changing a value leaves
	 * earlier saved data unreachable through the new key.
	 */
	interface SharedPrefs {
		String APP_VERSION = "APP_VERSION";
		String USER_VERSION = "USER_VERSION";
		String FIRST_LAUCH = "FIRST_LAUCH";
		String CURRENT_TOKEN = "CURRENT_TOKEN";
		String CURRENT_TOKEN_EXPIRE = "CURRENT_TOKEN_EXPIRE";
		/**
		 * The value is lower case and differs from the field name, so code that builds the key
		 * from the name instead of using this constant would miss it.
		 */
		String FLAG_SHOW_CAN_UPDATE_APP = "can_update_app";
		String FLAG_POP_CONTRACT_ACTIVATION = "CONTRACT_ACTIVATION";
		String FCM_REG_ID = "FCM_REG_ID";
		String USER_INFO = "USER_INFO";
		String USER_INFO_JSON = "USER_INFO_JSON";
		String CURRENT_SESSION_ID = "CURRENT_SESSION_ID";
		String CURRENT_FIRST_FOLDER_PATH = "CURRENT_FIRST_FOLDER_PATH";
		String CURRENT_FIRST_HTML = "CURRENT_FIRST_HTML";

		String ADVERTISING_ID = "ADVERTISING_ID";

		String CURRENT_EMAIL = "CURRENT_EMAIL";

		String CURRENT_PASSWORD = "CURRENT_PASSWORD";
		String FIRST_TUTORIAL_LOCALISER = "FIRST_TUTORIAL_LOCALISER";
		String FIRST_TUTORIAL_SUIVI = "FIRST_TUTORIAL_SUIVI";
		String CAN_SHOW_COOKIE_ALERT = "CAN_SHOW_COOKIE_ALERT";
		/**
		 * Lower-case value with a "_key" suffix, unlike most keys in this group; readers must use
		 * the constant, not a guess from its neighbours' style.
		 */
		String LAST_RECORDED_VERSION_KEY ="last_recorded_app_version";

		String CURRENT_BACKGROUND_COLOR = "current_background_color";
		String FIRST_TUTORIAL_CAL = "FIRST_TUTORIAL_CAL";
		String CURRENT_MENU_ID = "CURRENT_MENU_ID";
		String CURRENT_CARD_IO_JS_METHOD = "CURRENT_CARD_IO_JS_METHOD";
	}

	/**
	 * Action and extra name strings for in-app broadcasts; a receiver matches only when its filter
	 * uses the identical string.
	 */
	interface ActionReceiver {
		String ACTION_RECEIVER = "ACTION_RECEIVER";
		String START_SCALE_UP_ANIMATION = "START_SCALE_UP_ANIMATION";

		String REFRESH_VIEW = "REFRESH_VIEW";
	}

	/**
	 * Colour in six-digit "#RRGGBB" form with no alpha part, the form Android's Color.parseColor
	 * accepts; a value without the leading "#" would not parse.
	 */
	interface ACTIONBAR_COLOR {
		String SUIVRE = "#22AF47";
	}

	/**
	 * Suffix rather than a full tag; it begins with "_", so appending it to a base name such as
	 * "home" gives "home_sub_icon".
	 */
	interface ImageResourceTag {
		String TAG_MENU_ICON = "_sub_icon";
	}

	/**
	 * Prefixes for start-of-string tests on loaded addresses; the two login prefixes end with
	 * "#access_token=", so url.substring(prefix.length()) begins at the token value, and for a
	 * prefix of length 60 the token starts at index 60.
	 */
	interface URLPrefix {
		String PAYMENT_WEBSITE = "https://scellius.lapostefinance.fr";

		String FACEBOOK_LOGIN_SUCCESS = "https://www.facebook.com/connect/login_success.html#access_token=";
		String INSTAGRAM_LOGIN_SUCCESS = "http://www.agency.example/#access_token=";
	}

	/**
	 * Command prefixes each made of "#", a name and, in most cases, a trailing "?" after which
	 * parameters follow; the "?" keeps prefix tests apart, so "#trackingwithcustoms?a" does not
	 * start with "#tracking?" because its tenth character is "w", not "?". RESET_FORM, GO_ACCUEIL
	 * and BACK_TO_FIRST_MODULE_PAGE have no "?", so a prefix test on them also matches longer text
	 * that continues the same name.
	 */
	interface URLPrefixNonHttp {
		String EXTERNAL_LINK = "#externallink?";
		String EXTERNAL_POPIN = "#externalPopin?";
		String OPEN_PAGE = "#openpage?";
		String DISPLAY_POPIN = "#displaypopin?";
		String CLOSE_POPIN = "#closepopin?";
		String RESET_FORM = "#resetform";
		String WRITE_JSON = "#writejson?";
		String REMOVE_FAVORITE = "#removefavorite?";
		String SET_FAVORITE = "#setfavorite?";
		String SWITCH_MODULE = "#switchmodule?";
		String REDIRECT = "#redirect?";
		String OPEN_PHOTO_LIBRARY = "#openphotolibrary?";
		String DISPLAY_LOADER = "#displayloader?";
		String HIDE_LOADER = "#hideloader?";
		String ALERT_POPIN = "#alertpopin?";
		String GO_ACCUEIL= "#accueil";
		String AD4_PUSH_TRACKER = "#ad4pushtracker?";
		String BACK_TO_FIRST_MODULE_PAGE = "#backtofirstmodulepageloaded";
		String GET_USER_DATA = "#getuserdata?";
		String WRITE_TOKEN = "#writetoken?";
		String SOCIAL_NETWORK_CNX = "#socialnetworkcnx?";
		String TRACKING = "#tracking?";
		String TRACKING_WITH_CUSTOMS = "#trackingwithcustoms?";
		String OPEN_CARD_IO = "#opencardio?";
		String WRITE_TEMP_JSON = "#writetempjson?";
		String REMOVE_TEMP_JSON = "#removetempjson?";
		String UPDATE_USER_DATA = "#updateuserdata?";
		String USER_IS_LOGGED = "#userislogged?";
		String GET_NOTIF_TRACKING_STATUS = "#getnotif?";
		String NAVIGATION_TITLE = "#navigationtitle?";
		/**
		 * Unlike most commands here, TRIGGER_TUTORIAL, POP_TO_FIRST_PAGE and NAV_BACK use
		 * upper-case letters inside the name, so a case-sensitive test needs the exact mixed case.
		 */
		String TRIGGER_TUTORIAL = "#triggerTutorial?";
		String POP_TO_FIRST_PAGE = "#popToFirstPage?";
		String NAV_BACK = "#navBack?";
	}

	/**
	 * Keys for the parts of an app detail view (icon address, title, subtitle, description and
	 * store link), read back by the same constants.
	 */
	interface AppDetailExtras {
		String APP_ICON_URL = "app_icon_url";
		String APP_TITLE = "app_title";
		String APP_SUBTITLE = "app_subtitle";
		String APP_DESC = "app_desc";
		String APP_STORE_LINK = "app_store_link";
		
	}

	interface SwitchModuleExtras {
		String SWITCH_MODULE = "switch_module";
	}

	/**
	 * The first three values are short type codes and the last three are key names; type codes are
	 * upper case and keys lower case, and comparisons are case-sensitive.
	 */
	interface FavoriteType {
		String SVE_NUM = "SVE_NUM";
		String AFF_RCH = "AFF_RCH";
		String LOC_BP = "LOC_BP";

		String Key_Callback = "callback";
		String Key_Urldetailpage = "urldetailpage";
		String Key_Unlock = "unlock";
	}

	/**
	 * Key names for tracking attributes; Value_Yes is the single letter "Y", so a check against it
	 * fails for "y" or "yes".
	 */
	interface TrackingAccengage{
		String Key_Client_id = "client_id";
		String Key_Inscription="inscription";
		String Value_Yes = "Y";
		String Key_Email = "email";
		String Key_Profil = "profil";
		/**
		 * The three date keys follow different patterns ("date_pointretrait" versus
		 * "date_clic_tarif"), so each must be taken from its constant, not built from a shared
		 * pattern.
		 */
		String DATE_CLICK_POINT_RETRAIT = "date_pointretrait";
		String DATE_CLICK_BUREAU_POSTE = "date_bureauposte";
		String DATE_CLICK_TARIF = "date_clic_tarif";

	}

	interface SetPageChapter1{
		String modification_livraison = "modification_livraison";
	}
	/**
	 * Human-readable labels, except level9, which is the digit string "9"; level8 and accueil hold
	 * the same strings as MyPageLabel.messagerie_laposten_et and MyPageLabel.accueil.
	 */
	interface SetLevel2{
	String  level1 ="Menu Burger";
	String level2="Transverse";
	String level3="Localiser un envoi";
	String level4="Suivre un envoi";
	String level5="Preparer un envoi";
	String level6="Consulter le catalogue des tarifs";
	String level7="Carte personnalisee";
	String level8="messagerie_laposte_net";
	String level9="9";
	String accueil="accueil";}

	/**
	 * Tracking labels whose hierarchy is separated by "::"; a few contain a placeholder, "%s" for
	 * String.format or "{0}" for MessageFormat, and must be formatted before use, while the rest
	 * are used as written. Some labels share identical strings under different names, so equal
	 * values cannot show which constant produced them.
	 */
	interface MyPageLabel{
		String affranchir="affranchir";
		String affranchir_en_ligne = "affranchir_en_ligne";
		String account_connected="mon_compte::accueil::mon_compte_connecte";
		String account_not_connected ="mon_compte::accueil::mon_compte_non_connecte";
		String comment_ca_marche = "comment_ca_marche";
		String bureau_de_poste = "bureau_de_poste";
		String bureau_et_relais_favoris = "bureau_et_relais_favoris";
		String calcul_de_tarif = "calcul_de_tarif";
		String calcul_tarifs_memorises = "calcul_tarifs_memorises";
		/**
		 * MessageFormat.format(autres_applis_services, "x") yields "autres_applis_services::x";
		 * autres_applis_services_detail holds the same pattern.
		 */
		String autres_applis_services = "autres_applis_services::{0}";
		String faire_plus_tard="mon_compte::inscription::compte_espace_client_devient_compte_LP::faire_plus_tard";
		String liste_mes_commandes = "mon_compte::suivi_services::liste_mes_commandes";
		String autres_applis_services_liste = "autres_applis_services::liste";
		String autres_applis_services_detail ="autres_applis_services::{0}";
		String parametres_compte_modifier_commande ="mon_compte::suivi_services::redirect_boutique_espace_client_modif_commande";
		String parametres_compte_modifier_livraison="mon_compte::suivi_services::redirect_espace_client_modif_livraison";
		String popin_redirect_espace_client_modif_commande = "mon_compte::suivi_services::popin_redirect_espace_client_modif_commande";
		String popin_redirect_espace_client_modif_livraison="mon_compte::suivi_services::popin_redirect_espace_client_modif_livraison";
		String liste_nouvelle_livraison="mon_compte::suivi_services::liste_nouvelle_livraison";
		String notifications = "notifications";
		String ccu_mon_compte_services_lr_acceder_aux_notifications = "mon_compte::services::lr::acceder_aux_notifications";
		String ccu_mon_compte_services_lr_accuse_de_reception = "mon_compte::services::lr::accuse_de_reception";
		String ccu_mon_compte_services_lr_desactiver_notifications = "mon_compte::services::lr::desactiver_notifications";
		String ccu_mon_compte_services_lr_activer_notifications = "mon_compte::services::lr::activer_notifications";
		String ccu_mon_compte_services_lr_detail = "mon_compte::services::lr::detail";
		String ccu_mon_compte_services_lr_preuve_de_depot = "mon_compte::services::lr::preuve_de_depot";
		String ccu_mon_compte_services_lr_aide = "mon_compte::services::lr::aide";
		String detail_commande = "mon_compte::suivi_services::detail_commande";
		String vos_service_redirect_nouvelle_livraison = "mon_compte::suivi_services::redirect_nouvelle_livraison";
		String vos_service_redirect_preferences_livraison = "mon_compte::suivi_services::redirect_preferences_livraison";
		String vos_service_redirect_prestation_service = "mon_compte::suivi_services::redirect_prestation_service";
		String vos_service_redirect_procuration = "mon_compte::suivi_services::redirect_procuration";
		String parametres_popin_redirect_nouvelle_livraison ="mon_compte::suivi_services::popin_redirect_nouvelle_livraison";
		String parametres_popin_redirect_preferences_livraison = "mon_compte::suivi_services::popin_redirect_preferences_livraison";
		String parametres_popin_redirect_prestation_service = "mon_compte::suivi_services::popin_redirect_prestation_service";
		String parametres_popin_redirect_procuration = "mon_compte::suivi_services::popin_redirect_procuration";
		String suivi_services ="mon_compte::suivi_services::suivi_services";
		String liste ="liste";
		String fermeture ="fermeture";
		String ccu_mon_compte_services_lr_liste =  "mon_compte::services::lr::liste";
		String ccu_mon_compte_services_lr_suppression_lr = "mon_compte::services::lr::suppression_lr";
		String ccu_mon_compte_services_lr_popin_suppression = "mon_compte::services::lr::popin_suppression";
		String ccu_mon_compte_services_lr_supprimer = "mon_compte::services::lr::supprimer";
		/**
		 * Contains non-ASCII letters, as do a few other labels below, so the source must be
		 * compiled with the encoding it is saved in, or the label text changes.
		 */
		String suivi_des_envois_fiche_suivi_detaille_historique_colissimo = "suivi_des_envois::fiche_suivi_détaillé::historique_colissimo";
		String parametres_supprimer_dernier_suivi_consulte = "suivi_des_envois::supprimer_dernier_suivi_consulte";
		String autres_applications = "autres_applications";

		String commencer_personnalisation ="commencer_personnalisation";
		String carte_personnalise="carte_personnalise";
		String preparer_un_envoi ="preparer_un_envoi";
		String suivi_d_envoi = "suivi_d_envoi";
		String suivre_un_envoi = "suivre_un_envoi";
		String localiser = "localiser";
		String produits_favoris = "produits_favoris";
		String visite_guidee ="visite_guidee";
		String mention_legale ="mentions_legales";
		String lexique ="lexique";
		String faq ="faq";
		String interstitiel = "interstitiel";
		/**
		 * Contains an apostrophe, which MessageFormat treats as a quote character and drops, so
		 * passing this label through MessageFormat would alter it; String.format leaves it as
		 * written.
		 */
		String conseils_pour_lemballage = "conseils_pour_l'emballage";
		String regles_pour_adresse = "regles_pour_adresse";
		String recherche_code_postal_commune = "Recherche_code_postal_commune";
		String modification_livraison_accueil = "modification_livraison::accueil";
		String messagerie_laposten_et = "messagerie_laposte_net";
		String accueil="accueil";
		String macartamoi_picture_close_popin_didacticiel_quitter = "didacticiel::quitter";
		String suivi_envois_en_cours = "suivi_envois_en_cours";
		String suivi_envois_en_cours_inscription="suivi_envois_en_cours::inscription_push::inscription";
		String suivi_envois_en_cours_desinscription ="suivi_envois_en_cours::inscription_push::desinscription";
		String parametres_cookies_fermer = "bandeau_message_cookies::fermer";
		String parametres_cookies_savoir_plus="bandeau_message_cookies::savoir_plus";
		String parametres_connection="connexion::connexion";
		String connection_view_cocher_rester_connecte ="mon_compte::connexion::cocher_rester_connecte";

		String  connection_view_champ_mdp ="mon_compte::connexion::champ_mdp";
		String connection_view_champ_email="mon_compte::connexion::champ_email";
		String connection_view_oublie_champ_email = "mon_compte::connexion_mdp_oublie::champ_email";
		String mise_en_background = "mise_en_background";
		/**
		 * These levels are digit strings, not ints, so they compare with equals; "2" and the
		 * number 2 are not equal.
		 */
		String Level2 ="2";
		String Level4 ="4";
		String Level7 ="7";
		String Level8 ="8";
		String level9 ="9";

		String test_adresse ="test_adresse";
		String parametres_inscription_communications_acceptation_cgu = "inscription::communications_acceptation_cgu";
		String parametres_inscription_formulaire ="inscription::formulaire";
		String parametres_inscription_confirmation_compte_LP_existant = "inscription::confirmation_compte_LP_existant";
		String parametres_inscription_confirmation_inscription = "inscription::confirmation_inscription";
		String parametres_inscription_compte_boutique_devient_compte_LP = "inscription::compte_boutique_devient_compte_LP";
		String parametres_inscription_compte_espace_client_devient_compte_LP = "inscription::compte_espace_client_devient_compte_LP";
		String parametres_inscription_nouveau_mdp = "inscription::nouveau_mdp";
		String parametres_inscription_lier_compte_espace_client = "inscription::lier_compte_espace_client";
		String parametres_inscription_infos_perso = "inscription::infos_perso";
		String parametres_inscription_saisie_email_ou_social_connect = "inscription::saisie_email_ou_social_connect";
		String parametres_inscription_identifiant_de_connexion = "inscription::identifiant_de_connexion";
		String parametres_inscription_validation_CGU = "inscription::validation_CGU";
		/**
		 * Error variants end in "_%s"; String.format(parametres_inscription_formulaire_error, "x")
		 * gives "inscription::formulaire_x".
		 */
		String parametres_inscription_formulaire_error = "inscription::formulaire_%s";
		String parametres_inscription_confirmation_compte_LP_existant_error = "inscription::confirmation_compte_LP_existant_%s";
		String parametres_inscription_compte_boutique_devient_compte_LP_error = "inscription::compte_boutique_devient_compte_LP_%s";
		String parametres_inscription_compte_espace_client_devient_compte_LP_error = "inscription::compte_espace_client_devient_compte_LP_%s";
		String parametres_inscription_nouveau_mdp_error = "inscription::nouveau_mdp_%s";
		String parametres_inscription_lier_compte_espace_client_error = "inscription::lier_compte_espace_client_%s";
		String parametres_inscription_infos_perso_error = "inscription::infos_perso_%s";
		String parametres_inscription_saisie_email_ou_social_connect_error = "inscription::saisie_email_ou_social_connect_%s";
		String parametres_inscription_identifiant_de_connexion_error = "inscription::identifiant_de_connexion_%s";
		String incription_view_validation_cgu_user1 = "mon_compte::inscription::cgu::cgu";
		String connection_validate_error = "connexion::connexion_%s";
		/**
		 * Same string as connection_view_champ_email; the next two fields likewise repeat
		 * champ_mdp and cocher_rester_connecte.
		 */
		String connection_view_input_email = "mon_compte::connexion::champ_email";
		String connection_view_input_password = "mon_compte::connexion::champ_mdp";
		String connection_view_enable_checkbox_keep_connection = "mon_compte::connexion::cocher_rester_connecte";
		String connection_view_forgot_pass = "connexion::mdp_oublie::saisie_email";
		String connection_view_forgot_pass_confirm = "connexion::mdp_oublie::validation";
		String connection_view_forgot_pass_email_error = "connexion::mdp_oublie::saisie_email_%s";
		String connection_view_forgot_pass_email_validate = "connexion::mdp_oublie::saisie_email_erreur_email_%s";
		String connection_view_forgot_pass_mail_box = "connexion::mdp_oublie::redirect_ma_boite_mail";
		String incription_user_3_view_coche_champ_email = "mon_compte::inscription::compte_boutique_devient_compte_LP::coche_champ_email";
		String incription_user_3_view_champ_mdp = "mon_compte::inscription::compte_boutique_devient_compte_LP::champ_mdp";
		String incription_user_3_view_cocher_rester_connecte = "mon_compte::inscription::compte_boutique_devient_compte_LP::cocher_rester_connecte";
		String incription_user_3_view_cocher_valider_cgu = "mon_compte::inscription::validation_CGU::cgu";
		String incription_user_4_view_champ_email = "mon_compte::inscription::compte_espace_client_devient_compte_LP::champ_email";
		String incription_user_4_view_compte_champ_mdp = "mon_compte::inscription::compte_espace_client_devient_compte_LP::champ_mdp";
		String incription_user_4_view_cocher_rester_connecte = "mon_compte::inscription::compte_espace_client_devient_compte_LP::cocher_rester_connecte";
		String incription_user_4_view_champ_mdp = "mon_compte::inscription::nouveau_mdp::champ_mdp";
		/**
		 * Same string as incription_user_4_view_champ_mdp, so tracking cannot tell these two
		 * fields apart by label.
		 */
		String incription_user_4_view_champ_nouveau_mdp = "mon_compte::inscription::nouveau_mdp::champ_mdp";
		String incription_user_4_view_champ_repeat_nouveau_mdp = "mon_compte::inscription::nouveau_mdp::champ_nouveau_mdp";
		String incription_user_4_view_cocher_valider_cgu =  "mon_compte::inscription::validation_CGU::cocher_valider_cgu";
		String incription_view_champ_nouveau_mdp = "mon_compte::inscription::identifiant_connexion::champ_mdp";
		String incription_view_champ_repeter_mdp = "mon_compte::inscription::identifiant_connexion::champ_repeter_mdp";
		String incription_view_champ_repeter_email = "mon_compte::inscription::identifiant_connexion::champ_repeter_email";
		String incription_user_2_view_champ_mdp = "mon_compte::inscription::compte_LP_existant::champ_mdp";
		String incription_user_2_view_cocher_rester_connecte = "mon_compte::inscription::compte_LP_existant::cocher_rester_connecte";
		String incription_view_champ_email = "mon_compte::parametres_compte::modif_email::champ_email";
		String incription_view_champ_mdp_actuel = "mon_compte::parametres_compte::modif_mdp::champ_mdp_actuel";
		String incription_user_6_view_coche_champ_email = "mon_compte::inscription::lier_compte_espace_client::champ_email";
		String incription_user_6_view_cocher_valider_cgu = "mon_compte::inscription::validation_CGU::cocher_valider_cgu";
		String incription_user_6_view_champ_mdp = "mon_compte::inscription::lier_compte_espace_client::champ_mdp";

		String incription_view_champ_prenom = "mon_compte::inscription::infos_perso::champ_prenom";
		String incription_view_champ_nom = "mon_compte::inscription::infos_perso::champ_nom";
		String incription_view_champ_telephone = "mon_compte::inscription::infos_perso::champ_telephone";
		String incription_view_coche_emails_partenaires = "mon_compte::inscription::cgu::coche_emails_partenaires";
		String incription_view_coche_cgu ="mon_compte::inscription::cgu::coche_cgu";
		String incription_view_coche_emails_la_poste = "mon_compte::inscription::cgu::coche_emails_la_poste";
		String incription_view_validation_cgu="mon_compte::inscription::formulaire::cgu";
		String inscription_validation_CGU  =  "inscription::validation_CGU";
		String incription_view_coche_madame ="mon_compte::inscription::infos_perso::coche_madame";
		String incription_view_coche_monieur ="mon_compte::inscription::infos_perso::coche_monsieur";
		String incription_view_birthday_day="mon_compte::inscription::infos_perso::champ_naissance_jour";
		String incription_view_birthday_month="mon_compte::inscription::infos_perso::champ_naissance_mois";
		/**
		 * The last segment contains a non-ASCII letter, so the encoding rule noted above applies
		 * here too.
		 */
		String incription_view_birthday_year="mon_compte::inscription::infos_perso::champ_naissance_année";
		String incription_view_champ_appartment = "mon_compte::parametres_compte::modif_infos_perso::champ_appartement";
		String incription_view_champ_batiment = "mon_compte::parametres_compte::modif_infos_perso::champ_batiment";
		String parametres_compte_input_fname = "mon_compte::parametres_compte::modif_infos_perso::champ_prenom";
		String parametres_compte_input_lname = "mon_compte::parametres_compte::modif_infos_perso::champ_nom";
		String parametres_compte_select_civility_madame = "mon_compte::parametres_compte::modif_infos_perso::coche_madame";
		String parametres_compte_select_civility_monsieur = "mon_compte::parametres_compte::modif_infos_perso::coche_monsieur";
		String parametres_compte_input_phone= "mon_compte::parametres_compte::modif_infos_perso::champ_telephone";
		String parametres_compte_input_current_password = "mon_compte::parametres_compte::modif_mdp::champ_mdp_actuel";
		String parametres_compte_input_new_password ="mon_compte::parametres_compte::modif_mdp::champ_nouveau_mdp";
		String parametres_compte_input_repead_new_password = "mon_compte::parametres_compte::modif_mdp::champ_repeter_mdp";
		String parametres_compte_input_email = "mon_compte::parametres_compte::modif_email::champ_email";
		String parametres_compte_input_repeat_email = "mon_compte::parametres_compte::modif_email::champ_repeter_email";
		String forgot_pass_view_input_email = "mon_compte::connexion_mdp_oublie::champ_email";

		/**
		 * The first two fields here repeat the strings of incription_view_champ_appartment and
		 * incription_view_champ_batiment.
		 */
		String information_view_champ_appartment = "mon_compte::parametres_compte::modif_infos_perso::champ_appartement";
		String information_view_champ_batimanet  = "mon_compte::parametres_compte::modif_infos_perso::champ_batiment";
		String information_view_champ_lieu_dit = "mon_compte::parametres_compte::modif_infos_perso::champ_lieu_dit";
		String information_view_champ_code_postal  = "mon_compte::parametres_compte::modif_infos_perso::champ_code_postal";
		String information_view_champ_numero_libelle = "mon_compte::parametres_compte::modif_infos_perso::champ_numero_libelle";
		String information_view_champ_ville = "mon_compte::parametres_compte::modif_infos_perso::champ_ville";

		String parametres_compte_parametres = "mon_compte::parametres_compte::parametres";
		String parametres_compte_modif_email ="mon_compte::parametres_compte::modif_email";
		String parametres_compte_modif_email_confirmation =  "mon_compte::parametres_compte::modif_email_confirmation";
		/**
		 * Like the other error labels, this needs a String.format argument appended after the
		 * underscore before it is sent.
		 */
		String parametres_compte_modif_email_erreur ="mon_compte::parametres_compte::modif_email_%s";
		String parametres_compte_modif_infos_perso = "mon_compte::parametres_compte::modif_infos_perso";
		String parametres_compte_modif_infos_perso_confirmation = "mon_compte::parametres_compte::modif_infos_perso_confirmation";
		String parametres_compte_modif_infos_perso_erreur = "mon_compte::parametres_compte::modif_infos_perso_%s";
		String parametres_compte_modif_mdp = "mon_compte::parametres_compte::modif_mdp";
		String parametres_compte_modif_mdp_confirmation = "mon_compte::parametres_compte::modif_mdp_confirmation";
		String parametres_compte_modif_mdp_erreur ="mon_compte::parametres_compte::modif_mdp_%s";
		String parametres_compte_identifiants_connexion = "mon_compte::parametres_compte::identifiants_connexion";
		String parametres_compte_input_address_champ_appartement  ="mon_compte::parametres_compte::modif_infos_perso::champ_appartement";
		String parametres_compte_input_address_champ_bis_ter= "mon_compte::parametres_compte::modif_infos_perso::champ_bis_ter";
		String parametres_compte_input_address_champ_line ="mon_compte::parametres_compte::modif_infos_perso::champ_line";
		String parametres_compte_input_address_champ_numero_libelle ="mon_compte::parametres_compte::modif_infos_perso::champ_numero_libelle";
		String parametres_compte_input_address_champ_batiment = "mon_compte::parametres_compte::modif_infos_perso::champ_batiment";

		String votre_adresse_postale = "mon_compte::parametres_compte::votre_adresse_postale";
		String votre_adresse_postale_confirmation = "mon_compte::parametres_compte::votre_adresse_postale::confirmation";
		String votre_adresse_postale_confirmation_suggestions = "mon_compte::parametres_compte::votre_adresse_postale::confirmation_suggestions";
		String votre_adresse_postale_sans_suggestion_confirmer = "mon_compte::parametres_compte::votre_adresse_postale::sans_suggestion_confirmer";
		String votre_adresse_postale_sans_suggestion_modifier = "mon_compte::parametres_compte::votre_adresse_postale::sans_suggestion_modifier";
		String votre_adresse_postale_suggestion_confirmer = "mon_compte::parametres_compte::votre_adresse_postale::suggestion_confirmer";
		String votre_adresse_postale_suggestion_modifier = "mon_compte::parametres_compte::votre_adresse_postale::suggestion_modifier";

		String parametres_compte_lier_mon_compte = "mon_compte::parametres_compte::lier_mon_compte";
		String parametres_compte_lier_mon_compte_confirmation = "mon_compte::parametres_compte::lier_mon_compte_confirmation";
		String lier_mes_compte_view = "mon_compte::parametres_compte::compte_espace_client_devient_compte_LP";
		String lier_mes_compte_view_error = "mon_compte::parametres_compte::compte_espace_client_devient_compte_LP_%s";
		String lier_mes_compte_champ_mdp = "mon_compte::parametres_compte::compte_espace_client_devient_compte_LP::champ_mdp";
		String lier_mes_compte_champ_email = "mon_compte::parametres_compte::compte_espace_client_devient_compte_LP::champ_email";

		String parametres_compte_deconnexion = "mon_compte::deconnexion";
		String deconnection_pagename = "mon_compte::confirmation_deconnexion";
		/**
		 * The placeholder comes first, so String.format(ce_champ_est_obligatoire, "champ_email")
		 * gives "champ_email_ce_champ_est_obligatoire".
		 */
		String ce_champ_est_obligatoire ="%s_ce_champ_est_obligatoire";
		String mon_compte_inscription_saisie_email_ou_social_connect_champ_email ="mon_compte::inscription::saisie_email_ou_social_connect::champ_email";

	}

	/**
	 * A class, not an interface, nested in an interface and so implicitly public and static; its
	 * fields are declared public static final explicitly. CHRONOPOSTE is lower case while the
	 * other two start with a capital, so matching must use these exact values.
	 */
	class SuiviType {
		public static final String LETTRE = "Lettre";
		public static final String COLISSIMO = "Colissimo";
		public static final String CHRONOPOSTE = "chronopost";
	}

	/**
	 * Holds upper-case keys and camel-case variants such as "SITECODE" and "siteCode"; both forms
	 * are kept because key lookups are case-sensitive, so one cannot stand in for the other.
	 */
	interface PushPnc{
		String BP = "BP";
		String PUS = "PUS";
		String RESTE ="RESTE";
		String LIVRE ="LIVRE";
		String SITECODE ="SITECODE";
		String NUMCOLIS ="NUMCOLIS";
		String ETAT ="ETAT";
		String ALEA ="ALEA";
		String SITE_CODE_CONST ="siteCode";
		String NUMCOLIS_CONST= "numColis";
		String ETAT_CONST ="etat";
		String ALL_DEVICES = "allDevices";

	}

	String NOTICE_OF_RECEIPT_EXTRA = "NOTICE_OF_RECEIPT_EXTRA";
	String PROOF_OF_FILING_EXTRA = "PROOF_OF_FILING_EXTRA";
	String URL_CCU_TO_LOAD = "URL_TO_LOAD";
	String DOCUMENT_IMAGE_ACTIVITY_EXTRA = "DOCUMENT_IMAGE_ACTIVITY_EXTRA";

	/**
	 * Single-letter state codes, compared as exact strings; "F" and "V" are the only values
	 * declared here.
	 */
	interface Mascadia {
		String MASCADIA_STATE = "F";
		String MASCADIA_STATE_SUGGESS = "V";
	}

	String SCANBARCODE_JSONOBJECT_TAG = "SCANBARCODE_JSONOBJECT_TAG";
	String SCANBARCODE_JSONOBJECT_EXTRA = "SCANBARCODE_JSONOBJECT_EXTRA";



	String FIlTER_LIST_SELECTED = "list_filter_selected";

	/**
	 * Holds the same string as FIlTER_LIST_SELECTED, so both constants address one entry in a
	 * shared container.
	 */
	String HOUR_LIST_CALENDAR = "list_filter_selected";
	String ARG_CART_ENTRY = "args_cart_entry";

	/**
	 * Index 0 of each array is the "all" choice, so real options start at index 1; for example
	 * type_office has 3 entries and two real options.
	 */
	String [] type_office = new String[]{"Tous","Bureaux de poste","Commerçants"};
	/**
	 * Eight entries: Lundi at index 1 through Dimanche at index 7, which matches ISO numbering
	 * with Monday as 1, not java.util.Calendar, where Sunday is 1.
	 */
	String [] day_of_week = new String[]{"Tous","Lundi","Mardi","Mercredi","Jeudi","Vendredi","Samedi","Dimanche"};
	/**
	 * Eighteen entries: for index i from 1 to 17 the label is (i + 7) followed by "h00", so index
	 * 1 gives "8h00" and index 17 gives "24h00".
	 */
	String [] hour = new String[]{"Toutes","8h00","9h00","10h00","11h00","12h00","13h00","14h00","15h00","16h00","17h00","18h00","19h00","20h00","21h00","22h00","23h00","24h00"};

	/**
	 * These two codes, and 2000 and 2001 below, are all distinct and distinct from the codes 1 to
	 * 3, so one result handler can branch on any of them.
	 */
	int USER_SIGN_IN_OR_SIGN_UP_REQUEST_CODE = 2002;
	int FINISH_ACCOUNT_SCREEN_AFTER_LOGIN_INSCRIPTION_REQUEST_CODE = 2003;

	String CALLER_LAYOUT_CLASS_EXTRA = "CALLER_LAYOUT_CLASS_EXTRA";


	String ACTIVITY_TO_RETURN_AFTER_LOGIN_EXTRA = "ACTIVITY_TO_RETURN_AFTER_LOGIN_EXTRA";

	int GO_SIGN_IN_ACTION_CODE= 2000;
	int GO_SIGN_UP_ACTION_CODE= 2001;
	String COMING_FROM_SHIPMENT_EXTRA= "coming_from_shipment_extra";
	String CONNECTION_ACTION_EXTRA ="connection_action_extra";
	String COMING_FROM_HUB_COLISSIMO_EXTRA = "coming_from_hub_colissimo_extra";

	String CLOSE_LOGIN_WEBVIEW_AND_RETURN_OK_AFTER_SUCCESS_EXTRA = "close_login_webview_and_return_ok_after_success_extra";

	String RETURN_WHEN_LOGGED_IN= "return_when_logged_in";
	/**
	 * A full user-agent string; whatever receives it sends it as is, and nothing here builds or
	 * varies it.
	 */
	String AGENT_STRING_WEBVIEW = "Mozilla/5.0 (Linux; U; Android 2.2; fr-fr; GT-I9000 Build/FROYO) AppleWebKit/5533.1 (KHTML, like Gecko) Version/4.0 Mobile FAKE/533.1";
	String PRODUCT_ID_EXTRA = "product_id_extra";
	String DEEP_LINK_EXTRA = "DEEP_LINK_EXTRA";

	/**
	 * A complete address rather than a prefix, so it is used whole and not in a start-of-string
	 * test.
	 */
	String HELP_FORMALITIES_URL_APPPART ="https://www.mivaro.fr/courriers-colis/conseils-pratiques/comment-gerer-les-formalites-douanieres";

	/**
	 * Key names in upper case; LOGIN_RETROUVER and LOGIN_MAIN hold strings equal to their own
	 * names.
	 */
	interface CCUExtras{
		String LOGIN_TYPE = "LOGIN_TYPE";
		String LOGIN_RETROUVER = "LOGIN_RETROUVER";
		String FORGOT_PASS_FROM = "FORGOT_PASS_FROM";
		String LOGIN_MAIN= "LOGIN_MAIN";

	}

	/**
	 * Values differ in case ("page" and "click" in lower case, "Webview" and "Natif" capitalised),
	 * so a case-sensitive compare must use the constants as written.
	 */
	interface TrackingType{
		String page = "page";
		String click = "click";
		String webview="Webview";
		String natif ="Natif";
	}
	/**
	 * Key names inside tracking JSON objects; "setLevel2" and "level2" are separate keys, as are
	 * "andPageChapter" and "myPageLabel".
	 */
	interface TrackingJSONTag{
		String clicktype="clicktype";
		String typein= "typein";
		String andPageChapter="andPageChapter";
		String level2="level2";
		String setLevel2="setLevel2";
		String myPageLabel="myPageLabel";
		String click_name ="click_name";
	}

	interface SuiviDesServices{
		String page_name = "page_name";
		String url= "url";
	}

	/**
	 * A field distinct from the nested type ACTIONBAR_COLOR above; Constants.ACTION_BAR_COLOR is a
	 * String, while Constants.ACTIONBAR_COLOR names a type holding another colour.
	 */
	String ACTION_BAR_COLOR = "#ffffff";
	String ACTION_BAR_YELLO_COLOR = "#E7511E";

	/**
	 * The first two are JSON key names, and the rest are exact error code values whose field names
	 * carry the HTTP status each comes with, for example 401 for TL_101_i7h_ccu and
	 * TL_100_i7h_ccu.
	 */
	interface ErrorCodeResponse {
		String code = "code";
		String message = "message";
		String error_code_http_400_TL_001_i7h_ccu = "TL_001_i7h_ccu";
		String error_code_http_400_FL_003_i7h_ccu = "FL_003_i7h_ccu";
		String error_code_http_401_TL_101_i7h_ccu = "TL_101_i7h_ccu";
		String error_code_http_401_TL_100_i7h_ccu = "TL_100_i7h_ccu";
		String error_code_http_500_TL_000_i7h_ccu = "TL_000_i7h_ccu";
	}

	/**
	 * Type names in upper case and widget keys in lower case; SUIVI_ENVOI_WIDGET begins with the
	 * text of SUIVI_WIDGET, so a prefix test for "suivi" would also match it.
	 */
	interface Widget {
		String LIST_SUIVI = "LIST_SUIVI";
		String DETAIL_SUIVI = "DETAIL_SUIVI";
		String SCAN_BAR ="SCAN_BAR";
		String SUIVI_WIDGET = "suivi";
		String SUIVI_ENVOI_WIDGET = "suivi_envoi";
	}

	/**
	 * Only the scheme word of an authorization header value; the space before the token is not
	 * included, so a header is built as TOKEN_TYPE + " " + token.
	 */
	String TOKEN_TYPE ="Bearer";

	String COLISSIMO_ASSURANCE = "COLISSIMO_ASSURANCE";
	String COLISSIMO_SURCOUT = "COLISSIMO_SURCOUT";
}
