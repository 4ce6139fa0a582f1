package fr.mivaro.lapostemobile.paplr.ui.auth;

import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.paplr.base.LRBaseActivity;
import fr.mivaro.lapostemobile.paplr.model.LRMDataModel;
import fr.mivaro.lapostemobile.paplr.navigation.LRNavigator;
import fr.mivaro.lapostemobile.paplr.utils.UIIntents;
import fr.mivaro.mcommercelib.BoutiqueMainManager;

/**
 * The activity is also its own Ui: getUi returns this, so the presenter calls straight back into
 * it.
 */
public class LRMOLoginRegister extends LRBaseActivity<LRLoginRegisterPresenter, LRLoginRegisterPresenter.LRLoginRegisterUi> implements LRLoginRegisterPresenter.LRLoginRegisterUi {
    public static final String ID = "lrmo_login_register";

    // region ui methods
    @OnClick(R.id.lrmo_register_btn)
    void onRegisterClicked() {
        BoutiqueMainManager.getInstance().getTracker().trackClickConnexionRegistration();
        // Both register and login launch with request code 100, the value onActivityResult checks.
        // Change all three together.
        UIIntents.launchRegisterActivity(this, UIIntents.LOGIN_REGISTER_REQUEST_CODE);
    }

    @OnClick(R.id.lrmo_login_btn)
    void onLoginClicked() {
        BoutiqueMainManager.getInstance().getTracker().trackClickConnexionLogin();
        UIIntents.launchLoginActivity(this, UIIntents.LOGIN_REGISTER_REQUEST_CODE);
    }

    @Override
    protected void initViews(Bundle currState) {
        // nothing to do here
    }
    // endregion

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result with code 100 opens the summary, and only while the user is not
        // yet logged in; otherwise the resume check opens it. Cancel or any other code keeps
        // this screen open. This path does not finish the activity; closing is left to the resume
        // check.
        if (requestCode == UIIntents.LOGIN_REGISTER_REQUEST_CODE && resultCode == RESULT_OK && !isUserLogged()) {
            LRNavigator.navigateToSummary(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after super.onResume, so the login check sees state that was updated while another
        // screen was on top.
        getPresenter().onUiResumed();
    }

    // region BaseActivity implementation
    @Override
    protected int getLayout() {
        return R.layout.lrmo_login_register;
    }

    @Override
    public LRLoginRegisterPresenter createPresenter() {
        return new LRLoginRegisterPresenter();
    }

    @Override
    public LRLoginRegisterPresenter.LRLoginRegisterUi getUi() {
        return this;
    }
    //endregion

    @Override
    public boolean isUserLogged() {
        return LRMDataModel.getInstance().isUserLogged(this);
    }

    @Override
    public void navigateToSummaryAndCloseSelf() {
        LRNavigator.navigateToSummary(this);
        finish();
    }
}
