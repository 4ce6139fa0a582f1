/*
 * Sets up each screen of this flow. It applies the theme before the superclass builds the window,
 * inflates the layout the subclass gives, and builds a navigation manager tied to the main frame
 * container and the support FragmentManager. Only after that does it let the subclass set up its
 * views. Back presses go to the navigation manager, which either pops the fragment back stack or
 * finishes the activity. The nested callback interface lets the fragment on screen take a back
 * press for itself.
 */
package fr.mivaro.lapostemobile.rocs2.ui.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.abstracts.MainAbstractBaseActivity;
import fr.mivaro.lapostemobile.gui.home.MainActivity;
import fr.mivaro.lapostemobile.rocs2.ui.navigation.IFlowNavigation;
import fr.mivaro.lapostemobile.rocs2.ui.navigation.RC2NavigatorManager;
import fr.mivaro.lapostemobile.rocs2.ui.navigation.RCFragmentDisplayManager;

public abstract class AbstractBaseActivity extends MainAbstractBaseActivity implements RCFragmentDisplayManager {

    protected IFlowNavigation mNavigatorManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme has to be set before super.onCreate and setContentView, so that it applies to
        // the window and to the views inflated from getLayout().
        setTheme(R.style.SherlockLightThemeActionBar);

        super.onCreate(savedInstanceState);
        setContentView(getLayout());

        // This runs before initViews, so a subclass can already open fragments through
        // mNavigatorManager from initViews; before this call the field is null.
        initNavigationManager();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Init navigation manager
     */
    private void initNavigationManager() {
        mNavigatorManager = new RC2NavigatorManager();
        mNavigatorManager.init(R.id.mainFrameContainer, getSupportFragmentManager());
    }

    /**
     * Open main MainActivity
     */
    private void startMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * @return layout resource id of the Activity
     */
    protected abstract int getLayout();

    /**
     * Abstract method to init views of a certain Activity (layout is loaded and initiated already).
     * Must be override by children
     */
    protected abstract void initViews();

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the activity only finishes when navigateBack
        // decides it should, that is, when at most one back stack entry is left.
        mNavigatorManager.navigateBack(AbstractBaseActivity.this);
    }

    @Override
    public void onFragmentAttached(Fragment fragment) {

    }

    protected abstract int getActionBarTitle();

    public interface BackPressedCallBack {
        boolean onBackPressed();
    }
}
