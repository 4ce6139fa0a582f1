/*
 * Shows the details of one tracked item passed in the launching intent, and lets the user download
 * its deposit proof ("PDD") or acknowledgement of receipt ("AR") as a PDF, or delete the tracking.
 * initView caches the tracking manager, customer id and access token, binds the views and fills
 * them through showData. A download goes from onClick to doDownload, which checks the storage
 * permission, then downloadPreuvePAPLRFile requests a PDF token and downloadSuiviPDF fetches the
 * file and writes it to disk. If the permission has to be requested, the type saved in choosenType
 * lets onRequestPermissionsResult resume the flow. Deletion goes through a confirmation dialog,
 * and only an HTTP-successful response leaves the screen.
 */
package fr.mivaro.lapostemobile.ccu;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import fr.mivaro.lapostemobile.abstracts.AbstractActivity;
import fr.mivaro.lapostemobile.bridge.JavascriptBridge;
import fr.mivaro.lapostemobile.ccu.models.UserSetting;
import fr.mivaro.lapostemobile.custom.CustomButton;
import fr.mivaro.lapostemobile.custom.CustomTextView;
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences;
import fr.mivaro.lapostemobile.suivi.ILPSuiviManager;
import fr.mivaro.lapostemobile.suivi.LPSuiviManager;
import fr.mivaro.lapostemobile.suivi.models.SuivisObjectModel;
import fr.mivaro.lapostemobile.ui.CustomDialogFragment;
import fr.mivaro.lapostemobile.util.ConnectionUtils;
import fr.mivaro.lapostemobile.util.DateTimeUtils;
import fr.mivaro.lapostemobile.util.GeneralUtils;
import fr.mivaro.lapostemobile.util.StorageUtil;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class SuiviInfoActivity extends AbstractActivity implements View.OnClickListener {
    public static final String SUIVI_EMPTY_DATA = "-";
    /**
     * Appended by genFileName to every downloaded file name.
     */
    public static final String PDF_EXTENTION = ".pdf";
    /**
     * Ties the storage permission request to onRequestPermissionsResult; results carrying any
     * other request code are ignored there.
     */
    private final int WRITE_EXTERNAL_STORAGE_REQ_CODE = 8165;
    private static final String TAG = "SuiviInfoActivity";
    private TextView mTxtTitleScreen;
    private CustomTextView mTxtTitle;
    private CustomTextView mTxtNum;
    private CustomTextView mTxtStatus;
    private CustomTextView mTxtDeliveryDate;
    private CustomTextView mTxtSenderTitle;
    private CustomTextView mTxtSenderAddress1;
    private CustomTextView mTxtSenderAddress2;
    private CustomTextView mTxtSenderAddress3;
    private View mVDividerLine2;
    private TextView mTxtLabelTitleDestinataire;
    private LinearLayout mLnlReceiverWrapper;
    private CustomTextView mTxtReceiverTitle;
    private CustomTextView mTxtReceiverAddress1;
    private CustomTextView mTxtReceiverAddress2;
    private CustomTextView mTxtReceiverAddress3;
    private CustomTextView mTxtReceiverEmail;
    private CustomTextView mTxtReceiverPhoneNumber;

    /**
     * Set by loadPaplrDetails; its number is read later by the token, delete and file-name code.
     */
    private SuivisObjectModel model;
    private LinearLayout mDocBox;
    private CustomTextView mTxtDepot;
    private CustomTextView mTxtReception;

    /**
     * The manager, customer id and token are captured once in initView and passed to every token
     * and delete request.
     */
    private ILPSuiviManager suiviManager;
    private String customerId;
    private String accessToken;

    @Override
    public void initView() {
        suiviManager = LPSuiviManager.getInstance();

        customerId = UserSetting.getInstance().getUserInfo().getCustomerId();
        // The token comes from secure preferences, falling back to the default given here when the
        // key is absent.
        accessToken = SecurePreferences.getInstance(this).getString(this, "CURRENT_TOKEN", "");


        CustomButton btnDeleteSuivi = (CustomButton) findViewById(fr.mivaro.lapostemobile.R.id.btn_delete);

        mTxtTitleScreen = (TextView) findViewById(fr.mivaro.lapostemobile.R.id.txt_title_screen);
        mTxtTitle = (CustomTextView) findViewById(fr.mivaro.lapostemobile.R.id.txt_title);
        mTxtNum = (CustomTextView) findViewById(fr.mivaro.lapostemobile.R.id.txt_num);
        mTxtStatus = (CustomTextView) findViewById(fr.mivaro.lapostemobile.R.id.txt_status);
        mTxtDeliveryDate = (CustomTextView) findViewById(fr.mivaro.lapostemobile.R.id.txt_delivery_date);
        mTxtSenderTitle = (CustomTextView) findViewById(fr.mivaro.lapostemobile.R.id.txt_sender_title);
        mTxtSenderAddress1 = (CustomTextView) findViewById(fr.mivaro.lapostemobile.R.id.txt_sender_address_1);
        mTxtSenderAddress2 = (CustomTextView) findViewById(fr.mivaro.lapostemobile.R.id.txt_sender_address_2);
        mTxtSenderAddress3 = (CustomTextView) findViewById(fr.mivaro.lapostemobile.R.id.txt_sender_address_3);
        mVDividerLine2 = findViewById(fr.mivaro.lapostemobile.R.id.v_divider_line_2);
        mTxtLabelTitleDestinataire = (TextView) findViewById(fr.mivaro.lapostemobile.R.id.txt_label_title_destinataire);
        mLnlReceiverWrapper = (LinearLayout) findViewById(fr.mivaro.lapostemobile.R.id.lnl_reciever_wrapper);
        mTxtReceiverTitle = (CustomTextView) findViewById(fr.mivaro.lapostemobile.R.id.txt_reciever_title);
        mTxtReceiverAddress1 = (CustomTextView) findViewById(fr.mivaro.lapostemobile.R.id.txt_reciever_address_1);
        mTxtReceiverAddress2 = (CustomTextView) findViewById(fr.mivaro.lapostemobile.R.id.txt_reciever_address_2);
        mTxtReceiverAddress3 = (CustomTextView) findViewById(fr.mivaro.lapostemobile.R.id.txt_reciever_address_3);
        mTxtReceiverEmail = (CustomTextView) findViewById(fr.mivaro.lapostemobile.R.id.txt_reciever_email);
        mTxtReceiverPhoneNumber = (CustomTextView) findViewById(fr.mivaro.lapostemobile.R.id.txt_reciever_phone_number);

        mDocBox = (LinearLayout) findViewById(fr.mivaro.lapostemobile.R.id.box_suivit_detail_adr_pdd);
        mTxtDepot = (CustomTextView) findViewById(fr.mivaro.lapostemobile.R.id.txt_label_depot);
        mTxtReception = (CustomTextView) findViewById(fr.mivaro.lapostemobile.R.id.txt_label_reception);


        // Both document labels and the delete button share this activity's onClick, which
        // dispatches on the view id.
        mTxtDepot.setOnClickListener(this);
        mTxtReception.setOnClickListener(this);
        btnDeleteSuivi.setOnClickListener(this);

        if (getIntent() != null) {
            loadPaplrDetails();
        }
        JavascriptBridge mJSBridge = new JavascriptBridge(this);
        // Page-view tracking event for this detail screen.
        mJSBridge.trackingModulesCCUWithX7("page", "mon_compte::services::lr::detail", "", "8", "1");
    }

    /**
     * Second network step of a download: exchanges the PDF token for the file body. The loader
     * shown by doDownload is hidden in both callbacks, on success and on error.
     */
    private void downloadSuiviPDF(String token, final String fileName) {

        suiviManager.downloadSuiviPdfFile(this, token, new LPSuiviManager.DownloadSuiviPdfFileCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                // A null response is treated like an error and only produces the failure toast.
                if (response != null)
                    writePdfToDisk(response, fileName);
                else
                    Toast.makeText(SuiviInfoActivity.this, "impossible de télécharger votre document.", Toast.LENGTH_LONG).show();

                hideLoader();
            }

            @Override
            public void onError() {
                Toast.makeText(SuiviInfoActivity.this, "impossible de télécharger votre document.", Toast.LENGTH_LONG).show();
                hideLoader();
            }
        });

    }

    /**
     * Saves the body under the name built by genFileName, for example "<proof label>_3L123.pdf".
     */
    private void writePdfToDisk(Response<ResponseBody> response, String fileName) {
        StorageUtil.writeResponseBodyToDisk(this, response, fileName);

    }

    /**
     * Returns true at once below API 23 or when the permission is already held. Otherwise it fires
     * the runtime request and returns false, so doDownload stops and onRequestPermissionsResult
     * takes over.
     */
    private boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v(TAG, "Permission is granted");
                return true;
            } else {

                Log.v(TAG, "Ask for permission");
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_REQ_CODE);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v("PERMISSION GRANTED", "Permission is granted");
            return true;
        }
    }

    /**
     * get Paplr Details from the intent extra
     */
    private void loadPaplrDetails() {
        // The extra is cast to SuivisObjectModel and kept in the field for the later click
        // handlers.
        model = (SuivisObjectModel) getIntent().getSerializableExtra("OBJECT_EXTRA");
        showData(model);
    }

    /**
     * show data to ui
     *
     * @param model : SuivisObjectModel
     */
    private void showData(SuivisObjectModel model) {

        int title_suivi;
        // Numbers starting with "3L" get the SmartVD screen title; all others get the regular one.
        if (isSmartVD(model))
            title_suivi = fr.mivaro.lapostemobile.R.string.ccu_label_you_mobile_letter_smartvd;
        else
            title_suivi = fr.mivaro.lapostemobile.R.string.ccu_label_you_mobile_letter;

        mTxtTitleScreen.setText(title_suivi);
        mTxtTitle.setText(model.getTitle());
        // The number is upper-cased before formatting, so "3l12" is shown as "3L12".
        mTxtNum.setText(getString(R.string.ccu_code_format, model.getNum().toUpperCase()));
        // An empty state hides the status line instead of showing blank text.
        if (!TextUtils.isEmpty(model.getState())) {
            mTxtStatus.setText(model.getState());
        } else {
            mTxtStatus.setVisibility(View.GONE);
        }

        String deliveryDate;


        // The last-update date is converted through DateTimeUtils and shown in the
        // transaction-date text; with no date the line is hidden.
        if (!TextUtils.isEmpty(model.getLastUpdate())) {
            deliveryDate = DateTimeUtils.convertFormatDateToStringDdMmYyyy(DateTimeUtils.convertFormatDateSuvi(model.getLastUpdate()));
            mTxtDeliveryDate.setText(getString(fr.mivaro.lapostemobile.R.string.ccu_label_date_of_transaction, deliveryDate));
        } else {
            mTxtDeliveryDate.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(model.getState()) && model.getState().equals("Déclaratif réceptionné") && !model.getDateLimited().equals("")) {
            deliveryDate = DateTimeUtils.convertFormatDateToStringDdMmYyyy(DateTimeUtils.convertFormatDateSuvi(model.getDateLimited()));

        }

        // Sender
        if (model.getCoordinatesSender() != null) {
            mTxtSenderTitle.setText(model.getCoordinatesSender().getTitle());
            mTxtSenderAddress1.setText(model.getCoordinatesSender().getFullAddress());
            // A null postal code or locality is replaced by "" so the formatted line never shows
            // the text "null".
            mTxtSenderAddress2.setText(getString(R.string.ccu_format_address_2, (model.getCoordinatesSender().getPostalCode() == null) ? "" : model.getCoordinatesSender().getPostalCode(), (model.getCoordinatesSender().getLocality() == null) ? "" : model.getCoordinatesSender().getLocality()));
        } else {
            // With no sender, the sender header, its divider and its box are all hidden.
            findViewById(fr.mivaro.lapostemobile.R.id.suivis_header_sender).setVisibility(View.GONE);
            findViewById(fr.mivaro.lapostemobile.R.id.suivis_header_sender_divider).setVisibility(View.GONE);
            findViewById(fr.mivaro.lapostemobile.R.id.box_suivis_sender).setVisibility(View.GONE);
        }

        // Receiver
        if (model.getCoordinatesReceiver() != null) {
            mTxtReceiverTitle.setText(model.getCoordinatesReceiver().getTitle());
            mTxtReceiverAddress1.setText(model.getCoordinatesReceiver().getFullAddress());
            mTxtReceiverAddress2.setText(getString(R.string.ccu_format_address_2, (model.getCoordinatesReceiver().getPostalCode() == null) ? "" : model.getCoordinatesReceiver().getPostalCode(), (model.getCoordinatesReceiver().getLocality() == null) ? "" : model.getCoordinatesReceiver().getLocality()));//Format Address2 - postal code and locality

            // Email and phone are filled only for SmartVD numbers; setCustomTextView hides either
            // one when it is empty.
            if (isSmartVD(model)) {
                setCustomTextView(mTxtReceiverEmail, model.getCoordinatesReceiver().getEmail());
                setCustomTextView(mTxtReceiverPhoneNumber, model.getCoordinatesReceiver().getPhone());
            }
        } else {
            // none Receiver
            mVDividerLine2.setVisibility(View.GONE);
            mTxtLabelTitleDestinataire.setVisibility(View.GONE);
            mLnlReceiverWrapper.setVisibility(View.GONE);
        }

        // The document box appears if at least one proof exists. The missing one stays visible but
        // is disabled and dimmed to 0.2 alpha: with a PDD but no AR, the reception label is greyed
        // and ignores clicks.
        if (model.isArExists() || model.isPddExists()) {
            mTxtReception.setVisibility(View.VISIBLE);
            mDocBox.setVisibility(View.VISIBLE);
            if (!model.isPddExists()) {
                mTxtDepot.setEnabled(false);
                mTxtDepot.setAlpha(0.2f);
            }
            if (!model.isArExists()) {
                mTxtReception.setEnabled(false);
                mTxtReception.setAlpha(0.2f);
            }
        } else {
            // no document available
            mTxtReception.setVisibility(View.GONE);
            mDocBox.setVisibility(View.GONE);
        }
    }


    /**
     * Shows the value, or hides the view when the value is null or empty.
     */
    private void setCustomTextView(CustomTextView customTextView, String value) {
        if (!TextUtils.isEmpty(value)) {
            customTextView.setText(value);
            customTextView.setVisibility(View.VISIBLE);

        } else {
            customTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public String getTitleBarTitle() {
        return getResources().getString(R.string.ccu_mobile_suivi_activity_title);
    }

    @Override
    public int getTitleActionBarColor() {
        return getResources().getColor(fr.mivaro.lapostemobile.R.color.dark_gray_text);
    }

    @Override
    public int getContentViewId() {
        // Layout that must contain every id looked up in initView and showData.
        return fr.mivaro.lapostemobile.R.layout.activity_suivi_info;
    }

    @Override
    public void onClick(View v) {
        JavascriptBridge mJSBridge;
        // Each branch sends its own click tracking event before acting.
        switch (v.getId()) {
            case fr.mivaro.lapostemobile.R.id.btn_delete:
                mJSBridge = new JavascriptBridge(this);
                mJSBridge.trackingModulesCCUWithX7("click", "mon_compte::services::lr::supprimer", "", "8", "navigation");
                // The delete confirmation appears only when a connection is detected; otherwise a
                // connection alert is shown and nothing is sent.
                if (ConnectionUtils.isConnectInternet(this)) {

                    showExternalPopinWithTitle(this, getResources().getString(fr.mivaro.lapostemobile.R.string.ccu_message_remove_confirm),
                            getResources().getString(R.string.ccu_title_mon_espace_client), "mon_compte::suivi_services::redirect_nouvelle_livraison");

                } else {
                    GeneralUtils.showAlertDialog(this, getResources().getString(R.string.ccu_title_connection), getResources().getString(R.string.ccu_mess_connection));
                }
                break;
            case fr.mivaro.lapostemobile.R.id.txt_label_depot:
                mJSBridge = new JavascriptBridge(this);
                mJSBridge.trackingModulesCCUWithX7("click",
                        "mon_compte::services::lr::preuve_de_depot", "", "8", "download");
                // The type is stored before downloading so a permission grant can retry the same
                // document.
                choosenType = "PDD";
                doDownload(choosenType);
                break;
            case fr.mivaro.lapostemobile.R.id.txt_label_reception:
                mJSBridge = new JavascriptBridge(this);
                mJSBridge.trackingModulesCCUWithX7("click",
                        "mon_compte::services::lr::accuse_de_reception", "", "8", "download");

                choosenType = "AR";
                doDownload(choosenType);

                break;
            default:
                break;
        }
    }


    /**
     * Holds "PDD" or "AR" from the last document click; it stays null until one happens, so a
     * permission result before any click starts nothing.
     */
    String choosenType;

    /**
     * The loader is shown only when the permission is already granted; otherwise the flow waits
     * for onRequestPermissionsResult.
     */
    private void doDownload(String paplr_type) {
        if (isStoragePermissionGranted()) {
            showLoader(false);
            downloadPreuvePAPLRFile(paplr_type);
        }
    }

    /**
     * Used when resuming after a permission grant: it shows the stateless loader instead of the
     * one doDownload shows, then runs the same token request.
     */
    private void downloadPreuvePAPLRFile(String paplr_type, boolean showStateLoader) {

        if (showStateLoader)
            showStateLessLoader(false);
        downloadPreuvePAPLRFile(paplr_type);
    }

    /**
     * get a PDF token for the PAPLR proof, then download the PDF
     */
    private void downloadPreuvePAPLRFile(final String paplr_type) {
        // First network step: asks for a one-time PDF token using the item number, the proof type,
        // the access token, the customer id and the "paplr" category.
        suiviManager.getSuiviTokenForPdfFile(this, model.getNum(), paplr_type, accessToken, customerId, "paplr", new ILPSuiviManager.SuiviTokenCallBack() {
            @Override
            public void onSuccess(String token) {
                // An empty token is handled like a failure: a toast is shown and the loader
                // hidden. onError only hides the loader, with no message.
                if (!TextUtils.isEmpty(token)) {
                    downloadSuiviPDF(token, genFileName(paplr_type, model.getNum()));
                } else {
                    Toast.makeText(SuiviInfoActivity.this, "impossible de télécharger votre document", Toast.LENGTH_LONG).show();
                    hideLoader();
                }

            }

            @Override
            public void onError() {
                hideLoader();
            }
        });

    }

    /**
     * Builds "<label>_<number>.pdf"; for example "AR" with "3L123" gives the receipt label
     * followed by "_3L123.pdf". An unknown type leaves the prefix empty, giving "_3L123.pdf".
     */
    private String genFileName(String paplr_type, String suiviNum) {
        String fileNamePrefix = "";
        switch (paplr_type) {
            case "PDD":
                fileNamePrefix = getString(fr.mivaro.lapostemobile.R.string.ccu_suivi_preuve_de_depot);
                break;
            case "AR":
                fileNamePrefix = getString(fr.mivaro.lapostemobile.R.string.ccu_suivi_accuse_de_reception);
                break;

        }
        return fileNamePrefix + "_" + suiviNum + PDF_EXTENTION;
    }


    /**
     * Builds the delete confirmation dialog. Its positive button sends a delete request for the
     * item number in the "PAPLR" category, with the cached token and customer id.
     */
    private void showExternalPopinWithTitle(Context context, String title, String subTitle, final String npsAction) {

        final JavascriptBridge mJSBridge = new JavascriptBridge(context);
        CustomDialogFragment customDialogFragment = CustomDialogFragment.newInstance(new CustomDialogFragment.CustomDialogListener() {
            @Override
            public void onPositiveButton(Object... objects) {
                mJSBridge.trackingModulesCCUWithX7("page", "mon_compte::services::lr::suppression_lr", "", "8", "1");
                // Delete the PAPLR tracking
                suiviManager.deleteSuivi(SuiviInfoActivity.this, model.getNum(), accessToken, customerId,  "PAPLR", new ILPSuiviManager.DeleteSuiviCallBack() {
                    @Override
                    public void onSuccess(Response<Void> response) {
                        handleDeleteResponse( response);
                    }

                    @Override
                    public void onError() {
                        // Network failure: the tracking is kept and the item number is shown in
                        // the error toast.
                        Toast.makeText(SuiviInfoActivity.this, "erreur lors de la suppression du suivi n° " + model.getNum(), Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onNegativeButton() {

            }
        }, title, 4);

        // The dialog and its tracking event are shown only when the context is a FragmentActivity,
        // always through this activity's fragment manager.
        if (context instanceof FragmentActivity) {
            customDialogFragment.show(getSupportFragmentManager(), "CustomDialogFragment");
            mJSBridge.trackingModulesCCUWithX7("page", "mon_compte::services::lr::popin_suppression", "", "8", "1");
        }
    }

    /**
     * Only a successful HTTP status leaves the screen through GeneralUtils.finishActivityWithAnim;
     * any other status keeps the user here with an error toast.
     */
    private void handleDeleteResponse(Response response) {
        if (response.isSuccessful()) {
            GeneralUtils.finishActivityWithAnim(this);
        } else {
            Toast.makeText(this, "erreur lors de la suppression du suivi n° " + model.getNum(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case WRITE_EXTERNAL_STORAGE_REQ_CODE:
                // Only a grant in the first result resumes the download. A denial does nothing,
                // and no loader needs hiding because none was shown.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (choosenType != null) {
                        downloadPreuvePAPLRFile(choosenType, true);
                    }
                }
                break;
        }
    }

    /**
     * Null-safe check: true only for a non-empty number whose upper-cased form starts with "3L",
     * so "3l45" also counts as SmartVD.
     */
    private boolean isSmartVD(SuivisObjectModel model) {
        return model != null && !TextUtils.isEmpty(model.getNum()) && model.getNum().toUpperCase().startsWith("3L");
    }
}
