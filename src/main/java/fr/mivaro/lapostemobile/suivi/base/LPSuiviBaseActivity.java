/*
 * Hosts the tracking screens: it supplies the title-bar text, a blocking alert with one OK button
 * and one shared progress dialog kept in mProgressDialogFragment. Fragments call
 * showProgressDialog and dismissProgressDialog here, directly or through their base class, so they
 * all work on the same dialog.
 */
package fr.mivaro.lapostemobile.suivi.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.abstracts.MainAbstractBaseActivity;
import fr.mivaro.lapostemobile.ui.CustomProgressDialogFragment;

public class LPSuiviBaseActivity extends MainAbstractBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getTitleBarTitle() {
        return getString(R.string.suivi_main_activity_title);
    }

    /**
     * Not cancelable, so back and outside taps do nothing; only the OK button, which just
     * dismisses, closes it.
     */
    public void showAlertDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Each call dismisses any dialog still shown before building a new one, so
     * dismissProgressDialog always reaches the one on screen.
     */
    public void showProgressDialog() {

        dismissProgressDialog();

        mProgressDialogFragment = new CustomProgressDialogFragment();

        // Back and outside taps cannot close the progress dialog; only dismissProgressDialog does.
        mProgressDialogFragment.setCancelable(false);

        //show Progress
        mProgressDialogFragment.show(getSupportFragmentManager(),
                "ProgressDialogFragment");
    }

    public void dismissProgressDialog() {
        // Does nothing when no dialog was ever shown or the current one is already being removed,
        // so repeated or early calls are harmless.
        if (mProgressDialogFragment != null && !mProgressDialogFragment.isRemoving()) {
            mProgressDialogFragment.dismiss();
        }
    }

}
