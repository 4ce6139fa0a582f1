/*
 * Fills one shipment row of a list from a domain Shipment. bind first maps the Shipment through
 * SuiviHomeDomainToViewMapper into a HomeSuiviViewContent and stores it in the shipment field. It
 * then runs a fixed series of set… helpers that read that field to fill the title, sender header,
 * type logo, estimated date, status message and action button, delivery mode and minified
 * timeline. In edition mode the row becomes a tile that can be selected for deletion, with swiping
 * locked; otherwise tapping the title or chevron opens the shipment and swiping is allowed. User
 * actions go back through IShipmentClickCallback, and the ViewBinderHelper holds swipe state keyed
 * by shipment id.
 */
package fr.mivaro.lapostemobile.newsuivi.ui.binder

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import fr.mivaro.lapostemobile.newsuivi.R
import fr.mivaro.lapostemobile.newsuivi.domain.model.Shipment
import fr.mivaro.lapostemobile.newsuivi.domain.model.ShipmentType
import fr.mivaro.lapostemobile.newsuivi.domain.model.TimeLine
import fr.mivaro.lapostemobile.newsuivi.ui.adapters.IShipmentClickCallback
import fr.mivaro.lapostemobile.newsuivi.ui.customs.CustomTimeLineMinifyView
import fr.mivaro.lapostemobile.newsuivi.ui.mapper.SuiviHomeDomainToViewMapper
import fr.mivaro.lapostemobile.newsuivi.ui.model.HomeSuiviViewContent
import fr.mivaro.lapostemobile.newsuivi.ui.utils.loadUrlInBrowser
import fr.mivaro.lapostemobile.newsuivi.ui.utils.formatDateDdMmYyyy
import fr.mivaro.lapostemobile.newsuivi.ui.utils.ImageUtils
import fr.mivaro.lapostemobile.ui.custominformation.CustomInformationsView
import fr.mivaro.lapostemobile.ui.utils.swipereveallayout.ViewBinderHelper
import fr.mivaro.lapostemobile.utils.extensions.hide
import fr.mivaro.lapostemobile.utils.extensions.show

