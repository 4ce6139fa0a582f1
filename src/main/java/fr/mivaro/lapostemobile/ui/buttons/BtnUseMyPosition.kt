package fr.mivaro.lapostemobile.ui.buttons

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import fr.mivaro.lapostemobile.ui.R
import fr.mivaro.lapostemobile.ui.utils.updateTextStyle

/**
 * Button asking to use the current position
 */
class BtnUseMyPosition @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    // Contents ui variables
    private var label: String? = null
    private var picto: Drawable? = null

    // Contents ui control
    private lateinit var tvUseMyPosition: TextView
    private lateinit var ivUseMyPosition: ImageView

    // Store callback for events
    private var callback: IBtnUseMyPositionCallback? = null

    init {

        // Initialization of view
        LayoutInflater.from(context).inflate(R.layout.view_custom_use_my_position, this).also {
            // With a root given, inflate attaches the layout to this view and returns it, so the
            // lookups search the inflated children.
            initViews(it)
            initAttributes(attrs)
            initListeners()
        }

    }

    /**
     * Init view updated by attributes
     */
    private fun initViews(parent: View) {

        // Retrieve views
        tvUseMyPosition = parent.findViewById(R.id.tvUseMyPosition)
        ivUseMyPosition = parent.findViewById(R.id.ivUseMyPosition)

    }

    /**
     * Read attributes passed to widget
     */
    private fun initAttributes(attrs: AttributeSet?) {
        // Attrs is null when the view is built from code; label and picto then stay null.
        if (null != attrs) {
            context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.CustomBtnUseMyPosition, 0, 0
            ).run {

                // Retrieve attributes
                label = this.getString(R.styleable.CustomBtnUseMyPosition_UseMyPositionLabel)
                picto = this.getDrawable(R.styleable.CustomBtnUseMyPosition_UseMyPositionPicto)

                // Apply retrieved attributes, keeping layout defaults when absent
                label?.also { tvUseMyPosition.text = it }
                picto?.also { ivUseMyPosition.setImageDrawable(it) }

                // Free varaible for future use
                recycle()

            }
        }
    }

    /**
     * Initialise view listener of current instance
     */
    private fun initListeners() {
        // Clicks anywhere on the layout are forwarded. With no callback set, or after clean(),
        // clicks are ignored.
        setOnClickListener {
            callback?.onClickLocateMyPosition()
        }
    }

    /**
     * Update contents of widget according to filled style
     */
    private fun settingContent(style: BtnUseMyPositionStyle) {

        // A null style field leaves the current label styling untouched.
        style.useMyPositionLabelStyle?.also {
            tvUseMyPosition.updateTextStyle(it)
        }

        style.useMyPositionPicto?.also {
            // The picto is a drawable resource id.
            ivUseMyPosition.setImageResource(it)
        }

    }

    /**
     * Set a callback in order to catch events
     */
    fun setCallback(callback: IBtnUseMyPositionCallback) {
        this.callback = callback
    }

    /**
     * Supress object allocated for this view
     */
    fun clean() {
        // Drops the callback so the view no longer holds the caller.
        this.callback = null
    }

}
