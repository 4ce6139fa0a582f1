/*
 * Shows and hides the soft keyboard through InputMethodManager. Each call returns quietly when the
 * context, the manager or a usable view is missing.
 */
package fr.mivaro.lapostemobile.config.utilities;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Soft keyboard helpers. */
public final class ImeUtil {

    private ImeUtil() {
    }

    /** Closes the keyboard shown for {@code view}'s window (or the focused view of an activity). */
    public static void hideSoftInput(Context context, View view) {
        if (context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        View target = view;
        // Without a view, an Activity's focused view supplies the window token. Other contexts
        // have no fallback view, so nothing happens.
        if (target == null && context instanceof Activity) {
            target = ((Activity) context).getCurrentFocus();
        }
        if (target != null) {
            imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
    }

    public static void showSoftInput(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Focus is requested first because the keyboard is shown for the focused view.
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
