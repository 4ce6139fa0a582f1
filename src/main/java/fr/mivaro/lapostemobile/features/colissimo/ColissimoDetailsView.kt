/*
 * Shows a parcel's details in a draggable popin placed below a header. setUpUi reads the offset,
 * the command number and the cart item from the fragment arguments, hands the item to the view
 * model, and observes two LiveData streams. The details stream fills the title, characteristics,
 * addresses, delivery and deposit modes, status and slip button, hiding each label and value pair
 * whose text is empty. The slip stream drives the loader, the saving of a downloaded slip and
 * three error dialogs. Several paths cast the host activity to OrderDetailActivity or
 * BaseActivity, so the popin must be hosted by an OrderDetailActivity.
 */
package fr.mivaro.lapostemobile.features.colissimo

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.features.custom.CustomCharacteristicView
import fr.mivaro.lapostemobile.features.custom.CustomPopinBelowHeader
import fr.mivaro.lapostemobile.features.order.activities.OrderDetailActivity
import fr.mivaro.lapostemobile.features.order.domain.models.SlipViewState
import fr.mivaro.lapostemobile.features.shoppage.domain.models.CartItemModel
import fr.mivaro.lapostemobile.features.shoppage.domain.models.MainCharacteristicsModel
import fr.mivaro.lapostemobile.globals.BaseActivity
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.common.gone
import fr.mivaro.lapostemobile.ui.dialog.CustomDialog
import fr.mivaro.lapostemobile.ui.dialog.CustomDialog.CustomDialogListener
import fr.mivaro.lapostemobile.utils.isInternetAvailable
import fr.mivaro.lapostemobile.utils.extensions.hide
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.Serializable
import java.util.Locale

class ColissimoDetailsView : CustomPopinBelowHeader() {

    /**
     * Stays null until setUpUi finds a command number in the arguments; downloadSlip shows the
     * unavailable dialog while it is null.
     */
    private var commandNumber: String? = null
    private lateinit var viewContainer: RelativeLayout
    /**
     * Each dialog field is reassigned every time its render*Error method runs, and the listeners
     * dismiss through the field, so they act on the latest instance.
     */
    private lateinit var errorInternetDialogDownloadSlip: CustomDialog
    private lateinit var errorTimeOutDownloadingSlip: CustomDialog
    private lateinit var serviceUnavailableDialog: CustomDialog

    /**
     * Resolved lazily through Koin on first access, which happens in initObserveViewModel.
     */
    val vm: ColissimoDetailsViewModel by viewModel()

    override fun getLayoutResource(): Int {
        return R.layout.layout_details_colissimo
    }

    override fun getOffsetHeight(): Int {
        // The key must match the one written in newInstance. The float is truncated toward zero,
        // so 123.7 becomes 123. Missing arguments throw a NullPointerException.
        return arguments!!.getFloat("offset_popin_height_header").toInt()
    }

    override fun setUpUi(item: RelativeLayout) {
        adjustContentBelowHeader()
        viewContainer = item
        // Observers are bound to viewLifecycleOwner, so rendering stops once the fragment's view
        // is destroyed.
        initObserveViewModel()
        val bundleCmdNumber = arguments!!.getString(COMMAND_NUMBER_ARGS)
        // An absent string leaves commandNumber null rather than overwriting it.
        if (bundleCmdNumber != null) {
            commandNumber = bundleCmdNumber
        }

        // If the item is missing or has another type, setUpDatas is never called and no details
        // are rendered.
        arguments!!.retrieveArgumentSerializable<CartItemModel>()?.let { colissimo ->
            vm.setUpDatas(requireContext(), colissimo)
        }
    }

