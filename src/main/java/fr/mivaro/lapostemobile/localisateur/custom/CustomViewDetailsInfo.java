/*
 * A collapsible section with a title, an arrow, a clickable cell, a content container and a
 * divider, all inflated from one layout in init. Clicking the cell toggles the section: unfolding
 * shows the container and divider and shows the up arrow; folding hides them and shows the down
 * arrow. On an unfold by click, the title text is matched against three string resources, and a
 * match sends a click event to the tracker held by POManager. Callers fill the section through
 * getContainer. With the two-argument constructor, the title and an initial unfolded flag come
 * from XML.
 */
package fr.mivaro.lapostemobile.localisateur.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.localisateur.tracker.POManager;

public class CustomViewDetailsInfo extends RelativeLayout {

    /**
     * True while the container is shown. The click listener reads it to pick the toggle direction,
     * so it must change together with the container visibility.
     */
    private Boolean mIsDown = false;

    private TextView mTitle;

    private ImageView mArrow;

    private LinearLayout mCell;

    private LinearLayout mContainer;

    private View mDivider;

    private View.OnClickListener mCellOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!mIsDown) {
                unfoldItem();
                // Matching is done on the displayed text. A title that matches none of the three
                // strings still unfolds, but no event is sent. A match while POManager holds no
                // tracker makes getTracker throw.
                String title = CustomViewDetailsInfo.this.mTitle.getText().toString();
                if (title.equals(getResources().getString(R.string.loc_horaires_day_by_day))) {
                    POManager.getInstance().getTracker().trackClickHour();
                } else if (title.equals(getResources().getString(R.string.loc_services))) {
                    POManager.getInstance().getTracker().trackClickService();
                } else if (title.equals(getResources().getString(R.string.loc_accesibilite))) {
                    POManager.getInstance().getTracker().trackClickAccessible();
                }
            } else {
                // Reverses each step of unfoldItem in the same order.
                mContainer.setVisibility(LinearLayout.GONE);
                mIsDown = false;
                mArrow.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.arrow_down));
                mDivider.setVisibility(GONE);
            }
        }
    };

    public CustomViewDetailsInfo(Context context) {
        super(context);

        init();
    }

    public CustomViewDetailsInfo(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();

        // init has already run, so mTitle exists when setText is called below.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomViewDetailsInfo, 0, 0);
        try {
            // index 0: title text, index 1: initially unfolded flag
            String title = typedArray.getString(0);
            // When the attribute is missing the default is false, and the section stays folded.
            // Unfolding here goes through unfoldItem directly, so no tracking event is sent.
            boolean isUnfolded = typedArray.getBoolean(1, false);

            mTitle.setText(title);
            if (isUnfolded) {
                unfoldItem();
            }
        } finally {
            // Recycling in finally returns the TypedArray even if reading an attribute throws.
            typedArray.recycle();
        }
    }

    public CustomViewDetailsInfo(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    private void init() {
        // The layout is attached as children of this view, which is why the findViewById calls
        // below find its views.
        inflate(getContext(), R.layout.loc_custom_details, this);

        mTitle = (TextView) findViewById(R.id.custom_view_details_title);
        mArrow = (ImageView) findViewById(R.id.custom_view_details_arrow_icon);
        mCell = (LinearLayout) findViewById(R.id.custom_view_details_arrow_cell);
        mContainer = (LinearLayout) findViewById(R.id.custom_view_details_container);
        mDivider = findViewById(R.id.custom_view_details_divider);

        // In the shown code, this is the only place the toggle listener is handed to the cell.
        InstrumentationCallbacks.setOnClickListenerCalled(mCell, mCellOnClickListener);
    }

    /**
     * Shared by the click path and the XML flag path. It does no tracking itself.
     */
    private void unfoldItem() {

        mContainer.setVisibility(LinearLayout.VISIBLE);
        mIsDown = true;
        mArrow.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.arrow_up));
        mDivider.setVisibility(VISIBLE);
    }

    /**
     * Views added to this container are what the toggle shows and hides.
     */
    public LinearLayout getContainer() {
        return mContainer;
    }
}
