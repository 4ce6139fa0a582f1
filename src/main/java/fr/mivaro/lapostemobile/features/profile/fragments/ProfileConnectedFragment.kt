/*
 * Shows the signed-in profile and handles each action on it. onViewCreated fills in the user,
 * wires the buttons and observes the view models. It then opens the orders if the arguments ask
 * for it, and handles a pending deep link. Orders and labels load only when there is a connection:
 * each shows the activity's loader and calls a view model, and the matching observer hides the
 * loader and opens the list screen or an error. Logout also shows the loader and ends in
 * logoutLiveData, which switches to the signed-out fragment. The hosting activity must be a
 * ProfileActivity.
 */
package fr.mivaro.lapostemobile.features.profile.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.databinding.FragmentProfileConnectedBinding
import fr.mivaro.lapostemobile.features.custom.IAccountFooterListener
import fr.mivaro.lapostemobile.features.order.activities.OrderActivity
import fr.mivaro.lapostemobile.features.order.viewmodels.OrderViewModel
import fr.mivaro.lapostemobile.features.profile.activities.LabelActivity
import fr.mivaro.lapostemobile.features.profile.activities.ProfileActivity
import fr.mivaro.lapostemobile.features.profile.viewmodels.ProfileViewModel
import fr.mivaro.lapostemobile.features.suivi.activities.SuiviActivity
import fr.mivaro.lapostemobile.features.transverse.accessibility.AccessibilityActivity
import fr.mivaro.lapostemobile.globals.BaseActivity
import fr.mivaro.lapostemobile.globals.BaseFragment
import fr.mivaro.lapostemobile.globals.Constants
import fr.mivaro.lapostemobile.globals.LPAccountManager
import fr.mivaro.lapostemobile.globals.TagCoManager
import fr.mivaro.lapostemobile.lpmcv3library.data.network.models.UserResponse
import fr.mivaro.lapostemobile.lpmcv3library.domain.managers.Mcv3Manager
import fr.mivaro.lapostemobile.lpmcv3library.domain.models.ErrorModel
import fr.mivaro.lapostemobile.lpmcv3library.domain.repository.Mcv3Repository
import fr.mivaro.lapostemobile.utils.ViewUtils
import fr.mivaro.lapostemobile.utils.isInternetAvailable
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Profile of a signed-in user: greeting and identifier, the account page of the account server
 * (identifier block), orders, Colissimo labels, logout, and the same footer links as the
 * signed-out profile. With the argument OPEN_ORDERS_LIST it opens the orders at once; a profile
 * deep link (extra DETAIL_PROFIL) opens its section once.
 */
class ProfileConnectedFragment : BaseFragment(), IAccountFooterListener {

