/*
 * Shows a themed confirmation dialog whose message, title, button labels and colors depend on a
 * type code passed at creation. newInstance stores the message and type in the arguments bundle
 * and keeps the listener on the instance. onCreateDialog then inflates the layout, and init reads
 * the arguments and picks a per-type setup. Every setup ends in initDefaultListener, which wires
 * both buttons to call the listener and then dismiss the dialog.
 */
package fr.mivaro.lapostemobile.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.custom.CustomTextView;

import java.io.Serializable;

public class CustomDialogFragment extends DialogFragment {

    public static final String FRAGMENT_TAG = "CustomDialogFragment";

    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_WARNING_UPDATE = 1;
    public static final int TYPE_FROM_HTML = 2;
    public static final int TYPE_REDIRECT = 3;
    public static final int TYPE_REMOVE = 4;

    /**
     * These are bundle keys written in newInstance and read back in init and initFromHTML.
     */
    private static String ARG_MESSAGE = "args_message";
    private static String ARG_TYPE = "args_type";
    private static String ARG_LISTENER = "args_listener";

    /**
     * Each instance keeps the listener of its own newInstance call. A dialog recreated by the
     * framework has none, and its buttons then only close it.
     */
    private CustomDialogListener listener;
    /**
     * These views are looked up in init, so they are null until onCreateDialog has run.
     */
    private Button positiveButton;
    private Button negativeButton;


    private CustomTextView messageTextView;
    private CustomTextView titleTextView;

    /**
     * onPositiveButton takes varargs, but the click handlers here always call it with no
     * arguments.
     */
    public interface CustomDialogListener extends Serializable {

        void onPositiveButton(Object... objects);

        void onNegativeButton();
    }

    /**
     * Message and type go into the arguments bundle, which the framework keeps across fragment
     * recreation. The listener is kept in the instance field instead.
     */
    public static CustomDialogFragment newInstance(CustomDialogListener listenerLocal, String message, int type) {
        CustomDialogFragment fragment = new CustomDialogFragment();
        Bundle args = new Bundle();
        fragment.listener = listenerLocal;
        args.putInt(ARG_TYPE, type);
        args.putString(ARG_MESSAGE, message);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requestWindowFeature must come before setContentView; Android throws if a window feature
        // is requested after the content is set.
        Dialog mDialog = new Dialog(getActivity(), fr.mivaro.lapostemobile.R.style.CustomDialogTheme);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The layout is inflated with no parent because setContentView on the dialog attaches it.
        View view = LayoutInflater.from(getActivity()).inflate(fr.mivaro.lapostemobile.R.layout.dialog_external_popin, null, false);
        mDialog.setContentView(view);

        // init must run after setContentView, because its findViewById calls search the content
        // just set.
        init(mDialog);

        return mDialog;
    }

    private void init(Dialog dialog) {
        // getArguments() is dereferenced without a check, so the fragment must be created through
        // newInstance; a fragment built with the plain constructor would throw here.
        String message = getArguments().getString(ARG_MESSAGE);
        positiveButton = dialog.findViewById(fr.mivaro.lapostemobile.R.id.btn_ok_dialog);
        negativeButton = dialog.findViewById(fr.mivaro.lapostemobile.R.id.btn_cancel_dialog);
        messageTextView = dialog.findViewById(fr.mivaro.lapostemobile.R.id.tv_message_dialog);
        titleTextView = dialog.findViewById(fr.mivaro.lapostemobile.R.id.tv_title_dialog);
        // The plain text is set first, and the HTML type later replaces it with parsed markup.
        messageTextView.setText(message);
        // Only four types have a case here. For any other value, the message is shown but the
        // buttons get no click listeners and keep the look the layout gives them.
        switch (getArguments().getInt(ARG_TYPE)) {
            case TYPE_DEFAULT:
                initDefault(listener);
                break;
            case TYPE_REMOVE:
                initRemove(listener);
                break;
            case TYPE_REDIRECT:
                initRedirect(dialog, listener);
                break;
            case TYPE_FROM_HTML:
                initFromHTML(dialog, listener);
                break;
        }
    }

    /**
     * Removal confirmation uses yes/no labels, a yellow positive button and a visible title, which
     * the other types leave hidden.
     */
    private void initRemove(CustomDialogListener customListener) {
        positiveButton.setText(getResources().getString(fr.mivaro.lapostemobile.R.string.btn_oui));
        positiveButton.setBackgroundColor(ContextCompat.getColor(getContext(), fr.mivaro.lapostemobile.R.color.yellow_circle));
        positiveButton.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        negativeButton.setText(getResources().getString(fr.mivaro.lapostemobile.R.string.btn_non));
        titleTextView.setVisibility(View.VISIBLE);
        titleTextView.setText(getResources().getString(fr.mivaro.lapostemobile.R.string.title_remove_confirm));

        initDefaultListener(customListener);
    }

    /**
     * Redirect uses the same buttons as removal but shows no title. Back and outside touches are
     * disabled, so the only way out is one of the two buttons.
     */
    private void initRedirect(Dialog dialog, CustomDialogListener customListener) {
        positiveButton.setText(getResources().getString(fr.mivaro.lapostemobile.R.string.btn_oui));
        positiveButton.setBackgroundColor(ContextCompat.getColor(getContext(), fr.mivaro.lapostemobile.R.color.yellow_circle));
        positiveButton.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        negativeButton.setText(getResources().getString(fr.mivaro.lapostemobile.R.string.btn_non));

        initDefaultListener(customListener);

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * The message is read again from the arguments and parsed as HTML, replacing the plain text
     * set in init. The button labels stay as the layout defines them.
     */
    private void initFromHTML(Dialog dialog, CustomDialogListener customListener) {
        String message = getArguments().getString(ARG_MESSAGE);
        messageTextView.setText(Html.fromHtml(message));
        positiveButton.setBackgroundColor(ContextCompat.getColor(getContext(), fr.mivaro.lapostemobile.R.color.yellow_circle));
        positiveButton.setTextColor(ContextCompat.getColor(getContext(), R.color.black));

        initDefaultListener(customListener);
    }

    private void initDefault(CustomDialogListener customListener) {
        initDefaultListener(customListener);
    }

    /**
     * Each handler calls the listener before dismiss(), so the callback runs while the fragment is
     * still attached.
     */
    private void initDefaultListener(CustomDialogListener customListener) {
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (customListener != null) customListener.onPositiveButton();
                dismiss();
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (customListener != null) customListener.onNegativeButton();
                dismiss();
            }
        });
    }
}
