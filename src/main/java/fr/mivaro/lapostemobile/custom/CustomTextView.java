package fr.mivaro.lapostemobile.custom;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's TextView with the Roboto fonts: the shop library's
 * {@link fr.mivaro.mcommercelib.ui.custom.CustomTextView}, under the name the app layouts and screens use.
 */
public class CustomTextView extends fr.mivaro.mcommercelib.ui.custom.CustomTextView {

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
