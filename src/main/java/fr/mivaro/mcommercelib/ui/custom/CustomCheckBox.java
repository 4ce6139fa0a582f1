/*
 * A checkbox that gets a custom button drawable from each of its constructors. Outside the layout
 * editor, it replaces any typeface set with a style argument by the shared font that TextStyler
 * picks for that style.
 */
package fr.mivaro.mcommercelib.ui.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.CheckBox;

import fr.mivaro.lapostemobile.R;

public class CustomCheckBox extends CheckBox {
    public CustomCheckBox(Context context) {
        super(context);

        init();
    }

    public CustomCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public CustomCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    private void init() {
        setButtonDrawable(R.drawable.mc_shape_custom_checkbox);
    }

    @Override
    public void setTypeface(Typeface tf, int style) {
        super.setTypeface(tf, style);
        // The layout preview skips the asset font lookup.
        if (!isInEditMode()) {
            TextStyler.setTypeface(this, style);
        }
    }
}
