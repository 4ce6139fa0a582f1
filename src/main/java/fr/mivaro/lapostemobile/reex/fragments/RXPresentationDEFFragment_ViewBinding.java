/*
 * Connects a fragment's view fields to views found under a root view, and later releases them. The
 * constructor lets the parent binding attach its own views first. It then looks up sixteen views
 * by resource ID and assigns each to a field of the fragment. unbind reverses this, clearing those
 * fields before handing off to the parent. The stored target reference is the shared state: it is
 * non-null only between construction and the first unbind.
 */
package fr.mivaro.lapostemobile.reex.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.Utils;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.reex.base.RXAbstractFragment_ViewBinding;
import fr.mivaro.lapostemobile.reex.custom.RXCustomInputTextLayout;
import fr.mivaro.lapostemobile.reex.custom.RXCustomViewDetailsInfo;
import fr.mivaro.mcommercelib.ui.custom.CustomButton;

public class RXPresentationDEFFragment_ViewBinding extends RXAbstractFragment_ViewBinding {
  /**
   * Kept so unbind can reach the fragment later; unbind sets it to null, which also marks the
   * binding as already cleared.
   */
  private RXPresentationDEFFragment target;

  public RXPresentationDEFFragment_ViewBinding(RXPresentationDEFFragment target, View source) {
    // The parent binding runs first, so the inherited fields are bound before this class's own
    // fields.
    super(target, source);

    this.target = target;

    // Each lookup finds the view by ID under source and casts it to the given class. ButterKnife's
    // findRequiredViewAsType throws if the view is absent, and the quoted field name goes into
    // that error message.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.rx_def_scrollV, "field 'mScrollView'", ScrollView.class);
    target.rx_type_container = Utils.findRequiredViewAsType(source, R.id.rx_type_container, "field 'rx_type_container'", LinearLayout.class);
    target.rg_type = Utils.findRequiredViewAsType(source, R.id.rx_def_type, "field 'rg_type'", RadioGroup.class);
    target.rd_def_btn_national = Utils.findRequiredViewAsType(source, R.id.rx_def_btn_national, "field 'rd_def_btn_national'", RadioButton.class);
    target.rd_def_btn_international = Utils.findRequiredViewAsType(source, R.id.rx_def_btn_international, "field 'rd_def_btn_international'", RadioButton.class);
    target.tv_price_six_months = Utils.findRequiredViewAsType(source, R.id.rx_price_def_six_months, "field 'tv_price_six_months'", TextView.class);
    target.mProgressBarPriceSixMonths = Utils.findRequiredViewAsType(source, R.id.progressBarPriceSixMonths, "field 'mProgressBarPriceSixMonths'", ProgressBar.class);
    target.tv_price_twelve_months = Utils.findRequiredViewAsType(source, R.id.rx_price_def_twelve_months, "field 'tv_price_twelve_months'", TextView.class);
    target.mProgressBarPriceTwelveMonths = Utils.findRequiredViewAsType(source, R.id.progressBarPriceTwelveMonths, "field 'mProgressBarPriceTwelveMonths'", ProgressBar.class);
    target.proposed_service = Utils.findRequiredViewAsType(source, R.id.rx_def_proposed_service, "field 'proposed_service'", RXCustomViewDetailsInfo.class);
    target.contract_activation = Utils.findRequiredViewAsType(source, R.id.rx_def_contract_activation, "field 'contract_activation'", RXCustomViewDetailsInfo.class);
    target.btn_subscription_six_months = Utils.findRequiredViewAsType(source, R.id.rx_btn_subscription_six_months, "field 'btn_subscription_six_months'", Button.class);
    target.btn_subscription_twelve_months = Utils.findRequiredViewAsType(source, R.id.rx_btn_subscription_twelve_months, "field 'btn_subscription_twelve_months'", Button.class);
    target.mPreventMe = Utils.findRequiredViewAsType(source, R.id.rx_def_prevent_me_block, "field 'mPreventMe'", LinearLayout.class);
    target.mPreventMeText = Utils.findRequiredViewAsType(source, R.id.rx_prevent_me_text, "field 'mPreventMeText'", RXCustomInputTextLayout.class);
    target.btn_prevenez_moi = Utils.findRequiredViewAsType(source, R.id.rx_btn_prevenez_moi, "field 'btn_prevenez_moi'", CustomButton.class);
  }

  @Override
  public void unbind() {
    // Read into a local before the field is cleared, so the fragment is still reachable for the
    // clearing below.
    RXPresentationDEFFragment target = this.target;
    // A second call finds null here and fails, because the first call already cleared the field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the fragment's fields no longer point at the old views.
    target.mScrollView = null;
    target.rx_type_container = null;
    target.rg_type = null;
    target.rd_def_btn_national = null;
    target.rd_def_btn_international = null;
    target.tv_price_six_months = null;
    target.mProgressBarPriceSixMonths = null;
    target.tv_price_twelve_months = null;
    target.mProgressBarPriceTwelveMonths = null;
    target.proposed_service = null;
    target.contract_activation = null;
    target.btn_subscription_six_months = null;
    target.btn_subscription_twelve_months = null;
    target.mPreventMe = null;
    target.mPreventMeText = null;
    target.btn_prevenez_moi = null;

    // The parent's fields are cleared last, the reverse of the order used in the constructor.
    super.unbind();
  }
}
