/*
 * Keeps a FragmentManager set by init and swaps RXAbstractFragment screens into the rx_container
 * view. Each screen is added to the back stack under its getID name, so back navigation can
 * recognise entries by name. The open and show methods do nothing until init has run, while
 * refreshCurrentFragment and navigateBack use the manager directly. navigateBack lets the current
 * screen handle back itself, unwinds the main form back to the presentation entries, and finishes
 * the activity when at most one entry remains.
 */
package fr.mivaro.lapostemobile.reex.base;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.reex.activities.RXMainActivity;
import fr.mivaro.lapostemobile.reex.fragments.RXAddressDestinationFragment;
import fr.mivaro.lapostemobile.reex.fragments.RXAddressOriginFragment;
import fr.mivaro.lapostemobile.reex.fragments.RXMainFormFragment;

public class RXNavigationManager {

    /**
     * Null until init; the screen-opening methods check it before use.
     */
    private FragmentManager mFragmentManager;

    public void init(FragmentManager fm) {
        mFragmentManager = fm;
    }

    public void open(RXAbstractFragment screen) {
        if (mFragmentManager != null) {
            mFragmentManager.beginTransaction().replace(R.id.rx_container, screen)
                    .addToBackStack(screen.getID()).commitAllowingStateLoss();
        }
    }

    public void openAllowingStateLoss(RXAbstractFragment screen) {
        if (mFragmentManager != null) {
            mFragmentManager.beginTransaction().replace(R.id.rx_container, screen)
                    .addToBackStack(screen.getID()).commitAllowingStateLoss();
        }
    }

    /**
     * Arguments are attached before the transaction, so the screen can read them when it is
     * created.
     */
    public void openAllowingStateLoss(RXAbstractFragment screen, Bundle bundle) {
        if (mFragmentManager != null) {
            screen.setArguments(bundle);
            mFragmentManager.beginTransaction().replace(R.id.rx_container, screen)
                    .addToBackStack(screen.getID()).commitAllowingStateLoss();
        }
    }


    /**
     * Uses commit(), which throws IllegalStateException if the activity has already saved its
     * state.
     */
    public void open(RXAbstractFragment screen, Bundle bundle) {
        if (mFragmentManager != null) {
            screen.setArguments(bundle);
            mFragmentManager.beginTransaction().replace(R.id.rx_container, screen)
                    .addToBackStack(screen.getID()).commit();
        }
    }


    /**
     * Slides the new screen up from the bottom while the old one fades out. The entry has no name,
     * so the main-form unwinding in navigateBack pops it like any other entry.
     */
    public void show(RXAbstractFragment screen) {
        if (mFragmentManager != null) {
            mFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.mc_slide_buttom_to_top,
                            android.R.animator.fade_out)
                    .replace(R.id.rx_container, screen).addToBackStack(null)
                    .commit();
        }
    }

    /**
     * Detaching and re-attaching the same fragment recreates its view, so onCreateView and
     * onViewCreated run again; the two address screens are left as they are.
     */
    public void refreshCurrentFragment() {
        Fragment currentFragment = mFragmentManager.findFragmentById(R.id.rx_container);
        if (!(currentFragment instanceof RXAddressOriginFragment) &&
                !(currentFragment instanceof RXAddressDestinationFragment) &&
                currentFragment != null) {
            mFragmentManager.beginTransaction().detach(currentFragment).attach(currentFragment).commit();
        }
    }

    public void navigateBack(Activity activity) {
        // With one entry or none, popping would leave the container empty, so the activity is
        // finished instead.
        int backStateCount = mFragmentManager.getBackStackEntryCount();
        if (backStateCount > 1) {
            int currentFragment = R.id.rx_container;
            Fragment f = mFragmentManager.findFragmentById(currentFragment);
            if (f != null) {
                // A screen implementing BackPressedCallBack consumes back by returning true; only
                // when it returns false is it popped.
                if (f instanceof RXMainActivity.BackPressedCallBack) {
                    if (!((RXMainActivity.BackPressedCallBack) f).onBackPressed()) {
                        mFragmentManager.popBackStack();
                    }
                } else if (f instanceof RXMainFormFragment) {
                    int count = mFragmentManager.getBackStackEntryCount();

                    // Pop every entry except the presentation screens
                    for (int i = count - 1; i >= 0; i--) {
                        // Presentation entries are recognised by their back-stack names, the getID
                        // values passed to addToBackStack.
                        String backEntry =
                                mFragmentManager.getBackStackEntryAt(i).getName();

                        if (!"rx_presentation".equals(backEntry)
                                && !"rx_presentation_def".equals(backEntry)) {
                            mFragmentManager.popBackStack();
                        }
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
