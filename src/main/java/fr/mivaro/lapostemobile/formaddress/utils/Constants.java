/*
 * Shared constants: a log tag, the request timeout, font asset paths and handler message codes.
 */
package fr.mivaro.lapostemobile.formaddress.utils;

public interface Constants {
	String TAG = "LaPosteApp";

    interface ConnectionExtras {
		/**
		 * Read as milliseconds for the connect and read timeouts, so 1000000 is 1000 seconds.
		 */
		int TIMEOUT_LIMIT = 1000000;
	}

	interface AppSetting {
		String FONT = "fonts/roboto_regular.ttf";
		String FONT_BOLD = "fonts/roboto_bold.ttf";
	}

	interface HandleStatus {
		int HANDLER_REQUEST_SUCCESS = 1;
		int HANDLER_REQUEST_FAIL = 2;

	}

}
