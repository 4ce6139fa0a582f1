/*
 * Draws one outlined circle per ViewPager page, plus a filled circle that slides between them as
 * the pager scrolls. setViewPager registers this view as the pager's listener, and onPageScrolled
 * and onPageSelected then update currentPage and pageOffset and redraw. The page count is read
 * from the pager's adapter on every measure and draw. When the adapter's size changes, call
 * notifyDataSetChanged so the width follows.
 */
package fr.mivaro.lapostemobile.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

/** Circles under a [ViewPager], one per page, the current one filled. */
class CirclePageIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), ViewPager.OnPageChangeListener {

    private var viewPager: ViewPager? = null
    private var currentPage = 0
    private var pageOffset = 0f
    private val density = resources.displayMetrics.density
    var radius = 4f * density
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.parseColor("#1D1D1B")
    }
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = density
        color = Color.parseColor("#8A8A8A")
    }

    fun setViewPager(pager: ViewPager) {
        viewPager?.removeOnPageChangeListener(this)
        viewPager = pager
        pager.addOnPageChangeListener(this)
        currentPage = pager.currentItem
        requestLayout()
        invalidate()
    }

    fun setCurrentItem(item: Int) {
        viewPager?.currentItem = item
        currentPage = item
        invalidate()
    }

    fun notifyDataSetChanged() {
        requestLayout()
        invalidate()
    }

    private val count: Int get() = viewPager?.adapter?.count ?: 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width fits count circles of diameter 2r with gaps of r between them, plus padding
        // and one pixel. For example, 3 pages with r=4 give 24+8+1 = 33 px.
        val wanted = (paddingLeft + paddingRight + count * 2 * radius + (count - 1).coerceAtLeast(0) * radius + 1).toInt()
        val height = (paddingTop + paddingBottom + 2 * radius + 1).toInt()
        setMeasuredDimension(resolveSize(wanted, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val pages = count
        if (pages == 0) return
        val step = 3 * radius
        val totalWidth = pages * 2 * radius + (pages - 1) * radius
        // left is the centre of the first circle: the row of totalWidth is centred in the padded
        // width, then shifted by r. With 3 pages, r=4, width 100 and no padding, left is
        // (100-32)/2+4 = 38, and the circles sit at 38, 50 and 62.
        val left = paddingLeft + (width - paddingLeft - paddingRight - totalWidth) / 2f + radius
        val cy = paddingTop + (height - paddingTop - paddingBottom) / 2f
        for (i in 0 until pages) {
            canvas.drawCircle(left + i * step, cy, radius, strokePaint)
        }
        // The scroll fraction moves the fill between dots: page 1 with offset 0.5 draws it at 38 +
        // 1.5*12 = 56.
        canvas.drawCircle(left + (currentPage + pageOffset) * step, cy, radius, fillPaint)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        currentPage = position
        pageOffset = positionOffset
        invalidate()
    }

    override fun onPageSelected(position: Int) {
        currentPage = position
        pageOffset = 0f
        invalidate()
    }

    override fun onPageScrollStateChanged(state: Int) = Unit
}
