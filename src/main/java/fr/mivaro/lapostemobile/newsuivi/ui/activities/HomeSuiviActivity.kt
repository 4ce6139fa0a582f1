/*
 * Shows one tracked shipment and redraws it from the view states that SuiviHomeViewModel posts.
 * onCreate takes the shipment from an intent extra or looks it up by parcel number, picks the
 * standard or third-party layout binding, builds the use cases and view model, then sends
 * EnterScreen. render routes each state, and renderContent lays out the title, buttons, timeline,
 * events and messages. A Serenite flag, derived from the shared SereniteDataUtils.key and the
 * shipment's product, switches colors, buttons and the receiver block. Every private view accessor
 * reads the binding chosen by isThirdParty, so that flag must be set before any view is touched.
 */
package fr.mivaro.lapostemobile.newsuivi.ui.activities

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.GestureDetector
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fr.mivaro.lapostemobile.config.LPConfigProvider
import fr.mivaro.lapostemobile.newsuivi.R
import fr.mivaro.lapostemobile.newsuivi.data.repository.SuiviRepository
import fr.mivaro.lapostemobile.newsuivi.databinding.CustomSuiviDeliveryStatusViewBinding
import fr.mivaro.lapostemobile.newsuivi.databinding.HomeSuiviActivityBinding
import fr.mivaro.lapostemobile.newsuivi.databinding.HomeSuiviThirdPartyActivityBinding
import fr.mivaro.lapostemobile.newsuivi.databinding.ShipmentDetailHeaderBinding
import fr.mivaro.lapostemobile.newsuivi.domain.model.RegisteringStatus
import fr.mivaro.lapostemobile.newsuivi.domain.model.SenderOrReceiver
import fr.mivaro.lapostemobile.newsuivi.domain.model.Shipment
import fr.mivaro.lapostemobile.newsuivi.domain.model.ShipmentQRCode
import fr.mivaro.lapostemobile.newsuivi.domain.model.ShipmentType
import fr.mivaro.lapostemobile.newsuivi.framework.remote.ShipmentQRCodeCallback
import fr.mivaro.lapostemobile.newsuivi.framework.remote.Suivi2MainManager
import fr.mivaro.lapostemobile.newsuivi.framework.remote.SuiviRepositoryImpl
import fr.mivaro.lapostemobile.newsuivi.framework.tracking.ShipmentTagRepository
import fr.mivaro.lapostemobile.newsuivi.interactor.DeleteShipmentUseCase
import fr.mivaro.lapostemobile.newsuivi.interactor.GetAndRegisterShipmentUseCase
import fr.mivaro.lapostemobile.newsuivi.interactor.GetShipmentQRCodeUseCase
import fr.mivaro.lapostemobile.newsuivi.interactor.GetShipmentUseCase
import fr.mivaro.lapostemobile.newsuivi.interactor.UpdateShipmentUseCase
import fr.mivaro.lapostemobile.newsuivi.ui.base.BaseSuiviActivity
import fr.mivaro.lapostemobile.newsuivi.ui.base.OPEN_SHIPMENT_DETAIL_REQUEST
import fr.mivaro.lapostemobile.newsuivi.ui.customs.CustomAlerts
import fr.mivaro.lapostemobile.newsuivi.ui.customs.CustomHeaderErrorView
import fr.mivaro.lapostemobile.newsuivi.ui.customs.CustomHeaderErrorView.ICustomHeaderErrorViewCallback
import fr.mivaro.lapostemobile.newsuivi.ui.customs.CustomNotificationManagementView
import fr.mivaro.lapostemobile.newsuivi.ui.customs.CustomSuiviSearchView
import fr.mivaro.lapostemobile.newsuivi.ui.customs.CustomTimeLineView
import fr.mivaro.lapostemobile.newsuivi.ui.customs.INotificationViewCallbacks
import fr.mivaro.lapostemobile.newsuivi.ui.customs.ShipmentNameDialog
import fr.mivaro.lapostemobile.newsuivi.ui.customs.timeLineStepper.TimeLineType
import fr.mivaro.lapostemobile.newsuivi.ui.dialogs.CodeQRDialog
import fr.mivaro.lapostemobile.newsuivi.ui.model.HomeSuiviViewContent
import fr.mivaro.lapostemobile.newsuivi.ui.model.HomeSuiviViewContent.ErrorHeader
import fr.mivaro.lapostemobile.newsuivi.ui.model.HomeSuiviViewContent.SaveButtonDisplay
import fr.mivaro.lapostemobile.newsuivi.ui.model.HomeSuiviViewState
import fr.mivaro.lapostemobile.newsuivi.ui.model.ShipmentCode
import fr.mivaro.lapostemobile.newsuivi.ui.utils.BitmapUtils
import fr.mivaro.lapostemobile.newsuivi.ui.utils.ImageUtils
import fr.mivaro.lapostemobile.newsuivi.ui.utils.SereniteDataUtils
import fr.mivaro.lapostemobile.newsuivi.ui.utils.getCountryNameByUnicode
import fr.mivaro.lapostemobile.newsuivi.ui.utils.loadUrlInBrowser
import fr.mivaro.lapostemobile.newsuivi.viewmodel.ErrorMessages
import fr.mivaro.lapostemobile.newsuivi.viewmodel.ShipmentDetailEvent
import fr.mivaro.lapostemobile.newsuivi.viewmodel.SuiviHomeViewModel
import fr.mivaro.lapostemobile.newsuivi.viewmodel.SuiviHomeViewModelFactory
import fr.mivaro.lapostemobile.ui.customBannerAV.CustomBannerAvView
import fr.mivaro.lapostemobile.ui.custominformation.CustomInformationsView
import fr.mivaro.lapostemobile.ui.dialog.CustomDialog
import fr.mivaro.lapostemobile.ui.edittext.CustomEditButtonView
import fr.mivaro.lapostemobile.ui.edittext.IEditView
import fr.mivaro.lapostemobile.utils.extensions.getDrawableLegacy
import fr.mivaro.lapostemobile.utils.extensions.hide
import fr.mivaro.lapostemobile.utils.extensions.margin
import fr.mivaro.lapostemobile.utils.extensions.setTextHideIfNull
import fr.mivaro.lapostemobile.utils.extensions.show
import fr.mivaro.lapostemobile.utils.extensions.toast
import fr.mivaro.lapostemobile.utils.fromHtml
import fr.mivaro.lapostemobile.utils.isInternetAvailable
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.Disposable
import java.util.Locale
import unnamed.SuiviEventsAdapter

/**
 * Message given to renderError when the lookup by parcel number in onCreate fails; the error is
 * shown without closing the screen.
 */
const val ERROR_MSG_SUIVI_DETAIL_COULD_NOT_LOAD = "Il y a eu une erreur lors de l'affichage de votre suivi"

/**
 * Same text as the literal key that renderError writes and onActivityResultBase reads; those
 * methods spell the string out instead of using this constant.
 */
const val EXTRA_ERROR_LOADING = "extra_error_loading"

/**
 * Subclasses supply the device token, dialogs, locator, banner click, in-app browser, sign-in
 * dialog and disconnect behaviour declared as abstract members. This class also answers the
 * notification view callbacks and the name dialog callback.
 */
