/*
 * Connects AddressesFragment's annotated fields and click methods to views in its layout. The
 * constructor looks up each view, stores it on the target and attaches debounced click handlers
 * that call the fragment's methods; the geolocated layout and "use my position" button may be
 * missing, and are stored as null. unbind reverses this, clearing the target's fields and
 * detaching the click handlers, and may run only once per instance.
 */
package fr.mivaro.mcommercelib.ui.address.addresses;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.mcommercelib.ui.custom.CustomSquareCheckBox;
import fr.mivaro.mcommercelib.ui.custom.CustomTextView;

public class AddressesFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which also marks the binding as used up.
   */
  private AddressesFragment target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View view7f0a0223;

  private View view7f0a0937;

  private View view7f0a0224;

  @UiThread
  public AddressesFragment_ViewBinding(final AddressesFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the view is absent or has another type, so a layout without these
    // ids fails at bind time rather than later.
    target.sameAsDeliveryCheckBox = Utils.findRequiredViewAsType(source, R.id.use_same_as_delivery_address_checkbox, "field 'sameAsDeliveryCheckBox'", CustomSquareCheckBox.class);
    view = Utils.findRequiredView(source, R.id.create_new_billing_address_btn, "field 'newBillingAddresBtn' and method 'createNewBillingAddress'");
    target.newBillingAddresBtn = view;
    view7f0a0223 = view;
    // The debouncing listener drops rapid repeat clicks before createNewBillingAddress is called.
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createNewBillingAddress();
      }
    });
    target.defaultAddressLayout = Utils.findRequiredView(source, R.id.default_address, "field 'defaultAddressLayout'");
    target.billingAddressLayout = Utils.findRequiredView(source, R.id.billing_address, "field 'billingAddressLayout'");
    // Plain findViewById allows the geolocated layout to be absent, in which case the field stays
    // null.
    target.geolocatedAddressLayout = source.findViewById(R.id.geolocated_address);
    view = source.findViewById(R.id.use_my_position_btn);
    target.addGeolocatedBtn = Utils.castView(view, R.id.use_my_position_btn, "field 'addGeolocatedBtn'", CustomTextView.class);
    // The click handler is attached only when the optional button exists, which matches the
    // @Optional on useCurrentPosition.
    if (view != null) {
      view7f0a0937 = view;
      InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.useCurrentPosition();
        }
      });
    }
    // This button has no field on the fragment; it is looked up only to wire
    // createNewDeliveryAddress.
    view = Utils.findRequiredView(source, R.id.create_new_delivery_address_btn, "method 'createNewDeliveryAddress'");
    view7f0a0224 = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createNewDeliveryAddress();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressesFragment target = this.target;
    // A second unbind throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sameAsDeliveryCheckBox = null;
    target.newBillingAddresBtn = null;
    target.defaultAddressLayout = null;
    target.billingAddressLayout = null;
    target.geolocatedAddressLayout = null;
    target.addGeolocatedBtn = null;

    InstrumentationCallbacks.setOnClickListenerCalled(view7f0a0223, null);
    view7f0a0223 = null;
    // The optional button may never have been bound, so its listener is cleared only when it was
    // stored.
    if (view7f0a0937 != null) {
      InstrumentationCallbacks.setOnClickListenerCalled(view7f0a0937, null);
      view7f0a0937 = null;
    }
    InstrumentationCallbacks.setOnClickListenerCalled(view7f0a0224, null);
    view7f0a0224 = null;
  }
}
