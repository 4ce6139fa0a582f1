/*
 * Gathers static helpers shared by the app's screens: starting and finishing activities with
 * paired slide animations, building intents for SimpleWebViewActivity, and small UI, text, bitmap,
 * web view, cookie and country-list tasks. Navigation and animation helpers cast the given Context
 * to Activity, so they need an Activity context. Both web view launchers put the HTML path and
 * folder into the intent, also save them in SecurePreferences, and reset the UserSetting tracking
 * list. Dialog helpers build listeners and pass them either to showAlertDialog, inherited from
 * CommonGeneralUtils, or to CustomDialogFragment.
 */
package fr.mivaro.lapostemobile.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.bridge.JavascriptBridge;
import fr.mivaro.lapostemobile.ui.spinner.model.CountryModel;
import fr.mivaro.lapostemobile.ccu.models.UserSetting;
import fr.mivaro.lapostemobile.custom.CustomButton;
import fr.mivaro.lapostemobile.custom.ValidatedEditText;
import fr.mivaro.lapostemobile.gui.SimpleWebViewActivity;
import fr.mivaro.lapostemobile.gui.home.MainActivity;
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences;
import fr.mivaro.lapostemobile.ui.CustomDialogFragment;
import fr.mivaro.lapostemobile.ccu.ui.AlertDialogFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import timber.log.Timber;

/**
 * GeneralUtils is a helper class with all functions we need in frequent cases
 */
public class GeneralUtils extends CommonGeneralUtils {
	private static final String TAG = "GeneralUtils";

	/**
	 * start activity with tube from right to left animation
	 * @param c is Current context
	 * @param intent
	 */
	public static void gotoActivityWithAnim(Context c, Intent intent) {
		c.startActivity(intent);
		// overridePendingTransition applies to the transition just started, so it must run right
		// after startActivity. It also casts c to Activity, so c must be one.
		beginStartActivityAnimation(c);
	}
	public static void launchWebViewWithAnim(Context c, String htmlPath, String titleScreen, boolean showActionBar) {
		gotoActivityWithAnim(c, getIntentForSimpleWebViewActivity(c, htmlPath, titleScreen, showActionBar));
	}

	/**
	 * Same as the four-argument version with the action bar shown.
	 */
	public static Intent getIntentForSimpleWebViewActivity(Context c, String htmlPath, String titleScreen) {
		return getIntentForSimpleWebViewActivity(c, htmlPath, titleScreen, true);
	}

	/**
	 * Get intent for SimpleWebView
	 *
	 * @param c
	 * @param htmlPath
	 * @param titleScreen
	 * @return
	 */
	private static Intent getIntentForSimpleWebViewActivity(Context c, String htmlPath, String titleScreen, boolean withActionBar) {
		Intent intent = new Intent(c, SimpleWebViewActivity.class);
		intent.putExtra("html_full_path", htmlPath);
		// Building the intent also saves the path in SecurePreferences under CURRENT_FIRST_HTML,
		// even if the intent is never started.
		SecurePreferences.getInstance(c).saveString(c, "CURRENT_FIRST_HTML", htmlPath);
		// The folder is always app_2 followed by views, joined with the platform separator, for
		// example "app_2/views/".
		intent.putExtra("html_folder_path", "app_2" + File.separator + "views" + File.separator);
		SecurePreferences.getInstance(c).saveString(c, "CURRENT_FIRST_FOLDER_PATH", "app_2" + File.separator + "views" + File.separator);
		intent.putExtra("text_title", titleScreen);
		// The show_action_bar extra is only added when it is false; with true the intent carries
		// no such extra.
		if (!withActionBar) {
			intent.putExtra("show_action_bar", withActionBar);
		}
		// Resets the shared tracking list each time an intent is built.
		UserSetting.getInstance().setLstTrackingDataHtml(new ArrayList<>());

		return intent;
	}

	/**
	 * start activity with tube from bottom to top animation
	 * @param c is Current context
	 * @param intent
	 */
	public static void gotoPopinActivity(Context c, Intent intent) {
		// c must be an Activity because the next line casts it; this animation slides the new
		// screen in from the bottom.
		c.startActivity(intent);
		((Activity)c).overridePendingTransition(R.anim.move_to_top_popin, R.anim.out_over_top);
	}

