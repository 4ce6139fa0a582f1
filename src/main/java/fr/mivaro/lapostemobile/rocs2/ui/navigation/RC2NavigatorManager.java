/*
 * Moves between fragments inside one container. init stores the container id and the
 * FragmentManager, and passes back stack changes on to an optional listener. open and show replace
 * what the container holds and push a back stack entry. The back and pop methods remove entries or
 * finish the activity. Most methods do nothing until init has been called.
 */
package fr.mivaro.lapostemobile.rocs2.ui.navigation;

import android.app.Activity;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.rocs2.ui.base.AbstractBaseActivity;
import fr.mivaro.lapostemobile.rocs2.ui.base.AbstractBaseFragment;

public class RC2NavigatorManager implements IFlowNavigation {

    private static final String TAG = "RC2NavigatorManager";
    /**
     * -1 means init has not been called yet; the guarded methods check for it before touching the
     * container.
     */
    private int mDefaultID = -1;
    private FragmentManager mFragmentManager;

    private NavigationListener mNavigationListener;

    public int getDefaultId() {
        return mDefaultID;
    }

    /**
     * <br>First step before using the navigation manager. Pass the Fragmentcontainerthat will contain all fragments
     *
     * @param containerID defaultID
     * @param fManager    FragmentManager
     */
    @Override
    public void init(int containerID, FragmentManager fManager) {
        this.mDefaultID = containerID;
        mFragmentManager = fManager;
        mFragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // The listener may not be set, in which case back stack changes are ignored.
                if (mNavigationListener != null) {
                    mNavigationListener.onBackStackChanged();
                }
            }
        });

    }

    @Override
    public void open(AbstractBaseFragment fragment) {
        if (mFragmentManager != null && getDefaultId() != -1) {
            // The entry is named with fragment.getID(), so popEveryFragmentUntilGivenID can find
            // it later.
            mFragmentManager.beginTransaction().replace(getDefaultId(), fragment).addToBackStack(fragment.getID()).commit();
        }
    }

    @Override
    public void show(AbstractBaseFragment f) {
        if (mFragmentManager != null && getDefaultId() != -1) {
            // Unlike open, this entry has no name, so it cannot be reached by
            // popEveryFragmentUntilGivenID. The two animations play for enter and exit only.
            mFragmentManager.beginTransaction().setCustomAnimations(R.anim.mc_slide_buttom_to_top, R.anim.mc_slide_top_to_bottom).replace(getDefaultId(), f).addToBackStack(null).commit();
        }
    }

    /**
     * <br>Refresh a fragment by detaching and reattaching it
     */
    @Override
    public void refreshCurrentFragment() {
        if (mFragmentManager != null && getDefaultId() != -1) {
            Fragment currentFragment = mFragmentManager.findFragmentById(getDefaultId());
            if (currentFragment != null) {
                // Detach and attach in one transaction destroy and rebuild the view of the same
                // instance, so onDestroyView and then onCreateView run again.
                mFragmentManager.beginTransaction().detach(currentFragment).attach(currentFragment).commit();
            }
        }
    }

    /**
     * <br> Pop the current fragment from the back stack and after that refresh
     */
    @Override
    public void backAndRefresh() {
        if (mFragmentManager != null && getDefaultId() != -1) {
            // The pop is synchronous, so the refresh acts on the fragment that is now in the
            // container. On an empty stack it returns false and nothing is refreshed.
            if (mFragmentManager.popBackStackImmediate()) {
                refreshCurrentFragment();
            }
        }
    }


    /**
     * <br>Pop the fragments of the back stack, except the first
     */
    public void popEveryFragment() {
        int backStackCount = mFragmentManager.getBackStackEntryCount();

        // The first entry is kept. popBackStack(id, 0) pops every entry above that id, and the
        // pops are queued, so the indexes read later in the loop still point into the unchanged
        // stack. With 3 entries, the loop queues pops for entries 0 and 1.
        for (int i = 0; i < backStackCount - 1; i++) {
            int backStackId = mFragmentManager.getBackStackEntryAt(i).getId();
            mFragmentManager.popBackStack(backStackId, 0);
        }
    }

    /**
     * <br>Pop the back stack up to the fragment with the given ID, optionally including it
     *
     * @param fragmentID
     */

    public void popEveryFragmentUntilGivenID(String fragmentID, boolean includeFragment) {
        if (mFragmentManager != null) {
            if (includeFragment) {
                // The inclusive flag also removes the named entry; with 0 the named entry stays on
                // top. If no entry has that name, nothing is popped.
                mFragmentManager.popBackStack(fragmentID, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } else {
                mFragmentManager.popBackStack(fragmentID, 0);
            }
        }
    }


    /**
     * <br>Go back
     */
    public void navigateBack(final Activity activity) {

        if (mFragmentManager != null && getDefaultId() != -1) {

            // The first entry is never popped here. With 1 entry, or none, back finishes the
            // activity instead.
            if (mFragmentManager.getBackStackEntryCount() > 1) {

                Log.d(TAG, "items in backstack: [ " + mFragmentManager.getBackStackEntryCount() + " ]");

                Fragment currentFragment = mFragmentManager.findFragmentById(getDefaultId());

                // If the container is empty, the back press is ignored.
                if (currentFragment != null) {

                    if (currentFragment instanceof AbstractBaseActivity.BackPressedCallBack) {
                        AbstractBaseActivity.BackPressedCallBack backPress = (AbstractBaseActivity.BackPressedCallBack) currentFragment;
                        // When the fragment returns true it has handled back itself and nothing is
                        // popped; when it returns false the top entry is popped.
                        if (!backPress.onBackPressed()) {
                            mFragmentManager.popBackStack();
                        }

                    } else {
                        mFragmentManager.popBackStack();
                    }
                }

            } else {
                activity.finish();
            }
        }
    }


    interface NavigationListener {
        void onBackStackChanged();
    }


}
