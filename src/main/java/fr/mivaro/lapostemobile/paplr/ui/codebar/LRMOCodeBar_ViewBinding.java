/*
 * Binds the scan button, the entry field and the Continue button of LRMOCodeBar into the
 * activity's fields, and wires both buttons to their click methods. The one-argument constructor
 * searches the window's decor view. Clicks pass through DebouncingOnClickListener and are
 * registered via InstrumentationCallbacks.setOnClickListenerCalled. unbind clears the fields and
 * listeners, and it may run only once.
 */
package fr.mivaro.lapostemobile.paplr.ui.codebar;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.paplr.ui.custom.ExtendedEditText;

public class LRMOCodeBar_ViewBinding implements Unbinder {
  private LRMOCodeBar target;

  /**
   * Keeps the scan button view so unbind can detach its click listener.
   */
  private View view7f0a06b5;

  /**
   * Keeps the Continue button view for the same reason.
   */
  private View view7f0a047c;

  public LRMOCodeBar_ViewBinding(LRMOCodeBar target) {
    this(target, target.getWindow().getDecorView());
  }

  public LRMOCodeBar_ViewBinding(final LRMOCodeBar target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout; the description string names
    // the field and method in that failure message.
    view = Utils.findRequiredView(source, R.id.scanBar, "field 'scanBarBtn' and method 'onScanBarClicked'");
    target.scanBarBtn = Utils.castView(view, R.id.scanBar, "field 'scanBarBtn'", Button.class);
    view7f0a06b5 = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScanBarClicked();
      }
    });
    target.mCodeBarEntryField = Utils.findRequiredViewAsType(source, R.id.codeBarEditText, "field 'mCodeBarEntryField'", ExtendedEditText.class);
    view = Utils.findRequiredView(source, R.id.lrmo_scanBar_continue, "field 'mContinueBtn' and method 'onScanBarContinueClicked'");
    target.mContinueBtn = Utils.castView(view, R.id.lrmo_scanBar_continue, "field 'mContinueBtn'", Button.class);
    view7f0a047c = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScanBarContinueClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LRMOCodeBar target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scanBarBtn = null;
    target.mCodeBarEntryField = null;
    target.mContinueBtn = null;

    // Removing the listeners stops the released views from calling back into the activity.
    InstrumentationCallbacks.setOnClickListenerCalled(view7f0a06b5, null);
    view7f0a06b5 = null;
    InstrumentationCallbacks.setOnClickListenerCalled(view7f0a047c, null);
    view7f0a047c = null;
  }
}