    // The typed getSerializable overload only exists from API 33 onwards
    private inline fun <reified T : Serializable> Bundle.retrieveArgumentSerializable(): T? {
        // T must be reified for both T::class.java and the cast. On older APIs the safe cast turns
        // a mismatched type into null instead of a ClassCastException.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getSerializable(COLISSIMO_ARGS, T::class.java)
        } else {
            @Suppress("DEPRECATION")
            getSerializable(COLISSIMO_ARGS) as? T
        }
    }

    private fun initObserveViewModel() {
        vm.colissimoDetailsViewStateLiveData.observe(viewLifecycleOwner) { viewState ->
            render(viewState)
        }

        vm.slipViewState.observe(viewLifecycleOwner) { response ->
            renderSlip(response)
        }
    }

    /**
     * Every render step looks its views up again with findViewById on each emission, so repeated
     * states rewrite the same widgets.
     */
    private fun render(datas: ColissimoDetailsViewState) {
        renderTitle(datas.title)
        renderCharacteristics(datas.characteristics)
        renderSenderAddress(datas.senderAddress)
        renderRecipientAddress(datas.recipientAddress)
        renderDeliveryMode(datas.deliveryMode)
        renderModeDepot(datas.depositMode)
        renderColiStatus(datas.descriptionStatus, datas.descriptionStatusColor)
        renderSlipsDownloadButton(datas.shouldDownloadSlips)
    }

    /**
     * When download is available, a click only delegates to the activity's permission check.
     * Otherwise the button is set to gone, and no branch here makes it visible again.
     */
    private fun renderSlipsDownloadButton(isDownloadAvailable: Boolean) {
        val btn = viewContainer.findViewById<TextView>(R.id.btn_download_slip)
        if (isDownloadAvailable) {
            btn.setOnClickListener { (activity as OrderDetailActivity).checkPermissionsAndDownloadSlips() }
        } else {
            btn.gone()
        }
    }

    /**
     * Public entry that starts the view model's download with the stored command number. Without a
     * number it goes straight to the unavailable dialog.
     */
    fun downloadSlip() {
        commandNumber?.let {
            vm.downloadingSlip(it)
        } ?: renderUnavailableError()
    }

    /**
     * Content hides the loader and then passes the activity, order id and response to the view
     * model for saving. LoadingState shows the loader. CheckInternet re-runs the activity's
     * permission check. ErrorPermission is ignored.
     */
    private fun renderSlip(response: SlipViewState) {
        when (response) {
            is SlipViewState.Content -> {
                (activity as BaseActivity).hideLoader()
                vm.savingSlipColissimo(activity as OrderDetailActivity, response.orderId, response.response)
            }
            SlipViewState.ErrorGeneric -> renderError(SlipViewState.ErrorGeneric)
            SlipViewState.ErrorTimeOutException -> renderError(SlipViewState.ErrorTimeOutException)
            SlipViewState.LoadingState -> (activity as BaseActivity).showLoader()
            is SlipViewState.CheckInternet -> (activity as OrderDetailActivity).checkPermissionsAndDownloadSlips()
            SlipViewState.ErrorPermission -> {}
        }
    }

    /**
     * The loader is hidden first. Connectivity is checked before the error type, so a timeout
     * while offline still shows the internet dialog. Online, a timeout shows the timeout dialog
     * and anything else shows the unavailable one; for example, ErrorGeneric online gives the
     * unavailable dialog.
     */
    private fun renderError(viewState: SlipViewState) {
        (activity as BaseActivity).hideLoader()
        if (!requireActivity().isInternetAvailable()) {
            renderInternetError()
        } else {
            when (viewState) {
                is SlipViewState.ErrorTimeOutException -> {
                    renderTimeoutError()
                }
                else -> renderUnavailableError()
            }
        }
    }

    private fun renderColiStatus(descriptionStatus: String?, statusColiColor: Int?) {
        val statusColi: TextView = viewContainer.findViewById(R.id.statusColi)
        val statusDescription: TextView = viewContainer.findViewById(R.id.statusColiDescription)
        // Both status views share visibility. A null description hides both and clears the text,
        // while "Delivered" shows both.
        statusColi.visibility = if (descriptionStatus != null) View.VISIBLE else View.GONE
        statusDescription.visibility = statusColi.visibility
        statusDescription.text = descriptionStatus ?: ""

        // A null colour leaves whatever text colour the view already had.
        statusColiColor?.let {
            statusDescription.setTextColor(it)
        }
    }

    private fun renderTitle(title: String?) {

        viewContainer.findViewById<TextView>(R.id.tvColissimoTitle).text = title
    }

    private fun renderCharacteristics(characteristics: ArrayList<MainCharacteristicsModel>) {
        // The same view is looked up four times. It is filled first and then styled with a bold
        // font, size 20, dark grey values, value margins of 10 and title margins of 40.
        viewContainer.findViewById<CustomCharacteristicView>(R.id.clCharacteristicsColissimo).fetchingContent(characteristics)
        viewContainer.findViewById<CustomCharacteristicView>(R.id.clCharacteristicsColissimo).updateValueCharacteristicsDesign(R.font.roboto_bold, 20,R.color.darkgrey)
        viewContainer.findViewById<CustomCharacteristicView>(R.id.clCharacteristicsColissimo).updateMarginsValueCharacteristics(10f)
        viewContainer.findViewById<CustomCharacteristicView>(R.id.clCharacteristicsColissimo).updateMaringsTitleCharacteristics(40f)
    }

    private fun renderSenderAddress(senderAddress: String) {
        // An empty address hides both its title and its value through the hide extension. The ==
        // true comparison does not change the result of isNotEmpty.
        if (senderAddress.isNotEmpty() == true) {
            viewContainer.findViewById<TextView>(R.id.tvColissimoSenderAddress).text = senderAddress
        } else {
            viewContainer.findViewById<View>(R.id.tvColissimoSenderAddressTitle).hide()
            viewContainer.findViewById<View>(R.id.tvColissimoSenderAddress).hide()
        }
    }

    private fun renderRecipientAddress(recipientAddress: String) {
        // Follows the same rule as the sender address: empty text hides the title and value pair.
        if (recipientAddress.isNotEmpty() == true) {
            viewContainer.findViewById<TextView>(R.id.tvColissimoRecipientAddress).text = recipientAddress
        } else {
            viewContainer.findViewById<View>(R.id.tvColissimoRecipientAddressTitle).hide()
            viewContainer.findViewById<View>(R.id.tvColissimoRecipientAddress).hide()
        }
    }

    private fun renderDeliveryMode(deliveryMode: String) {
        // Follows the same empty rule, applied to the delivery title and value.
        if (deliveryMode.isNotEmpty() == true) {
            viewContainer.findViewById<TextView>(R.id.tvColissimoDeliveryModeValue).text = deliveryMode
        } else {
            viewContainer.findViewById<View>(R.id.tvColissimoDeliveryTitle).hide()
            viewContainer.findViewById<View>(R.id.tvColissimoDeliveryModeValue).hide()
        }
    }

    private fun renderModeDepot(depotMode: String) {
        // Follows the same empty rule, applied to the deposit title and value.
        if (depotMode.isNotEmpty() == true) {
            viewContainer.findViewById<TextView>(R.id.tvColissimoDepotValue).text = depotMode
        } else {
            viewContainer.findViewById<View>(R.id.tvColissimoDepotTitle).hide()
            viewContainer.findViewById<View>(R.id.tvColissimoDepotValue).hide()
        }
    }

    private fun renderUnavailableError() {
        val title = getString(R.string.service_indisponible)
        val message = getString(R.string.colissimo_error_mode_delivery)
        // Locale.ROOT keeps the uppercasing independent of the device language.
        val fButton = getString(R.string.ok).uppercase(Locale.ROOT)

        // The dialog is not cancelable, so the OK button is its only way to close. The second
        // button and dismiss callbacks do nothing.
        val listener: CustomDialogListener = object : CustomDialogListener {
            override fun onClickFirstButton() {
                serviceUnavailableDialog.dismiss()
            }

            override fun onClickSecondButton() {}
            override fun onDismiss() {}
        }
        // A new dialog is created on every call, so two quick failures can stack two dialogs under
        // the same TAG.
        serviceUnavailableDialog = CustomDialog.newInstance(
            title = title,
            message = message,
            textFirstButton = fButton,
            isCancelable = false,
            listener = listener
        )
        serviceUnavailableDialog.show(requireActivity().supportFragmentManager, TAG)
    }

    private fun renderInternetError() {
        val title = getString(R.string.dialog_error_connection_title)
        val message = getString(R.string.dialog_error_connection_description)
        val fButton = getString(R.string.retry)
        val sButton = getString(R.string.cancel)
        // Retry dismisses the dialog and restarts through the activity's permission check. Cancel
        // only dismisses it.
        val listener: CustomDialogListener = object : CustomDialogListener {
            override fun onClickFirstButton() {
                errorInternetDialogDownloadSlip.dismiss()
                (activity as OrderDetailActivity).checkPermissionsAndDownloadSlips()
            }

            override fun onClickSecondButton() {
                errorInternetDialogDownloadSlip.dismiss()
            }

            override fun onDismiss() {}
        }
        errorInternetDialogDownloadSlip = CustomDialog.newInstance(
            title = title,
            message = message,
            textFirstButton = fButton,
            textSecondButton = sButton,
            isCancelable = false,
            listener = listener
        )
        errorInternetDialogDownloadSlip.show(requireActivity().supportFragmentManager, TAG)
    }

    private fun renderTimeoutError() {
        val title = getString(R.string.service_indisponible)
        val message = getString(R.string.error_delete_product_time_out)
        val fButton = getString(R.string.retry)
        val sButton = getString(R.string.cancel)
        // Behaves like the internet dialog, with retry and cancel, but shows a timeout message
        // under the unavailable title.
        val listener: CustomDialogListener = object : CustomDialogListener {
            override fun onClickFirstButton() {
                errorTimeOutDownloadingSlip.dismiss()
                (activity as OrderDetailActivity).checkPermissionsAndDownloadSlips()
            }

            override fun onClickSecondButton() {
                errorTimeOutDownloadingSlip.dismiss()
            }

            override fun onDismiss() {}
        }
        errorTimeOutDownloadingSlip = CustomDialog.newInstance(
            title = title,
            message = message,
            textFirstButton = fButton,
            textSecondButton = sButton,
            isCancelable = false,
            listener = listener
        )
        // Uses a different fragment tag from the other two dialogs, which both use TAG.
        errorTimeOutDownloadingSlip.show(requireActivity().supportFragmentManager, "CustomDialogFragment")
    }

    /**
     * The popin can be dragged, and hideClosePicto returning false keeps the close icon shown.
     */
    override fun getDraggable(): Boolean {
        return true
    }

    override fun hideClosePicto(): Boolean {
        return false
    }

    companion object {
        const val TAG = "colissimo_details_fragment"
        const val COLISSIMO_ARGS = "colissimo_bundle"
        const val COMMAND_NUMBER_ARGS = "command_number"
        /**
         * Writes the three argument keys that getOffsetHeight and setUpUi read back, and returns
         * the instance typed as the popin base class.
         */
        fun newInstance(offsetSize: Float, colissimoEntry: CartItemModel, commandNumber: String): CustomPopinBelowHeader {
            val fragment = ColissimoDetailsView()
            val args = Bundle()
            args.putFloat("offset_popin_height_header", offsetSize)
            args.putSerializable(COLISSIMO_ARGS, colissimoEntry)
            args.putString(COMMAND_NUMBER_ARGS, commandNumber)
            fragment.arguments = args
            return fragment
        }
    }
}
