/*
 * An AppCompat radio button drawn with a green custom button drawable, which init() sets from all
 * three constructors. Its fonts follow the same TextStyler rule as the other custom widgets here:
 * outside the layout editor, a style-argument setTypeface ends with the cached font for that
 * style.
 */
package fr.mivaro.mcommercelib.ui.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import fr.mivaro.lapostemobile.R;

public class CustomRadioButton extends AppCompatRadioButton {
    public CustomRadioButton(Context context) {
        super(context);
        init();
    }

    public CustomRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setButtonDrawable(R.drawable.mc_shape_custom_checkbox_green);
    }

    @Override
    public void setTypeface(Typeface tf, int style) {
        super.setTypeface(tf, style);
        if (!isInEditMode()) {
            TextStyler.setTypeface(this, style);
        }
    }
}
