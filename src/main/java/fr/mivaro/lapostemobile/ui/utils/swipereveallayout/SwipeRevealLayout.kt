/*
 * ViewDragHelper slides the main child between paddingLeft (closed) and paddingLeft minus the
 * secondary width (open), while the secondary child stays fixed at the right edge and is uncovered
 * by the move. Touches go through onInterceptTouchEvent and onTouchEvent to the helper; its
 * callback clamps the move and picks open or close on release, and computeScroll drives the
 * settle. The state field is set when the helper goes idle or by a non-animated open / close.
 * onLayout reads it to place the main view, and dragStateChangeListener reports every change to
 * ViewBinderHelper.
 */
package fr.mivaro.lapostemobile.ui.utils.swipereveallayout

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper
import kotlin.math.abs

/**
 * Row that the user swipes left to reveal actions. It holds two children: the first is the
 * secondary view (the actions, laid at the right edge, under the main view), the second the main
 * view. The row opens when dragged past half the secondary width or flung left, and closes
 * otherwise.
 */
class SwipeRevealLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * onSlide receives 0 (closed) to 1 (fully open); onOpened and onClosed fire only when the
     * settled state differs from the previous one.
     */
    interface SwipeListener {
        fun onClosed(view: SwipeRevealLayout)
        fun onOpened(view: SwipeRevealLayout)
        fun onSlide(view: SwipeRevealLayout, slideOffset: Float)
    }

    /** Internal: told of each state change, used by [ViewBinderHelper]. */
    internal var dragStateChangeListener: ((Int) -> Unit)? = null

    var swipeListener: SwipeListener? = null
    private var lockDrag = false
    private var state = STATE_CLOSE
    private var mainView: View? = null
    private var secondaryView: View? = null
    /**
     * Fling threshold in px per second: 300 dp/s, e.g. 900 px/s at density 3.
     */
    private val minFlingVelocity = 300 * resources.displayMetrics.density

    private val dragHelper: ViewDragHelper = ViewDragHelper.create(this, 1f, object : ViewDragHelper.Callback() {
        override fun tryCaptureView(child: View, pointerId: Int): Boolean =
            !lockDrag && child == mainView

        // Keeps the main view between fully open and closed, e.g. paddingLeft 0 with a 240 px wide
        // panel gives -240..0, so the row cannot be dragged to the right of its rest position.
        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int =
            left.coerceIn(paddingLeft - secondaryWidth(), paddingLeft)

        // Pins the vertical position so only horizontal drags move the row.
        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int = child.top

        // Horizontal travel the helper uses for its slop checks and settle duration; it is 0 when
        // there is no secondary view.
        override fun getViewHorizontalDragRange(child: View): Int = secondaryWidth()

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            // A fast fling to the left opens and a fast fling to the right closes. Otherwise the
            // position decides, e.g. 130 px shown of a 240 px panel is past 120, so the row opens.
            val open = when {
                xvel < -minFlingVelocity -> true
                xvel > minFlingVelocity -> false
                else -> openedAmount() > secondaryWidth() / 2
            }
            // Animated, so the final state is set in onViewDragStateChanged once the helper is
            // idle.
            if (open) open(true) else close(true)
        }

        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
            val width = secondaryWidth()
            // Fraction opened, e.g. 60 of 240 px gives 0.25; skipped when the width is 0 so it
            // never divides by zero.
            if (width > 0) swipeListener?.onSlide(this@SwipeRevealLayout, openedAmount().toFloat() / width)
            invalidate()
        }

        override fun onViewDragStateChanged(dragState: Int) {
            if (dragState == ViewDragHelper.STATE_IDLE) {
                // Any part still shown counts as open, so a settled row is only ever open or
                // closed.
                val newState = if (openedAmount() > 0) STATE_OPEN else STATE_CLOSE
                if (newState != state) {
                    state = newState
                    if (state == STATE_OPEN) swipeListener?.onOpened(this@SwipeRevealLayout)
                    else swipeListener?.onClosed(this@SwipeRevealLayout)
                }
            } else {
                // Dragging and settling both count as STATE_DRAGGING, and the listener below hears
                // every callback, settled or not.
                state = STATE_DRAGGING
            }
            dragStateChangeListener?.invoke(state)
        }
    })

    private fun secondaryWidth(): Int = secondaryView?.width ?: 0

    /**
     * Pixels the main view sits left of its rest position, e.g. paddingLeft 16 and main left -224
     * give 240; 0 when there is no main view.
     */
    private fun openedAmount(): Int = paddingLeft - (mainView?.left ?: paddingLeft)

    val isOpened: Boolean get() = state == STATE_OPEN
    val isClosed: Boolean get() = state == STATE_CLOSE
    val isDragLocked: Boolean get() = lockDrag

    fun setLockDrag(lock: Boolean) {
        lockDrag = lock
    }

    fun open(animation: Boolean) {
        // Nothing moves before a main child exists.
        val main = mainView ?: return
        val target = paddingLeft - secondaryWidth()
        if (animation) {
            dragHelper.smoothSlideViewTo(main, target, main.top)
        } else {
            // Stops any settle in progress. A helper that is already idle reports no state change,
            // so the state is set here directly.
            dragHelper.abort()
            // Shifts by the difference, e.g. from left 0 to target -240 moves the view by -240.
            main.offsetLeftAndRight(target - main.left)
            state = STATE_OPEN
            dragStateChangeListener?.invoke(state)
        }
        ViewCompat.postInvalidateOnAnimation(this)
    }

    fun close(animation: Boolean) {
        val main = mainView ?: return
        if (animation) {
            dragHelper.smoothSlideViewTo(main, paddingLeft, main.top)
        } else {
            dragHelper.abort()
            main.offsetLeftAndRight(paddingLeft - main.left)
            state = STATE_CLOSE
            dragStateChangeListener?.invoke(state)
        }
        ViewCompat.postInvalidateOnAnimation(this)
    }

    override fun computeScroll() {
        // Advances an animated open or close by one step and asks for another frame until the
        // helper stops.
        if (dragHelper.continueSettling(true)) ViewCompat.postInvalidateOnAnimation(this)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // With a single child, that child is the main view and nothing is revealed; with more
        // children, only the first two are used.
        when (childCount) {
            1 -> mainView = getChildAt(0)
            else -> if (childCount >= 2) {
                secondaryView = getChildAt(0)
                mainView = getChildAt(1)
            }
        }
    }

    /**
     * Children added in code get the same roles as inflated ones.
     */
    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
        if (childCount >= 2) {
            secondaryView = getChildAt(0)
            mainView = getChildAt(1)
        } else if (childCount == 1) {
            mainView = getChildAt(0)
        }
    }

    private var downX = 0f

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (lockDrag) return false
        // Remembers where the touch began, so horizontal travel can be measured.
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) downX = ev.x
        val intercept = dragHelper.shouldInterceptTouchEvent(ev)
        val horizontalMove = ev.actionMasked == MotionEvent.ACTION_MOVE && abs(ev.x - downX) > dragHelper.touchSlop
        // Once the finger has moved past the slop horizontally, a scrolling parent such as a list
        // can no longer take the gesture.
        if (horizontalMove) parent?.requestDisallowInterceptTouchEvent(true)
        return intercept || horizontalMove
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (lockDrag) return super.onTouchEvent(event)
        dragHelper.processTouchEvent(event)
        // Consumes every event so the helper sees the whole gesture, up to ACTION_UP.
        return true
    }

    /**
     * Works in two passes: the first finds the row size from the largest child plus padding, and
     * the second measures each child again exactly.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var maxWidth = 0
        var maxHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            maxWidth = maxOf(maxWidth, child.measuredWidth)
            maxHeight = maxOf(maxHeight, child.measuredHeight)
        }
        val width = resolveSize(maxWidth + paddingLeft + paddingRight, widthMeasureSpec)
        val height = resolveSize(maxHeight + paddingTop + paddingBottom, heightMeasureSpec)
        setMeasuredDimension(width, height)
        // match_parent children follow the row size (the actions take the full row height).
        val innerHeight = MeasureSpec.makeMeasureSpec(height - paddingTop - paddingBottom, MeasureSpec.EXACTLY)
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val lp = child.layoutParams
            // A match_parent width fills the inner width; other children keep their first measured
            // width.
            val childWidth = if (lp.width == LayoutParams.MATCH_PARENT)
                MeasureSpec.makeMeasureSpec(width - paddingLeft - paddingRight, MeasureSpec.EXACTLY)
            else MeasureSpec.makeMeasureSpec(child.measuredWidth, MeasureSpec.EXACTLY)
            val childHeight = if (lp.height == LayoutParams.MATCH_PARENT) innerHeight
            else MeasureSpec.makeMeasureSpec(child.measuredHeight, MeasureSpec.EXACTLY)
            child.measure(childWidth, childHeight)
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val right = r - l - paddingRight
        secondaryView?.let {
            // Placed at the right edge; as child 0 it is drawn first, so the main view covers it.
            it.layout(right - it.measuredWidth, paddingTop, right, paddingTop + it.measuredHeight)
        }
        mainView?.let {
            // Reads state, so a relayout keeps an open row open instead of snapping it shut.
            val left = if (state == STATE_OPEN) paddingLeft - secondaryWidth() else paddingLeft
            it.layout(left, paddingTop, left + it.measuredWidth, paddingTop + it.measuredHeight)
        }
    }

    /**
     * Children without params fill the width and wrap their height.
     */
    override fun generateDefaultLayoutParams(): LayoutParams =
        LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams = MarginLayoutParams(context, attrs)

    override fun generateLayoutParams(p: LayoutParams?): LayoutParams = MarginLayoutParams(p)

    override fun checkLayoutParams(p: LayoutParams?): Boolean = p is MarginLayoutParams

    /**
     * Values of state, passed to dragStateChangeListener and stored by ViewBinderHelper.
     */
    companion object {
        const val STATE_CLOSE = 0
        const val STATE_OPEN = 1
        const val STATE_DRAGGING = 2
    }
}
