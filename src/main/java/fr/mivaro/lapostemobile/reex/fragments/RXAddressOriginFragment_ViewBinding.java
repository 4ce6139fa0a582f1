/*
 * ButterKnife binding that finds the `rx_form_origin` view as a `GenericForm` and assigns it to
 * the fragment's field after the base bindings. `unbind` clears that field, then the base
 * bindings, and a second call throws.
 */
package fr.mivaro.lapostemobile.reex.fragments;

import android.view.View;

import butterknife.internal.Utils;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.formaddress.custom.GenericForm;
import fr.mivaro.lapostemobile.reex.base.RXAbstractFragment_ViewBinding;

public class RXAddressOriginFragment_ViewBinding extends RXAbstractFragment_ViewBinding {

  private RXAddressOriginFragment target;

  public RXAddressOriginFragment_ViewBinding(RXAddressOriginFragment target, View source) {
    super(target, source);
    this.target = target;
    // A required lookup: it fails at bind time if the layout lacks this id or the view has another
    // type.
    target.mFormOrigin = Utils.findRequiredViewAsType(source, R.id.rx_form_origin, "field 'mFormOrigin'", GenericForm.class);
  }

  @Override
  public void unbind() {
    RXAddressOriginFragment target = this.target;
    // A null `target` means `unbind` already ran, so a repeated call throws
    // `IllegalStateException`.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mFormOrigin = null;
    super.unbind();
  }
}
