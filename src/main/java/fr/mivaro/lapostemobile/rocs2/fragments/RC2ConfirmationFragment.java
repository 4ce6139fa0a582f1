/*
 * Fills the confirmation screen shown after a request, using the data model from getDataModel() to
 * decide what to display. The fragment is its own RCConfirmationUi, as getUi returns this. Each of
 * the six on... callbacks lays out one case: home delivery or post office, for the CC, CCR or LR
 * user kind. Home-delivery cases show the chosen delivery date and hide the withdrawal-slip
 * button. Post-office cases show the office name and address and an availability date, plus the
 * slip button when the model holds a slip. Clicking that button saves the slip to storage, asking
 * for the write permission first if it is not yet held.
 */
package fr.mivaro.lapostemobile.rocs2.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.custom.CustomTextView;
import fr.mivaro.lapostemobile.rocs2.activities.RCMainActivity;
import fr.mivaro.lapostemobile.rocs2.tracker.RC2TrackerManager;
import fr.mivaro.lapostemobile.rocs2.ui.base.AbstractBaseFragment;
import fr.mivaro.lapostemobile.rocs2.ui.presenter.RCConfirmationPresenter;
import fr.mivaro.lapostemobile.rocs2.utils.HolidayDayUtil;
import fr.mivaro.lapostemobile.rocs2.utils.RC2DateUtil;
import fr.mivaro.lapostemobile.rocs2.utils.StorageUtil;
import fr.mivaro.lapostemobile.rocs2.utils.StringUtil;

import java.util.Calendar;

/**
 * Acts as both the view and its own RCConfirmationUi; the views are injected into the
 * package-private fields below by RC2ConfirmationFragment_ViewBinding.
 */
public class RC2ConfirmationFragment extends AbstractBaseFragment<RCConfirmationPresenter, RCConfirmationPresenter.RCConfirmationUi> implements RCConfirmationPresenter.RCConfirmationUi {

    /**
     * Sent with the storage permission request and checked again in onRequestPermissionsResult, so
     * only the answer to this request triggers a save.
     */
    public static final int WRITE_EXTERNAL_STORAGE_REQ_CODE = 5656;

    /**
     * Identifier handed out by getID.
     */
    public static final String ID = "RC2ConfirmationFragment";
    /**
     * colissimoInformations and avis_de_passageInformations share the slot for the tracking
     * number; the callbacks write the number into one of them and hide the other.
     */
    @BindView(R.id.tv_colissimo_number)
    CustomTextView colissimoInformations;
    @BindView(R.id.tv_avis_de_passage)
    CustomTextView avis_de_passageInformations;
    /**
     * Post-office details container, made visible only by the onPostOffice... callbacks.
     */
    @BindView(R.id.Linear_details_delivery_office)
    LinearLayout containerDetailsOffice;
    @BindView(R.id.tv_disponible)
    CustomTextView tv_disponible;
    @BindView(R.id.tv_date_dispo)
    CustomTextView dateDisponibilite;
    @BindView(R.id.tv_lieu_dispo)
    CustomTextView lieuDisponibilite;
    /**
     * Home-delivery details container, made visible only by the onHomeDelivery... callbacks.
     */
    @BindView(R.id.Linear_details_delivery_home)
    LinearLayout containerDetailsHome;
    @BindView(R.id.tv_livraison_le)
    CustomTextView tv_livraison_le;
    @BindView(R.id.tv_creneau_horaire)
    CustomTextView tv_creneau_horaire;
    @BindView(R.id.tv_rue)
    CustomTextView adresseRue;
    @BindView(R.id.tv_ville_cp)
    CustomTextView adresseVilleCp;
    /**
     * Shown by onPostOfficeForCCUser and hidden by onPostOfficeForLRUser; every other callback
     * leaves it unchanged.
     */
    @BindView(R.id.tv_duree_15_jours)
    CustomTextView tv_duree_15_jours;
    @BindView(R.id.linear_confirmation_email)
    LinearLayout containerConfirmationEmail;
    @BindView(R.id.tv_email_detailed)
    CustomTextView tv_email_detailed;
    /**
     * Made visible only in the post-office callbacks, and only when the model's getBonDeRetrait()
     * is non-empty.
     */
    @BindView(R.id.btn_bon_de_retrait)
    Button btn_bon_de_retrait;
    @BindView(R.id.btn_nouvelle_demande)
    Button btn_nouvelle_demande;
    @BindView(R.id.tv_back_home)
    CustomTextView tv_back_home;
    @BindView(R.id.explanation)
    CustomTextView explanation;
    /**
     * Revealed by initViews and never hidden by this class.
     */
    @BindView(R.id.colissimo_img)
    ImageView colissimo_img;


