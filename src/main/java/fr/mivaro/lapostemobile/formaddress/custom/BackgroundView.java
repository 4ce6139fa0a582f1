/*
 * Colour helpers for custom views: one builds a rounded, outlined rectangle drawable, and the
 * other scales the alpha of a colour.
 */
package fr.mivaro.lapostemobile.formaddress.custom;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.View;

public class BackgroundView {

    public static Drawable setBackground(View view, int color, int btncolor, int angle, int width) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        // The eight values are the x and y radii of the four corners, so angle acts as one uniform
        // corner radius in pixels. The stroke is width pixels wide, drawn in btncolor.
        gradientDrawable.setCornerRadii(new float[]{angle, angle, angle, angle, angle, angle, angle, angle});
        gradientDrawable.setColor(color);
        gradientDrawable.setStroke(width, btncolor);
        return gradientDrawable;
    }


    public int createTransparentColor(int color, float opacity) {
        // Opacity scales the existing alpha rather than replacing it. Alpha 255 at 0.5 gives
        // round(127.5) = 128, and alpha 128 at 0.5 gives 64, while the RGB values are kept.
        int alpha = Math.round(Color.alpha(color) * opacity);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        Log.v("color",String.valueOf(Color.argb(alpha, red, green, blue)));
        return Color.argb(alpha, red, green, blue);
    }
}
