/*
 * Builds and starts intents for the login web screen, the registration web screen, this app's
 * notification settings and the user space. Login and registration start for a result with the
 * caller's request code. Those two and the settings launch catch ActivityNotFoundException and
 * only log it, while the user space launch has no such guard.
 */
package fr.mivaro.lapostemobile.paplr.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import fr.mivaro.lapostemobile.ccu.LoginInscriptionCcuv2Activity;
import fr.mivaro.lapostemobile.ccu.SuiviActivity;
import fr.mivaro.lapostemobile.config.LPConfigProvider;

/**
 * Helper class for launching login, settings and user space screens.
 */
public class UIIntents {

  /**
   * Sent as the "app_package" extra on the notification settings intent.
   */
  private static final String ACTIVITY_LOGIN_PKG = "fr.mivaro.lapostemobile";
  private static final String TAG = "UIIntents";
  public static final int LOGIN_REGISTER_REQUEST_CODE = 100;
  public static final String RETURN_WHEN_REGISTERED = "return_when_registered";
  public static final String RETURN_WHEN_LOGGED_IN = "return_when_logged_in";
  public static final String LOGIN_TYPE = "LOGIN_TYPE";
  public static final String LOGIN_MAIN = "LOGIN_MAIN";
  public static final String BACKGROUND_COLOR = "background_color";
  public static final String HTML_FULL_PATH = "html_full_path";
  public static final String HTML_FOLDER_PATH = "html_folder_path";
  public static final String TEXT_TITLE = "text_title";

  /**
   * Login and register differ only in the URL taken from LPConfigProvider; both set
   * RETURN_WHEN_LOGGED_IN to true.
   */
  public static void launchLoginActivity(Activity activity, int requestCode) {

    Intent intent = new Intent(activity, LoginInscriptionCcuv2Activity.class);

      intent.putExtra("URL_TO_LOAD", LPConfigProvider.get(activity).getLoginUrl(activity));

      intent.putExtra(RETURN_WHEN_LOGGED_IN, true);

    startExternalActivityForResult(activity, intent, requestCode);
  }

  public static void launchRegisterActivity(Activity activity, int requestCode) {

    Intent intent = new Intent(activity, LoginInscriptionCcuv2Activity.class);

    intent.putExtra("URL_TO_LOAD", LPConfigProvider.get(activity).getSignInUrl(activity));

    intent.putExtra(RETURN_WHEN_LOGGED_IN, true);

    startExternalActivityForResult(activity, intent, requestCode);
  }

  /** just starts an intent for the context (the desired intent is already provided). */
  private static void startExternalActivity(Context context, Intent intent) {
    // A missing activity is only logged, so the caller is not told that the screen did not open.
    try {
      context.startActivity(intent);
    } catch (ActivityNotFoundException e) {
      Log.e(TAG, "Couldn't find activity:", e);
    }
  }

  /** just starts an intent for result from the activity (the desired intent is already provided). */
  private static void startExternalActivityForResult(Activity activity, Intent intent, int requestCode) {
    try {
      activity.startActivityForResult(intent, requestCode);
    } catch (ActivityNotFoundException e) {
      Log.e(TAG, "Couldn't find activity:", e);
    }
  }

  public static void launchApplicationNotificationSettingScreen(Activity activity) {
    Intent intent = new Intent();
    // Opens the platform's app notification settings, with the package name and uid extras
    // identifying this app.
    intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
    intent.putExtra("app_package", ACTIVITY_LOGIN_PKG);
    intent.putExtra("app_uid", activity.getApplicationInfo().uid);
    startExternalActivity(activity, intent);
  }

  public static void launchUserSpaceActivity(Activity ctx) {
      Intent intent = new Intent(ctx, SuiviActivity.class);
      // Adds FLAG_ACTIVITY_NEW_TASK. This call is not wrapped in try/catch, so an
      // ActivityNotFoundException reaches the caller.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      ctx.startActivity(intent);
  }
}
