/*
 * Shows the detail screen for one tracked shipment. onCreate binds the views, then reads the
 * shipment, its number and a from-list flag from the launching intent's extras into fields that
 * later steps and click listeners read. The logo, header lines and help blocks are chosen by
 * whether the product name or the detail URL contains fixed marker strings, and the event list is
 * filled by an adapter over the shipment's events. Help and detail buttons store a target URL in
 * the shared linkUrl field and then open a confirmation dialog that launches it in an external
 * viewer. The save button either starts the save screen or first asks the user to log in or sign
 * up.
 */
package fr.mivaro.lapostemobile.suivi.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.ccu.LoginInscriptionCcuv2Activity;
import fr.mivaro.lapostemobile.config.LPConfigProvider;
import fr.mivaro.lapostemobile.custom.CustomTextView;
import fr.mivaro.lapostemobile.globals.LPAccountManager;
import fr.mivaro.lapostemobile.suivi.adapters.LPSuiviDetailsEventsAdapter;
import fr.mivaro.lapostemobile.suivi.base.LPSuiviBaseActivity;
import fr.mivaro.lapostemobile.suivi.models.LPSuiviShipment;
import fr.mivaro.lapostemobile.suivi.utils.LPSuiviConstants;
import fr.mivaro.lapostemobile.ui.CustomDialogFragment;
import fr.mivaro.lapostemobile.util.GeneralUtils;
import fr.mivaro.mcommercelib.ui.custom.CustomButton;

/**
 * Suivi Detail
 *
 */
public class LPSuiviDetailActivity extends LPSuiviBaseActivity {

    @BindView(R.id.suivi_details_number) CustomTextView mNumberSuivi;
    @BindView(R.id.suivi_details_livraison_mode) CustomTextView mDeliveryMode;
    @BindView(R.id.suivi_details_destination) CustomTextView mDestination;
    @BindView(R.id.suivi_details_btn_events) RelativeLayout mBtnEvents;
    @BindView(R.id.suivi_details_last_event) RelativeLayout mContainerLastEvent;
    @BindView(R.id.suivi_details_btn_nouveau_suivi) CustomButton mBtnNouveauSuivi;
    @BindView(R.id.suivi_details_btn_enregistrer_ce_suivi) CustomButton mBtnEnregistrerSuivi;
    @BindView(R.id.suivi_event_list) RecyclerView mListSuiviEvent;
    @BindView(R.id.image_colissimo) ImageView mImageColissimo;
    @BindView(R.id.need_help) CustomTextView mTxtNeedHelp;
    @BindView(R.id.linear_need_help) LinearLayout mLayoutNeedHelp;
    @BindView(R.id.linear_need_detail_chronopost) LinearLayout mLayoutNeedDetailChronopost;
    @BindView(R.id.linear_contact_us) LinearLayout mLayoutContactUs;

    /**
     * Shipment read from the intent extras in initDatas; the header, the help blocks, the adapter
     * and most click listeners all dereference it.
     */
    private LPSuiviShipment suivi;
    LPSuiviDetailsEventsAdapter mAdapter;
    /**
     * Target of the external-link dialog: each help or detail listener writes it just before
     * calling externalPopin, whose positive button reads this field.
     */
    private String linkUrl;
    /**
     * Shipment number from the SUIVI_NUMBER_SENSITIVE extra, handed unchanged to the save screen.
     */
    private String id_shipment;
    private boolean isFromList;
    private Intent intent_from_scan;
    /**
     * Application context, used for the list's layout manager, the LPConfigProvider lookups and
     * logging.
     */
    Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because bind looks the views up in it.
        this.setContentView(R.layout.suivi_details_activity);
        ButterKnife.bind(this);
        mContext = getApplicationContext();

