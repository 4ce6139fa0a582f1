/*
 * Lets the user pick home or post-office delivery. The presenter from createPresenter drives the
 * screen through the DeliveryModeUi setters, which enable or fade each choice and record its
 * availability in two flags. Those flags then choose which tracking event a click or the screen
 * display sends. Each click hands navigation to the host, which must be an RCMainActivity.
 */
package fr.mivaro.lapostemobile.rocs2.fragments;

import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.rocs2.activities.RCMainActivity;
import fr.mivaro.lapostemobile.rocs2.tracker.RC2TrackerManager;
import fr.mivaro.lapostemobile.rocs2.ui.base.AbstractBaseFragment;
import fr.mivaro.lapostemobile.rocs2.ui.presenter.RCDeliveryModeChoicePresenter;

public class RC2DeliveryModeChoiceFragment extends AbstractBaseFragment<RCDeliveryModeChoicePresenter,
        RCDeliveryModeChoicePresenter.DeliveryModeUi> implements RCDeliveryModeChoicePresenter.DeliveryModeUi {

    public static final String ID = "DeliveryModeChoice";

    @BindView(R.id.linear_choix_domicile)
    LinearLayout mHomeDeliveryChoice;

    @BindView(R.id.linear_choix_bureau)
    LinearLayout mOfficeDeliveryChoice;

    /**
     * Both start false and become true only when the matching setter is called with true; they
     * select between the global and single-choice tracking events.
     */
    private boolean mHomeDeliveryAvailable = false;
    private boolean mOfficeDeliveryAvailable = false;

    @Override
    public RCDeliveryModeChoicePresenter createPresenter() {
        return new RCDeliveryModeChoicePresenter();
    }

    @Override
    public RCDeliveryModeChoicePresenter.DeliveryModeUi getUi() {
        return this;
    }

    @Override
    protected void initViews() {
        // The global screen event is sent only if both setters already passed true before
        // initViews runs; otherwise no screen event is sent from here.
        if(mHomeDeliveryAvailable && mOfficeDeliveryAvailable) {
            RC2TrackerManager.getInstance(getContext()).choixDeLivraisonGlobalScreen();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.rc_modification_livraison;
    }

    @Override
    public String getID() {
        return ID;
    }

    @OnClick(R.id.linear_choix_domicile)
    public void onHomeChoiceClicked() {
        // With office delivery also offered, the click counts as a choice on the global screen;
        // otherwise home was the only option and the home-only event is sent.
        if(mOfficeDeliveryAvailable) {
            RC2TrackerManager.getInstance(getContext()).choixDeLivraisonGlobalDomClicked();
        } else {
            RC2TrackerManager.getInstance(getContext()).choixDeLivraisonDomicileDomClicked();
        }
        ((RCMainActivity) mHost).navigateToProposedOfficeList();
    }

    @OnClick(R.id.linear_choix_bureau)
    public void onPostOfficeChoiceClicked() {
        if(mHomeDeliveryAvailable) {
            RC2TrackerManager.getInstance(getContext()).choixDeLivraisonGlobalBdpClicked();
        } else {
            RC2TrackerManager.getInstance(getContext()).choixDeLivraisonBdpBdpClicked();
        }
        ((RCMainActivity) mHost).navigateToPostOffices();
    }

    @Override
    public void setHomeDeliveryAvailable(boolean available) {
        if (available) {
            mHomeDeliveryAvailable = true;
            mHomeDeliveryChoice.setClickable(true);
            mHomeDeliveryChoice.setEnabled(true);
        } else {
            // Home unavailable leaves the post office as the only choice, so the post-office
            // screen event is tracked here; the option is faded to 20% opacity and stops taking
            // clicks.
            RC2TrackerManager.getInstance(getContext()).choixDeLivraisonBdpScreen();
            mHomeDeliveryChoice.setAlpha(0.2f);
            mHomeDeliveryChoice.setClickable(false);
            mHomeDeliveryChoice.setEnabled(false);
        }
    }

    @Override
    public void setPostOfficeDeliveryAvailable(boolean available) {
        if (available) {
            mOfficeDeliveryAvailable = true;
            mOfficeDeliveryChoice.setClickable(true);
            mOfficeDeliveryChoice.setEnabled(true);
        } else {
            // Mirror of the home case: the home-only screen is tracked and the office option is
            // faded and disabled.
            RC2TrackerManager.getInstance(getContext()).choixDeLivraisonDomicileScreen();
            mOfficeDeliveryChoice.setAlpha(0.2f);
            mOfficeDeliveryChoice.setClickable(false);
            mOfficeDeliveryChoice.setEnabled(false);
        }
    }
}
