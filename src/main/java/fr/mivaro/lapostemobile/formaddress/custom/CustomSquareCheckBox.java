/*
 * A checkbox that swaps the default check mark for a square drawable resource in every
 * constructor.
 */
package fr.mivaro.lapostemobile.formaddress.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

import fr.mivaro.lapostemobile.formaddress.R;

public class CustomSquareCheckBox extends CheckBox {

    public CustomSquareCheckBox(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setButtonDrawable(R.drawable.shape_custom_connection_checkbox);
    }

    public CustomSquareCheckBox(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        setButtonDrawable(R.drawable.shape_custom_connection_checkbox);
    }

    /**
     * This constructor is for creating the view in code. No XML attributes or style apply, so the
     * label and a 16sp text size are set here directly.
     */
    public CustomSquareCheckBox(final Context context, String text) {
        super(context);

        setText(text);
        setTextSize(16);
        setButtonDrawable(R.drawable.shape_custom_connection_checkbox);
    }
}
