/*
 * ScrollView whose height is capped by a maxHeight read from its styleable attributes at
 * construction. onMeasure swaps the parent's height spec for an AT_MOST spec whenever that value
 * is positive.
 */
package fr.mivaro.mcommercelib.utilities;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ScrollView;

import fr.mivaro.lapostemobile.R;

/**
 * Extends ScrollView to provide a maximum height
 */
public class MaxHeightScrollView extends ScrollView {
    /**
     * WRAP_CONTENT is a negative constant, so a missing attribute leaves maxHeight non-positive
     * and the cap is skipped.
     */
    private final int defaultHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * Stays 0, so there is no cap, for the one-argument constructor and in the layout editor,
     * where init does not run.
     */
    private int maxHeight;

    public MaxHeightScrollView(Context context) {
        super(context);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attribute is not read in the layout editor preview, so previews show the view with
        // no height cap.
        if (!isInEditMode()) {
        init(context, attrs);
        }
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
        init(context, attrs);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (!isInEditMode()) {
        init(context, attrs);
        }
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView);
            // Index 0 is the first attribute declared in the MaxHeightScrollView styleable. The
            // value is converted to pixels, and recycle must follow because the TypedArray is
            // shared.
            maxHeight = a.getDimensionPixelSize(0, defaultHeight);
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When maxHeight is set, the parent's height spec is replaced, so the view never grows
        // taller than maxHeight, whatever space it is offered.
        if (maxHeight > 0) {
            // With maxHeight 300 px and a parent offering EXACTLY 800, the spec becomes AT_MOST
            // 300. Shorter content still measures at its own height.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
