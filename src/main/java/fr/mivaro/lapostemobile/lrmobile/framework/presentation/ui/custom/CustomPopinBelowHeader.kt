/*
 * Serves as a base for bottom sheet popins. onCreateDialog opens the sheet fully expanded with no
 * collapsed stop, and onCreateView inflates a shared shell layout. onViewCreated then puts the
 * subclass layout inside it, wires the close taps and hands the content container to setUpUi.
 * Subclasses supply the layout, the header offset, the draggable flag and whether close icons
 * show. adjustContentBelowHeader reads containerRootBottom, which is set only in onViewCreated, so
 * it must be called after the view exists.
 */
package fr.mivaro.lapostemobile.lrmobile.framework.presentation.ui.custom

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import fr.mivaro.lapostemobile.lrmobile.R
import fr.mivaro.lapostemobile.utils.extensions.margin
import fr.mivaro.lapostemobile.utils.extensions.pxToDp

abstract class CustomPopinBelowHeader : BottomSheetDialogFragment() {

  companion object {
    const val TAG = "CustomPopinBelowHeader"
    const val OFFSET_POPIN_HEIGHT_HEADER = "offset_popin_height_header"
  }

  /**
   * This is lateinit, so reading it before onViewCreated throws
   * UninitializedPropertyAccessException.
   */
  lateinit var containerRootBottom: ConstraintLayout
  abstract fun getOffsetHeight(): Int
  abstract fun getDraggable(): Boolean
  abstract val layoutResource: Int

  abstract fun setUpUi(view: RelativeLayout)
  abstract fun hideClosePicto(): Boolean


  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStyle(
      STYLE_NO_FRAME,
      R.style.AppBottomSheetDialogTheme
    )
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val customContent =
      LayoutInflater.from(context).inflate(R.layout.lr_custom_bottom_view, container, false)
    return customContent
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val vContentBottomView: RelativeLayout =
      view.findViewById(R.id.vContentBottomView)
    // Inflating with a null parent means the root layout_ attributes of layoutResource are ignored
    // when it is added to vContentBottomView.
    val content = layoutInflater.inflate(layoutResource, null)
    vContentBottomView.addView(content)

    containerRootBottom = view.findViewById(R.id.containerBottomView)

    val ivCloseModalView = view.findViewById<ImageView>(R.id.ivCloseModalView)
    ivCloseModalView.setOnClickListener {
      dismiss()
    }

    val ivCloseModalHorizontal =
      view.findViewById<ImageView>(R.id.ivCloseModalVertical)
    ivCloseModalHorizontal.setOnClickListener {
      dismiss()
    }
    // Hiding the icons leaves the root-view tap below active, so the popin can still be dismissed
    // that way.
    if (hideClosePicto()) {
      ivCloseModalView.visibility = View.GONE
      ivCloseModalHorizontal.visibility = View.GONE
    }

    val rootCustomBottomView = view.findViewById<RelativeLayout>(R.id.rootCustomBottomView)
    // A tap on the shell root that no child view consumes closes the popin.
    rootCustomBottomView.setOnClickListener {
      dismiss()
    }

    // This runs last, so subclasses get a container that already holds their inflated layout.
    setUpUi(vContentBottomView)
  }

  fun adjustContentBelowHeader() {
    // The offset is converted with pxToDp before use. Only a positive result sets a top margin;
    // zero or negative offsets leave the existing margins unchanged.
    requireContext().pxToDp(getOffsetHeight()).let {
      if (it > 0) {
        containerRootBottom.margin(0f, it.toFloat(), 0f, 0f)
      }
    }
  }

  @SuppressLint("RestrictedApi")
  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val bottomSheetDialog = super.onCreateDialog(savedInstanceState)
    if (bottomSheetDialog is BottomSheetDialog) {
      // Skipping the collapsed state with a peek height of 0 makes the sheet open expanded and
      // hide outright when dragged down.
      bottomSheetDialog.behavior.skipCollapsed = true
      bottomSheetDialog.behavior.isHideable = true
      bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
      bottomSheetDialog.behavior.isDraggable = getDraggable()
      bottomSheetDialog.behavior.peekHeight = 0
      // The white navigation bar background is applied only on API 27 and above.
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1)
        setWhiteNavigationBar(bottomSheetDialog)
    }
    return bottomSheetDialog
  }
  private fun setWhiteNavigationBar(dialog: Dialog) {
    val window = dialog.window
    if (window != null) {
      // The screen height in pixels is the top inset for the white layer.
      val metrics = DisplayMetrics()
      window.windowManager.defaultDisplay.getMetrics(metrics)
      // Layer 0 has no color set, so it draws nothing; it only keeps the white layer as layer
      // index 1.
      val dimDrawable = GradientDrawable()
      val navigationBarDrawable = GradientDrawable()
      navigationBarDrawable.shape = GradientDrawable.RECTANGLE
      navigationBarDrawable.setColor(Color.WHITE)
      val layers = arrayOf<Drawable>(dimDrawable, navigationBarDrawable)
      val windowBackground = LayerDrawable(layers)
      // The white layer starts below the screen height, so it only shows behind the navigation bar
      windowBackground.setLayerInsetTop(1, metrics.heightPixels)
      window.setBackgroundDrawable(windowBackground)
    }
  }
}
