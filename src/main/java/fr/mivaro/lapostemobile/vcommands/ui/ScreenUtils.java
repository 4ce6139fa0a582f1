/*
 * Converts dp to pixels with the context's display metrics; at density 2.0, 24 dp gives 48.0 px.
 */
package fr.mivaro.lapostemobile.vcommands.ui;

import android.content.Context;
import android.util.TypedValue;

/**
 * Screen unit conversions for the voice screens.
 */
public class ScreenUtils {

    private ScreenUtils() {
    }

    public static float dp2px(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
