package fr.mivaro.lapostemobile.newsuivi.ui.activities

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import fr.mivaro.lapostemobile.newsuivi.databinding.HomeSuiviActivityBinding
import fr.mivaro.lapostemobile.newsuivi.databinding.HomeSuiviThirdPartyActivityBinding
import fr.mivaro.lapostemobile.newsuivi.databinding.ShipmentDetailHeaderBinding
import fr.mivaro.lapostemobile.newsuivi.ui.base.BaseSuiviActivity
import fr.mivaro.lapostemobile.newsuivi.ui.customs.CustomAlerts
import fr.mivaro.lapostemobile.newsuivi.ui.customs.CustomTimeLineView
import fr.mivaro.lapostemobile.newsuivi.ui.customs.INotificationViewCallbacks
import fr.mivaro.lapostemobile.newsuivi.ui.customs.ShipmentNameDialog
import fr.mivaro.lapostemobile.ui.customBannerAV.CustomBannerAvView
import fr.mivaro.lapostemobile.ui.edittext.CustomEditButtonView

/**
 * Serves both the home and the third-party layout through one set of view accessors, so shared
 * code does not need to know which binding is in use.
 */
abstract class HomeSuiviActivity : BaseSuiviActivity(), INotificationViewCallbacks,
    ShipmentNameDialog.EditNameDialogListener {
    private lateinit var homeSuiviActivityBinding: HomeSuiviActivityBinding
    /**
     * Read on every accessor call, not cached. The matching binding must be assigned before any
     * accessor runs, or the lateinit read throws UninitializedPropertyAccessException. Changing
     * this flag later switches every accessor to the other binding.
     */
    private var isThirdParty = false
    /**
     * Needed only in third-party mode. In home mode it can stay unassigned, because every accessor
     * checks isThirdParty before reading it.
     */
    private lateinit var thirdPartyHomeSuiviActivityBinding: HomeSuiviThirdPartyActivityBinding

    // View accessors that pick the view from the home or third-party layout binding,
    // depending on isThirdParty.
    private val containerMessagesInformation: LinearLayout
        get() = if (isThirdParty) thirdPartyHomeSuiviActivityBinding.containerMessagesInformation else homeSuiviActivityBinding.containerMessagesInformation
    private val clMessagesInformation: ConstraintLayout
        get() = if (isThirdParty) thirdPartyHomeSuiviActivityBinding.clMessagesInformation else homeSuiviActivityBinding.clMessagesInformation
    /**
     * Internal, unlike the other accessors, so other code in the module can reach the alerts view
     * of whichever layout is active.
     */
    internal val expandedViewMessages: CustomAlerts
        get() = if (isThirdParty) thirdPartyHomeSuiviActivityBinding.expandedViewMessages else homeSuiviActivityBinding.expandedViewMessages
    /**
     * Views that exist only in the home layout have nullable accessors. In third-party mode they
     * return null, so callers must use safe calls and skip them.
     */
    private val shipmentDetailHeader: ShipmentDetailHeaderBinding?
        get() = if (!isThirdParty) homeSuiviActivityBinding.shipmentDetailHeader else null
    private val shipmentContainerTitleInfos: ConstraintLayout?
        get() = if (!isThirdParty) homeSuiviActivityBinding.shipmentContainerTitleInfos else null
    private val shipmentContainerTitle: ConstraintLayout?
        get() = if (!isThirdParty) homeSuiviActivityBinding.shipmentContainerTitle else null
    private val shipmentTitle: TextView?
        get() = if (!isThirdParty) homeSuiviActivityBinding.shipmentTitle else null
    private val updateShipmentButton: AppCompatImageView?
        get() = if (!isThirdParty) homeSuiviActivityBinding.updateShipmentButton else null
    private val editShipmentName: CustomEditButtonView?
        get() = if (!isThirdParty) homeSuiviActivityBinding.editShipmentName else null
    private val layoutSender: ConstraintLayout?
        get() = if (!isThirdParty) homeSuiviActivityBinding.layoutSender else null
    /**
     * Views present in both layouts have non-null accessors and never return null.
     */
    private val tvShipmentNum: TextView
        get() = if (isThirdParty) thirdPartyHomeSuiviActivityBinding.tvShipmentNum else homeSuiviActivityBinding.tvShipmentNum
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
        get() = if (isThirdParty) thirdPartyHomeSuiviActivityBinding.shipmentStatus else homeSuiviActivityBinding.shipmentStatus
    private val vSeparatorTimeLine: View?
        get() = if (!isThirdParty) homeSuiviActivityBinding.vSeparatorTimeLine else null
}
