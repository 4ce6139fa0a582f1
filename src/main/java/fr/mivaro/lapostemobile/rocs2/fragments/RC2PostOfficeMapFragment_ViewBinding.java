/*
 * Connects the map fragment's MapWrapperLayout field to the view with id map_relative_layout in
 * the inflated layout, and clears that field on unbind.
 */
package fr.mivaro.lapostemobile.rocs2.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.rocs2.ui.custom.MapWrapperLayout;

public class RC2PostOfficeMapFragment_ViewBinding implements Unbinder {
  private RC2PostOfficeMapFragment target;

  public RC2PostOfficeMapFragment_ViewBinding(RC2PostOfficeMapFragment target, View source) {
    this.target = target;

    // Fails at bind time when the view is missing or is not a MapWrapperLayout. onMapReady relies
    // on this field being set.
    target.mMapWrapperLayout = Utils.findRequiredViewAsType(source, R.id.map_relative_layout, "field 'mMapWrapperLayout'", MapWrapperLayout.class);
  }

  @Override
  public void unbind() {
    RC2PostOfficeMapFragment target = this.target;
    // A second unbind throws, because the first call set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapWrapperLayout = null;
  }
}
