/*
 * A checkbox that applies the user-setting typeface and a custom button drawable, with the same
 * steps repeated in each of its three constructors.
 */
package fr.mivaro.lapostemobile.colissimo.features.customs

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatCheckBox

import fr.mivaro.lapostemobile.ccu.models.UserSetting
import fr.mivaro.lapostemobile.colissimo.R

class CustomSquareCheckBoxColissimo : AppCompatCheckBox {
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        // The typeface lookup is skipped in the layout editor, where isInEditMode is true.
        if (!isInEditMode) {
            this.typeface = UserSetting.getInstance().getTypeface(context)
        }
        // The drawable is set outside the edit-mode check, so previews show the same box.
        this.setButtonDrawable(R.drawable.shape_custom_connection_checkbox)
    }


    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        if (!isInEditMode) {
            this.typeface = UserSetting.getInstance().getTypeface(context)
        }
        this.setButtonDrawable(R.drawable.shape_custom_connection_checkbox)
    }

    constructor(context: Context) : super(context) {
        if (!isInEditMode) {
            this.typeface = UserSetting.getInstance().getTypeface(context)
        }
        this.setButtonDrawable(R.drawable.shape_custom_connection_checkbox)
    }
}
