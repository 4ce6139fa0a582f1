package fr.mivaro.lapostemobile.newsuivi.ui.activities

import android.graphics.Color
import android.graphics.Typeface
import android.util.Log
import fr.mivaro.lapostemobile.newsuivi.R
import fr.mivaro.lapostemobile.newsuivi.databinding.CustomSuiviDeliveryStatusViewBinding
import fr.mivaro.lapostemobile.newsuivi.databinding.ShipmentDetailHeaderBinding
import fr.mivaro.lapostemobile.newsuivi.framework.tracking.ShipmentTagRepository
import fr.mivaro.lapostemobile.newsuivi.ui.base.BaseSuiviActivity
import fr.mivaro.lapostemobile.newsuivi.ui.customs.INotificationViewCallbacks
import fr.mivaro.lapostemobile.newsuivi.ui.customs.ShipmentNameDialog
import fr.mivaro.lapostemobile.newsuivi.ui.customs.timeLineStepper.TimeLineType
import fr.mivaro.lapostemobile.newsuivi.ui.model.HomeSuiviViewContent
import fr.mivaro.lapostemobile.newsuivi.ui.model.ShipmentCode
import fr.mivaro.lapostemobile.newsuivi.viewmodel.ErrorMessages
import fr.mivaro.lapostemobile.newsuivi.viewmodel.ShipmentDetailEvent
import fr.mivaro.lapostemobile.ui.dialog.CustomDialog
import fr.mivaro.lapostemobile.ui.edittext.IEditView
import fr.mivaro.lapostemobile.utils.extensions.hide
import fr.mivaro.lapostemobile.utils.extensions.margin
import fr.mivaro.lapostemobile.utils.extensions.show
import fr.mivaro.lapostemobile.utils.fromHtml

/**
 * Base activity for the shipment detail screen. It lays out the help button, status block and
 * virtual assistant banner, wires the rename flow and shows error popins.
 */
