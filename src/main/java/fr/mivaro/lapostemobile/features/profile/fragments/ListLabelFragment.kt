/*
 * Shows the labels passed in the hosting activity's intent as a vertical list, and asks the view
 * model to download an order's slip when one of them is tapped. From there the view model's slip
 * state drives the screen: a connectivity check starts the download, loading and content show or
 * hide the host's loader, content hands the response back to the view model for saving, and errors
 * become an inline banner or a modal dialog. onViewCreated must build errorDialog before it starts
 * observing, because several render paths show that dialog. The host must be a LabelActivity, or
 * the casts throw.
 */
package fr.mivaro.lapostemobile.features.profile.fragments

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EdgeEffect
import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fr.mivaro.lapostemobile.R
import com.calvitro.mobile.lib.commerce.data.order.LabelModel
import com.calvitro.mobile.lib.commerce.data.order.LabelsModel
import fr.mivaro.lapostemobile.databinding.FragmentListLabelBinding
import fr.mivaro.lapostemobile.features.custom.IHelpListener
import fr.mivaro.lapostemobile.features.order.domain.models.SlipViewState
import fr.mivaro.lapostemobile.features.order.viewmodels.OrderConfirmationViewModel
import fr.mivaro.lapostemobile.features.profile.LabelsListAdapter
import fr.mivaro.lapostemobile.features.profile.activities.LabelActivity
import fr.mivaro.lapostemobile.globals.BaseFragment
import fr.mivaro.lapostemobile.tags.NgTagsRepository
import fr.mivaro.lapostemobile.ui.custominformation.CustomInformationsView
import fr.mivaro.lapostemobile.ui.dialog.CustomDialog
import fr.mivaro.lapostemobile.utils.ViewUtils
import fr.mivaro.lapostemobile.utils.isInternetAvailable
import org.koin.androidx.viewmodel.ext.android.viewModel

class ListLabelFragment : BaseFragment(), IHelpListener, LabelsListAdapter.ItemListener {

