/*
 * A compat checkbox that uses the app's checkbox drawable in every constructor and routes typeface
 * styling through TextStyler.
 */
package fr.mivaro.lapostemobile.reex.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.mcommercelib.ui.custom.TextStyler;

/**
 * RX CustomCheckBox Component
 */
public class RXCustomCheckBox extends AppCompatCheckBox {

    public RXCustomCheckBox(Context context) {
        super(context);
        init();
    }

    public RXCustomCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RXCustomCheckBox(Context context, AttributeSet attrs,
                            int styles) {
        super(context, attrs, styles);
        init();
    }

    private void init() {
        setButtonDrawable(R.drawable.rx_custom_checkbox);
    }
    @Override
    public void setTypeface(Typeface typeface, int style) {
        // Only the typeface goes to super. The style is applied by TextStyler instead, and that is
        // skipped in the layout editor preview.
        super.setTypeface(typeface);
        if(!this.isInEditMode()){
            TextStyler.setTypeface(RXCustomCheckBox.this,style);
        }
    }
}
