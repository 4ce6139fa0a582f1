/*
 * Shows the details of one cart item in a draggable popin placed below a header, filled from a
 * view model. newInstance stores the header offset and the CartItemModel in the arguments bundle.
 * setUpUi caches the container, subscribes to the view model's state LiveData, wires the help
 * button and builds the error dialog, then hands the item to the view model. Each
 * ReexDetailsViewState that arrives is drawn by render. A help click opens an in-app browser when
 * a connection is available and shows the dialog otherwise.
 */
package fr.mivaro.lapostemobile.features.shoppage.fragments

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.features.custom.CustomCharacteristicView
import fr.mivaro.lapostemobile.features.custom.CustomHelpContactView
import fr.mivaro.lapostemobile.features.custom.CustomPopinBelowHeader
import fr.mivaro.lapostemobile.features.custom.IHelpListener
import fr.mivaro.lapostemobile.features.shoppage.domain.ReexDetailsViewModel
import fr.mivaro.lapostemobile.features.shoppage.domain.ReexDetailsViewState
import fr.mivaro.lapostemobile.features.shoppage.domain.models.CartItemModel
import fr.mivaro.lapostemobile.features.shoppage.domain.models.MainCharacteristicsModel
import fr.mivaro.lapostemobile.ui.dialog.CustomDialog
import fr.mivaro.lapostemobile.utils.ViewUtils
import fr.mivaro.lapostemobile.utils.extensions.hide
import fr.mivaro.lapostemobile.utils.extensions.show
import fr.mivaro.lapostemobile.utils.isInternetAvailable
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Implements IHelpListener so the help view inside the layout can call back into onHelpClicked.
 */
class ReexDetailsView : CustomPopinBelowHeader(true), IHelpListener {

    /**
     * Holds the inflated layout root; every render helper looks its views up here, so it must be
     * set before any state is rendered.
     */
    private lateinit var viewContainer: RelativeLayout
    val vm: ReexDetailsViewModel by viewModel()

    lateinit var errorInternetDialog: CustomDialog

    override fun getLayoutResource(): Int = R.layout.layout_details_reex
    override fun getDraggable(): Boolean = true
    /**
     * Reads back the value stored with putFloat in newInstance and truncates it toward zero, so
     * 120.7f gives 120. The cast throws if the argument is missing or was stored under another
     * type.
     */
    override fun getOffsetHeight(): Int =
        (requireArguments().get("offset_popin_height_header") as Float).toInt()

    override fun hideClosePicto(): Boolean = false

    override fun setUpUi(item: RelativeLayout) {
        adjustContentBelowHeader()
        // Assigned before the observer is registered, because render reads viewContainer and it is
        // lateinit.
        viewContainer = item
        initObserveViewModel()
        initListeners()
        // Built before any help click can happen, since onHelpClicked reads the lateinit
        // errorInternetDialog.
        initErrorDialog()

        // Runs last, so that any state it produces finds the observer, listener and dialog already
        // in place. The Serializable stored under REEX_ARGS is cast back to CartItemModel.
        vm.setUpDatas(
            requireContext(),
            requireArguments().get(REEX_ARGS) as CartItemModel,
        )
    }
    private fun initObserveViewModel() {
        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed.
        vm.reexDetailsViewStateLiveData.observe(viewLifecycleOwner) {
            render(it)
        }
    }

    private fun initListeners() {
        viewContainer.findViewById<CustomHelpContactView>(R.id.btnHelpReex).setCallback(this)
    }

    private fun initErrorDialog() {
        val title = getString(R.string.connection_internet)
        val message = getString(R.string.error_verify_connection_internet)
        val firstButton = getString(R.string.ok)
        // Not cancelable, so the OK button is the only way the user can close it, and that button
        // dismisses it.
        errorInternetDialog = CustomDialog.newInstance(
            title = title,
            message = message,
            firstButton = firstButton,
            isCancelable = false,
            listener = object : CustomDialog.CustomDialogListener {
                override fun onDismiss() {
                }

                override fun onClickFirstButton() {
                    errorInternetDialog.dismiss()
                }

                override fun onClickSecondButton() {
                }
            }
        )
    }

    /**
     * Each helper reads its own field of the state, so a later emission redraws every section.
     */
    private fun render(datas: ReexDetailsViewState) {
        renderTitle(datas.title)
        renderStatus(datas.status)
        renderCharacteristics(datas.characteristics)
        renderOldAddress(datas.senderAddress)
        renderNewAddress(datas.recipientAddress)
        renderBeneficiary(datas.beneficiary)
        renderActivation(
            datas.modeActivation,
            datas.modeActivationList,
            datas.modeActivationEnd
        )
    }

    /**
     * The checks run in order and the first match wins. Any other title, including an empty one,
     * falls through to the temporary international text. For example, a title containing
     * "temporaire internationale" matches none of the three checks and reaches else.
     */
    private fun renderTitle(title: String) {
        when {
            title.contains("définitive nationale") -> {
                viewContainer.findViewById<TextView>(R.id.tvReexTitle).text =
                    "Contrat de réexpédition\ndéfinitive nationale"

            }
            title.contains("définitive internationale") -> {
                viewContainer.findViewById<TextView>(R.id.tvReexTitle).text =
                    "Contrat de réexpédition\ndéfinitive internationale"
            }
            title.contains("temporaire nationale") -> {
                viewContainer.findViewById<TextView>(R.id.tvReexTitle).text =
                    "Contrat de réexpédition\ntemporaire nationale"
            }
            else -> {
                viewContainer.findViewById<TextView>(R.id.tvReexTitle).text =
                    "Contrat de réexpédition\ntemporaire internationale"
            }
        }
    }

