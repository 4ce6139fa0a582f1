package fr.mivaro.lapostemobile.newsuivi.ui.activities

import android.os.Handler
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import fr.mivaro.lapostemobile.newsuivi.R
import fr.mivaro.lapostemobile.newsuivi.databinding.HomeSuiviActivityBinding
import fr.mivaro.lapostemobile.newsuivi.databinding.ShipmentDetailHeaderBinding
import fr.mivaro.lapostemobile.newsuivi.domain.model.Shipment
import fr.mivaro.lapostemobile.newsuivi.domain.model.ShipmentQRCode
import fr.mivaro.lapostemobile.newsuivi.framework.remote.ShipmentQRCodeCallback
import fr.mivaro.lapostemobile.newsuivi.ui.base.BaseSuiviActivity
import fr.mivaro.lapostemobile.newsuivi.ui.customs.INotificationViewCallbacks
import fr.mivaro.lapostemobile.newsuivi.ui.customs.ShipmentNameDialog
import fr.mivaro.lapostemobile.newsuivi.ui.customs.timeLineStepper.TimeLineType
import fr.mivaro.lapostemobile.newsuivi.ui.dialogs.CodeQRDialog
import fr.mivaro.lapostemobile.newsuivi.ui.model.HomeSuiviViewContent
import fr.mivaro.lapostemobile.newsuivi.ui.utils.ImageUtils
import fr.mivaro.lapostemobile.newsuivi.ui.utils.SereniteDataUtils
import fr.mivaro.lapostemobile.ui.custominformation.CustomInformationsView
import fr.mivaro.lapostemobile.utils.extensions.getDrawableLegacy
import fr.mivaro.lapostemobile.utils.extensions.hide
import fr.mivaro.lapostemobile.utils.extensions.margin
import fr.mivaro.lapostemobile.utils.extensions.show
import fr.mivaro.lapostemobile.utils.isInternetAvailable

