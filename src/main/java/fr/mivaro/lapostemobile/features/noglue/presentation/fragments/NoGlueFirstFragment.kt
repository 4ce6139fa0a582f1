/*
 * Presents the first step of the digital stamp purchase. Once the view exists, the close button
 * and the back action both open the activity's close dialog. Both buy buttons lead to the second
 * step, and the help link opens in the in-app browser; each of these taps is tracked before it
 * acts. The shared view model is asked for the product, and the price text shows the loaded price
 * or, on error, a fixed string. The hosting activity must be a NoGlueActivity.
 */
package fr.mivaro.lapostemobile.features.noglue.presentation.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.databinding.FragmentNoglueFirststepBinding
import fr.mivaro.lapostemobile.features.noglue.NoGlueViewModel
import fr.mivaro.lapostemobile.features.noglue.data.NoGlueConstants
import fr.mivaro.lapostemobile.features.noglue.presentation.activities.NoGlueActivity
import fr.mivaro.lapostemobile.globals.BaseFragment
import fr.mivaro.lapostemobile.tags.NgTagsRepository
import fr.mivaro.lapostemobile.utils.ViewUtils
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/** First step of the digital stamp purchase: what it is, its price, and the way on to the second step. */
class NoGlueFirstFragment : BaseFragment() {

    private lateinit var binder: FragmentNoglueFirststepBinding
    /**
     * Scoped to the activity rather than to this fragment, so the view model outlives this step.
     */
    private val noGlueVM: NoGlueViewModel by sharedViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tracked in onCreate, so the screen view is counted once per fragment instance, not each
        // time its view is rebuilt.
        NgTagsRepository.trackLoadFirstScreenNoGlue()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binder = FragmentNoglueFirststepBinding.inflate(inflater, container, false)
        return binder.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binder.closeNoglue.setOnClickListener { (activity as NoGlueActivity).showNoGlueCloseDialog() }
        binder.btnBuyStemp.setOnClickListener {
            NgTagsRepository.trackBuyStampFirstBtnNoGlue()
            goToSecondStep()
        }
        binder.btnBuyStemp2.setOnClickListener {
            NgTagsRepository.trackBuyStampSecondBtnNoGlue()
            goToSecondStep()
        }
        binder.llConsultFaq.setOnClickListener {
            NgTagsRepository.trackConsultFAQNoGlue()
            ViewUtils.openInAppBrowser(requireActivity(), NoGlueConstants.NOGLUE_HELP_URL)
        }
        // Tied to the view's lifecycle, so the callback is removed with the view. While it is
        // active, back shows the close dialog instead of leaving the screen.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = (activity as NoGlueActivity).showNoGlueCloseDialog()
        })
        // The product is requested each time the view is created; the two observers below handle
        // whatever the view model posts.
        noGlueVM.loadNoGlueProduct(NoGlueConstants.NOGLUE_PRODUCT_CODE)
        noGlueVM.productNoGlueEntityLiveData.observe(viewLifecycleOwner) { binder.fromTxt.text = it.priceFormatted }
        noGlueVM.productNoGlueEntityErrorLiveData.observe(viewLifecycleOwner) { binder.fromTxt.text = getString(R.string.noGlue_price) }
    }

    private fun goToSecondStep() {
        (activity as NoGlueActivity).navigationController
            .navigate(R.id.action_noGlueFirstFragment_to_noGlueSecondFragment)
    }

}
