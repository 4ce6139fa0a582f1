package fr.mivaro.mcommercelib.utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import fr.mivaro.mcommercelib.reex.utilities.ReexUtils;

/**
 * Display helpers of the older shop screens.
 */
public class UIUtils {

    /**
     * Short civility ("M.", "MME.") of a REEX beneficiary's lowercase title code ("mr", "mrs").
     */
    public static String getBeneficiariesCivility(String title) {
        return ReexUtils.getBeneficiariesCivility(title);
    }

    /** What the confirm dialog's button does; it gets the dialog that was confirmed. */
    public interface ConfirmListener {
        void onConfirm(DialogInterface dialog);
    }

    /**
     * Shows a one-button dialog (title may be null); the button closes it and calls the listener.
     */
    public static AlertDialog getConfirmDialog(Activity activity, String title, String message, String button, ConfirmListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(button, (d, which) -> {
                    d.dismiss();
                    listener.onConfirm(d);
                })
                .create();
        dialog.show();
        return dialog;
    }
}
