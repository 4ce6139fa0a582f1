/*
 * Binds the summary screen's views to fields of an RC2SummaryFragment and connects four of them to
 * the fragment's click handlers. The constructor looks up each view in the source view and stores
 * it on the target. For each clickable view it also keeps a private reference, so that unbind can
 * remove the listener later. Unbind is meant to run once after construction: it nulls every bound
 * field, clears the four listeners and throws if it is called again.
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
import fr.mivaro.lapostemobile.custom.CustomButton;
import fr.mivaro.lapostemobile.custom.CustomSquareCheckBox;
import fr.mivaro.lapostemobile.custom.CustomTextView;
import fr.mivaro.lapostemobile.custom.ValidatedEditText;

public class RC2SummaryFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; unbind sets it to null, which is how a repeated unbind is
     * detected.
     */
    private RC2SummaryFragment target;

    public RC2SummaryFragment_ViewBinding(RC2SummaryFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException if the layout lacks this id, and the
        // message names the field and the method. A missing view therefore fails at bind time
        // rather than as a later NullPointerException.
        view = Utils.findRequiredView(source, R.id.summary_submit, "field 'mSubmitButton' and method 'submitRocs2Modification'");
        target.mSubmitButton = Utils.castView(view, R.id.summary_submit, "field 'mSubmitButton'", CustomButton.class);
        // Kept so that unbind can detach this listener; the three other clickable views follow the
        // same pattern.
        view7f0a07b8 = view;
        // The debouncing listener ignores clicks that arrive before the previous one has been
        // handled, so a quick double tap submits only once. It is registered through the
        // instrumentation callback instead of a direct setOnClickListener call.
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.submitRocs2Modification();
            }
        });
        // findRequiredViewAsType does the lookup and the type check in one call, and throws if the
        // view is absent or is not a CustomTextView.
        target.mRecapInfos = Utils.findRequiredViewAsType(source, R.id.recapInfos, "field 'mRecapInfos'", CustomTextView.class);
        view = Utils.findRequiredView(source, R.id.recapInfosUpdate, "field 'mRecapInfosUpdate' and method 'onInfosEdit'");
        target.mRecapInfosUpdate = Utils.castView(view, R.id.recapInfosUpdate, "field 'mRecapInfosUpdate'", TextView.class);
        view7f0a05f8 = view;
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onInfosEdit();
            }
        });
        target.mUserInfosEmail = Utils.findRequiredViewAsType(source, R.id.userInfosEmail, "field 'mUserInfosEmail'", TextView.class);
        target.mUserInfosComplementary = Utils.findRequiredViewAsType(source, R.id.userInfosComplementary, "field 'mUserInfosComplementary'", TextView.class);
        view = Utils.findRequiredView(source, R.id.userInfosUpdate, "field 'mUserInfosUpdate' and method 'onUserInfoEditClicked'");
        target.mUserInfosUpdate = Utils.castView(view, R.id.userInfosUpdate, "field 'mUserInfosUpdate'", TextView.class);
        view7f0a093c = view;
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUserInfoEditClicked();
            }
        });
        target.mRecapInfosAddress = Utils.findRequiredViewAsType(source, R.id.recapInfosAddress, "field 'mRecapInfosAddress'", CustomTextView.class);
        view = Utils.findRequiredView(source, R.id.infosAddressUpdate, "field 'mInfosAddressEdit' and method 'onInfosAddressEditClicked'");
        target.mInfosAddressEdit = Utils.castView(view, R.id.infosAddressUpdate, "field 'mInfosAddressEdit'", TextView.class);
        view7f0a039a = view;
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onInfosAddressEditClicked();
            }
        });
        target.mRequiredInfos = Utils.findRequiredViewAsType(source, R.id.requiredInfos, "field 'mRequiredInfos'", TextView.class);
        target.mUserEmail = Utils.findRequiredViewAsType(source, R.id.userEmail, "field 'mUserEmail'", ValidatedEditText.class);
        target.mValidationCheckBox = Utils.findRequiredViewAsType(source, R.id.validation_check, "field 'mValidationCheckBox'", CustomSquareCheckBox.class);
        target.mValidationText = Utils.findRequiredViewAsType(source, R.id.validation_text, "field 'mValidationText'", CustomTextView.class);
        target.linear_email_container = Utils.findRequiredViewAsType(source, R.id.linear_email_container, "field 'linear_email_container'", LinearLayout.class);
        target.linear_cgu_container = Utils.findRequiredViewAsType(source, R.id.linear_cgu_container, "field 'linear_cgu_container'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Copied into a local before the field is cleared, so the rest of the method can still
        // reach the fragment.
        RC2SummaryFragment target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields drops the fragment's references to views of a view hierarchy that
        // is being torn down.
        target.mSubmitButton = null;
        target.mRecapInfos = null;
        target.mRecapInfosUpdate = null;
        target.mUserInfosEmail = null;
        target.mUserInfosComplementary = null;
        target.mUserInfosUpdate = null;
        target.mRecapInfosAddress = null;
        target.mInfosAddressEdit = null;
        target.mRequiredInfos = null;
        target.mUserEmail = null;
        target.mValidationCheckBox = null;
        target.mValidationText = null;
        target.linear_email_container = null;
        target.linear_cgu_container = null;

        // Each listener is cleared through the same instrumentation call that set it. The saved
        // view is then dropped, so this binding no longer holds any view.
        InstrumentationCallbacks.setOnClickListenerCalled(view7f0a07b8, null);
        view7f0a07b8 = null;
        InstrumentationCallbacks.setOnClickListenerCalled(view7f0a05f8, null);
        view7f0a05f8 = null;
        InstrumentationCallbacks.setOnClickListenerCalled(view7f0a093c, null);
        view7f0a093c = null;
        InstrumentationCallbacks.setOnClickListenerCalled(view7f0a039a, null);
        view7f0a039a = null;
    }

    /**
     * One saved view per clickable binding, set in the constructor and nulled in unbind.
     */
    private View view7f0a07b8;
    private View view7f0a05f8;
    private View view7f0a093c;
    private View view7f0a039a;
}
