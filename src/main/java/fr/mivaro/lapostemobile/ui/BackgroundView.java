/*
 * Builds styling values for views: a rounded, bordered rectangle drawable and a copy of a color
 * with its alpha scaled.
 */
package fr.mivaro.lapostemobile.ui;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.View;

public class BackgroundView {

    /**
     * The view argument is not read; the caller must still apply the returned drawable itself.
     */
    public static Drawable setBackground(View view, int backgroundColor, int borderStrokeColor, int radiusCorner, int borderStrokeWidth) {
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        // GradientDrawable expects eight values, an x and a y radius for each of the four corners.
        // Repeating one value gives four equal circular corners.
        float[] radius = {radiusCorner, radiusCorner, radiusCorner, radiusCorner, radiusCorner, radiusCorner, radiusCorner,
                radiusCorner};
        gd.setCornerRadii(radius);
        gd.setColor(backgroundColor);
        gd.setStroke(borderStrokeWidth, borderStrokeColor);

        return gd;
    }

    public int createTransparentColor(int color, float alpha) {
        int alphaInt;
        int alphaInit = Color.alpha(color);
        // The factor scales the existing alpha rather than replacing it. For example, 0.5 on an
        // opaque color (alpha 255) gives Math.round(127.5) = 128.
        alphaInt = Math.round(alpha * alphaInit);
        int colorRGB = Color.argb(alphaInt, Color.red(color), Color.green(color), Color.blue(color));

        Log.v("color", String.valueOf(colorRGB));
        return colorRGB;
    }

}
