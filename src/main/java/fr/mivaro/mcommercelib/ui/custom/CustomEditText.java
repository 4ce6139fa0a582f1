/*
 * An AppCompat edit text whose two-argument setTypeface keeps the framework call. Outside the
 * layout editor, it then swaps the typeface for TextStyler's cached font for the style, bold or
 * regular.
 */
package fr.mivaro.mcommercelib.ui.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class CustomEditText extends AppCompatEditText {
    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setTypeface(Typeface tf, int style) {
        super.setTypeface(tf, style);
        if (!isInEditMode()) {
            TextStyler.setTypeface(this, style);
        }
    }
}
