/*
 * Connects RC2DeliveryModeChoiceFragment to its layout. Each of the two choice layouts is looked
 * up in source, stored in the fragment's field and given a debouncing click listener that calls
 * the fragment's handler. The views are kept in view7f0a0431 and view7f0a0430 so unbind can remove
 * their listeners and clear the fragment fields; unbind may run only once.
 */
package fr.mivaro.lapostemobile.rocs2.fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;

import fr.mivaro.lapostemobile.R;

public class RC2DeliveryModeChoiceFragment_ViewBinding implements Unbinder {
  private RC2DeliveryModeChoiceFragment target;

  private View view7f0a0431;

  private View view7f0a0430;

  public RC2DeliveryModeChoiceFragment_ViewBinding(final RC2DeliveryModeChoiceFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from source; the string names the field and method for that
    // error message.
    view = Utils.findRequiredView(source, R.id.linear_choix_domicile, "field 'mHomeDeliveryChoice' and method 'onHomeChoiceClicked'");
    target.mHomeDeliveryChoice = Utils.castView(view, R.id.linear_choix_domicile, "field 'mHomeDeliveryChoice'", LinearLayout.class);
    view7f0a0431 = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHomeChoiceClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_choix_bureau, "field 'mOfficeDeliveryChoice' and method 'onPostOfficeChoiceClicked'");
    target.mOfficeDeliveryChoice = Utils.castView(view, R.id.linear_choix_bureau, "field 'mOfficeDeliveryChoice'", LinearLayout.class);
    view7f0a0430 = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPostOfficeChoiceClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RC2DeliveryModeChoiceFragment target = this.target;
    // A second unbind call fails here because target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHomeDeliveryChoice = null;
    target.mOfficeDeliveryChoice = null;

    // Passing null detaches the click listener, whose anonymous class holds the fragment through
    // the captured target.
    InstrumentationCallbacks.setOnClickListenerCalled(view7f0a0431, null);
    view7f0a0431 = null;
    InstrumentationCallbacks.setOnClickListenerCalled(view7f0a0430, null);
    view7f0a0430 = null;
  }
}
