/*
 * Hosts the profile screen and chooses which fragment fills R.id.fragmentContainer. initUi sets up
 * the bars and dialogs, reads OPEN_ORDERS_LIST from the launching intent and hands it to
 * operateDestination, which asks Mcv3Manager whether a user is connected. Connected users get
 * ProfileConnectedFragment, carrying the orders flag when it is set; everyone else gets
 * ProfileDisconnectedFragment. Each fragment is added under TAG with no back stack, which lets
 * onActivityResult find the current one by that tag. The dialog fields are assigned only in
 * initErrorDialogs, so showingErrorInternet and showGetProfileError depend on initUi having run
 * first.
 */
package fr.mivaro.lapostemobile.features.profile.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewStub
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.features.profile.fragments.ProfileConnectedFragment
import fr.mivaro.lapostemobile.features.profile.fragments.ProfileDisconnectedFragment
import fr.mivaro.lapostemobile.globals.BaseActivity
import fr.mivaro.lapostemobile.lpmcv3library.domain.managers.Mcv3Manager
import fr.mivaro.lapostemobile.lpmcv3library.domain.repository.Mcv3Repository
import fr.mivaro.lapostemobile.lpmcv3library.utils.UserAction
import fr.mivaro.lapostemobile.ui.dialog.CustomDialog
import fr.mivaro.lapostemobile.utils.getForegroundFragment
import fr.mivaro.lapostemobile.utils.isInternetAvailable
import fr.mivaro.lapostemobile.utils.launchFragmentReplacing

class ProfileActivity : BaseActivity() {
    lateinit var errorInternetDialog: CustomDialog
    /**
     * Shown by showingErrorInternet when openProfileMcv3 finds no connection.
     */
    lateinit var errorInternetDialogProfileMcv3: CustomDialog
    /**
     * Shown by showGetProfileError.
     */
    lateinit var errorGetProfileMcv3: CustomDialog

    override fun onChildInflated(view: ViewStub, layoutResource: Int) {
        // The layout must be set before inflate(), because the stub inflates whatever
        // layoutResource holds at that moment.
        view.layoutResource = layoutResource
        view.inflate()
    }

    override fun getLayoutResource(): Int {
        return R.layout.profile_activity
    }

    override fun initUi() {
        setUpHeaderAndBottomBars()
        initErrorDialogs()
        val extra = intent?.extras
        // A missing extras bundle yields null, and a missing key yields false; showFragment treats
        // both like false.
        val openOrdersActivity = extra?.getBoolean(OPEN_ORDERS_LIST)
        operateDestination(openOrdersActivity)
    }

    private fun setUpHeaderAndBottomBars() {
        settingHeader()

        // currentItem comes from BaseActivity; selecting it highlights the profile tab in the
        // bottom bar.
        currentItem = findViewById(R.id.navigation_profile)
        currentItem.isSelected = true
    }

    private fun initErrorDialogs() {
        val descriptionDialogError = getString(R.string.error_verify_connection_internet)
        val textFirstButtonDialogError = getString(R.string.ok)
        // Each listener's first button dismisses its own dialog, and a click can only arrive after
        // the field has been assigned.
        errorInternetDialog = CustomDialog.newInstance(
            getString(R.string.connection_internet),
            message = descriptionDialogError,
            textFirstButton = textFirstButtonDialogError,
            listener = object : CustomDialog.CustomDialogListener {
                override fun onClickSecondButton() {}

                override fun onClickFirstButton() {
                    errorInternetDialog.dismiss()
                }

                override fun onDismiss() {}
            }
        )

        errorInternetDialogProfileMcv3 = CustomDialog.newInstance(
            getString(R.string.ccu_title_unavailable_connection),
            message = getString(R.string.mess_unavailable_connection),
            textFirstButton = textFirstButtonDialogError,
            listener = object : CustomDialog.CustomDialogListener {
                override fun onClickSecondButton() {}

                override fun onClickFirstButton() {
                    errorInternetDialogProfileMcv3.dismiss()
                }

                override fun onDismiss() {}
            }
        )

        errorGetProfileMcv3 = CustomDialog.newInstance(
            getString(R.string.ccu_title_unavailable_connection),
            message = getString(R.string.generic_service_error),
            textFirstButton = textFirstButtonDialogError,
            listener = object : CustomDialog.CustomDialogListener {
                override fun onClickSecondButton() {}

                override fun onClickFirstButton() {
                    errorGetProfileMcv3.dismiss()
                }

                override fun onDismiss() {}
            }
        )
    }

