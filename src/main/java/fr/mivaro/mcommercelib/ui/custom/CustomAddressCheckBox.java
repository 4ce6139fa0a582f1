/*
 * Checkbox that swaps the default check mark for a custom drawable in every constructor. It also
 * passes the text style from setTypeface on to TextStyler, except in the layout editor preview.
 */
package fr.mivaro.mcommercelib.ui.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import fr.mivaro.lapostemobile.R;

public class CustomAddressCheckBox extends AppCompatCheckBox {
    // region Constructor

    public CustomAddressCheckBox(Context context) {
        super(context);
        init();
    }

    public CustomAddressCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomAddressCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    // endregion

    private void init() {
        // Runs after the superclass constructor, so it replaces any button drawable set through
        // XML.
        setButtonDrawable(R.drawable.mc_shape_custom_address_checkbox);
    }

    @Override
    public void setTypeface(Typeface tf, int textStyle) {
        // Only the typeface goes to the superclass; the style argument is handed to TextStyler
        // instead.
        super.setTypeface(tf);
        if (!isInEditMode()) {
            TextStyler.setTypeface(this, textStyle);
        }
    }
}