	/**
	 * finish current activity with animation
	 * @param c is Current context
	 */
	public static void finishActivityWithAnim(Context c) {
		((Activity)c).finish();
		// finish() comes first and the exit animation is set right after it, which is when
		// overridePendingTransition takes effect.
		beginFinishActivityAnimation(c);
	}
	/**
	 * finish current activity with animation from Top to Bottom
	 * @param c is Current context
	 */
	public static void finishActivityWithAnimTopToBottom(Context c) {
		((Activity)c).finish();
		beginFinishActivityAnimationFromTopToBottom(c);
	}

	/**
	 * start activity animation from left to right
	 * @param c
	 */
	private static void beginStartActivityAnimation(Context c){
		((Activity)c).overridePendingTransition(R.anim.move_right_in, R.anim.move_left_out);

	}

	/**
	 * finish activity animation from right to left
	 * @param c
	 */
	private static void beginFinishActivityAnimation(Context c){
		((Activity)c).overridePendingTransition(R.anim.move_right_out, R.anim.move_left_in);

	}

	/**
	 * finish activity animation from top to bottom
	 * @param c
	 */
	private static void beginFinishActivityAnimationFromTopToBottom(Context c){
		((Activity)c).overridePendingTransition(R.anim.come_from_top, R.anim.move_to_bottom);

	}

	/**
	 * show short toast with message passed in parameter
	 *
	 * @param c
	 * @param message
	 */
	public static void showShortToast(Context c, String message) {
		Toast toast = Toast.makeText(c, message, Toast.LENGTH_SHORT);
		toast.show();
	}

	/**
	 * Set image drawable to ImageView base on drawable resources
	 *
	 * @param c
	 * @param imageView
	 * @param drawableResName
	 */
	public static void setImageDrawableBaseResName(Context c, ImageView imageView, String drawableResName) {
		Resources resources = c.getResources();
		// getIdentifier returns 0 when no drawable has this name, so the name must match an
		// existing drawable resource.
		final int resourceId = resources.getIdentifier(drawableResName, "drawable",
				c.getPackageName());
		imageView.setImageDrawable(ContextCompat.getDrawable(c, resourceId));
	}

	/**
	 * Get absolute path of directory we need to save file,
	 * normally is: [app_mobile_package_name]/files/
	 * 
	 * @param context
	 * @return
	 */
	public static String getFileDir(Context context) {
		return context.getFilesDir().getAbsolutePath();
	}

	/**
	 * Writes log to the console
	 * 
	 * @param message
	 */
	public static void writeConsoleLog(final Context ctx, final String message) {
		try {
			Timber.i(((Activity)ctx).getLocalClassName() + ":" + message);
		} catch(Exception ignored) {
			// The context may not be an activity yet, in which case the log is skipped
		}
	}
	
