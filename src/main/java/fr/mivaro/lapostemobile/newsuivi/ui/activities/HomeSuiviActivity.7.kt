package fr.mivaro.lapostemobile.newsuivi.ui.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.GestureDetector
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import fr.mivaro.lapostemobile.newsuivi.R
import fr.mivaro.lapostemobile.newsuivi.databinding.HomeSuiviActivityBinding
import fr.mivaro.lapostemobile.newsuivi.databinding.HomeSuiviThirdPartyActivityBinding
import fr.mivaro.lapostemobile.newsuivi.databinding.ShipmentDetailHeaderBinding
import fr.mivaro.lapostemobile.newsuivi.domain.model.SenderOrReceiver
import fr.mivaro.lapostemobile.newsuivi.domain.model.Shipment
import fr.mivaro.lapostemobile.newsuivi.framework.tracking.ShipmentTagRepository
import fr.mivaro.lapostemobile.newsuivi.interactor.GetShipmentUseCase
import fr.mivaro.lapostemobile.newsuivi.ui.base.BaseSuiviActivity
import fr.mivaro.lapostemobile.newsuivi.ui.customs.CustomHeaderErrorView
import fr.mivaro.lapostemobile.newsuivi.ui.customs.CustomSuiviSearchView
import fr.mivaro.lapostemobile.newsuivi.ui.customs.INotificationViewCallbacks
import fr.mivaro.lapostemobile.newsuivi.ui.customs.ShipmentNameDialog
import fr.mivaro.lapostemobile.newsuivi.ui.utils.SereniteDataUtils
import fr.mivaro.lapostemobile.newsuivi.viewmodel.ShipmentDetailEvent
import fr.mivaro.lapostemobile.newsuivi.viewmodel.SuiviHomeViewModel
import fr.mivaro.lapostemobile.ui.dialog.CustomDialog
import fr.mivaro.lapostemobile.ui.edittext.CustomEditButtonView
import fr.mivaro.lapostemobile.utils.extensions.hide
import fr.mivaro.lapostemobile.utils.extensions.margin
import fr.mivaro.lapostemobile.utils.extensions.show
import fr.mivaro.lapostemobile.utils.extensions.toast
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