    override fun onBackPressed() {
        // Back closes this activity and the ones below it in the task, instead of returning to the
        // previous screen.
        finishAffinity()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only when the activity is created.
        fetchFirebase()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results go to the fragment registered under TAG; when none is found, the safe call skips
        // the forward.
        getForegroundFragment(
            supportFragmentManager,
            TAG
        )?.onActivityResult(requestCode, resultCode, data)
    }

    private fun settingHeader() {
        hideActionBar()
        changeStatusBarColor(getColor(R.color.yellow_FFE70C))
        changeStatusBarContrastStyle(window, true)
    }

    fun operateDestination(openOrdersActivity: Boolean?) {
        val mcv3Manager = Mcv3Manager.getInstance()
        // A null manager is treated the same as a disconnected user.
        if (mcv3Manager != null && mcv3Manager.isConnected()) {
            showFragment(CONNECTED_FRAGMENT, openOrdersActivity)
        } else {
            showFragment(DISCONNECTED_FRAGMENT)
        }
    }

    /**
     * Only true for openOrdersActivity adds the arguments bundle. For example,
     * operateDestination(null) for a connected user calls showFragment(11, null), which takes the
     * plain connected branch. Any flag other than CONNECTED_FRAGMENT shows the disconnected
     * fragment.
     */
    fun showFragment(fragmentFlag: Int, openOrdersActivity: Boolean? = false) {
        if(fragmentFlag == CONNECTED_FRAGMENT) {
            if(openOrdersActivity == true) {
                // The fragment's arguments bundle, which carries OPEN_ORDERS_LIST to
                // ProfileConnectedFragment.
                val fragmentArguments = Bundle()
                fragmentArguments.putBoolean(OPEN_ORDERS_LIST, true)
                // The new fragment replaces whatever the container held, and the replace is kept
                // off the back stack.
                launchFragmentReplacing(
                    frag = ProfileConnectedFragment(),
                    id = R.id.fragmentContainer,
                    manager = supportFragmentManager,
                    addToBackStack = false,
                    tag = TAG,
                    bundle = fragmentArguments
                )
            } else {
                // Launched without arguments, so the fragment reads no orders flag.
                launchFragmentReplacing(
                    frag = ProfileConnectedFragment(),
                    id = R.id.fragmentContainer,
                    manager = supportFragmentManager,
                    addToBackStack = false,
                    tag = TAG
                )
            }
        }else {
            launchFragmentReplacing(
                frag = ProfileDisconnectedFragment(),
                id = R.id.fragmentContainer,
                manager = supportFragmentManager,
                addToBackStack = false,
                tag = TAG
            )
        }
    }

    fun openProfileMcv3(profileListener: Mcv3Repository.Companion.ProfileListener) {
        // Connectivity is checked before contacting the identity provider; if getInstance returns
        // null, nothing happens and no dialog is shown.
        if (this.isInternetAvailable()) {
            Mcv3Manager.getInstance(profileListener)?.openIdentityProvider(this, UserAction.PROFIL)
        } else {
            showingErrorInternet()
        }
    }

    fun showingErrorInternet() {
        // Both error dialogs use the same fragment tag.
        errorInternetDialogProfileMcv3.show(supportFragmentManager, "CustomDialogFragment")
    }

    fun showGetProfileError() {
        errorGetProfileMcv3.show(supportFragmentManager, "CustomDialogFragment")
    }

    companion object {
        const val TAG = "Profile"
        const val REQUEST_CODE_PROFILE_ACTIVITY = 580

        const val OPEN_ORDERS_LIST = "open_orders_list"
        const val CONNECTED_FRAGMENT = 11
        const val DISCONNECTED_FRAGMENT = 12

        /**
         * A plain launch with no extras, which leads to the plain connected fragment or the
         * disconnected one.
         */
        fun newIntent(ctx: Context): Intent {
            return Intent(ctx, ProfileActivity::class.java)
        }

        fun openOrdersActivity(context: Context) {
            // The extra makes initUi pass true, so a connected user gets ProfileConnectedFragment
            // with OPEN_ORDERS_LIST in its arguments.
            val intent = Intent(context, ProfileActivity::class.java)
            intent.putExtra(OPEN_ORDERS_LIST, true)
            // The context must be a BaseActivity, or the cast on the next line throws; both
            // transition animations are set to no_change.
            context.startActivity(intent)
            (context as BaseActivity).overridePendingTransition(R.anim.no_change, R.anim.no_change)
        }
    }
}
