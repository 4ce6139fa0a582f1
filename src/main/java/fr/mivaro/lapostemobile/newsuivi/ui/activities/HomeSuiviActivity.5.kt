package fr.mivaro.lapostemobile.newsuivi.ui.activities

import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import fr.mivaro.lapostemobile.newsuivi.R
import fr.mivaro.lapostemobile.newsuivi.databinding.CustomSuiviDeliveryStatusViewBinding
import fr.mivaro.lapostemobile.newsuivi.domain.model.RegisteringStatus
import fr.mivaro.lapostemobile.newsuivi.framework.remote.Suivi2MainManager
import fr.mivaro.lapostemobile.newsuivi.framework.tracking.ShipmentTagRepository
import fr.mivaro.lapostemobile.newsuivi.ui.base.BaseSuiviActivity
import fr.mivaro.lapostemobile.newsuivi.ui.customs.CustomHeaderErrorView
import fr.mivaro.lapostemobile.newsuivi.ui.customs.INotificationViewCallbacks
import fr.mivaro.lapostemobile.newsuivi.ui.customs.ShipmentNameDialog
import fr.mivaro.lapostemobile.newsuivi.ui.customs.timeLineStepper.TimeLineType
import fr.mivaro.lapostemobile.newsuivi.ui.model.HomeSuiviViewContent
import fr.mivaro.lapostemobile.newsuivi.ui.utils.loadUrlInBrowser
import fr.mivaro.lapostemobile.newsuivi.viewmodel.ShipmentDetailEvent
import fr.mivaro.lapostemobile.ui.dialog.CustomDialog
import fr.mivaro.lapostemobile.utils.extensions.hide
import fr.mivaro.lapostemobile.utils.extensions.margin
import fr.mivaro.lapostemobile.utils.extensions.setTextHideIfNull
import fr.mivaro.lapostemobile.utils.extensions.show
import unnamed.SuiviEventsAdapter

/*
 * Shipment tracking screen: lays out the notification block, event list, complementary
 * information, action button and international post office text.
 */
