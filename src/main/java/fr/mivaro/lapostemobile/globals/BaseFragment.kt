/*
 * Gives fragments shortcuts that forward screen chrome changes (action bar, status bar colour,
 * bottom navigation bar) to the hosting BaseActivity. It also looks up the NavController of one of
 * several NavHostFragments by container id. Each helper reads activity only when called and casts
 * it, so it fails if the fragment is not attached to a BaseActivity at that moment.
 */
package fr.mivaro.lapostemobile.globals

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import fr.mivaro.lapostemobile.R

abstract class BaseFragment : Fragment() {
	/**
	 * Hides the bar, then sets the top padding to the status bar height plus offsetPaddingTop and
	 * keeps the other sides; with a 24 px status bar and offset 8 the top padding becomes 32,
	 * replacing any earlier top padding.
	 */
	protected fun shouldHideActionBar(view: View, offsetPaddingTop: Int = 0) {
		(activity as BaseActivity).hideActionBar()
		view.setPadding(
			view.paddingLeft,
			getStatusBarHeight() + offsetPaddingTop,
			view.paddingRight,
			view.paddingBottom
		)
	}

	protected fun hideActionBar() {
		(activity as BaseActivity).hideActionBar()
	}

	protected fun changeStatusBarColor(statusBarColor: Int) {
		(activity as BaseActivity).changeStatusBarColor(statusBarColor)
	}

	protected fun hideBottomNavigationBar() {
		(activity as BaseActivity).hideBottomNavigationBar()
	}

	protected fun showBottomNavigationBar() {
		(activity as BaseActivity).showBottomNavigationBar()
	}

	/**
	 * The lookup goes through the activity's fragment manager, not this fragment's own, and the
	 * cast fails if that id does not hold a NavHostFragment.
	 */
	protected fun getShopNavigationController(): NavController {
		val navHosFragment  = requireActivity().supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
		return (navHosFragment as NavHostFragment).navController
	}

	protected fun getOrderNavigationController(): NavController {
		val navHosFragment  = requireActivity().supportFragmentManager.findFragmentById(R.id.nav_host_order_fragment)
		return (navHosFragment as NavHostFragment).navController
	}

	protected fun getLabelsNavigationController(): NavController {
		val navHosFragment  = requireActivity().supportFragmentManager.findFragmentById(R.id.nav_host_label_fragment)
		return (navHosFragment as NavHostFragment).navController
	}

	protected fun getCartNavigationController(): NavController {
		val navHosFragment  = requireActivity().supportFragmentManager.findFragmentById(R.id.nav_cart_graph)
		return (navHosFragment as NavHostFragment).navController
	}

	/** The property form the cart fragment reads (statusBarHeight). */
	protected val statusBarHeight: Int @JvmName("statusBarHeightValue") get() = getStatusBarHeight()

	/**
	 * Asks the activity again on every call instead of caching, and backs the statusBarHeight
	 * property above.
	 */
	protected fun getStatusBarHeight() : Int {
		return (activity as BaseActivity).getStatusBarHeight()
	}
}
