/*
 * Lets a logged-in user subscribe to notifications for one shipment by email. initViews styles the
 * email field and fills the header from the host LPSuiviSaveActivity. The data comes either from
 * its mSuivi shipment, or from its mSuivi_details, which also pre-fills the email. It then fetches
 * the available notification types and lists them. The save button validates the email and checks
 * connectivity and login. It then posts the shipment id, token, customer code, memorise flag,
 * email and notification list. Success opens the current-trackings list, and failure shows an
 * alert. A user who is not logged in gets a dialog that leads to the login screen.
 */
package fr.mivaro.lapostemobile.suivi.fragments;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.ccu.LoginInscriptionCcuv2Activity;
import fr.mivaro.lapostemobile.ccu.models.UserSetting;
import fr.mivaro.lapostemobile.custom.CustomTextView;
import fr.mivaro.lapostemobile.globals.LPAccountManager;
import fr.mivaro.lapostemobile.reex.UiHelper.FormValidatorHelper;
import fr.mivaro.lapostemobile.reex.custom.RXCustomInputTextLayout;
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences;
import fr.mivaro.lapostemobile.suivi.ILPSuiviManager;
import fr.mivaro.lapostemobile.suivi.LPSuiviManager;
import fr.mivaro.lapostemobile.suivi.activities.LPSuiviListActivity;
import fr.mivaro.lapostemobile.suivi.activities.LPSuiviSaveActivity;
import fr.mivaro.lapostemobile.suivi.adapters.LPSuiviNotificationViewHolder;
import fr.mivaro.lapostemobile.suivi.adapters.LPSuiviNotificationsAdapter;
import fr.mivaro.lapostemobile.suivi.base.LPSuiviAbstractFragment;
import fr.mivaro.lapostemobile.suivi.models.LPSuiviDetails;
import fr.mivaro.lapostemobile.suivi.models.LPSuiviNotification;
import fr.mivaro.lapostemobile.suivi.models.LPSuiviShipment;
import fr.mivaro.lapostemobile.suivi.utils.LPSuiviConstants;
import fr.mivaro.lapostemobile.util.ConnectionUtils;
import fr.mivaro.lapostemobile.util.GeneralUtils;
import fr.mivaro.mcommercelib.ui.custom.CustomButton;
import fr.mivaro.mcommercelib.ui.custom.CustomSquareCheckBox;

import java.util.ArrayList;
import java.util.HashMap;

public class LPSuiviNotificationFragment extends LPSuiviAbstractFragment {

    /**
     * Gets its layout manager and adapter only after the fetch returns a non-empty list; until
     * then it has no adapter.
     */
    @BindView(R.id.suivi_notifications_list)
    RecyclerView mNotifications_rv;
    @BindView(R.id.suivi_details_livraison_mode)
    CustomTextView mDeliveryMode;
    @BindView(R.id.suivi_details_destination)
    CustomTextView mDestination;
    @BindView(R.id.image_colissimo)
    ImageView mImageColissimo;
    @BindView(R.id.suivi_details_number)
    CustomTextView mNumberSuivi;
    @BindView(R.id.suivi_notification_memorise_check)
    CustomSquareCheckBox memorise_checkbox;
    @BindView(R.id.suivi_notification_email_edit_text)
    RXCustomInputTextLayout edit_text_email;
    @BindView(R.id.suivi_notification_save)
    CustomButton btn_save_notification;
    @BindView(R.id.suvi_notification_memorise_container)
    RelativeLayout memorise_container;
    @BindView(R.id.suivi_details_btn_events)
    RelativeLayout events_container;

    private LPSuiviNotificationsAdapter mAdapter;
    /**
     * Starts as an empty list in initDatas and is replaced by the fetched list; if the fetch fails
     * it stays empty, and that empty list is what postNotification sends.
     */
    private ArrayList<LPSuiviNotification> mNotifications;

    /**
     * Set only when the host has no mSuivi; the "en cours" fill methods read it without a null
     * check.
     */
    private LPSuiviDetails suiviDetails;
    /**
     * Taken from the host's id_shipment or from mSuivi_details.getNum(); used as-is for the fetch
     * and lowercased for the post.
     */
    private String id_shipment;

    /**
     * Set only on the branch where the host's mSuivi is non-null; fillFirstInformations reads it.
     */
    private LPSuiviShipment current_suivi;