abstract class HomeSuiviActivity : BaseSuiviActivity(), INotificationViewCallbacks,
    ShipmentNameDialog.EditNameDialogListener {
    val SHARE_REQUEST_CODE = 123
    /**
     * Assigned in initViewModel and left public because HomeSuiviDeleteListener sends events
     * through it.
     */
    lateinit var viewModel: SuiviHomeViewModel
    /**
     * One dialog slot shared by showError, showQRCodeError and the delete confirmation. Their
     * button listeners dismiss whatever dialog it holds, and showError compares it before and
     * after to decide whether to show anything.
     */
    var customPopinDialog: CustomDialog? = null
    private lateinit var getShipmentUseCase: GetShipmentUseCase
    private lateinit var getRegisterShipmentUseCase: GetAndRegisterShipmentUseCase
    /**
     * Built once in onCreate; getQRCode fills in its qrCode and shows it when the code arrives.
     */
    private lateinit var codeQRDialog: CodeQRDialog

    /**
     * True while the events list is hidden; the events title click reads it to choose between fold
     * and unfold.
     */
    private var eventsLayoutFolded = false
    /**
     * Subclasses override this to true, and initUi then copies it to the search view's
     * allowForeignCodes.
     */
    protected open val allowForeignCodes = false

    private lateinit var homeSuiviActivityBinding: HomeSuiviActivityBinding
    private lateinit var customSuiviDeliveryStatusViewBinding: CustomSuiviDeliveryStatusViewBinding
    /**
     * Set only in onCreate, before either binding is inflated, and every view accessor below
     * branches on it.
     */
    var isThirdParty = false
    /**
     * Only the binding for the chosen layout is ever inflated, and the other lateinit stays
     * unassigned, so reaching it would throw. For this reason the accessors branch on isThirdParty
     * and return null for views missing from the third-party layout.
     */
    private lateinit var thirdPartyHomeSuiviActivityBinding: HomeSuiviThirdPartyActivityBinding
    /**
     * Copied from each Content state; onResume uses it to refresh after the reprogram web page
     * closes.
     */
    var shipmentId: String? = null
    /**
     * Set by layoutButton when a locate or reprogram button is shown;
     * setupSeriniteButtonsOrderDesign reads it to style the secondary buttons.
     */
    var canLocateOrCanReprograme = false
    private lateinit var eventAdapter: SuiviEventsAdapter
    private lateinit var mGestureDetector: GestureDetector
    private lateinit var shipmentDetailHeaderBinding: ShipmentDetailHeaderBinding
    private var checkedRadioButton: View? = null
    /**
     * Created on the first connection error and then reused, so that pending hide callbacks can be
     * cancelled.
     */
    private var handler: Handler? = null

    /**
     * Toggled by the messages container click and by an upward swipe in HomeSuiviGestureListener,
     * which is why it is not private. It tracks the expanded state in code rather than asking the
     * view.
     */
    var isMessagesExpanded = true

    var isSerenite = false
    private var shipmentObject: Shipment? = null

    /**
     * Set when the reprogram page opens. onResume clears it only once a refresh has been sent, so
     * returning while offline retries on the next resume.
     */
    private var isOpeningReprogramDelivery = false

    /**
     * Gates whether layoutTitle writes the title text. It is cleared for signed-out users and
     * whenever a sign-in dialog opens, and set again when editing starts.
     */
    var shouldUpdateTitle = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created before any view is set up, so the close and share listeners exist before a QR
        // code can be fetched.
        codeQRDialog = CodeQRDialog().withCloseClickListener {
            codeQRDialog.dismiss()
        }.withShareListener { view ->
            // Share only once a QR code image is available
            if (codeQRDialog.qrCodeImage != null) {
                shareQRCode()
            }
        }
        // Null when both extras are absent, which selects the standard layout and disables Serenite.
        // The older screens send their search under "extra_searched_shipment".
        shipmentObject = (intent.getSerializableExtra("extra_shipment_detail") ?: intent.getSerializableExtra("extra_searched_shipment")) as Shipment?
        if (shipmentObject?.shipmentType == ShipmentType.THIRD_PARTY) {
            // Only a shipment already present in the extras can pick the third-party layout; one
            // fetched later by parcel number always gets the standard layout.
            isThirdParty = true
            thirdPartyHomeSuiviActivityBinding = HomeSuiviThirdPartyActivityBinding.inflate(layoutInflater)
            setContentView(thirdPartyHomeSuiviActivityBinding.root)
        } else {
            homeSuiviActivityBinding = HomeSuiviActivityBinding.inflate(layoutInflater)
            setContentView(homeSuiviActivityBinding.root)
        }

        // Serenite needs a non-blank shared key and this exact product string. With no shipment
        // object the comparison is false. renderContent recomputes the flag with the same test.
        isSerenite = SereniteDataUtils.key.isNullOrBlank().not() && (shipmentObject?.product == "colissimo")

        // The header binding comes from whichever layout was inflated, so later code can use it
        // without checking isThirdParty.
        shipmentDetailHeaderBinding = if (isThirdParty) thirdPartyHomeSuiviActivityBinding.shipmentDetailHeaderThirdParty else homeSuiviActivityBinding.shipmentDetailHeader
        customSuiviDeliveryStatusViewBinding = CustomSuiviDeliveryStatusViewBinding.inflate(layoutInflater)

        isSerenite = SereniteDataUtils.key.isNullOrBlank().not() && (shipmentObject?.product == "colissimo")
        // Both use cases must exist before initViewModel hands them to the factory, and before
        // initUi gives the search view getShipmentUseCase.
        getShipmentUseCase = buildGetShipmentUseCase()
        getRegisterShipmentUseCase = buildGetAndRegisterShipmentUseCase()
        // The view model must be ready before observeViewModel subscribes to its states, and
        // before initUi asks it whether the user is connected.
        initViewModel()
        observeViewModel()
        initDialogs()
        initUi()
        // Sent last, once the view model, dialogs and UI are ready.
        // The legacy push and the older home send only the parcel number: it is looked up as the search does.
        val suiviId = intent.getStringExtra("extra_suivi_id")
        // With no shipment object but a parcel number, the lookup runs on the IO scheduler and
        // returns to the main thread. Success stores the shipment and enters with the list flag
        // false, and failure shows the generic error without finishing. Otherwise EnterScreen gets
        // the extra's shipment, possibly null, along with the list-click flag.
        if (shipmentObject == null && suiviId != null) getShipmentUseCase.get(suiviId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ shipmentObject = it; viewModel.onEvent(ShipmentDetailEvent.EnterScreen(it, false)) }, { renderError(ERROR_MSG_SUIVI_DETAIL_COULD_NOT_LOAD, false) })
        else viewModel.onEvent(
            ShipmentDetailEvent.EnterScreen(
                shipmentObject,
                intent.getBooleanExtra("extra_coming_from_shipment_list_click", false)
            )
        )
    }

    /**
     * Used from initUi, and again in onResume after reprogramming. It marks the held shipment
     * NonRegistrable, paints the header orange with a white icon and text, hides the logo, then
     * lays out the receiver block. It needs the standard layout, since it reads
     * homeSuiviActivityBinding directly.
     */
    private fun setupSereniteDesign() {
        shipmentObject?.registered = RegisteringStatus.NonRegistrable
        getShipmentDetailHeader()?.headerContainer?.setBackgroundResource(R.drawable.shape_orange_header)
        getShipmentDetailHeader()?.colisContainer?.show()
        homeSuiviActivityBinding.shipmentLogo.visibility = View.GONE
        getShipmentDetailHeader()?.btnBackShipmentDetail?.imageTintList =
            resources.getColorStateList(R.color.white, null)
        getShipmentDetailHeader()?.tvShipmentDetailHeader?.setTextColor(Color.WHITE)
        setupSereniteReceiverBlock()
    }

    private fun setupSereniteReceiverBlock() {
        // The address shows only when recipient data exists, the shipment is not sent to a removal
        // point, and the built text is not blank; every other case hides the container.
        if (needToDisplayReceiverAddress()) {
            val receiverAddress = getRecipientAddressForSerenity()
            if (receiverAddress.isNullOrBlank()) {
                getReceiverAddressContainer()?.setVisibility(View.GONE)
            } else {
                getReceiverAddressContainer()?.setVisibility(View.VISIBLE)
                getTvReceiverAdress()?.text = receiverAddress
            }
        } else {
            getReceiverAddressContainer()?.setVisibility(View.GONE)
        }
    }

    private fun needToDisplayReceiverAddress(): Boolean {
        val hasRecipientData = shipmentObject?.contextData?.recipient != null
        return hasRecipientData && !isRemovalPoint()
    }

    private fun isRemovalPoint(): Boolean {
        // A removal point counts only when both its name and id are present; either one alone
        // leaves the receiver address eligible.
        return shipmentObject?.contextData?.removalPoint?.name != null && shipmentObject?.contextData?.removalPoint?.id != null
    }

    private fun getRecipientAddressForSerenity(): String? {
        // Null fields are dropped, blank ones filtered out, and the rest joined one per line. For
        // example, name "A", companyName null, adr2 " ", zipCode "75001" and country null give "A"
        // and "75001" on two lines. The country code is lowercased with the French locale before
        // getCountryNameByUnicode converts it. Returns null when there is no recipient.
        return shipmentObject?.contextData?.recipient?.let { recipient ->
            listOfNotNull(
                recipient.name,
                recipient.companyName,
                recipient.adr2,
                recipient.adr3,
                recipient.adr4,
                recipient.adr5,
                recipient.zipCode,
                recipient.country?.lowercase(Locale.FRENCH)?.getCountryNameByUnicode()
            )
                .filter { line -> line.isNotBlank() }
                .joinToString("\n")
                .trim()
        }
    }

    private fun initViewModel() {
        // The repository is shared by the update, delete and QR code use cases. ViewModelProvider
        // keeps one view model per activity across configuration changes, so the factory runs only
        // when none exists yet.
        val repository: SuiviRepository = SuiviRepositoryImpl(userInfoProvider(), this)
        viewModel = ViewModelProvider(
            this,
            SuiviHomeViewModelFactory(
                this,
                userInfoProvider(),
                getRegisterShipmentUseCase,
                UpdateShipmentUseCase(repository),
                DeleteShipmentUseCase(repository),
                getShipmentUseCase,
                getRouterShemeClass(),
                GetShipmentQRCodeUseCase(repository)
            )
        ).get(SuiviHomeViewModel::class.java)
    }

    private fun observeViewModel() {
        // Observed with the activity as lifecycle owner, so states arrive only while it is
        // started; a null state is skipped.
        viewModel.viewStateLiveData.observe(this) { viewState ->
            viewState?.let { render(it) }
        }
    }

    /**
     * The root view stays hidden until the first Content state shows it. Signed-out users get
     * shouldUpdateTitle false, so layoutTitle leaves the title text alone.
     */
    private fun initUi() {
        initHeaderAndFooter()
        if (!viewModel.isUserConnected()) {
            shouldUpdateTitle = false
        }
        initListeners()
        initEventsRecyclerView()
        getRootSuiviDetail().hide()
        if (allowForeignCodes) {
            getCustomSuiviSearchViewInHome().allowForeignCodes = true
        }
        if (isSerenite) {
            setupSereniteDesign()
        }
    }

    private fun shareQRCode() {
        // Create a file to save the image

        val imageFile = BitmapUtils.createFileFromSavedBitmap(this)

        // FileProvider needs the authority to match a provider declared for this package, and the
        // file to lie in one of its configured paths. Otherwise getUriForFile throws, and the
        // error is only logged.
        try {
            // Get the content URI for the file using FileProvider
            val imageUri: Uri =
                FileProvider.getUriForFile(this, "${packageName}.provider", imageFile)

            // Create a share intent
            // Start a chooser to allow the user to select the sharing app
            startShareChooser(createShareIntent(imageUri))
        } catch (e: Exception) {
            Log.e("TAG", "shareQRCode: " + e.message)
        }
    }



    /**
     * Builds an ACTION_SEND intent for any image type, with subject and body text from resources
     * and the image as EXTRA_STREAM.
     */
    private fun createShareIntent(imageUri: Uri): Intent {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "image/*"
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_code_qr_email_subject))
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_code_qr_email_body))
        intent.putExtra(Intent.EXTRA_STREAM, imageUri)
        return intent
    }

    /**
     * The exclusion list is attached to the chooser rather than the share intent, because
     * EXTRA_EXCLUDE_COMPONENTS is read by the system chooser. Any failure is logged and nothing
     * opens.
     */
    private fun startShareChooser(shareIntent: Intent) {
        try {
            val excludedComponents = buildExcludedComponents(shareIntent)
            val chooser = Intent.createChooser(shareIntent, getString(R.string.share_via))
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
        // Only activities that can handle the share intent are checked, matched by exact package
        // name, so a listed package that is not installed adds nothing.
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
        // The screen view is recorded on every resume, including returns from other screens.
        ShipmentTagRepository.trackScreenShipmentHome(isThirdParty)
        // After the reprogram page closes, the Serenite styling is reapplied and the shipment is
        // refreshed, so the screen shows the latest data.
        if (isOpeningReprogramDelivery) {
            if (isSerenite) {
                setupSereniteDesign()
            }

            if (shipmentId != null && this.isInternetAvailable()) {
                viewModel.onEvent(ShipmentDetailEvent.RefreshShipment(shipmentId!!))
                isOpeningReprogramDelivery = false
            }
        }
    }

    private fun initHeaderAndFooter() {
        // getHeaderView and getFooterView come from the base activity. The footer view is added
        // into the footer frame on each call, and only initUi calls this.
        getHeaderView(getSuiviHomeToolbar())
        getSuiviHomeFooter().addView(getFooterView())
    }

    /**
     * Protected so subclasses can resume saving after their sign-in flow; the standard error
     * header action also calls it.
     */
    protected fun registerShipmentAfterSignIn() {
        viewModel.onEvent(ShipmentDetailEvent.RegisterShipmentAfterSignIn)
    }

    private fun render(viewState: HomeSuiviViewState) {
        // Each state maps to one handler. Only Loading shows the loader, while Content, GoToSignIn
        // and Error dismiss it.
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

    /**
     * Stores the shipment id and recomputes the Serenite flag first, since the layout steps below
     * read it. When showMtBlock is true, the title, the save and delete buttons, notifications,
     * complementary info, help, sender and error header are not touched and keep their previous
     * state. Shipment info, timeline, events and messages are laid out in every case.
     */
    private fun renderContent(viewContent: HomeSuiviViewContent, afterUpdate: Boolean) {
        dissmisLoaderView()
        shipmentId = viewContent.id
        isSerenite = !SereniteDataUtils.key.isNullOrBlank() && shipmentObject?.product == "colissimo"
        getRootSuiviDetail().show()

        if (!viewContent.showMtBlock) {
            layoutTitle(viewContent)
            // Serenite forces the save button hidden, just as it forces the error header hidden
            // below, whatever the content asks for.
            layoutSaveShipment(if (isSerenite)
                SaveButtonDisplay.HideSaveButton
            else
                viewContent.displaySaveButton
            )
            layoutDeleteShipment(viewContent.displayDeleteButton)
            // After an update the notification block is left as built, so it is not initialized
            // again.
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
        // A NoConnectedUser error gets the info style and an action that opens the sign-in dialog
        // and stops title updates. Any other status keeps the default style, and its action
        // registers the shipment. Both close handlers set the message margins to zero when the
        // messages container is gone.
        when (errorHeader) {
            is ErrorHeader.HideError -> {
                getErrorHeaderView()?.hide()
            }
            is ErrorHeader.ShowError -> {
                getErrorHeaderView()?.show()
                if (errorHeader.status == RegisteringStatus.NoConnectedUser) {
                    getErrorHeaderView()?.setContent(
                        errorHeader,
                        object : ICustomHeaderErrorViewCallback {
                            override fun onActionClicked() {
                                showDialogSignInSignUp(toSaveShipment = true)
                                shouldUpdateTitle = false
                            }

                            override fun onClosingErrorHeader() {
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
        // Opens the sign-in dialog with saving requested and stops title updates, after dismissing
        // the loader.
        dissmisLoaderView()
        showDialogSignInSignUp(toSaveShipment = true)
        shouldUpdateTitle = false
    }

    private fun renderGoReprogramDelivery(shipmentId: String) {
        // Appends the shipment id, the recipient zip code and, for Serenite, the shared key to the
        // configured base URL. With id X1, zip 75001 and no Serenite, the result is the base
        // followed by ?idShip=X1&zipCode=75001. The flag set next makes onResume refresh when the
        // page closes. The page opens with the reprogram flag, so it shows the close button and
        // slides up.
        val url = StringBuilder(LPConfigProvider.get().updateDeliveryUrl)
            .append("?idShip=")
            .append(shipmentId)
            .append("&zipCode=")
            .append(this.shipmentObject?.contextData?.recipient?.zipCode)
            .apply {
                if (isSerenite) {
                    append("&").append("serenitekey=").append(SereniteDataUtils.key)
                }
            }
            .toString().trim()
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

    /**
     * With finishAndNotifyCaller, the screen closes with RESULT_OK and the error extra set, which
     * a caller using onActivityResultBase turns into a toast. Otherwise showError handles the
     * message, and it shows a dialog only for the messages it recognises.
     */
    private fun renderError(message: String, finishAndNotifyCaller: Boolean) {
        dissmisLoaderView()
        when {
            finishAndNotifyCaller -> {
                val intent = Intent()
                intent.putExtra("extra_error_loading", true)
                setResult(RESULT_OK, intent)
                finish()
            }
            else -> showError(message)
        }
    }

    private fun layoutMessageInformation(viewContent: HomeSuiviViewContent) {
        // Messages are handed to the expanded view even when the list is empty. In the standard
        // layout, when both the error header and the messages container are GONE, the messages
        // block margins go to zero.
        val infoMessages = viewContent.infoMessages
        if (infoMessages.isNotEmpty()) {
            getContainerMessagesInformation().show()
        } else {
            getContainerMessagesInformation().hide()
        }
        getExpandedViewMessages().addMessages(infoMessages)
        if (!isThirdParty) {
            if (getErrorHeaderView()?.visibility == View.GONE &&
                getContainerMessagesInformation().visibility == View.GONE
            ) {
                getClMessagesInformation().margin(0f, 0f, 0f, 0f)
            }
        }
    }

    private fun layoutTitle(viewContent: HomeSuiviViewContent) {
        // Applies only to the standard layout. A connected user with a final shipment gets no
        // title block. Otherwise the title is shown in read mode, and when shouldUpdateTitle holds
        // and titleText is not null, a non-empty title is written at 20sp with no background and
        // zero margins. An empty title keeps a 10dp top margin and marks the edit field failed.
        // Without a title block, the shipment number is shown bold at 16sp instead.
        if (!isThirdParty) {
            if (viewContent.showTitleBlock) {
                if (viewModel.isUserConnected() && viewContent.isFinal) {
                    getShipmentContainerTitleInfos()?.hide()
                } else {
                    getShipmentContainerTitleInfos()?.show()
                    getShipmentContainerTitle()?.show()
                    getShipmentTitle()?.show()
                    getUpdateShipmentButton()?.show()
                    getEditShipmentName()?.hide()
                    shipmentDetailHeaderBinding.btnCancelRenameShipment.hide()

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
                getShipmentContainerTitleInfos()?.hide()
                getTvShipmentNum().setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                getTvShipmentNum().setTypeface(Typeface.DEFAULT_BOLD)
            }
        }
    }



    private fun layoutShipmentInfo(viewContent: HomeSuiviViewContent) {
        // Always writes the shipment number; a null type name hides its view.
        this@HomeSuiviActivity.tvShipmentNum.text = viewContent.shipmentNumber
        if (viewContent.shipmentTypeName != null) {
            this@HomeSuiviActivity.tvInfoShipmentTypeName.text = viewContent.shipmentTypeName
        } else {
            this@HomeSuiviActivity.tvInfoShipmentTypeName.hide()
        }

        // The MT block shows multiTransporterSenderName and hides containerAv; otherwise the MT
        // sender layout is hidden.
        if (viewContent.showMtBlock) {
            this@HomeSuiviActivity.layoutSender3?.show()
            this@HomeSuiviActivity.tvSenderMt.text = viewContent.multiTransporterSenderName

            this@HomeSuiviActivity.containerAv?.hide()

        } else {
            this@HomeSuiviActivity.layoutSender3?.hide()
        }


        if (!viewContent.showMtBlock)
            this@HomeSuiviActivity.tvShipmentMode?.text = viewContent.deliveryMode


        // This condition governs only the margin step below; the logo mapping that follows runs on
        // every call.
        if (viewContent.showTitleBlock && !viewModel.isUserConnected())
            if (this@HomeSuiviActivity.shipmentContainerTitleInfos?.visibility == View.VISIBLE) {
                this@HomeSuiviActivity.tvShipmentMode?.margin(
                    startDp = 40F,
                    topDp = 10F,
                    endDp = 40F,
                    bottomDp = 8F
                )
            }
            // Each image value maps to one drawable, and a null value leaves the current image in
            // place. The return value reuses the same logo as the no-text value above it.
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
        if (viewContent.shipmentTypeImage == HomeSuiviViewContent.ShipmentTypeImage.CourrierNoText) {
            tvInfoShipmentTypeName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
        }

        // The return value additionally makes colissimoReturnIv visible.
        if (viewContent.shipmentTypeImage == HomeSuiviViewContent.ShipmentTypeImage.ColissimoRetour) {
            colissimoReturnIv?.visibility = View.VISIBLE
        }
    }

    private fun layoutSenderHeader(viewContent: HomeSuiviViewContent) {
        // When the block shows, the logo loads from its URL or is hidden when the URL is empty,
        // and the name text shows only when non-empty.
        if (viewContent.showSenderMerchantBlock) {
            this@HomeSuiviActivity.layoutSender?.show()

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

    /**
     * Ignored for third-party shipments; otherwise only ShowSaveButton makes the header's save
     * button visible.
     */
    private fun layoutSaveShipment(viewContent: HomeSuiviViewContent.SaveButtonDisplay) {
        if (!this@HomeSuiviActivity.isThirdParty) {
            if (viewContent is HomeSuiviViewContent.SaveButtonDisplay.ShowSaveButton)
                shipmentDetailHeaderBinding.btnSaveShipment.show()
            else
                shipmentDetailHeaderBinding.btnSaveShipment.hide()
        }
    }

    /**
     * Same rule for the delete container, which exists only in the standard layout.
     */
    private fun layoutDeleteShipment(viewContent: HomeSuiviViewContent.DeleteButtonDisplay) {
        if (!this@HomeSuiviActivity.isThirdParty) {
            if (viewContent is HomeSuiviViewContent.DeleteButtonDisplay.ShowDeleteButton)
                this@HomeSuiviActivity.clDeleteContainer?.show()
            else
                this@HomeSuiviActivity.clDeleteContainer?.hide()
        }
    }


    /**
     * The Serenite setup runs first, so timeLineType is already PART_TIMELINE_SERINITE when the
     * timeline and the status block read it. With no timeline block, -1 is passed so the status
     * block skips its last-step details.
     */
    private fun layoutStatusAndTimelineBlocks(viewContent: HomeSuiviViewContent) {
        this@HomeSuiviActivity.shipmentStatus.showTimelineBlock(viewContent.showTimelineBlock)
        if (viewContent.putTimelineArrowInTheMiddle)
            this@HomeSuiviActivity.shipmentStatus.putTimelineArrowInTheMiddle()
        if (isSerenite)
            setupSereniteTimeLineBlock()

        if (viewContent.showTimelineBlock) {
            // activeStep returns how many timeline steps are active, and zero hides the separator.
            // Serenite uses the orange circle, orange active color and white text; the rest use
            // yellow and black.
            val nbStepsActived = viewModel.activeStep(viewContent.timeLines)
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

    /**
     * Hides the title container and switches the timeline to the Serenite type. Button 2 opens
     * urlWebview in the web view screen when cTACarto is true, and button 1 fetches the QR code
     * when qRCodeColisSignExists is true. Each button is hidden otherwise.
     */
    private fun setupSereniteTimeLineBlock() {
        this.shipmentContainerTitle?.hide()

        this@HomeSuiviActivity.shipmentStatus.timeLineType = TimeLineType.PART_TIMELINE_SERINITE

        if (this@HomeSuiviActivity.shipmentObject?.cTACarto == true){
            this@HomeSuiviActivity.shipmentStatus.showBtn2 {
                this@HomeSuiviActivity.shipmentObject?.urlWebview?.let { urlWebView ->
                    this.openColissimoWebView(urlWebView, getString(R.string.shipment_envoi))
                }
            }
        } else {
            this@HomeSuiviActivity.shipmentStatus.hideBtn2()
        }

        if (this@HomeSuiviActivity.shipmentObject?.contextData?.papLr?.qRCodeColisSignExists == true){
            this@HomeSuiviActivity.shipmentStatus.showBtn1 {
                handleQRCodeClick()
            }
        } else {
            this@HomeSuiviActivity.shipmentStatus.hideBtn1()
        }

        setupSeriniteButtonsOrderDesign()
    }

    /**
     * Called at the end of setupSereniteTimeLineBlock and again from layoutButton. The first call
     * sees the canLocateOrCanReprograme value from the previous layout, and the call in
     * layoutButton, which runs later in the same pass, applies the current one. With a main
     * button, every shown secondary button is outlined. Without one, the QR button is filled and
     * the map button outlined, or the map button alone is filled. Nothing changes outside
     * Serenite.
     */
    private fun setupSeriniteButtonsOrderDesign() {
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
        // An offline tap shows a temporary error banner with a retry action instead of calling the
        // service; an online tap hides any banner first.
        if (isInternetAvailable(this@HomeSuiviActivity)){

            homeSuiviActivityBinding.errorView.hide()
            getQRCode()

        } else {
            handleConnectionError()
        }
    }

    private fun handleConnectionError() {
        // Pending hide callbacks are removed first, so each new error restarts the five-second
        // window instead of letting an older callback hide the banner early. Handler() binds to
        // the looper of the calling thread, which is the main thread here. The retry button runs
        // the whole connectivity check again.
        if (handler == null)
            handler = Handler()

        handler?.removeCallbacksAndMessages(null)

        homeSuiviActivityBinding.errorView.show()

        homeSuiviActivityBinding.errorView.showInfo(getString(R.string.error_no_connection_error), getString(R.string.retry), R.drawable.ic_alert_error, false, object : CustomInformationsView.InformationsViewCallBack {
            override fun onButtonClicked() {
                handleQRCodeClick()
            }
        }, CustomInformationsView.InfoStatus.ERROR)

        // Hide the error message again after five seconds
        handler?.postDelayed({
            homeSuiviActivityBinding.errorView.hide()
        }, 5000)
    }

    private fun getQRCode(){
        // shipmentObject must be set by now, which holds because the QR button is only shown from
        // its data. The loader brackets the request. A null signature code reaches the dialog as
        // an empty string, and a failure shows the showQRCodeError dialog.
        viewModel.getShipmentQRCode(shipmentObject!!.id, SereniteDataUtils.key, object : ShipmentQRCodeCallback {
            override fun onQRCodeLoading() {
                showLoaderView()
            }

            override fun onQRCodeLoadSuccess(code: ShipmentQRCode) {
                dissmisLoaderView()
                codeQRDialog.qrCode = code.digitalSignatureCode ?: ""
                codeQRDialog.show(this@HomeSuiviActivity.supportFragmentManager, "CodeQRDialog")
            }

            override fun onQRCodeLoadFailed(exception: String) {
                dissmisLoaderView()
                showQRCodeError()
            }
        })
    }

    /*
     * Shipment tracking screen: lays out the notification block, event list, complementary
     * information, action button and international post office text.
     */


    private fun layoutAdditionalInfoMessage(viewContent: HomeSuiviViewContent) {
        // Each message kind maps to one string resource, and HideElement maps to null, which is
        // passed on as null.
        val text = when (viewContent.statusAdditionalInfoMessage) {
            is HomeSuiviViewContent.AdditionalInfoMessage.TakeYourWithdrawalCodes -> R.string.shipment_text_office_code_withdrawal
            is HomeSuiviViewContent.AdditionalInfoMessage.InternationalContent -> R.string.shipment_interational_additional_message
            is HomeSuiviViewContent.AdditionalInfoMessage.ChooseDateOrRetrievalPoint -> R.string.new_date_ask
            is HomeSuiviViewContent.AdditionalInfoMessage.YouNeedIdCard -> R.string.shipment_text_office_details_id
            is HomeSuiviViewContent.AdditionalInfoMessage.HideElement -> null
        }
        if (text != null) {
            getShipmentStatus().setAdditionalInformation(resources.getString(text))
        } else {
            getShipmentStatus().setAdditionalInformation(null)
        }
    }

    private fun layoutNotificationsView(viewContent: HomeSuiviViewContent) {
        // The block is built only for the standard layout, only when the content asks for it, and
        // only when Suivi2MainManager does not ask to hide notifications; otherwise it is hidden.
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
        // The block is made visible before the checks. A missing user id, customer id or user
        // token makes require throw IllegalArgumentException. An empty device token shows the
        // generic error while the block stays visible.
        getLayoutNotificationManagement()?.show()
        val provider = userInfoProvider()
        require(provider.userId() != null) { "In order to display notifications block, userId is mandatory" }
        require(provider.ccuId() != null) { "In order to display notifications block, customerId is mandatory" }
        require(provider.userToken() != null) { "In order to display notifications block, token is mandatory" }
        val firebaseToken = getFireBaseDeviceToken()
        if (firebaseToken.isNotEmpty()) {
            getLayoutNotificationManagement()?.setLoaderCallbacks(this)
            // The notification error view is configured as an information header and attached
            // before initViewModel. Its action does nothing, and closing it only adjusts the
            // message margins.
            getErrorNotificationView()?.setContent(
                errorHeader = HomeSuiviViewContent.ErrorHeader.ShowError(
                    text = resources.getString(R.string.my_alerts),
                    errorMessageDescription = resources.getString(R.string.notification_error_description),
                    type = HomeSuiviViewContent.ErrorHeaderType.Information,
                    status = RegisteringStatus.Registered
                ),
                callback = object : CustomHeaderErrorView.ICustomHeaderErrorViewCallback {
                    override fun onClosingErrorHeader() {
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
        // The adapter is built with null and filled by layoutEvents. Nested scrolling is off, so
        // the list scrolls with the outer scroll container instead of on its own.
        eventAdapter = SuiviEventsAdapter(null)
        getRvSuiviEvents().apply {
            layoutManager = LinearLayoutManager(this@HomeSuiviActivity)
            isNestedScrollingEnabled = false
            adapter = eventAdapter
        }
    }

    private fun layoutEvents(
        events: List<HomeSuiviViewContent.ShipmentDetailEvent>,
        isFoldable: Boolean
    ) {
        // An empty list changes nothing, leaving any earlier events and listener in place.
        // Otherwise the adapter gets the third-party or Serenite style, then the data with isFinal
        // as the foldable flag. The title then toggles folding, and the list opens unfolded.
        if (events.isNotEmpty()) {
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
            unfoldItems()
        }
    }

    private fun layoutComplementaryInfo(viewContent: HomeSuiviViewContent) {
        if (!isThirdParty) {
            // Nothing to lay out without a header, an instance number or an AVPI number
            if (viewContent.showComplementaryInfo ||
                (!viewContent.numberInstance.isNullOrEmpty() || !viewContent.numberAVPI.isNullOrEmpty())
            ) {
                // For example, no header, numberInstance 123 and an empty numberAVPI hide the
                // header and give the separator a 15dp top margin. The container is shown with the
                // instance row, and the AVPI row is hidden. This method only ever shows
                // layoutComplementaryInfo; it never hides it.
                if (viewContent.showComplementaryInfo) {
                    getClComplementaryInfoHeader()?.show()
                    getTvPartenaryLabel()?.text = String.format(
                        getString(R.string.no_shipment_stranger),
                        viewContent.complementaryInfoSenderName
                    )
                    getTvPartenaryNumber()?.text = viewContent.complementaryInfoSenderCode
                    getVSeparatorTimeLine()?.margin(top = 10F, bottom = 0F, left = 20F, right = 20F)
                } else {
                    getClComplementaryInfoHeader()?.hide()
                    getVSeparatorTimeLine()?.margin(top = 15F, bottom = 0F, left = 20F, right = 20F)
                }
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

    /**
     * Sets canLocateOrCanReprograme to match the button shown, then restyles the Serenite buttons.
     * Reprogram posts ReprogramDeliveryClick with this activity. Removal point records a click,
     * then either opens a tracking page in the browser for shipId when isChronopost is set, or
     * calls goToLocator with rpId. Hide hides the main button.
     */
    private fun layoutButton(viewContent: HomeSuiviViewContent) {
        when (viewContent.buttonMode) {
            is HomeSuiviViewContent.ButtonMode.ReprogramDelivery -> {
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
                    ShipmentTagRepository.trackClickLocateRelayPointShipment(isThirdParty)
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
        url: String,
        title: String,
        isReprogramDelivery: Boolean = false
    ) {
        // The current isSerenite is sent as the Serenite flag, and isReprogramDelivery selects the
        // close button and slide-up entry in that screen.
        ColissimoWebViewActivity.open(
            this,
            url,
            title,
            isSerenite,
            isReprogramDelivery
        )
    }

    private fun showQRCodeError() {
        // Replaces whatever dialog customPopinDialog held; its first button dismisses it.
        customPopinDialog = CustomDialog.newInstance(
            title = getString(R.string.service_indisponible),
            message = getString(R.string.service_indisponible_description),
            firstButton = getString(R.string.ok),
            listener = object : CustomDialog.CustomDialogListener {
                override fun onDismiss() {}

                override fun onClickFirstButton() {
                    customPopinDialog!!.dismiss()
                }

                override fun onClickSecondButton() {}
            }
        )

        customPopinDialog?.show(supportFragmentManager, "CartManagerHelper")
    }



    private fun layoutHelpButton(helpButtonMode: HomeSuiviViewContent.HelpButtonMode) {
        // Hide hides the whole container. Otherwise the click listener captures this mode and
        // sends it with HelpButtonClick, after recording the FAQ click.
        if (helpButtonMode is HomeSuiviViewContent.HelpButtonMode.Hide) {
            clHelpContainer?.hide()
        } else {
            clHelpContainer?.show()
            tvConsultFaq?.setOnClickListener {
                ShipmentTagRepository.trackClickFaqShipment(isThirdParty)
                viewModel.onEvent(ShipmentDetailEvent.HelpButtonClick(helpButtonMode))
            }
        }
    }

    private fun layoutTimelineStatusBlock(viewContent: HomeSuiviViewContent, nbStepsActived: Int, withVirtualAssistant : Boolean? = false) {
        Typeface.defaultFromStyle(Typeface.NORMAL)

        shipmentStatus.setStatusTitle(viewContent.statusTitleText)

        // Both callers in this class pass false, so the containerAv banner is hidden here.
        // DisplayVirtualAssistant runs only for a non-null status code with the flag set to true.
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

        // layoutButton runs here, after the Serenite timeline setup, so its restyling of the
        // secondary buttons uses the current button mode.
        layoutButton(viewContent)

        shipmentStatus.showImageDelivery(viewContent.showStatusImageDelivery, R.drawable.ic_step_0)

        if (viewContent.showLayoutStatusDetails) {
            layoutStatusDetails.show()
        } else {
            layoutStatusDetails.hide()
        }

        // The last active step is at index nbStepsActived minus one: with three active steps,
        // timeLines[2] supplies the date, country and long label. A positive count assumes
        // timeLines is not null.
        if (nbStepsActived > 0) {
            val nbStepsLastActived = viewContent.timeLines!![nbStepsActived - 1]

            shipmentStatus.layoutHeader(viewContent.convertToDomainShipment())
            shipmentStatus.setDateDelivery(nbStepsLastActived.date)
            shipmentStatus.setCountry(nbStepsLastActived.country, viewContent.contextData?.geographicCoverage, viewContent.contextData?.checkCustoms)
            shipmentStatus.setDescriptionStep(nbStepsLastActived.longLabel)

            layoutTextInternationalPostOffice(viewContent.textInternationalPostOffice)

            shipmentStatus.showShipmentStatusBottomText(viewContent.showShipmentStatusBottomText)
        }

        // MT content gets black colors and dividers. The Serenite timeline type gets a yellow
        // triangle with an orange top, and every other case uses yellow.
        if (viewContent.showMtBlock) {
            shipmentStatus.updateDeliveryColors(Color.BLACK)
            shipmentStatus.changeColorsDividerHeader(
                R.drawable.triangle_black,
                R.drawable.rounded_corners_top_black
            )
        } else if (shipmentStatus.timeLineType == TimeLineType.PART_TIMELINE_SERINITE) {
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

    private fun DisplayVirtualAssistant(statusCode: ShipmentCode?) {
        // The banner is hidden first. It is then shown with the animated text and animation when
        // isAnimation is true, or with the other text when false. A null code leaves it hidden.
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
        // Each listener attaches to the binding chosen in onCreate. initSearchListener needs
        // getShipmentUseCase, which is built before initUi.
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

            // A connected user's click switches to edit mode, hides the read-mode title, and
            // prefills the editor unless the title still shows the naming placeholder. A
            // signed-out user gets the sign-in dialog, and title updates stop.
            shipmentContainerTitle?.setOnClickListener {

                ShipmentTagRepository.trackClickNameShipment(isThirdParty)

                if (viewModel.isUserConnected) {
                    shipmentContainerTitle?.hide()
                    shouldUpdateTitle = true
                    shipmentTitle?.hide()
                    updateShipmentButton?.hide()
                    editShipmentName?.show()
                    shipmentDetailHeaderBinding.btnCancelRenameShipment.show()
                    shipmentContainerTitleInfos?.margin(0f, 10f, 0f, 0f)
                    layoutSender?.margin(0f, 10f, 0f, 0f)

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
                    // The editor enters its loading state. A non-empty name is then sent as
                    // UpdateTitle, while an empty or null one cancels the rename.
                    override fun onFirstActionClicked() {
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

    private fun showError(message: String? = null) {
        // A null message does nothing. For example, the UPDATE message builds a new dialog, which
        // differs from the previous one and is shown. The GET message only logs, so the slot keeps
        // its old dialog and nothing is shown; an unknown message behaves the same way.
        message?.let {
            val previousDialog = customPopinDialog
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

            // Shows only a dialog newly assigned above. Only the CREATE, UPDATE and DELETE
            // branches assign a new dialog here.
            if (customPopinDialog !== previousDialog) customPopinDialog?.show(supportFragmentManager, "CustomDialogFragment")
        }
    }



    private fun initMessagesInfoListener() {
        // The flag starts true, so the first click collapses the messages; each click flips the
        // flag after acting.
        containerMessagesInformation.setOnClickListener { view ->
            if (isMessagesExpanded) {
                expandedViewMessages.collapseView(); } else { expandedViewMessages.expandView()
            }
            isMessagesExpanded = !isMessagesExpanded
        }
    }
    private fun initGestureListener() {
        // Gestures made on the expanded messages are handed to the scroll container
        mGestureDetector = GestureDetector(this, HomeSuiviGestureListener(this, scrollViewContainer))
        // The listener returns the opposite of the detector's result. Events the detector handles
        // fall through to the view's own touch handling, and the rest are consumed here.
        expandedViewMessages.setOnTouchListener { view, event -> !mGestureDetector.onTouchEvent(event) }
        expandedViewMessages.setGestureDetector(mGestureDetector);
    }


    private fun initSearchListener()
    {
        customSuiviSearchViewInHome.setGetShipmentUseCase(getShipmentUseCase)
        customSuiviSearchViewInHome.setSearchListener(object : SingleObserver<Shipment> {
            // A found shipment opens the detail screen through the view model, stored under the
            // same extra_shipment_detail key that onCreate reads.
            override fun onSuccess(shipment: Shipment) {
                viewModel.onEvent(ShipmentDetailEvent.GoToShipmentDetails(this@HomeSuiviActivity,
                    Bundle().apply { putSerializable("extra_shipment_detail", shipment) })
                )
            }
            override fun onError(e: Throwable) {
                // This exact error text from the search triggers disconnect. Any other error
                // dismisses the loader and shows an error message on the search view.
                if (e.message == "refresh token failed") {
                    disconnect()
                } else {
                    dissmisLoaderView()
                    e.printStackTrace()
                    customSuiviSearchViewInHome.showError("Votre num\u00e9ro est inconnu. Veuillez saisir un num\u00e9ro valide.")
                }
            }
            override fun onSubscribe(d: Disposable) {
            }
        })
        customSuiviSearchViewInHome.setRouterScheme(getRouterShemeClass())
    }
    private fun updateSenderReceiverStatus(senderOrReceiver: SenderOrReceiver) {
        viewModel.onEvent(ShipmentDetailEvent.UpdateSenderReceiver(senderOrReceiver))
    }

    private fun initHeaderListener()
    {
        // Only the standard header has these buttons. The save button sends RegisterShipmentClick,
        // and the cancel text leaves rename mode.
        if(!isThirdParty)
        {
            shipmentDetailHeader?.root?.findViewById<ImageView>(R.id.btnSaveShipment)?.setOnClickListener {
                viewModel.onEvent(ShipmentDetailEvent.RegisterShipmentClick(isThirdParty))
            }
            shipmentDetailHeader?.root?.findViewById<TextView>(R.id.btnCancelRenameShipment)?.setOnClickListener {
                cancelRenameShipment()
            }
        }
    }

    private fun cancelRenameShipment()
    {
        // Restores read mode and marks the editor failed. Margins are zeroed only when a real
        // title is shown, so the naming placeholder keeps its spacing.
        shipmentContainerTitle?.show()
        shipmentContainerTitleInfos?.show()
        shipmentTitle?.show()
        updateShipmentButton?.show()
        editShipmentName?.hide()
        shipmentDetailHeaderBinding.btnCancelRenameShipment.hide()
        editShipmentName?.onFailedFirstAction()

        if(shipmentTitle?.text.toString() != getString(R.string.shipment_naming))
        {
            shipmentContainerTitleInfos?.margin(0f, 0f, 0f, 0f)
            layoutSender?.margin(0f, 0f, 0f, 0f)
        }
    }

    private fun initDeleteListener()
    {
        if (!isThirdParty) {
            // The dialog is assigned to customPopinDialog before it shows, because
            // HomeSuiviDeleteListener dismisses it through that field and sends the unregister
            // event on the first button.
            btnShipmentDelete?.setOnClickListener {

                ShipmentTagRepository.trackClickDeleteShipment(isThirdParty)

                val title = getString(R.string.dialog_error_suppression_shipment_title)
                val message = getString(R.string.dialog_error_suppression_shipment_description)
                val btnOk = getString(R.string.suivi_delete)
                val btnCancel = getString(R.string.suivi_cancel)
                customPopinDialog = CustomDialog.newInstance(
                    title,
                    0,
                    message,
                    btnOk,
                    btnCancel,
                    0,
                    R.drawable.bg_round_corners_80_red,
                    R.color.white,
                    0, 0, 0, false, false,
                    HomeSuiviDeleteListener(this)
                )
                val fm: FragmentManager = supportFragmentManager
                customPopinDialog!!.show(fm, "CustomDialogFragment")
            }
        }
    }

    /**
     * Called by ShipmentNameDialog with the new name, which goes to the view model as UpdateTitle.
     */
    override fun onFinishEditDialog(inputText: String) {
        viewModel.onEvent(ShipmentDetailEvent.UpdateTitle(inputText))
    }

    /**
     * Protected so subclasses can call it from their own result handling. Only a RESULT_OK from
     * the detail request carrying the error extra shows the long toast.
     */
    protected fun onActivityResultBase(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == OPEN_SHIPMENT_DETAIL_REQUEST && resultCode == Activity.RESULT_OK && data?.getBooleanExtra(
                "extra_error_loading", false
            ) == true
        ) {
            toast("Il y a eu une erreur lors de l'affichage de votre suivi", Toast.LENGTH_LONG)
        }
    }

    fun searchSuiviFromScan(scanBarCode: String) {
        // A scanned code goes through the same search as typed input, and results arrive in the
        // listener set by initSearchListener.
        customSuiviSearchViewInHome.searchSuivi(scanBarCode, true)
    }

    /**
     * foldItems and unfoldItems keep eventsLayoutFolded in step with the list visibility and the
     * chevron icon.
     */
    private fun unfoldItems() {
        rvSuiviEvents.visibility = View.VISIBLE
        eventsLayoutFolded = false
        ivSuiviEventsChevron.setImageResource(R.drawable.ic_24dp_arrow_up_black)
    }

    private fun foldItems() {
        rvSuiviEvents.visibility = View.GONE
        eventsLayoutFolded = true
        ivSuiviEventsChevron.setImageResource(R.drawable.ic_arrow_down_black)
    }

    override fun onDestroy() {
        // The shared Serenite key is reset before teardown, as in onBackPressed; the notification
        // view exists only in the standard layout.
        SereniteDataUtils.key = ""
        super.onDestroy()
        if (!isThirdParty) {
            layoutNotificationManagement?.clean()
        }
        customSuiviSearchViewInHome.clean()
    }

    override fun onBackPressed() {
        SereniteDataUtils.key = ""
        super.onBackPressed()
    }

    /**
     * Loader callbacks from the notification view map onto the base activity's loader.
     */
    override fun showLoader() {
        showLoaderView()
    }

    override fun hideLoader() {
        dissmisLoaderView()
    }

    /**
     * A failed token refresh inside the notification view ends the session through the subclass's
     * disconnect.
     */
    override fun onRefreshTokenFailed() {
        disconnect()
    }

    private val rootSuiviDetail: ConstraintLayout
        @JvmName("rootSuiviDetailAccessor") get() = if (isThirdParty) thirdPartyHomeSuiviActivityBinding.rootSuiviDetail else homeSuiviActivityBinding.rootSuiviDetail
    private fun getRootSuiviDetail(): ConstraintLayout = rootSuiviDetail

    private val customSuiviSearchViewInHome: CustomSuiviSearchView
        @JvmName("customSuiviSearchViewInHomeAccessor") get() = if (isThirdParty) thirdPartyHomeSuiviActivityBinding.customSuiviSearchViewInHome else homeSuiviActivityBinding.customSuiviSearchViewInHome
    private fun getCustomSuiviSearchViewInHome(): CustomSuiviSearchView = customSuiviSearchViewInHome

    private val suiviHomeToolbar: Toolbar
        @JvmName("suiviHomeToolbarAccessor") get() = if (isThirdParty) thirdPartyHomeSuiviActivityBinding.suiviHomeToolbar else homeSuiviActivityBinding.suiviHomeToolbar
    private fun getSuiviHomeToolbar(): Toolbar = suiviHomeToolbar

    private val suiviHomeFooter: FrameLayout
        @JvmName("suiviHomeFooterAccessor") get() = if (isThirdParty) thirdPartyHomeSuiviActivityBinding.suiviHomeFooter else homeSuiviActivityBinding.suiviHomeFooter
    private fun getSuiviHomeFooter(): FrameLayout = suiviHomeFooter

    // The error header only exists in the non third-party layout
    private val errorHeaderView: CustomHeaderErrorView?
        @JvmName("errorHeaderViewAccessor") get() = if (!isThirdParty) homeSuiviActivityBinding.errorHeaderView else null
    private fun getErrorHeaderView(): CustomHeaderErrorView? = errorHeaderView

    // View accessors that pick the view from the home or third-party layout binding,
    // depending on isThirdParty.
    private val containerMessagesInformation: LinearLayout
        @JvmName("containerMessagesInformationAccessor") get() = if (isThirdParty) thirdPartyHomeSuiviActivityBinding.containerMessagesInformation else homeSuiviActivityBinding.containerMessagesInformation
    private fun getContainerMessagesInformation(): LinearLayout = containerMessagesInformation
    private val clMessagesInformation: ConstraintLayout
        @JvmName("clMessagesInformationAccessor") get() = if (isThirdParty) thirdPartyHomeSuiviActivityBinding.clMessagesInformation else homeSuiviActivityBinding.clMessagesInformation
    private fun getClMessagesInformation(): ConstraintLayout = clMessagesInformation
    internal val expandedViewMessages: CustomAlerts
        @JvmName("expandedViewMessagesAccessor") get() = if (isThirdParty) thirdPartyHomeSuiviActivityBinding.expandedViewMessages else homeSuiviActivityBinding.expandedViewMessages
    private fun getExpandedViewMessages(): CustomAlerts = expandedViewMessages
    private val shipmentDetailHeader: ShipmentDetailHeaderBinding?
        @JvmName("shipmentDetailHeaderAccessor") get() = if (!isThirdParty) homeSuiviActivityBinding.shipmentDetailHeader else null
    private fun getShipmentDetailHeader(): ShipmentDetailHeaderBinding? = shipmentDetailHeader
    private val shipmentContainerTitleInfos: ConstraintLayout?
        @JvmName("shipmentContainerTitleInfosAccessor") get() = if (!isThirdParty) homeSuiviActivityBinding.shipmentContainerTitleInfos else null
    private fun getShipmentContainerTitleInfos(): ConstraintLayout? = shipmentContainerTitleInfos
    private val shipmentContainerTitle: ConstraintLayout?
        @JvmName("shipmentContainerTitleAccessor") get() = if (!isThirdParty) homeSuiviActivityBinding.shipmentContainerTitle else null
    private fun getShipmentContainerTitle(): ConstraintLayout? = shipmentContainerTitle
    private val shipmentTitle: TextView?
        @JvmName("shipmentTitleAccessor") get() = if (!isThirdParty) homeSuiviActivityBinding.shipmentTitle else null
    private fun getShipmentTitle(): TextView? = shipmentTitle
    private val updateShipmentButton: AppCompatImageView?
        @JvmName("updateShipmentButtonAccessor") get() = if (!isThirdParty) homeSuiviActivityBinding.updateShipmentButton else null
    private fun getUpdateShipmentButton(): AppCompatImageView? = updateShipmentButton
    private val editShipmentName: CustomEditButtonView?
        @JvmName("editShipmentNameAccessor") get() = if (!isThirdParty) homeSuiviActivityBinding.editShipmentName else null
    private fun getEditShipmentName(): CustomEditButtonView? = editShipmentName
    private val layoutSender: ConstraintLayout?
        @JvmName("layoutSenderAccessor") get() = if (!isThirdParty) homeSuiviActivityBinding.layoutSender else null
    private fun getLayoutSender(): ConstraintLayout? = layoutSender
    private val tvShipmentNum: TextView
        @JvmName("tvShipmentNumAccessor") get() = if (isThirdParty) thirdPartyHomeSuiviActivityBinding.tvShipmentNum else homeSuiviActivityBinding.tvShipmentNum
    private fun getTvShipmentNum(): TextView = tvShipmentNum
    private val tvInfoShipmentTypeName: TextView
        get() = if (isThirdParty) thirdPartyHomeSuiviActivityBinding.tvInfoShipmentTypeName else homeSuiviActivityBinding.tvInfoShipmentTypeName
    private val layoutSender3: ConstraintLayout
        get() = if (isThirdParty) thirdPartyHomeSuiviActivityBinding.layoutSender3 else homeSuiviActivityBinding.layoutSender3
    private val tvSenderMt: TextView
        get() = if (isThirdParty) thirdPartyHomeSuiviActivityBinding.tvSenderMt else homeSuiviActivityBinding.tvSenderMt
    private val containerAv: CustomBannerAvView?
        get() = if (!isThirdParty) homeSuiviActivityBinding.containerAv else null
    private val tvShipmentMode: TextView?
        get() = if (!isThirdParty) homeSuiviActivityBinding.tvShipmentMode else null
    private val ivShipmentType: ImageView
        get() = if (isThirdParty) thirdPartyHomeSuiviActivityBinding.ivShipmentType else homeSuiviActivityBinding.ivShipmentType
    private val colissimoReturnIv: ImageView?
        get() = if (!isThirdParty) homeSuiviActivityBinding.colissimoReturnIv else null
    private val ivSender: ImageView?
        get() = if (!isThirdParty) homeSuiviActivityBinding.ivSender else null
    private val tvSender: TextView?
        get() = if (!isThirdParty) homeSuiviActivityBinding.tvSender else null
    private val clDeleteContainer: ConstraintLayout?
        get() = if (!isThirdParty) homeSuiviActivityBinding.clDeleteContainer else null
    private val shipmentStatus: CustomTimeLineView
        @JvmName("shipmentStatusAccessor") get() = if (isThirdParty) thirdPartyHomeSuiviActivityBinding.shipmentStatus else homeSuiviActivityBinding.shipmentStatus
    private fun getShipmentStatus(): CustomTimeLineView = shipmentStatus
    private val vSeparatorTimeLine: View?
        @JvmName("vSeparatorTimeLineAccessor") get() = if (!isThirdParty) homeSuiviActivityBinding.vSeparatorTimeLine else null
    private fun getVSeparatorTimeLine(): View? = vSeparatorTimeLine
    // The private view helpers pick the view from either the standard or the third-party
    // layout binding; views that only exist in the standard layout are null for third parties.

    abstract fun getFireBaseDeviceToken(): String
    /**
     * Called in onCreate after the view model is observed and before initUi.
     */
    abstract fun initDialogs()
    /**
     * Receives the removal point id from the locate button; it may be null.
     */
    abstract fun goToLocator(removalPointId: String?)
    abstract fun initBannerClick()
    abstract fun openInAppBrowser(url: String)
    /**
     * Called for the Disconnected state, a failed token refresh and the matching search error.
     */
    abstract fun disconnect()

    /**
     * toSaveShipment is true when the dialog opens to save the shipment, and false when it opens
     * from the title click.
     */
    abstract fun showDialogSignInSignUp(toSaveShipment: Boolean)


    /**
     * Null for third-party shipments, so onDestroy and the notification steps skip it.
     */
    private val layoutNotificationManagement: CustomNotificationManagementView?
        @JvmName("layoutNotificationManagementAccessor") get() {
            return if (!isThirdParty) {
                homeSuiviActivityBinding.layoutNotificationManagement
            } else {
                null
            }
        }
    private fun getLayoutNotificationManagement(): CustomNotificationManagementView? = layoutNotificationManagement

    private val errorNotificationView: CustomHeaderErrorView?
        @JvmName("errorNotificationViewAccessor") get() {
            return if (!isThirdParty) {
                homeSuiviActivityBinding.errorNotificationView
            } else {
                null
            }
        }
    private fun getErrorNotificationView(): CustomHeaderErrorView? = errorNotificationView

    private val rvSuiviEvents: RecyclerView
        @JvmName("rvSuiviEventsAccessor") get() {
            return if (isThirdParty) {
                thirdPartyHomeSuiviActivityBinding.rvSuiviEvents
            } else {
                homeSuiviActivityBinding.rvSuiviEvents
            }
        }
    private fun getRvSuiviEvents(): RecyclerView = rvSuiviEvents

    private val layoutSuiviEventsTitle: ConstraintLayout
        @JvmName("layoutSuiviEventsTitleAccessor") get() {
            return if (isThirdParty) {
                thirdPartyHomeSuiviActivityBinding.layoutSuiviEventsTitle
            } else {
                homeSuiviActivityBinding.layoutSuiviEventsTitle
            }
        }
    private fun getLayoutSuiviEventsTitle(): ConstraintLayout = layoutSuiviEventsTitle

    private val clComplementaryInfoHeader: ConstraintLayout?
        @JvmName("clComplementaryInfoHeaderAccessor") get() {
            return if (!isThirdParty) {
                homeSuiviActivityBinding.clComplementaryInfoHeader
            } else {
                null
            }
        }
    private fun getClComplementaryInfoHeader(): ConstraintLayout? = clComplementaryInfoHeader

    private val tvPartenaryLabel: TextView?
        @JvmName("tvPartenaryLabelAccessor") get() {
            return if (!isThirdParty) {
                homeSuiviActivityBinding.tvPartenaryLabel
            } else {
                null
            }
        }
    private fun getTvPartenaryLabel(): TextView? = tvPartenaryLabel

    private val tvPartenaryNumber: TextView?
        @JvmName("tvPartenaryNumberAccessor") get() {
            return if (!isThirdParty) {
                homeSuiviActivityBinding.tvPartenaryNumber
            } else {
                null
            }
        }
    private fun getTvPartenaryNumber(): TextView? = tvPartenaryNumber

    private val layoutComplementaryInfo: ConstraintLayout?
        @JvmName("layoutComplementaryInfoAccessor") get() {
            return if (!isThirdParty) {
                homeSuiviActivityBinding.layoutComplementaryInfo
            } else {
                null
            }
        }
    private fun getLayoutComplementaryInfo(): ConstraintLayout? = layoutComplementaryInfo

    private val layoutShipmentInstance: ConstraintLayout?
        @JvmName("layoutShipmentInstanceAccessor") get() {
            return if (!isThirdParty) {
                homeSuiviActivityBinding.layoutShipmentInstance
            } else {
                null
            }
        }
    private fun getLayoutShipmentInstance(): ConstraintLayout? = layoutShipmentInstance

    private val labelShipmentInstanceCode: TextView?
        @JvmName("labelShipmentInstanceCodeAccessor") get() {
            return if (!isThirdParty) {
                homeSuiviActivityBinding.labelShipmentInstanceCode
            } else {
                null
            }
        }
    private fun getLabelShipmentInstanceCode(): TextView? = labelShipmentInstanceCode

    private val layoutShipmentAvis: ConstraintLayout?
        @JvmName("layoutShipmentAvisAccessor") get() {
            return if (!isThirdParty) {
                homeSuiviActivityBinding.layoutShipmentAvis
            } else {
                null
            }
        }
    private fun getLayoutShipmentAvis(): ConstraintLayout? = layoutShipmentAvis

    private val labelShipmentAvisCode: TextView?
        @JvmName("labelShipmentAvisCodeAccessor") get() {
            return if (!isThirdParty) {
                homeSuiviActivityBinding.labelShipmentAvisCode
            } else {
                null
            }
        }
    private fun getLabelShipmentAvisCode(): TextView? = labelShipmentAvisCode

    private val clHelpContainer: ConstraintLayout?
        get() {
            return if (!isThirdParty) {
                homeSuiviActivityBinding.clHelpContainer
            } else {
                null
            }
        }

    private val tvConsultFaq: TextView?
        get() {
            return if (!isThirdParty) {
                homeSuiviActivityBinding.tvConsultFaq
            } else {
                null
            }
        }

    private val layoutStatusDetails: ConstraintLayout
        get() {
            return if (isThirdParty) {
                thirdPartyHomeSuiviActivityBinding.layoutStatusDetails
            } else {
                homeSuiviActivityBinding.layoutStatusDetails
            }
        }

    private val scrollViewContainer: NestedScrollView
        get() {
            return if (isThirdParty) {
                thirdPartyHomeSuiviActivityBinding.scrollViewContainer
            } else {
                homeSuiviActivityBinding.scrollViewContainer
            }
        }

    private val btnShipmentDelete: RelativeLayout?
        get() {
            return if (!isThirdParty) {
                homeSuiviActivityBinding.btnShipmentDelete
            } else {
                null
            }
        }

    private val ivSuiviEventsChevron: ImageView
        get() {
            return if (isThirdParty) {
                thirdPartyHomeSuiviActivityBinding.ivSuiviEventsChevron
            } else {
                homeSuiviActivityBinding.ivSuiviEventsChevron
            }
        }

    private val receiverAddressContainer: LinearLayoutCompat?
        @JvmName("receiverAddressContainerAccessor") get() {
            return if (!isThirdParty) {
                homeSuiviActivityBinding.reciverAddressContainer
            } else {
                null
            }
        }
    private fun getReceiverAddressContainer(): LinearLayoutCompat? = receiverAddressContainer

    private val tvReceiverAdress: TextView?
        @JvmName("tvReceiverAdressAccessor") get() {
            return if (!isThirdParty) {
                homeSuiviActivityBinding.tvReceiverAddress
            } else {
                null
            }
        }
    private fun getTvReceiverAdress(): TextView? = tvReceiverAdress


    /**
     * The variant that takes a list position is not used on this screen.
     */
    override fun onFinishEditDialog(inputText: String, currentPositionShipment: Int) {
        // Do nothing
    }

    override fun onSuccessRegisterOrDeleteNotification() {
    }

    /**
     * The SuccessRegister state makes no change to the screen.
     */
    private fun renderSuccessRegister() {
        // Do nothing
    }
}
