/*
 * Holds shared keys for intents, bundles and preferences, action codes, a stock limit, profile
 * section names, help page addresses and Google API settings. They sit in a companion object and
 * are read as Constants.X. Entries declared var rather than const can be reassigned at runtime by
 * any code, and every reader then sees the new value.
 */
package fr.mivaro.lapostemobile.globals

class Constants {
	companion object {
		/**
		 * Nullable as well as mutable, so readers must handle null.
		 */
		var RETURN_WHEN_LOGGED_IN: String? = "return_when_logged_in"
		var CONNECTION_ACTION_EXTRA = "connection_action_extra"

		var STATUS_POPIN_MERGE_CART = "status_popin_merge_cart"
		var ERROR_CART_HELPER = "error_cart_helper"
		var POPIN_MERGE_ERROR_SERIALIZED = "popin_merge_error_serialized"
		var POPIN_MERGE_CART_SERIALIZED = "popin_merge_cart_serialized"
		var ON_CART_MERGED = "on_cart_merged"
		const val CATEGORY_LR_ID = "CATEGORY_LR_ID"
		const val EMPTY_PRODUCTS = "Empty_products"
		const val ERROR_LOADING_PRODUCTS = "Error_when_loading_product"

		/**
		 * The two codes are distinct values, so a sign-in result can be told apart from a sign-up
		 * result.
		 */
		var GO_SIGN_IN_ACTION_CODE = 2000
		var GO_SIGN_UP_ACTION_CODE = 2001

		var STATUS_GETTING_REMOTE_PRODUCTS = "status_getting_distant_products"

		const val USER_INFO_JSON = "USER_INFO_JSON"
		const val PRODUCT_LR = "PRODUCT_LR"
		const val CROSSELLING = "CROSSELLING"
		/**
		 * The stored string differs from the constant's name, so match on the constant and not on
		 * a literal built from the name.
		 */
		const val PRODUCT_ID = "CURRENT_PRODUCT"
		const val CATEGORY_ID = "CATEGORY_ID"
		const val CURRENT_EMAIL = "CURRENT_EMAIL"
		const val CURRENT_PASSWORD = "CURRENT_PASSWORD"
		const val CURRENT_TOKEN = "CURRENT_TOKEN"
		const val CURRENT_TOKEN_EXPIRE = "CURRENT_TOKEN_EXPIRE"
		const val OPEN_COLISSIMO = "OPEN_COLISSIMO"
		const val DETAIL_PROFIL = "DETAIL_PROFIL"
		const val SUIVI_KEY_ID = "SUIVI_KEY_ID"
		const val SUIVI_ID = "SUIVI_ID"
		const val USER_INFO = "USER_INFO"
		const val DISCOVER_ITEM = "DISCOVER_ITEM"

		var DISCONNECT_USER = "disconnect_user"

		/**
		 * Being const, the value is inlined into callers at compile time, so changing it needs
		 * those callers to be recompiled.
		 */
		const val MAX_STOCK = 999

		//Localisation
		const val PERMISSION_LOCATION = "permission_location"

		// Profile sections
		const val profil_detail = "profil_detail"
		/**
		 * Each profile section value equals its name, so these strings act both as keys and as
		 * readable identifiers.
		 */
		const val profil_identifiant = "profil_identifiant"
		const val profil_order = "profil_order"
		const val profil_colissimo = "profil_colissimo"
		const val profil_suivi = "profil_suivi"

		const val inscription = "inscription"
		const val connexion = "connexion"

		//Preferences
		const val OPENING_MORE_SERVICE_FIRST_TIME = "openingMoreServiceFirstTime"
		const val SHOWING_ONBOARDING = "showingOnBoarding"
		const val FCM_TOKEN = "FCM_TOKEN"
		const val SHOWING_ONBOARDING_ARKIT = "showingOnBoardingAR"
		const val SHOWING_ONBOARDING_NOGLUE = "showingOnBoardingNoGlue"
		const val OPENING_NOGLUE_FIRST_TIME = "openingNoGlueFirstTime"

		// URLs
		const val LOCATOR_URL = "https://app.localiser.mivaro.fr"
		const val HELP_URL = "https://aide.mivaro.fr/"
		const val COLISSIMO_SERVICE = "AELC"
		const val HELP_CONDITION_CONTRACTUELLES =
			"https://www.mivaro.fr/conditions-contractuelles"
		const val HELP_INFORMATIQUE_LIBERTES = "https://www.mivaro.fr/donnees-personnelles-et-cookies"
		const val HELP_ACCESSIBILITY = "https://www.mivaro.fr/accessibilite-app-particuliers#blocAndroid"
		const val HELP_MENTIONS_LEGALES = "https://www.mivaro.fr/mentions-legales"
		const val HELP_FORMALITIES_URL_APPPART =
			"https://www.mivaro.fr/courriers-colis/conseils-pratiques/comment-gerer-les-formalites-douanieres"
		const val HELP_POLITIQUE_PROTECTIONS_DONNEES = "https://www.mivaro.fr/politique-de-protection-des-donnees"
		const val TRACKING_MODULE_NAME = "Suivi"


		/**
		 * A const false flag lets the compiler drop any branch that depends on it.
		 */
		const val IS_NOGGLUE_DISPLAYED = false

		/**
		 * Settings for Google Places and Directions calls. The autocomplete filter uses the Places
		 * components syntax to keep results in France, and the radius is 3.5 km given as a string.
		 */
		object GoogleAPIs {
			// Whether to enable route optimization for Directions API calls.
			const val OPTIMIZE_DIRECTIONS =  false
			const val PLACE_AUTOCOMPLETE_COMPONENT = "country:fr" // Country restriction for place autocomplete.
			const val PLACE_AUTOCOMPLETE_RADIUS = "3500" // in meters unit
		}
	}
}
