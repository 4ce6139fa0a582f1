package fr.mivaro.lapostemobile.newsuivi.ui.activities

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.net.Uri
import android.util.Log
import android.util.TypedValue
import android.view.View
import fr.mivaro.lapostemobile.config.LPConfigProvider
import fr.mivaro.lapostemobile.newsuivi.R
import fr.mivaro.lapostemobile.newsuivi.databinding.ShipmentDetailHeaderBinding
import fr.mivaro.lapostemobile.newsuivi.domain.model.RegisteringStatus
import fr.mivaro.lapostemobile.newsuivi.domain.model.Shipment
import fr.mivaro.lapostemobile.newsuivi.framework.tracking.ShipmentTagRepository
import fr.mivaro.lapostemobile.newsuivi.ui.base.BaseSuiviActivity
import fr.mivaro.lapostemobile.newsuivi.ui.customs.CustomHeaderErrorView
import fr.mivaro.lapostemobile.newsuivi.ui.customs.CustomHeaderErrorView.ICustomHeaderErrorViewCallback
import fr.mivaro.lapostemobile.newsuivi.ui.customs.INotificationViewCallbacks
import fr.mivaro.lapostemobile.newsuivi.ui.customs.ShipmentNameDialog
import fr.mivaro.lapostemobile.newsuivi.ui.model.HomeSuiviViewContent
import fr.mivaro.lapostemobile.newsuivi.ui.model.HomeSuiviViewContent.ErrorHeader
import fr.mivaro.lapostemobile.newsuivi.ui.model.HomeSuiviViewContent.SaveButtonDisplay
import fr.mivaro.lapostemobile.newsuivi.ui.model.HomeSuiviViewState
import fr.mivaro.lapostemobile.newsuivi.ui.utils.SereniteDataUtils
import fr.mivaro.lapostemobile.newsuivi.viewmodel.ShipmentDetailEvent
import fr.mivaro.lapostemobile.newsuivi.viewmodel.SuiviHomeViewModel
import fr.mivaro.lapostemobile.utils.extensions.hide
import fr.mivaro.lapostemobile.utils.extensions.margin
import fr.mivaro.lapostemobile.utils.extensions.show
import fr.mivaro.lapostemobile.utils.isInternetAvailable

