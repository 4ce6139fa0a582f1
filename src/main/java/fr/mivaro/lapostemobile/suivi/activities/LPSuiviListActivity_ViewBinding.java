/*
 * Binds the list screen's five view fields by id under a root view, and clears them again. The
 * one-argument constructor uses the activity window's decor view as that root. Each lookup is
 * required, so a view that is missing or of the wrong type fails at bind time. unbind nulls the
 * fields and drops the target.
 */
package fr.mivaro.lapostemobile.suivi.activities;

import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.mcommercelib.ui.custom.CustomButton;
import fr.mivaro.mcommercelib.ui.custom.CustomTextView;

public class LPSuiviListActivity_ViewBinding implements Unbinder {
  private LPSuiviListActivity target;

  public LPSuiviListActivity_ViewBinding(LPSuiviListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LPSuiviListActivity_ViewBinding(LPSuiviListActivity target, View source) {
    this.target = target;

    target.spinner_sender_recipient = Utils.findRequiredViewAsType(source, R.id.suivi_spinner_sender_recipient, "field 'spinner_sender_recipient'", Spinner.class);
    target.spinner_status = Utils.findRequiredViewAsType(source, R.id.suivi_spinner_last_status, "field 'spinner_status'", Spinner.class);
    target.mSuivisRv = Utils.findRequiredViewAsType(source, R.id.suivi_list_items, "field 'mSuivisRv'", RecyclerView.class);
    target.suivi_not_found = Utils.findRequiredViewAsType(source, R.id.suivi_not_found, "field 'suivi_not_found'", CustomTextView.class);
    target.btn_new_shipment = Utils.findRequiredViewAsType(source, R.id.suivi_list_new_shipment, "field 'btn_new_shipment'", CustomButton.class);
  }

  @Override
  public void unbind() {
    LPSuiviListActivity target = this.target;
    // The target is cleared before the fields are nulled, so the binder can be used only once and
    // a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinner_sender_recipient = null;
    target.spinner_status = null;
    target.mSuivisRv = null;
    target.suivi_not_found = null;
    target.btn_new_shipment = null;
  }
}