    /**
     * Both branches set visibility explicitly, so a later non-empty status shows the label and
     * value again after an empty one hid them.
     */
    private fun renderStatus(status: String) {
        if (status.isNotEmpty()) {
            viewContainer.findViewById<View>(R.id.tvReexLabelStatus).show()
            viewContainer.findViewById<View>(R.id.tvReexStatusValue).show()

            viewContainer.findViewById<TextView>(R.id.tvReexStatusValue).text =
                status
        } else {
            viewContainer.findViewById<View>(R.id.tvReexLabelStatus).hide()
            viewContainer.findViewById<View>(R.id.tvReexStatusValue).hide()
        }
    }

    /**
     * The main activation text is always written, even when empty. The list and end lines are
     * shown only when they have text.
     */
    private fun renderActivation(
        modeActivation: String,
        modeActivationList: String,
        modeActivationEnd: String
    ) {
        viewContainer.findViewById<TextView>(R.id.tvReexActivationValue).text =
            modeActivation
        if (modeActivationList.isNotEmpty()) {
            viewContainer.findViewById<View>(R.id.tvReexActivationValueList).show()
            viewContainer.findViewById<TextView>(R.id.tvReexActivationValueList).text =
                modeActivationList
        } else {
            viewContainer.findViewById<View>(R.id.tvReexActivationValueList).hide()
        }
        if (modeActivationEnd.isNotEmpty()) {
            viewContainer.findViewById<View>(R.id.tvReexActivationValueEnd).show()
            viewContainer.findViewById<TextView>(R.id.tvReexActivationValueEnd).text =
                modeActivationEnd
        } else {
            viewContainer.findViewById<View>(R.id.tvReexActivationValueEnd).hide()
        }
    }

    /**
     * An empty beneficiary hides both its title and its value.
     */
    private fun renderBeneficiary(beneficiary: String) {
        if (beneficiary.isNotEmpty()) {
            viewContainer.findViewById<TextView>(R.id.tvReexBenefitValue).text = beneficiary
        } else {
            viewContainer.findViewById<View>(R.id.tvReexBenefitTitle).hide()
            viewContainer.findViewById<View>(R.id.tvReexBenefitValue).hide()
        }
    }

    /**
     * Fills the characteristics view with the list, then restyles the values as bold Roboto at
     * size 20 in dark grey. It then applies a margin of 10f to the values and 40f to the titles.
     */
    private fun renderCharacteristics(characteristics: ArrayList<MainCharacteristicsModel>) {
        viewContainer.findViewById<CustomCharacteristicView>(R.id.clCharacteristicsReex)
            .fetchingContent(characteristics)
        viewContainer.findViewById<CustomCharacteristicView>(R.id.clCharacteristicsReex)
            .updateValueCharacteristicsDesign(
                R.font.roboto_bold,
                20,
                R.color.darkgrey
            )
        viewContainer.findViewById<CustomCharacteristicView>(R.id.clCharacteristicsReex)
            .updateMarginsValueCharacteristics(10f)
        viewContainer.findViewById<CustomCharacteristicView>(R.id.clCharacteristicsReex)
            .updateMaringsTitleCharacteristics(40f)
    }

    /**
     * An empty sender address hides both its title and its text.
     */
    private fun renderOldAddress(oldAddress: String) {
        if (oldAddress.isNotEmpty()) {
            viewContainer.findViewById<TextView>(R.id.tvReexOldAddress).text = oldAddress
        } else {
            viewContainer.findViewById<View>(R.id.tvReexOldAddressTitle).hide()
            viewContainer.findViewById<View>(R.id.tvReexOldAddress).hide()
        }
    }

    /**
     * An empty recipient address hides both its title and its text.
     */
    private fun renderNewAddress(newAddress: String) {
        if (newAddress.isNotEmpty()) {
            viewContainer.findViewById<TextView>(R.id.tvReexNewAddress).text = newAddress
        } else {
            viewContainer.findViewById<View>(R.id.tvReexNewAddressTitle).hide()
            viewContainer.findViewById<View>(R.id.tvReexNewAddress).hide()
        }
    }
    override fun onHelpClicked() {
        // Connectivity is checked at the moment of the click, not when the popin is set up.
        if (isInternetAvailable(requireContext())) {
            ViewUtils.openInAppBrowser(requireContext(), "https://help.example/")
        } else {
            // Shown through the parent fragment manager under a fixed tag.
            errorInternetDialog.show(parentFragmentManager, "CustomDialogFragment")
        }
    }

    companion object {
        /**
         * Tag under which callers can register this popin.
         */
        const val TAG = "reex_details_fragment"
        /**
         * Bundle key for the serialized CartItemModel, read back in setUpUi.
         */
        const val REEX_ARGS = "reex_bundle"

        /** The callers pass the header offset in whole pixels. */
        fun newInstance(offsetSize: Int, reexEntry: CartItemModel) = newInstance(offsetSize.toFloat(), reexEntry)

        /**
         * Returns the base popin type, and the offset is stored as a float to match the cast in
         * getOffsetHeight.
         */
        fun newInstance(offsetSize: Float, reexEntry: CartItemModel): CustomPopinBelowHeader {
            return ReexDetailsView().apply {
                arguments = Bundle().apply {
                    putFloat("offset_popin_height_header", offsetSize)
                    putSerializable(REEX_ARGS, reexEntry)
                }
            }
        }
    }
}
