package fr.mivaro.lapostemobile.custom;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's square check box with the Roboto fonts: the shop library's
 * {@link fr.mivaro.mcommercelib.ui.custom.CustomSquareCheckBox}, under the name the app layouts and screens use.
 */
public class CustomSquareCheckBox extends fr.mivaro.mcommercelib.ui.custom.CustomSquareCheckBox {

    public CustomSquareCheckBox(Context context) {
        super(context);
    }

    public CustomSquareCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSquareCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
