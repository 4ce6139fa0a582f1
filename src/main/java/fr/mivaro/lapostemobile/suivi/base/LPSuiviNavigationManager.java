package fr.mivaro.lapostemobile.suivi.base;

import androidx.fragment.app.FragmentManager;

/**
 * Shows one tracking screen at a time in the container given to init. A screen opened with
 * openNoStack replaces the current one and is not put on the back stack, so Back leaves the
 * activity. Nothing happens before init.
 */
public class LPSuiviNavigationManager {

    private FragmentManager mFragmentManager;
    private int mContainerId;

    public void init(FragmentManager fm, int containerId) {
        mFragmentManager = fm;
        mContainerId = containerId;
    }

    public void openNoStack(LPSuiviAbstractFragment screen) {
        if (mFragmentManager != null) {
            mFragmentManager.beginTransaction().replace(mContainerId, screen).commitAllowingStateLoss();
        }
    }
}
