/*
 * Hosts the delivery-change flow as a stack of fragments, each opened through the navigator
 * manager inherited from the base activity and each sharing one RCDataModel instance. Fragments
 * call the navigation methods to move forward. Some of these store a choice in the model first,
 * such as the selected office or the delivery mode. The modes 11 and 12, set when choosing
 * proposed dates or post offices, are later read by onInfosEdit to pop back to the screen that set
 * them. Reaching the summary can go through an identity-validation web call, but the summary opens
 * whatever that call returns.
 */
package fr.mivaro.lapostemobile.rocs2.activities;

import android.os.Bundle;

import com.ad4screen.sdk.Tag;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.bridge.ATTrackingInternet;
import fr.mivaro.lapostemobile.rocs2.data.RCDataModel;
import fr.mivaro.lapostemobile.rocs2.data.model.BureauxProposable;
import fr.mivaro.lapostemobile.rocs2.data.model.RCMainResponse;
import fr.mivaro.lapostemobile.rocs2.fragments.RC2ComplementaryInfoFragment;
import fr.mivaro.lapostemobile.rocs2.fragments.RC2ConfirmationFragment;
import fr.mivaro.lapostemobile.rocs2.fragments.RC2DeliveryModeChoiceFragment;
import fr.mivaro.lapostemobile.rocs2.fragments.RC2MainFragment;
import fr.mivaro.lapostemobile.rocs2.fragments.RC2PersonalInformationFragment;
import fr.mivaro.lapostemobile.rocs2.fragments.RC2PostOfficeDetailsFragment;
import fr.mivaro.lapostemobile.rocs2.fragments.RC2PostOfficesPagerFragment;
import fr.mivaro.lapostemobile.rocs2.fragments.RC2ProposedDateListFragment;
import fr.mivaro.lapostemobile.rocs2.fragments.RC2SummaryFragment;
import fr.mivaro.lapostemobile.rocs2.network.RC2WebServiceManager;
import fr.mivaro.lapostemobile.rocs2.ui.base.AbstractBaseActivity;
import fr.mivaro.lapostemobile.rocs2.ui.navigation.IFlowNavigation;
import fr.mivaro.lapostemobile.ui.CustomProgressDialogFragment;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

@Tag(name = "A4SRCMain")
public class RCMainActivity extends AbstractBaseActivity {

    @Override
    protected void initViews() {
        // Opens the main fragment only when the container is empty, so a recreated activity whose
        // fragments were restored does not stack a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.mainFrameContainer) == null) {

            RC2MainFragment mainFragment = new RC2MainFragment();
            mNavigatorManager.open(mainFragment);
        }