abstract class HomeSuiviActivity : BaseSuiviActivity(), INotificationViewCallbacks,
    ShipmentNameDialog.EditNameDialogListener {

    private var canLocateOrCanReprograme: Boolean = false
    private lateinit var codeQRDialog: CodeQRDialog
    private var handler: Handler? = null
    private lateinit var homeSuiviActivityBinding: HomeSuiviActivityBinding
    private var isSerenite: Boolean = false
    private var isThirdParty: Boolean = false
    private lateinit var shipmentDetailHeaderBinding: ShipmentDetailHeaderBinding
    private var shipmentObject: Shipment? = null

    private fun layoutShipmentInfo(viewContent: HomeSuiviViewContent) {
        this@HomeSuiviActivity.tvShipmentNum.text = viewContent.shipmentNumber
        if (viewContent.shipmentTypeName != null) {
            this@HomeSuiviActivity.tvInfoShipmentTypeName.text = viewContent.shipmentTypeName
        } else {
            // Once hidden for a null name, this view is not shown again by this method, even if a
            // later call brings a name.
            this@HomeSuiviActivity.tvInfoShipmentTypeName.hide()
        }

        if (viewContent.showMtBlock) {
            this@HomeSuiviActivity.layoutSender3?.show()
            this@HomeSuiviActivity.tvSenderMt.text = viewContent.multiTransporterSenderName

            this@HomeSuiviActivity.containerAv?.hide()

        } else {
            this@HomeSuiviActivity.layoutSender3?.hide()
        }


        // The delivery mode text is filled only when the multi-transporter block is hidden.
        if (!viewContent.showMtBlock)
            this@HomeSuiviActivity.tvShipmentMode?.text = viewContent.deliveryMode


        if (viewContent.showTitleBlock && !viewModel.isUserConnected())
            if (this@HomeSuiviActivity.shipmentContainerTitleInfos?.visibility == View.VISIBLE) {
                this@HomeSuiviActivity.tvShipmentMode?.margin(
                    startDp = 40F,
                    topDp = 10F,
                    endDp = 40F,
                    bottomDp = 8F
                )
            }
            // A null shipmentTypeImage skips the lookup, so ivShipmentType keeps whatever drawable
            // it already had.
            viewContent.shipmentTypeImage?.run {
                when (this) {
                    HomeSuiviViewContent.ShipmentTypeImage.ChronopostNoText -> R.drawable.logo_chronopost_no_text
                    HomeSuiviViewContent.ShipmentTypeImage.ColissimoNoText -> R.drawable.logo_colissimo_no_text
                    HomeSuiviViewContent.ShipmentTypeImage.CourrierNoText -> R.drawable.logo_courrier_no_text
                    HomeSuiviViewContent.ShipmentTypeImage.ColissimoRetour -> R.drawable.logo_colissimo_no_text
                    HomeSuiviViewContent.ShipmentTypeImage.ColissimoPass -> R.drawable.ic_logo_colis_pass
                    HomeSuiviViewContent.ShipmentTypeImage.ThirdPart -> R.drawable.ic_illus_colis
                }
            }?.let { drawable ->
                ivShipmentType.setImageDrawable(
                    getDrawableLegacy(
                        drawable
                    )
                )
            }
        // The smaller text size is only ever applied, never reset, so it stays after a later call
        // with another type.
        if (viewContent.shipmentTypeImage == HomeSuiviViewContent.ShipmentTypeImage.CourrierNoText) {
            tvInfoShipmentTypeName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
        }

        if (viewContent.shipmentTypeImage == HomeSuiviViewContent.ShipmentTypeImage.ColissimoRetour) {
            // Only set to visible here. Nothing in this method hides the marker again.
            colissimoReturnIv?.visibility = View.VISIBLE
        }
    }

    private fun layoutSenderHeader(viewContent: HomeSuiviViewContent) {
        if (viewContent.showSenderMerchantBlock) {
            this@HomeSuiviActivity.layoutSender?.show()

            // TextUtils.isEmpty is true for both null and an empty string, so either one hides the
            // logo.
            if (!TextUtils.isEmpty(viewContent.senderMerchantLogoUrl)) {
                this@HomeSuiviActivity.ivSender?.let {
                    ImageUtils.loadImage(
                        url = viewContent.senderMerchantLogoUrl,
                        targetImageView = it
                    )
                }
            } else {
                this@HomeSuiviActivity.ivSender?.hide()
            }

            if (!TextUtils.isEmpty(viewContent.senderMerchantLogoName)) {
                this@HomeSuiviActivity.tvSender?.show()
                this@HomeSuiviActivity.tvSender?.text = viewContent.senderMerchantLogoName

            } else {
                this@HomeSuiviActivity.tvSender?.hide()
            }

        } else {
            this@HomeSuiviActivity.layoutSender?.hide()

        }
    }

    private fun layoutSaveShipment(viewContent: HomeSuiviViewContent.SaveButtonDisplay) {
        // For third-party shipments the save button keeps its current visibility.
        if (!this@HomeSuiviActivity.isThirdParty) {
            if (viewContent is HomeSuiviViewContent.SaveButtonDisplay.ShowSaveButton)
                shipmentDetailHeaderBinding.btnSaveShipment.show()
            else
                shipmentDetailHeaderBinding.btnSaveShipment.hide()
        }
    }

    private fun layoutDeleteShipment(viewContent: HomeSuiviViewContent.DeleteButtonDisplay) {
        // For third-party shipments the delete container keeps its current visibility.
        if (!this@HomeSuiviActivity.isThirdParty) {
            if (viewContent is HomeSuiviViewContent.DeleteButtonDisplay.ShowDeleteButton)
                this@HomeSuiviActivity.clDeleteContainer?.show()
            else
                this@HomeSuiviActivity.clDeleteContainer?.hide()
        }
    }


    private fun layoutStatusAndTimelineBlocks(viewContent: HomeSuiviViewContent) {
        this@HomeSuiviActivity.shipmentStatus.showTimelineBlock(viewContent.showTimelineBlock)
        if (viewContent.putTimelineArrowInTheMiddle)
            this@HomeSuiviActivity.shipmentStatus.putTimelineArrowInTheMiddle()
        // The Serenite timeline type and buttons are set before the timeline below is drawn with
        // its colours.
        if (isSerenite)
            setupSereniteTimeLineBlock()

        if (viewContent.showTimelineBlock) {
            val nbStepsActived = viewModel.activeStep(viewContent.timeLines)
            // When no step is active, the separator is hidden.
            if (nbStepsActived == 0)
                vSeparatorTimeLine?.hide()
            else
                vSeparatorTimeLine?.show()
            val drawableToShow =
                if (isSerenite) R.drawable.orange_event_circle  else R.drawable.yellow_event_circle
            val colorWhenActive =
                if (isSerenite) ContextCompat.getColor(
                    this@HomeSuiviActivity,
                    R.color.orange
                ) else ContextCompat.getColor(this@HomeSuiviActivity, R.color.yellow_medium)
            val textColor =
                if (isSerenite) ContextCompat.getColor(
                    this@HomeSuiviActivity,
                    R.color.white
                ) else ContextCompat.getColor(this@HomeSuiviActivity, R.color.black)

            this@HomeSuiviActivity.shipmentStatus.setStepAndUpdateTimeline(
                step = nbStepsActived,
                shipment = viewContent.convertToDomainShipment(),
                colorWhenActive = colorWhenActive,
                textColor = textColor,
                icon = drawableToShow
            )

            layoutTimelineStatusBlock(viewContent, nbStepsActived, false)
        } else
            layoutTimelineStatusBlock(viewContent, -1, false)

        layoutAdditionalInfoMessage(viewContent)

    }

    private fun setupSereniteTimeLineBlock() {
        this.shipmentContainerTitle?.hide()

        this@HomeSuiviActivity.shipmentStatus.setTimeLineType(TimeLineType.PART_TIMELINE_SERINITE)

        if (this@HomeSuiviActivity.shipmentObject?.cTACarto == true){
            this@HomeSuiviActivity.shipmentStatus.showBtn2 {
                this@HomeSuiviActivity.shipmentObject?.urlWebview?.let { urlWebView ->
                    this.openColissimoWebView(urlWebView, getString(R.string.shipment_envoi))
                }
            }
        } else {
            this@HomeSuiviActivity.shipmentStatus.hideBtn2()
        }

        // Button 1 is wired only when shipmentObject exists and flags a signature QR code. This is
        // what lets getQRCode dereference it.
        if (this@HomeSuiviActivity.shipmentObject?.contextData?.papLr?.qRCodeColisSignExists == true){
            this@HomeSuiviActivity.shipmentStatus.showBtn1 {
                handleQRCodeClick()
            }
        } else {
            this@HomeSuiviActivity.shipmentStatus.hideBtn1()
        }

        setupSeriniteButtonsOrderDesign()
    }

    private fun setupSeriniteButtonsOrderDesign() {
        // When locate or reprogramme is possible, both Serenite buttons get the outline style.
        // Otherwise the QR button is filled and the map button outlined, or the map button alone
        // is filled.
        if (isSerenite && canLocateOrCanReprograme) {
            if (this@HomeSuiviActivity.shipmentObject?.cTACarto == true)
                this@HomeSuiviActivity.shipmentStatus.makeBtn2OutlineDesign()

            if (this@HomeSuiviActivity.shipmentObject?.contextData?.papLr?.qRCodeColisSignExists == true)
                this@HomeSuiviActivity.shipmentStatus.makeBtn1OutlineDesign()
        } else if (isSerenite){
            if (this@HomeSuiviActivity.shipmentObject?.contextData?.papLr?.qRCodeColisSignExists == true) {
                this@HomeSuiviActivity.shipmentStatus.makeBtn1FillDesign()
                this@HomeSuiviActivity.shipmentStatus.makeBtn2OutlineDesign()
            } else if (this@HomeSuiviActivity.shipmentObject?.cTACarto == true) {
                this@HomeSuiviActivity.shipmentStatus.makeBtn2FillDesign()
            }
        }
    }

    private fun handleQRCodeClick() {
        // Connectivity is checked before each request, including retries from the error view.
        if (isInternetAvailable(this@HomeSuiviActivity)){

            homeSuiviActivityBinding.errorView.hide()
            getQRCode()

        } else {
            handleConnectionError()
        }
    }

    private fun handleConnectionError() {
        // The handler is created on first use and then reused for every later error.
        if (handler == null)
            handler = Handler()

        // Cancelling the pending hide makes a repeated error restart the full five-second display.
        handler?.removeCallbacksAndMessages(null)

        homeSuiviActivityBinding.errorView.show()

        homeSuiviActivityBinding.errorView.showInfo(getString(R.string.error_no_connection_error), getString(R.string.retry), R.drawable.ic_alert_error, false, object : CustomInformationsView.InformationsViewCallBack {
            override fun onButtonClicked() {
                // A retry goes through the connectivity check again, so a still-offline device
                // shows this error anew.
                handleQRCodeClick()
            }
        }, CustomInformationsView.InfoStatus.ERROR)

        // Hide the error message again after five seconds
        handler?.postDelayed({
            homeSuiviActivityBinding.errorView.hide()
        }, 5000)
    }

    private fun getQRCode(){
        // This throws if shipmentObject is null. Button 1 is only shown when it was non-null.
        viewModel.getShipmentQRCode(shipmentObject!!.id, SereniteDataUtils.getKey(), object : ShipmentQRCodeCallback {
            override fun onQRCodeLoading() {
                showLoaderView()
            }

            override fun onQRCodeLoadSuccess(code: ShipmentQRCode) {
                dissmisLoaderView()
                // A null signature code is shown as an empty string rather than failing.
                codeQRDialog.setQrCode(code.digitalSignatureCode ?: "")
                codeQRDialog.show(this@HomeSuiviActivity.supportFragmentManager, "CodeQRDialog")
            }

            override fun onQRCodeLoadFailed(exception: String) {
                dissmisLoaderView()
                showQRCodeError()
            }
        })
    }

}
