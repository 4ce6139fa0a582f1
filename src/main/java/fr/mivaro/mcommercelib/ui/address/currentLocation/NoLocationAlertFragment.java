/*
 * Shows a title-less dialog, inflated from mc_dialog_no_location, with a positive and a negative
 * button, and forwards each press to the fragment set as its target. onAttach casts the target to
 * NoLocationAlertCallback, and onCreateView binds the two views and wires their clicks. A press on
 * the positive view calls onSettingLocationCallback and a press on the negative view calls
 * onNegativeLocationClicked. Nothing here dismisses the dialog, so closing it after a press is
 * left to the callback.
 */
package fr.mivaro.mcommercelib.ui.address.currentLocation;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;

import fr.mivaro.lapostemobile.R;

public class NoLocationAlertFragment extends DialogFragment {

    @BindView(R.id.no_location_positive_button)
    View positiveView;

    @BindView(R.id.no_location_negative_button)
    View negativeView;

    /**
     * Read by both click listeners; it is set only in onAttach.
     */
    private NoLocationAlertCallback callback;

    public static DialogFragment newInstance() {
        return new NoLocationAlertFragment();
    }

    @Override
    public void onCreate (@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth);
    }

    @Override
    public void onAttach (Context context)
    {
        super.onAttach(context);

        try {
            // Requires a target set through setTargetFragment; a target that does not implement
            // the callback fails the cast, and attach rethrows a ClassCastException.
            callback = (NoLocationAlertCallback) getTargetFragment();
        } catch(ClassCastException e){
            throw new ClassCastException("NoLocationAlertCallback parent's activity must implement NoLocationAlertCallback");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mc_dialog_no_location, container, false);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    private void initViews() {
        InstrumentationCallbacks.setOnClickListenerCalled(this.positiveView, view ->
                NoLocationAlertFragment.this.callback.onSettingLocationCallback()
        );

        InstrumentationCallbacks.setOnClickListenerCalled(this.negativeView, view ->
                NoLocationAlertFragment.this.callback.onNegativeLocationClicked()
        );
    }

    public interface NoLocationAlertCallback {
        void onSettingLocationCallback ();
        void onNegativeLocationClicked ();
    }
}
