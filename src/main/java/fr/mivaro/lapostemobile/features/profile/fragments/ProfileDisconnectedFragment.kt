/*
 * Shows the profile screen for a signed-out user and starts sign-in or sign-up from it. Each
 * button checks its config entry from AppModuleViewProvider and then network access. It then
 * launches LoginInscriptionMcv3Activity through the launcher registered in onCreate. That
 * launcher's result hides the host loader, and on RESULT_OK it switches ProfileActivity to the
 * connected fragment. One second after the activity is created, a DETAIL_PROFIL extra on the host
 * intent can trigger one of the buttons. The fragment casts its activity to ProfileActivity in
 * several places, so it must be hosted there.
 */
package fr.mivaro.lapostemobile.features.profile.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.urbanairship.UAirship
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.databinding.FragmentProfileDisconnectedBinding
import fr.mivaro.lapostemobile.features.custom.IAccountFooterListener
import fr.mivaro.lapostemobile.features.profile.activities.LoginInscriptionMcv3Activity
import fr.mivaro.lapostemobile.features.profile.activities.ProfileActivity
import fr.mivaro.lapostemobile.features.transverse.accessibility.AccessibilityActivity
import fr.mivaro.lapostemobile.globals.AppModuleViewProvider
import fr.mivaro.lapostemobile.globals.BaseActivity
import fr.mivaro.lapostemobile.globals.BaseFragment
import fr.mivaro.lapostemobile.globals.Constants
import fr.mivaro.lapostemobile.globals.TagCoManager
import fr.mivaro.lapostemobile.tags.NgTagsRepository
import fr.mivaro.lapostemobile.ui.dialog.CustomDialog
import fr.mivaro.lapostemobile.utils.isInternetAvailable
import fr.mivaro.lapostemobile.utils.ViewUtils

class ProfileDisconnectedFragment : BaseFragment(), IAccountFooterListener {
    /**
     * Assigned in onCreate; every login or sign-up launch goes through it.
     */
    private lateinit var openConnectionScreen: ActivityResultLauncher<Intent?>
    /**
     * Starts true and becomes false after the first deep-link handling, so the intent extra
     * triggers at most one simulated click per instance.
     */
    var comingFromDeepLink: Boolean = true
    private lateinit var errorInternetDialog: CustomDialog
    lateinit var airshipDialog: CustomDialog
    private lateinit var binder: FragmentProfileDisconnectedBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registration has to happen in onCreate, because launchers must be registered before the
        // fragment starts. Each result is passed to onActivityResult with the fixed profile
        // request code.
        openConnectionScreen = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            result ->
            onActivityResult(
                ProfileActivity.REQUEST_CODE_PROFILE_ACTIVITY,
                result
            )
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binder = FragmentProfileDisconnectedBinding.inflate(inflater, container, false)
        return binder.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        initListeners()
        initDialogs()

