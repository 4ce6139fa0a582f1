/*
 * Builds a title-and-message alert dialog whose texts, button labels, optional button color and
 * callbacks travel in the fragment's argument Bundle, so they are read back in onCreateDialog
 * rather than kept in fields. The shorter newInstance overloads pass null for the button color,
 * the dismiss listener, or both, to the seven-parameter version. When a button is pressed, the
 * click listener's method runs first, then the dismiss listener, then the fragment dismisses
 * itself. Because callbacks are stored with putSerializable, every listener passed in must be
 * serializable.
 */
package fr.mivaro.lapostemobile.ccu.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import fr.mivaro.lapostemobile.R;

import java.io.Serializable;

import javax.annotation.Nullable;

/**
 * Display a styled AlertDialog
 */
public class AlertDialogFragment extends DialogFragment {

    /**
     * Tag string that callers can use when showing the fragment; nothing in this class reads it.
     */
    public static final String FRAGMENT_TAG = "AlertDialogFragment";
    /**
     * Bundle keys shared by newInstance and onCreateDialog; they are non-final statics, so
     * reassigning one changes the key on both the writing and the reading side.
     */
    public static String TITLE = "args_title";
    public static String MESSAGE = "args_message";
    public static String LISTENER = "args_listener";
    public static String TITLE_POSITIVE_BUTTON = "args_title_positive_button";
    public static String TITLE_NEGATIVE_BUTTON = "args_title_negative_button";
    public static String BUTTONS_COLOR_ID = "args_buttons_color";
    public static String DISMISS_LISTENER = "args_dismiss_listener";

    /**
     * Receives button presses; it extends Serializable so an instance can be placed in the
     * argument Bundle.
     */
    public interface AlertDialogListener extends Serializable {
        void onPositiveButton();
        void onNegativeButton();
    }

    public interface AlertDialogDismissListener extends Serializable {
        void onDismiss();
    }

    public static AlertDialogFragment newInstance(String message, String title, String titlePositiveButton, String titleNegativeButton, AlertDialogListener listener) {
        return newInstance(message, title, titlePositiveButton, titleNegativeButton, null, listener, null);
    }

    public static AlertDialogFragment newInstance(String message, String title, String titlePositiveButton, String titleNegativeButton,
            @Nullable Integer buttonsColorId, AlertDialogListener listener) {
        return newInstance(message, title, titlePositiveButton, titleNegativeButton, buttonsColorId, listener, null);
    }

    public static AlertDialogFragment newInstance(String message, String title, String titlePositiveButton, String titleNegativeButton, AlertDialogListener listener, @Nullable AlertDialogDismissListener dismissListener) {
        return newInstance(message, title, titlePositiveButton, titleNegativeButton, null, listener, dismissListener);
    }

    /**
     * Only a non-null color id and a non-null dismiss listener are put in the Bundle; absent keys
     * later yield the defaults chosen in onCreateDialog.
     */
    public static AlertDialogFragment newInstance(String message, String title, String titlePositiveButton, String titleNegativeButton,
            @Nullable Integer buttonsColorId, AlertDialogListener listener, @Nullable AlertDialogDismissListener dismissListener) {
        AlertDialogFragment theDialog = new AlertDialogFragment();

        Bundle args = new Bundle();
        args.putString(TITLE, title);
        args.putString(MESSAGE, message);
        args.putSerializable(LISTENER, listener);
        args.putSerializable(TITLE_POSITIVE_BUTTON, titlePositiveButton);
        args.putSerializable(TITLE_NEGATIVE_BUTTON, titleNegativeButton);

        if (dismissListener != null) {
            args.putSerializable(DISMISS_LISTENER, dismissListener);
        }
        if (buttonsColorId != null) {
            args.putSerializable(BUTTONS_COLOR_ID, buttonsColorId);
        }

        theDialog.setArguments(args);

        return theDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
        Integer buttonsColorId = null;

        if (getArguments() != null) {
            String title = getArguments().getString(TITLE);
            String message = getArguments().getString(MESSAGE);
            AlertDialogListener theListener = (AlertDialogListener) getArguments().getSerializable(LISTENER);
            String titlePositiveButton = getArguments().getString(TITLE_POSITIVE_BUTTON);
            String titleNegativeButton = getArguments().getString(TITLE_NEGATIVE_BUTTON);
            // A missing color key falls back to R.color.black, so whenever arguments exist
            // buttonsColorId is non-null and the button recoloring below runs.
            buttonsColorId = getArguments().getInt(BUTTONS_COLOR_ID, R.color.black);
            AlertDialogDismissListener dismissListener = (AlertDialogDismissListener) getArguments().getSerializable(DISMISS_LISTENER);

            alertBuilder.setTitle(title);
            alertBuilder.setMessage(message);
            // Order on a press is button callback, then dismiss callback, then dismiss(); a null
            // listener is simply skipped.
            alertBuilder.setPositiveButton(titlePositiveButton, (dialogInterface, which) -> {
                if (theListener != null) {
                    theListener.onPositiveButton();
                }
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
                dismiss();
            });

            // A null negative title leaves the dialog with only a positive button.
            if (titleNegativeButton != null) {
                alertBuilder.setNegativeButton(titleNegativeButton, (dialogInterface, i) -> {
                    if (theListener != null) {
                        theListener.onNegativeButton();
                    }
                    if (dismissListener != null) {
                        dismissListener.onDismiss();
                    }
                    dismiss();
                });
            }
        }

        AlertDialog alertDialog = alertBuilder.create();

        if (buttonsColorId != null) {
            // The color resource id is resolved to a color value once, before the dialog is shown.
            final int color = getContext().getResources().getColor(buttonsColorId);

            // The buttons exist only once the dialog is shown, so recoloring is deferred to the
            // show listener; invalidate makes each button redraw with the new text color.
            alertDialog.setOnShowListener(dialogInterface -> {
                Button negativeButton = ((AlertDialog) dialogInterface).getButton(AlertDialog.BUTTON_NEGATIVE);
                Button positiveButton = ((AlertDialog) dialogInterface).getButton(AlertDialog.BUTTON_POSITIVE);
                negativeButton.setTextColor(color);
                positiveButton.setTextColor(color);
                negativeButton.invalidate();
                positiveButton.invalidate();
            });
        }

        return alertDialog;
    }

    /**
     * Any pause of the fragment closes the dialog, so it is not shown again when the screen
     * returns.
     */
    @Override
    public void onPause() {
        super.onPause();
        this.dismiss();
    }
}
