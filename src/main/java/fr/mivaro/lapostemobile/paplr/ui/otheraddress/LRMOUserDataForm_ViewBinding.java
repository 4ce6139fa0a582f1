/*
 * Binds the form view of LRMOUserDataForm: the constructor finds the view with id form under the
 * given root, checks it is a GenericForm and stores it in genericForm; unbind clears it.
 */
package fr.mivaro.lapostemobile.paplr.ui.otheraddress;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.formaddress.custom.GenericForm;

public class LRMOUserDataForm_ViewBinding implements Unbinder {
  private LRMOUserDataForm target;

  /**
   * Uses the activity's window decor view as the search root.
   */
  public LRMOUserDataForm_ViewBinding(LRMOUserDataForm target) {
    this(target, target.getWindow().getDecorView());
  }

  public LRMOUserDataForm_ViewBinding(LRMOUserDataForm target, View source) {
    this.target = target;

    target.genericForm = Utils.findRequiredViewAsType(source, R.id.form, "field 'genericForm'", GenericForm.class);
  }

  @Override
  public void unbind() {
    LRMOUserDataForm target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.genericForm = null;
  }
}
