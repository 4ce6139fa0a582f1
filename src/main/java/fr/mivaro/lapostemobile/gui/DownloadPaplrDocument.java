/*
 * Downloads a PDF document with a token from the intent extras, saves it under a name built from
 * the document type and reference, then closes itself. When the NOTIF_APP_LAUNCHED flag is true, a
 * dialog first asks for confirmation and shows a loader before downloading. Otherwise the download
 * starts at once with no loader. If the extras, the token or the type are missing, the activity
 * finishes right away. The tracking host is set on LPSuiviManager before its instance is fetched.
 * Every path ends in finishProcess.
 */
package fr.mivaro.lapostemobile.gui;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.config.LPConfigProvider;
import fr.mivaro.lapostemobile.suivi.ILPSuiviManager;
import fr.mivaro.lapostemobile.suivi.LPSuiviManager;
import fr.mivaro.lapostemobile.ui.CustomProgressDialogFragment;
import fr.mivaro.lapostemobile.util.StorageUtil;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class DownloadPaplrDocument extends AppCompatActivity {
    private static final String TAG = "DownloadPaplrDocument";
    /**
     * Key of a boolean extra; when it is absent, getBoolean returns false and the launch counts as
     * user-initiated.
     */
    public static final String NOTIF_APP_LAUNCHED = "notif_from_bgr";
    public static final String PDF_EXTENTION = ".pdf";

    private ILPSuiviManager suiviManager;
    private CustomProgressDialogFragment mProgressDialogFragment;


    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paplr_download_document);
        // Sets the host first, then fetches the shared manager that performs the download.
        LPSuiviManager.setSuiviUrlHost(LPConfigProvider.get(this).getSuiviHost(this));
        suiviManager = LPSuiviManager.getInstance();
        if(getIntent() != null && getIntent().getExtras() != null){
            Bundle bundle = getIntent().getExtras();
            if( bundle != null ){

                final String token  = bundle.getString("token");
                final String lrMobileType = bundle.getString("lrMobileType");
                final String lrmCode = bundle.getString("cab");
                // Inverts the flag: true here means the screen was not opened from a notification.
                boolean launchedByUser = ! bundle.getBoolean(NOTIF_APP_LAUNCHED);
                // Only the token and the type are checked; a missing "cab" value is concatenated
                // as the text "null" in the file name and message.
                if( TextUtils.isEmpty(token) || TextUtils.isEmpty(lrMobileType) ){
                    finishProcess();
                }else{
                    if( launchedByUser ){
                        // No loader is shown on this path, so hideLoader does nothing while
                        // mProgressDialogFragment is null.
                        downloadFile(token, genFileName(lrMobileType, lrmCode));
                    }else {
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                        dialogBuilder.setMessage(getMessageBody(lrMobileType, lrmCode))
                                .setPositiveButton(R.string.btn_consulter, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // The loader appears only after confirmation; the error
                                        // and success callbacks hide it.
                                        showLoader();
                                        downloadFile(token, genFileName(lrMobileType, lrmCode));
                                    }
                                })
                                .setNegativeButton(R.string.annuler, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // Cancelling closes the activity without downloading.
                                        finishProcess();
                                    }
                                });
                        AlertDialog dialog = dialogBuilder.create();
                        dialog.show();
                    }
                }
            }

        }else{
            finishProcess();
        }
    }

    private String getMessageBody(String lrMobileType, String lrmCode){
        // Only "AR" and "PDDN" have resource messages; any other type, "PDD" included, falls
        // through to the fixed French text below.
        if(lrMobileType.equals("AR")){
            return getString(R.string.lrm_download_ar_file_msg, lrmCode);
        }else{
            if(lrMobileType.equals("PDDN")){
                return getString(R.string.lrm_download_pdd_file_msg, lrmCode);
            }
        }

        return "Bonjour votre preuve document N°: " + lrmCode + " est disponible en téléchargement.";
    }

    /**
     * Download the pdf file from server with given token
     * @param token - {@link String}
     */
    private void downloadFile( final String token, final String fileName) {
        // Asynchronous: the callbacks run later, and both outcomes end the activity.
        suiviManager.downloadSuiviPdfFile(this, token, new LPSuiviManager.DownloadSuiviPdfFileCallBack() {
            @Override
            public void onError() {

                hideLoader();
                showErrorMessage();
                finishProcess();
            }

            @Override
            public void onSuccess(Response<ResponseBody> response) {

                // A null response is handled like an error; hiding the loader is then left to
                // onDestroy, which runs after finishProcess.
                if (response == null) {
                    showErrorMessage();
                    finishProcess();
                } else {
                    // The file is written before the activity finishes, under the name that was
                    // computed when the download started.
                    StorageUtil.writeResponseBodyToDisk(DownloadPaplrDocument.this, response, fileName);
                    hideLoader();
                    finishProcess();
                }
            }
        });
    }

    /**
     * generate file name
     * @param lrMobileType {@link String} document type
     * @param lrmCode {@link String} document ref
     * @return {@link String} file name
     */
    private String genFileName( final String lrMobileType, final String lrmCode){
        // An unknown type leaves the prefix empty, so type "X" with code "123" gives "_123.pdf";
        // type "AR" gives the receipt label, then "_123.pdf".
        String frelement = "";
        switch (lrMobileType){
            case "AR":
                frelement = getString(R.string.suivi_accuse_de_reception);
                break;
            case "PDD":
            case "PDDN":
                frelement = getString(R.string.suivi_preuve_de_depot);
                break;
        }

        return frelement + "_" + lrmCode + PDF_EXTENTION;
    }

    private void showErrorMessage(){
        //TODO: change this with a String resource.
        Toast.makeText(this, "impossible de télécharger votre document.", Toast.LENGTH_LONG).show();
    }
    /** ################################################ Loader Management ################################################   */
    @Override
    protected void onDestroy() {
        // Hides the loader when the activity is destroyed, so no progress dialog stays on screen.
        super.onDestroy();
        //... hide loader
        hideLoader();
    }

    protected void showLoader() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction;
        // Removes any dialog already shown under this tag, so repeated calls leave only one on
        // screen.
        Fragment fragment = fragmentManager.findFragmentByTag("ProgressDialogFragment");
        if (fragment != null) {
            transaction = fragmentManager.beginTransaction();
            transaction.remove(fragment).commit();
        }
        mProgressDialogFragment = CustomProgressDialogFragment.newInstance();
        mProgressDialogFragment.show(fragmentManager, "ProgressDialogFragment");
    }

    protected void hideLoader() {
        // Skips the dismiss when the fragment is already being removed.
        if (mProgressDialogFragment != null && !mProgressDialogFragment.isRemoving()){
            mProgressDialogFragment.dismiss();
        }
    }

    private void finishProcess(){
        //Close activity and go back to app
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.finishAndRemoveTask();
        } else {
            this.finish();
        }
        // Replaces the default exit animation with a fade.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
