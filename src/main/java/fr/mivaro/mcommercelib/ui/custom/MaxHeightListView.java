/*
 * A list view whose height can be capped by an XML dimension. init reads the cap once from the
 * attribute set, and onMeasure turns a positive cap into an AT_MOST height constraint before
 * normal measuring.
 */
package fr.mivaro.mcommercelib.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ListView;

import fr.mivaro.lapostemobile.R;

public class MaxHeightListView extends ListView {

    /**
     * Stays 0 when the view is built in code without attributes, which disables the cap.
     */
    private int maxHeight;

    /**
     * WRAP_CONTENT is negative, so a layout that omits the dimension leaves maxHeight non-positive
     * and the list uncapped.
     */
    private int defaultHeight = LayoutParams.WRAP_CONTENT;

    public MaxHeightListView(Context context) {
        super(context);

        init(context, null);
    }

    public MaxHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    public MaxHeightListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Borrows the MaxHeightScrollView styleable and reads its first entry.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView);

            maxHeight = a.getDimensionPixelSize(0, defaultHeight);

            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When a cap is set, replaces the parent's height constraint with AT_MOST maxHeight pixels,
        // so a 300px cap gives at most 300px whatever the parent allows.
        if (maxHeight > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
