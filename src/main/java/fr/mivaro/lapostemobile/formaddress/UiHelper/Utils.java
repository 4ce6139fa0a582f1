package fr.mivaro.lapostemobile.formaddress.UiHelper;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

/**
 * View helpers of the address form: a tinted copy of a drawable, hiding the keyboard.
 */
public final class Utils {

    private Utils() {
    }

    /** The drawable drawableRes tinted with color (a color value, not a resource id), as a copy of its own. */
    public static Drawable setDrawableColor(final int color, final int drawableRes, final Context context) {
        final Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        if (drawable == null) {
            return null;
        }
        final Drawable copy = drawable.mutate();
        copy.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        return copy;
    }

    public static void hideSoftKeyboard(final Activity activity) {
        if (activity == null) {
            return;
        }
        final View focus = activity.getCurrentFocus();
        final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
