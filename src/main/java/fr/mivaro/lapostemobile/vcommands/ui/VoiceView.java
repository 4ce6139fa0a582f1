package fr.mivaro.lapostemobile.vcommands.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The microphone disc of the voice-command screens: a circle whose radius follows the speech
 * level (animateRadius, fed from onRmsChanged), and a press that asks its listener to listen
 * again.
 */
public class VoiceView extends View {

    /** Told when the user presses the disc (clickOnMic is true for a press on the view itself). */
    public interface OnRecordListener {
        void onBtnPressed(boolean clickOnMic);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius;
    private ValueAnimator animator;
    private OnRecordListener onRecordListener;

    public VoiceView(Context context) {
        this(context, null);
    }

    public VoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#33FFC928"));
        setOnClickListener(v -> {
            if (onRecordListener != null) {
                onRecordListener.onBtnPressed(true);
            }
        });
    }

    public void setOnRecordListener(OnRecordListener listener) {
        onRecordListener = listener;
    }

    /** Grows or shrinks the disc to this radius (pixels) over a short animation. */
    public void animateRadius(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(radius, target);
        animator.setDuration(150);
        animator.addUpdateListener(a -> {
            radius = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public float getRadius() {
        return radius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float r = Math.min(radius, Math.min(getWidth(), getHeight()) / 2f);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
    }
}
