/*
 * Fills the confirmation screen from the data model: a title and description chosen by bar code, a
 * date line, and one block hidden for non-zero user types, plus a failure alert when restored from
 * saved state. Each button handler first sends a tracking event through the shared
 * BoutiqueMainManager tracker, then navigates home, opens the post office finder or opens the user
 * space. The activity is its own UI contract, so getUi returns this.
 */
package fr.mivaro.lapostemobile.paplr.ui.confirmation;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.paplr.base.LRBaseActivity;
import fr.mivaro.lapostemobile.paplr.navigation.LRNavigator;
import fr.mivaro.lapostemobile.util.DateTimeUtils;
import fr.mivaro.lapostemobile.util.GeneralUtils;
import fr.mivaro.lapostemobile.util.UIIntents;
import fr.mivaro.mcommercelib.BoutiqueMainManager;

public class LRMOConfirmation extends LRBaseActivity<LRConfirmationPresenter, LRConfirmationPresenter.LRConfirmationUi> implements LRConfirmationPresenter.LRConfirmationUi {


    public static final String ID = "lrmo_confirmation";

    @BindView(R.id.bloc_part)
    View BlocPart;

    @BindView(R.id.title_screen)
    TextView titleScreen;

    @BindView(R.id.datelimit)
    TextView DateLimit ;

    @BindView(R.id.return_home)
    Button  ReturnHome;

    @BindView(R.id.search_office)
    LinearLayout SearchOffice;

    @BindView(R.id.description_active)
    TextView DescriptionActive;

    /**
     * Bundle key read in initViews; when a restored state holds true under it, the failure alert
     * is shown again.
     */
    public static final String EWP_SAVE_FAILED = "ewp_save_failed";


    @Override
    public LRConfirmationPresenter createPresenter() {
        return new LRConfirmationPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.lrmo_confirmation;
    }

    @Override
    public LRConfirmationPresenter.LRConfirmationUi getUi() {
        return this;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Only user type 0 keeps BlocPart visible; any other value, e.g. 1, removes it from layout
        // with GONE.
        if (getDataModel().getUserType() != 0)
            BlocPart.setVisibility(View.GONE);

        String idlrmActiveValorised = getDataModel().getLRCodeBar();

       // The same bar code picks both strings, so a code starting with "3L" switches title and
       // description together to their smart VD variants.
       int titleResId = isSmartVD(idlrmActiveValorised) ? R.string.lrmo_confirmation_lettre_recommandee_smart_vd : R.string.lrmo_confirmation_lettre_recommandee;
       int descriptionResId =  isSmartVD(idlrmActiveValorised) ? R.string.lrmo_confirmation_description_activee_smartvd : R.string.lrmo_confirmation_description_activee;
       // A single space is prepended to the date that DateTimeUtils returns for the argument 31
       // before it is shown.
       String  datelimit = " "+  DateTimeUtils.GetCurrentDate(31);

       DateLimit.setText(datelimit);
       titleScreen.setText(titleResId);
       DescriptionActive.setText(descriptionResId);

        if (savedInstanceState != null) {
            // Bundle.getBoolean returns false when the key is absent, so no alert appears unless
            // true was stored.
            boolean isEwpSaveFailed = savedInstanceState.getBoolean(EWP_SAVE_FAILED);
            if (isEwpSaveFailed) {
                GeneralUtils.showAlertDialog(this, null, getString(R.string.lrm_suivi_failed));
            }
        }
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Runs on every resume, so coming back to this screen from the finder or the user space
        // logs the page again.
        BoutiqueMainManager.getInstance().getTracker().trackPageConfirmation();
    }

    /**************************************************
     * Actions
     */

    /**
     * called when return home button clicked
     */
      @OnClick(R.id.return_home) void goToHome() {
        BoutiqueMainManager.getInstance().getTracker().trackClickHome();
        onActionBarHomeClicked();
    }

    /**
     * called when find post office clicked
     */
    @OnClick( R.id.search_office) void findPostOffice() {
        BoutiqueMainManager.getInstance().getTracker().trackClickSerachOfficePost();
        UIIntents.launchFindPostOffice(getActivity());
    }

    /**
     * called when  Acceder mon espace button clicked
     */
    @OnClick(R.id.go_to_myspace) void onGoToUserSpaceClicked() {
        BoutiqueMainManager.getInstance().getTracker().trackClickProfil();
        onMySpaceClicked();
    }
    /**************************************************
     * Implementation
     */

    public void onActionBarHomeClicked() {
        LRNavigator.navigateToHome(this);
    }

    public void onMySpaceClicked() {
        // Fully qualified because the imported UIIntents is the util one, which has the same
        // simple name.
        fr.mivaro.lapostemobile.paplr.utils.UIIntents.launchUserSpaceActivity(this);
    }

    /*************************************************
     * Utils
     */

    // Smart VD bar codes start with "3L"
    private boolean isSmartVD(String idlrmActiveValorised) {
        boolean result = false;
        if(!TextUtils.isEmpty(idlrmActiveValorised) && idlrmActiveValorised.toUpperCase().startsWith("3L"))
            result = true;
        return result;
    }

}
