/*
 * Binds the fragment's three case containers from the inflated view, after the base binding has
 * handled its own fields, and clears them on unbind. unbind throws IllegalStateException on a
 * second call. It drops the target reference before nulling the fields, then runs the base
 * unbinding last.
 */
package fr.mivaro.lapostemobile.reex.fragments;

import android.view.View;

import butterknife.internal.Utils;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.reex.base.RXAbstractFragment_ViewBinding;

public class RXChoiceContratActivation_ViewBinding extends RXAbstractFragment_ViewBinding {
  private RXChoiceContratActivation target;

  public RXChoiceContratActivation_ViewBinding(RXChoiceContratActivation target, View source) {
    super(target, source);

    this.target = target;

    target.mCase1 = Utils.findRequiredView(source, R.id.case_1, "field 'mCase1'");
    target.mCase2 = Utils.findRequiredView(source, R.id.case_2, "field 'mCase2'");
    target.mCase3 = Utils.findRequiredView(source, R.id.case_3, "field 'mCase3'");
  }

  @Override
  public void unbind() {
    RXChoiceContratActivation target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCase1 = null;
    target.mCase2 = null;
    target.mCase3 = null;

    super.unbind();
  }
}
