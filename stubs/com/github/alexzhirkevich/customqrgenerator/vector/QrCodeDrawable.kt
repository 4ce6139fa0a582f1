// Stand-in for custom-qr-generator (com.github.alexzhirkevich, jitpack only, not served): a
// Drawable that draws the QR code of the data. The module matrix comes from ZXing's QRCodeWriter
// (error correction H when there is a logo, M otherwise); the drawing honours the padding, the
// background and the logo (the area under the logo is cleared, and a Circle logo is clipped to a
// circle).
package com.github.alexzhirkevich.customqrgenerator.vector

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import com.github.alexzhirkevich.customqrgenerator.QrData
import com.github.alexzhirkevich.customqrgenerator.vector.style.QrVectorLogoShape
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

class QrCodeDrawable(
    data: QrData,
    private val options: QrVectorOptions,
) : Drawable() {

    private val matrix: BitMatrix = QRCodeWriter().encode(
        data.encode(),
        BarcodeFormat.QR_CODE,
        0,
        0,
        mapOf(
            EncodeHintType.MARGIN to 0,
            EncodeHintType.CHARACTER_SET to "UTF-8",
            EncodeHintType.ERROR_CORRECTION to
                if (options.logo.drawable != null) ErrorCorrectionLevel.H else ErrorCorrectionLevel.M,
        ),
    )

    /**
     * Modules are always plain black squares here, while the real library offers configurable
     * shapes and colours for them.
     */
    private val darkPaint = Paint().apply {
        color = Color.BLACK
        style = Paint.Style.FILL
        isAntiAlias = false
    }
    private val clearPaint = Paint().apply {
        style = Paint.Style.FILL
        isAntiAlias = true
    }
    private var paintAlpha = 255

    override fun draw(canvas: Canvas) {
        val b = bounds
        val side = minOf(b.width(), b.height()).toFloat()
        if (side <= 0f) return
        val left = b.left + (b.width() - side) / 2f
        val top = b.top + (b.height() - side) / 2f

        // Background over the whole bounds.
        val bg = options.background
        if (bg.drawable != null) {
            bg.drawable.setBounds(b)
            bg.drawable.draw(canvas)
        } else {
            clearPaint.color = bg.color
            canvas.drawRect(RectF(b), clearPaint)
        }

        // Modules inside the padded square.
        val pad = side * options.padding
        val inner = side - 2 * pad
        val n = matrix.width
        val cell = inner / n
        val x0 = left + pad
        val y0 = top + pad
        darkPaint.alpha = paintAlpha
        for (y in 0 until n) {
            for (x in 0 until n) {
                if (matrix.get(x, y)) {
                    canvas.drawRect(x0 + x * cell, y0 + y * cell, x0 + (x + 1) * cell, y0 + (y + 1) * cell, darkPaint)
                }
            }
        }

        // Logo at the centre, on a cleared area.
        val logo = options.logo
        val logoDrawable = logo.drawable ?: return
        val logoSide = inner * logo.size.coerceIn(0f, 1f)
        if (logoSide <= 0f) return
        val clearSide = logoSide * (1f + logo.padding.value)
        val cx = x0 + inner / 2f
        val cy = y0 + inner / 2f
        clearPaint.color = if (bg.drawable == null) bg.color else Color.WHITE
        val circle = logo.shape is QrVectorLogoShape.Circle
        if (circle) {
            canvas.drawCircle(cx, cy, clearSide / 2f, clearPaint)
        } else {
            canvas.drawRect(cx - clearSide / 2f, cy - clearSide / 2f, cx + clearSide / 2f, cy + clearSide / 2f, clearPaint)
        }
        val half = logoSide / 2f
        logoDrawable.setBounds((cx - half).toInt(), (cy - half).toInt(), (cx + half).toInt(), (cy + half).toInt())
        val save = canvas.save()
        if (circle) {
            canvas.clipPath(Path().apply { addCircle(cx, cy, half, Path.Direction.CW) })
        }
        logoDrawable.draw(canvas)
        canvas.restoreToCount(save)
    }

    override fun setAlpha(alpha: Int) {
        paintAlpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        darkPaint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Drawable")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
