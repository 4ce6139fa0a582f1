package fr.mivaro.lapostemobile.newsuivi.ui.activities

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.GestureDetector
import android.view.View
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import fr.mivaro.lapostemobile.newsuivi.R
import fr.mivaro.lapostemobile.newsuivi.data.repository.SuiviRepository
import fr.mivaro.lapostemobile.newsuivi.databinding.CustomSuiviDeliveryStatusViewBinding
import fr.mivaro.lapostemobile.newsuivi.databinding.HomeSuiviActivityBinding
import fr.mivaro.lapostemobile.newsuivi.databinding.HomeSuiviThirdPartyActivityBinding
import fr.mivaro.lapostemobile.newsuivi.databinding.ShipmentDetailHeaderBinding
import fr.mivaro.lapostemobile.newsuivi.domain.model.RegisteringStatus
import fr.mivaro.lapostemobile.newsuivi.domain.model.Shipment
import fr.mivaro.lapostemobile.newsuivi.domain.model.ShipmentType
import fr.mivaro.lapostemobile.newsuivi.framework.remote.SuiviRepositoryImpl
import fr.mivaro.lapostemobile.newsuivi.interactor.DeleteShipmentUseCase
import fr.mivaro.lapostemobile.newsuivi.interactor.GetAndRegisterShipmentUseCase
import fr.mivaro.lapostemobile.newsuivi.interactor.GetShipmentQRCodeUseCase
import fr.mivaro.lapostemobile.newsuivi.interactor.GetShipmentUseCase
import fr.mivaro.lapostemobile.newsuivi.interactor.UpdateShipmentUseCase
import fr.mivaro.lapostemobile.newsuivi.ui.base.BaseSuiviActivity
import fr.mivaro.lapostemobile.newsuivi.ui.customs.INotificationViewCallbacks
import fr.mivaro.lapostemobile.newsuivi.ui.customs.ShipmentNameDialog
import fr.mivaro.lapostemobile.newsuivi.ui.dialogs.CodeQRDialog
import fr.mivaro.lapostemobile.newsuivi.ui.utils.BitmapUtils
import fr.mivaro.lapostemobile.newsuivi.ui.utils.SereniteDataUtils
import fr.mivaro.lapostemobile.newsuivi.ui.utils.getCountryNameByUnicode
import fr.mivaro.lapostemobile.newsuivi.viewmodel.ShipmentDetailEvent
import fr.mivaro.lapostemobile.newsuivi.viewmodel.SuiviHomeViewModel
import fr.mivaro.lapostemobile.newsuivi.viewmodel.SuiviHomeViewModelFactory
import fr.mivaro.lapostemobile.ui.dialog.CustomDialog
import fr.mivaro.lapostemobile.utils.extensions.hide
import fr.mivaro.lapostemobile.utils.extensions.show
import unnamed.SuiviEventsAdapter
import java.util.Locale

