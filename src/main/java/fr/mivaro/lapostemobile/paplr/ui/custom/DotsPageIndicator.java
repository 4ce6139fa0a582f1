/*
 * Draws one dot per ViewPager page and keeps the dot for the current page highlighted.
 * setViewPager must be called once the pager has an adapter: it sizes the row, creates the dots,
 * selects the first one and listens for page changes. Tapping a dot moves the pager to the page
 * stored in its tag, and the resulting page selection repaints the dots.
 */
package fr.mivaro.lapostemobile.paplr.ui.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;

import fr.mivaro.lapostemobile.R;

import java.util.ArrayList;
import java.util.List;

public class DotsPageIndicator extends LinearLayout {

    private List<ImageView> dots;
    private ViewPager mViewPager;


    public DotsPageIndicator(Context context) {
        super(context);
        init();
    }

    public DotsPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        dots = new ArrayList<>();
        // Created before any dot exists, so every dot added later gets this listener; the tag is
        // the Integer set by inflateChildIndicator and unboxed here.
        onDotClickedListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem((int)v.getTag());
            }
        };
    }


    public void setViewPager(ViewPager viewPager) {
        this.mViewPager = viewPager;
        // With a weight sum equal to the page count and weight 1 on each dot, three pages give
        // each dot a third of the width.
        setWeightSum(this.mViewPager.getAdapter().getCount());
        inflateChildIndicator(this.mViewPager.getAdapter().getCount());
    }

    private void inflateChildIndicator(int countView) {
        for (int i = 0; i < countView; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.tab_indicator_not_selected));
            addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
            dots.add(imageView);
            imageView.setTag(i);
            InstrumentationCallbacks.setOnClickListenerCalled(imageView, onDotClickedListener);
        }

        // Highlights dot 0 before any page change has been reported.
        itemSelected(0);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                itemSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void itemSelected(int position) {
        // Loops over the adapter's count, so the dots list must hold at least that many entries;
        // e.g. position 2 of 3 gives the selected drawable to the third dot and the unselected one
        // to the other two.
        for (int index = 0; index < mViewPager.getAdapter().getCount(); index++) {
            Drawable drawable;
            if (index == position) {
                drawable = ContextCompat.getDrawable(getContext(), R.drawable.tab_indicator_selected);
            } else {
                drawable = ContextCompat.getDrawable(getContext(), R.drawable.tab_indicator_not_selected);

            }
            dots.get(index).setImageDrawable(drawable);
        }
    }

    private View.OnClickListener onDotClickedListener;
}
