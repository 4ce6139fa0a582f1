/*
 * Shows a static popin with two guidance texts: things to do and things not to do. Each text is
 * built from string resources, indented with the same createIndentedText(20, 40) call and joined
 * by newlines into one spannable per TextView. Once the layout has been measured, the root's
 * bottom padding is set from whether the scroll content overflows: 90 dp if it does, 30 dp if not.
 * The popin takes no arguments and uses no header offset.
 */
package fr.mivaro.lapostemobile.features.order.fragments

import android.text.SpannableStringBuilder
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.features.custom.CustomPopinBelowHeader
import fr.mivaro.lapostemobile.utils.createIndentedText
import fr.mivaro.lapostemobile.utils.extensions.dpToPx

class PlaceLabelView : CustomPopinBelowHeader() {

    /**
     * Set in initViews before initWhatDoTv and initWhatNotDoTv, which write their text into them.
     */
    private lateinit var textViewWhatDo: TextView
    private lateinit var textViewWhatNotDo: TextView


    companion object {
        fun newInstance(): PlaceLabelView {
            return PlaceLabelView()
        }

        const val TAG = "PlaceLabelView"


    }

    override fun getDraggable(): Boolean = true
    override fun getLayoutResource(): Int = R.layout.place_label_view_layout

    /**
     * Zero offset: the popin is not shifted for a header.
     */
    override fun getOffsetHeight(): Int = 0

    override fun hideClosePicto(): Boolean = false

    override fun setUpUi(item: RelativeLayout) {
        initViews(item)
    }

    /**
     * The text views are found before the init*Tv calls because those calls need them. Padding is
     * chosen inside post, after layout, because canScroll compares measured heights, and those are
     * still zero before the first layout pass.
     */
    private fun initViews(item: RelativeLayout) {
        textViewWhatDo = item.findViewById(R.id.txt_what_do_desc)
        textViewWhatNotDo = item.findViewById(R.id.txt_what_not_do_desc)
        initWhatDoTv()
        initWhatNotDoTv()
        val rootLayout = item.findViewById<ConstraintLayout>(R.id.clRootView)
        rootLayout.post {
            if (canScroll(item.findViewById<NestedScrollView>(R.id.scrollView))) {
                val paddingEndPixels = 90.dpToPx(requireContext())
                // Bigger bottom padding when the content scrolls. Otherwise the smaller 30 dp
                // padding below is used.
                item.findViewById<ConstraintLayout>(R.id.clRootView).setPadding(
                    0,
                    0,
                    0,
                    paddingEndPixels
                )

            }
            else {
                val paddingEndPixels = 30.dpToPx(requireContext())
                item.findViewById<ConstraintLayout>(R.id.clRootView).setPadding(
                    0,
                    0,
                    0,
                    paddingEndPixels
                )

            }
        }
    }

    private fun initWhatDoTv() {
        // Every item uses identical indent arguments so all entries in the list line up.
        val formattedText1 =
            getString(R.string.label_what_do_desc1).createIndentedText(20, 40)
        val formattedText2 =
            getString(R.string.label_what_do_desc2).createIndentedText(20, 40)
        val formattedText3 =
            getString(R.string.label_what_do_desc3).createIndentedText(20, 40)
        val formattedText4 =
            getString(R.string.label_what_do_desc4).createIndentedText(20, 40)
        val formattedText5 =
            getString(R.string.label_what_do_desc5).createIndentedText(20, 40)

        // A newline goes only between items, so the text has no trailing blank line.
        val combinedText = SpannableStringBuilder().apply {
            append(formattedText1)
            append("\n")
            append(formattedText2)
            append("\n")
            append(formattedText3)
            append("\n")
            append(formattedText4)
            append("\n")
            append(formattedText5)
        }

        textViewWhatDo.text = combinedText
    }

    /**
     * Built the same way as initWhatDoTv, but with four items.
     */
    private fun initWhatNotDoTv() {
        val formattedText1 =
            getString(R.string.label_what_not_do_desc1).createIndentedText(20, 40)
        val formattedText2 =
            getString(R.string.label_what_not_do_desc2).createIndentedText(20, 40)
        val formattedText3 =
            getString(R.string.label_what_not_do_desc3).createIndentedText(20, 40)
        val formattedText4 =
            getString(R.string.label_what_not_do_desc4).createIndentedText(20, 40)

        val combinedText = SpannableStringBuilder().apply {
            append(formattedText1)
            append("\n")
            append(formattedText2)
            append("\n")
            append(formattedText3)
            append("\n")
            append(formattedText4)
        }

        textViewWhatNotDo.text = combinedText
    }

    /**
     * True when the content is taller than the viewport. Example: a 800 px scroll view with a 750
     * px child and 30 px top and bottom padding gives 810 > 800, so it can scroll. The scroll view
     * must contain a child at index 0.
     */
    private fun canScroll(scrollView: NestedScrollView): Boolean {
        val child: View = scrollView.getChildAt(0)
        val childHeight: Int = child.height
        return scrollView.height < (childHeight + scrollView.paddingTop + scrollView.paddingBottom)
    }
}
