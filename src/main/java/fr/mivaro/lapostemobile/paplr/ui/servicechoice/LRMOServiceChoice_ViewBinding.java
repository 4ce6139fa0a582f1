/*
 * Binds the views of the service choice activity to its annotated fields and releases them again.
 * The constructor looks up each view by id in a source view and assigns it. unbind clears every
 * one of those fields, so the activity stops holding its view tree once the bindings are released.
 */
package fr.mivaro.lapostemobile.paplr.ui.servicechoice;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.ui.CirclePageIndicator;

public class LRMOServiceChoice_ViewBinding implements Unbinder {
    private LRMOServiceChoice target;

    @UiThread
    public LRMOServiceChoice_ViewBinding(LRMOServiceChoice target) {
        // With no explicit root, the window's decor view is searched, which holds the whole
        // content layout of the activity.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LRMOServiceChoice_ViewBinding(LRMOServiceChoice target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field when the id is absent or the view
        // has another type, so the layout and these fields must stay in step.
        target.mButton_part = Utils.findRequiredViewAsType(source, R.id.button_part, "field 'mButton_part'", Button.class);
        target.mButton_pro = Utils.findRequiredViewAsType(source, R.id.button_pro, "field 'mButton_pro'", Button.class);
        target.mDiscoverServiceTxtView = Utils.findRequiredViewAsType(source, R.id.discoverServiceTxtView, "field 'mDiscoverServiceTxtView'", TextView.class);
        target.mHeaderTextView = Utils.findRequiredViewAsType(source, R.id.headerTextView, "field 'mHeaderTextView'", TextView.class);
        target.mDiscoverService = Utils.findRequiredViewAsType(source, R.id.discoverService, "field 'mDiscoverService'", ConstraintLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.item_carousel_view_pager, "field 'viewPager'", ViewPager.class);
        target.mPageIndicator = Utils.findRequiredViewAsType(source, R.id.carousel_indicator, "field 'mPageIndicator'", CirclePageIndicator.class);
        target.productFagmentContainer = Utils.findRequiredViewAsType(source, R.id.content_frame_sliding, "field 'productFagmentContainer'", ViewGroup.class);
        target.mainContainer = Utils.findRequiredViewAsType(source, R.id.mainContainer, "field 'mainContainer'", ViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LRMOServiceChoice target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so a second unbind throws at the check above
        // instead of running again.
        this.target = null;

        // Only the fields this class assigned are nulled; mRecyclerView and navigator are left as
        // they are.
        target.mButton_part = null;
        target.mButton_pro = null;
        target.mDiscoverServiceTxtView = null;
        target.mHeaderTextView = null;
        target.mDiscoverService = null;
        target.viewPager = null;
        target.mPageIndicator = null;
        target.productFagmentContainer = null;
        target.mainContainer = null;
    }
}
