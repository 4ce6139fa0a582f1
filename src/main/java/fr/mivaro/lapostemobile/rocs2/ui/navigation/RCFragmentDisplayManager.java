package fr.mivaro.lapostemobile.rocs2.ui.navigation;

import androidx.fragment.app.Fragment;

/**
 * Fragment Detected used to get reference to the attached fragment
 */

public interface RCFragmentDisplayManager {

    /**
     * Notify that there is a fragment attached in layout
     *
     * @param fragment Fragment attached
     */
    void onFragmentAttached(Fragment fragment);
}