    @Override
    protected void initViews() {
        changeBackgroundEditText(edit_text_email, ContextCompat.getDrawable(getActivity(), R.drawable.suivi_edit_text));
        initDatas();
        initListener();
    }

    private void initDatas() {
        mNotifications = new ArrayList<>();
        // mHost must be an LPSuiviSaveActivity or these casts throw ClassCastException; when both
        // mSuivi and mSuivi_details are set, mSuivi wins.
        if(((LPSuiviSaveActivity) mHost).mSuivi != null){
            current_suivi = ((LPSuiviSaveActivity) mHost).mSuivi;
            id_shipment = ((LPSuiviSaveActivity) mHost).id_shipment;
            fillFirstInformations();
        } else {
            suiviDetails = ((LPSuiviSaveActivity) mHost).mSuivi_details;
            // On this branch mSuivi_details must be non-null, since getNum is called on it
            // directly.
            id_shipment = ((LPSuiviSaveActivity) mHost).mSuivi_details.getNum();
            fillFirstInformationsFromSuivisEnCours();
            fillNotificationInformation();
        }

        // The events button is hidden on both branches before the fetch starts.
        events_container.setVisibility(View.GONE);
        mHost.showProgressDialog();
        LPSuiviManager.getInstance().getNotificationsShipment(id_shipment, new ILPSuiviManager.GetNotificationsShipmentCallBack() {
            @Override
            public void onSuccess(ArrayList<LPSuiviNotification> mNotifications) {
            dismissProgressDialog();
                // The parameter shadows the field; the field changes only inside
                // fillNotificationsList, so a null or empty result leaves the earlier empty list
                // in place and shows the problem alert.
                if(mNotifications != null && mNotifications.size() > 0){
                    fillNotificationsList(mNotifications);
                } else {
                    mHost.showAlertDialog(getString(R.string.suivi_problem_title),getString(R.string.suivi_problem_description));
                }
            }

            @Override
            public void onError() {
            dismissProgressDialog();
            mHost.showAlertDialog(getString(R.string.suivi_problem_title),getString(R.string.suivi_problem_description));
            }
        });
    }

    public void changeBackgroundEditText(RXCustomInputTextLayout editText, Drawable resource_id) {
        // Replaces the background of the inner edit text, not of the surrounding layout.
        editText.getExtendedEditTxt().setBackgroundDrawable(resource_id);
    }

    private void initListener() {
        btn_save_notification.setOnClickListener(btn_save_on_click_listener);
    }

    @Override
    protected int getContentAreaLayoutId() {
        return R.layout.suivi_notification_fragment;
    }

