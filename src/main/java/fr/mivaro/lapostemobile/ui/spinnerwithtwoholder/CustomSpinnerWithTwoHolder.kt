/*
 * Wraps a Spinner with a title label and an error text in one inflated layout, configured from XML
 * attributes. init reads the attributes before inflating because initView depends on
 * showDefaultItem, spinnerTitle and errorText. Callers fill it through setSpinner, which builds a
 * SpinnerAdapter. Each selection goes to the registered callback, and any position above 0 also
 * moves the spinner below a visible title. Child view state is saved into this view's own
 * SavedState instead of the window's shared container, so two instances whose children share ids
 * do not overwrite each other.
 */
package fr.mivaro.lapostemobile.ui.spinnerwithtwoholder

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.RelativeLayout
import android.widget.Spinner
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import fr.mivaro.lapostemobile.ui.R
import fr.mivaro.lapostemobile.ui.databinding.CustomSpinnerWithTwoHolderBinding
import fr.mivaro.lapostemobile.ui.utils.SavedState
import fr.mivaro.lapostemobile.utils.extensions.hide
import fr.mivaro.lapostemobile.utils.extensions.show

class CustomSpinnerWithTwoHolder @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {

    private lateinit var binder: CustomSpinnerWithTwoHolderBinding

    private var callback: ICustomSpinnerWithTwoHolder? = null

    private var spinnerTitle: String? = null

    private var errorText: String? = null

    private var showDefaultItem:Boolean = false

    init {
        initAttributes(attrs)
        initView(context)
        initListener()
    }

    private fun initAttributes(attrs: AttributeSet?) {
        val a =
            context.theme.obtainStyledAttributes(attrs, R.styleable.CustomSpinnerWithTwoHolder, 0, 0)
        try {
            spinnerTitle = a.getString(R.styleable.CustomSpinnerWithTwoHolder_SpinnerTitle)
            errorText = a.getString(R.styleable.CustomSpinnerWithTwoHolder_errorSpinnerTxt)
            // Absent attribute means false: the title stays invisible and dropdown row 0 is
            // blanked by the adapter.
            showDefaultItem = a.getBoolean(R.styleable.CustomSpinnerWithTwoHolder_ShowDefaultItem,false)

        } finally {
            // In finally so the TypedArray is returned even if a read throws.
            a.recycle()
        }
    }

    /**
     * defaultItemPos must be a valid index into mList. Once the spinner lays out, the selection
     * listener from initListener can report this position to the callback.
     */
    fun setSpinner(mList: List<Any>, defaultItemPos: Int) {
        val adapter =  SpinnerAdapter(context,mList, showDefaultItem)
        binder.spinnerNames.adapter = adapter
        binder.spinnerNames.setSelection(defaultItemPos)
    }

    fun showError() {
        // hideError undoes this by restoring the neutral stroke drawable and hiding the text.
        binder.layoutSpinner.background = ContextCompat.getDrawable(context,R.drawable.bg_white_radius_10_stroke_red)
        binder.editerror.show()
    }

    fun hideError() {
        binder.layoutSpinner.background = ContextCompat.getDrawable(context,R.drawable.bg_white_radius_10_stroke_neutral_darkest)
        binder.editerror.hide()
    }

    /**
     * Clears the spinner's top-to-top and bottom-to-bottom constraints and anchors its top below
     * the title. Running it again sets the same values, so the repeated calls from the selection
     * listener change nothing further.
     */
    private fun updateConstraintLayout() {
        binder.spinnerTitle.visibility = View.VISIBLE
        val params =
            binder.spinnerNames.layoutParams as ConstraintLayout.LayoutParams
        params.apply {
            topToTop = ConstraintLayout.LayoutParams.UNSET
            bottomToBottom = ConstraintLayout.LayoutParams.UNSET
            topToBottom = binder.spinnerTitle.id
        }
        // The params are reassigned so the spinner picks up the edited constraints before the
        // relayout.
        binder.spinnerNames.layoutParams = params
        binder.layoutSpinner.requestLayout()
    }

