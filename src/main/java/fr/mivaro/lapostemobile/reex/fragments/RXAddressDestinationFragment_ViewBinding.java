/*
 * Connects the fragment's mFormDestination field to the GenericForm view with id
 * rx_form_destination, and clears it again on unbind. The parent binding handles the rest of the
 * fragment's views.
 */
package fr.mivaro.lapostemobile.reex.fragments;

import android.view.View;

import butterknife.internal.Utils;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.formaddress.custom.GenericForm;
import fr.mivaro.lapostemobile.reex.base.RXAbstractFragment_ViewBinding;

public class RXAddressDestinationFragment_ViewBinding extends RXAbstractFragment_ViewBinding {
    private RXAddressDestinationFragment target;

    public RXAddressDestinationFragment_ViewBinding(RXAddressDestinationFragment target, View source) {
        super(target, source);

        this.target = target;

        // Throws if the layout lacks this view or it is not a GenericForm.
        target.mFormDestination = Utils.findRequiredViewAsType(source, R.id.rx_form_destination, "field 'mFormDestination'", GenericForm.class);
    }

    @Override
    public void unbind() {
        RXAddressDestinationFragment target = this.target;
        // A second unbind throws, because target was set to null on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFormDestination = null;

        // The parent bindings are released after this class's own field is cleared.
        super.unbind();
    }
}
