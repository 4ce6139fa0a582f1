/*
 * Shows the category list through the navigator and supplies its own progress dialog for
 * showLoader and hideLoader. Back pops fragments, or at the root finishes and goes home.
 * getActivity returns this activity, as the voice-recognition presenter requires.
 */
package fr.mivaro.mcommercelib.ui.activities;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.ad4screen.sdk.Tag;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.abstracts.MainAbstractBaseActivity;
import fr.mivaro.lapostemobile.ui.CustomProgressDialogFragment;
import fr.mivaro.lapostemobile.vcommands.presenter.IVoiceRecognitionPresenter;
import fr.mivaro.mcommercelib.Injection;
import fr.mivaro.mcommercelib.ui.base.BaseNavigator;

@Tag(name = "A4SBoutique")
public class CategoriesActivity extends MainAbstractBaseActivity implements IVoiceRecognitionPresenter {

    private BaseNavigator navigator;
    private FragmentManager fragmentManager;
    private CustomProgressDialogFragment mProgressDialogFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mc_activity_categories);

        fragmentManager = getSupportFragmentManager();

        navigator = Injection.provideNavigator(fragmentManager, this);
        navigator.navigateToCategories();
    }

    @Override
    public void showLoader() {
        // Creates a new dialog on each call and keeps the reference, so hideLoader dismisses the
        // most recent one.
        mProgressDialogFragment = new CustomProgressDialogFragment();
        if (!mProgressDialogFragment.isAdded()) {
            mProgressDialogFragment.show(getSupportFragmentManager(), "ProgressDialogFragment");
        }
    }

    @Override
    public String getTitleBarTitle() {
        return getString(R.string.mc_category);
    }

    @Override
    public void hideLoader() {
        // Does nothing if showLoader was never called or the dialog is already being removed.
        if (mProgressDialogFragment != null && !mProgressDialogFragment.isRemoving()) {
            mProgressDialogFragment.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        if (fragmentManager.getBackStackEntryCount() == 0) {
            finish();
            navigator.goToHome();
        } else {
            fragmentManager.popBackStack();
        }
    }

    /**
     * Returns this activity for the voice-recognition presenter.
     */
    @Override
    public Activity getActivity() {
        return this;
    }

}
