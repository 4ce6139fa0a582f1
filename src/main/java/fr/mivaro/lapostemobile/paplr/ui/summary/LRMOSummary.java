/*
 * Shows a registered-letter summary before activation and lets the user correct it or confirm it.
 * On each resume it fills the letter name, the barcode text and the recipient and shipper address
 * blocks from the shared data model. It also connects the notification switch so the switch writes
 * its state back into that model. The edit rows open other screens through LRNavigator, and the
 * two validation buttons check connectivity, clear web cookies and pass the configured activation
 * value to the presenter. The presenter answers through the LRSummaryUi callbacks implemented
 * here, which show dialogs or toasts, open the confirmation screen, or ask the user to log in
 * again.
 */
package fr.mivaro.lapostemobile.paplr.ui.summary;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.ccu.models.UserSetting;
import fr.mivaro.lapostemobile.config.LPConfigProvider;
import fr.mivaro.lapostemobile.globals.LPAccountManager;
import fr.mivaro.lapostemobile.paplr.base.LRBaseActivity;
import fr.mivaro.lapostemobile.paplr.navigation.LRNavigator;
import fr.mivaro.lapostemobile.paplr.utils.UIIntents;
import fr.mivaro.lapostemobile.util.GeneralUtils;
import fr.mivaro.lapostemobile.util.LPConnectionUtils;
import fr.mivaro.lapostemobile.util.StringHelper;
import fr.mivaro.lapostemobile.ccu.ui.AlertDialogFragment;
import fr.mivaro.mcommercelib.BoutiqueMainManager;
import fr.mivaro.mcommercelib.mcm.model.address.MCMAddressModel;
import fr.mivaro.mcommercelib.utilities.UIUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * Serves both as the presenter's view and as its UI callback target, which is why getUi returns
 * this activity itself.
 */
public class LRMOSummary extends LRBaseActivity<LRSummaryPresenter, LRSummaryPresenter.LRSummaryUi> implements LRSummaryPresenter.LRSummaryUi {

    public static final String ID = "lrmo_summary";
    public static final String TAG = "LRMOSummary";
    /**
     * Request code passed with the login screen launch in promptUserForAuth.
     */
    private static final int LOGIN_REG_CODE = 8156;
    /**
     * Bound fields stay package-private so LRMOSummary_ViewBinding can assign and clear them
     * directly.
     */
    @BindView(R.id.nom_lettre)
    TextView mLetterName;
    @BindView(R.id.summary_code_barre)
    TextView mBarCode;

    @BindView(R.id.summary_edit_name_sending)
    LinearLayout mEditNameSending;

    @BindView(R.id.summary_edit_number)
    LinearLayout mEditNumber;

    @BindView(R.id.summary_edit_shipper_address)
    LinearLayout mEditShipperAddress;

    @BindView(R.id.summary_edit_recipient_address)
    LinearLayout mEditRecipientAddress;

    @BindView(R.id.address_expediteur)
    TextView mShipperAddressTxtView;

    @BindView(R.id.address_destinataire)
    TextView mRecipientAddressTxtView;

    @BindView(R.id.name_recipient)
    TextView mNameSending;

    @BindView(R.id.name_shipper)
    TextView mShipperName;

    @BindView(R.id.social_reason_shipper)
    TextView mSocialreasonShipper;

    @BindView(R.id.social_reason_recipient)
    TextView mSocialreasonRecipient;

    @BindView(R.id.service_shipper)
    TextView mServiceShipper;

    @BindView(R.id.service_recipient)
    TextView mServiceRecipient;

    /**
     * Its changes become the data model's registered-for-notification flag; nothing here sets its
     * checked state from the model.
     */
    @BindView(R.id.lrmo_toogle_activ_notifis)
    SwitchCompat notifSwitch;

    @Override
    public LRSummaryPresenter createPresenter() {
        return new LRSummaryPresenter();
    }

