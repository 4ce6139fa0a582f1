/*
 * Shows the screen for saving or editing a tracked shipment, chosen by the LPSuiviSource value in
 * the SUIVI_SOURCE extra. When it comes from the details screen, the shipment passed in the extras
 * is used directly and the first save fragment opens. Any other source first fetches the shipment
 * details for the logged-in user and stores them in mSuivi_details. It then opens the first save
 * fragment for an edit-infos source and the notification fragment otherwise. Offline users get an
 * alert, and users who are not logged in get a dialog leading to the login screen.
 */
package fr.mivaro.lapostemobile.suivi.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.ccu.LoginInscriptionCcuv2Activity;
import fr.mivaro.lapostemobile.ccu.models.UserSetting;
import fr.mivaro.lapostemobile.globals.LPAccountManager;
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences;
import fr.mivaro.lapostemobile.suivi.ILPSuiviManager;
import fr.mivaro.lapostemobile.suivi.LPSuiviManager;
import fr.mivaro.lapostemobile.suivi.base.LPSuiviBaseActivity;
import fr.mivaro.lapostemobile.suivi.base.LPSuiviNavigationManager;
import fr.mivaro.lapostemobile.suivi.fragments.LPSuiviFirstSaveFragment;
import fr.mivaro.lapostemobile.suivi.fragments.LPSuiviNotificationFragment;
import fr.mivaro.lapostemobile.suivi.models.LPSuiviDetails;
import fr.mivaro.lapostemobile.suivi.models.LPSuiviShipment;
import fr.mivaro.lapostemobile.suivi.utils.LPSuiviConstants;
import fr.mivaro.lapostemobile.util.ConnectionUtils;
import fr.mivaro.lapostemobile.util.GeneralUtils;

public class LPSuiviSaveActivity extends LPSuiviBaseActivity {

    private LPSuiviNavigationManager mNavigationManager;
    private LPSuiviFirstSaveFragment fragment;
    /**
     * Set only on the details-screen path; the fetch path fills mSuivi_details instead.
     */
    public LPSuiviShipment mSuivi;
    public String id_shipment;
    /**
     * Kept as a field because the fetch callback reads the source again to pick the fragment.
     */
    private Bundle bundle;
    public LPSuiviDetails mSuivi_details;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.suivi_save_activity);

        // The code assumes the extras, SUIVI_SOURCE and SUIVI_NUMBER_SENSITIVE are all present; a
        // missing one causes a NullPointerException here or just below.
        bundle = getIntent().getExtras();

        FragmentManager fragmentManager = getSupportFragmentManager();

        mNavigationManager = new LPSuiviNavigationManager();
        mNavigationManager.init(fragmentManager, R.id.suivi_container);

        if (bundle.getSerializable(LPSuiviConstants.SUIVI_SOURCE).equals(LPSuiviSource.from_suivi_details_activity)) {
            mSuivi = (LPSuiviShipment) bundle.getSerializable(LPSuiviConstants.SUIVI_DETAILED);
            id_shipment = bundle.getSerializable(LPSuiviConstants.SUIVI_NUMBER_SENSITIVE).toString();
            LaunchSuiviFirstFragment();
        } else {
            //Request for getting the Shipment details
            id_shipment = bundle.getSerializable(LPSuiviConstants.SUIVI_NUMBER_SENSITIVE).toString();

            // The lower-cased number is used only for the request; id_shipment keeps the case it
            // was given.
            getSuiviDetails(id_shipment.toLowerCase());
        }
    }

    /**
     * Requires a connection, then a logged-in user. The customer id and the stored token, which
     * defaults to an empty string, go to getShipmentDetails. The progress dialog is dismissed in
     * both callbacks before the next fragment or an error alert is shown.
     */
    private void getSuiviDetails(String id) {


        if (!ConnectionUtils.isConnectInternet(this)) {
            GeneralUtils.showAlertDialog(this,
                    getResources().getString(R.string.title_unavailable_connection),
                    getResources().getString(R.string.mess_unavailable_connection));
            return;
        }
        if (LPAccountManager.getInstance().isUserConnected(this)) {

            final String id_client = UserSetting.getInstance().getUserInfo().getCustomerId();
            final String id_token = SecurePreferences.getInstance(this).getString(this,
                    "CURRENT_TOKEN", "");


            showProgressDialog();

            LPSuiviManager lPSuiviManager = LPSuiviManager.getInstance();
            lPSuiviManager.getShipmentDetails(id_token, id_client, id, new ILPSuiviManager.GetShipmentDetailsCallBack() {
                @Override
                public void onSuccess(LPSuiviDetails lpSuiviDetails) {
                    dismissProgressDialog();

                    // associate shipments details
                    mSuivi_details = lpSuiviDetails;

                    // Any source other than edit-infos, including edit-notif, leads to the
                    // notification fragment.
                    if (bundle.getSerializable(LPSuiviConstants.SUIVI_SOURCE).equals(LPSuiviSource.from_suivis_en_cours_activity_edit_infos)) {
                        LaunchSuiviFirstFragment();
                    } else {
                        LaunchSuiviNotifFragment();
                    }

                }

                @Override
                public void onError() {
                    dismissProgressDialog();
                    showAlertDialog("Liste de vos suivis",getResources().getString(R.string.suivi_list_not_ok));
                }
            });

        } else {
            // Both listeners open LoginInscriptionCcuv2Activity with return_when_logged_in set;
            // only the first also sends LOGIN_TYPE LOGIN_MAIN. The option given a null listener
            // just closes the dialog.
            GeneralUtils.showAlertDialog(
                    this,
                    getString(R.string.suivi_continue_connexion),
                    getString(R.string.mc_access_description),
                    getString(R.string.btn_login_connexion),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intentCCU = new Intent(getApplicationContext(), LoginInscriptionCcuv2Activity.class);
                            intentCCU.putExtra("LOGIN_TYPE", "LOGIN_MAIN");
                            intentCCU.putExtra("return_when_logged_in", true);

                            GeneralUtils.gotoActivityWithAnim(getApplicationContext(), intentCCU);
                        }
                    },
                    getString(R.string.inscription),
                    null,
                    getString(R.string.annuler),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intentInscription = new Intent(getApplicationContext(), LoginInscriptionCcuv2Activity.class);
                            intentInscription.putExtra("return_when_logged_in", true);

                            GeneralUtils.gotoActivityWithAnim(getApplicationContext(), intentInscription);
                        }
                    },
                    true,
                    R.style.CustomRoundedBgAlertDialog);

        }


    }

    @Override
    public String getTitleBarTitle() {

        return "Suivi";
    }


    /**
     * Values are compared with the SUIVI_SOURCE extra by equals, so callers must pass one of these
     * constants as that serializable extra.
     */
    public enum LPSuiviSource {
        from_suivi_details_activity, from_suivis_en_cours_activity_edit_infos, from_suivis_en_cours_activity_edit_notif,
    }

    public void LaunchSuiviFirstFragment() {

        LPSuiviFirstSaveFragment fragment = new LPSuiviFirstSaveFragment();

        // Each call builds a new fragment and replaces the container without a back-stack entry,
        // so back closes the activity.
        mNavigationManager.openNoStack(fragment);

    }

    public void LaunchSuiviNotifFragment() {

        LPSuiviNotificationFragment fragment = new LPSuiviNotificationFragment();

        // Like LaunchSuiviFirstFragment, it replaces the current fragment without adding a
        // back-stack entry.
        mNavigationManager.openNoStack(fragment);

    }

}