class SuiviListElementBinder(
    private val itemView: View
) {

    /**
     * Each view property is a getter that calls findViewById on every read, so no view reference
     * is cached and the binder always works on the current children of itemView.
     */
    private val shipmentTitle: TextView get() = itemView.findViewById(R.id.shipment_title)
    private val chevronOne: ImageView get() = itemView.findViewById(R.id.chevron_one)
    private val containerShipmentListItemInformation: RelativeLayout get() = itemView.findViewById(R.id.containerShipmentListItemInformation)
    private val deleteIcon: ImageView get() = itemView.findViewById(R.id.delete_icon)

    private val messageInformation: CustomInformationsView get() = itemView.findViewById(R.id.message_information)
    private val buttonReloadDelivery: ConstraintLayout get() = itemView.findViewById(R.id.button_reload_delivery)

    private val shipmentEstimatedDeliveryLabel: TextView get() = itemView.findViewById(R.id.shipment_estimated_delivery_label)
    private val shipmentEstimatedDelivery: TextView get() = itemView.findViewById(R.id.shipment_estimated_delivery)

    private val layoutSender: ConstraintLayout get() = itemView.findViewById(R.id.layoutSender)
    private val ivSender: ImageView get() = itemView.findViewById(R.id.ivSender)
    private val tvSender: TextView get() = itemView.findViewById(R.id.tvSender)
    private val shipmentImgSelected: ImageView get() = itemView.findViewById(R.id.shipment_img_selected)
    private val blockInfo: ConstraintLayout get() = itemView.findViewById<ConstraintLayout>(R.id.block_info)

    private val tuileSuivi: View get() = itemView.findViewById(R.id.tuileSuivi)

    private val shipmentTypeText: TextView get() = itemView.findViewById(R.id.shipment_type_text)
    private val shipmentTypeLogo: ImageView get() = itemView.findViewById(R.id.shipment_type_logo)

    private val shipmentDeliveryModeInformation: TextView get() = itemView.findViewById(R.id.shipment_delivery_mode_information)
    private val shipmentViewSpaceFiller: View get() = itemView.findViewById(R.id.shipment_view_space_filler)

    private val shipmentTimeline: CustomTimeLineMinifyView get() = itemView.findViewById(R.id.shipment_timeline)

    private val tvNameBdpInternational: TextView get() = itemView.findViewById(R.id.tvNameBdpInternational)
    private val reloadImg: ImageView get() = itemView.findViewById(R.id.reload_img)
    private val reloadText: TextView get() = itemView.findViewById(R.id.reload_text)

    /**
     * Set only by bind, and read by every helper and click listener. Reading it before the first
     * bind throws. Listeners read the field when they fire, not when they were set, so after a
     * rebind they see the most recently mapped shipment.
     */
    private lateinit var shipment: HomeSuiviViewContent

    /**
     * The shipment id is the swipe key given to binderHelper, and position the value looked up in
     * shipmentsToDelete. binderHelper is dereferenced with !! in both branches, so it
     * must be non-null despite its nullable type.
     */
    fun bind(
        binderHelper: ViewBinderHelper?,
        currentShipment: Shipment,
        callbackClickItem: IShipmentClickCallback,
        isWithEdition: Boolean,
        position: Int = -1,
        shipmentsToDelete: ArrayList<Int> = arrayListOf()
    ) {

        // The mapper is always told the user is connected. Mapping again on every bind keeps a
        // recycled row from showing the previous shipment's content.
        shipment = SuiviHomeDomainToViewMapper(
            domainShipment = currentShipment,
            userConnected = true
        ).map()

        if (isWithEdition) {
            updateButtonDeleteActived(
                view = itemView,
                callbackClickItem = callbackClickItem,
                position = position,
                shipmentsToDelete = shipmentsToDelete
            )

            // In edition mode a tap on the title or chevron must not open the shipment, so those
            // listeners are removed; selection goes through shipmentImgSelected and blockInfo
            // instead.
            shipmentTitle.setOnClickListener(null)
            chevronOne.setOnClickListener(null)
            containerShipmentListItemInformation.setOnClickListener(null)

            // Closes the row and then locks it, both under the same shipment id, so a row that was
            // left swiped open cannot stay open while it is being selected.
            binderHelper!!.closeLayout(currentShipment.id)
            binderHelper.lockSwipe(currentShipment.id)
        } else {
            updateButtonDeleteNotActived(
                view = itemView
            )

            // These listeners pass the domain Shipment captured for this bind, not the mapped view
            // content.
            shipmentTitle.setOnClickListener {
                callbackClickItem.onShipmentClicked(shipment = currentShipment)
            }

            chevronOne.setOnClickListener {
                callbackClickItem.onShipmentClicked(shipment = currentShipment)
            }

            // Unlocks swiping in case this shipment was locked by an earlier bind in edition mode.
            binderHelper!!.unlockSwipe(currentShipment.id)
        }

        // Every step below sets visibility both ways (show in one branch, hide in the other). This
        // keeps a recycled row from keeping views that only applied to the shipment bound before.
        setTitleContainer(view = itemView)

        setlayoutSenderHeader(view = itemView)

        setTypeShipmentLogo(view = itemView)

        setShipmentEstimatedDeliveredLabel(view = itemView)

        setShipmentEstimatedDeliveredDate(view = itemView)

        setLibelleCourt(
            view = itemView,
            callbackClickItem = callbackClickItem
        )

        setDeliveryMode(
            view = itemView
        )

        setTimeLineMinify(
            view = itemView
        )

        // binderHelper was dereferenced with !! in both branches above, so it is smart-cast to
        // non-null here and can be passed as a non-null parameter.
        setDeleteShipment(
            view = itemView,
            position = position,
            callbackClickItem = callbackClickItem,
            binderHelper = binderHelper
        )
    }

    private fun setDeleteShipment(
        view: View,
        position: Int,
        callbackClickItem: IShipmentClickCallback,
        binderHelper: ViewBinderHelper
    ) {
        // shipment.id is read when the icon is clicked, which gives the id of the shipment
        // currently bound to this row.
        deleteIcon.setOnClickListener {
            // Closes the swiped row before reporting deletion, so the layout is not left open for
            // this shipment's key.
            binderHelper.closeLayout(shipment.id)
            callbackClickItem.onSwipDeleteBtn(position = position)
        }
    }

    /**
     * Hidden first on every bind, because it is shown again only for a parcel whose removal point
     * is abroad.
     */
    private fun setLibelleCourt(view: View, callbackClickItem: IShipmentClickCallback) {
        tvNameBdpInternational.hide()

        // Three outcomes. ReprogramDelivery shows an error message and a reschedule button.
        // RemovalPoint shows an information message and either a locate button or the removal
        // point's name. Any other mode shows an information message and hides the button.
        when(shipment.buttonMode) {

            is HomeSuiviViewContent.ButtonMode.ReprogramDelivery -> {
                messageInformation.showInfo(
                    shipment.statusTitleText.toString(),
                    "",
                    R.drawable.ic_error_info_picto,
                    false,
                    null,
                    CustomInformationsView.InfoStatus.ERROR,
                    true
                )
                buttonReloadDelivery.show()
                updateBottomButtonAndBellowText(
                    view = view,
                    textButton = view.resources.getString(R.string.reprogrammer_une_livraison),
                    buttonImageId = R.drawable.ic_24dp_reload
                )

                buttonReloadDelivery.setOnClickListener {
                    callbackClickItem.onReprogramDelivery(
                        shipment = shipment
                    )
                }
            }

            is HomeSuiviViewContent.ButtonMode.RemovalPoint -> {
                // Uses the number of reached steps as a one-based position. For example, with
                // three steps whose status is true, it reads timeLines[2], and its country decides
                // the parcel case below.
                val timeLine = shipment.timeLines!![activeSteps - 1]
                // shipment is a var, so the is-check in the when does not smart-cast
                // shipment.buttonMode, and the value is cast explicitly.
                val content = shipment.buttonMode as HomeSuiviViewContent.ButtonMode.RemovalPoint
                when(shipment.shipType) {
                    ShipmentType.CHRONO,
                    ShipmentType.COURRIER -> {
                        // For these two types the locate button is always shown, whatever the
                        // country of the step.
                        setButtonLocationBdp(
                            view  = view,
                            receiverView = view,
                            removalPoint = content,
                            callbackClickItem = callbackClickItem
                        )
                    }

                    ShipmentType.COLIS -> {
                        // Removal points abroad only show their name
                        if(timeLine.country != "FR" && timeLine.country != "") {
                            showNameBdpInternational(view, content)
                        } else {
                            setButtonLocationBdp(
                                view  = view,
                                receiverView = view,
                                removalPoint = content,
                                callbackClickItem = callbackClickItem
                            )
                        }
                    }

                    else -> Unit
                }

                // Shown after the button is set up, in the information style rather than the error
                // style used for reprogramming.
                messageInformation.showInfo(
                    shipment.statusTitleText.toString(),
                    "",
                    R.drawable.ic_information_shipment,
                    false,
                    null,
                    CustomInformationsView.InfoStatus.INFORMATION,
                    true
                )
            }

            else -> {
                messageInformation.showInfo(
                    shipment.statusTitleText.toString(),
                    "",
                    R.drawable.ic_information_shipment,
                    false,
                    null,
                    CustomInformationsView.InfoStatus.INFORMATION,
                    true
                )
                // Only this branch hides the button explicitly; the two other branches set it up
                // themselves.
                buttonReloadDelivery.hide()
            }
        }
    }

    /**
     * Uses the same null check on estimDate as the date method below, so the label and the date
     * are always shown or hidden together. isFinal only chooses the wording.
     */
    private fun setShipmentEstimatedDeliveredLabel(view: View) {
        if (shipment.estimDate != null) {
            shipmentEstimatedDeliveryLabel.show()

            if (shipment.isFinal) {
                shipmentEstimatedDeliveryLabel.text = "Livré le "
            } else {
                shipmentEstimatedDeliveryLabel.text = "Livraison prévue le "
            }

        } else {
            shipmentEstimatedDeliveryLabel.hide()
        }
    }

    private fun setShipmentEstimatedDeliveredDate(view: View) {

        if (shipment.estimDate != null) {
            shipmentEstimatedDelivery.show()
            // The !! re-reads estimDate after the null check, because a property of the var
            // shipment is not smart-cast.
            shipmentEstimatedDelivery.text = formatDateDdMmYyyy(shipment.estimDate!!)
        } else {
            shipmentEstimatedDelivery.hide()
        }
    }

    /**
     * The logo URL wins over the name. For example, URL "" with name "ACME" shows the text, while
     * a URL that is not empty shows the image whatever the name is. showSenderMerchantBlock only
     * checks for null, so empty strings get past it and end in the inner else, which hides the
     * block.
     */
    private fun setlayoutSenderHeader(view: View) {
        if (showSenderMerchantBlock()) {
            layoutSender.show()
            if (TextUtils.isEmpty(shipment.senderMerchantLogoUrl).not()) {
                val senderMerchantLogoUrl = shipment.senderMerchantLogoUrl
                ImageUtils.loadImage(senderMerchantLogoUrl, ivSender)
                ivSender.show()
                tvSender.hide()
            } else if (TextUtils.isEmpty(shipment.senderMerchantLogoName).not()) {
                ivSender.hide()

                tvSender.show()
                tvSender.text = shipment.senderMerchantLogoName
            } else {
                layoutSender.hide()
            }
        } else {
            layoutSender.hide()
        }
    }

    /**
     * Check if we need to show the sender merchant block or not
     */
    fun showSenderMerchantBlock(): Boolean {
        // shown unless both the logo url and the logo name are missing
        return !(shipment.senderMerchantLogoUrl == null &&
                shipment.senderMerchantLogoName == null)
    }


    private fun updateButtonDeleteActived(
        view: View,
        callbackClickItem: IShipmentClickCallback,
        position: Int,
        shipmentsToDelete: java.util.ArrayList<Int>
    ) {
        // In edition mode the checkbox image takes the chevron's place.
        shipmentImgSelected.show()
        chevronOne.hide()

        // Starts from whether this row's position is in shipmentsToDelete. Both listeners below
        // capture this local var, so they toggle one shared state for this bind. The list itself
        // is never changed here; only onDeleteShipment is told.
        var isChecked = false
        if (shipmentsToDelete.contains(position)) {
            isChecked = true
        }

        updateCheckBoxState(
            view = view,
            isCheck = isChecked
        )

        // Flips the state, redraws the checkbox and background, then reports the shipment and
        // position. A second tap reports it again with the state flipped back.
        shipmentImgSelected.setOnClickListener {
            isChecked = !isChecked

            updateCheckBoxState(view = view, isCheck = isChecked)

            callbackClickItem.onDeleteShipment(shipment = shipment, position = position)
        }

        // This listener is not cleared when a normal bind follows.
        blockInfo.setOnClickListener {
            // The visibility check keeps the listener inert after a normal bind, because
            // updateButtonDeleteNotActived hides shipmentImgSelected.
            if (shipmentImgSelected.visibility == View.VISIBLE) {
                isChecked = !isChecked

                updateCheckBoxState(
                    view = view,
                    isCheck = isChecked
                )

                callbackClickItem.onDeleteShipment(shipment = shipment, position = position)
            }
        }
    }

    private fun updateCheckBoxState(
        view: View,
        isCheck: Boolean
    ) {
        val borderCheckBox: Int
        val backGround: Int

        // When checked, the tile overlay is shown with the activated border and a black rounded
        // background. When unchecked, it uses the plain border and the same white right-rounded
        // background that a normal bind uses.
        if (isCheck) {
            tuileSuivi.show()
            borderCheckBox = R.drawable.btn_border_checkbox_activated
            backGround = R.drawable.lib_rounded_corners_black
            updateCheckBox(
                img = shipmentImgSelected,
                background = borderCheckBox,
                roundedCornersState = backGround,
                cellInfo = containerShipmentListItemInformation
            )
        } else {
            tuileSuivi.hide()
            borderCheckBox = R.drawable.btn_border_checkbox
            backGround = R.drawable.bg_round_right_corners_white

            updateCheckBox(
                img = shipmentImgSelected,
                background = borderCheckBox,
                roundedCornersState = backGround,
                cellInfo = containerShipmentListItemInformation
            )
        }
    }

    private fun updateCheckBox(
        img: ImageView,
        background: Int,
        roundedCornersState: Int,
        cellInfo: RelativeLayout
    ) {
        // The border goes on the checkbox image's own background, and the rounded background goes
        // on the information container.
        img.background = ContextCompat.getDrawable(img.context, background)
        cellInfo.setBackgroundResource(roundedCornersState)
    }

    private fun updateButtonDeleteNotActived(
        view: View
    ) {
        // Puts back the unchecked look in full: white background, no checkbox, no tile, chevron
        // visible.
        containerShipmentListItemInformation.setBackgroundResource(R.drawable.bg_round_right_corners_white)
        shipmentImgSelected.hide()
        tuileSuivi.hide()
        chevronOne.show()
    }

    private fun setTitleContainer(view: View) {
        // A title that is null, or that equals the id, falls back to the formatted id, so the same
        // number is never shown as a separate title.
        if (shipment.titleText != null && shipment.id != shipment.titleText) {
            shipmentTitle.text = shipment.titleText
        } else {
            setFormattedStringShipmentID(view, shipment.id, shipmentTitle)
        }
    }

    private fun setFormattedStringShipmentID(
        view: View,
        shipmentId: String,
        textView: TextView
    ) {
        // Ids of up to 15 characters are shown whole. For example, a 20-character id becomes its
        // first 15 characters plus "...", which is then passed as the single argument of the
        // number_title_shipment format.
        if (shipmentId.length <= 15) {
            textView.text = java.lang.String.format(
                view.resources.getString(R.string.number_title_shipment),
                shipmentId
            )
        } else {
            textView.text = java.lang.String.format(
                view.resources.getString(R.string.number_title_shipment),
                shipmentId.substring(0, 15) + "..."
            )
        }
    }


    private fun setTypeShipmentLogo(view: View) {
        // The type name and the type logo are set independently, so a logo can be shown without a
        // name.
        if (TextUtils.isEmpty(shipment.shipmentTypeName).not()) {
            shipmentTypeText.show()
            shipmentTypeText.text = shipment.shipmentTypeName
        } else {
            shipmentTypeText.hide()
        }

        // resource stays null only when shipmentTypeImage is null. In that case setImageDrawable
        // is skipped and the logo keeps whatever drawable it already had.
        var resource: Int? = null
        when (shipment.shipmentTypeImage) {
            HomeSuiviViewContent.ShipmentTypeImage.CourrierNoText -> resource =
                R.drawable.logo_courrier_no_text

            HomeSuiviViewContent.ShipmentTypeImage.ChronopostNoText -> resource =
                R.drawable.logo_chronopost_no_text

            HomeSuiviViewContent.ShipmentTypeImage.ColissimoNoText -> resource =
                R.drawable.logo_colissimo_no_text

            HomeSuiviViewContent.ShipmentTypeImage.ColissimoRetour -> resource =
                R.drawable.ic_logo_colis_retour

            HomeSuiviViewContent.ShipmentTypeImage.ColissimoPass -> resource =
                R.drawable.ic_logo_colis_pass

            HomeSuiviViewContent.ShipmentTypeImage.ThirdPart -> resource =
                R.drawable.ic_illus_colis

            null -> Unit
        }

        resource?.let {
            shipmentTypeLogo.setImageDrawable(
                ContextCompat.getDrawable(
                    view.context,
                    it
                )
            )
        }
    }


    private fun setDeliveryMode(view: View) {
        // The delivery mode text and the space filler swap, so exactly one of the two is visible.
        if (shipment.deliveryMode != null) {
            shipmentDeliveryModeInformation.show()
            shipmentViewSpaceFiller.hide()
            shipmentDeliveryModeInformation.text = shipment.deliveryMode
        } else {
            shipmentDeliveryModeInformation.hide()
            shipmentViewSpaceFiller.show()
        }
    }

    // Number of timeline steps already reached
    private val activeSteps: Int
        get() {
            // Counts every step whose status is true, wherever it sits in the list. For example,
            // [true, true, false] gives 2. A null or empty list gives 0.
            var steps = 0
            if (shipment.timeLines != null && shipment.timeLines!!.isNotEmpty()) {
                for (timeLine: TimeLine in shipment.timeLines!!) {
                    if (timeLine.status) {
                        steps++
                    }
                }
            }
            return steps
        }


    private fun setTimeLineMinify(view: View) {
        // activeSteps is recomputed on each read, so this always reflects the shipment from the
        // latest bind.
        shipmentTimeline.setStepAndUpdateTimeline(activeSteps)
    }

    /**
     * receiverView only supplies the context for opening the browser. The button is labelled and
     * drawn here, and its action depends on the shipment type.
     */
    private fun setButtonLocationBdp(
        view: View,
        receiverView: View,
        removalPoint: HomeSuiviViewContent.ButtonMode.RemovalPoint,
        callbackClickItem: IShipmentClickCallback,
    ) {
        buttonReloadDelivery.show()
        updateBottomButtonAndBellowText(
            view = view,
            textButton = "Localiser",
            buttonImageId = R.drawable.ic_24dp_location
        )

        buttonReloadDelivery.setOnClickListener {

            // shipType is read when the button is clicked. CHRONO opens a tracking web page built
            // from removalPoint.shipId. COURRIER and COLIS hand the removal point to
            // onCTALocatorShipment. Other types do nothing.
            when(shipment.shipType)
            {
                ShipmentType.CHRONO -> {
                    loadUrlInBrowser(
                        context = receiverView.context,
                        url = "https://www.chronopost.fr/fr/chrono_suivi_search?listeNumerosLT=${removalPoint.shipId}"
                    )
                }

                ShipmentType.COURRIER,
                ShipmentType.COLIS -> {
                    callbackClickItem.onCTALocatorShipment(
                        rp = removalPoint
                    )
                }

                else -> Unit
            }
        }
    }

    private fun showNameBdpInternational(
        receiverView: View,
        removalPoint: HomeSuiviViewContent.ButtonMode.RemovalPoint
    ) {
        // Hides the action button entirely, so a foreign removal point shows only its name.
        buttonReloadDelivery.hide()
        tvNameBdpInternational.visibility = View.VISIBLE

        tvNameBdpInternational.text = removalPoint.rpName
    }

    private fun updateBottomButtonAndBellowText(
        view: View,
        textButton: String,
        buttonImageId: Int? = null
    ) {
        // An empty label hides the whole button. Otherwise an image id is required: both callers
        // pass one, and null would make the !! throw.
        if (TextUtils.isEmpty(textButton)) {
            buttonReloadDelivery.hide()
        } else {
            reloadImg.show()
            val needDrawable = buttonImageId!!
            reloadImg.setImageResource(needDrawable)

            buttonReloadDelivery.show()
            reloadText.text = textButton
        }
    }


}