        // Order matters: initDatas loads suivi and may hide mBtnEvents, so it needs the bound
        // views, and the three later steps all read suivi.
        initDatas();
        initViews();
        initListeners();
        initAdapter();

    }

    /**
     * Builds the event adapter over the shipment's event list and attaches it with a linear layout
     * manager; it runs last, after suivi has been set.
     */
    private void initAdapter() {

        mAdapter =  new LPSuiviDetailsEventsAdapter(suivi.getEvents().getEvent());
        mListSuiviEvent.setLayoutManager(new LinearLayoutManager(mContext));
        mListSuiviEvent.setAdapter(mAdapter);

    }

    /**
     * Reads the shipment, its number and the from-list flag from the launching intent's extras;
     * when there are no extras the activity finishes.
     */
    private void initDatas() {
        intent_from_scan = getIntent();
        Bundle bundle = intent_from_scan.getExtras();
        if(bundle != null)
        {
            suivi = (LPSuiviShipment)bundle.getSerializable(LPSuiviConstants.SUIVI_DETAILED);
            id_shipment = bundle.getSerializable(LPSuiviConstants.SUIVI_NUMBER_SENSITIVE).toString();
            isFromList = (boolean) bundle.getSerializable(LPSuiviConstants.SUIVI_FROM_LIST);
            // Without messages the events button is hidden, since its listener would have nothing
            // to show.
            if (suivi.getMessages()==null){
                mBtnEvents.setVisibility(View.GONE);
            }
        }else{
            //In case of null bundle, don't show this details
            finish();
        }
    }

    private void initViews() {
        if (suivi!=null) {
            fillFirstInformations();
            // A shipment flagged as final gets no save button.
            if (suivi.getIsFinal()) {
                mBtnEnregistrerSuivi.setVisibility(View.GONE);
            }
        }
        mListSuiviEvent.setNestedScrollingEnabled(false);

    }

    /**
     * Shows only the first message of the shipment's message list; the null check matches the one
     * that hid the button in initDatas.
     */
    private View.OnClickListener mBtnEvents_onclick_listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (suivi.getMessages()!=null) {
                showEvenement(suivi.getMessages().getMessage().get(0).getMessage());
            }
        }
    };

    private View.OnClickListener mBtnNouveauSuivi_onclicklistener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Opens LPSuiviMainActivity with a plain intent that carries no extras.
            Intent intent = new Intent(view.getContext(),LPSuiviMainActivity.class);
            startActivity(intent);
        }
    };

    private View.OnClickListener mBtnEnregistrerSuivi_onclicklistener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // Logged-out users get a dialog instead of the save screen; its listeners open
            // LoginInscriptionCcuv2Activity loaded with either the login URL or the sign-in URL
            // from LPConfigProvider, each with return_when_logged_in set to true.
            if (!LPAccountManager.getInstance().isUserConnected(view.getContext())) {
                GeneralUtils.showAlertDialog(view.getContext(),
                        getString(R.string.suivi_continue_connexion),getString(R.string.mc_access_description),
                        getString(R.string.btn_login_connexion),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                //  à rediriger vers ecran d'authentification
                                Intent intent = new Intent(view.getContext(), LoginInscriptionCcuv2Activity.class);
                                // LOGIN_TYPE is set only on this login path; the sign-in listener
                                // below passes just the URL and the return flag.
                                intent.putExtra("LOGIN_TYPE", "LOGIN_MAIN");
                                intent.putExtra("URL_TO_LOAD", LPConfigProvider.get(mContext).getLoginUrl(mContext));
                                intent.putExtra("return_when_logged_in",true);
                                GeneralUtils.gotoActivityWithAnim(view.getContext(), intent);
                            }
                        }
                        //   inscription
                        ,getString(R.string.inscription),
                        null
                        //  annuler
                        ,getString(R.string.annuler),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                //redirection à l'url d'inscription
                                Intent intent = new Intent(view.getContext(), LoginInscriptionCcuv2Activity.class);
                                intent.putExtra("return_when_logged_in", true);
                                intent.putExtra("URL_TO_LOAD", LPConfigProvider.get(mContext).getSignInUrl(mContext));
                                GeneralUtils.gotoActivityWithAnim(view.getContext(), intent);
                            }
                        }
                        , true,R.style.CustomRoundedBgAlertDialog);
            } else {
                // Logged-in users go straight to the save screen with the shipment and its number.
                launchSaveSuiviActivity(suivi,id_shipment);
            }
        }
    };

    private View.OnClickListener mNeedDetailChronopost_onclicklistener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // initListeners makes this layout visible only when the product is null and the detail
            // URL contains its marker, so a detail URL is expected whenever this layout is shown.
            linkUrl = suivi.getUrlDetail().toString();
            externalPopin(linkUrl);

        }
    };

    //Appel du service "besoin d'aide"
    private View.OnClickListener mNeedHelpSuivi_onclicklistener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            linkUrl = "https://mobile.example/mobile-aide-en-ligne";
            externalPopin(linkUrl);


        }
    };

    //Appel du service "besoin d'aide Colissimo"
    private View.OnClickListener mContactUsSuivi_onclicklistener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A product containing the marker gets a contact page with the shipment id appended as
            // the numero parameter; any other product, or no product, falls back to the general
            // help page. For example, an idShip of "X1" gives a link ending in numero=X1.
            if (suivi.getProduct()!=null){
                if ((suivi.getProduct().toString()).contains("Colissimo")){
                    linkUrl = "https://help.example/contact/colissimo/?numero="+suivi.getIdShip();
                }else{
                    linkUrl = "https://mobile.example/mobile-aide-en-ligne";
                }
            }else{
                linkUrl = "https://mobile.example/mobile-aide-en-ligne";
            }
        externalPopin(linkUrl);
        }
    };

    /**
     * Wires the click listeners, then picks the help blocks. A product containing the marker shows
     * the contact block and the suivi_need_help_colissimo text, and any other product gets the
     * suivi_need_help_courrier text. With no product, a detail URL containing its marker swaps the
     * help block for the detail block, and no URL gives the courrier text. A null product with a
     * URL that lacks the marker leaves the help text as it is in the layout.
     */
    private void initListeners() {

        InstrumentationCallbacks.setOnClickListenerCalled(mBtnEvents, mBtnEvents_onclick_listener);
        InstrumentationCallbacks.setOnClickListenerCalled(mBtnNouveauSuivi, mBtnNouveauSuivi_onclicklistener);
        InstrumentationCallbacks.setOnClickListenerCalled(mBtnEnregistrerSuivi, mBtnEnregistrerSuivi_onclicklistener);
        InstrumentationCallbacks.setOnClickListenerCalled(mLayoutNeedHelp, mNeedHelpSuivi_onclicklistener);
        InstrumentationCallbacks.setOnClickListenerCalled(mLayoutNeedDetailChronopost, mNeedDetailChronopost_onclicklistener);
        InstrumentationCallbacks.setOnClickListenerCalled(mLayoutContactUs, mContactUsSuivi_onclicklistener);

        if (suivi.getProduct()!=null) {
            // si product est de type "collissimo" afficher bloc "contact us"
            if ((suivi.getProduct().toString().contains("Colissimo"))) {

                mLayoutContactUs.setVisibility(View.VISIBLE);
                mTxtNeedHelp.setText(getString(R.string.suivi_need_help_colissimo));
            } else {
                mTxtNeedHelp.setText(getString(R.string.suivi_need_help_courrier));
            }
            // si product est vide
        }else{
            // si product est vide et url commence par chronopost
            if (suivi.getUrlDetail() != null){
                if ((suivi.getUrlDetail().toString().contains("chronopost"))) {
                    mLayoutNeedHelp.setVisibility(View.GONE);
                    mLayoutNeedDetailChronopost.setVisibility(View.VISIBLE);
                }
            //si product est vide et url est vide
            }else{
                mTxtNeedHelp.setText(getString(R.string.suivi_need_help_courrier));
            }
        }
    }


    /**
     * Sets the number line, the logo and the two header lines. The logo is shown for a product
     * containing the marker and hidden for any other product. With no product, it switches to the
     * alternate logo drawable when the detail URL has its marker, and it is hidden when there is
     * no URL.
     */
    private void fillFirstInformations() {

        String shipment_id = suivi.getIdShip();

        if (suivi.getProduct()!=null) {
            if ((suivi.getProduct().toString().contains("Colissimo"))) {
                mImageColissimo.setVisibility(View.VISIBLE);
            }else{
                mImageColissimo.setVisibility(View.GONE);
            }

        }else{
            if (suivi.getUrlDetail() != null){
                if ((suivi.getUrlDetail().toString().contains("chronopost"))) {
                    mImageColissimo.setVisibility(View.VISIBLE);
                    mImageColissimo.setImageResource(R.drawable.chronopost_logo);
                }
            }else{
                mImageColissimo.setVisibility(View.GONE);
            }
        }

        String livraison_header = null;

        // Each header stays null when its source field is null, and a null header later hides its
        // text view.
        if (suivi.getDeliveryMode() != null){
            livraison_header = "Livraison à : " + suivi.getDeliveryMode();
        }

        String destination_header = null;

        if (suivi.getDeliveryCity() != null ){
            destination_header ="Destination : " + suivi.getDeliveryCity();
        }else{
            mDestination.setVisibility(View.GONE);
        }

        // A recipient overrides both headers. For example, with deliveryMode "Relais",
        // deliveryCity null and a recipient named "A" in city "B", mDestination is first hidden,
        // then the headers become "Destinataire : A" and "Destination : B", and mDestination is
        // shown again below.
        if (suivi.getRecipient()!= null){
            livraison_header = "Destinataire : "+suivi.getRecipient().getName();
            destination_header = "Destination : "+suivi.getRecipient().getCity();
        }

        mNumberSuivi.setText("N° "+ shipment_id);

        if (livraison_header != null){
            mDeliveryMode.setText(livraison_header);
        }else{
            // Hidden when neither the delivery mode nor a recipient supplied a header.
            mDeliveryMode.setVisibility(View.GONE);
        }
        if (destination_header != null){
            mDestination.setText(destination_header);
            // Made visible again because the null-city branch above may already have hidden it.
            mDestination.setVisibility(View.VISIBLE);
        }else{
            mDestination.setVisibility(View.GONE);
        }
    }
    @Override
    public String getTitleBarTitle() {
        return getString(R.string.suivi_details);
    }

    /**
     * The message is decoded twice: "&lt;b&gt;Hi&lt;/b&gt;" becomes the text "<b>Hi</b>" on the
     * first pass, then a bold "Hi" on the second.
     */
    private void showEvenement(String message) {
        // Built on this activity, which has the window token and the theme the dialog needs.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The close button's listener is empty because an AlertDialog dismisses itself after a
        // button click.
        final AlertDialog alert = builder.setTitle(R.string.suivi_message)
                .setMessage(Html.fromHtml(Html.fromHtml(message).toString()))
                .setPositiveButton(R.string.suivi_fermer, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create();
        // The button colour is set in onShow because getButton returns no button before the dialog
        // has been shown.
        alert.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                alert.getButton(android.app.AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.black));
            }
        });
        alert.show();
    }

    /**
     * Shows a CustomDialogFragment with the external-link message. Its positive button opens
     * linkUrl, the same value every caller passes as url, in whatever app handles ACTION_VIEW; the
     * negative button does nothing.
     */
    private void externalPopin(String url) {
        final CustomDialogFragment mCustomDialogFragment = CustomDialogFragment.newInstance(
                new CustomDialogFragment.CustomDialogListener() {
                    @Override
                    public void onPositiveButton(Object... pArgs) {
                        Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(linkUrl));
                        startActivity(intent);
                    }

                    @Override
                    public void onNegativeButton() {
                    }
                },
                getString(R.string.external_dialog_massage),0);

        mCustomDialogFragment.show(getSupportFragmentManager(),"CustomDialogFragment");
        // Logs the dialog width dimension through GeneralUtils.writeConsoleLog.
        GeneralUtils.writeConsoleLog(mContext, mContext.getResources().getDimension(R.dimen.custom_dialog_width)+" dimen");
    }

    /**
     * Packs the source marker, the shipment and its number into a bundle for LPSuiviSaveActivity;
     * if no activity matches the intent, the error is logged and the user stays on this screen.
     */
    private void launchSaveSuiviActivity(LPSuiviShipment dataSuiviDetailed, String id_shipment) {

        Intent intent = new Intent(getBaseContext(), LPSuiviSaveActivity.class);
        Bundle bundle = new Bundle();

        // The source value records that this launch came from the detail screen.
        bundle.putSerializable(LPSuiviConstants.SUIVI_SOURCE, LPSuiviSaveActivity.LPSuiviSource.from_suivi_details_activity);
        bundle.putSerializable(LPSuiviConstants.SUIVI_DETAILED, dataSuiviDetailed);
        bundle.putSerializable(LPSuiviConstants.SUIVI_NUMBER_SENSITIVE, id_shipment);
        intent.putExtras(bundle);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("", "Couldn't find activity:", e);
        }
    }
}
