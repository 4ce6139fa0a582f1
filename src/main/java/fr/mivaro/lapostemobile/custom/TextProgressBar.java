/*
 * ProgressBar that paints a white percentage label centred over the normal bar. Each constructor
 * applies the same text size and colour, and setText stores the value with "%" appended and
 * requests a redraw.
 */
package fr.mivaro.lapostemobile.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import fr.mivaro.lapostemobile.R;

public class TextProgressBar extends ProgressBar {
    private Paint textPaint = new Paint();
    /**
     * Shown until setText is first called.
     */
    private String text = "0%";

    public TextProgressBar(Context context) {
        super(context);
        textPaint.setTextSize(getResources().getDimension(R.dimen.font_size_14dp));
        textPaint.setColor(ContextCompat.getColor(getContext(), R.color.white));
    }

    public TextProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextSize(getResources().getDimension(R.dimen.font_size_14dp));
        textPaint.setColor(ContextCompat.getColor(getContext(), R.color.white));
    }

    public TextProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        textPaint.setTextSize(getResources().getDimension(R.dimen.font_size_14dp));
        textPaint.setColor(ContextCompat.getColor(getContext(), R.color.white));
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect rect = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), rect);
        // Text bounds are relative to the baseline origin, so subtracting their centre centres the
        // glyphs: width 200 with a bounds centreX of 20 gives x = 80.
        int x = getWidth() / 2 - rect.centerX();
        // Bounds top is negative above the baseline: height 40 with bounds -14..0 gives centreY -7
        // and a baseline at 27.
        int y = getHeight() / 2 - rect.centerY();
        canvas.drawText(text, x, y, textPaint);
    }

    /**
     * Determine le texte a afficher
     * @param text texte a afficher
     */
    public synchronized void setText(String text) {
        // Callers pass only the number, so "50" is shown as "50%"; postInvalidate lets this be
        // called from a non-UI thread.
        this.text = text + "%";
        postInvalidate();
    }
}