        // Records a tracking event for the home page each time the views are initialised.
        ATTrackingInternet.trackingModules(this, "page", "modification_livraison::accueil", "", "9", "");

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_rcmain;
    }


    @Override
    public void onBackPressed() {
        // Back is handed entirely to the navigator and super is not called, so the activity's
        // default back behaviour never runs here.
        mNavigatorManager.navigateBack(this);
    }

    @Override
    public String getTitleBarTitle() {
        return getString(R.string.rocs2_title);
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.modification_delivery;
    }

    public void navigateToColipost() {
        // Nothing to do here.
    }

    public void navigateToOfficeDetails(int navigationSrc, BureauxProposable matchedOffice) {

        // The office is stored in the shared model before the fragment opens, because the details
        // fragment receives only the navigation source in its arguments.
        getSharedModel().setSelectedOffice(matchedOffice);

        RC2PostOfficeDetailsFragment detailsFragment = new RC2PostOfficeDetailsFragment();

        Bundle args = new Bundle();
        args.putInt(IFlowNavigation.NAVIGATION_SRC, navigationSrc);
        detailsFragment.setArguments(args);

        mNavigatorManager.open(detailsFragment);
    }

    public void onWsSuccessResponse() {
        final RC2DeliveryModeChoiceFragment fragment = new RC2DeliveryModeChoiceFragment();
        mNavigatorManager.open(fragment);
    }

    public void navigateToProposedOfficeList() {
        // Mode 11 set here is the value onInfosEdit matches to return to the proposed date list.
        getSharedModel().setDeliveryMode(11);
        final RC2ProposedDateListFragment fragment = new RC2ProposedDateListFragment();
        mNavigatorManager.open(fragment);
    }

    public void navigateToComplementaryInformations() {
        final RC2ComplementaryInfoFragment fragment = new RC2ComplementaryInfoFragment();
        mNavigatorManager.open(fragment);

    }

    public void navigateToPostOffices() {
        // Mode 12 set here lets onInfosEdit pop back to the post offices screen.
        getSharedModel().setDeliveryMode(12);
        final RC2PostOfficesPagerFragment rc2PostOfficesPagerFragment = new RC2PostOfficesPagerFragment();
        mNavigatorManager.open(rc2PostOfficesPagerFragment);
    }

    /**
     * With false, the name and address fields are gathered from the shared model and sent for
     * validation; with true the summary opens directly. The map always holds eight keys, so
     * doIdentityValidation takes its web-service branch.
     */
    public void navigateToSummary(boolean identityValidation) {
        if (!identityValidation) {
            Map<String, String> map = new HashMap<>();
            map.put("nom", getSharedModel().getName());
            map.put("prenom", getSharedModel().getPrenom());
            map.put("ligne2", getSharedModel().getApartment());
            map.put("ligne3", getSharedModel().getBuilding());
            map.put("ligne4", getSharedModel().getStreetNumber());
            map.put("ligne5", getSharedModel().getLocality());
            map.put("codePostal", getSharedModel().getPostalCode());
            map.put("ville", getSharedModel().getAddress());
            doIdentityValidation(map);
        } else {
            final RC2SummaryFragment fragment = new RC2SummaryFragment();
            mNavigatorManager.open(fragment);
        }
    }

    public void navigateToConfirmation() {
        final RC2ConfirmationFragment fragment = new RC2ConfirmationFragment();
        mNavigatorManager.open(fragment);
    }

    /**
     * Every screen of the flow goes through this singleton, so state set in one fragment is seen
     * by the next until the model is reset.
     */
    public RCDataModel getSharedModel() {
        return RCDataModel.getInstance();
    }

    public void navigateToPersonalInformation() {
        final RC2PersonalInformationFragment fragment = new RC2PersonalInformationFragment();
        mNavigatorManager.open(fragment);
    }

    public void navigateToHome() {
        mNavigatorManager.popEveryFragment();
    }

    /**
     * A null or empty map skips the network call. Otherwise a progress dialog is shown while the
     * service runs.
     */
    public void doIdentityValidation(Map<String, String> map) {
        if (map == null || map.isEmpty()) {
            navigateToSummary(true);
        } else {
            RC2WebServiceManager rc2WebServiceManager = new RC2WebServiceManager();

            CustomProgressDialogFragment mProgressDialogFragment = CustomProgressDialogFragment.newInstance();
            mProgressDialogFragment.show(getSupportFragmentManager(), "ProgressDialogFragment");

            // Both onNext and onError dismiss the dialog and call navigateToSummary(true), so the
            // summary opens whether validation succeeds or fails, and the response content is
            // never read. Passing true stops another validation round from starting.
            rc2WebServiceManager.identityValidation(this, map, new Observer<RCMainResponse>() {
                @Override
                public void onSubscribe(Disposable disposable) {

                }

                @Override
                public void onError(Throwable error) {
                    // The isRemoving check avoids dismissing a dialog that is already being
                    // removed.
                    if (!mProgressDialogFragment.isRemoving()) {
                        mProgressDialogFragment.dismiss();
                    }
                    navigateToSummary(true);
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onNext(RCMainResponse rcMainResponse) {

                    if (!mProgressDialogFragment.isRemoving()) {
                        mProgressDialogFragment.dismiss();
                    }

                    navigateToSummary(true);
                }
            });
        }
    }

    public void onInfosAddressEditClicked() {
        // Returns to the complementary-information screen by popping every fragment above the one
        // registered under this ID.
        mNavigatorManager.popEveryFragmentUntilGivenID("RCComplementaryInfo", false);
    }

    public void onUserInfoEditClicked() {
        mNavigatorManager.popEveryFragmentUntilGivenID("RCPersonalInformation", false);
    }

    public void onInfosEdit() {
        // The model is reset for a delivery change before any popping, whatever the current mode
        // is.
        resetModelForDeliveryEditAction();

        int deliveryMode = getSharedModel().getDeliveryMode();
        // Only modes 11 and 12 are handled; any other value leaves the fragment stack as it was
        // after the reset.
        switch (deliveryMode) {
            case 11:
                mNavigatorManager.popEveryFragmentUntilGivenID("RC2ProposedDateList", false);
                break;

            case 12:
                mNavigatorManager.popEveryFragmentUntilGivenID("RCPostOffices", false);
                break;

        }
    }

    private void resetModelForDeliveryEditAction() {
        getSharedModel().resetForDeliveryChangeMode();
    }
}
