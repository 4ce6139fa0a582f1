/*
 * A selectable card view that inflates its own layout (value text, service charge, service reason
 * and image) and keeps a checked flag that drives orange or grey styling. Construction reads
 * colours from XML attributes, inflates and binds the child views, then installs a click listener
 * that only ever sets the flag to true. Unchecking must therefore come from outside, through
 * setChecked or toggle. Each real change of the flag notifies the registered listeners first and
 * then restyles the view. An optional touch path, installed by setCustomTouchListener, checks on
 * press, replays the click on release and forwards events to the listener stored by
 * setOnTouchListener.
 */
package fr.mivaro.lapostemobile.colissimo.features.customs.customradiobutton

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import fr.mivaro.lapostemobile.colissimo.R

class PresetValueButton : LinearLayout, RadioCheckable {

    /**
     * Starts false, but no state styling is applied until the flag first changes, so the view
     * shows the layout's own backgrounds until then.
     */
    private var mChecked: Boolean = false

    private lateinit var mItemChoice: LinearLayout

    private lateinit var mImageView: ImageView

    private lateinit var mValueTextView: TextView
    private lateinit var mServiceChargeTextView: TextView
    private lateinit var mServiceReasonTextView: TextView

    /**
     * value, valueServiceCharge and valueServiceReason only store text; they reach the screen when
     * bindView runs again.
     */
    var value: String? = null
    var valueServiceCharge: String? = null
    var valueServiceReason: String? = null
    private var mValueTextColor: Int = 0
    private var mPressedTextColor: Int = 0
    private var mInitialBackgroundDrawable: Drawable? = null
    /**
     * Drawable resource id shown by bindView; it stays 0 until setValueImage is called.
     */
    private var mValueImage: Int = 0
    private var mOnClickListener: View.OnClickListener? = null
    private var mOnTouchListener: View.OnTouchListener? = null
    // Helper objects
    private val mOnCheckedChangeListeners = ArrayList<RadioCheckable.OnCheckedChangeListener>()

