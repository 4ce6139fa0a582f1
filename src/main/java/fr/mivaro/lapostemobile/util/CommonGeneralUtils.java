/*
 * Shared static helpers for dialogs, version checks, file reading, zip extraction into the app's
 * file folder, and tracking-URI building. The short showAlertDialog overloads chain down to the
 * five-argument one, which adds the Done label and an optional Cancel label from resources. The
 * fragment overloads show an AlertDialogFragment through a FragmentActivity's support fragment
 * manager, while one overload builds a plain AlertDialog. Zip extraction validates every entry
 * against the destination folder, then extracts, then deletes the archive. The class keeps no
 * state besides its log tag.
 */
package fr.mivaro.lapostemobile.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.mcommerce.helper.TrackPath;
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences;
import fr.mivaro.lapostemobile.ccu.ui.AlertDialogFragment;

import java.io.File;
import java.io.IOException;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;

import org.apache.commons.io.FileUtils;

import timber.log.Timber;

public class CommonGeneralUtils
{
    /**
     * Used only for the debug logs of swallowed show() exceptions; the outside-an-Activity errors
     * are logged under the literal "LaPosteApp".
     */
    private static final String TAG = "CommonGeneralUtils";

    /**
     * Show an Alert dialog fragment.
     * Message is given
     * Ok button is shown
     * Cancel button is not shown
     * 
     * @param context
     * @param title
     * @param message
     */
    public static void showAlertDialog(final Context context, final String title, final String message)
    {
        // Chains with no listener to the four-argument overload, which in turn sets
        // showNegativeButton to false.
        showAlertDialog(context, title, message, null);
    }

    /**
     * Show an Alert dialog fragment.
     * Message is given
     * Ok button is shown
     * Cancel button is not shown
     * 
     * @param context
     * @param title
     * @param message
     * @param listener
     */
    public static void showAlertDialog(final Context context, final String title, final String message, final AlertDialogFragment.AlertDialogListener listener)
    {
        // Delegates with showNegativeButton false, so only the Done label is given to the
        // fragment.
        showAlertDialog(context, title, message, false, listener);
    }

    /**
     * Show a non-cancelable Alert dialog fragment with the given button labels.
     *
     * @param context
     * @param title
     * @param message
     * @param positiveButton
     * @param negativeButton
     * @param flag not used
     * @param listener
     */
    public static void showAlertDialog(final Context context, final String title, final String message, final String positiveButton, final String negativeButton, final boolean flag, final AlertDialogFragment.AlertDialogListener listener)
    {
        // Labels go to the fragment as given, so a null negativeButton is passed unchanged; this
        // overload also passes a sixth, null, argument to newInstance.
        AlertDialogFragment frag = AlertDialogFragment.newInstance(message, title, positiveButton, negativeButton, listener, null);
        // Back press and outside taps cannot cancel the dialog; only its buttons close it.
        frag.setCancelable(false);
        // The support fragment manager is only reachable from a FragmentActivity; any other
        // Context, such as an application context, gets an error log and no dialog.
        if (context instanceof FragmentActivity) {
            try {
                frag.show(((FragmentActivity) context).getSupportFragmentManager(), "AlertDialogFragment");
            } catch (Exception e) {
                // Exceptions from show are swallowed and logged at debug level, so the caller gets
                // no signal that the dialog did not appear.
                Log.d(TAG, "", e);
            }
        }
        else
        {
            Log.e("LaPosteApp", "Error trying to call showAlertDialog from outside of an Activity");
        }
    }

   /**
     * Show an Alert dialog fragment.
     * Message is given
     * Ok button is shown
     * Cancel button is not shown or shown depending showNegativeButton param
     * 
     * @param context
     * @param title
     * @param message
     * @param showNegativeButton
     * @param listener
     */
    public static void showAlertDialog(final Context context, final String title, final String message, final boolean showNegativeButton, final AlertDialogFragment.AlertDialogListener listener)
    {
        // The positive label is always R.string.btn_done; the negative label is
        // R.string.btn_cancel only when showNegativeButton is true, otherwise null.
        AlertDialogFragment frag = AlertDialogFragment.newInstance(message, title,
                context.getResources().getString(R.string.btn_done),
                (showNegativeButton ? context.getResources().getString(R.string.btn_cancel) : null),
                listener);
        frag.setCancelable(false);
        if (context instanceof FragmentActivity) {
            try {
                frag.show(((FragmentActivity) context).getSupportFragmentManager(), "AlertDialogFragment");
            } catch (Exception e) {
                Log.d(TAG, "", e);
            }
        }
        else
        {
            Log.e("LaPosteApp", "Error trying to call showAlertDialog from outside of an Activity");
        }
    }

