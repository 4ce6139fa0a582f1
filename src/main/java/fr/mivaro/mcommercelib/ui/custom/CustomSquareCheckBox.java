/*
 * A checkbox using the connection-style button drawable, set from every constructor. Outside the
 * layout editor, TextStyler chooses its font from the style argument.
 */
package fr.mivaro.mcommercelib.ui.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.CheckBox;

import fr.mivaro.lapostemobile.R;

public class CustomSquareCheckBox extends CheckBox {
    public CustomSquareCheckBox(Context context) {
        super(context);
        init();
    }

    public CustomSquareCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomSquareCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setButtonDrawable(R.drawable.mc_shape_custom_connection_checkbox);
    }

    @Override
    public void setTypeface(Typeface tf, int style) {
        // Only the typeface goes to the framework here; the style argument serves solely to pick
        // TextStyler's font below.
        super.setTypeface(tf);
        if (!isInEditMode()) {
            TextStyler.setTypeface(this, style);
        }
    }
}