    /**
     * Skips parseAttributes, so both text colours stay 0 with this constructor.
     */
    constructor(context: Context) : super(context) {

        setupView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

        parseAttributes(attrs)
        setupView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

        parseAttributes(attrs)
        setupView()
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {

        parseAttributes(attrs)
        setupView()
    }

    private fun parseAttributes(attrs: AttributeSet) {
        // Text colour falls back to the black colour resource when unset and pressed colour to -1;
        // the typed array is recycled in finally even if reading throws.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PresetValueButton, 0, 0)
        val resources = context.resources

        try {
            mValueTextColor = typedArray.getColor(R.styleable.PresetValueButton_presetButtonValueTextColor,
                    resources.getColor(R.color.black))
            mPressedTextColor = typedArray.getColor(R.styleable.PresetValueButton_presetButtonPressedTextColor,
                    -1)
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * inflateView must run before bindView, since bindView touches the lateinit child views and
     * would throw if they were still unassigned.
     */
    private fun setupView() {

        inflateView()
        bindView()

        setCustomClickListener()
    }

    @SuppressLint("InflateParams")
    protected fun inflateView() {

        LayoutInflater.from(context)
                .inflate(R.layout.custom_preset_button, this, true)
        mValueTextView = findViewById(R.id.text_view_value) as TextView
        mServiceChargeTextView = findViewById(R.id.service_charge) as TextView
        mServiceReasonTextView = findViewById(R.id.service_reason) as TextView
        mItemChoice = findViewById(R.id.item_choice) as LinearLayout
        mImageView = findViewById(R.id.image) as ImageView
        // Holds this layout's own background as it stood right after inflation.
        mInitialBackgroundDrawable = background
    }

    /**
     * Charge and reason text are only replaced when non-empty, so a null or empty value leaves
     * whatever text those views already show.
     */
    fun bindView() {
        mValueTextView.text = value
        if (!TextUtils.isEmpty(valueServiceCharge)) {
            mServiceChargeTextView.text = valueServiceCharge
        }
        if (!TextUtils.isEmpty(valueServiceReason)) {
            mServiceReasonTextView.text = valueServiceReason
        }
        mImageView.setImageResource(mValueImage)
    }

    private fun setCustomClickListener() {
        // A click only ever checks the button; clicking an already checked button changes nothing
        // because setChecked ignores unchanged values.
        mOnClickListener = View.OnClickListener { isChecked = true }
        super.setOnClickListener(mOnClickListener)
    }

    protected fun setCustomTouchListener() {
        super.setOnTouchListener(TouchListener())
    }

    /**
     * Does not attach the listener to the view; it is only called from TouchListener, which is
     * active once setCustomTouchListener has run.
     */
    override fun setOnTouchListener(onTouchListener: View.OnTouchListener) {
        mOnTouchListener = onTouchListener
    }

    fun getOnTouchListener(): View.OnTouchListener? {
        return mOnTouchListener
    }

    private fun onTouchDown(motionEvent: MotionEvent) {
        isChecked = true
    }

    /**
     * Because TouchListener consumes every event, the framework's own click handling is skipped,
     * so release replays the stored click listener by hand.
     */
    private fun onTouchUp(motionEvent: MotionEvent) {
        if (mOnClickListener != null) {
            mOnClickListener!!.onClick(this)
        }
    }

    fun setCheckedState() {
        mItemChoice.setBackgroundResource(R.drawable.rounded_corners_orange)
        mValueTextView.setBackgroundResource(R.drawable.btn_round_orange)
        mValueTextView.setTextColor(mPressedTextColor)
        // Padding is in pixels and is the same in both states, so the text does not shift when
        // switching.
        mValueTextView.setPadding(0, 2, 0, 0)
    }

    fun setNormalState() {
        mItemChoice.setBackgroundResource(R.drawable.rounded_corners_grey)
        mValueTextView.setBackgroundResource(R.drawable.btn_round_grey)
        mValueTextView.setTextColor(mValueTextColor)
        mValueTextView.setPadding(0, 2, 0, 0)
    }

    fun setValueImage(valueImage: Int) {
        mValueImage = valueImage
    }

    fun setTextServiceReason(text: String) {
        mServiceReasonTextView.text = text
    }

    /**
     * No-op when the value is unchanged, which stops repeated clicks from renotifying listeners.
     * Listeners are told before restyling, and count is read once before the loop.
     */
    override fun setChecked(checked: Boolean) {
        if (mChecked != checked) {
            mChecked = checked
            if (!mOnCheckedChangeListeners.isEmpty()) {
                val count = mOnCheckedChangeListeners.size
                for (i in 0 until count) {
                    mOnCheckedChangeListeners[i].onCheckedChanged(this, mChecked)
                }
            }
            if (mChecked) setCheckedState()
            else setNormalState()
        }
    }

    override fun isChecked(): Boolean {
        return mChecked
    }

    /**
     * Goes through setChecked, so listeners and styling follow as for any other change.
     */
    override fun toggle() {
        isChecked = !mChecked
    }

    override fun addOnCheckChangeListener(onCheckedChangeListener: RadioCheckable.OnCheckedChangeListener) {
        mOnCheckedChangeListeners.add(onCheckedChangeListener)
    }

    override fun removeOnCheckChangeListener(onCheckedChangeListener: RadioCheckable.OnCheckedChangeListener) {
        mOnCheckedChangeListeners.remove(onCheckedChangeListener)
    }

    private inner class TouchListener : View.OnTouchListener {
        override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {

            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> onTouchDown(motionEvent)

                MotionEvent.ACTION_UP -> onTouchUp(motionEvent)
            }

            // The forwarded listener's return value is ignored; the event counts as handled either
            // way.
            if (mOnTouchListener != null) {
                mOnTouchListener!!.onTouch(view, motionEvent)
            }

            // Always return true
            return true
        }
    }

    companion object {
        val DEFAULT_TEXT_COLOR = 0
    }
}
