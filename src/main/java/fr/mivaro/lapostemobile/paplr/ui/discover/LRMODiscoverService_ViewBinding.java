/*
 * Binds the tutorial screen's pager and dots indicator onto the activity's fields and clears them
 * on unbind.
 */
package fr.mivaro.lapostemobile.paplr.ui.discover;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.paplr.ui.custom.DotsPageIndicator;

public class LRMODiscoverService_ViewBinding implements Unbinder {
  private LRMODiscoverService target;

  public LRMODiscoverService_ViewBinding(LRMODiscoverService target) {
    // Without an explicit root, lookups search the activity's whole window decor view, so the
    // activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public LRMODiscoverService_ViewBinding(LRMODiscoverService target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.lrmo_tutorial_viewpager, "field 'mViewPager'", ViewPager.class);
    target.titleIndicator = Utils.findRequiredViewAsType(source, R.id.image_indicator, "field 'titleIndicator'", DotsPageIndicator.class);
  }

  @Override
  public void unbind() {
    LRMODiscoverService target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.titleIndicator = null;
  }
}