        // The check runs on the main thread one second later, after initListeners has attached the
        // click listeners that performClick relies on.
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            checkDeepLink()
        }, 1000L)

    }

    private fun checkDeepLink() {
        if (activity?.intent?.extras != null) {
            // Example: DETAIL_PROFIL = "connexion" clicks btnConnect, so the config and network
            // checks run as if the user had tapped it. Any other non-null value clears the flag
            // and the extra without clicking.
            if (requireActivity().intent.extras!!.get("DETAIL_PROFIL") != null && comingFromDeepLink) { // j'ai le champ
                if (requireActivity().intent.extras!!.get("DETAIL_PROFIL") == "connexion") {
                    binder.btnConnect.performClick()
                } else if (requireActivity().intent.extras!!.get("DETAIL_PROFIL") == "inscription") {
                    binder.btnSubscribe.performClick()
                }
                comingFromDeepLink = false
                // Removing the extra stops a recreated fragment on the same activity intent from
                // clicking again.
                requireActivity().intent.removeExtra("DETAIL_PROFIL")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        NgTagsRepository.trackScreenDisconnected()
    }

    private fun initDialogs() {
        val cancelLabel = getString(R.string.connection_internet)
        val message = getString(R.string.error_verify_connection_internet)
        val okLabel = getString(R.string.ok)

        // Only the first button does anything, and it just closes the dialog.
        errorInternetDialog = CustomDialog.newInstance(
            cancelLabel = cancelLabel,
            message = message,
            okLabel = okLabel,
            callback = object : CustomDialog.CustomDialogListener {
                override fun onClickFirstButton() {
                    errorInternetDialog.dismiss()
                }
                override fun onDismiss() {

                }
                override fun onClickSecondButton() {

                }
            }
        )

        // This fallback label is shown when Airship has no channel or no channel id. The id is
        // read once here, so the dialog keeps the value it had when it was built.
        var subscriptionId = "Airship Désactiver"

        if (UAirship.shared().channel != null && UAirship.shared().channel.id != null) {
            subscriptionId = UAirship.shared().channel.id
        }

        airshipDialog = CustomDialog.newInstance(
            cancelLabel = getString(R.string.information),
            message = subscriptionId,
            okLabel = getString(R.string.close),
            callback = object : CustomDialog.CustomDialogListener {
                override fun onClickFirstButton() {
                    airshipDialog.dismiss()
                }
                override fun onDismiss() {

                }
                override fun onClickSecondButton() {

                }
            }
        )
    }

    private fun onActivityResult(
        requestCode: Int,
        result: ActivityResult
    ) {
        (activity as BaseActivity).hideLoader()

        when (requestCode) {
            // The loader is hidden for every result, but the connected fragment is shown only on RESULT_OK. A
            // cancelled login leaves this screen in place.
            ProfileActivity.REQUEST_CODE_PROFILE_ACTIVITY -> if (result.resultCode == Activity.RESULT_OK) {
                (activity as ProfileActivity).showFragment(ProfileActivity.CONNECTED_FRAGMENT)
            }
        }
    }

    private fun initListeners() {
        binder.btnConnect.setOnClickListener {
            // The button is enabled only when the config exists and its enable flag is true. If
            // the config is null, showDialogDisable receives a null message.
            val connectionConfig = AppModuleViewProvider.obtainConfig(requireContext(), "ConnectionConfig")
            if (connectionConfig != null && connectionConfig.enable) {
                openConnectionMcv3()
                NgTagsRepository.trackClickBtnConnection()
            } else {
                (activity as ProfileActivity).showDialogDisable(connectionConfig?.message)
            }
        }
        binder.btnSubscribe.setOnClickListener {
            val subscriptionConfig = AppModuleViewProvider.obtainConfig(requireContext(), "SubscriptionConfig")
            if (subscriptionConfig != null && subscriptionConfig.enable) {
                openInscriptionMcv3()
                NgTagsRepository.trackClickBtnSubscription()
            } else {
                (activity as ProfileActivity).showDialogDisable(subscriptionConfig?.message)
            }
        }
        // Sends footer events (link, item, Airship) to this fragment's IAccountFooterListener
        // overrides.
        binder.footerAccountNotConnected.setCallback(this)
    }

    private fun openInscriptionMcv3() {
        // When there is no network, the error dialog is shown instead and no activity is launched.
        val isNetworkAvailable = requireContext().isInternetAvailable()
        if (isNetworkAvailable) {
            val intent = Intent(requireContext(), LoginInscriptionMcv3Activity::class.java)
            intent.putExtra(Constants.RETURN_WHEN_LOGGED_IN, true)
            // This is the same as openConnectionMcv3 except for the action code:
            // GO_SIGN_UP_ACTION_CODE here, GO_SIGN_IN_ACTION_CODE there.
            intent.putExtra(Constants.CONNECTION_ACTION_EXTRA, Constants.GO_SIGN_UP_ACTION_CODE)
             openConnectionScreen.launch(intent)

        } else {
            errorInternetDialog.show(requireActivity().supportFragmentManager, "CustomDialogFragment")
        }
    }

    private fun openConnectionMcv3() {
        val isNetworkAvailable = requireContext().isInternetAvailable()
        if (isNetworkAvailable) {
            val intent = Intent(requireContext(), LoginInscriptionMcv3Activity::class.java)
            intent.putExtra(Constants.RETURN_WHEN_LOGGED_IN, true)
            intent.putExtra(Constants.CONNECTION_ACTION_EXTRA, Constants.GO_SIGN_IN_ACTION_CODE)
            openConnectionScreen.launch(intent)

        } else {
            errorInternetDialog.show(requireActivity().supportFragmentManager, "CustomDialogFragment")
        }
    }



/* ############### BEGIN TAG_CO ############## */
    override fun personalizeTagCo() {
        // Enables the back button before the TagCo screen is opened.
        TagCoManager.activateBackButton(true)
        ViewUtils.openingTagCoScreen(requireActivity())
    }

    /* ############### BEGIN LINK ############## */
    override fun onLinkCliked(url: String) {
        // Offline link clicks go to ProfileActivity's internet error display instead of the in-app
        // browser.
        if (requireContext().isInternetAvailable()) {
            ViewUtils.openInAppBrowser(requireContext(), url)
        } else {
            (activity as ProfileActivity).showingErrorInternet()
        }
    }

    override fun onItemCliked(url: String) {
        // Only this exact URL string opens the accessibility screen; any other item URL is
        // ignored.
        if (url == "https://www.mivaro.fr/accessibilite-app-particuliers#blocAndroid") {
            AccessibilityActivity.open(requireContext())
        }
    }

    override fun airshipDialog() {
        // airshipDialog is lateinit and assigned in initDialogs, so this call throws if it runs
        // before onActivityCreated.
        airshipDialog.show((activity as ProfileActivity).supportFragmentManager, "CustomDialogFragment")
    }

    /* ############### END LINK ############## */

    override fun onStart() {
        // Airship screen tracking runs on each start, while NgTagsRepository tracks the same
        // screen on each resume.
        UAirship.shared().analytics.trackScreen("ProfileDisconnectedFragment")
        super.onStart()
    }
}
