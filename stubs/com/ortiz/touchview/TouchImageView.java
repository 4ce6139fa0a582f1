// Stand-in for TouchImageView (com.ortiz.touchview, jitpack only, not served): an ImageView whose
// image is fitted to the view (centre inside) and then scaled by the current zoom through the
// image matrix. The zoom stays within [minZoom, maxZoom]; pinching changes it.
package com.ortiz.touchview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

public class TouchImageView extends AppCompatImageView {

    private float mMinZoom = 1f;
    private float mMaxZoom = 3f;
    private float mZoom = 1f;
    // Not final: ImageView's constructor may set the image before the fields are initialised.
    private Matrix mMatrix = new Matrix();
    private final ScaleGestureDetector mScaleDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setZoom(mZoom * detector.getScaleFactor());
                return true;
            }
        });
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // The zoom is applied through the image matrix, so the scale type stays MATRIX.
        super.setScaleType(ScaleType.MATRIX);
    }

    public float getCurrentZoom() {
        return mZoom;
    }

    public void setZoom(float zoom) {
        mZoom = Math.max(mMinZoom, Math.min(mMaxZoom, zoom));
        updateMatrix();
    }

    public float getMinZoom() {
        return mMinZoom;
    }

    public void setMinZoom(float minZoom) {
        mMinZoom = minZoom;
        if (mMaxZoom < mMinZoom) {
            mMaxZoom = mMinZoom;
        }
        if (mZoom < mMinZoom) {
            setZoom(mMinZoom);
        }
    }

    public float getMaxZoom() {
        return mMaxZoom;
    }

    public void setMaxZoom(float maxZoom) {
        mMaxZoom = Math.max(maxZoom, mMinZoom);
        if (mZoom > mMaxZoom) {
            setZoom(mMaxZoom);
        }
    }

    public void resetZoom() {
        setZoom(1f);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        return mScaleDetector.isInProgress() || super.onTouchEvent(event);
    }

    /** Centre-inside fit, then the zoom around the view's centre. */
    private void updateMatrix() {
        if (mMatrix == null) {
            return;
        }
        Drawable d = getDrawable();
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        if (d == null || vw <= 0 || vh <= 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        float dw = d.getIntrinsicWidth();
        float dh = d.getIntrinsicHeight();
        float fit = Math.min(vw / dw, vh / dh);
        float scale = fit * mZoom;
        mMatrix.reset();
        mMatrix.setScale(scale, scale);
        mMatrix.postTranslate((vw - dw * scale) / 2f, (vh - dh * scale) / 2f);
        setImageMatrix(mMatrix);
    }
}
