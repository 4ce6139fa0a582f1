/*
 * Runs the first step of sending a parcel. The user picks departure and arrival countries, and the
 * arrival choice drives a destination link and an arrival message taken from Step1ViewModel.
 * Pressing next stores both countries and requests a max weight. The observers then chain the
 * flow: a positive weight triggers an eligible-customs request behind the host's loader, and a
 * result of 1 sets up the stepper and moves to the second step. The fragment assumes it is hosted
 * by ColissimoMainActivity, which it casts to for the header, loader, dialogs and exit.
 */
package fr.mivaro.lapostemobile.features.newcolissimo.step1

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.urbanairship.UAirship
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.databinding.FragmentColisFirstStepBinding
import fr.mivaro.lapostemobile.features.newcolissimo.activities.ColissimoMainActivity
import fr.mivaro.lapostemobile.tags.NgTagsRepository
import fr.mivaro.lapostemobile.ui.custominformation.CustomInformationsView
import fr.mivaro.lapostemobile.ui.spinnerwithtwoholder.ICustomSpinnerWithTwoHolder
import fr.mivaro.lapostemobile.utils.ViewUtils
import fr.mivaro.lapostemobile.utils.extensions.hide
import fr.mivaro.lapostemobile.utils.extensions.show
import fr.mivaro.lapostemobile.utils.isInternetAvailable
import org.koin.androidx.viewmodel.ext.android.viewModel

class ColiFirstStepFragment : Fragment(), ICustomSpinnerWithTwoHolder {

    private val step1ViewModel by viewModel<Step1ViewModel>()
    lateinit var binder: FragmentColisFirstStepBinding

