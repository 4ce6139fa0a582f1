/*
 * Puts the views of RXPresentationFragment's layout into its fields and clears them again. The
 * constructor first lets the base binding bind its own views, then finds each view by id and casts
 * it to its field's type. unbind nulls the same fields, refuses a second call, and then lets the
 * base class clear its part.
 */
package fr.mivaro.lapostemobile.reex.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.Utils;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.reex.base.RXAbstractFragment_ViewBinding;
import fr.mivaro.lapostemobile.reex.custom.RXCustomInputTextLayout;
import fr.mivaro.lapostemobile.reex.custom.RXCustomViewDetailsInfo;
import fr.mivaro.mcommercelib.ui.custom.CustomButton;

public class RXPresentationFragment_ViewBinding extends RXAbstractFragment_ViewBinding {
  /**
   * Fragment whose fields are bound; null once unbind has run, which is how a repeated unbind is
   * detected.
   */
  private RXPresentationFragment target;

  public RXPresentationFragment_ViewBinding(RXPresentationFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or the view has another
    // type; the quoted field name goes into that error message.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.rx_pres_temp_scroll_view, "field 'mScrollView'", ScrollView.class);
    target.btn_reex_national = Utils.findRequiredViewAsType(source, R.id.rx_btn_national, "field 'btn_reex_national'", RadioButton.class);
    target.btn_reex_international = Utils.findRequiredViewAsType(source, R.id.rx_btn_international, "field 'btn_reex_international'", RadioButton.class);
    target.mProposedService = Utils.findRequiredViewAsType(source, R.id.rx_proposed_service, "field 'mProposedService'", RXCustomViewDetailsInfo.class);
    target.mContractActivation = Utils.findRequiredViewAsType(source, R.id.rx_contract_activation, "field 'mContractActivation'", RXCustomViewDetailsInfo.class);
    target.mPreventMe = Utils.findRequiredViewAsType(source, R.id.rx_temp_prevent_me, "field 'mPreventMe'", LinearLayout.class);
    target.btn_prevenez_moi = Utils.findRequiredViewAsType(source, R.id.rx_btn_prevenez_moi, "field 'btn_prevenez_moi'", CustomButton.class);
    target.mBtnSubscription = Utils.findRequiredViewAsType(source, R.id.rx_btn_subscription, "field 'mBtnSubscription'", CustomButton.class);
    target.mPreventMeText = Utils.findRequiredViewAsType(source, R.id.rx_prevent_me_text, "field 'mPreventMeText'", RXCustomInputTextLayout.class);
    target.mPriceFirstPeriod = Utils.findRequiredViewAsType(source, R.id.rx_price_first_period, "field 'mPriceFirstPeriod'", TextView.class);
    target.mPriceSecondPeriod = Utils.findRequiredViewAsType(source, R.id.rx_price_second_period, "field 'mPriceSecondPeriod'", TextView.class);
    target.mPriceThirdPeriod = Utils.findRequiredViewAsType(source, R.id.rx_price_third_period, "field 'mPriceThirdPeriod'", TextView.class);
    target.mProgressBarPriceFirtPeriod = Utils.findRequiredViewAsType(source, R.id.progressBarPriceFirtPeriod, "field 'mProgressBarPriceFirtPeriod'", ProgressBar.class);
    target.mProgressBarPriceSecondPeriod = Utils.findRequiredViewAsType(source, R.id.progressBarPriceSecondPeriod, "field 'mProgressBarPriceSecondPeriod'", ProgressBar.class);
    target.mProgressBarPriceThirdPeriod = Utils.findRequiredViewAsType(source, R.id.progressBarPriceThirdPeriod, "field 'mProgressBarPriceThirdPeriod'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    RXPresentationFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the views be collected while the fragment instance itself
    // lives on.
    target.mScrollView = null;
    target.btn_reex_national = null;
    target.btn_reex_international = null;
    target.mProposedService = null;
    target.mContractActivation = null;
    target.mPreventMe = null;
    target.btn_prevenez_moi = null;
    target.mBtnSubscription = null;
    target.mPreventMeText = null;
    target.mPriceFirstPeriod = null;
    target.mPriceSecondPeriod = null;
    target.mPriceThirdPeriod = null;
    target.mProgressBarPriceFirtPeriod = null;
    target.mProgressBarPriceSecondPeriod = null;
    target.mProgressBarPriceThirdPeriod = null;

    // Base fields are cleared after this class's own, the reverse of the constructor's order.
    super.unbind();
  }
}
