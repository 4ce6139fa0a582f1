/*
 * Button that applies a bundled bold Roboto font when built from XML attributes, and hands the
 * style from two-argument setTypeface calls to TextStyler outside the layout editor.
 */
package fr.mivaro.mcommercelib.ui.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class CustomButton extends AppCompatButton {

    public CustomButton(Context context) {
        super(context);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The font is loaded only in this constructor; the other two keep the theme's typeface.
        Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/roboto_bold.ttf");
        setTypeface(typeFace);
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setTypeface(Typeface typeface, int style) {
        // Unlike the checkbox, the style is passed to the superclass as well as to TextStyler.
        super.setTypeface(typeface, style);
        if (!isInEditMode()) {
            TextStyler.setTypeface(this, style);
        }
    }
}
