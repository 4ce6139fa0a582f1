package fr.mivaro.lapostemobile.newsuivi.ui.activities

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import fr.mivaro.lapostemobile.newsuivi.databinding.HomeSuiviActivityBinding
import fr.mivaro.lapostemobile.newsuivi.databinding.HomeSuiviThirdPartyActivityBinding
import fr.mivaro.lapostemobile.newsuivi.ui.base.BaseSuiviActivity
import fr.mivaro.lapostemobile.newsuivi.ui.customs.CustomHeaderErrorView
import fr.mivaro.lapostemobile.newsuivi.ui.customs.CustomNotificationManagementView
import fr.mivaro.lapostemobile.newsuivi.ui.customs.INotificationViewCallbacks
import fr.mivaro.lapostemobile.newsuivi.ui.customs.ShipmentNameDialog

// The private view helpers pick the view from either the standard or the third-party
// layout binding; views that only exist in the standard layout are null for third parties.
abstract class HomeSuiviActivity : BaseSuiviActivity(), INotificationViewCallbacks,
    ShipmentNameDialog.EditNameDialogListener {

    /**
     * The concrete activity supplies these hooks, and this class only calls or declares them.
     */
    abstract fun getFireBaseDeviceToken(): String
    abstract fun initDialogs()
    abstract fun goToLocator(removalPointId: String)
    abstract fun initBannerClick()
    abstract fun openInAppBrowser(url: String)
    abstract fun disconnect()

    abstract fun showDialogSignInSignUp(toSaveShipment: Boolean)

    /**
     * The getters below choose one of the two bindings on every access by checking isThirdParty,
     * not once. A getter may only be read after the binding it selects has been assigned.
     */
    private lateinit var thirdPartyHomeSuiviActivityBinding: HomeSuiviThirdPartyActivityBinding
    private lateinit var homeSuiviActivityBinding: HomeSuiviActivityBinding
    /**
     * Defaults to false, so until it is set every getter reads homeSuiviActivityBinding. It has to
     * match the binding that was actually assigned, because reading an uninitialized lateinit
     * binding throws UninitializedPropertyAccessException.
     */
    private var isThirdParty = false

    /**
     * This returns null for third parties, so callers need safe calls. Every nullable getter here
     * follows the same pattern and only ever reads homeSuiviActivityBinding.
     */
    private val layoutNotificationManagement: CustomNotificationManagementView?
        get() {
            return if (!isThirdParty) {
                homeSuiviActivityBinding.layoutNotificationManagement
            } else {
                null
            }
        }

    private val errorNotificationView: CustomHeaderErrorView?
        get() {
            return if (!isThirdParty) {
                homeSuiviActivityBinding.errorNotificationView
            } else {
                null
            }
        }

    /**
     * This is non-null because both layouts contain this view. The same holds for
     * layoutSuiviEventsTitle, layoutStatusDetails, scrollViewContainer and ivSuiviEventsChevron.
     */
    private val rvSuiviEvents: RecyclerView
        get() {
            return if (isThirdParty) {
                thirdPartyHomeSuiviActivityBinding.rvSuiviEvents
            } else {
                homeSuiviActivityBinding.rvSuiviEvents
            }
        }

    private val layoutSuiviEventsTitle: ConstraintLayout
        get() {
            return if (isThirdParty) {
                thirdPartyHomeSuiviActivityBinding.layoutSuiviEventsTitle
            } else {
                homeSuiviActivityBinding.layoutSuiviEventsTitle
            }
        }

    private val clComplementaryInfoHeader: ConstraintLayout?
        get() {
            return if (!isThirdParty) {
                homeSuiviActivityBinding.clComplementaryInfoHeader
            } else {
                null
            }
        }

    private val tvPartenaryLabel: TextView?
        get() {
            return if (!isThirdParty) {
                homeSuiviActivityBinding.tvPartenaryLabel
            } else {
                null
            }
        }

    private val tvPartenaryNumber: TextView?
        get() {
            return if (!isThirdParty) {
                homeSuiviActivityBinding.tvPartenaryNumber
            } else {
                null
            }
        }

    private val layoutComplementaryInfo: ConstraintLayout?
        get() {
            return if (!isThirdParty) {
                homeSuiviActivityBinding.layoutComplementaryInfo
            } else {
                null
            }
        }

    private val layoutShipmentInstance: ConstraintLayout?
        get() {
            return if (!isThirdParty) {
                homeSuiviActivityBinding.layoutShipmentInstance
            } else {
                null
            }
        }

    private val labelShipmentInstanceCode: TextView?
        get() {
            return if (!isThirdParty) {
                homeSuiviActivityBinding.labelShipmentInstanceCode
            } else {
                null
            }
        }

    private val layoutShipmentAvis: ConstraintLayout?
        get() {
            return if (!isThirdParty) {
                homeSuiviActivityBinding.layoutShipmentAvis
            } else {
                null
            }
        }

    private val labelShipmentAvisCode: TextView?
        get() {
            return if (!isThirdParty) {
                homeSuiviActivityBinding.labelShipmentAvisCode
            } else {
                null
            }
        }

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
        get() {
            return if (!isThirdParty) {
                homeSuiviActivityBinding.reciverAddressContainer
            } else {
                null
            }
        }

    private val tvReceiverAdress: TextView?
        get() {
            return if (!isThirdParty) {
                homeSuiviActivityBinding.tvReceiverAddress
            } else {
                null
            }
        }


    /**
     * This is an intentional no-op. As an override it stays open, so a subclass can supply the
     * handling.
     */
    override fun onFinishEditDialog(inputText: String, currentPositionShipment: Int) {
        // Do nothing
    }

    /**
     * This is empty here and overridable in subclasses like the other overrides.
     */
    override fun onSuccessRegisterOrDeleteNotification() {
    }

    private fun renderSuccessRegister() {
        // Do nothing
    }
}