abstract class HomeSuiviActivity : BaseSuiviActivity(), ShipmentNameDialog.EditNameDialogListener,
    INotificationViewCallbacks {

    lateinit var viewModel: SuiviHomeViewModel

    private fun initMessagesInfoListener() {
        containerMessagesInformation.setOnClickListener { view ->
            if (isMessagesExpanded) {
                // The messages panel toggles between expanded and collapsed, and the flag is
                // flipped after each toggle.
                expandedViewMessages.collapseView(); } else { expandedViewMessages.expandView()
            }
            isMessagesExpanded = !isMessagesExpanded
        }
    }
    private fun initGestureListener() {
        // Gestures made on the expanded messages are handed to the scroll container
        mGestureDetector = GestureDetector(this, GestureListener(this, scrollViewContainer))
        // The listener reports the event as consumed only when the gesture detector did not handle
        // it. Gestures the detector recognises are passed on.
        expandedViewMessages.setOnTouchListener { view, event -> !mGestureDetector.onTouchEvent(event) }
        expandedViewMessages.setGestureDetector(mGestureDetector);
    }
    private lateinit var mGestureDetector: GestureDetector
    var isMessagesExpanded = false

    private var eventsLayoutFolded: Boolean = true
    var customPopinDialog: CustomDialog? = null

    private fun initSearchListener()
    {
        customSuiviSearchViewInHome.setGetShipmentUseCase(getShipmentUseCase)
        customSuiviSearchViewInHome.setSearchListener(object : SingleObserver<Shipment> {
            override fun onSuccess(shipment: Shipment) {
                // The shipment travels in the bundle under "extra_shipment_detail".
                // putSerializable requires Shipment to be Serializable.
                viewModel.onEvent(ShipmentDetailEvent.GoToShipmentDetails(this@HomeSuiviActivity,
                    Bundle().apply { putSerializable("extra_shipment_detail", shipment) })
                )
            }
            override fun onError(e: Throwable) {
                // Refresh-token failure is recognised only by this exact message text and leads to
                // disconnection. Every other error hides the loader and shows the unknown-number
                // message under the search view.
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
        customSuiviSearchViewInHome.setRouterScheme(routerShemeClass)
    }
    private fun updateSenderReceiverStatus(senderOrReceiver: SenderOrReceiver) {
        viewModel.onEvent(ShipmentDetailEvent.UpdateSenderReceiver(senderOrReceiver))
    }
    private var isThirdParty = false

    private fun initHeaderListener()
    {
        // Header listeners are only wired for the non third-party layout, so RegisterShipmentClick
        // always receives false from here.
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
        shipmentContainerTitle?.show()
        shipmentContainerTitleInfos?.show()
        shipmentTitle?.show()
        updateShipmentButton?.show()
        editShipmentName?.hide()
        shipmentDetailHeaderBinding.btnCancelRenameShipment.hide()
        // Renaming is cancelled by restoring the title views, hiding the edit field and its cancel
        // button, and resetting the edit field.
        editShipmentName?.onFailedFirstAction()

        // Margins are zeroed only when the title is not the default naming text.
        if(shipmentTitle?.text.toString() != getString(R.string.shipment_naming))
        {
            shipmentContainerTitleInfos?.margin(0f, 0f, 0f, 0f)
            layoutSender?.margin(0f, 0f, 0f, 0f)
        }
    }
    private lateinit var getShipmentUseCase: GetShipmentUseCase
    private lateinit var homeSuiviActivityBinding: HomeSuiviActivityBinding
    private lateinit var thirdPartyHomeSuiviActivityBinding: HomeSuiviThirdPartyActivityBinding

    private lateinit var shipmentDetailHeaderBinding : ShipmentDetailHeaderBinding
    private fun initDeleteListener()
    {
        if (!isThirdParty) {
            btnShipmentDelete?.setOnClickListener {

                // Tracking fires on the delete button click, before the user confirms, so
                // cancelled deletions are tracked too.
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
                    object : CustomDialog.CustomDialogListener {
                        override fun onPositiveButtonClick() {
                            if (customPopinDialog != null) customPopinDialog?.dismiss()
                            // The finish animation runs from the callback passed with the delete
                            // event, not right after the click.
                            viewModel.onEvent(ShipmentDetailEvent.DeleteShipmentClick {
                                delayedFinish(R.anim.stay, R.anim.translate_out_bottom)
                            })
                        }

                        override fun onNegativeButtonClick() {
                            customPopinDialog?.dismiss()
                            viewModel.onEvent(
                                ShipmentDetailEvent.CancelDeleteShipmentClick(
                                    this@HomeSuiviActivity::class.java
                                )
                            )
                        }
                    }
                )
                val fm: FragmentManager = supportFragmentManager
                // customPopinDialog was assigned just above, so it is non-null at this point.
                customPopinDialog!!.show(fm, "CustomDialogFragment")
            }
        }
    }

    override fun onFinishEditDialog(inputText: String) {
        viewModel.onEvent(ShipmentDetailEvent.UpdateTitle(inputText))
    }

    protected fun onActivityResultBase(requestCode: Int, resultCode: Int, data: Intent?) {
        // The toast needs all three conditions: request code 300, RESULT_OK, and the extra set to
        // true. A missing extra defaults to false, so no toast is shown.
        if (requestCode == 300 && resultCode == Activity.RESULT_OK && data?.getBooleanExtra(
                "extra_error_loading", false
            ) == true
        ) {
            toast("Il y a eu une erreur lors de l'affichage de votre suivi", Toast.LENGTH_LONG)
        }
    }

    fun searchSuiviFromScan(scanBarCode: String) {
        customSuiviSearchViewInHome.searchSuivi(scanBarCode, true)
    }

    /**
     * The list visibility, the eventsLayoutFolded flag and the chevron icon change together to
     * keep the fold state consistent.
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
        // The shared key is cleared on destroy and also on back press, so it does not outlive this
        // screen.
        SereniteDataUtils.key = ""
        super.onDestroy()
        // The notification layout is only cleaned for the non third-party layout. The search view
        // is cleaned in both cases.
        if (!isThirdParty) {
            layoutNotificationManagement?.clean()
        }
        customSuiviSearchViewInHome.clean()
    }

    override fun onBackPressed() {
        SereniteDataUtils.key = ""
        super.onBackPressed()
    }

    override fun showLoader() {
        showLoaderView()
    }

    override fun hideLoader() {
        dissmisLoaderView()
    }

    override fun onRefreshTokenFailed() {
        disconnect()
    }

    private val rootSuiviDetail: ConstraintLayout
        get() = if (isThirdParty) thirdPartyHomeSuiviActivityBinding.rootSuiviDetail else homeSuiviActivityBinding.rootSuiviDetail

    private val customSuiviSearchViewInHome: CustomSuiviSearchView
        get() = if (isThirdParty) thirdPartyHomeSuiviActivityBinding.customSuiviSearchViewInHome else homeSuiviActivityBinding.customSuiviSearchViewInHome

    private val suiviHomeToolbar: Toolbar
        get() = if (isThirdParty) thirdPartyHomeSuiviActivityBinding.suiviHomeToolbar else homeSuiviActivityBinding.suiviHomeToolbar

    private val suiviHomeFooter: FrameLayout
        get() = if (isThirdParty) thirdPartyHomeSuiviActivityBinding.suiviHomeFooter else homeSuiviActivityBinding.suiviHomeFooter

    // The error header only exists in the non third-party layout
    private val errorHeaderView: CustomHeaderErrorView?
        get() = if (!isThirdParty) homeSuiviActivityBinding.errorHeaderView else null
}
