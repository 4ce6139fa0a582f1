/*
 * Builds rounded, outlined rectangle drawables and derives colors with a scaled alpha channel. The
 * two methods share no state and can be called independently.
 */
package fr.mivaro.mcommercelib.ui.dialogs;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.View;

public class BackgroundView {

    /**
     * Returns a new drawable. The same radius fills all eight corner-radii slots (an x and a y
     * value per corner), so every corner is rounded equally. size is the stroke width.
     */
    public static Drawable setBackground(View view, int radialColor, int borderColor, int radius, int size){
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        gd.setColor(radialColor);
        gd.setStroke(size, borderColor);
        return gd;
    }

    public int createTransparentColor(int colorSuggestion, float percentage)
    {
        // Scales only the existing alpha and keeps red, green and blue as they are. For example,
        // an opaque color (alpha 255) with percentage 0.5 gives round(127.5) = 128.
        int alpha = Math.round(Color.alpha(colorSuggestion) * percentage);

        int red = Color.red(colorSuggestion);
        int green = Color.green(colorSuggestion);
        int blue = Color.blue(colorSuggestion);
        int colorResult = Color.argb(alpha, red, green, blue);
        Log.v("color",String.valueOf(colorResult));
        return colorResult;
    }
}