    private View.OnClickListener btn_save_on_click_listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A post is attempted only when the email field passes validation; otherwise
            // validateField handles the feedback with the given French message.
            if(FormValidatorHelper.validateField(getContext(),edit_text_email, "le champ mail est obligatoire")){
                postNotification();
            }
        }
    };



    /**
     * Called once, from the fetch success callback; each call creates a new layout manager and
     * adapter over the given list.
     */
    private void fillNotificationsList(ArrayList<LPSuiviNotification> mNotifications) {
        this.mNotifications = mNotifications;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mNotifications_rv.setLayoutManager(layoutManager);
        mAdapter = new LPSuiviNotificationsAdapter(this.mNotifications);
        mNotifications_rv.setAdapter(mAdapter);
    }

    /**
     * Logo rules: a product containing "Colissimo", such as "Colissimo Expert", shows the image as
     * laid out. With no product, a detail URL whose text contains "chronopost" shows the image
     * with the chronopost logo. Any other URL leaves the image's visibility unchanged, and no
     * product and no URL hide it.
     */
    private void fillFirstInformations() {
        //logo
        String numShip = current_suivi.getIdShip();
        if(current_suivi.getProduct() != null){
            if(current_suivi.getProduct().contains("Colissimo")){
                mImageColissimo.setVisibility(View.VISIBLE);
            } else {
                mImageColissimo.setVisibility(View.GONE);
            }
        } else {
            if(current_suivi.getUrlDetail() != null) {
                if (current_suivi.getUrlDetail().toString().contains("chronopost")) {
                    mImageColissimo.setVisibility(View.VISIBLE);
                    mImageColissimo.setImageResource(R.drawable.chronopost_logo);
                }
            } else {
                mImageColissimo.setVisibility(View.GONE);
            }
        }
        // Both lines start empty rather than null, so a line stays empty when its source value is
        // null and no recipient replaces it.
        String livraison = "";
        String destination = "";
        //livraison
        if(current_suivi.getDeliveryMode() != null){
            livraison = "Livraison à : " + current_suivi.getDeliveryMode();
        } else {
            mDeliveryMode.setVisibility(View.GONE);
        }
        //destinataire
        if(current_suivi.getDeliveryCity() != null){
            destination = "Destination : "+current_suivi.getDeliveryCity();
        } else {
            mDestination.setVisibility(View.GONE);
        }
        // A recipient overrides both lines, and shows again a line hidden for a null mode or city.
        if(current_suivi.getRecipient() != null){
            livraison = "Destinataire : " + current_suivi.getRecipient().getName();
            destination = "Destination : "+current_suivi.getRecipient().getCity();
            mDeliveryMode.setVisibility(View.VISIBLE);
            mDestination.setVisibility(View.VISIBLE);
        }


        // The number shown is getIdShip() with a "N° " prefix, for example "N° 123" for an id of
        // 123.
        mNumberSuivi.setText("N° "+numShip);
        if(livraison != null)
            mDeliveryMode.setText(livraison);
        else
            mDeliveryMode.setVisibility(View.GONE);
        if(destination != null)
            mDestination.setText(destination);
        else
            mDestination.setVisibility(View.GONE);
    }

    /**
     * Fills the header from the host's tracking details. A null product hides the logo, and it
     * hides each line whose source is null or empty. A product of exactly "Colissimo" shows the
     * logo and the plain number. Any other product hides the logo and shows the recipient line.
     */
    private void fillFirstInformationsFromSuivisEnCours() {
        //logo
        String numShip ="";
        String livraison ="";
        String destination ="";
        if(suiviDetails.getProduct()  == null){
            mImageColissimo.setVisibility(View.GONE);
            // With the prefix added at the end, an id of ABC shows as "N° Envoi n° ABC".
            numShip ="Envoi n° "+id_shipment;
            //livraison
            if(suiviDetails.getDeliveryMode() != null && !TextUtils.isEmpty(suiviDetails.getDeliveryMode())){
                livraison = "Livraison à : "+suiviDetails.getDeliveryMode();
            } else {
                mDeliveryMode.setVisibility(View.GONE);
            }
            //destinataire
            if(suiviDetails.getDeliveryCity() != null && !TextUtils.isEmpty(suiviDetails.getDeliveryCity())){
                destination = "Destination : "+suiviDetails.getDeliveryCity();
            } else {
                mDestination.setVisibility(View.GONE);
            }
        } else {
            // The switch compares whole strings case-sensitively, so "colissimo" or "Colissimo
            // Expert" take the default branch; null never reaches it because of the check above.
            switch (suiviDetails.getProduct()){
                case "Colissimo":
                    numShip =suiviDetails.getNum();
                    mImageColissimo.setVisibility(View.VISIBLE);
                    livraison = "Livraison à : "+suiviDetails.getDeliveryMode();
                    destination = "Destination : "+suiviDetails.getDeliveryCity();
                    break;
                default:
                    mImageColissimo.setVisibility(View.GONE);
                    numShip ="Envoi n° "+suiviDetails.getNum();
                    // For any other product, the first line shows the recipient's string form.
                    livraison = "Destinataire : "+suiviDetails.getRecipient() ;
                    destination = "Destination : "+suiviDetails.getDeliveryCity();
                    break;
            }
        }

        mNumberSuivi.setText("N° "+numShip);
        // Text is set even on views hidden above; setting text does not make them visible again.
        mDeliveryMode.setText(livraison);
        mDestination.setText(destination);

    }

    private void fillNotificationInformation() {
        //si il existe une notification, sinon null
        if(suiviDetails.getNotifications() != null){
            edit_text_email.setText(suiviDetails.getNotifications().getEmail1());
        }
    }

    private void postNotification() {
        // When offline, the fragment shows an alert and returns before reading the account or
        // opening a progress dialog.
        if(!ConnectionUtils.isConnectInternet(getActivity())){
            GeneralUtils.showAlertDialog(getActivity(), getResources().getString(R.string.title_unavailable_connection), getResources().getString(R.string.mess_unavailable_connection));
            return;
        }

        if (LPAccountManager.getInstance().isUserConnected(getContext())) {
            String customerCode = UserSetting.getInstance().getUserInfo().getCustomerId();
            // The token is read from secure preferences under "CURRENT_TOKEN", defaulting to an
            // empty string when absent.
            String token = SecurePreferences.getInstance(getContext()).getString(getContext(), "CURRENT_TOKEN", "");
            buildParams();
            ILPSuiviManager suiviManager = LPSuiviManager.getInstance();
            mHost.showProgressDialog();
            // Sends the lowercased id, the checkbox state, the current email text and the whole
            // notification list held in mNotifications.
            suiviManager.postNotificationsShipment(id_shipment.toLowerCase(), token, customerCode, memorise_checkbox.isChecked(), edit_text_email.getText(), mNotifications, new ILPSuiviManager.PostNotificationsShipmentCallBack() {
                @Override
                public void onSuccess() {
                    dismissProgressDialog();
                    // On success the fragment opens LPSuiviListActivity with TYPE_SUIVIS set to
                    // SUIVIS_EN_COURS; it does not finish its host.
                    Intent signin_activity = new Intent(mHost, LPSuiviListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(LPSuiviConstants.TYPE_SUIVIS,LPSuiviConstants.SUIVIS_EN_COURS);
                    signin_activity.putExtras(bundle);
                    try {
                        mHost.startActivity(signin_activity);
                    } catch (ActivityNotFoundException e) {
                        Log.e("", "Couldn't find activity:", e);
                    }
                }

                @Override
                public void onError() {
                    // The error path closes the dialog through mHost and shows an alert built from
                    // R.string.suivi_notification_not_ok.
                    mHost.dismissProgressDialog();
                    mHost.showAlertDialog("Notification", getResources().getString(R.string.suivi_notification_not_ok));
                }
            });
        } else {
            // Not logged in: the listener passed after btn_login_connexion opens
            // LoginInscriptionCcuv2Activity with LOGIN_TYPE set to LOGIN_MAIN and
            // return_when_logged_in. Null is passed after inscription. The listener after annuler
            // opens the same activity with only the return flag. The call ends with true and the
            // rounded dialog style.
            GeneralUtils.showAlertDialog(getContext(),
                    getString(R.string.suivi_continue_connexion),
                    getString(R.string.mc_access_description),
                    getString(R.string.btn_login_connexion),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(getContext(), LoginInscriptionCcuv2Activity.class);
                            intent.putExtra("LOGIN_TYPE", "LOGIN_MAIN");
                            intent.putExtra("return_when_logged_in", true);
                            GeneralUtils.gotoActivityWithAnim(getContext(), intent);
                        }
                    },
                    getString(R.string.inscription),
                    null,
                    getString(R.string.annuler),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(getContext(), LoginInscriptionCcuv2Activity.class);
                            intent.putExtra("return_when_logged_in", true);
                            GeneralUtils.gotoActivityWithAnim(getContext(), intent);
                        }
                    },
                    true, R.style.CustomRoundedBgAlertDialog);
        }
    }

    /**
     * Builds bracket-style form keys: memory as "1" or "0", email1 as the field text, and one
     * notifications entry per checked row keyed by its adapter index. With rows 0 and 2 checked
     * out of three, for example, the keys are [0] and [2], and the gap is kept.
     */
    private HashMap<String, String> buildParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("suivi_notification[memory]", memorise_checkbox.isChecked()?"1":"0");
        params.put("suivi_notification[email1]",edit_text_email.getText());
        for (int i = 0;i<mNotifications.size();i++){
            // The holder is cast to LPSuiviNotificationViewHolder, so the adapter must create that
            // holder type; the lookup returns null for a position with no laid-out row.
            LPSuiviNotificationViewHolder view = (LPSuiviNotificationViewHolder) mNotifications_rv.findViewHolderForAdapterPosition(i);
            // rows scrolled off screen have no view holder
            if(view != null && view.isChecked()){
                params.put("suivi_notification[notifications]["+i+"]",mNotifications.get(i).getId().toString());
            }
        }
        return params;
    }

    @Override
    protected boolean showInFullScreen() {
        // The fragment does not ask its host for full-screen display.
        return false;
    }
}