    private lateinit var binder: FragmentProfileConnectedBinding
    private val vm: ProfileViewModel by viewModel()
    /**
     * Loads the orders; its results reach the observers set up in observe().
     */
    private val orderVm: OrderViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binder = FragmentProfileConnectedBinding.inflate(inflater, container, false)
        return binder.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showUser()
        initListeners()
        observe()
        // Runs after observe(), so an observer is already in place when the orders arrive.
        if (arguments?.getBoolean(ProfileActivity.OPEN_ORDERS_LIST) == true) openOrders()
        checkDeepLink()
    }

    private fun showUser() {
        // With no user name, the greeting is left empty.
        binder.txtWelcome.text = if (vm.isUserNameExist()) vm.getUserName() else ""
        // With no identifier the line is empty; otherwise the identifier is placed into the
        // your_id string.
        binder.txtLabel2.text = vm.getIdentifier()?.let { getString(R.string.your_id, it) } ?: ""
    }

    private fun initListeners() {
        binder.btnId.setOnClickListener { openAccountPage() }
        binder.clBlockIdentifiant.setOnClickListener { openAccountPage() }
        binder.txtLabel3.setOnClickListener { openOrders() }
        binder.txtLabel4.setOnClickListener { openLabels() }
        // The loader shows first; the answer comes back through logoutLiveData or
        // logoutErrorLiveData, and both observers hide the loader.
        binder.txtDeconnect.setOnClickListener {
            (activity as BaseActivity).showLoader()
            vm.logOut(requireContext())
        }
        binder.footerAccountConnected.setCallback(this)
    }

    private fun observe() {
        vm.logoutLiveData.observe(viewLifecycleOwner) {
            (activity as BaseActivity).hideLoader()
            (activity as ProfileActivity).showFragment(ProfileActivity.DISCONNECTED_FRAGMENT)
        }
        vm.logoutErrorLiveData.observe(viewLifecycleOwner) {
            (activity as BaseActivity).hideLoader()
            // Only the exact message "TimeOutException" shows the internet error; any other error
            // shows the profile error.
            if (it == "TimeOutException") (activity as ProfileActivity).showingErrorInternet()
            else (activity as ProfileActivity).showGetProfileError()
        }
        vm.labelsListLiveData.observe(viewLifecycleOwner) {
            (activity as BaseActivity).hideLoader()
            LabelActivity.open(requireActivity(), it)
        }
        vm.profileErrorLiveData.observe(viewLifecycleOwner) {
            (activity as BaseActivity).hideLoader()
            (activity as ProfileActivity).showGetProfileError()
        }
        orderVm.ordersLiveData.observe(viewLifecycleOwner) { orders ->
            (activity as BaseActivity).hideLoader()
            // A null result opens the orders screen with an empty list.
            OrderActivity.open(requireActivity(), orders ?: ArrayList())
        }
        orderVm.ordersErrorLiveData.observe(viewLifecycleOwner) {
            (activity as BaseActivity).hideLoader()
            (activity as ProfileActivity).showGetProfileError()
        }
    }

    private fun checkDeepLink() {
        // Nothing happens when the activity's intent has no DETAIL_PROFIL extra.
        val section = activity?.intent?.getStringExtra(Constants.DETAIL_PROFIL) ?: return
        // The extra is removed before acting, so a recreated view, after a rotation for instance,
        // does not open the same section again.
        activity?.intent?.removeExtra(Constants.DETAIL_PROFIL)
        // Section names not listed here are ignored.
        when (section) {
            "profil_order" -> openOrders()
            "profil_colissimo" -> openLabels()
            "profil_suivi" -> startActivity(SuiviActivity.newIntent(requireContext()))
            "profil_identifiant", "profil_detail" -> openAccountPage()
        }
    }

    private fun openOrders() {
        // When offline, the internet error shows, and no loader or request starts.
        if (!requireContext().isInternetAvailable()) return (activity as ProfileActivity).showingErrorInternet()
        (activity as BaseActivity).showLoader()
        orderVm.loadOrdersRepository()
    }

    private fun openLabels() {
        if (!requireContext().isInternetAvailable()) return (activity as ProfileActivity).showingErrorInternet()
        (activity as BaseActivity).showLoader()
        vm.getLabelsList()
    }

    /** The account page of the account server; back from it, the user's information is read again. */
    private fun openAccountPage() {
        (activity as ProfileActivity).openProfileMcv3(object : Mcv3Repository.Companion.ProfileListener {
            // After a profile change, the user's information is fetched again so the saved data
            // and the greeting match the new values.
            override fun onUpdateProfileSuccess() {
                Mcv3Manager.getInstance()?.getUserInfo(object : Mcv3Repository.Companion.UserInfoListener {
                    override fun onGetUserInfoSuccess(userResponse: UserResponse?) {
                        vm.saveUserData(requireContext(), userResponse)
                        showUser()
                    }

                    // as? means nothing shows once the fragment is no longer hosted by a
                    // ProfileActivity.
                    override fun onGetUserInfoFailed(error: ErrorModel) {
                        (activity as? ProfileActivity)?.showGetProfileError()
                    }
                })
            }

            override fun onUpdateProfileFailed(error: ErrorModel) {
                (activity as? ProfileActivity)?.showGetProfileError()
            }

            // Leaving the account page without changes does nothing.
            override fun onUserCancelFlow() {}
        })
    }

    /** Back from the account server's end of session (Mcv3Manager.endSession, request code 20). */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for any other request code are ignored.
        if (requestCode != 20) return
        // Clears the account server's session, then the local account, then posts to
        // logoutLiveData. The same observer as a normal logout then hides the loader and shows the
        // signed-out fragment.
        Mcv3Manager.getInstance()?.clearAuthStateAndUserInfos()
        LPAccountManager.getInstance().logout(requireContext())
        vm.logoutLiveData.postValue("onLogoutSuccess")
    }

    override fun personalizeTagCo() {
        // Turns on TagCoManager's back button before opening its screen.
        TagCoManager.activateBackButton(true)
        ViewUtils.openingTagCoScreen(requireActivity())
    }

    /**
     * This screen shows no dialog here.
     */
    override fun airshipDialog() {}

    override fun onLinkCliked(link: String) {
        // When offline, the internet error shows instead of the browser.
        if (requireContext().isInternetAvailable()) ViewUtils.openInAppBrowser(requireContext(), link)
        else (activity as ProfileActivity).showingErrorInternet()
    }

    override fun onItemCliked(title: String) {
        // Only this one title opens the accessibility screen; any other title does nothing.
        if (title == "https://www.mivaro.fr/accessibilite-app-particuliers#blocAndroid") {
            AccessibilityActivity.open(requireContext())
        }
    }
}
