/*
 * Binds the post-office details fragment's views by id and wires the validate button to the
 * fragment's onSubmit through a debouncing click listener registered via InstrumentationCallbacks.
 * unbind reverses this: it clears the fields, removes the listener and refuses a second call.
 */
package fr.mivaro.lapostemobile.rocs2.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;

import fr.mivaro.lapostemobile.R;

public class RC2PostOfficeDetailsFragment_ViewBinding implements Unbinder {
    private RC2PostOfficeDetailsFragment target;

    /**
     * Kept after binding so unbind can remove the click listener from the same view.
     */
    private View validateButtonView;

    public RC2PostOfficeDetailsFragment_ViewBinding(RC2PostOfficeDetailsFragment target, View source) {
        this.target = target;

        target.mPostOfficeTitle = Utils.findRequiredViewAsType(source, R.id.postOfficeTitle, "field 'mPostOfficeTitle'", TextView.class);
        target.mPostOfficeStreet = Utils.findRequiredViewAsType(source, R.id.postOfficeStreet, "field 'mPostOfficeStreet'", TextView.class);
        target.mPostOfficeCountry = Utils.findRequiredViewAsType(source, R.id.postOfficeCountry, "field 'mPostOfficeCountry'", TextView.class);
        target.mFromToTime = Utils.findRequiredViewAsType(source, R.id.fromToTime, "field 'mFromToTime'", TextView.class);
        target.mTimeContent = Utils.findRequiredViewAsType(source, R.id.timeContent, "field 'mTimeContent'", TextView.class);
        target.mServiceContent = Utils.findRequiredViewAsType(source, R.id.serviceContent, "field 'mServiceContent'", TextView.class);
        target.mServiceLayout = Utils.findRequiredViewAsType(source, R.id.serviceLayout, "field 'mServiceLayout'", LinearLayout.class);
        // The button is looked up once as a plain View and then cast, so the same instance serves
        // both the field and the listener.
        View view = Utils.findRequiredView(source, R.id.validateButton, "field 'mValidateButton' and method 'onSubmit'");
        target.mValidateButton = Utils.castView(view, R.id.validateButton, "field 'mValidateButton'", Button.class);
        validateButtonView = view;
        // DebouncingOnClickListener ignores further clicks that arrive before it resets, so a
        // quick double tap calls onSubmit only once.
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
            target.onSubmit();
            }
        });
        }

    @Override
    public void unbind() {
        RC2PostOfficeDetailsFragment target = this.target;
        // A second unbind throws here, because the target reference is nulled below on the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPostOfficeTitle = null;
        target.mPostOfficeStreet = null;
        target.mPostOfficeCountry = null;
        target.mFromToTime = null;
        target.mTimeContent = null;
        target.mServiceContent = null;
        target.mServiceLayout = null;
        target.mValidateButton = null;

        // Removing the listener stops the button from calling onSubmit on a fragment whose
        // bindings are cleared.
        InstrumentationCallbacks.setOnClickListenerCalled(validateButtonView, null);
        validateButtonView = null;
    }
}
