/*
 * Hosts the shop screen, whose layout holds a navigation host fragment, and marks the shop entry
 * of the navigation as selected once the views are in place. On every resume it calls
 * fetchFirebase. Back handling depends on the launch extras. An instance opened with
 * CATEGORY_LR_ID relaunches itself in a fresh task tagged PRODUCT_LR. An instance tagged
 * PRODUCT_LR finishes the task's activities that share its affinity.
 */
package fr.mivaro.lapostemobile.features.shoppage.activities

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentContainerView
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.features.shoppage.ShopViewModel
import fr.mivaro.lapostemobile.globals.BaseActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class ShopActivity : BaseActivity() {

    // ---------------------------------------------------------------------------------------------
    // region View model
    // ---------------------------------------------------------------------------------------------
    val vm: ShopViewModel by viewModel()
    // endregion

    override fun getLayoutResource(): Int = R.layout.shop_activity

    override fun onChildInflated(view : ViewStub, layoutResource: Int) {
        // The layout passed in is set on the stub before inflating, so it replaces whatever layout
        // the stub declared.
        view.layoutResource = layoutResource
        view.inflate()
    }

    override fun initUi() {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        // post defers the lookup to a later turn of the main thread's message queue, after the
        // current setup has finished, so the navigation view can be found and selected.
        findViewById<FragmentContainerView>(R.id.nav_host_fragment)
            .post {
                // Throws ClassCastException if navigation_boutique is not an ImageView.
                currentItem = findViewById<View>(R.id.navigation_boutique) as ImageView
                currentItem.isSelected = true
            }
    }

    // ---------------------------------------------------------------------------------------------
    // region OnResume
    // ---------------------------------------------------------------------------------------------
    override fun onResume() {
        // Runs on each return to the foreground, not only at first creation.
        super.onResume()
        fetchFirebase()
    }
    // endregion

    // ---------------------------------------------------------------------------------------------
    // region Overrides
    // ---------------------------------------------------------------------------------------------
    override fun onBackPressed() {
        if (intent?.extras != null) {
            // Trace: an instance launched with CATEGORY_LR_ID starts a fresh ShopActivity carrying
            // PRODUCT_LR when back is pressed. Pressing back there takes the next branch and calls
            // finishAffinity.
            if (intent.extras!!.get("CATEGORY_LR_ID") != null) {
                backToShopFromLRShop()
            } else if (intent.extras!!.get("PRODUCT_LR") != null) {
                // Finishes this activity and every activity below it in the task that shares its
                // affinity.
                ActivityCompat.finishAffinity(this)
            } else {
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }
    // endregion
    // ---------------------------------------------------------------------------------------------
    // region backToShopFromLRShop
    // ---------------------------------------------------------------------------------------------
    /**
     * Starts the shop activity again in a new, cleared task.
     */
    fun backToShopFromLRShop() {
        val intent = Intent(this, ShopActivity::class.java)
        intent.putExtra("PRODUCT_LR", "PRODUCT_LR")
        // NEW_TASK together with CLEAR_TASK removes all activities of the existing task, so the
        // new instance becomes the task's only activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }
    // endregion
    companion object {
        const val TAG = "ShopActivity"

        // -----------------------------------------------------------------------------------------
        // region NewIntent
        // -----------------------------------------------------------------------------------------
        fun newIntent(ctx: Context): Intent {
            return Intent(ctx, ShopActivity::class.java)
        }
        // endregion
    }
}
