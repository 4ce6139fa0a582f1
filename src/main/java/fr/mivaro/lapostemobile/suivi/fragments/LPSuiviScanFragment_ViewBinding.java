/*
 * Connects LPSuiviScanFragment to its scan layout. The constructor assigns the code field and both
 * buttons, and it gives the scan button a click listener that forwards to onScanBarClicked. unbind
 * clears those fields and removes that listener, and it throws if called twice.
 */
package fr.mivaro.lapostemobile.suivi.fragments;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.paplr.ui.custom.ExtendedEditText;

public class LPSuiviScanFragment_ViewBinding implements Unbinder {
    private LPSuiviScanFragment target;

    private View mBtnOpenScanBarView;

    public LPSuiviScanFragment_ViewBinding(final LPSuiviScanFragment target, View source) {
        this.target = target;

        View view;
        target.mEdtSuiviCode = Utils.findRequiredViewAsType(source, R.id.suivi_edit_text_number, "field 'mEdtSuiviCode'", ExtendedEditText.class);
        target.mBtnValidate = Utils.findRequiredViewAsType(source, R.id.suivi_btn_validate, "field 'mBtnValidate'", Button.class);
        // The scan button is looked up untyped because the same view is cast into the field below
        // and kept in mBtnOpenScanBarView for unbind.
        view = Utils.findRequiredView(source, R.id.suivi_btn_open_scanbar, "field 'mBtnOpenScanBar' and method 'onScanBarClicked'");
        target.mBtnOpenScanBar = Utils.castView(view, R.id.suivi_btn_open_scanbar, "field 'mBtnOpenScanBar'", Button.class);
        mBtnOpenScanBarView = view;
        // DebouncingOnClickListener swallows rapid repeat taps, so a burst of taps calls
        // onScanBarClicked once.
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onScanBarClicked();
            }
        });

    }

    @Override
    public void unbind() {
        LPSuiviScanFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mEdtSuiviCode = null;
        target.mBtnValidate = null;
        target.mBtnOpenScanBar = null;

        // Removing the listener stops later taps from calling into a fragment whose fields are now
        // null.
        InstrumentationCallbacks.setOnClickListenerCalled(mBtnOpenScanBarView, null);
        mBtnOpenScanBarView = null;

    }
}
