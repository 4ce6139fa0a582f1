/*
 * Hosts the shipment-tracking screens. It reads optional shipment id and key extras from the
 * launching intent and marks the tracking tab in the bottom bar. Activity results and permission
 * results are passed on to the fragment shown in the navigation host. openConnectionMcv3 relies on
 * initUi having built the lateinit errorInternetDialog, since its offline branch shows that
 * dialog.
 */
package fr.mivaro.lapostemobile.features.suivi.activities

import android.content.Context
import android.content.Intent
import android.view.ViewStub
import androidx.fragment.app.Fragment
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.features.profile.activities.LoginInscriptionMcv3Activity
import fr.mivaro.lapostemobile.features.suivi.fragments.MainShipmentFragment
import fr.mivaro.lapostemobile.globals.BaseActivity
import fr.mivaro.lapostemobile.globals.Constants
import fr.mivaro.lapostemobile.newsuivi.ui.utils.SereniteDataUtils
import fr.mivaro.lapostemobile.tags.NgTagsRepository
import fr.mivaro.lapostemobile.ui.dialog.CustomDialog
import fr.mivaro.lapostemobile.utils.isInternetAvailable
import unnamed.getCurrentNavigationFragment

class SuiviActivity : BaseActivity() {
    lateinit var errorInternetDialog: CustomDialog
    var currentShipmentId : String = ""



    companion object {
        const val TAG = "SuiviActivity"
        const val REQUEST_CODE_SUIVI_ACTIVITY = 570
        fun newIntent(ctx: Context): Intent {
            return Intent(ctx, SuiviActivity::class.java)
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.suivi_activity
    }


    override fun initUi() {
        setBottomNavBar()
        checkDeepLink()
        errorInternetDialog = CustomDialog.newInstance(getString(R.string.connection_internet),0,
                getString(R.string.error_verify_connection_internet),
                getString(R.string.ok),
                null,
                0, 0, 0, 0,
                0, 0, false,false,
                object : CustomDialog.CustomDialogListener {
                    override fun onClickFirstButton() {
                        errorInternetDialog.dismiss()
                    }

                    override fun onClickSecondButton() {
                    }

                    override fun onDismiss() {
                    }

                })
    }




    override fun onChildInflated(view: ViewStub, layoutResource: Int) {
        baseBinder.childActivityLayout.layoutResource = layoutResource
        baseBinder.childActivityLayout.inflate()
    }

    //####### SET UP BottomNavBar CONFIGURATION #######//
    private fun setBottomNavBar() {
        // currentItem belongs to the base class; selecting the tracking entry highlights it as the
        // active tab.
        currentItem = findViewById(R.id.navigation_suivi)
        currentItem.isSelected = true


    }

    // verify if the activity was called with a suiviID
    private fun checkDeepLink(){
        // The two extras are read independently: SUIVI_ID sets currentShipmentId, and SUIVI_KEY_ID
        // sets the key on SereniteDataUtils. An absent extra leaves its value as it was, so the id
        // stays empty.
        if(intent?.extras != null && intent.extras?.get("SUIVI_ID") != null){

            // NA invokes SuiviActivity with a SUIVI_ID
            currentShipmentId = (intent.extras?.get("SUIVI_ID")).toString()
        }

        if(intent?.extras != null && intent.extras?.get("SUIVI_KEY_ID") != null){

            // NA invokes SuiviActivity with a SUIVI_KEY_ID
            SereniteDataUtils.key = (intent.extras?.get("SUIVI_KEY_ID")).toString()
        }
    }


    //####### END SET UP BottomNavBar CONFIGURATION #######//



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Passes the result on to the fragment currently in the navigation host, so that results
        // of launches made from this activity, such as openConnectionMcv3, reach the screen being
        // shown.
        getForegroundFragment()?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()

        fetchFirebase()

        // The search-screen tag is sent only when the current navigation fragment is
        // MainShipmentFragment, and it is sent again on each resume.
        if (supportFragmentManager.getCurrentNavigationFragment() is MainShipmentFragment) {
            NgTagsRepository.trackScreenSearchShipment()
        }
    }


    /**
     * Takes the first child of the nav host fragment as the visible screen, or returns null when
     * the host is not found.
     */
    private fun getForegroundFragment(): Fragment? {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        if (navHostFragment != null) {
            val navHostFragmentChildFragmentList: MutableList<Fragment>? = navHostFragment.childFragmentManager.fragments
            if (navHostFragmentChildFragmentList != null)
                return navHostFragmentChildFragmentList[0]
        }
        return null
    }

    override fun onBackPressed() {
        // finishAffinity closes this activity and those below it in the task that share its
        // affinity, so back leaves the flow instead of returning to an earlier screen.
        finishAffinity()
    }


    override fun onRequestPermissionsResult(
            requestCode: Int, permissions: Array<String?>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        getForegroundFragment()?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    fun openConnectionMcv3(requestCode: Int) {
        // Without a connection, the login screen is not opened and the dialog built in initUi is
        // shown instead.
        if (isInternetAvailable(this)) {

            // The caller's requestCode comes back through onActivityResult, which forwards it to
            // the foreground fragment.
            val connectionScreenIntent = Intent(this, LoginInscriptionMcv3Activity::class.java).apply {
                putExtra(Constants.RETURN_WHEN_LOGGED_IN, true)
                putExtra(Constants.CONNECTION_ACTION_EXTRA, Constants.GO_SIGN_IN_ACTION_CODE)
            }
            this.startActivityForResult(connectionScreenIntent, requestCode)

        } else {
            errorInternetDialog.show(supportFragmentManager, "CustomDialogFragment")
        }
    }

}
