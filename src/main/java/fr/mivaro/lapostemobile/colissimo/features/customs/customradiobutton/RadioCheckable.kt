package fr.mivaro.lapostemobile.colissimo.features.customs.customradiobutton

import android.view.View
import android.widget.Checkable

/**
 * A Checkable that tells its listeners (the PresetRadioGroup holding it) when it is checked or
 * unchecked.
 */
interface RadioCheckable : Checkable {

    fun addOnCheckChangeListener(onCheckedChangeListener: OnCheckedChangeListener)

    fun removeOnCheckChangeListener(onCheckedChangeListener: OnCheckedChangeListener)

    interface OnCheckedChangeListener {
        fun onCheckedChanged(buttonView: View, isChecked: Boolean)
    }
}
