/*
 * Shows the post office stored as the selected one in the shared data model. initViews first logs
 * which screen led here, based on the navigation source in the arguments. It then fills in the
 * name, address, a fixed phone line, the opening hours and the reduced-mobility notice. The
 * validate button moves the host on to personal information.
 */
package fr.mivaro.lapostemobile.rocs2.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.rocs2.activities.RCMainActivity;
import fr.mivaro.lapostemobile.rocs2.data.model.BureauxProposable;
import fr.mivaro.lapostemobile.rocs2.data.model.Horaires;
import fr.mivaro.lapostemobile.rocs2.tracker.RC2TrackerManager;
import fr.mivaro.lapostemobile.rocs2.ui.base.AbstractBaseFragment;
import fr.mivaro.lapostemobile.rocs2.ui.navigation.IFlowNavigation;
import fr.mivaro.lapostemobile.rocs2.ui.presenter.RCPostOfficeDetailsPresenter;
import fr.mivaro.lapostemobile.rocs2.utils.StringUtil;

public class RC2PostOfficeDetailsFragment extends AbstractBaseFragment<RCPostOfficeDetailsPresenter,
        RCPostOfficeDetailsPresenter.RCPostOfficeDetailsUi> implements RCPostOfficeDetailsPresenter.RCPostOfficeDetailsUi {


    public static final String ID = "RCPostOfficeDetails";
    @BindView(R.id.postOfficeTitle)
    TextView mPostOfficeTitle;
    @BindView(R.id.postOfficeStreet)
    TextView mPostOfficeStreet;
    @BindView(R.id.postOfficeCountry)
    TextView mPostOfficeCountry;
    @BindView(R.id.fromToTime)
    TextView mFromToTime;
    @BindView(R.id.timeContent)
    TextView mTimeContent;
    @BindView(R.id.serviceContent)
    TextView mServiceContent;
    @BindView(R.id.serviceLayout)
    LinearLayout mServiceLayout;
    @BindView(R.id.validateButton)
    Button mValidateButton;

    @Override
    protected int getLayout() {
        return R.layout.rc_post_office_details_frag;
    }

    @Override
    public RCPostOfficeDetailsPresenter createPresenter() {
        return new RCPostOfficeDetailsPresenter();
    }

    @Override
    public RCPostOfficeDetailsPresenter.RCPostOfficeDetailsUi getUi() {
        return this;
    }

    @Override
    public String getID() {
        return ID;
    }


    @Override
    protected void initViews() {
        if (getArguments() != null) {
            trackSrcPage(getArguments());
        }

        // Nothing is filled when no post office is selected, so every view keeps its layout text.
        final BureauxProposable selectedBureauPoste = getDataModel().getSelectedPostOffice();
        if (selectedBureauPoste != null) {
            mPostOfficeTitle.setText(selectedBureauPoste.getNom());
            if (selectedBureauPoste.getAdresse() != null) {
                // Street goes on one line and postcode plus city on the other; both are skipped
                // when the office has no address.
                mPostOfficeStreet.setText(selectedBureauPoste.getAdresse().getAdresseDecodeeNumeroVoie());
                mPostOfficeCountry.setText(selectedBureauPoste.getAdresse().getAdresseDecodeeCP()
                    + " " + selectedBureauPoste.getAdresse().getAdresseDecodeeVille());
            }
            // The phone line is appended to whatever text the country view already holds, so it is
            // still shown when the address is missing.
            mPostOfficeCountry.setText(mPostOfficeCountry.getText().toString() + "\n\nTéléphone : 36 31 (numéro non surtaxé)");

            // Horaires d'ouverture
            final StringBuilder openingHours = new StringBuilder();
            final Horaires horaires = selectedBureauPoste.getHoraires();
            if (horaires != null) {
                // The period header appears only when it is non-empty and is followed by a blank
                // line.
                if (horaires.getPeriode() != null && !horaires.getPeriode().isEmpty()) {
                    openingHours.append("Période : " + horaires.getPeriode());
                    openingHours.append("\n");
                    openingHours.append("\n");
                }
                // Indices 0 to 6 of getDayOfWeek are paired with the Monday-through-Sunday getters
                // in order, each entry as "label : hours" with a blank line between entries. The
                // hours text is left unchanged when there are no opening hours.
                openingHours.append(StringUtil.getDayOfWeek(getContext(), 0) + " : " + horaires.getLundi())
                    .append("\n").append("\n")
                    .append(StringUtil.getDayOfWeek(getContext(), 1) + " : " + horaires.getMardi())
                    .append("\n").append("\n")
                    .append(StringUtil.getDayOfWeek(getContext(), 2) + " : " + horaires.getMercredi())
                    .append("\n").append("\n")
                    .append(StringUtil.getDayOfWeek(getContext(), 3) + " : " + horaires.getJeudi())
                    .append("\n").append("\n")
                    .append(StringUtil.getDayOfWeek(getContext(), 4) + " : " + horaires.getVendredi())
                    .append("\n").append("\n")
                    .append(StringUtil.getDayOfWeek(getContext(), 5) + " : " + horaires.getSamedi())
                    .append("\n").append("\n")
                    .append(StringUtil.getDayOfWeek(getContext(), 6) + " : " + horaires.getDimanche());
                mTimeContent.setText(openingHours.toString());
            }

            // A null mobility flag counts as false, so the service section is hidden.
            if (selectedBureauPoste.getMobilite() != null && selectedBureauPoste.getMobilite()) {
                mServiceLayout.setVisibility(View.VISIBLE);
                mServiceContent.setText("Accessible aux personnes à mobilité réduite");
            } else {
                mServiceLayout.setVisibility(View.GONE);
            }

        }


    }

    private void trackSrcPage(Bundle arguments) {
        if (arguments != null) {
            // getInt returns 0 for a missing key; a source matching neither FROM_LIST nor FROM_MAP
            // logs no screen.
            if (arguments.getInt(IFlowNavigation.NAVIGATION_SRC) == IFlowNavigation.FROM_LIST) {
                RC2TrackerManager.getInstance(getContext()).choixBdpListeFicheScreen();
            } else if (arguments.getInt(IFlowNavigation.NAVIGATION_SRC) == IFlowNavigation.FROM_MAP) {
                RC2TrackerManager.getInstance(getContext()).choixBdpCarteFicheScreen();
            }
        }
    }


    /**
     * Bound to the validate button through the view binding's debouncing listener.
     */
    @OnClick(R.id.validateButton)
    void onSubmit() {
        ((RCMainActivity) mHost).navigateToPersonalInformation();
    }
}
