/*
 * Connects the pager fragment's ViewPager, title, layout and two button fields to their views, and
 * wires the map and list buttons to onMapHaveBeenChosen and onListHaveBeenChosen. unbind clears
 * the fields and removes both click listeners.
 */
package fr.mivaro.lapostemobile.rocs2.fragments;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;

import fr.mivaro.lapostemobile.R;

public class RC2PostOfficesPagerFragment_ViewBinding implements Unbinder {
  private RC2PostOfficesPagerFragment target;

  /**
   * The button views are kept here so that unbind can remove their listeners after the target's
   * fields are cleared.
   */
  private View mMapButtonView;

  private View mListButtonView;

  public RC2PostOfficesPagerFragment_ViewBinding(final RC2PostOfficesPagerFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws at bind time if the id is missing or the view has another type.
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
    target.mDeliveryAddressTitle = Utils.findRequiredViewAsType(source, R.id.tv_choix_adresse_livraison, "field 'mDeliveryAddressTitle'", TextView.class);
    target.mMapListLayout = Utils.findRequiredViewAsType(source, R.id.mapListLayout, "field 'mMapListLayout'", LinearLayout.class);
    // The view is found once, cast into the field, and kept for the click listener.
    view = Utils.findRequiredView(source, R.id.mapButton, "field 'mMapButton' and method 'onMapHaveBeenChosen'");
    target.mMapButton = Utils.castView(view, R.id.mapButton, "field 'mMapButton'", ImageButton.class);
    mMapButtonView = view;
    // The click listener is set through the instrumentation callback. DebouncingOnClickListener
    // drops rapid repeated clicks before calling the fragment.
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMapHaveBeenChosen();
      }
    });
    view = Utils.findRequiredView(source, R.id.listButton, "field 'mListButton' and method 'onListHaveBeenChosen'");
    target.mListButton = Utils.castView(view, R.id.listButton, "field 'mListButton'", ImageButton.class);
    mListButtonView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onListHaveBeenChosen();
      }
    });
  }

  @Override
  public void unbind() {
    RC2PostOfficesPagerFragment target = this.target;
    // A second unbind throws, because the first call set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPager = null;
    target.mDeliveryAddressTitle = null;
    target.mMapListLayout = null;
    target.mMapButton = null;
    target.mListButton = null;

    // Passing null removes each button's click listener, so later clicks no longer reach the
    // fragment.
    InstrumentationCallbacks.setOnClickListenerCalled(mMapButtonView, null);
    mMapButtonView = null;
    InstrumentationCallbacks.setOnClickListenerCalled(mListButtonView, null);
    mListButtonView = null;
  }
}
