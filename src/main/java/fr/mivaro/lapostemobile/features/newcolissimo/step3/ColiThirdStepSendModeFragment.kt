/*
 * Shows the deposit-mode choice step of sending a parcel. The deposit modes and an optional date
 * come from navigation arguments, Step3ViewModel adds info messages to the list, and the result is
 * shown in a RecyclerView. Tapping a row stores the chosen mode in the fragment, and the next-step
 * button saves that choice through the view model before navigating to step four. Back press
 * rewinds the host activity's step and pops the back stack. The host must be a
 * ColissimoMainActivity by onCreateView, because the header and back handler use the lateinit
 * reference directly.
 */
package fr.mivaro.lapostemobile.features.newcolissimo.step3

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.urbanairship.UAirship
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.databinding.FragmentColisThirdStepSendModeBinding
import fr.mivaro.lapostemobile.features.newcolissimo.ColissimoManager
import fr.mivaro.lapostemobile.features.newcolissimo.activities.ColissimoMainActivity
import fr.mivaro.lapostemobile.features.newcolissimo.domain.models.DepositMode
import fr.mivaro.lapostemobile.tags.NgTagsRepository
import fr.mivaro.lapostemobile.utils.ViewUtils
import fr.mivaro.lapostemobile.utils.isInternetAvailable
import org.koin.androidx.viewmodel.ext.android.viewModel

class ColiThirdStepSendModeFragment : Fragment(), SendModeAdapter.OnSendModeClickListener {

    private lateinit var binding: FragmentColisThirdStepSendModeBinding
    /**
     * Set only in onAttach, and only when the context is a ColissimoMainActivity; otherwise any
     * later access throws because it was never initialized.
     */
    private lateinit var colissimoMainActivity: ColissimoMainActivity
    private val args: ColiThirdStepSendModeFragmentArgs by navArgs()
    var sendModeAdapter: SendModeAdapter? = null
    private var depositModeLists: Array<DepositMode>? = null
    private val step3VM by viewModel<Step3ViewModel>()
    /**
     * Holds the last mode reported by the adapter; the next-step button saves whatever value is
     * here when it is tapped.
     */
    private var sendMode = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as? ColissimoMainActivity)?.let { colissimoMainActivity = it }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentColisThirdStepSendModeBinding.inflate(inflater, container, false)
        initUi()
        return binding.root
    }

    private fun initUi() {
        depositModeLists = args.depositMode
        val recoveryDate = args.date
        // The date is passed to the view model only when the argument is non-null.
        recoveryDate?.let { step3VM.saveDateDeposit(it) }
        initHeaderHome()
        initListener()
        showListDepositMode(depositModeLists, recoveryDate)
    }

    private fun initHeaderHome() {
        colissimoMainActivity.initHeaderHome(
            getString(R.string.send_colissimo),
            getString(
                R.string.colis_title_step2,
                ColissimoManager.colissimo.stepNumber
            ),
            0,
            0,
            false
        )
    }

    private fun initListener() {
        binding.llConsultFaq.setOnClickListener {
            ViewUtils.openInAppBrowser(requireActivity(), "https://help.example/")
        }
        binding.nextStep.setOnClickListener {
            // The choice is saved before navigating so the next step can read it.
            step3VM.saveDepositModeChoice(sendMode)
            findNavController().navigate(R.id.action_coli_third_step_send_mode_to_coli_fourth_step_fragment)
        }
        initBackPressedCallback()
    }

    private fun initBackPressedCallback() {
        val callback: OnBackPressedCallback =
            object : OnBackPressedCallback(
                true // default to enabled
            ) {
                override fun handleOnBackPressed() {
                    // The host's step tracking is rewound before the fragment is popped.
                    colissimoMainActivity.moveToPreviousStep(false)
                    findNavController().popBackStack()
                }
            }
        // Binding to viewLifecycleOwner removes the callback when the view is destroyed, so a
        // recreated view doesn't stack a second handler.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
    }


    private fun showListDepositMode(
        formatList: Array<DepositMode>?,
        recoveryDate: String?,
    ) {
        // Without a connection no adapter is built; the list is hidden and the error block is
        // shown instead.
        val isConnected = requireContext().isInternetAvailable()
        if (isConnected) {
            // If the argument array is null, no adapter is created here, so sendModeAdapter keeps
            // its previous value, null on first creation, and the list shows no rows.
            formatList?.let {
                val list = it.toList()
                val newSubtitleList = step3VM.addMessageInfoPullToList(
                    list,
                    recoveryDate,
                    requireContext()
                )
                sendModeAdapter = SendModeAdapter(
                    requireContext(), newSubtitleList, this
                )
            }
            binding.recyclerListFormat.layoutManager =
                LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            binding.recyclerListFormat.adapter = sendModeAdapter

        } else {
            binding.recyclerListFormat.isVisible = false
            binding.textErrorFormat.text = getString(R.string.error_connexion_formats)
            binding.blockErrorFormat.isVisible = true
        }
    }


    /**
     * Invoked by the adapter on each tap, and each tap replaces the earlier choice.
     */
    override fun OnSendModeClickListener(mode: String) {
        sendMode = mode
    }

    override fun onStart() {
        // Both analytics screen events are sent every time the fragment starts, including when it
        // returns from the back stack.
        UAirship.shared().analytics.trackScreen("ColiThirdStepSendModeFragment")
        NgTagsRepository.trackScreenColisStep2DepartureSendMode()
        super.onStart()
    }
}
