/*
 * A button that takes its bold typeface from the shared UserSetting instance in each of its three
 * constructors.
 */
package fr.mivaro.lapostemobile.formaddress.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import fr.mivaro.lapostemobile.ccu.models.UserSetting;

public class CustomButton extends AppCompatButton {

    public CustomButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // In the layout editor preview the typeface lookup is skipped, and UserSetting is not
        // touched.
        if(!isInEditMode()){
            setTypeface(UserSetting.getInstance().getBoldTypeface(context));
        }
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(!isInEditMode()){
            setTypeface(UserSetting.getInstance().getBoldTypeface(context));
        }
    }

    public CustomButton(Context context) {
        super(context);
        if(!isInEditMode()){
            setTypeface(UserSetting.getInstance().getBoldTypeface(context));
        }
    }
}
