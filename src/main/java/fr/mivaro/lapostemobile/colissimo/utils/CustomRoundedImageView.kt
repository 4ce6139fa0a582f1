/*
 * An ImageView that clips its drawing to a rectangle with rounded corners. The radius is read in
 * dp from the radiusImage XML attribute, and the clip path is rebuilt in px on each layout. onDraw
 * relies on onLayout having run first, because it uses that path.
 */
package fr.mivaro.lapostemobile.colissimo.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.ImageView

import fr.mivaro.lapostemobile.colissimo.R

class CustomRoundedImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {

    private var clipPath: Path? = null
    private var rect: RectF? = null
    private var rad: Float? = null

    private var radiusImage = 0F

    init {
        if (attrs != null) {
            val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.CustomRoundedImageView, defStyleAttr, 0)
            // Without the attribute, the radius stays 0 and the corners stay square.
            radiusImage =  typedArray.getFloat(R.styleable.CustomRoundedImageView_radiusImage, 0F)
            typedArray.recycle()
        }
    }
    private fun getRadius() = radiusImage
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        clipPath = Path()
        // dp becomes px with screen density, e.g. 8 dp at density 2.0 gives 16 px; the rect is
        // rebuilt so the clip matches the current size.
        rad = dipToPixels(context, getRadius())
        rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        clipPath!!.addRoundRect(rect, rad!!, rad!!, Path.Direction.CW)
    }

    override fun onDraw(canvas: Canvas) {
        // Clipping before super.onDraw limits the image drawing to the rounded shape.
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
    }

    private fun dipToPixels(context: Context, dipValue: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, context.resources.displayMetrics)
    }
}