abstract class HomeSuiviActivity : BaseSuiviActivity(), INotificationViewCallbacks,
    ShipmentNameDialog.EditNameDialogListener {

    var customPopinDialog: CustomDialog? = null
    private lateinit var customSuiviDeliveryStatusViewBinding: CustomSuiviDeliveryStatusViewBinding
    private lateinit var eventAdapter: SuiviEventsAdapter
    private var isThirdParty = false
    private var eventsLayoutFolded = false
    private var isSerenite = false
    private var canLocateOrCanReprograme = false

    private fun layoutAdditionalInfoMessage(viewContent: HomeSuiviViewContent) {
        val text = when (viewContent.statusAdditionalInfoMessage) {
            is HomeSuiviViewContent.AdditionalInfoMessage.TakeYourWithdrawalCodes -> R.string.shipment_text_office_code_withdrawal
            is HomeSuiviViewContent.AdditionalInfoMessage.InternationalContent -> R.string.shipment_interational_additional_message
            is HomeSuiviViewContent.AdditionalInfoMessage.ChooseDateOrRetrievalPoint -> R.string.new_date_ask
            is HomeSuiviViewContent.AdditionalInfoMessage.YouNeedIdCard -> R.string.shipment_text_office_details_id
            is HomeSuiviViewContent.AdditionalInfoMessage.HideElement -> null
        }
        // HideElement maps to null, which clears any additional information already shown.
        if (text != null) {
            getShipmentStatus().setAdditionalInformation(resources.getString(text))
        } else {
            getShipmentStatus().setAdditionalInformation(null)
        }
    }

    private fun layoutNotificationsView(viewContent: HomeSuiviViewContent) {
        // For third-party users the notification block is left as it is, neither shown nor hidden.
        if (!isThirdParty) {
            val shouldHideNotifications = Suivi2MainManager.shouldHideNotifications(this)
            if (viewContent.showNotificationsBlock && !shouldHideNotifications) {
                initNotificationsBlock(viewContent)
            } else {
                hideNotificationsBlock()
            }
        }
    }

    private fun initNotificationsBlock(viewContent: HomeSuiviViewContent) {
        getLayoutNotificationManagement()?.show()
        val provider = userInfoProvider()
        // Each of these throws IllegalArgumentException when its value is null. The block is
        // already shown by then, and the !! reads in initViewModel below rely on these checks.
        require(provider.userId() != null) { "In order to display notifications block, userId is mandatory" }
        require(provider.ccuId() != null) { "In order to display notifications block, customerId is mandatory" }
        require(provider.userToken() != null) { "In order to display notifications block, token is mandatory" }
        val firebaseToken = getFireBaseDeviceToken()
        // An empty device token skips the callbacks, error header and view model setup. The error
        // is shown and logged instead.
        if (firebaseToken.isNotEmpty()) {
            getLayoutNotificationManagement()?.setLoaderCallbacks(this)
            getErrorNotificationView()?.setContent(
                errorHeader = HomeSuiviViewContent.ErrorHeader.ShowError(
                    text = resources.getString(R.string.my_alerts),
                    errorMessageDescription = resources.getString(R.string.notification_error_description),
                    type = HomeSuiviViewContent.ErrorHeaderType.Information,
                    status = RegisteringStatus.Registered
                ),
                callback = object : CustomHeaderErrorView.ICustomHeaderErrorViewCallback {
                    override fun onClosingErrorHeader() {
                        // Margins are reset only when the messages container is gone; otherwise
                        // they are kept.
                        if (getContainerMessagesInformation().visibility == View.GONE) {
                            getClMessagesInformation().margin(
                                top = 0f,
                                left = 0f,
                                right = 0f,
                                bottom = 0f
                            )
                        }
                    }

                    override fun onActionClicked() {
                    }
                })

            // The error view is handed over only after setContent above, so the layout receives it
            // already configured.
            getErrorNotificationView()?.let { getLayoutNotificationManagement()?.setViewError(it) }

            getLayoutNotificationManagement()?.initViewModel(
                token = provider.userToken()!!,
                fcmToken = firebaseToken,
                shipment = viewContent.convertToDomainShipment(),
                userId = provider.userId()!!,
                customerId = provider.ccuId()!!
            )
            getLayoutNotificationManagement()?.showOrNoPushNotification()
        } else {
            showError()
            Log.e("SUIVI", "Il y a eu une error lors de l'obtention du token")
        }
    }

    private fun hideNotificationsBlock() {
        getLayoutNotificationManagement()?.hide()
    }

    private fun initEventsRecyclerView() {
        // Must run before layoutEvents, which reads the lateinit adapter. The adapter starts with
        // no data until setDataSet is called.
        eventAdapter = SuiviEventsAdapter(null)
        getRvSuiviEvents().apply {
            layoutManager = LinearLayoutManager(this@HomeSuiviActivity)
            // The list then scrolls with its enclosing parent rather than on its own.
            isNestedScrollingEnabled = false
            adapter = eventAdapter
        }
    }

    private fun layoutEvents(
        events: List<HomeSuiviViewContent.ShipmentDetailEvent>,
        isFoldable: Boolean
    ) {
        // With no events, the adapter keeps its previous data and the title gets no fold/unfold
        // click listener.
        if (events.isNotEmpty()) {
            // The third-party and Serenite settings are applied before the data, so the
            // notifyDataSetChanged refresh binds rows with them.
            if (isThirdParty) {
                eventAdapter.setThirdParty()
            }
            if (isSerenite) {
                eventAdapter.setDesingType(TimeLineType.PART_TIMELINE_SERINITE)
            }
            eventAdapter.setDataSet(events, isFoldable)
            eventAdapter.notifyDataSetChanged()

            getLayoutSuiviEventsTitle().setOnClickListener {
                if (eventsLayoutFolded) unfoldItems() else foldItems()
            }
            // Every layout pass resets the list to unfolded, whatever state the title toggle left
            // it in.
            unfoldItems()
        }
    }

    private fun layoutComplementaryInfo(viewContent: HomeSuiviViewContent) {
        // Third-party users get no complementary info; the views keep their current visibility.
        if (!isThirdParty) {
            // Nothing to lay out without a header, an instance number or an AVPI number
            if (viewContent.showComplementaryInfo ||
                (!viewContent.numberInstance.isNullOrEmpty() || !viewContent.numberAVPI.isNullOrEmpty())
            ) {
                if (viewContent.showComplementaryInfo) {
                    getClComplementaryInfoHeader()?.show()
                    getTvPartenaryLabel()?.text = String.format(
                        getString(R.string.no_shipment_stranger),
                        viewContent.complementaryInfoSenderName
                    )
                    getTvPartenaryNumber()?.text = viewContent.complementaryInfoSenderCode
                    // The separator sits 10 from the top under the header and 15 when the header
                    // is hidden.
                    getVSeparatorTimeLine()?.margin(top = 10F, bottom = 0F, left = 20F, right = 20F)
                } else {
                    getClComplementaryInfoHeader()?.hide()
                    getVSeparatorTimeLine()?.margin(top = 15F, bottom = 0F, left = 20F, right = 20F)
                }
                // Either number shows the shared complementary layout. This method never hides it,
                // so it stays hidden only if neither number is present.
                if (!viewContent.numberInstance.isNullOrEmpty()) {
                    getLayoutComplementaryInfo()?.show()
                    getLayoutShipmentInstance()?.show()
                    getLabelShipmentInstanceCode()?.text = viewContent.numberInstance
                } else {
                    getLayoutShipmentInstance()?.hide()
                }
                if (!viewContent.numberAVPI.isNullOrEmpty()) {
                    getLayoutComplementaryInfo()?.show()
                    getLayoutShipmentAvis()?.show()
                    getLabelShipmentAvisCode()?.text = viewContent.numberAVPI
                } else {
                    getLayoutShipmentAvis()?.hide()
                }
            }
        }
    }

    private fun layoutButton(viewContent: HomeSuiviViewContent) {
        when (viewContent.buttonMode) {
            is HomeSuiviViewContent.ButtonMode.ReprogramDelivery -> {
                // Each branch updates this flag before setupSeriniteButtonsOrderDesign runs at the
                // end of the method.
                canLocateOrCanReprograme = true
                getShipmentStatus().showButtonAndSetBehaviour(
                    isVisible = true,
                    buttonText = resources.getString(R.string.reprogrammer_une_livraison),
                    iconResId = R.drawable.ic_24dp_reload
                ) {
                    viewModel.onEvent(
                        ShipmentDetailEvent.ReprogramDeliveryClick(viewContent.buttonMode.shipmentId),
                        this@HomeSuiviActivity
                    )
                }
            }

            is HomeSuiviViewContent.ButtonMode.RemovalPoint -> {
                canLocateOrCanReprograme = true
                getShipmentStatus().showButtonAndSetBehaviour(
                    isVisible = true,
                    buttonText = "Localiser",
                    iconResId = R.drawable.ic_24dp_location
                ) {
                    // The click is tracked before either branch, so Chronopost and locator clicks
                    // are both counted.
                    ShipmentTagRepository.trackClickLocateRelayPointShipment(isThirdParty)
                    // Chronopost shipments open the Chronopost tracking search in the browser,
                    // keyed by shipId. Other shipments go to the in-app locator with rpId.
                    if (viewContent.buttonMode.isChronopost) {
                        loadUrlInBrowser(
                            this@HomeSuiviActivity,
                            "https://www.chronopost.fr/fr/chrono_suivi_search?listeNumerosLT=${viewContent.buttonMode.shipId}"
                        )
                    } else {
                        goToLocator(viewContent.buttonMode.rpId)
                    }
                }
            }

            is HomeSuiviViewContent.ButtonMode.Hide -> {
                canLocateOrCanReprograme = false
                hideButton()
            }
        }
        setupSeriniteButtonsOrderDesign()
    }

    private fun hideButton() {
        getShipmentStatus().showButtonAndSetBehaviour(
            isVisible = false
        )
    }

    private fun layoutTextInternationalPostOffice(textInternationalPostOffice: String?) {
        customSuiviDeliveryStatusViewBinding.tvNameBdpInter.setTextHideIfNull(
            textInternationalPostOffice
        )
    }

    private fun openColissimoWebView(
        shipmentNumber: String,
        shipmentAlias: String?,
        isReprogramDelivery: Boolean = false
    ) {
        // The current isSerenite value is passed when the web view is opened, so later changes to
        // the flag do not reach an already open screen.
        ColissimoWebViewActivity.open(
            this,
            shipmentNumber,
            shipmentAlias,
            isSerenite,
            isReprogramDelivery
        )
    }

    private fun showQRCodeError() {
        customPopinDialog = CustomDialog.newInstance(
            title = getString(R.string.service_indisponible),
            message = getString(R.string.service_indisponible_description),
            firstButton = getString(R.string.ok),
            listener = object : CustomDialog.CustomDialogListener {
                override fun onDismiss() {}

                override fun onClickFirstButton() {
                    // customPopinDialog is assigned before the dialog is shown, so it is set by
                    // the time a button can be clicked.
                    customPopinDialog!!.dismiss()
                }

                override fun onClickSecondButton() {}
            }
        )

        customPopinDialog?.show(supportFragmentManager, "CartManagerHelper")
    }
}