	/**
	 * Removes the given string from the file path, then URL-decodes the result.
	 * Returns the path unchanged if it does not contain the given string.
	 * 
	 * @param context
	 * @param filePath
	 * @return
	 */
	public static String decodeURL(Context context, String filePath, String stringWantToReplace) {
		// Example: with filePath "a%20b.htmlXYZ" and "XYZ" to remove, the stripped text
		// "a%20b.html" decodes to "a b.html"; a plus sign would also decode to a space.
		if (filePath.contains(stringWantToReplace)) {
			String filePathWithoutRandomStr = filePath.replace(stringWantToReplace, "");
			String filePathDecoded = "";
			try {
				filePathDecoded = URLDecoder.decode(filePathWithoutRandomStr, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				writeConsoleLog(context, "UnsupportedEncodingException" + e.getMessage());
			}
			// If decoding throws, the empty string is returned rather than the stripped path.
			return filePathDecoded;
		} else {
			return filePath;
		}

	}
	
	/**
	 * Resize bitmap with round corner
	 * 
	 * @param bitmap
	 * @param cornerRadius
	 * @return
	 */
	public static Bitmap getRoundCorneredBitmapFrom(Bitmap bitmap, int cornerRadius) {
		// A null bitmap gives null; a negative radius is clamped to 0, which gives square corners.
		if (bitmap == null) {
			return null;
		}
		if (cornerRadius < 0) {
			cornerRadius = 0;
		}
		// The output keeps the source size; its ARGB_8888 alpha channel is what lets the corners
		// become transparent.
		Bitmap roundCorneredBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas 	= getCanvas(roundCorneredBitmap);
		Paint paint 	= getPaint();
		Rect rect 		= new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		RectF rectF 	= new RectF(rect);
		// The rounded rectangle is drawn first to act as a mask.
		canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
		// With SRC_IN the bitmap drawn next keeps only pixels where the mask has alpha, so
		// everything outside the rounded rectangle stays transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);

		return roundCorneredBitmap;
	}

	private static Canvas getCanvas(Bitmap roundCorneredBitmap) {
		Canvas canvas = new Canvas(roundCorneredBitmap);
		canvas.drawARGB(0, 0, 0, 0);

		return canvas;
	}

	private static Paint getPaint() {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		// Any opaque color works here, since SRC_IN uses only the mask's alpha.
		paint.setColor(Color.WHITE);

		return paint;
	}
	
	/**
	 * Write a text to file
	 * @param text
	 * @param filePath
	 */
	public static void writeStringToFile(String text, String filePath) {
		try (FileOutputStream fos = new FileOutputStream(filePath)) {
			// getBytes() uses the platform default charset; an existing file is overwritten, and
			// any error is only logged at debug level.
			fos.write(text.getBytes());
		} catch (Exception e) {
			Log.d(TAG, "", e);
		}
	}

	/**
	 * Resize all images of the html displayed in webview
	 * (height 50%, width 100%)
	 * @param webview
	 */
	public static void scaleImageInWebview (WebView webview){
		// A javascript: URL runs the script in the page already loaded, making every img element
		// full width and half height.
		String loadUrlString = "javascript: ";
		loadUrlString += "var imgage_arr = document.getElementsByTagName('img'); ";
		loadUrlString += " for (var i = 0; i < imgage_arr.length; i++) { ";
		loadUrlString += " imgage_arr[i].style.height = '50%'; ";
		loadUrlString += " imgage_arr[i].style.width = '100%';";
		loadUrlString += "}";
		// Reports the load to the AppDynamics agent before it happens.
		InstrumentationCallbacks.loadUrlCalled(webview);
		webview.loadUrl(loadUrlString);
	}

	public static void openExternalURLByBrowser(Context context, String url) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			// The browser is started only when some activity can handle the URL; otherwise nothing
			// happens.
			if (intent.resolveActivity(context.getPackageManager()) != null) {
				context.startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean isApplicationBroughtToBackground(final Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the most recent task is checked: true when its top activity belongs to another
		// package, false when it is this app or the list is empty.
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (!tasks.isEmpty()) {
			ComponentName topActivity = tasks.get(0).topActivity;
			if (!topActivity.getPackageName().equals(context.getPackageName())) {
				return true;
			}
		}

		return false;
	}

	private static void hideSoftKeyboard(Activity activity) {
		try{
			InputMethodManager inputMethodManager =
					(InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
			// When no view has focus, the resulting exception is caught and printed, so the call
			// does nothing.
			inputMethodManager.hideSoftInputFromWindow(
					activity.getCurrentFocus().getWindowToken(), 0);
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	public static void setupUI(final Activity activity, View view) {

		// Recursively attaches listeners: views other than ValidatedEditText hide the keyboard on
		// a tap, disabled ValidatedEditText hide it on any release, and enabled ones get no
		// listener.
		if (!(view instanceof ValidatedEditText)) {
			//Set up touch listener for non-text box views to hide keyboard.
			view.setOnTouchListener(new View.OnTouchListener() {
				float y;
				public boolean onTouch(View v, MotionEvent event) {
					// y keeps the press position for this listener so the release can be compared
					// with it.
					if(event.getAction() == MotionEvent.ACTION_DOWN) {
						y = event.getY();
					}
					if(event.getAction() == MotionEvent.ACTION_UP ) {
						// A tap is a release within 10 pixels vertically of the press; a longer
						// move counts as a scroll and leaves the keyboard open.
						if(Math.abs(event.getY()-y) < 10) {
							hideSoftKeyboard(activity);
						}
					}
					// Returning false lets the view and its other handlers still receive the
					// event.
					return false;
				}
			});
		} else {
			if(!view.isEnabled()) {
				view.setOnTouchListener(new View.OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event) {
						if(event.getAction() == MotionEvent.ACTION_UP ) {
							hideSoftKeyboard(activity);
						}
						return false;
					}
				});
			}
		}
		//If a layout container, iterate over children and seed recursion.
		if (view instanceof ViewGroup) {
			// Children are visited depth first, so every nested view gets the same setup.
			for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++) {
				View innerView = ((ViewGroup)view).getChildAt(i);
				setupUI(activity, innerView);
			}
		}
	}

	public static void showExternalPopin(final Context mContext, String mMessage, final String url, final String sTrackingString) {
		final JavascriptBridge mJSBridge = new JavascriptBridge(mContext);
		CustomDialogFragment customDialogFragment = CustomDialogFragment.newInstance(new CustomDialogFragment.CustomDialogListener() {
			@Override
			public void onPositiveButton(Object... data) {
				// Tracking is sent only for a non-null, non-empty tracking string.
				if (sTrackingString != null && !sTrackingString.equals("")) {
					mJSBridge.trackingModulesCCU("click", sTrackingString, "", "8", "exitpage");
				}
				Uri uri = Uri.parse("http://" + url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				GeneralUtils.gotoActivityWithAnim(mContext, intent);
			}

			@Override
			public void onNegativeButton() {
			}
		}, mMessage, 2);
		// The dialog is shown only when the context is a FragmentActivity; for any other context
		// nothing appears.
		if (mContext instanceof FragmentActivity) {
			customDialogFragment.show(((FragmentActivity)mContext).getSupportFragmentManager(), "CustomDialogFragment");
		}
		writeConsoleLog(mContext, mContext.getResources().getDimension(R.dimen.custom_dialog_width) + " dimen");
	}
	
	/**
	 * get information of validated EditText
	 * @param mEditText
	 * @return Information of validated EditText
	 */
	public static String getErrorTracking(ValidatedEditText mEditText) {
		String error = mEditText.getErrorText();
		String mHinnt = mEditText.getEditText().getHint().toString();
		// Example: hint "Code postal *" and error "Champ obligatoire." give
		// "_code_postal_champ_obligatoire"; spaces become underscores, "_*" and dots are removed,
		// and " : " collapses to ":".
		return "_" + mHinnt.replaceAll(" \\: ", "\\:").replaceAll(" ", "_").replaceAll("_\\*", "").replaceAll("\\.", "").toLowerCase() + "_" + error.replaceAll(" \\: ", "\\:").replaceAll(" ", "_").replaceAll("\\.", "").toLowerCase();
	}

	/**
	 * Set delay button enable
	 * @param mButton
	 */
	public static void delayCustomButtonEnable (final CustomButton mButton) {
		// A Handler built without a Looper uses the calling thread's Looper, so this must be
		// called on a thread that has one, such as the main thread.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {

				if(mButton != null){
					// After one second the button becomes clickable again; a null button is
					// skipped.
					mButton.setClickable(true);
				}

			}
		}, 1000);
	}

