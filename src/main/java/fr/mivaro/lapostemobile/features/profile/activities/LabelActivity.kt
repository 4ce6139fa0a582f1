/*
 * Hosts the screen for Colissimo labels. open() puts a LabelsModel extra on the intent and starts
 * the activity with a slide-in. initUi then inflates the navigation graph and starts at the list
 * or at the empty screen, depending on whether orders has entries. Permission results go on to the
 * front fragment of the nav host, and finish plays the reverse slide.
 */
package fr.mivaro.lapostemobile.features.profile.activities

import android.content.Context
import android.content.Intent
import android.view.ViewStub

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.fragment.NavHostFragment

import com.calvitro.mobile.lib.commerce.data.order.LabelsModel

import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.globals.BaseActivity

import java.io.Serializable

class LabelActivity : BaseActivity() {

    lateinit var navController: NavController
    lateinit var navGraph: NavGraph

    companion object {
        const val LABELS_LIST = "labels_list"
        const val LABEL_ITEMS = "label_items"
        fun open(context: Context, labelsList: LabelsModel?) {
                val launchIntent = Intent(context, LabelActivity::class.java)
                launchIntent.putExtra(LABELS_LIST, labelsList as Serializable?)
                context.startActivity(launchIntent)
                (context as AppCompatActivity).overridePendingTransition(
                    R.anim.slide_in_from_right,
                    R.anim.no_change
                )
        }
    }

    override fun onChildInflated(view: ViewStub, layoutResource: Int) {
        view.layoutResource = layoutResource
        view.inflate()
    }

    override fun getLayoutResource(): Int = R.layout.label_activity
    override fun initUi() {
        hideActionBar()
        hideBottomNavigationBar()
        changeStatusBarColor(getColor(R.color.yellow_FFE70C))
        // Must run before operateDestination, which reads the lateinit navGraph and navController
        // set here.
        initNavigation()

        // The intent may carry a LABELS_LIST extra. Missing extras or a null value
        // open the empty screen.
        val extras = intent?.extras
        operateDestination(extras?.get(LABELS_LIST) as LabelsModel?)
    }

    /**
     * Fills both lateinit fields from the nav host fragment.
     */
    private fun initNavigation() = with(supportFragmentManager.findFragmentById(R.id.nav_host_label_fragment) as NavHostFragment) {
        navGraph = this.navController.navInflater.inflate(R.navigation.nav_label_colissimo_graph)
        this@LabelActivity.navController = this.navController

    }

    private fun operateDestination(data: LabelsModel?) {
        // For example, two orders start at listLabelFragment; null data, null orders or an empty
        // list start at emptyLabelFragment.
        navGraph.setStartDestination(if (data?.orders?.isNotEmpty() == true) R.id.listLabelFragment else R.id.emptyLabelFragment)
        // The graph is set only after its start destination is chosen, so the chosen fragment is
        // the one shown first.
        navController.setGraph(navGraph, null)
    }

    private fun getForegroundFragment() : Fragment? {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_label_fragment)
        // Returns the first fragment in the nav host's child manager.
        return navHostFragment?.childFragmentManager?.fragments?.get(0)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The result is passed on so the fragment that is shown can handle permissions it
        // requested.
        getForegroundFragment()?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun finish() {
        super.finish()
        this.overridePendingTransition(R.anim.no_change, R.anim.slide_out_from_left)
    }
}
