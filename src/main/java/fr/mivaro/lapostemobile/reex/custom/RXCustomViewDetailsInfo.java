/*
 * A collapsible section with a title row, an arrow and a content container. Tapping the arrow cell
 * shows or hides the container. mIsDown records the current state so the click listener knows
 * which way to toggle. Callers fill the section through getContainer.
 */
package fr.mivaro.lapostemobile.reex.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;

import fr.mivaro.lapostemobile.R;

public class RXCustomViewDetailsInfo extends RelativeLayout {

    private LinearLayout mContainer;
    private LinearLayout mCell;
    private TextView mTitle;
    private ImageView mArrow;
    /**
     * Unboxed in the click listener; it starts false, so the first tap always unfolds.
     */
    private Boolean mIsDown = false;

    public RXCustomViewDetailsInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        String title;
        boolean expandedItem;

        TypedArray _a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RXCustomViewDetailsInfo, 0, 0);

        try {
            // Styleable indices: 0 = title, 1 = expanded flag
            title = _a.getString(0);
            // When the flag is absent or false, nothing is called, so the container's initial
            // visibility comes from the layout while mIsDown stays false.
            expandedItem = _a.getBoolean(1, false);

            mTitle.setText(title);

            if(expandedItem) {
                unfoldItem();
            }
        } finally {
            _a.recycle();
        }
    }

    /**
     * These constructors read no attributes, so the title shows only what the layout defines.
     */
    public RXCustomViewDetailsInfo(Context context) {
        super(context);
        init();
    }

    public RXCustomViewDetailsInfo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.rx_custom_details, this);
        mTitle = (TextView) findViewById(R.id.custom_view_details_title);
        mArrow = (ImageView) findViewById(R.id.custom_view_details_arrow_icon);
        mCell = (LinearLayout) findViewById(R.id.custom_view_details_arrow_cell);
        mContainer = (LinearLayout) findViewById(R.id.custom_view_details_container);
        InstrumentationCallbacks.setOnClickListenerCalled(mCell, mCellOnClickListener);
    }

    private OnClickListener mCellOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The choice is made from the flag, not from the container's actual visibility.
            if(!mIsDown)
            {
                unfoldItem();
            }
            else
            {
                foldItem();
            }
        }
    };

    /**
     * This is public so callers can open the section, and it keeps the flag and the arrow icon in
     * step with the visibility.
     */
    public void unfoldItem(){
        mContainer.setVisibility(VISIBLE);
        mIsDown = true;
        mArrow.setImageDrawable(getResources().getDrawable(R.drawable.app_reex_ico_adr_chevron_sr_up));
    }

    /**
     * This mirrors unfoldItem: the container is hidden, the flag is cleared and the arrow points
     * down again.
     */
    public void foldItem() {
        mContainer.setVisibility(GONE);
        mIsDown = false;
        mArrow.setImageDrawable(getResources().getDrawable(R.drawable.app_reex_ico_adr_chevron_sr));
    }

    public LinearLayout getContainer() {
        return mContainer;
    }
}