    /**
     * Show an Alert dialog fragment.
     * Message is given
     * Cancel button is not shown or shown depending showNegativeButton param
     *
     * Undismissable dialog if cancelable is false.
     *
     * @param context
     * @param title
     * @param message
     * @param positiveButton
     * @param negativeButton
     * @param showNegativeButton
     * @param cancelable
     * @param listener
     */
    public static void showAlertDialog(final Context context, final String title, final String message, final String positiveButton, final String negativeButton, final boolean showNegativeButton, final boolean cancelable, final AlertDialogFragment.AlertDialogListener listener)
    {
        // The caller supplies both labels, but negativeButton is replaced by null when
        // showNegativeButton is false, so passing a label alone does not add a second button.
        AlertDialogFragment frag = AlertDialogFragment.newInstance(message, title, positiveButton, (showNegativeButton ? negativeButton : null), listener);
        // Only this overload takes cancelable from the caller; the other fragment overloads force
        // false.
        frag.setCancelable(cancelable);
        if (context instanceof FragmentActivity) {
            try {
                // As in the other overloads, a failure here is logged and the dialog is dropped.
                frag.show(((FragmentActivity) context).getSupportFragmentManager(), "AlertDialogFragment");
            } catch (Exception e) {
                Log.d(TAG, "", e);
            }
        }
        else
        {
            // Logged through Timber here, rather than android.util.Log as in the other overloads.
            Timber.e("LaPosteApp : Error trying to call showAlertDialog from outside of an Activity");
        }
    }
    
