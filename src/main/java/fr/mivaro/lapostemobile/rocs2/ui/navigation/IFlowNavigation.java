package fr.mivaro.lapostemobile.rocs2.ui.navigation;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import fr.mivaro.lapostemobile.rocs2.ui.base.AbstractBaseFragment;

/**
 * Main contract that defines an Interface for navigation management.
 */

public interface IFlowNavigation {

    /**
     * Values stored under NAVIGATION_SRC: 1 when a flow is entered from the list, 0 when entered
     * from the map.
     */
    int FROM_LIST = 1;
    int FROM_MAP = 0;
    String NAVIGATION_SRC = "navigation_src";

    /**
     * <br>First step before using the navigation manager. Pass the Fragmentcontainerthat will contain all fragments
     *
     * @param containerID id of the container
     * @param fManager    FragmentManager instance
     */
    void init(int containerID, FragmentManager fManager);


    /*
    * <br>Method to add a fragment to the  backstack direclty
    * @param f
     */
    void open(AbstractBaseFragment f);


    /*
    * <br>Method to replce a fragment to the  backstack direclty
    * @param f
     */
    void show(AbstractBaseFragment f);


    /**
     * <br>Refresh a fragment by detaching and reattaching it
     */
    void refreshCurrentFragment();


    /**
     * <br> Pop the current fragment from the back stack and after that refresh
     */
    void backAndRefresh();

    /**
     * Pops the current screen, or finishes the activity when only one entry is left.
     */
    void navigateBack(Activity activity);


    void popEveryFragment();


    /**
     * With includeFragment true, the entry tagged fragmentID is popped as well; otherwise it stays
     * on top.
     */
    void popEveryFragmentUntilGivenID(String fragmentID, boolean includeFragment);
}
