/*
 * Shows the first-save form for a tracked shipment: a name, whether the user is the sender or the
 * recipient, and the other party's name, above a summary of the shipment. Its data comes from the
 * LPSuiviSaveActivity host, either a fresh lookup result (mSuivi) or an item already tracked
 * (mSuivi_details), which also prefills the form. On Continue the form is validated, then, if the
 * device is online and the user logged in, the values go to the suivi manager. On success the host
 * either opens its notification fragment or the in-progress list is started. Offline users get an
 * alert, and logged-out users get a dialog that leads to login or sign-up.
 */
package fr.mivaro.lapostemobile.suivi.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.ccu.LoginInscriptionCcuv2Activity;
import fr.mivaro.lapostemobile.ccu.models.UserSetting;
import fr.mivaro.lapostemobile.custom.CustomRadioButton;
import fr.mivaro.lapostemobile.custom.CustomTextView;
import fr.mivaro.lapostemobile.globals.LPAccountManager;
import fr.mivaro.lapostemobile.reex.UiHelper.FormValidatorHelper;
import fr.mivaro.lapostemobile.reex.custom.RXCustomInputTextLayout;
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences;
import fr.mivaro.lapostemobile.suivi.ILPSuiviManager;
import fr.mivaro.lapostemobile.suivi.LPSuiviManager;
import fr.mivaro.lapostemobile.suivi.activities.LPSuiviListActivity;
import fr.mivaro.lapostemobile.suivi.activities.LPSuiviSaveActivity;
import fr.mivaro.lapostemobile.suivi.base.LPSuiviAbstractFragment;
import fr.mivaro.lapostemobile.suivi.models.LPSuiviDetails;
import fr.mivaro.lapostemobile.suivi.models.LPSuiviShipment;
import fr.mivaro.lapostemobile.suivi.utils.LPSuiviConstants;
import fr.mivaro.lapostemobile.util.ConnectionUtils;
import fr.mivaro.lapostemobile.util.GeneralUtils;

import java.util.HashMap;

/**
 * Every data read casts mHost to LPSuiviSaveActivity, so this fragment must be hosted by that
 * activity.
 */
public class LPSuiviFirstSaveFragment extends LPSuiviAbstractFragment {

    @BindView(R.id.choice_recipient)
    CustomRadioButton radioButton_recipient;
    @BindView(R.id.choice_sender)
    CustomRadioButton radioButton_sender;
    @BindView(R.id.suivi_recipient)
    RXCustomInputTextLayout mRecipient;
    @BindView(R.id.suivi_sender)
    RXCustomInputTextLayout mSender;
    @BindView(R.id.suivi_details_number)
    CustomTextView mNumberSuivi;
    @BindView(R.id.suivi_details_livraison_mode)
    CustomTextView mDeliveryMode;
    @BindView(R.id.suivi_details_destination)
    CustomTextView mDestination;
    @BindView(R.id.suivi_name_shipment)
    RXCustomInputTextLayout mNameShipment;
    @BindView(R.id.suivi_continuer)
    Button mSuiviBtnContinue;
    @BindView(R.id.image_colissimo)
    ImageView mImageColissimo;
    @BindView(R.id.suivi_details_btn_events)
    RelativeLayout mBtnEvents;
    @BindView(R.id.user_type)
    RadioGroup mUserType;
    @BindView(R.id.txt_error_radiogroup)
    TextView mTextErrorUserType;
    /**
     * Set only when the host carries an unsaved lookup result (mSuivi).
     */
    private LPSuiviShipment suivi;
    /**
     * Set only when the host carries an already tracked item (mSuivi_details).
     */
    private LPSuiviDetails suiviDetails;
    /**
     * Tracking number sent on save; lowercased at that point.
     */
    private String current_id_shipment;
    /**
     * May be assigned from outside before saving; if still null, postInformations falls back to
     * the LPSuiviManager singleton.
     */
    public ILPSuiviManager suiviManager;

    @Override
    protected void initViews() {
        // The events button is hidden on this form.
        mBtnEvents.setVisibility(View.GONE);
        // Data is filled before listeners are attached, so the radio button that
        // fillUserInformations checks does not fire the visibility listener.
        initDatas();
        initListener();
    }

    private void initDatas() {
        //SUIVI NON ENREGISTRE !
        if (((LPSuiviSaveActivity) mHost).mSuivi != null) {
            suivi = ((LPSuiviSaveActivity) mHost).mSuivi;
            current_id_shipment = ((LPSuiviSaveActivity) mHost).id_shipment;

            fillFirstInformations();
        }
        //SUIVI ENREGISTRE !
        else {
            suiviDetails = ((LPSuiviSaveActivity) mHost).mSuivi_details;
            current_id_shipment = ((LPSuiviSaveActivity) mHost).mSuivi_details.getNum();

            fillFirstInformationsFromSuivisEnCours();

            fillUserInformations();
        }
    }

