/*
 * Looks up the two button views of NoLocationAlertFragment by id, stores them in its fields, and
 * clears them again on unbind.
 */
package fr.mivaro.mcommercelib.ui.address.currentLocation;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.mivaro.lapostemobile.R;

public class NoLocationAlertFragment_ViewBinding implements Unbinder {
  private NoLocationAlertFragment target;

  @UiThread
  public NoLocationAlertFragment_ViewBinding(NoLocationAlertFragment target, View source) {
    this.target = target;

    target.positiveView = Utils.findRequiredView(source, R.id.no_location_positive_button, "field 'positiveView'");
    target.negativeView = Utils.findRequiredView(source, R.id.no_location_negative_button, "field 'negativeView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NoLocationAlertFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.positiveView = null;
    target.negativeView = null;
  }
}
