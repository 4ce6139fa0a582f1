package fr.mivaro.lapostemobile.reex.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.localisateur.tracker.POManager;

import java.io.Serializable;

/**
 * Dialog asking the user to activate, cancel or refuse the contract activation.
 */
public class RXDialogActivationFragment extends DialogFragment {
    /**
     * Used both as the fragment tag and as the log tag.
     */
    public static final String FRAGMENT_TAG = "RXDialogActivationFrag";

    private static String ARG_DESCRIPTION = "args_description";
    private TextView description;
    private CustomDialogListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof CustomDialogListener) {
            listener = (CustomDialogListener) context;
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // super.show commits normally and throws IllegalStateException once the host state has
        // been saved.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            Log.e(FRAGMENT_TAG, "Got exception " + e.getMessage() + "\nTaking alternative measures ...");
            // showing failed because the state is already saved, add the dialog allowing state loss instead
            FragmentTransaction transaction = manager.beginTransaction();
            // commitAllowingStateLoss still shows the dialog, but the add is not kept if the
            // activity is later restored from that saved state.
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Creates an instance of RXDialogActivationFragment and sets its arguments.
     *
     * @param activity - listener notified of the button clicks
     * @param affItem  - description text to display
     * @return an instance of RXDialogActivationFragment
     */
    public static RXDialogActivationFragment newInstance(CustomDialogListener activity, String affItem) {
        final RXDialogActivationFragment fragment = new RXDialogActivationFragment();
        fragment.setStyle(STYLE_NORMAL, R.style.CustomDialogActivation);

        final Bundle args = new Bundle();
        // The listener is kept in an instance field, not in the arguments. When recreated, the
        // listener is taken again from the host activity in onAttach; without one, a tap only
        // closes the dialog.
        fragment.listener = activity;
        args.putString(ARG_DESCRIPTION, affItem);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rx_dialog_activation_fragment, container, false);
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        description = (TextView) view.findViewById(R.id.description);

        // init writes into description, so it must run after the findViewById above.
        init();

        InstrumentationCallbacks.setOnClickListenerCalled(view.findViewById(R.id.ok_button), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is notified before the click is tracked. An exception thrown by
                // doOkClick skips the tracking.
                if (listener != null) {
                    listener.doOkClick();
                } else {
                    dismiss();
                }
                POManager.getInstance().getTracker().trackClickContractActivationButtonReex();
            }
        });

        InstrumentationCallbacks.setOnClickListenerCalled(view.findViewById(R.id.cancel_button), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.doCancelClick();
                } else {
                    dismiss();
                }
            }
        });

        InstrumentationCallbacks.setOnClickListenerCalled(view.findViewById(R.id.refuse_button), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.doRefuseClick();
                } else {
                    dismiss();
                }
            }
        });

        return view;
    }

    private void init() {
        // Without arguments the description keeps whatever text the layout gives it.
        if (getArguments() != null) {
            final String desc = getArguments().getString(ARG_DESCRIPTION);
            description.setText(desc);
        }
    }

    /**
     * Extends Serializable so an implementing activity can be passed where a Serializable is
     * expected.
     */
    public interface CustomDialogListener extends Serializable {
        void doOkClick();
        void doCancelClick();
        void doRefuseClick();
    }
}