    /**
     * Assigned only when the host is a ColissimoMainActivity; initHeaderHome and the
     * eligible-customs observer read it, so any other host throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var colissimoMainActivity: ColissimoMainActivity
    /**
     * Holds the last non-null URL from showTextAboutDestination; the aboutDestination view is
     * shown only after it is set, so its click listener never reads it uninitialized.
     */
    private lateinit var urlAboutDestination: String

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ColissimoMainActivity) {
            colissimoMainActivity = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binder = FragmentColisFirstStepBinding.inflate(inflater, container, false)
        initUi()
        return binder.root
    }

    /**
     * The header goes first because it needs the activity from onAttach. initData fills the
     * spinners before initListener registers the arrival callback, which is why initData loads the
     * first arrival's info itself.
     */
    private fun initUi() {
        initHeaderHome()
        initData()
        initListener()
        observeViewModel()
    }


    /**
     * Bound to viewLifecycleOwner, so each observer is removed with the view and re-registered on
     * the next onCreateView.
     */
    private fun observeViewModel() {
        step1ViewModel.messageArrivalLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                binder.messageArrivalBlock.expand()
                binder.messageArrivalTitle.text =
                    "${getString(R.string.title_message_arrival)} ${binder.arrival.getCurrentNameFromSpinner()}"
                binder.arrivalDescription.text = it
            } else {
                binder.messageArrivalBlock.collapse()
            }
        }
        step1ViewModel.messageArrivalErrorLiveData.observe(viewLifecycleOwner) {
            binder.messageArrivalBlock.hide()
        }

        // Null values are ignored. A weight of 0 or less stops the flow with a generic error
        // dialog instead of requesting customs eligibility.
        step1ViewModel.maxWeightLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                if (it > 0) {
                    step1ViewModel.updateMaxWeight(it)
                    // Display the loader before requesting the eligible customs
                    (requireActivity() as ColissimoMainActivity).showLoader()
                    step1ViewModel.getEligibleCustoms()
                } else {
                    (activity as ColissimoMainActivity).showDialogDisable(getString(R.string.generic_service_error))
                }
            }
        }

        // Reached only after a positive max weight, so this hides the loader shown in the weight
        // observer.
        step1ViewModel.eligibleCustomsLiveData.observe(viewLifecycleOwner) { value ->
            // Hide the loader once the value is obtained
            (requireActivity() as ColissimoMainActivity).hideLoader()
            // Values other than 1 or 0 only hide the loader and leave the user on this step.
            when (value) {
                1 -> {
                    colissimoMainActivity.initStepperData()
                    step1ViewModel.clearLiveData()
                    goToSecondFragment()
                }

                0 -> {
                    (activity as ColissimoMainActivity).showDialogDisable(getString(R.string.generic_service_error))
                }
            }
        }
    }


    private fun goToSecondFragment() {
        findNavController().navigate(R.id.action_coli_firstStepFragment_to_secondStepFragment)
    }

    private fun initListener() {
        binder.arrival.setCallback(this)
        // The countries must be stored before getMaxWeight is called, since the request chain
        // started here depends on the current selection. With no connection, nothing is sent and
        // an inline error appears.
        binder.nextStep.setOnClickListener {
            if (requireContext().isInternetAvailable()) {
                step1ViewModel.setCountryDepartureAndArrival(
                    binder.departure.getCurrentName(),
                    binder.arrival.getCurrentName()
                )
                step1ViewModel.getMaxWeight()
                step1ViewModel.goToStepOne()
            } else {
                showingErrorConnexion()
            }
        }

        binder.aboutDestination.setOnClickListener {
            ViewUtils.openInAppBrowser(requireContext(), urlAboutDestination)
        }

        binder.llConsultFaq.setOnClickListener {
            ViewUtils.openInAppBrowser(requireActivity(), "https://help.example/")
        }
        initBackPressedCallback()
    }

    private fun initData() {
        // These positions seed the spinners and the initial arrival info. For example, if selArr
        // is 3, the destination link and arrival message come from arrival item 3.
        val selDep = step1ViewModel.getDefaultDepartureItemPosition()
        val selArr = step1ViewModel.getDefaultArrivalItemPosition()

        binder.departure.setSpinner(step1ViewModel.getNamesCountriesDeparture(), selDep)
        binder.arrival.setSpinner(step1ViewModel.getNamesCountriesArrival(), selArr)
        showTextAboutDestination(step1ViewModel.allAboutDestinationUrl(selArr))
        step1ViewModel.getMessageInfoPays(selArr)
    }

    private fun initHeaderHome() {
        val colissimo = getString(R.string.send_colissimo)
        colissimoMainActivity.initHeaderHome(colissimo, "", 4, 8, true)
    }

    private fun showingErrorConnexion() {
        binder.errorMessage.showInfo(
            resources.getString(R.string.error_connexion_formats),
            "",
            R.drawable.ic_alert_error,
            true,
            null,
            CustomInformationsView.InfoStatus.ERROR, // error
        )
    }

    /**
     * Runs for each arrival spinner change and refreshes the same two pieces of data that initData
     * loads at startup.
     */
    override fun onItemSelected(pos: Int) {
        showTextAboutDestination(step1ViewModel.allAboutDestinationUrl(pos))
        step1ViewModel.getMessageInfoPays(pos)
    }

    /**
     * A null URL hides the link. A non-null one replaces the stored URL and shows the link.
     */
    private fun showTextAboutDestination(url: String?) {
        url?.run {
            urlAboutDestination = this
            binder.aboutDestination.show()
        } ?: run {
            binder.aboutDestination.hide()
        }
    }

    private fun initBackPressedCallback() {
        val onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                (activity as ColissimoMainActivity).exit()
            }
        }
        // Tied to the view lifecycle, so the callback is dropped with the view. While it is
        // active, back calls the activity's exit instead of the default back behavior.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)
    }

    override fun onStart() {
        // Reports the screen to both analytics services on every start, including when the user
        // returns from another screen.
        UAirship.shared().analytics.trackScreen("ColiFirstStepFragment")
        NgTagsRepository.trackScreenColisHomeStep0()
        super.onStart()
    }

}
