package fr.mivaro.lapostemobile.utils

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Replaces the content of container [id] with [frag] (tagged [tag] when given, with [bundle] as
 * its arguments when given). With [addToBackStack], Back brings the previous content back.
 */
fun launchFragmentReplacing(
    frag: Fragment,
    @IdRes id: Int,
    manager: FragmentManager,
    addToBackStack: Boolean = false,
    withAnimations: Boolean = false,
    tag: String? = null,
    bundle: Bundle? = null
) {
    bundle?.let { frag.arguments = it }
    val transaction = manager.beginTransaction()
    if (withAnimations) {
        transaction.setCustomAnimations(
            android.R.anim.slide_in_left, android.R.anim.slide_out_right,
            android.R.anim.slide_in_left, android.R.anim.slide_out_right
        )
    }
    transaction.replace(id, frag, tag)
    if (addToBackStack) transaction.addToBackStack(tag)
    transaction.commitAllowingStateLoss()
}

/** Same, for callers naming fragment / containerId / fragmentManager / addBackStack. */
fun launchFragmentReplacing(fragment: Fragment, @IdRes containerId: Int, fragmentManager: FragmentManager, addBackStack: Boolean) =
    launchFragmentReplacing(frag = fragment, id = containerId, manager = fragmentManager, addToBackStack = addBackStack)

/** Adds [fragment] under [tag] in [containerId] without showing it changed (it is visible once added). */
fun createFragment(tag: String, fragment: Fragment, @IdRes containerId: Int, manager: FragmentManager) {
    if (manager.findFragmentByTag(tag) == null) {
        manager.beginTransaction().add(containerId, fragment, tag).commitNowAllowingStateLoss()
    }
}

/** Shows the fragment tagged [tag]; adds [fragment] under that tag first when there is none. */
fun showOrCreateFragment(tag: String, fragment: Fragment, @IdRes containerId: Int, manager: FragmentManager) {
    val existing = manager.findFragmentByTag(tag)
    if (existing != null) {
        manager.beginTransaction().show(existing).commitNowAllowingStateLoss()
    } else {
        manager.beginTransaction().add(containerId, fragment, tag).commitNowAllowingStateLoss()
    }
}

/** Shows the fragment tagged [tag] when it exists. */
fun launchFragmentIfExists(tag: String, manager: FragmentManager) {
    manager.findFragmentByTag(tag)?.let {
        manager.beginTransaction().show(it).commitNowAllowingStateLoss()
    }
}

/** Hides the fragment tagged [tag] when it exists. */
fun hideFragmentIfExists(tag: String, manager: FragmentManager) {
    manager.findFragmentByTag(tag)?.let {
        manager.beginTransaction().hide(it).commitNowAllowingStateLoss()
    }
}

/** Removes every fragment of [manager] (e.g. those the system restored after recreation). */
fun clearAllFragments(manager: FragmentManager) {
    val fragments = manager.fragments
    if (fragments.isEmpty()) return
    val transaction = manager.beginTransaction()
    fragments.forEach { transaction.remove(it) }
    transaction.commitNowAllowingStateLoss()
}

/** The fragment shown under [tag], if any. */
fun getForegroundFragment(manager: FragmentManager, tag: String?): Fragment? = manager.findFragmentByTag(tag)