    @Override
    public LRSummaryPresenter.LRSummaryUi getUi() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.lrmo_summary;
    }

    /**
     * Repopulating here rather than in initViews means changes made on the edit screens appear
     * when the user comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        BoutiqueMainManager.getInstance().getTracker().trackPageSummary();
        // Only user type 0 makes the edit-name row visible; for other types this code leaves the
        // row as the layout declares it and never hides it.
        if (getDataModel().getUserType() == 0) {
            mEditNameSending.setVisibility(View.VISIBLE);
        }
        // An empty name leaves the title untouched; capitalize only upper-cases the first
        // character, so "facture" shows as "Facture".
        if (!TextUtils.isEmpty(getDataModel().getSendingName())) {
            mLetterName.setVisibility(View.VISIBLE);
            mLetterName.setText(StringUtils.capitalize(getDataModel().getSendingName()));
        }


        // The barcode value is inserted into a formatted string resource rather than shown bare.
        mBarCode.setText(getString(R.string.lrmo_number_envois, getDataModel().getLRCodeBar()));

        populateInitialRecipientAddress();
        populateInitialShipperAddress();
        initNotification();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        try {
            mRecipientAddressTxtView.setTypeface(UserSetting.getInstance().getTypeface(this));
        } catch (Exception e) {
            Log.d(this.getClass().getName(), "error when set typeface to address recipient text", e);
        }
    }

    /**
     * Each resume installs a new listener, which replaces the previous one; it fires only on user
     * or programmatic changes, not on registration.
     */
    private void initNotification() {
        notifSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            getDataModel().setRegisteredForNotification(isChecked);
        });
    }

    /**
     * The two check calls run first, with this activity passed in. When no shipper address is
     * stored, the logged-in user's address is used instead. If both are null, the shipper views
     * keep whatever they already showed.
     */
    private void populateInitialShipperAddress() {
        getDataModel().checkShipperEmailNotEmpty(this);
        getDataModel().checkShipperPhoneNumberNotEmpty(this);

        MCMAddressModel shipperAddress = getDataModel().getShipperAddress();
        if (shipperAddress == null) {
            shipperAddress = getDataModel().getLoggedInUserAddress();
        }

        if (shipperAddress != null) {
            mShipperAddressTxtView.setText(getTextAddress(shipperAddress));
            if (!TextUtils.isEmpty(shipperAddress.getFirstName())) {
                StringBuilder stringBuilder = new StringBuilder();
                mShipperName.setVisibility(View.VISIBLE);
                // Shipper names are trimmed before capitalizing, so " jean " becomes "Jean"; the
                // recipient names below are not trimmed.
                stringBuilder.append(StringUtils.capitalize(shipperAddress.getFirstName().trim()));
                if (!TextUtils.isEmpty(shipperAddress.getLastName())) {
                    stringBuilder.append(" ");
                    stringBuilder.append(StringUtils.capitalize(shipperAddress.getLastName().trim()));
                }
                mShipperName.setText(stringBuilder.toString());
            }else{
                // An empty first name hides the whole name line, even when a last name exists.
                mShipperName.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(shipperAddress.getCompanyName())) {
                mSocialreasonShipper.setVisibility(View.VISIBLE);
                mSocialreasonShipper.setText(shipperAddress.getCompanyName().toUpperCase());
            }else{
                mSocialreasonShipper.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(shipperAddress.getCompanyService())) {
                mServiceShipper.setVisibility(View.VISIBLE);
                mServiceShipper.setText(shipperAddress.getCompanyService().toUpperCase());
            }else{
                mServiceShipper.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Unlike the shipper, the recipient has no fallback: a null address leaves all recipient views
     * unchanged.
     */
    private void populateInitialRecipientAddress() {
        MCMAddressModel recipientAddress = getDataModel().getRecipientAddress();
        if (recipientAddress != null) {
            mRecipientAddressTxtView.setText(getTextAddress(recipientAddress));
            if (!TextUtils.isEmpty(recipientAddress.getFirstName())) {
                StringBuilder stringBuilder = new StringBuilder();
                mNameSending.setVisibility(View.VISIBLE);
                stringBuilder.append(StringUtils.capitalize(recipientAddress.getFirstName()));
                if (!TextUtils.isEmpty(recipientAddress.getLastName())) {
                    stringBuilder.append(" ");
                    stringBuilder.append(StringUtils.capitalize(recipientAddress.getLastName()));
                }
                mNameSending.setText(stringBuilder.toString());
            }else{
                mNameSending.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(recipientAddress.getCompanyName())) {
                mSocialreasonRecipient.setVisibility(View.VISIBLE);
                mSocialreasonRecipient.setText(recipientAddress.getCompanyName().toUpperCase());
            }else{
                mSocialreasonRecipient.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(recipientAddress.getCompanyService())) {
                mServiceRecipient.setVisibility(View.VISIBLE);
                mServiceRecipient.setText(recipientAddress.getCompanyService().toUpperCase());
            }else{
                mServiceRecipient.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the address block line by line. Apartment, building, street number and locality are
     * each added only when they are non-empty and not the literal text "null". Then come the post
     * code and city joined by StringHelper, then the country. For smart letters, email and phone
     * follow when present. Post code, city and country are trimmed without a check, so they must
     * be non-null. Example: apartment "apt 3", street "12 rue x", locality "null", country
     * "France" gives APT 3, 12 RUE X, the post code and city line, then FRANCE.
     */
    private String getTextAddress(MCMAddressModel address) {
        String lineSeparator = StringHelper.getLineSeparator();
        StringBuilder finalAddress = new StringBuilder();
        String cityAndPostCode = StringHelper.buildStringWithSpaces(address.getPostCode().trim(), address.getCity().trim());

        // The literal string "null" counts as absent, the same as an empty value.
        if (!TextUtils.isEmpty(address.getApartment()) && !address.getApartment().equals("null")) {
            finalAddress.append(address.getApartment().trim());
            finalAddress.append(lineSeparator);
        }

        if (!TextUtils.isEmpty(address.getBuilding()) && !address.getBuilding().equals("null")) {
            finalAddress.append(address.getBuilding().trim());
            finalAddress.append(lineSeparator);
        }

        if (!TextUtils.isEmpty(address.getStreetNumber()) && !address.getStreetNumber().equals("null")) {
            finalAddress.append(address.getStreetNumber().trim());
            finalAddress.append(lineSeparator);
        }

        if (!TextUtils.isEmpty(address.getLocality()) && !address.getLocality().equals("null")) {
            finalAddress.append(address.getLocality().trim());
            finalAddress.append(lineSeparator);
        }

        finalAddress.append(cityAndPostCode);
        finalAddress.append(lineSeparator);

        finalAddress.append(address.getCountry().trim());

        // Contact details are added only for smart letters, each on its own line after the country
        // and only when non-empty.
        if (getDataModel().isSmartLR()) {
            if (!TextUtils.isEmpty(address.getEmail())) {
                finalAddress.append(lineSeparator);
                finalAddress.append(address.getEmail().toUpperCase());
            }

            if (!TextUtils.isEmpty(address.getPhoneNumber())) {
                finalAddress.append(lineSeparator);
                finalAddress.append(address.getPhoneNumber().toUpperCase());
            }
        }

        // The final upper-casing covers every line, including the country and the city.
        return finalAddress.toString().toUpperCase();
    }

    /**
     * The top and bottom validation buttons share this single handler.
     */
    @OnClick({R.id.lrmo_summary_validation_up, R.id.lrmo_summary_validation_down})
    void doSummaryValidation() {
        onSummaryValidation();
    }

    @OnClick(R.id.summary_edit_name_sending)
    void doEditNameSending() {
        LRNavigator.navigateToEditNameSending(this);
    }


    @OnClick(R.id.summary_edit_number)
    void doEditNumber() {
        onEditNumber();
    }

    @OnClick(R.id.summary_edit_shipper_address)
    void doEditShipperAddress() {
        LRNavigator.navigateToShipperFormEdit(this);
    }

    @OnClick(R.id.summary_edit_recipient_address)
    void doEditRecipientAddress() {
        LRNavigator.navigateToRecipientFormEdit(this);
    }

    /**
     * When offline, it shows a long toast and returns before the presenter is called. Web cookies
     * are cleared before activation starts. The activation value comes from the config provider
     * and goes to the presenter with this activity.
     */
    private void onSummaryValidation() {

        if (!LPConnectionUtils.isConnectedToInternet(getActivity())) {
            Toast.makeText(this, getString(R.string.mess_unavailable_connection), Toast.LENGTH_LONG).show();
            return;
        }

        GeneralUtils.clearWebCookies(this);

        String paplrActivation = LPConfigProvider.get(this).getPaplrActivation(this);
        getPresenter().processActivation(this, paplrActivation);

    }

    /**
     * Pressing OK on this dialog sends the user to the barcode edit screen so they can enter
     * another number.
     */
    @Override
    public void showPaplrAlreadyActivatedMsg() {
        String message = "Ce numéro de lettre recommandée a déjà été utilisé.";
        UIUtils.getConfirmDialog(getActivity(), null, message, "OK", dialog -> onEditNumber());
    }

    @Override
    public void onSuccessActivationLetter() {
        // A null bundle marks a plain success, in contrast with the flagged bundle below.
        LRNavigator.navigateToConfirmation(this, null);
    }

    /**
     * Still opens confirmation, but with "ewp_save_failed" set to true so that screen can tell the
     * save step failed.
     */
    @Override
    public void onSuccessActivationLetterSavedFailed() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("ewp_save_failed", true);
        LRNavigator.navigateToConfirmation(this, bundle);
    }


    /**
     * Like the already-used case, pressing OK routes to the barcode edit screen.
     */
    @Override
    public void showInvalidePAPLRNbrMsg() {
        String message = getResources().getString(R.string.lrmo_validation_error_message);
        UIUtils.getConfirmDialog(getActivity(), null, message, "OK", dialog -> {
            onEditNumber();
        });
    }

    /**
     * Only a short toast appears; the user stays on the summary with no navigation.
     */
    @Override
    public void showPAPLRNotAvailableServiceMsg() {
        String message = getResources().getString(R.string.lrmo_validation_message_unavailable_sevice);
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Yes disconnects the current account first, then launches login with LOGIN_REG_CODE. No does
     * nothing. Because the dialog is cancelable, back or an outside tap also dismisses it without
     * action.
     */
    @Override
    public void promptUserForAuth() {
        DialogFragment confirmationAlert = AlertDialogFragment.newInstance(
                getString(R.string.lrmo_description_connexion),
                getString(R.string.mc_popup_invalid_token_message),
                getString(R.string.yes),
                getString(R.string.no),
                new AlertDialogFragment.AlertDialogListener() {
                    @Override
                    public void onPositiveButton() {
                        LPAccountManager.getInstance().disconnectUser(LRMOSummary.this);
                        UIIntents.launchLoginActivity(LRMOSummary.this.getActivity(), LOGIN_REG_CODE);
                    }

                    @Override
                    public void onNegativeButton() {

                    }

                });

        confirmationAlert.setCancelable(true);
        confirmationAlert.show(getSupportFragmentManager(), "AlertDialogFragment");
    }

    /**
     * Public and shared by the edit-number click and both error-dialog callbacks, so all of them
     * lead to the same barcode edit screen.
     */
    public void onEditNumber() {
        LRNavigator.navigateToCodeBarEdit(this);
    }

    /**
     * Long toasts that leave the user on the summary to fix the missing details through the edit
     * rows.
     */
    @Override
    public void shipperInfoMissing() {
        Toast.makeText(this, "informations expéditeur manquantes.", Toast.LENGTH_LONG).show();
    }

    @Override
    public void recipientInfoMissing() {
        Toast.makeText(this, "informations destinataire manquantes.", Toast.LENGTH_LONG).show();
    }
}
