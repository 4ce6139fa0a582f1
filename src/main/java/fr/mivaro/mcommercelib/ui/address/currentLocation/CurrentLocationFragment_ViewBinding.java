/*
 * Binds the four view fields of CurrentLocationFragment to views found by id in the inflated
 * layout, and clears them again on unbind. The constructor looks each view up with
 * findRequiredViewAsType, passing the field name for its error message.
 */
package fr.mivaro.mcommercelib.ui.address.currentLocation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.mcommercelib.ui.custom.CustomButton;

public class CurrentLocationFragment_ViewBinding implements Unbinder {
    private CurrentLocationFragment target;

    @UiThread
    public CurrentLocationFragment_ViewBinding(CurrentLocationFragment target, View source) {
        this.target = target;

        target.addressLayout = Utils.findRequiredViewAsType(source, R.id.address_layout, "field 'addressLayout'", LinearLayout.class);
        target.modifyBtn = Utils.findRequiredViewAsType(source, R.id.modify_delivery_address, "field 'modifyBtn'", CustomButton.class);
        target.useThisAddressBtn = Utils.findRequiredViewAsType(source, R.id.sent_to_this_address_button, "field 'useThisAddressBtn'", CustomButton.class);
        target.locationContainer = Utils.findRequiredViewAsType(source, R.id.location_action_container, "field 'locationContainer'", ViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CurrentLocationFragment target = this.target;
        // A second unbind throws because the first one cleared target; the reference is dropped
        // before the fields are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.addressLayout = null;
        target.modifyBtn = null;
        target.useThisAddressBtn = null;
        target.locationContainer = null;
    }
}