    /**
     * Koin supplies this view model, scoped to the fragment; its slipViewState LiveData is the
     * only input to render(SlipViewState).
     */
    val vm: OrderConfirmationViewModel by viewModel()
    private lateinit var binder: FragmentListLabelBinding
    /**
     * Built in initDialogs and shared by the permission and generic error paths; being lateinit,
     * any use before onViewCreated throws.
     */
    lateinit var errorDialog: CustomDialog
    /**
     * Code of the last tapped label, kept so onRequestPermissionsResult can retry the same
     * download; it stays empty until a label is tapped.
     */
    var orderId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back closes the hosting activity instead of popping the fragment
        val onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                requireActivity().finish()
            }
        }

        // Passing the fragment as lifecycle owner means the callback is active only while the
        // fragment is started, and it is removed when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            this, onBackPressedCallback
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        binder = FragmentListLabelBinding.inflate(inflater, container, false)
        return binder.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Listeners and the dialog come first; observing may deliver a stored state at once, and
        // that state can already need errorDialog.
        initListeners()
        initDialogs()
        observeViewModel()
        render()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the screen is tracked again each time the user comes back to
        // it.
        NgTagsRepository.trackScreenLabelsColissimo()
    }

    private fun initDialogs() {
        // Because the dialog is not cancelable, only its OK button closes it.
        errorDialog = CustomDialog.newInstance(title = getString(
            R.string.error
        ), message = getString(
            R.string.error_downloading_slip
        ), firstButtonText = getString(
            R.string.ok
        ), isCancelable = false, customDialogListener = object : CustomDialog.CustomDialogListener {
            override fun onClickFirstButton() {
                errorDialog.dismiss()
            }

            override fun onClickSecondButton() {}

            override fun onDismiss() {}

        })
    }

    private fun observeViewModel() {
        // The fragment's view is the lifecycle owner, so delivery follows the view's started
        // state and stops when the view is destroyed.
        vm.slipViewState.observe(viewLifecycleOwner) { slipViewState ->
            render(slipViewState)
        }
    }

    /**
     * Maps each slip state to a UI reaction; the when covers every case listed, and each state is
     * handled when it is delivered.
     */
    private fun render(slipViewState: SlipViewState) {
        when (slipViewState) {
            is SlipViewState.CheckInternet -> {
                // An online device starts the download for the order carried by the state; an
                // offline one only gets the banner, so no download is attempted.
                if (requireActivity().isInternetAvailable()) {
                    vm.downloadingSlip(slipViewState.orderId)
                } else {
                    binder.errorView.showInfo(
                        getString(R.string.error_verify_connection_internet),
                        imageDrawable = R.drawable.ic_alert_error,
                        showClose = true,
                        onClose = null,
                        status = CustomInformationsView.InfoStatus.ERROR,
                    )
                }
            }

            is SlipViewState.Content -> {
                (activity as LabelActivity).hideLoader()
                // The loader is hidden before saving, and the host activity is passed so the view
                // model can save the response body in that activity's context.
                vm.savingSlipColissimo(
                    activity = activity as LabelActivity,
                    orderId = slipViewState.orderId,
                    responseBody = slipViewState.response
                )
            }

            // Both errors go through renderError, which chooses between a banner and the dialog.
            SlipViewState.ErrorGeneric, SlipViewState.ErrorTimeOutException -> renderError(
                slipViewState
            )

            // A permission failure shows the same slip-download error dialog as the generic error.
            SlipViewState.ErrorPermission -> {
                errorDialog.show(requireActivity().supportFragmentManager, "CustomDialogFragment")
            }

            SlipViewState.LoadingState -> {
                (activity as LabelActivity).showLoader()
            }
        }
    }

    /**
     * Checks are ordered: no connection wins, then timeout, then the generic dialog. For example,
     * a timeout reported while offline shows the connection banner, not the timeout message.
     */
    private fun renderError(viewState: SlipViewState) {
        (activity as LabelActivity).hideLoader()
        val hasInternetConnection = requireContext().isInternetAvailable()
        if (!hasInternetConnection) {
            binder.errorView.showInfo(
                getString(R.string.error_verify_connection_internet),
                imageDrawable = R.drawable.ic_alert_error,
                showClose = true,
                onClose = null,
                status = CustomInformationsView.InfoStatus.ERROR,
            )
        } else if (viewState is SlipViewState.ErrorTimeOutException) {
            binder.errorView.showInfo(
                message = resources.getString(R.string.error_delete_product_time_out),
                imageDrawable = R.drawable.ic_alert_error,
                animation = "",
                showClose = true,
                onClose = null,
                status = CustomInformationsView.InfoStatus.ERROR,
            )
        } else {
            errorDialog.show(requireActivity().supportFragmentManager, "CustomDialogFragment")
        }
    }

    /**
     * Fills the list from the "labels_list" extra; with no extras or no such key, the list stays
     * without an adapter.
     */
    private fun render() {
        if (requireActivity().intent?.extras != null) {
            val bundles = requireActivity().intent!!.extras!!
            if (bundles["labels_list"] != null) {
                // The cast throws ClassCastException if the extra holds any type other than
                // LabelsModel.
                val labelsModelReceived: LabelsModel = bundles["labels_list"] as LabelsModel
                // Null orders leave the title and adapter unset; an empty list still installs an
                // adapter and formats the title with quantity 0.
                labelsModelReceived.orders?.let { labelModelList ->
                    val adapter = LabelsListAdapter(
                        requireContext(), labelModelList, this
                    )
                    binder.labelList.adapter = adapter
                    // The plural form is chosen by the count, and the same count is formatted into
                    // it; 3 labels select the resource's plural form for 3, with "3" inserted.
                    binder.txtLabelTitle.text = resources.getQuantityString(
                        R.plurals.valid_label_count, labelModelList.size, labelModelList.size
                    )
                }
            }
        }
        // The layout manager is set on every call, even when no adapter was installed above.
        binder.labelList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // Overscroll glow drawn in white
        binder.labelList.edgeEffectFactory = object : RecyclerView.EdgeEffectFactory() {
            override fun createEdgeEffect(view: RecyclerView, direction: Int): EdgeEffect {
                val edgeEffect = EdgeEffect(view.context)
                // The factory is called only while the RecyclerView is attached, which is why
                // context is asserted non-null here.
                edgeEffect.color = resources.getColor(R.color.white, context!!.theme)
                return edgeEffect
            }
        }

    }

    private fun initListeners() {
        binder.header.btnBack.setOnClickListener {
            requireActivity().finish()
        }
        // Taps on the help button arrive in onHelpClicked through IHelpListener.
        binder.btnHelp.setCallback(this)
    }

    /**
     * The help page opens in the in-app browser only when a connection is available; otherwise the
     * shared connection banner appears.
     */
    override fun onHelpClicked() {
        if (requireContext().isInternetAvailable()) {
            ViewUtils.openInAppBrowser(requireContext(), "https://help.example/")
        } else {
            binder.errorView.showInfo(
                getString(R.string.error_verify_connection_internet),
                imageDrawable = R.drawable.ic_alert_error,
                showClose = true,
                onClose = null,
                status = CustomInformationsView.InfoStatus.ERROR,
            )
        }
    }

    /**
     * Only request code 3 is handled. If the first result is granted, the download is retried with
     * the orderId stored by onItemClick; an empty result (a cancelled request) or a denial does
     * nothing.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        if (requestCode == REQUEST_CODE_WRITE_EXTERNAL_STORAGE_PERMISSION) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                vm.downloadingSlip(this.orderId)
            }
        }
    }

    companion object {
        private const val REQUEST_CODE_WRITE_EXTERNAL_STORAGE_PERMISSION = 3
    }

    /**
     * The tap is tracked before the connectivity check, so taps made offline are counted too. A
     * null item makes the !! below throw.
     */
    override fun onItemClick(item: LabelModel?) {
        NgTagsRepository.trackClickLabelsColissimoCard()
        orderId = item!!.code
        if (requireActivity().isInternetAvailable()) {
            vm.downloadingSlip(orderId)
        } else {
            binder.errorView.showInfo(
                getString(R.string.error_verify_connection_internet),
                imageDrawable = R.drawable.ic_alert_error,
                showClose = true,
                onClose = null,
                status = CustomInformationsView.InfoStatus.ERROR,
            )
        }
    }
}