    fun getCurrentNameFromSpinner(): String {
        return binder.spinnerNames.selectedItem.toString()
    }

    private fun initView(context: Context) {
        binder = CustomSpinnerWithTwoHolderBinding.inflate(LayoutInflater.from(context), this, true)

        // INVISIBLE, unlike GONE, keeps the title's space while it waits for a selection above 0.
        if (showDefaultItem) {
            updateConstraintLayout()
        } else {
            binder.spinnerTitle.visibility = View.INVISIBLE
        }
        binder.spinnerTitle.text = spinnerTitle
        // A null errorText leaves the layout's own text in place.
        errorText?.let {
            binder.editerror.text = it
        }
    }

    private fun initListener() {
        // Tapping the title opens the spinner's dropdown.
        binder.spinnerTitle.setOnClickListener {
            binder.spinnerNames.performClick()
        }
        binder.spinnerNames.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    posSelected: Int,
                    id: Long
                ) {
                    callback?.onItemSelected(posSelected)
                    // Position 0 leaves the layout alone. After one move, selecting 0 again does
                    // not restore the old constraints.
                    if(posSelected>0) updateConstraintLayout()
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {

                }
            }
    }

    fun setCallback(callback: ICustomSpinnerWithTwoHolder) {
        this.callback = callback
    }

    // Property forms some callers read.
    @get:JvmName("spinnerValue") val spinner: Spinner get() = getSpinner()
    /**
     * Each getter gets a JvmName because the default names (getSpinner, getCurrentName and so on)
     * would clash on the JVM with the functions below.
     */
    @get:JvmName("currentNameValue") val currentName: String get() = getCurrentName()
    @get:JvmName("currentPositionValue") val currentPosition: String get() = getCurrentPosition()
    @get:JvmName("currentNameFromSpinnerValue") val currentNameFromSpinner: String get() = getCurrentNameFromSpinner()

    fun getSpinner(): Spinner {
        return binder.spinnerNames
    }

    fun getCurrentName(): String {
        return binder.spinnerNames.selectedItem.toString()
    }

    /**
     * The position is returned as text, for example "2", or "-1" (AdapterView.INVALID_POSITION)
     * when nothing is selected.
     */
    fun getCurrentPosition(): String {
        return binder.spinnerNames.selectedItemPosition.toString()
    }

    /**
     * resId must name a drawable. AppCompatResources also loads vector drawables on older API
     * levels.
     */
    fun setSpinnerBackground(resId: Int) {
        binder.layoutSpinner.background = AppCompatResources.getDrawable(
            context,
            resId
        )
    }

    fun isEnabledSpinnerNames(isEnabled: Boolean) {
        binder.spinnerNames.isEnabled = isEnabled
        // A disabled title no longer runs its click listener, so it cannot open the dropdown
        // either.
        binder.spinnerTitle.isEnabled = isEnabled
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // state must be a SavedState built by onSaveInstanceState. Each child then reads its
        // entries by its own view ids from the shared childrenStates.
        val ss = state as SavedState
        super.onRestoreInstanceState(ss.superState)

        for(i in 0 until childCount) {
            val c = getChildAt(i)
            c.restoreHierarchyState(ss.childrenStates as SparseArray<Parcelable>)
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        val ss = SavedState(superState!!)

        // A fresh array per save; every child writes its whole hierarchy into it, keyed by view
        // id.
        ss.childrenStates = SparseArray()

        for(i in 0 until childCount) {
            val c: View = getChildAt(i)
            c.saveHierarchyState(ss.childrenStates as SparseArray<Parcelable>)
        }
        return ss
    }

    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        // Only this view's own onSaveInstanceState runs; children are skipped here because they
        // are saved inside SavedState.
        dispatchFreezeSelfOnly(container)
    }

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        dispatchThawSelfOnly(container)
    }
}
