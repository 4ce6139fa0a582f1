/*
 * Connects the name-sending screen's text field and its two buttons to the activity, routing
 * clicks to ignoreNameSending and doNextStep, and undoes all of it on unbind.
 */
package fr.mivaro.lapostemobile.paplr.ui.namesending;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.paplr.ui.custom.ExtendedEditText;

public class LRMONameSending_ViewBinding implements Unbinder {
  private LRMONameSending target;

  /**
   * The two button views are kept so unbind can detach their click handlers.
   */
  private View view7f0a0351;

  private View view7f0a0478;

  public LRMONameSending_ViewBinding(LRMONameSending target) {
    this(target, target.getWindow().getDecorView());
  }

  public LRMONameSending_ViewBinding(final LRMONameSending target, View source) {
    this.target = target;

    View view;
    target.mNameEntryField = Utils.findRequiredViewAsType(source, R.id.nommerEditText, "field 'mNameEntryField'", ExtendedEditText.class);
    view = Utils.findRequiredView(source, R.id.ignorer, "method 'ignoreNameSending'");
    // DebouncingOnClickListener drops clicks arriving right after a previous one, so a double tap
    // does not run the handler twice.
    InstrumentationCallbacks.setOnClickListenerCalled(view7f0a0351 = view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ignoreNameSending();
      }
    });
    view = Utils.findRequiredView(source, R.id.lrmo_nommer_continuer, "method 'doNextStep'");
    InstrumentationCallbacks.setOnClickListenerCalled(view7f0a0478 = view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doNextStep();
      }
    });
  }

  @Override
  public void unbind() {
    LRMONameSending target = this.target;
    // A second unbind throws since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameEntryField = null;

    // Passing null clears each button's handler so the views stop calling into the finished
    // activity.
    InstrumentationCallbacks.setOnClickListenerCalled(view7f0a0351, null);
    view7f0a0351 = null;
    InstrumentationCallbacks.setOnClickListenerCalled(view7f0a0478, null);
    view7f0a0478 = null;
  }
}
