/*
 * Shows a screen inside OrderActivity with a back button that closes orders and a help button. The
 * binding built in onCreateView is used from onActivityCreated onward to style the header and wire
 * listeners. Help opens a support page in the in-app browser when online and otherwise shows an
 * inline error. Screen views and help clicks are reported to NgTagsRepository.
 */
package fr.mivaro.lapostemobile.features.order.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.databinding.FragmentOrderEmptyBinding
import fr.mivaro.lapostemobile.features.custom.IHelpListener
import fr.mivaro.lapostemobile.features.order.activities.OrderActivity
import fr.mivaro.lapostemobile.globals.BaseFragment
import fr.mivaro.lapostemobile.tags.NgTagsRepository
import fr.mivaro.lapostemobile.ui.custominformation.CustomInformationsView
import fr.mivaro.lapostemobile.utils.ViewUtils
import fr.mivaro.lapostemobile.utils.isInternetAvailable

class OrdersEmptyFragment : BaseFragment(), IHelpListener {

    private lateinit var binder: FragmentOrderEmptyBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binder = FragmentOrderEmptyBinding.inflate(inflater, container, false)
        return binder.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An always-enabled callback with an empty handler swallows the system back press while
        // this fragment is active, so leaving goes through btnBack instead.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Nothing to do
                }
            }
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Both calls need the binding from onCreateView, and the cast throws ClassCastException if
        // the host is not an OrderActivity.
        shouldHideActionBar(binder.headerOrder)
        (activity as OrderActivity).updateTitleStyle(binder.totalsOrders)
        initListeners()
    }

    override fun onResume() {
        super.onResume()
        // Tracked in onResume, so the screen view is logged again each time the fragment returns
        // to the foreground.
        NgTagsRepository.trackScreenOrdersHistoricEmpty()
    }

    private fun initListeners() {
        binder.btnBack.setOnClickListener {
            (activity as OrderActivity?)!!.closeOrders()
        }

        binder.btnHelp.setCallback(this)
    }

    override fun onHelpClicked() {
        NgTagsRepository.trackClickOrdersHistoricEmptyHelp()
        // Checked first so an offline user gets an inline error instead of a browser page that
        // cannot load.
        if (requireContext().isInternetAvailable()) {
            ViewUtils.openInAppBrowser(requireContext(), "https://support.example/")
        } else {
            binder.errorViewOrdersEmpty.showInfo(getString(R.string.error_verify_connection_internet), "", R.drawable.ic_alert_error, true, null, CustomInformationsView.InfoStatus.ERROR)
        }
    }
}
