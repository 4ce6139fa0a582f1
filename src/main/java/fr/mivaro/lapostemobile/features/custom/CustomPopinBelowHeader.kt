/*
 * A bottom-sheet dialog frame that subclasses fill with their own layout. The fragment inflates a
 * shared frame, puts the subclass layout inside its content area, wires the close icons and the
 * outer root to dismiss the sheet, and then hands that content area to setUpUi. The sheet
 * behaviour is set when the dialog is created, before any view exists, so it opens fully expanded,
 * with no collapsed step, and can be dragged only if getDraggable allows it. Subclasses may call
 * adjustContentBelowHeader to push the frame down by a header height, but only after onViewCreated
 * has assigned containerRootBottom.
 */
package fr.mivaro.lapostemobile.features.custom

import android.app.Dialog
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.databinding.CustomBottomViewBinding
import fr.mivaro.lapostemobile.utils.extensions.margin
import fr.mivaro.lapostemobile.utils.extensions.pxToDp

abstract class CustomPopinBelowHeader(private val useRootGroup: Boolean = false) : BottomSheetDialogFragment() {

    companion object {
        const val OFFSET_POPIN_HEIGHT_HEADER = "offset_popin_height_header"
        const val TAG = "CustomPopinBelowHeader"
    }

    private lateinit var binder: CustomBottomViewBinding
    /**
     * Assigned in onViewCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var containerRootBottom: ConstraintLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false because the fragment attaches the returned root itself.
        binder = CustomBottomViewBinding.inflate(inflater, container, false)

        return binder.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val container = view.findViewById<RelativeLayout>(R.id.vContentBottomView).also {
            // Passing the parent lets the subclass layout's root layout_ attributes be resolved
            // against the RelativeLayout; with a null parent those attributes are dropped.
            if (useRootGroup) {
                it.addView(
                    layoutInflater.inflate(
                        getLayoutResource(),
                        it,
                        false
                    )
                )
            } else {
                it.addView(
                    layoutInflater.inflate(
                        getLayoutResource(),
                        null
                    )
                )
            }
        }

        containerRootBottom = view.findViewById(R.id.containerBottomView)

        view.findViewById<ImageView>(R.id.ivCloseModalView).setOnClickListener {
            dismiss()
        }
        view.findViewById<ImageView>(R.id.ivCloseModalVertical).setOnClickListener {
            dismiss()
        }
        // Both close icons get listeners first, so hiding them here only removes them from view.
        if (hideClosePicto()) {
            view.findViewById<ImageView>(R.id.ivCloseModalView).visibility = View.GONE
            view.findViewById<ImageView>(R.id.ivCloseModalVertical).visibility = View.GONE
        }

        // A tap on the outer root, outside the content, also closes the sheet.
        view.findViewById<RelativeLayout>(R.id.rootCustomBottomView).setOnClickListener {
            dismiss()
        }

        // Called last, so the subclass layout is already inside the container and the close wiring
        // is done.
        setUpUi(container)
    }

    /**
     * getOffsetHeight is taken in pixels and converted to dp before it is used as the top margin;
     * a result of zero or less leaves the margin untouched.
     */
    fun adjustContentBelowHeader() {
        val heightHeaderPx = getOffsetHeight()

        val heightHeaderDp = pxToDp(requireContext(), heightHeaderPx)

        if (heightHeaderDp > 0) {
            containerRootBottom.margin(0f, heightHeaderDp.toFloat(), 0f, 0f)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        if (dialog is BottomSheetDialog) {
            // peekHeight 0 together with skipCollapsed makes a swipe down hide the sheet rather
            // than leave it at a collapsed height.
            dialog.behavior.apply {
                skipCollapsed = true
                isHideable = true
                state = BottomSheetBehavior.STATE_EXPANDED
                isDraggable = getDraggable()
                peekHeight = 0
            }

            // Only applied from API 27 (O_MR1) upward; older devices keep the default window
            // background.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                setWhiteNavigationBar(dialog)
            }
        }

        return dialog
    }

    /**
     * Does nothing when the dialog has no window. Layer 0 is an empty GradientDrawable, and layer
     * 1 is the white rectangle, offset by the full display height taken from the window's default
     * display.
     */
    private fun setWhiteNavigationBar(dialog: Dialog) {
        val window = dialog.window
        if (window != null) {
            val metrics = DisplayMetrics()
            window.windowManager.defaultDisplay.getMetrics(metrics)

            val dimDrawable = GradientDrawable()

            val navigationBarDrawable = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(Color.WHITE)
            }

            val layers = arrayOf<Drawable>(dimDrawable, navigationBarDrawable)

            // White layer starts below the screen height so only the navigation bar area is painted
            val windowBackground = LayerDrawable(layers)
            windowBackground.setLayerInsetTop(1, metrics.heightPixels)

            window.setBackgroundDrawable(windowBackground)
        }
    }


    /**
     * Inflated into vContentBottomView on every onViewCreated.
     */
    @LayoutRes
    abstract fun getLayoutResource(): Int

    /**
     * Read once in onViewCreated; true hides both close icons, but a tap on the root still
     * dismisses.
     */
    abstract fun hideClosePicto(): Boolean

    /**
     * Height in pixels, used only by adjustContentBelowHeader.
     */
    abstract fun getOffsetHeight(): Int

    /**
     * Read in onCreateDialog, before the view is inflated.
     */
    abstract fun getDraggable(): Boolean

    abstract fun setUpUi(containerReference: RelativeLayout)
}
