/*
 * Builds a home header with two bubbles. Their texts and the arrow's visibility come from XML
 * attributes or from setters, and the first bubble holds a welcome message fitted to the available
 * lines. The binding is inflated into this layout at construction. Init then reads the styled
 * attributes and routes taps on the second bubble to the listener given to
 * setOnClickSearchListener. setTextFirst shows the raw welcome text, waits for one layout pass,
 * and then compares the line count with maxLines. If needed, it rebuilds the text as a prefix line
 * plus a shortened, blue-colored second line. setEnableAnimation either starts a translation on
 * the first bubble and a fade-in on the second, or just places the first bubble at y -30.
 */
package fr.mivaro.lapostemobile.features.custom

import android.app.Activity
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AlphaAnimation
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.databinding.BlockHomeHeaderBinding
import fr.mivaro.lapostemobile.features.homepage.models.WelcomeModel
import fr.mivaro.lapostemobile.utils.AnimationUtils

/**
 * [CustomHomeHeader] class used view of home product
 * @param context [Context] context
 * @param attrs [AttributeSet] layout attributes
 */
class CustomHomeHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * Declared before init because Kotlin runs property initializers and init blocks in order, and
     * init reads binder. With attachToParent true, the inflated views become children of this
     * header.
     */
    var binder: BlockHomeHeaderBinding = BlockHomeHeaderBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Assigned only by setOnClickSearchListener and read when the second bubble is tapped, so the
     * listener has to be set before that tap can happen.
     */
    private lateinit var listener: OnCustomHomeHeaderListener

    init {
        // When the view is built without attributes, the texts and the arrow keep whatever the
        // inflated layout gives them.
        attrs?.let { attributeSet ->
            val ta = context.theme.obtainStyledAttributes(attributeSet, R.styleable.CustomHomeHeader, 0, 0)
            // Indices 0, 1 and 2 are positions in the R.styleable.CustomHomeHeader array, so these
            // reads depend on that declaration order.
            binder.firstText.text = ta.getString(0)
            binder.secondText.text = ta.getString(1)

            // The arrow is shown when the attribute is absent, because the default is true.
            if (ta.getBoolean(2, true)) {
                binder.iconArrowRight.visibility = View.VISIBLE
            } else {
                binder.iconArrowRight.visibility = View.GONE
            }
            // The TypedArray goes back to the pool here and must not be read afterwards.
            ta.recycle()
        }
        initListeners()
    }

    /**
     * init listener [View.OnClickListener] on second bubble
     */
    private fun initListeners() {
        binder.secondBubble.setOnClickListener {
            listener.clickSearch()
        }
    }

    /**
     * start alpha animation on bubble
     */
    private fun startAnimationSecondBubble() {
        // Fades from transparent to opaque over 1000 ms after a 500 ms delay. fillAfter keeps the
        // bubble opaque when the animation ends instead of snapping back.
        val fadeInAmin = AlphaAnimation(0f, 1f)
        fadeInAmin.duration = 1000
        fadeInAmin.startOffset = 500
        fadeInAmin.fillAfter = true
        binder.secondBubble.startAnimation(fadeInAmin)
    }

    /**
     * start animations on both bubbles
     */
    private fun startAnimationBubble() {
        // Both animations start together. The second bubble only appears to lag because of its 500
        // ms startOffset.
        startAnimationFirstBubble()
        startAnimationSecondBubble()
    }

    /**
     * start translation animation on first bubble
     * @see AnimationUtils.translation
     */
    private fun startAnimationFirstBubble() {
        // The disabled path in setEnableAnimation puts the first bubble directly at the same -30
        // position without animating.
        AnimationUtils.translation(
            binder.firstBubble,
            -30F,
            2000
        )
    }

    /**
     * set on click listener on search layout
     * @param listener [OnCustomHomeHeaderListener]
     */
    fun setOnClickSearchListener(listener: OnCustomHomeHeaderListener) {
        this.listener = listener
    }

    /**
     * set home text first
     * @param welcomeModel [WelcomeModel]
     */
    fun setTextFirst(welcomeModel: WelcomeModel) {
        // Picks a minimum number of characters per line from the screen width in pixels: above
        // 1080 gives 30, and exactly 1080 gives 25. Context is cast to Activity, so the header
        // must be created with an Activity context.
        val minDefaultLineChars = if (DisplayMetrics().also {
                (context as Activity).windowManager.defaultDisplay.getMetrics(
                    it
                )
            }.widthPixels > 1080
        ) 30 else 25

        // The raw text is set first so the TextView lays it out. lineCount and layout only mean
        // something once the layout pass seen below has run.
        binder.firstText.setText(welcomeModel.welcomeText, TextView.BufferType.SPANNABLE)
        binder.firstText.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself first so the reformatting runs once per setTextFirst
                // call. Otherwise the setText calls below would lay the text out again and
                // re-enter.
                binder.firstText.viewTreeObserver.removeOnGlobalLayoutListener(this)

                // In the overflow branch, the visible character count of the first line sets the
                // budget for the second line, floored at minDefaultLineChars.
                if (binder.firstText.lineCount > binder.firstText.maxLines) {
                    var lineCharacterCount = binder.firstText.layout.getLineVisibleEnd(0)
                    if (lineCharacterCount < minDefaultLineChars) {
                        lineCharacterCount = minDefaultLineChars
                    }

                    // The character just before startPosition, usually a separator, is dropped,
                    // and the newline takes its place.
                    val startTextWithUserName =
                        welcomeModel.welcomeText.substring(0, welcomeModel.startPosition - 1)

                    // Keeps lineCharacterCount - 4 characters starting at startPosition and adds
                    // the four-character "...,", so the second line is exactly lineCharacterCount
                    // long. Example: startPosition 10 and a budget of 25 keep indices 10 to 30,
                    // which is 21 characters, plus "...,".
                    val endTextWithUserName =
                        welcomeModel.welcomeText.substring(
                            welcomeModel.startPosition,
                            welcomeModel.startPosition + lineCharacterCount - 4
                        ) + "...,"

                    val finalText = "$startTextWithUserName\n$endTextWithUserName"
                    setFormattedWelcomeText(finalText, startTextWithUserName)
                } else if (binder.firstText.lineCount == binder.firstText.maxLines) {
                    var lineCharacterCount = binder.firstText.layout.getLineVisibleEnd(0)
                    if (lineCharacterCount < minDefaultLineChars) {
                        lineCharacterCount = minDefaultLineChars
                    }

                    val startTextWithUserName =
                        welcomeModel.welcomeText.substring(0, welcomeModel.startPosition - 1)
                    var remainingText =
                        welcomeModel.welcomeText.substring(
                            welcomeModel.startPosition,
                            welcomeModel.welcomeText.length
                        )

                    // Example with a budget of 25: a 20-character remainder stays whole, while a
                    // 30-character one becomes its first 21 characters plus "...,".
                    if (remainingText.length > lineCharacterCount) {
                        remainingText =
                            remainingText.substring(0, lineCharacterCount - 4) + "...,"
                    }

                    val finalText = "$startTextWithUserName\n$remainingText"
                    setFormattedWelcomeText(finalText, startTextWithUserName)
                } else {
                    // The text fits in fewer lines, so it is kept as is. With a user name, the
                    // span colors from startPosition up to, but not including, the last character.
                    if (welcomeModel.withUserName) {
                        val spannableString = SpannableString(welcomeModel.welcomeText)
                        spannableString.setSpan(
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    context, R.color.blue
                                )
                            ),
                            welcomeModel.startPosition,
                            welcomeModel.welcomeText.length - 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        val builder = SpannableStringBuilder()
                        builder.append(spannableString)
                        binder.firstText.setText(builder, TextView.BufferType.SPANNABLE)
                    } else {
                        binder.firstText.setText(welcomeModel.welcomeText)
                    }
                }
            }
        })
    }

    /**
     * Colors from the end of the prefix, which is the newline's index, up to but excluding the
     * final character. The trailing comma of "...," therefore keeps the default color. Example: a
     * prefix of length 9 starts the span at index 9.
     */
    private fun setFormattedWelcomeText(finalWelcomeText: String, prefixText: String) {
        val builder = SpannableStringBuilder()
        val finalWelcomeTextSpannable = SpannableString(finalWelcomeText)
        finalWelcomeTextSpannable.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    context, R.color.blue
                )
            ),
            prefixText.length,
            finalWelcomeText.length - 1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.append(finalWelcomeTextSpannable)
        binder.firstText.setText(builder, TextView.BufferType.SPANNABLE)
    }


    /**
     * set home text second
     * @param text [String]
     */
    fun setTextSecond(text: String) {
        binder.secondText.text = text
    }

    /**
     * set visibility of iconArrowRight
     * @param showArrowIcon [Boolean]
     */
    fun setArrowVisibility(showArrowIcon: Boolean) {
        // Same visibility rule that init applies from the third styled attribute.
        if (showArrowIcon) {
            binder.iconArrowRight.visibility = View.VISIBLE
        } else {
            binder.iconArrowRight.visibility = View.GONE
        }
    }

    /**
     * enable/disable bubble animation
     * @param state [Boolean]
     */
    fun setEnableAnimation(state: Boolean) {
        if (state) {
            startAnimationBubble()
        } else {
            // Without animation, the first bubble's y is set directly to -30 pixels.
            binder.firstBubble.y = -30f
        }
    }

    /**
     * Interface to listen click on [CustomHomeHeader]
     */
    interface OnCustomHomeHeaderListener {
        /**
         * called on click on the second bubble
         */
        fun clickSearch()
    }
}