abstract class HomeSuiviActivity : BaseSuiviActivity(), INotificationViewCallbacks,
    ShipmentNameDialog.EditNameDialogListener {
    val SHARE_REQUEST_CODE = 123
    lateinit var viewModel: SuiviHomeViewModel
    protected lateinit var customPopinDialog: CustomDialog
    private lateinit var getShipmentUseCase: GetShipmentUseCase
    private lateinit var getRegisterShipmentUseCase: GetAndRegisterShipmentUseCase
    private lateinit var codeQRDialog: CodeQRDialog

    private var eventsLayoutFolded = false
    protected open val allowForeignCodes = false

    private lateinit var homeSuiviActivityBinding: HomeSuiviActivityBinding
    private lateinit var customSuiviDeliveryStatusViewBinding: CustomSuiviDeliveryStatusViewBinding
    var isThirdParty = false
    private lateinit var thirdPartyHomeSuiviActivityBinding: HomeSuiviThirdPartyActivityBinding
    var shipmentId: String? = null
    var canLocateOrCanReprograme = false
    private var eventAdapter: SuiviEventsAdapter? = null
    private var mGestureDetector: GestureDetector? = null
    private lateinit var shipmentDetailHeaderBinding: ShipmentDetailHeaderBinding
    private var checkedRadioButton: View? = null
    private var handler: Handler? = null

    private var isMessagesExpanded = true

    var isSerenite = false
    private var shipmentObject: Shipment? = null

    private var isOpeningReprogramDelivery = false

    var shouldUpdateTitle = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        codeQRDialog = CodeQRDialog().withCloseClickListener {
            // Closing only dismisses the dialog.
            codeQRDialog.dismiss()
        }.withShareListener { view ->
            // Share only once a QR code image is available
            if (codeQRDialog.getQrCodeImage() != null) {
                shareQRCode()
            }
        }
        // Null when the extra is absent, which selects the standard layout and disables Serenite.
        shipmentObject = intent.getSerializableExtra("extra_shipment_detail") as Shipment?
        if (shipmentObject?.shipmentType == ShipmentType.THIRD_PARTY) {
            isThirdParty = true
            thirdPartyHomeSuiviActivityBinding = HomeSuiviThirdPartyActivityBinding.inflate(layoutInflater)
            setContentView(thirdPartyHomeSuiviActivityBinding.root)
        } else {
            homeSuiviActivityBinding = HomeSuiviActivityBinding.inflate(layoutInflater)
            setContentView(homeSuiviActivityBinding.root)
        }

        // Serenite requires a non-blank key and a product of exactly "colissimo"; a null shipment
        // gives false.
        isSerenite = SereniteDataUtils.key.isNullOrBlank().not() && (shipmentObject?.product == "colissimo")

        shipmentDetailHeaderBinding = ShipmentDetailHeaderBinding.inflate(layoutInflater)
        customSuiviDeliveryStatusViewBinding = CustomSuiviDeliveryStatusViewBinding.inflate(layoutInflater)

        isSerenite = SereniteDataUtils.key.isNullOrBlank().not() && (shipmentObject?.product == "colissimo")
        getShipmentUseCase = buildGetShipmentUseCase()
        getRegisterShipmentUseCase = buildGetAndRegisterShipmentUseCase()
        // Both use cases must exist before this call because the factory receives them.
        initViewModel()
        // Observing starts before EnterScreen is sent, so the state produced by that event reaches
        // render.
        observeViewModel()
        initDialogs()
        initUi()
        // Sent last, once the view model, dialogs and UI are ready.
        viewModel.onEvent(
            ShipmentDetailEvent.EnterScreen(
                intent.getSerializableExtra("extra_shipment_detail") as Shipment?,
                intent.getBooleanExtra("extra_coming_from_shipment_list_click", false)
            )
        )
    }

    private fun setupSereniteDesign() {
        // Serenite shipments are marked NonRegistrable on the local copy read from the intent.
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
        // The address appears only when recipient data exists and the shipment is not bound for a
        // removal point. An empty or blank address also hides the block.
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
        // A removal point counts only when both its name and its id are present.
        return shipmentObject?.contextData?.removalPoint?.name != null && shipmentObject?.contextData?.removalPoint?.id != null
    }

    private fun getRecipientAddressForSerenity(): String? {
        // Returns null when there is no recipient. Null and blank lines are dropped and the rest
        // are joined by newlines. For example, name "A", companyName "" and zipCode "75001" give
        // "A\n75001".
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
        // One repository instance backs the update, delete and QR code use cases.
        val repository: SuiviRepository = SuiviRepositoryImpl(userInfoProvider(), this)
        // ViewModelProvider returns the existing instance after a configuration change, so the
        // factory arguments apply only on first creation.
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
        viewModel.viewStateLiveData.observe(this) { viewState ->
            viewState?.let { render(it) }
        }
    }

    private fun initUi() {
        initHeaderAndFooter()
        // The title is only updated for a connected user.
        if (!viewModel.isUserConnected()) {
            shouldUpdateTitle = false
        }
        initListeners()
        initEventsRecyclerView()
        // The detail area starts hidden.
        getRootSuiviDetail().hide()
        // Foreign codes are accepted only when a subclass overrides allowForeignCodes.
        if (allowForeignCodes) {
            getCustomSuiviSearchViewInHome().setAllowForeignCodes(true)
        }
        if (isSerenite) {
            setupSereniteDesign()
        }
    }

    private fun shareQRCode() {
        // Create a file to save the image

        val imageFile = BitmapUtils.createFileFromSavedBitmap(this)

        try {
            // Get the content URI for the file using FileProvider
            val imageUri: Uri =
                FileProvider.getUriForFile(this, "${packageName}.provider", imageFile)

            // Create a share intent
            // Start a chooser to allow the user to select the sharing app
            startShareChooser(createShareIntent(imageUri))
        } catch (e: Exception) {
            // Any failure is only logged, and no share sheet is shown.
            Log.e("TAG", "shareQRCode: " + e.message)
        }
    }

}