    /**
     * Show a plain AlertDialog with positive, negative and neutral buttons centered.
     * The negative button uses negativeListener, the neutral button uses neutralListener.
     * A styleId of -1 uses the default dialog theme.
     */
    public static void showAlertDialog(
            final Context context,
            final String title,
            final String message,
            final String positiveButton,
            final DialogInterface.OnClickListener positiveListener,
            final String negativeButton,
            final DialogInterface.OnClickListener neutralListener,
            final String neutralButton,
            final DialogInterface.OnClickListener negativeListener,
            final boolean cancelable,
            final int styleId)
    {
        AlertDialog.Builder builder;
        // -1 is a sentinel for the context's default dialog theme; any other value is passed as a
        // theme resource id.
        if(styleId == -1)
        {
            builder = new AlertDialog.Builder(context);
        }
        else
        {
            builder = new AlertDialog.Builder(context, styleId);
        }
        builder.setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int which) {

                        // add scenario when onClickListener is !null
                        if (null != positiveListener) {
                            positiveListener.onClick(dialog, which);
                        }
                    }
                })
                .setNegativeButton(negativeButton, new DialogInterface.OnClickListener()
                        {
                            public void onClick(final DialogInterface dialog, final int which)
                            {
                                // Without a negative listener the dialog is dismissed explicitly,
                                // after a null check on the dialog.
                                if (null != negativeListener)
                                {
                                    negativeListener.onClick(dialog, which);
                                }
                                else if(null != dialog)
                                {
                                    dialog.dismiss();
                                }
                            }
                        }
                )
                .setNeutralButton(neutralButton,  new DialogInterface.OnClickListener()
                {
                    public void onClick(final DialogInterface dialog, final int which)
                    {
                        // The neutral button is wired to neutralListener and the negative button
                        // to negativeListener, whatever their order in the parameter list.
                        if (null != neutralListener)
                        {
                            neutralListener.onClick(dialog, which);
                        }
                    }
                });

        builder.setCancelable(cancelable);
        AlertDialog alertDialog = builder.create();
        // The buttons are fetched in the show listener, once the dialog's views exist, so that
        // their layout can be changed.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {

                AlertDialog alertDialog = (AlertDialog)dialog;
                if (null != alertDialog.getWindow()) {

                    // BUTTON1, BUTTON2 and BUTTON3 are the positive, negative and neutral buttons
                    // respectively.
                    Button b1 = alertDialog.getButton(AlertDialog.BUTTON1);
                    Button b2 = alertDialog.getButton(AlertDialog.BUTTON2);
                    Button b3 = alertDialog.getButton(AlertDialog.BUTTON3);

                    // One LayoutParams object, taken from the positive button and set to CENTER
                    // gravity, is assigned to all three buttons, so they share the same instance;
                    // the cast relies on the buttons sitting in a LinearLayout.
                    LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) b1.getLayoutParams();
                    lp1.gravity = Gravity.CENTER;
                    b1.setLayoutParams(lp1);
                    b2.setLayoutParams(lp1);
                    b3.setLayoutParams(lp1);
                }
            }
        });

        alertDialog.show();
    }

    /**
     * Returns true when the app's private files folder is missing or has no entries, and false
     * once it holds at least one file or subfolder.
     */
    public static boolean isFilesDirEmpty(final Context context)
    {
        // check path
        File dir = context.getFilesDir();
        // Logged under GeneralUtils' simple name, not this class's name.
        Timber.i("%s : Application file folder : %s ", GeneralUtils.class.getSimpleName(), dir.getAbsolutePath());

        // does it exist?
        if (!dir.exists()) return true;

        // is it not empty?
        if (dir.list().length > 0) return false;

        return true;

    }

    public static int getAppVersionCode(final Context context)
    {
        try
        {
            // Reads the installed package's versionCode; flag 0 requests no extra package data.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            // Failure is logged and rethrown unchecked, so callers never receive a fallback value.
            GeneralUtils.writeConsoleLog(context, "" + e);
            throw new RuntimeException(e);
        }
    }

    public static String getAppVersionName(final Context context)
    {
        try
        {
            // Same lookup as getAppVersionCode, returning the versionName string instead.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            GeneralUtils.writeConsoleLog(context, "" + e);
            throw new RuntimeException(e);
        }
    }

    public static boolean isNewVersion(final Context context, final String webServiceVersionCode)
    {
        // The stored version is read from SecurePreferences under USER_VERSION, with an empty
        // default.
        final String currentVersion = SecurePreferences.getInstance(context).getString(context, "USER_VERSION", "");

        // No stored value counts as new, so a first run returns true for any
        // webServiceVersionCode.
        if (TextUtils.isEmpty(currentVersion))
        {
            // no version stored yet
            return true;
        }
        else
        {
            // Plain string inequality, not numeric order: stored "12" against "13" gives true,
            // "13" against "12" also gives true, equal strings give false, and a null argument
            // gives true.
            return !currentVersion.equals(webServiceVersionCode);
        }
    }

    /**
     * Reads the whole file as UTF-8; a missing file and an IOException both yield "", the same
     * result as an empty file.
     */
    public static String readStringFromFile(String fileName) {

        File file = new File(fileName);
        if (file.exists()) {
            try {
                return FileUtils.readFileToString(file , "utf-8");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return "";
    }

    /**
     * Returns true only if validation and extraction both finish; any ZipException, including one
     * raised by the entry check, is logged and returns false, leaving the archive in place.
     */
    public static boolean extractFile(final Context context, File unpackedFile)
    {
        boolean res = false;
        try
        {
            File zipFile = unpackedFile;
            ZipFile zFile = new ZipFile(zipFile);
            String destDir = GeneralUtils.getFileDir(context);
            // Validation runs before extractAll, so an archive with any escaping entry writes
            // nothing.
            checkEntriesInside(zFile, destDir);
            zFile.extractAll(destDir);
            GeneralUtils.writeConsoleLog(context, "extract: " + unpackedFile.getAbsolutePath());
            res = true;
            // The archive is deleted only after a successful extraction; the result of delete is
            // ignored and does not change the returned true.
            unpackedFile.delete();
        }
        catch (ZipException e)
        {
            // log the message of the exception
            GeneralUtils.writeConsoleLog(context, e.getMessage());
        }

        return res;
    }

    /**
     * Resolves each entry name against the canonical destination and rejects any entry whose
     * canonical path leaves it: with base /data/files, the entry ../x resolves to /data/x and
     * throws.
     */
    private static void checkEntriesInside(final ZipFile zFile, final String destDir) throws ZipException
    {
        try
        {
            String base = new File(destDir).getCanonicalPath();
            // The trailing separator keeps a sibling folder such as /data/files2 from passing a
            // plain prefix match against /data/files.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            // getFileHeaders yields a raw list, hence the Object loop variable and the cast.
            for (Object header : zFile.getFileHeaders())
            {
                String name = ((FileHeader) header).getFileName();
                String target = new File(base, name).getCanonicalPath();
                // A target equal to the base folder itself is accepted along with anything beneath
                // it.
                if (!target.equals(base) && !target.startsWith(prefix))
                {
                    throw new ZipException("Entry outside target folder: " + name);
                }
            }
        }
        catch (IOException e)
        {
            // Canonicalisation failures are rethrown as ZipException, so the single catch in
            // extractFile handles them too.
            throw new ZipException(e.getMessage());
        }
    }

    /**
     * Parses the raw string into a Uri and delegates to trackPath.buildTrackedUri for the tracked
     * form.
     */
    public static Uri buildTrackingUri(Context context, String uri, TrackPath trackPath)
    {
        Uri trackErrorUri = Uri.parse(uri);
        return trackPath.buildTrackedUri(context, trackErrorUri);
    }

}
