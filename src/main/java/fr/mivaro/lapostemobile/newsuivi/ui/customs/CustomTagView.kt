package fr.mivaro.lapostemobile.newsuivi.ui.customs

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import fr.mivaro.lapostemobile.newsuivi.R

/**
 * Layout placing removable filter tags in rows, wrapping to a new row when the width is full.
 * @see ViewGroup
 */
class CustomTagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ViewGroup(context, attrs, defStyleAttr) {
    private var tagTextViewPrem: TextView? = null
    /**
     * Width of the whole default display, read once when the view is created. onMeasure divides by
     * it, so it must not be zero.
     */
    private var deviceWidth = 0
    private var buttonSuppr: ImageView? = null
    /**
     * setFilterCallbacks must be called before any close button is tapped. Otherwise the click
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var filterCallbacks: FilterCallbacks

    init {
        initDeviceWidth(context)
    }

    /**
     * Initializes the device width.
     *
     * @param context The context of the application.
     */
    private fun initDeviceWidth(context: Context) {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val point = Point()
        display.getSize(point)
        deviceWidth = point.x
    }

    /**
     * Places children left to right and wraps below the tallest child of the row. Example: content
     * width 300 and children 120, 120, 100 go to x = 0 and 120; the third gives 240 + 100 = 340 >=
     * 300, so it starts a new row at x = 0.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val count = childCount
        var positionX = paddingLeft
        var positionY = paddingTop
        val parentLeft = paddingLeft
        val parentRight = measuredWidth - paddingRight
        val parentBottom = measuredHeight - paddingBottom
        val childWidthMeasureSpec: Int = View.MeasureSpec.makeMeasureSpec(
            parentRight - parentLeft,
            View.MeasureSpec.AT_MOST
        )
        val childHeightMeasureSpec =
            View.MeasureSpec.makeMeasureSpec(parentBottom - positionY, View.MeasureSpec.AT_MOST)
        var maxHeight = 0
        var i = 0
        while (i < count) {
            val child = getChildAt(i)
            if (child.visibility == GONE) {
                i++
                continue
            }
            child.measure(childWidthMeasureSpec, childHeightMeasureSpec)
            val childw = child.measuredWidth
            val childh = child.measuredHeight
            // With >=, a child ending exactly on the right edge also wraps to the next row.
            if (positionX + childw >= parentRight) {
                positionX = parentLeft
                positionY += maxHeight
                maxHeight = 0
            }
            child.layout(positionX, positionY, positionX + childw, positionY + childh)
            if (maxHeight < childh) {
                maxHeight = childh
            }
            positionX += childw
            i++
        }
    }

    /**
     * Row count is estimated from the running total of child widths against deviceWidth, not
     * against the width given by the parent.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val count = childCount
        var width = 0
        var height = 0
        var totalWidth = 0
        var childState = 0
        var currentLineHeight = 0
        for (i in 0 until count) {
            val child: View? = getChildAt(i)
            if (child!!.visibility != GONE) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec)
                width += child.measuredWidth
                totalWidth += child.measuredWidth
                // a new row starts each time the cumulated width passes another device width
                if (totalWidth / deviceWidth > currentLineHeight) {
                    // Example: deviceWidth 1080 and three 400 px children give totals 400, 800 and
                    // 1200. Only 1200 / 1080 = 1 exceeds the row count 0, so only the third
                    // child's height is added.
                    currentLineHeight++
                    height += child.measuredHeight
                } else {
                    height = height.coerceAtLeast(child.measuredHeight)
                }
                // The combined child states let resolveSizeAndState report
                // MEASURED_STATE_TOO_SMALL. For height they are shifted by
                // MEASURED_HEIGHT_STATE_SHIFT.
                childState = combineMeasuredStates(childState, child.measuredState)
            }
        }
        height = height.coerceAtLeast(suggestedMinimumHeight)

        val result = width.coerceAtLeast(suggestedMinimumWidth)
        setMeasuredDimension(
            resolveSizeAndState(
                result,
                widthMeasureSpec, childState
            ),
            resolveSizeAndState(
                height,
                heightMeasureSpec, childState shl MEASURED_HEIGHT_STATE_SHIFT
            )
        )
    }

    fun addDateTagToLayout(tagView: View) {
        // Removing first means calling again with the same date view moves it to the end. It does
        // not fail because the view already has this parent.
        removeView(tagView)
        showTag(tagView, "Date")
        addView(tagView)
        setDeleteDateLister(tagView)
    }

    /**
     * This function is used to add a tag to the layout
     *
     * @param tagView The view that will be added to the layout.
     */
    fun addTagToLayout(tagView: View, tagCategory: Tags) {
        // Unlike the date tag, nothing is removed first, so a view that already has a parent makes
        // addView throw.
        showTag(tagView, tagCategory.label)
        addView(tagView)
        setDeleteListener(tagView, tagCategory)
    }

