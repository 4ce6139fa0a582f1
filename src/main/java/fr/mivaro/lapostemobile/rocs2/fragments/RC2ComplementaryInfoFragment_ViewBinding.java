/*
 * Connects RC2ComplementaryInfoFragment to its inflated layout. The constructor looks up each
 * required view by id, casts it to the field's type, assigns it to the fragment, and attaches a
 * debouncing click listener to the submit view that calls onSummarySubmit. unbind reverses this by
 * nulling every bound field and removing the listener. The constructor must run before unbind, and
 * unbind may run only once per binding.
 */
package fr.mivaro.lapostemobile.rocs2.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.custom.ValidatedEditText;

public class RC2ComplementaryInfoFragment_ViewBinding implements Unbinder {
  private RC2ComplementaryInfoFragment target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View addressSubmitView;

  public RC2ComplementaryInfoFragment_ViewBinding(final RC2ComplementaryInfoFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with a message naming the field when the id is missing from
    // the layout or the view has another type, so layout mismatches surface when the views are
    // bound.
    target.mApartment = Utils.findRequiredViewAsType(source, R.id.address_apartment, "field 'mApartment'", ValidatedEditText.class);
    target.mBuilding = Utils.findRequiredViewAsType(source, R.id.address_building, "field 'mBuilding'", ValidatedEditText.class);
    target.mStreetNumber = Utils.findRequiredViewAsType(source, R.id.address_street_number, "field 'mStreetNumber'", ValidatedEditText.class);
    target.mLocality = Utils.findRequiredViewAsType(source, R.id.address_locality, "field 'mLocality'", ValidatedEditText.class);
    target.mPostCode = Utils.findRequiredViewAsType(source, R.id.address_postal_code, "field 'mPostCode'", ValidatedEditText.class);
    target.mCity = Utils.findRequiredViewAsType(source, R.id.address_city, "field 'mCity'", ValidatedEditText.class);
    target.mAddressComplementary = Utils.findRequiredViewAsType(source, R.id.address_complementary, "field 'mAddressComplementary'", ValidatedEditText.class);
    target.mAddress_country = Utils.findRequiredViewAsType(source, R.id.address_country, "field 'mAddress_country'", TextView.class);
    target.mRequiredInfos = Utils.findRequiredViewAsType(source, R.id.requiredInfos, "field 'mRequiredInfos'", TextView.class);
    target.mAddressForm = Utils.findRequiredViewAsType(source, R.id.addressForm, "field 'mAddressForm'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.address_submit, "method 'onSummarySubmit'");
    addressSubmitView = view;
    // The listener is installed through the instrumentation helper rather than by
    // setOnClickListener directly; the debouncing base class drops clicks that arrive right after
    // one already handled.
    InstrumentationCallbacks.setOnClickListenerCalled(view,  new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSummarySubmit();
      }
    });
  }

  @Override
  public void unbind() {
    RC2ComplementaryInfoFragment target = this.target;
    // A second call throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mApartment = null;
    target.mBuilding = null;
    target.mStreetNumber = null;
    target.mLocality = null;
    target.mPostCode = null;
    target.mCity = null;
    target.mAddressComplementary = null;
    target.mAddress_country = null;
    target.mRequiredInfos = null;
    target.mAddressForm = null;

    // Passing null detaches the listener, so the submit view no longer calls into the fragment.
    InstrumentationCallbacks.setOnClickListenerCalled(addressSubmitView, null);
    addressSubmitView = null;
  }
}
