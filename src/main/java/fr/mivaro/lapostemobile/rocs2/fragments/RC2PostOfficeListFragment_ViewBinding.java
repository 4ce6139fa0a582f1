/*
 * Connects the list fragment's RecyclerView field to the view with id postOfficeList in the
 * inflated layout, and clears that field again on unbind.
 */
package fr.mivaro.lapostemobile.rocs2.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.mivaro.lapostemobile.R;

public class RC2PostOfficeListFragment_ViewBinding implements Unbinder {
  private RC2PostOfficeListFragment target;

  public RC2PostOfficeListFragment_ViewBinding(RC2PostOfficeListFragment target, View source) {
    this.target = target;

    // Fails at bind time when the layout has no postOfficeList view or that view is not a
    // RecyclerView.
    target.mPostOfficeList = Utils.findRequiredViewAsType(source, R.id.postOfficeList, "field 'mPostOfficeList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RC2PostOfficeListFragment target = this.target;
    // A second unbind throws, because the target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPostOfficeList = null;
  }
}