abstract class HomeSuiviActivity : BaseSuiviActivity(), INotificationViewCallbacks,
    ShipmentNameDialog.EditNameDialogListener {
    lateinit var viewModel: SuiviHomeViewModel
    private lateinit var shipmentDetailHeaderBinding: ShipmentDetailHeaderBinding
    private var shouldUpdateTitle = false
    private var isSerenite = false
    private var isThirdParty = false
    var isOpeningReprogramDelivery = false

    private var shipmentId: String? = null
    private var shipmentObject: Shipment? = null

    private fun createShareIntent(imageUri: Uri): Intent {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "image/*"
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_code_qr_email_subject))
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_code_qr_email_body))
        intent.putExtra(Intent.EXTRA_STREAM, imageUri)
        return intent
    }

    private fun startShareChooser(shareIntent: Intent) {
        // Any failure here, such as no activity to handle the chooser, is only logged, and the
        // user sees nothing.
        try {
            val excludedComponents = buildExcludedComponents(shareIntent)
            val chooser = Intent.createChooser(shareIntent, getString(R.string.share_via))
            // EXTRA_EXCLUDE_COMPONENTS expects an array, not a list.
            chooser.putExtra(Intent.EXTRA_EXCLUDE_COMPONENTS, excludedComponents.toTypedArray())
            startActivity(chooser)
        } catch (e: Exception) {
            Log.d("CartManagerHelper", "startShareChooser: " + e.message)
        }
    }

    // Installed share targets from these packages are hidden from the chooser
    private fun buildExcludedComponents(shareIntent: Intent): List<ComponentName> {
        val excludedPackages = listOf(
            "com.facebook.katana", "com.twitter.android",
            "com.google.android.apps.docs", "com.linkedin.android", "com.zhiliaoapp.musically",
            "com.instagram.android", "com.discord", "org.telegram.messenger", "com.google.ar.lens",
            "com.google.android.googlequicksearchbox", "com.google.android.apps.mapslite",
            "com.google.android.apps.maps", "com.microsoft.skydrive"
        )
        val excludedComponents = ArrayList<ComponentName>()
        // Only installed activities that answer this exact intent are matched, by exact package
        // name. If none match, the chooser shows every target.
        for (info in packageManager.queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY)) {
            val packageName = info.activityInfo.packageName
            if (excludedPackages.contains(packageName)) {
                excludedComponents.add(ComponentName(packageName, info.activityInfo.name))
            }
        }
        return excludedComponents
    }

    override fun onResume() {
        super.onResume()
        // The screen view is tracked on every resume, including returns from the reprogramming web
        // view.
        ShipmentTagRepository.trackScreenShipmentHome(isThirdParty)
        if (isOpeningReprogramDelivery) {
            if (isSerenite) {
                setupSereniteDesign()
            }

            // The flag is cleared only once a refresh is actually sent. With no shipment id or no
            // connection it stays set, so the next resume tries again.
            if (shipmentId != null && this.isInternetAvailable()) {
                viewModel.onEvent(ShipmentDetailEvent.RefreshShipment(shipmentId!!))
                isOpeningReprogramDelivery = false
            }
        }
    }

    private fun initHeaderAndFooter() {
        getHeaderView(getSuiviHomeToolbar())
        getSuiviHomeFooter().addView(getFooterView())
    }

    protected fun registerShipmentAfterSignIn() {
        viewModel.onEvent(ShipmentDetailEvent.RegisterShipmentAfterSignIn)
    }

    private fun render(viewState: HomeSuiviViewState) {
        when (viewState) {
            HomeSuiviViewState.Loading -> renderLoading()

            is HomeSuiviViewState.Content -> {
                renderContent(viewContent = viewState.content, afterUpdate = viewState.isAfterUpdate)
            }
            HomeSuiviViewState.SuccessRegister -> renderSuccessRegister()

            HomeSuiviViewState.GoToSignIn -> renderGoSignIn()

            is HomeSuiviViewState.GoToReprogramDelivery -> renderGoReprogramDelivery(shipmentId = viewState.shipmentId)

            is HomeSuiviViewState.GoToHelpUrl -> renderGoHelpUrl(url = viewState.url)

            HomeSuiviViewState.FinishScreen -> renderFinishScreen()

            is HomeSuiviViewState.Error -> renderError(
                message = viewState.message,
                finishAndNotifyCaller = viewState.finishAndNotifyCaller
            )

            is HomeSuiviViewState.Disconnected -> disconnect()
        }
    }

    private fun renderLoading() {
        showLoaderView()
    }

    private fun renderContent(viewContent: HomeSuiviViewContent, afterUpdate: Boolean) {
        dissmisLoaderView()
        shipmentId = viewContent.id
        // This is false whenever the key is null or blank, or shipmentObject is null. Only a
        // "colissimo" product with a key counts as Serenite.
        isSerenite = !SereniteDataUtils.key.isNullOrBlank() && shipmentObject?.product == "colissimo"
        getRootSuiviDetail().show()

        // When showMtBlock is set, the title, buttons, notifications, help, sender and error
        // header are left as they were. Shipment info, status, events and messages below are
        // always laid out.
        if (!viewContent.showMtBlock) {
            layoutTitle(viewContent)
            // Serenite shipments never show the save button or the error header, whatever the view
            // content asks for.
            layoutSaveShipment(if (isSerenite)
                SaveButtonDisplay.HideSaveButton
            else
                viewContent.displaySaveButton
            )
            layoutDeleteShipment(viewContent.displayDeleteButton)
            // Notifications are laid out only on the first content and are skipped for content
            // that follows an update.
            if (!afterUpdate) {
                layoutNotificationsView(viewContent = viewContent)
            }
            layoutComplementaryInfo(viewContent)
            layoutHelpButton(viewContent.helpButtonMode)
            layoutSenderHeader(viewContent)
            layoutErrorHeader(
                if (isSerenite)
                    ErrorHeader.HideError
                else
                    viewContent.errorHeader
            )
        }

        layoutShipmentInfo(viewContent)
        layoutStatusAndTimelineBlocks(viewContent)
        layoutEvents(viewContent.eventList, viewContent.isFinal)
        layoutMessageInformation(viewContent)
    }

    private fun layoutErrorHeader(errorHeader: ErrorHeader) {
        when (errorHeader) {
            is ErrorHeader.HideError -> {
                getErrorHeaderView()?.hide()
            }
            is ErrorHeader.ShowError -> {
                getErrorHeaderView()?.show()
                // A missing signed-in user gets the sign-in dialog and the Info styling. Every
                // other status registers the shipment straight away.
                if (errorHeader.status == RegisteringStatus.NoConnectedUser) {
                    getErrorHeaderView()?.setContent(
                        errorHeader,
                        object : ICustomHeaderErrorViewCallback {
                            override fun onActionClicked() {
                                showDialogSignInSignUp(toSaveShipment = true)
                                // Turning the title update off keeps layoutTitle from overwriting
                                // the title on the next content render.
                                setShouldUpdateTitle(false)
                            }

                            override fun onClosingErrorHeader() {
                                // Margins are zeroed only when no info messages are shown either.
                                // Otherwise the message block keeps its spacing.
                                if (getContainerMessagesInformation().visibility == View.GONE) {
                                    getClMessagesInformation().margin(0f, 0f, 0f, 0f)
                                }
                            }
                        }
                    )
                    getErrorHeaderView()?.setViewUi(CustomHeaderErrorView.HeaderInformationType.Info)
                } else {
                    getErrorHeaderView()?.setContent(
                        errorHeader,
                        object : ICustomHeaderErrorViewCallback {
                            override fun onActionClicked() = registerShipmentAfterSignIn()

                            override fun onClosingErrorHeader() {
                                if (getContainerMessagesInformation().visibility == View.GONE) {
                                    getClMessagesInformation().margin(0f, 0f, 0f, 0f)
                                }
                            }
                        }
                    )
                }
            }
        }
    }

    private fun renderGoSignIn() {
        dissmisLoaderView()
        showDialogSignInSignUp(toSaveShipment = true)
        // Asking for sign-in stops the next content render from rewriting the title.
        shouldUpdateTitle = false
    }

    private fun renderGoReprogramDelivery(shipmentId: String) {
        val url = StringBuilder(LPConfigProvider.get().updateDeliveryUrl)
            .append("?idShip=")
            .append(shipmentId)
            .append("&zipCode=")
            .append(this.shipmentObject?.contextData?.recipient?.zipCode)
            .apply {
                // The Serenite key is added only for Serenite shipments, matching the rule
                // computed in renderContent.
                if (isSerenite) {
                    append("&").append("serenitekey=").append(SereniteDataUtils.key)
                }
            }
            .toString().trim()
        // This is set before the web view opens, so the onResume that follows the return from the
        // reprogramming page refreshes the shipment.
        isOpeningReprogramDelivery = true
        ShipmentTagRepository.trackClickReprogramDeliveryShipment(isThirdParty)
        openColissimoWebView(url = url, title = getString(R.string.shipment_edit), true)
    }

    private fun renderGoHelpUrl(url: String) {
        openInAppBrowser(url = url)
    }

    private fun renderFinishScreen() {
        finish()
    }

    private fun renderError(message: String, finishAndNotifyCaller: Boolean) {
        dissmisLoaderView()
        when {
            finishAndNotifyCaller -> {
                val intent = Intent()
                // The caller gets RESULT_OK, so it has to read this extra to learn that loading
                // failed.
                intent.putExtra("extra_error_loading", true)
                setResult(RESULT_OK, intent)
                finish()
            }
            else -> showError(message)
        }
    }

    private fun layoutMessageInformation(viewContent: HomeSuiviViewContent) {
        val infoMessages = viewContent.infoMessages
        if (infoMessages.isNotEmpty()) {
            getContainerMessagesInformation().show()
        } else {
            getContainerMessagesInformation().hide()
        }
        getExpandedViewMessages().addMessages(infoMessages)
        if (!isThirdParty) {
            // The margin reset needs both the error header and the message container to be gone.
            // Third-party screens never reset it.
            if (getErrorHeaderView()?.visibility == View.GONE &&
                getContainerMessagesInformation().visibility == View.GONE
            ) {
                getClMessagesInformation().margin(0f, 0f, 0f, 0f)
            }
        }
    }

    private fun layoutTitle(viewContent: HomeSuiviViewContent) {
        if (!isThirdParty) {
            if (viewContent.showTitleBlock) {
                // A signed-in user viewing a final shipment gets no title block at all.
                if (viewModel.isUserConnected() && viewContent.isFinal) {
                    getShipmentContainerTitleInfos()?.hide()
                } else {
                    getShipmentContainerTitleInfos()?.show()
                    getShipmentContainerTitle()?.show()
                    getShipmentTitle()?.show()
                    getUpdateShipmentButton()?.show()
                    getEditShipmentName()?.hide()
                    shipmentDetailHeaderBinding.btnCancelRenameShipment.hide()

                    // A null title changes nothing. An empty title keeps a 10 margin and marks the
                    // rename as failed. A non-empty title is shown at 20sp with flat margins.
                    if (shouldUpdateTitle) {
                        viewContent.titleText?.let { title ->
                            if (title.isNotEmpty()) {
                                getShipmentTitle()?.text = title
                                getShipmentTitle()?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
                                getShipmentContainerTitle()?.background = null
                                getShipmentContainerTitleInfos()?.margin(0f, 0f, 0f, 0f)
                                getLayoutSender()?.margin(0f, 0f, 0f, 0f)
                                getEditShipmentName()?.onSuccessFirstActionWithoutActiveButton()
                            } else {
                                getShipmentContainerTitleInfos()?.margin(0f, 10f, 0f, 0f)
                                getLayoutSender()?.margin(0f, 10f, 0f, 0f)
                                getEditShipmentName()?.onFailedFirstAction()
                            }
                        }
                    }
                }
            } else {
                // Without a title block, the shipment number is emphasised instead, in bold at
                // 16sp.
                getShipmentContainerTitleInfos()?.hide()
                getTvShipmentNum().setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                getTvShipmentNum().setTypeface(Typeface.DEFAULT_BOLD)
            }
        }
    }

}