    /**
     * This function is used to display the tag name
     *
     * @param view The view that will be added to the layout.
     * @param tagName The name of the tag
     */

    private fun showTag(view: View, tagName: String) {
        // The tag view must contain txtViewPremierParam, or the !! below throws.
        tagTextViewPrem = view.findViewById(R.id.txtViewPremierParam)
        tagTextViewPrem!!.text = tagName
    }

    /**
     * This function is used to remove a tag from the layout
     *
     * @param view The tag view.
     */
    private fun setDeleteListener(view: View, tagCategory: Tags) {
        // The tag view must contain closeButton, or this throws.
        buttonSuppr = view.findViewById<ImageView>(R.id.closeButton)!!
        when (tagCategory) {
            // DATE falls through to else and gets no listener here. Date tags get theirs from
            // addDateTagToLayout.
            Tags.OBJECT_TYPE, Tags.STATUS, Tags.SENDER_RECEIVER -> buttonSuppr?.setOnClickListener {
                filterCallbacks.clearCheckBoxesFromCategory(tagCategory)
                removeView(view)
            }
            Tags.LABEL -> buttonSuppr?.setOnClickListener {
                filterCallbacks.clearTitle()
                removeView(view)
            }
            else -> {}
        }
    }

    /**
     * This function is used to remove a tag date from the layout
     *
     * @param view The tag view.
     */
    private fun setDeleteDateLister(view: View) {
        buttonSuppr = view.findViewById(R.id.closeButton)
        buttonSuppr!!.setOnClickListener {
            removeView(view)
            filterCallbacks.clearDates()
        }
    }

    /**
     * This function is used to set the filter callbacks.
     *
     * @param filterCallbacks the FilterCallbacks object
     */
    fun setFilterCallbacks(filterCallbacks: FilterCallbacks) {
        this.filterCallbacks = filterCallbacks
    }

    /**
     * This interface is used to clear the filter callbacks
     *
     * @property clearTitle Clear the title of the tag
     * @property clearDates Clear the dates of the tag
     * @property clearCheckBoxesFromCategory Clear the checkboxes from a category
     */
    interface FilterCallbacks {
        fun clearTitle()
        fun clearDates()
        fun clearCheckBoxesFromCategory(tagCategory: Tags)
    }

    enum class TagSubElements {
        DATE,
        DELIVERED,
        NON_DELIVERED,
        COLISSIMO,
        CHRONOPOST,
        COURRIER,
        SENDER,
        RECEIVER,
        LABEL,
        ;

        /**
         * Returns the first Tags entry listing this value. Every value is listed in exactly one
         * entry, so the throw is reached only if a new value is left out of all subElements.
         */
        fun getParent(): Tags {
            for (parent in Tags.values()) {
                if (this in parent.subElements) {
                    return parent
                }
            }
            throw UnknownError("TagSubElements - Unexpected situation")
        }
    }

    /**
     * label is the text shown on the tag. A Tags entry without subElements gets an empty list.
     */
    enum class Tags(val label: String, val subElements: List<TagSubElements> = emptyList()) {
        DATE(
            label = "Date",
            subElements = listOf(TagSubElements.DATE)
        ),
        STATUS(
            label = "Statut",
            subElements = listOf(
                TagSubElements.DELIVERED,
                TagSubElements.NON_DELIVERED
            )
        ),
        OBJECT_TYPE(
            label = "Type d'objet",
            subElements = listOf(
                TagSubElements.COLISSIMO,
                TagSubElements.CHRONOPOST,
                TagSubElements.COURRIER
            )
        ),
        SENDER_RECEIVER(
            label = "Expéditeur/Destinataire",
            subElements = listOf(
                TagSubElements.SENDER,
                TagSubElements.RECEIVER
            )
        ),
        LABEL(
            label = "Libellé",
            subElements = listOf(TagSubElements.LABEL)
        ),
    }
}
