/*
 * Keeps at most one RadioCheckable child checked, tracking it by view id. Each child registers the
 * group's own listener when it is added. When a child reports it was checked, the group unchecks
 * the previous one and records the new id, and check() does the same from code.
 * protectFromCheckedChange is raised while the group flips children itself, so the child callbacks
 * this causes are ignored instead of re-entering. Every change ends in setCheckedId, the only
 * place that updates checkedId and calls the outside listener.
 */
package fr.mivaro.lapostemobile.colissimo.features.customs.customradiobutton

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

/**
 * Radio group for RadioCheckable children (PresetValueButton): checking one child unchecks the
 * one checked before. The listener gets the group, the checked child, its state and its id.
 */
class PresetRadioGroup : LinearLayout {

    fun interface OnCheckedChangeListener {
        fun onCheckedChanged(radioGroup: View, radioButton: View?, isChecked: Boolean, checkedId: Int)
    }

    var checkedId: Int = View.NO_ID
        private set

    private var protectFromCheckedChange = false

    private var onCheckedChangeListener: OnCheckedChangeListener? = null

    private val childOnCheckedChangeListener = object : RadioCheckable.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: View, isChecked: Boolean) {
            // Unchecks reported by a child are ignored, so checkedId stays on that child until
            // another one is checked or check() is called. Example: with id 1 checked, the user
            // checks id 2. Id 1 is unchecked under the guard, then checkedId becomes 2 and the
            // listener gets (group, view 2, true, 2).
            if (protectFromCheckedChange || !isChecked) return
            protectFromCheckedChange = true
            if (checkedId != View.NO_ID && checkedId != buttonView.id) setCheckedStateForView(checkedId, false)
            protectFromCheckedChange = false
            setCheckedId(buttonView.id, true)
        }
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        if (child is RadioCheckable) {
            // Ids are the group's only handle on its children, so a child without one gets a
            // generated id before anything is recorded.
            if (child.id == View.NO_ID) child.id = View.generateViewId()
            child.addOnCheckChangeListener(childOnCheckedChangeListener)
            if (child.isChecked) {
                protectFromCheckedChange = true
                if (checkedId != View.NO_ID) setCheckedStateForView(checkedId, false)
                protectFromCheckedChange = false
                setCheckedId(child.id, true)
            }
        }
        super.addView(child, index, params)
    }

    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        onCheckedChangeListener = listener
    }

    /** Checks the child with this id (NO_ID clears the group); checking the checked child again does nothing. */
    fun check(id: Int) {
        if (id != View.NO_ID && id == checkedId) return
        protectFromCheckedChange = true
        if (checkedId != View.NO_ID) setCheckedStateForView(checkedId, false)
        if (id != View.NO_ID) setCheckedStateForView(id, true)
        protectFromCheckedChange = false
        setCheckedId(id, true)
    }

    fun clearCheck() {
        check(View.NO_ID)
    }

    private fun setCheckedId(id: Int, isChecked: Boolean) {
        checkedId = id
        onCheckedChangeListener?.onCheckedChanged(this, findViewById(id), isChecked, id)
    }

    private fun setCheckedStateForView(viewId: Int, checked: Boolean) {
        (findViewById<View>(viewId) as? RadioCheckable)?.isChecked = checked
    }
}
