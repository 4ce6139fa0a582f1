/*
 * Shows a non-cancelable, indeterminate progress dialog as a DialogFragment. It comes either as
 * one shared instance from getInstance() or as fresh fragments from the newInstance overloads,
 * which put their options in the arguments bundle. onSaveInstanceState and onCreate work together
 * so that a recreated fragment takes back the shared slot if it held it before. show() and
 * dismiss() keep an isShowing flag, so a dismiss issued right after show still runs. onDismiss
 * calls any listener stored in the arguments.
 */
package fr.mivaro.mcommercelib.ui.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import fr.mivaro.lapostemobile.R;

import java.io.Serializable;

public class ProgressDialogFragment extends DialogFragment {
    /**
     * Kept in the arguments bundle as a Serializable, so it stays with the fragment across
     * recreation. Its onDismiss runs each time the dialog is dismissed.
     */
    public interface ProgressDialogListener extends Serializable {
        public void onDismiss();
    }

    private static final String MESSAGE = "args_message";
    private static final String RIGHT_ALIGNED = "args_right_aligned";
    private static final String LARGE_MARGIN = "args_large_margen";
    private static final String LISTENER = "args_listener";
    /**
     * Saved-state key marking whether this fragment was the shared instance.
     */
    private static final String SHARED = "state_shared";

    /**
     * Set by show() and cleared by dismiss(). Unlike isAdded(), it is true as soon as show() is
     * called.
     */
    private boolean isShowing;
    public static final String FRAGMENT_TAG = "ProgressDialogFragment";

    public boolean isShowing() {
        return this.isShowing;
    }

    /**
     * This shared instance is created on first use and then reused by every getInstance() call.
     * When the system recreates it (rotation, process death), the restored fragment takes its
     * place. The newInstance overloads always build a new fragment.
     */
    private static ProgressDialogFragment INSTANCE;

    public static ProgressDialogFragment getInstance() {
        if (INSTANCE == null) {
            INSTANCE = newInstance();
        }
        return INSTANCE;
    }

    public static ProgressDialogFragment newInstance() {
        return new ProgressDialogFragment();
    }

    /**
     * Stores only the message and puts no listener, so onDismiss notifies nobody.
     */
    @Deprecated
    public static ProgressDialogFragment newInstance(String msg) {
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putString(MESSAGE, msg);
        fragment.setArguments(args);
        return fragment;
    }

    public static ProgressDialogFragment newInstance(String msg,
                                                     ProgressDialogListener listener) {
        // Delegates with both the alignment flag and the margin flag set to false.
        return newInstance(msg, listener, false, false);
    }

    public static ProgressDialogFragment newInstance(String msg,
                                              ProgressDialogListener listener, boolean rightAligned, boolean addMargin) {
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putString(MESSAGE, msg);
        args.putBoolean(RIGHT_ALIGNED, rightAligned);
        args.putBoolean(LARGE_MARGIN, addMargin);
        args.putSerializable(LISTENER, listener);
        fragment.setArguments(args);
        return fragment;
    }
    
    /**
     * Same as the four-argument form but without a listener, so dismissal notifies nobody.
     */
    public static ProgressDialogFragment newInstance(String msg, boolean rightAligned, boolean addMargin) {
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putString(MESSAGE, msg);
        args.putBoolean(RIGHT_ALIGNED, rightAligned);
        args.putBoolean(LARGE_MARGIN, addMargin);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reclaims the shared slot only when the saved state says this fragment held it. A first
        // creation (null state) leaves INSTANCE unchanged.
        if (savedInstanceState != null && savedInstanceState.getBoolean(SHARED)) {
            INSTANCE = this;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Records whether this fragment is the shared instance, which onCreate reads back after
        // recreation.
        outState.putBoolean(SHARED, this == INSTANCE);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Cancelation is turned off here and again in show(), so back presses and outside touches
        // do not close the dialog; it closes through dismiss().
        Dialog dialog = new Dialog(getActivity(),R.style.CustomDialogTheme);
        dialog.setContentView(R.layout.mc_dialog_progress_indeterminate);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Fragments from the no-argument newInstance(), and therefore from getInstance(), have
        // null arguments, so this check avoids a crash for them.
        if (getArguments() != null) {
            ProgressDialogListener listener = (ProgressDialogListener) getArguments()
                    .getSerializable(LISTENER);
            if (listener != null) {
                listener.onDismiss();
            }
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        this.isShowing = true;
        // The flag is set even when manager is null and super is skipped, so a later dismiss()
        // still enters its branch and clears the flag.
        setCancelable(false);
        if (null != manager) {
            super.show(manager, tag);
        }
    }

    @Override
    public void dismiss() {
        // Checking isShowing as well lets a dismiss issued right after show() proceed before the
        // fragment is added. The dismiss allows state loss, so it still removes the dialog after
        // the host saved its state. Any exception from the dismiss is ignored, so this method
        // never throws and the flag is always cleared.
        if (isAdded() || isShowing) {
            try {
                super.dismissAllowingStateLoss();
            } catch (Exception e) {
            }
        }
        this.isShowing = false;
    }

}
