package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Returns null when there is no primary navigation fragment, or when that fragment has no children
 * yet (e.g. during a navigation transition).
 */
fun FragmentManager.getCurrentNavigationFragment(): Fragment? =
    primaryNavigationFragment?.childFragmentManager?.fragments?.firstOrNull()

// The call form the tracking screen imports (getCurrentNavigationFragment(supportFragmentManager)).
@JvmName("currentNavigationFragmentOf")
fun getCurrentNavigationFragment(fragmentManager: FragmentManager): Fragment? =
    fragmentManager.getCurrentNavigationFragment()
