package fr.mivaro.lapostemobile.custom;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's radio button with the Roboto fonts: the shop library's
 * {@link fr.mivaro.mcommercelib.ui.custom.CustomRadioButton}, under the name the app layouts and screens use.
 */
public class CustomRadioButton extends fr.mivaro.mcommercelib.ui.custom.CustomRadioButton {

    public CustomRadioButton(Context context) {
        super(context);
    }

    public CustomRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
