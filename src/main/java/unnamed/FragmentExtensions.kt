package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Returns null when there is no primary navigation fragment. If that fragment has no children,
 * first() throws NoSuchElementException.
 */
fun FragmentManager.getCurrentNavigationFragment(): Fragment? =
    primaryNavigationFragment?.childFragmentManager?.fragments?.first()

// The call form the tracking screen imports (getCurrentNavigationFragment(supportFragmentManager)).
@JvmName("currentNavigationFragmentOf")
fun getCurrentNavigationFragment(fragmentManager: FragmentManager): Fragment? =
    fragmentManager.getCurrentNavigationFragment()