abstract class HomeSuiviActivity : BaseSuiviActivity(), INotificationViewCallbacks,
    ShipmentNameDialog.EditNameDialogListener {

    /**
     * Sent with tracking events. When true, the rename listener and the edit callback are never
     * installed.
     */
    private var isThirdParty: Boolean = false
    /**
     * Set to true when rename mode opens, and to false when a disconnected user is sent to sign in
     * instead.
     */
    private var shouldUpdateTitle = false

    private lateinit var shipmentDetailHeaderBinding: ShipmentDetailHeaderBinding
    private lateinit var customSuiviDeliveryStatusViewBinding: CustomSuiviDeliveryStatusViewBinding
    internal var customPopinDialog: CustomDialog? = null

    private fun layoutHelpButton(helpButtonMode: HomeSuiviViewContent.HelpButtonMode) {
        if (helpButtonMode is HomeSuiviViewContent.HelpButtonMode.Hide) {
            clHelpContainer?.hide()
        } else {
            clHelpContainer?.show()
            // The listener captures the current mode, so it sends the mode from the latest call to
            // this method.
            tvConsultFaq?.setOnClickListener {
                ShipmentTagRepository.trackClickFaqShipment(isThirdParty)
                viewModel.onEvent(ShipmentDetailEvent.HelpButtonClick(helpButtonMode))
            }
        }
    }

    private fun layoutTimelineStatusBlock(viewContent: HomeSuiviViewContent, nbStepsActived: Int, withVirtualAssistant : Boolean? = false) {
        Typeface.defaultFromStyle(Typeface.NORMAL)

        shipmentStatus.setStatusTitle(viewContent.statusTitleText)

        // The flag is nullable, so null means the same as false. Without both a status code and
        // the flag, the banner stays hidden.
        if (viewContent.statusCode != null && withVirtualAssistant == true) {
            DisplayVirtualAssistant(viewContent.statusCode)
        } else {
            containerAv?.hide()
        }

        if (viewContent.showStatusLongText) {
            customSuiviDeliveryStatusViewBinding.tvLongLabel.show()
            customSuiviDeliveryStatusViewBinding.tvLongLabel.text = getString(R.string.longLabelV0).fromHtml()
        } else {
            customSuiviDeliveryStatusViewBinding.tvLongLabel.hide()
        }

        viewContent.shrinkDeliveryTitle

        layoutButton(viewContent)

        shipmentStatus.showImageDelivery(viewContent.showStatusImageDelivery, R.drawable.ic_step_0)

        if (viewContent.showLayoutStatusDetails) {
            layoutStatusDetails.show()
        } else {
            layoutStatusDetails.hide()
        }

        if (nbStepsActived > 0) {
            // Takes the last active step: with 3 active steps this reads index 2. timeLines must
            // be non-null whenever nbStepsActived is above 0.
            val nbStepsLastActived = viewContent.timeLines!![nbStepsActived - 1]

            shipmentStatus.layoutHeader(viewContent.convertToDomainShipment())
            shipmentStatus.setDateDelivery(nbStepsLastActived.date)
            shipmentStatus.setCountry(nbStepsLastActived.country, viewContent.contextData?.geographicCoverage, viewContent.contextData?.checkCustoms)
            shipmentStatus.setDescriptionStep(nbStepsLastActived.longLabel)

            layoutTextInternationalPostOffice(viewContent.textInternationalPostOffice)

            shipmentStatus.showShipmentStatusBottomText(viewContent.showShipmentStatusBottomText)
        }

        // The MT block wins over the timeline type. The orange header is used only when the MT
        // block is off.
        if (viewContent.showMtBlock) {
            shipmentStatus.updateDeliveryColors(Color.BLACK)
            shipmentStatus.changeColorsDividerHeader(
                R.drawable.triangle_black,
                R.drawable.rounded_corners_top_black
            )
        } else if (shipmentStatus.getTimeLineType() == TimeLineType.PART_TIMELINE_SERINITE) {
            shipmentStatus.changeColorsDividerHeader(
                R.drawable.triangle_yellow,
                R.drawable.rounded_corners_top_orange
            )
        } else {
            shipmentStatus.changeColorsDividerHeader(
                R.drawable.triangle_yellow,
                R.drawable.rounded_corners_top_yellow
            )
        }
    }

    /**
     * Hides the banner first, so a null status code leaves it hidden. Only the animation case
     * starts the animation.
     */
    private fun DisplayVirtualAssistant(statusCode: ShipmentCode?) {
        containerAv?.hide()
        statusCode?.let {
            if(it.isAnimation) {
                containerAv?.show()
                containerAv?.changeText(getString(R.string.av_descriptive_code_disaadr))
                containerAv?.activePlayAnimation()
            }
            if(!it.isAnimation) {
                containerAv?.show()
                containerAv?.changeText(getString(R.string.av_descriptive_other))
            }
        }
    }

    private fun initListeners() {
        initEditTitleListener()
        initMessagesInfoListener()
        initGestureListener()
        initHeaderListener()
        initDeleteListener()
        initSearchListener()
        initBannerListener()
    }

    private fun initBannerListener() {
        containerAv?.setOnClickListener {
            initBannerClick()
        }
    }

    private fun initEditTitleListener() {
        if (!isThirdParty) {

            shipmentContainerTitle?.setOnClickListener {

                ShipmentTagRepository.trackClickNameShipment(isThirdParty)

                // Renaming needs a connected user. Otherwise the sign-in or sign-up dialog opens
                // and the title stays as it is.
                if (viewModel.isUserConnected) {
                    shipmentContainerTitle?.hide()
                    shouldUpdateTitle = true
                    shipmentTitle?.hide()
                    updateShipmentButton?.hide()
                    editShipmentName?.show()
                    shipmentDetailHeaderBinding.btnCancelRenameShipment.show()
                    // Adds a 10 top margin to the infos block and the sender block while the
                    // editor is showing.
                    shipmentContainerTitleInfos?.margin(0f, 10f, 0f, 0f)
                    layoutSender?.margin(0f, 10f, 0f, 0f)

                    // The placeholder name is not copied into the editor. An unnamed shipment
                    // therefore starts with an empty field, not the placeholder text.
                    if (shipmentTitle?.text.toString() != getString(R.string.shipment_naming)) {
                        editShipmentName?.setText(shipmentTitle?.text.toString())
                    }
                } else {
                    showDialogSignInSignUp(false)
                    shouldUpdateTitle = false
                }
            }

            editShipmentName?.setCallback(
                object : IEditView {
                    override fun onFirstActionClicked() {
                        // The loading state is set before the text is checked. Null or empty input
                        // cancels the rename and sends no UpdateTitle event.
                        editShipmentName?.onLoading()
                        editShipmentName?.getText().let {
                            if (!it.isNullOrEmpty()) {
                                viewModel.onEvent(ShipmentDetailEvent.UpdateTitle(it))
                            } else {
                                cancelRenameShipment()
                            }
                        }
                    }

                    override fun onSecondActionClicked() {}
                }
            )
        }
    }

    /**
     * A null message does nothing. A message matching no ErrorMessages entry only reaches the show
     * call below.
     */
    private fun showError(message: String? = null) {
        message?.let {
            // Matches on the message text, so it must equal the entry's message exactly.
            if (message == ErrorMessages.CREATE.message) {
                customPopinDialog = CustomDialog.newInstance(
                    title = getString(R.string.create_shipment_error_title),
                    description = getString(R.string.create_shipment_error_description),
                    firstButtonText = getString(R.string.ok),
                    listener = object : CustomDialog.CustomDialogListener {
                        override fun onClickFirstButton() {
                            customPopinDialog!!.dismiss()
                        }

                        override fun onClickSecondButton() {}
                        override fun onDismiss() {}
                    }
                )

            } else if (message == ErrorMessages.UPDATE.message) {
                customPopinDialog = CustomDialog.newInstance(
                    title = getString(R.string.shipment_naming),
                    description = getString(R.string.update_shipment_error_description),
                    firstButtonText = getString(R.string.ok),
                    textColor = R.color.neutral_darkest,
                    listener = object : CustomDialog.CustomDialogListener {
                        override fun onClickFirstButton() {
                            customPopinDialog!!.dismiss()
                        }

                        override fun onClickSecondButton() {}
                        override fun onDismiss() {}
                    }
                )
            } else if (message == ErrorMessages.DELETE.message) {
                customPopinDialog = CustomDialog.newInstance(
                    title = getString(R.string.dialog_error_suppression_shipment_title),
                    description = getString(R.string.delete_shipment_error),
                    firstButtonText = getString(R.string.ok),
                    listener = object : CustomDialog.CustomDialogListener {
                        override fun onClickFirstButton() {
                            customPopinDialog!!.dismiss()
                        }

                        override fun onClickSecondButton() {}
                        override fun onDismiss() {}
                    }
                )
            } else if (message == ErrorMessages.GET.message) {
                Log.d("get", "erreur")
            } else if (message == ErrorMessages.LOADING.message) {
                Log.d("loading", "erreur")
            }

            // Runs after every branch for any non-null message. Only the CREATE, UPDATE and DELETE
            // branches assign a new dialog here.
            customPopinDialog?.show(supportFragmentManager, "CustomDialogFragment")
        }
    }

}