	public static void OpenAppInfoSetting(Context context) {
		final String appPackage = context.getPackageName();

		try {
			Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			intent.setData(Uri.parse("package:" + appPackage));
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// If the app details screen cannot be found, the general list of installed apps is
			// opened instead.
			Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
			context.startActivity(intent);
		}
	}

	/**
	 *
	 * @param mCountryList
	 * @return lis name country
	 */
	public static ArrayList<String> getLstCountryName (ArrayList<CountryModel> mCountryList) {
		ArrayList<String> lstCountryName = new ArrayList<>();
		// Names keep the order of the input list.
		for (int i = 0; i < mCountryList.size(); i++) {
			lstCountryName.add(mCountryList.get(i).getName());
		}
		return lstCountryName;
	}

	/**
	 *
	 * @param mCountryList
	 * @param countryCode
	 * @return
	 */
	public static String getCountryNameFromCode(ArrayList<CountryModel> mCountryList, String countryCode) {
		// A null code returns the first country's name, so the list must not be empty in that
		// case.
		if (countryCode == null) return mCountryList.get(0).getName();
		for (int i = 0; i < mCountryList.size(); i++) {
			// Codes are compared case-insensitively by lowering both sides.
			if (mCountryList.get(i).getCode().toLowerCase().equals(countryCode.toLowerCase()))
				return mCountryList.get(i).getName();
		}
		// No match gives the empty string.
		return "";
	}

	public static String getCountryCodeFromName(ArrayList<CountryModel> mCountryList, String countryName) {
		for (int i = 0; i < mCountryList.size(); i++) {
			// Names are compared case-insensitively, and the matching code is returned in lower
			// case; countryName must not be null.
			if (mCountryList.get(i).getName().toLowerCase().equals(countryName.toLowerCase()))
				return mCountryList.get(i).getCode().toLowerCase();
		}
		return "";
	}