    @Override
    public RCConfirmationPresenter createPresenter() {
        return new RCConfirmationPresenter();
    }

    @Override
    protected void initViews() {
        RC2TrackerManager.getInstance(getContext()).confirmationScreen();
        if (getDataModel().getDeliveryKind() == 23) {
            colissimo_img.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.btn_bon_de_retrait)
    void onBonRetraitClicked() {
        RC2TrackerManager.getInstance(getContext()).confirmationBonDeRetraitClicked();
        if (isStoragePermissionGranted()) {
            RC2TrackerManager.getInstance(getContext()).bonDeRetraitScreen();
            saveBonRetraitAndNotify();
        }
    }

    private void saveBonRetraitAndNotify() {
        // Writes nothing when the slip is null or empty (TextUtils.isEmpty covers both cases);
        // otherwise passes the slip and the notice or shipment number to
        // StorageUtil.saveBonDeRetrait.
        if (!TextUtils.isEmpty(getDataModel().getBonDeRetrait())) {
            StorageUtil.saveBonDeRetrait(getActivity(), getDataModel().getDeliveryNoticeOrShipmentNbr(), getDataModel().getBonDeRetrait());
        }
    }

    private boolean isStoragePermissionGranted() {
        // Returns true only when WRITE_EXTERNAL_STORAGE is already granted. Otherwise it starts
        // the fragment's own permission request, whose answer arrives later in
        // onRequestPermissionsResult, and returns false so the caller does nothing for now.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            Log.v("RC2MainFragment", "Permission is granted");
            return true;
        } else {

            Log.v("RC2MainFragment", "Ask for permission");
            requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_REQ_CODE);
            return false;

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Saves only when the answer is for this request code and the first result is a grant. The
        // length check guards against the empty arrays Android delivers when the request is
        // cancelled. This path saves without the bonDeRetraitScreen tracking call that the direct
        // path makes.
        if (requestCode == WRITE_EXTERNAL_STORAGE_REQ_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            saveBonRetraitAndNotify();
        }
    }

    @OnClick(R.id.btn_nouvelle_demande)
    void OnNewOrderClicked() {
        RC2TrackerManager.getInstance(getContext()).confirmationClicNewCommand();

        ((RCMainActivity) mHost).navigateToHome();
    }

    @OnClick(R.id.tv_back_home)
    void OnBackHomeClicked() {
        ((RCMainActivity) mHost).navigateToHome();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_rc_confirmation_prise_en_compte_demande;
    }

