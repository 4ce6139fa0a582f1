/*
 * Connects the action view in a NoConnectionFragment's layout to its onGoBack method through a
 * debouncing click listener; unbind removes that listener, and a second unbind call throws.
 */
package fr.mivaro.mcommercelib.ui.common;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;

import fr.mivaro.lapostemobile.R;

public class NoConnectionFragment_ViewBinding implements Unbinder {
  private NoConnectionFragment target;

  /**
   * Held only so unbind can clear the listener on this view.
   */
  private View view7f0a052c;

  public NoConnectionFragment_ViewBinding(final NoConnectionFragment target, View source) {
    this.target = target;

    View view;
    // The lookup throws when the layout lacks this id, so every layout given to this binding must
    // contain it.
    view = Utils.findRequiredView(source, R.id.no_connection_action, "method 'onGoBack'");
    view7f0a052c = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoBack(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    InstrumentationCallbacks.setOnClickListenerCalled(view7f0a052c, null);
    view7f0a052c = null;
  }
}
