/*
 * Shows an empty-state screen with three actions: leave, start an order, or get help. Back presses
 * and the header back button both finish the host activity rather than popping a back stack. The
 * order button records a tracking event, then opens ColissimoMainActivity with a slide-up
 * animation. The help button first checks connectivity, then either opens an in-app browser or
 * shows a closable error banner. The view binding is created in onCreateView, so listeners are
 * wired only in onViewCreated, after it exists.
 */
package fr.mivaro.lapostemobile.features.profile.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback

import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.databinding.FragmentEmptyLabelBinding
import fr.mivaro.lapostemobile.features.custom.IHelpListener
import fr.mivaro.lapostemobile.features.newcolissimo.activities.ColissimoMainActivity
import fr.mivaro.lapostemobile.globals.BaseFragment
import fr.mivaro.lapostemobile.tags.NgTagsRepository
import fr.mivaro.lapostemobile.ui.custominformation.CustomInformationsView
import fr.mivaro.lapostemobile.utils.isInternetAvailable
import fr.mivaro.lapostemobile.utils.ViewUtils

class EmptyLabelFragment : BaseFragment(), IHelpListener {

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binder: FragmentEmptyLabelBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Tying the callback to this fragment's lifecycle keeps it active only while the fragment
        // is started, and it is removed when the fragment is destroyed.
        this.requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
               requireActivity().finish()
            }

        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binder = FragmentEmptyLabelBinding.inflate(inflater, container, false)
        return binder.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListeners()
    }

    override fun onResume() {
        super.onResume()
        // Tracking here rather than in onCreate records a view each time the screen returns to the
        // foreground.
        NgTagsRepository.trackScreenLabelsColissimoEmpty()
    }

    private fun initListeners(){
        binder.header.btnBack.setOnClickListener {
           requireActivity().finish()
        }

        binder.btnCommand.setOnClickListener {
            NgTagsRepository.trackClickMakeOrderFromLabelsColissimoEmpty()
            startActivity(
                Intent(
                    requireContext(),
                    ColissimoMainActivity::class.java
                ).setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                )
            )
            // Called right after startActivity, so the new activity slides up while the current
            // one stays still.
            requireActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.no_change)
        }
        // Makes this fragment the help button's listener, so its clicks arrive in onHelpClicked.
        binder.btnHelp.setCallback(this)
    }

    override fun onHelpClicked() {
        NgTagsRepository.trackClickHelpFromLabelsColissimoEmpty()
        if (requireContext().isInternetAvailable()) {
            ViewUtils.openInAppBrowser(
                requireContext(),
                "https://help.example/"
            )
        } else {
            // With no onClose handler, closing the banner only dismisses it.
            binder.errorView.showInfo(
                info = getString(R.string.error_verify_connection_internet),
                iconResId = R.drawable.ic_alert_error,
                isClosable = true,
                onClose = null,
                status = CustomInformationsView.InfoStatus.ERROR
            )
        }
    }
}
