package fr.mivaro.lapostemobile.custom;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's button with the Roboto fonts: the shop library's
 * {@link fr.mivaro.mcommercelib.ui.custom.CustomButton}, under the name the app layouts and screens use.
 */
public class CustomButton extends fr.mivaro.mcommercelib.ui.custom.CustomButton {

    public CustomButton(Context context) {
        super(context);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