	/**
	 * encode UTF-8
	 *
	 * @param context
	 * @param filePath
	 * @return
	 */
	public static String encodeURL(Context context, String filePath) {
		try {
			// The whole string is form-encoded, for example "a b/c" becomes "a+b%2Fc"; on failure
			// the input is returned unchanged.
			filePath = URLEncoder.encode(filePath, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			writeConsoleLog(context, "UnsupportedEncodingException" + e.getMessage());
		}
		return filePath;
	}

	/**
	 * switch to home activity
	 * @param context
	 */
	public static void backToHome(Context context) {
		Intent intent = new Intent(context, MainActivity.class);
		// With FLAG_ACTIVITY_CLEAR_TOP, if MainActivity is already in the task the activities
		// above it are finished.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		gotoActivityWithAnim(context, intent);
	}

	/**
	 * show alert ssl
	 * @param context
	 */
	public static void showSSLHanderErrorAlert(Context context, final SslErrorHandler handler) {
		showAlertDialog(context, "Network Error", context.getString(R.string.notification_error_ssl_cert_invalid_title), true, new AlertDialogFragment.AlertDialogListener() {
			@Override
			public void onPositiveButton() {
				// Both buttons cancel the handler, so the connection with the certificate error is
				// never continued.
				handler.cancel();
			}

			@Override
			public void onNegativeButton() {
				handler.cancel();
			}
		});
	}

	public static void startSimpleWebViewActivity(Context context, String title, String folderPath, String path, String titleScreen, int textColor, boolean isForNewAppmob) {


		// Sets the static flag on SimpleWebViewActivity before the activity is started.
		SimpleWebViewActivity.isPop = isForNewAppmob;

		Intent intent = new Intent(context, SimpleWebViewActivity.class);
		intent.putExtra("html_full_path", path);
		SecurePreferences.getInstance(context).saveString(context, "CURRENT_FIRST_HTML", path);
		// The folder gets views appended, for example folderPath "app_5" gives "app_5/views/".
		intent.putExtra("html_folder_path", folderPath + File.separator + "views" + File.separator);
		SecurePreferences.getInstance(context).saveString(context, "CURRENT_FIRST_FOLDER_PATH", folderPath + File.separator + "views" + File.separator);
		intent.putExtra("text_title", title);
		intent.putExtra("text_color", textColor);

		gotoActivityWithAnim(context, intent);
		UserSetting.getInstance().setLstTrackingDataHtml(new ArrayList<>());
		Timber.i("LaPosteApp : list tracking html: " + UserSetting.getInstance().getLstTrackingDataHtml().size() + " init list view");
	}

	public static String convertDateToString(Date d) {
		// A new formatter per call means no SimpleDateFormat instance is shared between threads;
		// the pattern gives day, month and four-digit year separated by hyphens.
		return new SimpleDateFormat("dd-MM-yyyy").format(d);
	}

	/**
	 * Clear webview cookies
	 */
	public static void clearWebCookies(Context c) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
			// From API 22 removeAllCookies runs asynchronously with no callback, and flush writes
			// the cookie store to disk.
			CookieManager.getInstance().removeAllCookies(null);
			CookieManager.getInstance().flush();
		} else {
			// Older versions use CookieSyncManager, which must be created before CookieManager
			// changes are synced.
			CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(c);
			cookieSyncMngr.startSync();
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.removeAllCookie();
			cookieManager.removeSessionCookie();
			cookieSyncMngr.stopSync();
			cookieSyncMngr.sync();
		}
	}

	public static void showAlertServiceUnavailable(Context context, String title) {
		// Both listener methods do nothing.
		showAlertDialog(context, title,
				"Le service est temporairement indisponible. Veuillez réessayer ultérieurement.",
				"Fermer", "Fermer", false, true, new AlertDialogFragment.AlertDialogListener() {
					@Override
					public void onPositiveButton() {

					}

					@Override
					public void onNegativeButton() {

					}
				});
	}

	public static void makeClickable(SpannableString ss, ClickableSpan clickableSpan, String fullText, String clickableText){
		// clickableText must occur in fullText; only its first occurrence gets the underline and
		// click spans.
		int i = fullText.indexOf(clickableText);
		ss.setSpan(new UnderlineSpan(), i, i + clickableText.length(), 0);
		ss.setSpan(clickableSpan, i, i + clickableText.length(), 0);
	}

	public static void setSpannableText(TextView textview, SpannableString ss){
		textview.setText(ss);
		// LinkMovementMethod is needed for the ClickableSpan to receive clicks.
		textview.setMovementMethod(LinkMovementMethod.getInstance());
	}

}