    @Override
    public void onHomeDeliveryForCCUser() {
        containerDetailsHome.setVisibility(View.VISIBLE);

        // A 13-character number is shown as a Colissimo number, anything else as a delivery notice number
        if (getDataModel().getDeliveryNoticeOrShipmentNbr().length() == 13) {
            colissimoInformations.setVisibility(View.VISIBLE);
            avis_de_passageInformations.setVisibility(View.GONE);
            colissimoInformations.setText(Html.fromHtml(String.format(getString(R.string.rc_colissimo_number), getDataModel().getDeliveryNoticeOrShipmentNbr())));
        } else {
            colissimoInformations.setVisibility(View.GONE);
            // avis_de_passageInformations is not made visible here; it keeps whatever visibility
            // it already has.
            avis_de_passageInformations.setText(Html.fromHtml(String.format(getString(R.string.rc_avis_de_passage), getDataModel().getDeliveryNoticeOrShipmentNbr())));
        }
        // The selected date becomes StringUtil's weekday, a space and RC2DateUtil's formatted
        // date, and is inserted as HTML into rc_disponibilite_home.
        String date = getDataModel().getSelectedHomeDeliveryDate();
        date = StringUtil.getDayOfWeekFromDate(date) + " " + RC2DateUtil.beautifyDate(date);
        tv_livraison_le.setText(Html.fromHtml(String.format(getString(R.string.rc_disponibilite_home), date)));

        // The time-slot and city/postcode lines are hidden, and the street line carries only the
        // at-home label.
        tv_creneau_horaire.setVisibility(View.GONE);

        adresseVilleCp.setVisibility(View.GONE);

        adresseRue.setText(getString(R.string.rc_at_home));

        // The email block appears only for a non-null, non-empty address, filled through
        // rc_confirmation_email_details; otherwise it is hidden. All six callbacks apply the same
        // rule.
        if (getDataModel().getEmail() != null && !getDataModel().getEmail().isEmpty()) {
            containerConfirmationEmail.setVisibility(View.VISIBLE);
            tv_email_detailed.setText(String.format(getString(R.string.rc_confirmation_email_details), getDataModel().getEmail()));
        } else {
            containerConfirmationEmail.setVisibility(View.GONE);
        }

        // Home delivery has no slip, so the button is hidden and the new-request button is
        // recoloured dark_yellow.
        btn_bon_de_retrait.setVisibility(View.GONE);

        btn_nouvelle_demande.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.dark_yellow));
    }

    @Override
    public void onHomeDeliveryForCCRUser() {
        containerDetailsHome.setVisibility(View.VISIBLE);

        colissimoInformations.setText(Html.fromHtml(String.format(getString(R.string.rc_colissimo_number), getDataModel().getDeliveryNoticeOrShipmentNbr())));
        avis_de_passageInformations.setVisibility(View.GONE);

        String date = getDataModel().getSelectedHomeDeliveryDate();
        date = StringUtil.getDayOfWeekFromDate(date) + " " + RC2DateUtil.beautifyDate(date);
        tv_livraison_le.setText(Html.fromHtml(String.format(getString(R.string.rc_disponibilite_home), date)));

        tv_creneau_horaire.setVisibility(View.GONE);

        adresseVilleCp.setVisibility(View.GONE);

        adresseRue.setText(getString(R.string.rc_at_home));

        if (getDataModel().getEmail() != null && !getDataModel().getEmail().isEmpty()) {
            containerConfirmationEmail.setVisibility(View.VISIBLE);
            tv_email_detailed.setText(String.format(getString(R.string.rc_confirmation_email_details), getDataModel().getEmail()));
        } else {
            containerConfirmationEmail.setVisibility(View.GONE);
        }

        btn_bon_de_retrait.setVisibility(View.GONE);

        // Same colour as the other home cases, but read through Resources.getColor instead of
        // ContextCompat.getColor.
        btn_nouvelle_demande.setBackgroundColor(getResources().getColor(R.color.dark_yellow));
    }

    @Override
    public void onHomeDeliveryForLRUser() {
        containerDetailsHome.setVisibility(View.VISIBLE);

        colissimoInformations.setText(Html.fromHtml(String.format(getString(R.string.rc_confirmation_colissimo_details), getDataModel().getDeliveryNoticeOrShipmentNbr())));
        avis_de_passageInformations.setVisibility(View.GONE);

        String date = getDataModel().getSelectedHomeDeliveryDate();
        date = StringUtil.getDayOfWeekFromDate(date) + " " + RC2DateUtil.beautifyDate(date);
        tv_livraison_le.setText(Html.fromHtml(String.format(getString(R.string.rc_disponibilite_home2), date)));

        tv_creneau_horaire.setVisibility(View.GONE);

        adresseVilleCp.setVisibility(View.GONE);

        adresseRue.setText(getString(R.string.rc_at_home));

        if (getDataModel().getEmail() != null && !getDataModel().getEmail().isEmpty()) {
            containerConfirmationEmail.setVisibility(View.VISIBLE);
            tv_email_detailed.setText(String.format(getString(R.string.rc_confirmation_email_details), getDataModel().getEmail()));
        } else {
            containerConfirmationEmail.setVisibility(View.GONE);
        }

        btn_bon_de_retrait.setVisibility(View.GONE);

        btn_nouvelle_demande.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.dark_yellow));
    }

    @Override
    public void onPostOfficeForCCUser() {
        containerDetailsOffice.setVisibility(View.VISIBLE);

        if (getDataModel().getDeliveryNoticeOrShipmentNbr().length() == 13) {
            colissimoInformations.setVisibility(View.VISIBLE);
            avis_de_passageInformations.setVisibility(View.GONE);
            colissimoInformations.setText(Html.fromHtml(String.format(getString(R.string.rc_colissimo_number), getDataModel().getDeliveryNoticeOrShipmentNbr())));
        } else {
            colissimoInformations.setVisibility(View.GONE);
            avis_de_passageInformations.setText(Html.fromHtml(String.format(getString(R.string.rc_avis_de_passage), getDataModel().getDeliveryNoticeOrShipmentNbr())));
        }

        // Prefers the model's eligibility date. When that is null or empty, it falls back to the
        // next business day that HolidayDayUtil computes from the current time.
        String date = getDataModel().getDateEligibilite();
        if (TextUtils.isEmpty(date)) {
            date = HolidayDayUtil.nextBusinessDay(Calendar.getInstance());
        }

        // The separate date view is hidden. The formatted date goes into tv_disponible, with the
        // literal "15" as the second argument of rc_disponibilite_confirmation.
        date = StringUtil.getDayOfWeekFromDate(date) + " " + RC2DateUtil.beautifyDate(date);
        dateDisponibilite.setVisibility(View.GONE);
        tv_disponible.setText(Html.fromHtml(String.format(getString(R.string.rc_disponibilite_confirmation), date, "15")));



        // Requires a selected post office with a non-null address; the city line joins postcode
        // and town with one space.
        lieuDisponibilite.setText(getDataModel().getSelectedPostOffice().getNom());
        adresseRue.setText(getDataModel().getSelectedPostOffice().getAdresse().getAdresseDecodeeNumeroVoie());
        adresseVilleCp.setText(getDataModel().getSelectedPostOffice().getAdresse().getAdresseDecodeeCP() + " " + getDataModel().getSelectedPostOffice().getAdresse().getAdresseDecodeeVille());

        if (getDataModel().getEmail() != null && !getDataModel().getEmail().isEmpty()) {
            containerConfirmationEmail.setVisibility(View.VISIBLE);
            tv_email_detailed.setText(String.format(getString(R.string.rc_confirmation_email_details), getDataModel().getEmail()));
        } else {
            containerConfirmationEmail.setVisibility(View.GONE);
        }

        tv_duree_15_jours.setVisibility(View.VISIBLE);

        // With no slip, the button's visibility is left as it was.
        if (!TextUtils.isEmpty(getDataModel().getBonDeRetrait())) {
            btn_bon_de_retrait.setVisibility(View.VISIBLE);
        }

        explanation.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPostOfficeForCCRUser() {
        containerDetailsOffice.setVisibility(View.VISIBLE);

        colissimoInformations.setText(Html.fromHtml(String.format(getString(R.string.rc_colissimo_number), getDataModel().getDeliveryNoticeOrShipmentNbr())));
        avis_de_passageInformations.setVisibility(View.GONE);

        String date = HolidayDayUtil.nextBusinessDay(Calendar.getInstance());
        date = StringUtil.getDayOfWeekFromDate(date) + " " + RC2DateUtil.beautifyDate(date);
        tv_disponible.setText(Html.fromHtml(String.format(getString(R.string.rc_disponibilite_confirmation), date, "15")));

        adresseRue.setText(getDataModel().getSelectedPostOffice().getAdresse().getAdresseDecodeeNumeroVoie());
        adresseVilleCp.setText(getDataModel().getSelectedPostOffice().getAdresse().getAdresseDecodeeCP() + " " + getDataModel().getSelectedPostOffice().getAdresse().getAdresseDecodeeVille());

        dateDisponibilite.setVisibility(View.GONE);
        lieuDisponibilite.setText(getDataModel().getSelectedPostOffice().getNom());


        if (getDataModel().getEmail() != null && !getDataModel().getEmail().isEmpty()) {
            containerConfirmationEmail.setVisibility(View.VISIBLE);
            tv_email_detailed.setText(String.format(getString(R.string.rc_confirmation_email_details), getDataModel().getEmail()));
        } else {
            containerConfirmationEmail.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(getDataModel().getBonDeRetrait())) {
            btn_bon_de_retrait.setVisibility(View.VISIBLE);
        }

        explanation.setVisibility(View.VISIBLE);

    }

    @Override
    public void onPostOfficeForLRUser() {
        containerDetailsOffice.setVisibility(View.VISIBLE);

        colissimoInformations.setText(Html.fromHtml(String.format(getString(R.string.rc_confirmation_colissimo_details), getDataModel().getDeliveryNoticeOrShipmentNbr())));
        avis_de_passageInformations.setVisibility(View.GONE);

        String date = HolidayDayUtil.nextBusinessDay(Calendar.getInstance());
        date = StringUtil.getDayOfWeekFromDate(date) + " " + RC2DateUtil.beautifyDate(date);
        tv_disponible.setText(Html.fromHtml(String.format(getString(R.string.rc_disponibilite_confirmation), date, "15")));

        dateDisponibilite.setVisibility(View.GONE);
        lieuDisponibilite.setText(getDataModel().getSelectedPostOffice().getNom());

        adresseRue.setText(getDataModel().getSelectedPostOffice().getAdresse().getAdresseDecodeeNumeroVoie());
        adresseVilleCp.setText(getDataModel().getSelectedPostOffice().getAdresse().getAdresseDecodeeCP() + " " + getDataModel().getSelectedPostOffice().getAdresse().getAdresseDecodeeVille());

        if (getDataModel().getEmail() != null && !getDataModel().getEmail().isEmpty()) {
            containerConfirmationEmail.setVisibility(View.VISIBLE);
            tv_email_detailed.setText(String.format(getString(R.string.rc_confirmation_email_details), getDataModel().getEmail()));
        } else {
            containerConfirmationEmail.setVisibility(View.GONE);
        }

        tv_duree_15_jours.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(getDataModel().getBonDeRetrait())) {
            btn_bon_de_retrait.setVisibility(View.VISIBLE);
        }

        explanation.setVisibility(View.VISIBLE);
    }

    @Override
    public String getID() {
        return ID;
    }

    @Override
    public RCConfirmationPresenter.RCConfirmationUi getUi() {
        return this;
    }
}
