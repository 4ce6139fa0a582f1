/*
 * Connects the return button in an EmptyCartFragment's view to its onClick method through a
 * debouncing click listener, and disconnects it on unbind, which may run only once per instance.
 */
package fr.mivaro.mcommercelib.ui.common;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;

import fr.mivaro.lapostemobile.R;

public class EmptyCartFragment_ViewBinding implements Unbinder {
    private EmptyCartFragment target;

    /**
     * Kept only so unbind can remove the listener installed on this view.
     */
    private View view7f0a02ae;

    public EmptyCartFragment_ViewBinding (final EmptyCartFragment target, View source) {
        this.target = target;

        View view;
        // Throws if the source has no view with this id; the quoted text names the bound method in
        // that error.
        view = Utils.findRequiredView (source, R.id.empty_cart_return, "method 'onClick'");
        view7f0a02ae = view;
        InstrumentationCallbacks.setOnClickListenerCalled(view,new DebouncingOnClickListener() {
            @Override
            public void doClick (View p0) {
                target.onClick (p0);
            }
        });
    }

    @Override
    public void unbind () {
        // A second unbind call fails here instead of clearing the listener twice.
        if (target == null) throw new IllegalStateException ("Bindings already cleared.");
        target = null;

        InstrumentationCallbacks.setOnClickListenerCalled(view7f0a02ae, null);
        view7f0a02ae = null;
    }
}