    private void initListener() {
        mSuiviBtnContinue.setOnClickListener(mSuiviBtnContinue_click_listener);

        mUserType.setOnCheckedChangeListener(mUserType_checked_change_listener);
    }

    /**
     * Nothing is sent unless VerifForm passes.
     */
    private View.OnClickListener mSuiviBtnContinue_click_listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (VerifForm()) {
                postInformations();
            }
        }
    };

    /**
     * Choosing "sender" means the user sent the parcel, so the recipient's name is asked, and the
     * reverse; only one of the two contact fields is visible at a time.
     */
    private RadioGroup.OnCheckedChangeListener mUserType_checked_change_listener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (group.getCheckedRadioButtonId() == R.id.choice_sender) {
                mRecipient.setVisibility(View.VISIBLE);
                mSender.setVisibility(View.GONE);
            } else if (group.getCheckedRadioButtonId() == R.id.choice_recipient) {
                mRecipient.setVisibility(View.GONE);
                mSender.setVisibility(View.VISIBLE);
            }
        }
    };

    // verification avant validation du formulaire d'ajout/modification
    private boolean VerifForm() {
        // No early return, so every failing field shows its error in a single pass: with no user
        // type chosen and an empty name, both errors appear and false is returned.
        boolean valid = true;

        // -1 means no radio button in the group is checked.
        if (mUserType.getCheckedRadioButtonId() == -1) {
            valid = false;
            mTextErrorUserType.setVisibility(View.VISIBLE);
        } else {
            mTextErrorUserType.setVisibility(View.GONE);
        }

        if (!FormValidatorHelper.validateField(getContext(), mNameShipment, getString(R.string.msg_error_field_requried))) {
            valid = false;
        }

        // Only the visible contact field is validated; the hidden one may be empty.
        if (mRecipient.getVisibility() == View.VISIBLE && !FormValidatorHelper.validateField(getContext(), mRecipient, getString(R.string.msg_error_field_requried))) {
            valid = false;
        }

        if (mSender.getVisibility() == View.VISIBLE && !FormValidatorHelper.validateField(getContext(), mSender, getString(R.string.msg_error_field_requried))) {
            valid = false;
        }

        return valid;
    }

    private void fillFirstInformations() {
        // Logo rule: a product containing "Colissimo" shows the default image; with no product, a
        // detail URL containing "chronopost" shows the chronopost logo instead, while any other
        // URL leaves the image's visibility as it was; with neither, the image is hidden.
        String num_suivi = suivi.getIdShip();

        if(suivi.getProduct() != null){
            if(suivi.getProduct().contains("Colissimo")) {
                mImageColissimo.setVisibility(View.VISIBLE);
            } else{
                mImageColissimo.setVisibility(View.GONE);
            }
        } else if(suivi.getUrlDetail() != null){
            if(suivi.getUrlDetail().toString().contains("chronopost")){
                mImageColissimo.setVisibility(View.VISIBLE);
                mImageColissimo.setImageResource(R.drawable.chronopost_logo);
            }
        } else {
            // PROVISOIRE (mettre une image erreur ?)
            mImageColissimo.setVisibility(View.GONE);
        }

        // Lines still null after the checks below are hidden rather than shown empty.
        String modeLivraison = null;
        String destination = null;

        if (suivi.getDeliveryMode() != null) {
            modeLivraison = "Livraison à : " + suivi.getDeliveryMode();
        } else {
            mDeliveryMode.setVisibility(View.GONE);
        }

        if (suivi.getDeliveryCity() != null) {
            destination = "Destination : " + suivi.getDeliveryCity();
        } else {
            mDestination.setVisibility(View.GONE);
        }

        // A recipient replaces both lines, the first with its name and the second with its city,
        // whatever delivery mode or city was set above.
        if (suivi.getRecipient() != null) {
            modeLivraison = "Destinataire : " + suivi.getRecipient().getName();
            destination = "Destination : " + suivi.getRecipient().getCity();
        }

        mNumberSuivi.setText("N° " + num_suivi);
        // Visibility is set again here, because a recipient can supply text for a line hidden just
        // above.
        if (modeLivraison != null) {
            mDeliveryMode.setText(modeLivraison);
            mDeliveryMode.setVisibility(View.VISIBLE);
        } else {
            mDeliveryMode.setVisibility(View.GONE);
        }

        if (destination != null) {
            mDestination.setText(destination);
            mDestination.setVisibility(View.VISIBLE);
        } else {
            mDestination.setVisibility(View.GONE);
        }
    }

    private void fillFirstInformationsFromSuivisEnCours() {
        // The saved title prefills the name field, so an edit starts from the current name.
        mNameShipment.setText(suiviDetails.getTitle());

        String product_type = suiviDetails.getProduct();
        String num_suivi = null;
        String type_livraison = null;
        String destination = null;

        // Only the exact string "Colissimo" picks the first case. Any other product shows the
        // recipient instead of the delivery mode, and its number gets an extra prefix: number 1A23
        // is displayed as "N° Envoi n° 1A23".
        switch (product_type) {
            case "Colissimo":
                num_suivi = suiviDetails.getNum();
                mImageColissimo.setVisibility(View.VISIBLE);
                type_livraison = "Livraison à : " + suiviDetails.getDeliveryMode();
                destination = "Destination : " + suiviDetails.getDeliveryCity();
                break;
            default:
                // ON SUPPOSE QU'ICI TOUT AUTRE TYPE DE PRODUIT n'afficherai pas d'image !
                mImageColissimo.setVisibility(View.GONE);
                num_suivi = "Envoi n° " + suiviDetails.getNum();
                type_livraison = "Destinataire : " + suiviDetails.getRecipient();
                destination = "Destination : " + suiviDetails.getDeliveryCity();
                break;
        }

        mNumberSuivi.setText("N° " + num_suivi);
        mDeliveryMode.setText(type_livraison);
        mDestination.setText(destination);
    }

    private void fillUserInformations() {
        // TextUtils.isEmpty also covers null. A non-empty recipient was typed by the sender, so it
        // checks the sender button and shows the recipient field directly, as the listener pairs
        // them (no listener is attached yet).
        if (suiviDetails.getRecipient() != null && !TextUtils.isEmpty(suiviDetails.getRecipient())) {
            radioButton_sender.setChecked(true);
            mRecipient.setVisibility(View.VISIBLE);
            mRecipient.setText(suiviDetails.getRecipient());
            mSender.setVisibility(View.GONE);
        } else {
            radioButton_recipient.setChecked(true);
            mSender.setVisibility(View.VISIBLE);
            mSender.setText(suiviDetails.getSender());
            mRecipient.setVisibility(View.GONE);
        }
    }

    private void postInformations() {
        // Read first, but only used once the connectivity check has passed.
        boolean isUserConnected = LPAccountManager.getInstance().isUserConnected(getContext());

        if (!ConnectionUtils.isConnectInternet(getActivity())) {
            // Goes through the base fragment to the host, which does nothing when no progress
            // dialog is showing.
            dismissProgressDialog();
            GeneralUtils.showAlertDialog(getActivity(), getResources()
                    .getString(R.string.title_unavailable_connection),
                    getResources().getString(R.string.mess_unavailable_connection));
            return;
        }

        if (isUserConnected) {
            String id_client = UserSetting.getInstance().getUserInfo().getCustomerId();
            // The session token comes from secure preferences under "CURRENT_TOKEN", with an empty
            // string when it is absent.
            String token = SecurePreferences.getInstance(getContext()).getString(getContext(), "CURRENT_TOKEN", "");

            // PARAMETRES POUR SAUVEGARDER LE SUIVI
            mHost.showProgressDialog();

            String user_type_number = UserSetting.getInstance().getUserType();
            // A null or empty user type falls back to "1"; the else branch reads the same value
            // again.
            if (TextUtils.isEmpty(user_type_number)) {
                user_type_number = "1";
            } else {
                user_type_number = UserSetting.getInstance().getUserType();
            }

            ILPSuiviManager.LPSuiviUserType user_type = null;
            String user_type_contact = null;
            // The enum names the party whose name is sent: the sender choice sends SUIVI_RECIPIENT
            // with the recipient field's text, and the recipient choice sends SUIVI_SENDER with
            // the sender field's text.
            if (mUserType.getCheckedRadioButtonId() == R.id.choice_sender) {
                user_type = ILPSuiviManager.LPSuiviUserType.SUIVI_RECIPIENT;
                user_type_contact = mRecipient.getText();
            } else {
                user_type = ILPSuiviManager.LPSuiviUserType.SUIVI_SENDER;
                user_type_contact = mSender.getText();
            }

            if (suiviManager == null) {
                suiviManager = LPSuiviManager.getInstance();
            }

            // The number is lowercased before sending, so "6A123" goes out as "6a123".
            suiviManager.saveFirstInformationsShipment(current_id_shipment.toLowerCase(), token, id_client, mNameShipment.getText(), user_type, user_type_contact,
                    user_type_number, new ILPSuiviManager.SaveFirstInformationsShipmentCallBack() {
                        @Override
                        public void onSuccess() {
                            // The dialog is closed before any navigation, so it does not stay over
                            // the next screen.
                            dismissProgressDialog();
                            //Si suivi ajouté d'un suivis en cours et contient une notif
                            if (((LPSuiviSaveActivity) mHost).mSuivi_details != null) {
                                //Si c'est pas un suivis en en cours On reste sur la fragment qui contient le formulaire d'enregistrement
                                // (et comme par défaut le bouton notif est activé => affichage des informations notifs)
                                if (!((LPSuiviSaveActivity) mHost).mSuivi_details.getProduct().isEmpty() && ((LPSuiviSaveActivity) mHost).mSuivi_details.getProduct() != null) {
                                    ((LPSuiviSaveActivity) mHost).LaunchSuiviNotifFragment();
                                }
                                // S'il s'agit d'un suivi en cour => envoi sur suivis en cour après enregistrement
                                else {
                                    // Opens the tracking list on its in-progress tab through
                                    // TYPE_SUIVIS = SUIVIS_EN_COURS; the host is not finished
                                    // here.
                                    Intent intent = new Intent(mHost, LPSuiviListActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable(LPSuiviConstants.TYPE_SUIVIS, LPSuiviConstants.SUIVIS_EN_COURS);

                                    intent.putExtras(bundle);

                                    mHost.startActivity(intent);
                                }
                            } else {
                                //S'il y a pas de notifs => envoi sur suivis en cour après l'enregistrement (cas=> Ajout d'un suivi depuis la HOME
                                if (((LPSuiviSaveActivity) mHost).mSuivi.getProduct() == null) {
                                    Intent intent = new Intent(mHost, LPSuiviListActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable(LPSuiviConstants.TYPE_SUIVIS, LPSuiviConstants.SUIVIS_EN_COURS);

                                    intent.putExtras(bundle);

                                    mHost.startActivity(intent);
                                }
                                //S'il y a des notifs => on reste dans la fragment qui contient le formulaire d'enregistrement
                                // (et comme par défaut le bouton notif est activé => affichage des informations notifs)
                                else {
                                    ((LPSuiviSaveActivity) mHost).LaunchSuiviNotifFragment();
                                }
                            }
                        }

                        @Override
                        public void onError() {
                            // On error the dialog is closed and the form stays filled, so the user
                            // can press Continue again; no message is shown here.
                            mHost.dismissProgressDialog();
                        }
                    });


        } else {
            // Always true in this branch; leads logged-out users to a dialog that offers login or
            // sign-up.
            if (!isUserConnected) {
                dismissProgressDialog();
                GeneralUtils.showAlertDialog(getContext(), getString(R.string.suivi_continue_connexion), getString(R.string.mc_access_description),
                        getString(R.string.btn_login_connexion), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Both listeners open the login/sign-up activity with
                                // return_when_logged_in set to true; only this first one also
                                // passes LOGIN_TYPE = LOGIN_MAIN.
                                Intent intent = new Intent(getContext(), LoginInscriptionCcuv2Activity.class);
                                intent.putExtra("LOGIN_TYPE", "LOGIN_MAIN");
                                intent.putExtra("return_when_logged_in", true);
                                GeneralUtils.gotoActivityWithAnim(getContext(), intent);

                            }
                        }, getString(R.string.inscription), null, getString(R.string.annuler),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(getContext(), LoginInscriptionCcuv2Activity.class);
                                intent.putExtra("return_when_logged_in", true);
                                GeneralUtils.gotoActivityWithAnim(getContext(), intent);
                            }
                        }, true, R.style.CustomRoundedBgAlertDialog);
            }
        }
    }

    /**
     * Builds the same values as postInformations as form-style keys under suivi_object[...]: only
     * one of recipient or sender is put, by the same radio choice, and user_type falls back to "1"
     * in the same way.
     */
    private HashMap<String, String> buildParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("suivi_object[numero]", current_id_shipment);
        params.put("suivi_object[title]", mNameShipment.getText());
        if (mUserType.getCheckedRadioButtonId() == R.id.choice_sender) {
            params.put("suivi_object[recipient]", mRecipient.getText());
        } else {
            params.put("suivi_object[sender]", mSender.getText());
        }
        if (TextUtils.isEmpty(UserSetting.getInstance().getUserType())) {
            params.put("suivi_object[user_type]", "1");
        } else {
            params.put("suivi_object[user_type]", UserSetting.getInstance().getUserType());
        }

        return params;
    }

    @Override
    protected int getContentAreaLayoutId() {
        return R.layout.suivi_first_save_fragment;
    }

    @Override
    protected boolean showInFullScreen() {
        // false keeps the action bar; the base fragment hides it only when this returns true.
        return false;
    }
}
