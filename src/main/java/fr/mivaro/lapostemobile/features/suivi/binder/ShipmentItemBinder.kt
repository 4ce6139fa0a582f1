/*
 * Fills one shipment row from a Shipment model. bind stores the shipment, routes a click on the
 * whole row to the callback, then runs the setters for the type text and logo, the number or
 * title, the delivery label and date, and the sender line. Two setters read the stored shipment
 * field rather than a parameter, so bind must run first. The label and date setters test the same
 * fifth timeline entry, so they show or hide together. Each text view is either set or hidden on
 * every call, so a reused row does not keep text from an earlier shipment.
 */
package fr.mivaro.lapostemobile.features.suivi.binder

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.databinding.ShipmentItemBinding
import fr.mivaro.lapostemobile.features.suivi.adapters.IShipmentClickCallback
import fr.mivaro.lapostemobile.newsuivi.domain.model.Address
import fr.mivaro.lapostemobile.newsuivi.domain.model.ContextData
import fr.mivaro.lapostemobile.newsuivi.domain.model.Shipment
import fr.mivaro.lapostemobile.newsuivi.domain.model.ShipmentSubType
import fr.mivaro.lapostemobile.newsuivi.domain.model.ShipmentType
import fr.mivaro.lapostemobile.newsuivi.ui.utils.formatDateDdMmYyyy
import fr.mivaro.lapostemobile.utils.extensions.getDrawableLegacy
import fr.mivaro.lapostemobile.utils.extensions.hide
import fr.mivaro.lapostemobile.utils.extensions.show
import java.util.Locale

class ShipmentItemBinder(private val itemView: View) {
    /**
     * The binding is created once per row view and reused for every later bind call on that view.
     */
    var binder = ShipmentItemBinding.bind(itemView)
    /**
     * Set only by bind; calling a setter that reads it before bind throws
     * UninitializedPropertyAccessException.
     */
    private  lateinit var shipment : Shipment


    fun bind(currentShipment: Shipment, callbackClickItem: IShipmentClickCallback) {
        shipment = currentShipment

        itemView.apply {
            // The listener is replaced on each bind, so a reused row reports the shipment it was
            // last bound to.
            setOnClickListener {
                callbackClickItem.onShipmentClicked(currentShipment)
            }
        }

        // The first two setters read the stored field, so this call must come after the assignment
        // above.
        setTypeShipmentLogo(itemView)
        setShipmentNumberOrName(itemView)
        setShipmentEstimatedDeliveredLabel(itemView, shipment)
        setShipmentEstimatedDeliveredDate(itemView, shipment)
        setMerchantNameAndDeliveryMode(itemView, shipment)
    }

    /**
     * Produces "<sent_by text> <merchant>,<deliveryMode>", or either part alone. For example,
     * merchant "X" and mode "Relais" give "<sent_by text> X,Relais". When contextData is null,
     * tvSender is hidden.
     */
    private fun setMerchantNameAndDeliveryMode(itemView: View, shipment: Shipment) {
        val contextData = shipment.contextData
        if (contextData != null) {
            val nameMerchant = getMerchantFromShipment(contextData)
            val deliveryMode = contextData.deliveryMode
            var mixText = ""
            // The merchant comes from merchantName, or else from the certified sender address
            // name, and may be null.
            if (nameMerchant.isNullOrEmpty().not()){
                mixText = itemView.resources.getString(R.string.suivi_ci_sent_by) + " $nameMerchant"
            }
            if (deliveryMode.isNullOrEmpty().not()){
                mixText = if (mixText.isEmpty()){
                    "$deliveryMode"
                }else{
                    "$mixText,$deliveryMode"
                }
            }

           if (mixText.isEmpty().not()){
               binder.tvSender.show()
               binder.tvSender.text = mixText
           }else{
               binder.tvSender.hide()
           }
        } else {
            binder.tvSender.hide()
        }
    }

    private fun setTypeShipmentLogo(itemView: View) {

        if (!TextUtils.isEmpty(shipment.product)) {
            binder.shipmentTypeText.show()
            binder.shipmentTypeText.text = shipment.product
        } else {
            binder.shipmentTypeText.hide()
        }

        // The COLIS branch sets the generic parcel logo first, then the subtype may replace it.
        // COLIS_PASS and COLIS_RETOUR get their own logos, and any other subtype keeps the generic
        // one. Types with no branch leave the logo as it is.
        when (shipment.shipmentType) {
            ShipmentType.COLIS -> {
                binder.shipmentTypeLogo.setImageDrawable(itemView.context.getDrawableLegacy(R.drawable.logo_colissimo_no_text))
                when (shipment.shipmentSubType) {
                    ShipmentSubType.COLIS_PASS -> {
                        binder.shipmentTypeLogo.setImageDrawable(itemView.context.getDrawableLegacy(R.drawable.ic_logo_colis_pass))
                    }
                    ShipmentSubType.COLIS_RETOUR -> {
                        binder.shipmentTypeLogo.setImageDrawable(itemView.context.getDrawableLegacy(R.drawable.ic_logo_colis_retour))
                    }
                    ShipmentSubType.COLIS, ShipmentSubType.NONE -> {
                        binder.shipmentTypeLogo.setImageDrawable(itemView.context.getDrawableLegacy(R.drawable.logo_colissimo_no_text))
                    }
                    else -> {}
                }
            }

            ShipmentType.COURRIER -> {
                binder.shipmentTypeLogo.setImageDrawable(itemView.context.getDrawableLegacy(R.drawable.logo_courrier_no_text))
            }
            ShipmentType.CHRONO -> {
                binder.shipmentTypeLogo.setImageDrawable(itemView.context.getDrawableLegacy(R.drawable.logo_chronopost_no_text))
            }
            else -> {
            }
        }

    }

    private fun setShipmentNumberOrName(itemView: View) {
         // When the title equals the id, the id is shown through the number template. Any other
         // title is shown as it is.
         if (shipment.id == shipment.title) {
            setFormattedStringShipmentID(itemView, shipment.id, binder.shipmentNumberId)
         }else{
             val txt = shipment?.title
             binder.shipmentNumberId.text = txt
         }
    }

    private fun setShipmentEstimatedDeliveredDate(itemView: View, shipment: Shipment) {
        if (shipment.timeLines != null) {
            // getOrNull returns null for lists shorter than five entries, so there is no index
            // error. With three entries, the date is hidden.
            if (shipment.timeLines!!.getOrNull(4) != null) {
                if (shipment.timeLines!![4].date != null) {
                    binder.shipmentEstimatedDelivery.show()
                    binder.shipmentEstimatedDelivery.text = formatDateDdMmYyyy(shipment.timeLines!![4].date!!)
                }else{
                    binder.shipmentEstimatedDelivery.hide()
                }
            }else{
                binder.shipmentEstimatedDelivery.hide()
            }
        }else{
            binder.shipmentEstimatedDelivery.hide()
        }
    }


    private fun setShipmentEstimatedDeliveredLabel(itemView: View, shipment: Shipment){
        // The label shows under the same conditions as the date: the list is non-null, has an
        // entry at index 4, and that entry has a date.
        if (shipment.timeLines != null && shipment.timeLines!!.isNotEmpty()) {
            if (shipment.timeLines!!.getOrNull(4) != null) {
                if (shipment.timeLines!![4].date != null) {
                    binder.shipmentEstimatedDeliveryLabel.show()
                    // isFinal picks between the delivered wording and the expected-date wording.
                    // The date shown next to it is the same in both cases.
                    if (shipment.isFinal){
                        binder.shipmentEstimatedDeliveryLabel.text = "Livré le"
                    }else{
                        binder.shipmentEstimatedDeliveryLabel.text = "Date de livraison prévue"
                    }

                }else{
                    binder.shipmentEstimatedDeliveryLabel.hide()
                }
            }else{
                binder.shipmentEstimatedDeliveryLabel.hide()
            }
        }else{
            binder.shipmentEstimatedDeliveryLabel.hide()
        }
    }

    private fun setFormattedStringShipmentID(view: View, shipmentId: String, textView: TextView){
        // Ids of up to 15 characters are shown whole. A 20-character id becomes its first 15
        // characters plus "...", which is 18 characters. Both cases are inserted into the template
        // and uppercased with the default locale.
        if (shipmentId.length <= 15) {
            val text = String.format(view.resources.getString(R.string.number_title_shipment), shipment?.id).uppercase(Locale.getDefault())
            textView.text = text
        } else {
            // Long ids are truncated to 15 characters followed by an ellipsis
            val text = String.format(view.resources.getString(R.string.number_title_shipment), shipment?.id!!.substring(0,15)+ "...").uppercase(Locale.getDefault())
            textView.text = text
        }
    }

    /**
     * merchantName is used first. Otherwise the name of the papLr sender address is used. The
     * result is null when contextData is null or neither value exists.
     */
    private fun getMerchantFromShipment(contextData: ContextData?): String? {
        var result: String? = null
        if (contextData?.merchantName != null) {
            result = contextData.merchantName
        } else if (contextData != null && calculateCertifiedSenderAddress(contextData) != null) {
            val address = calculateCertifiedSenderAddress(contextData)
            if (address != null) {
                result = address.name
            }
        }
        return result
    }

    /**
     * Returns null when papLr is null, and otherwise whatever sender holds, which may also be
     * null.
     */
    private fun calculateCertifiedSenderAddress(contextData: ContextData): Address? {
        val papLr = contextData.papLr
        return papLr?.sender
    }

    /**
     * Counts timeline entries whose status is true, giving 0 for a null or empty list. Statuses
     * true, true, false give 2.
     */
    private fun getActiveSteps(): Int {
        var activeTimeLineSteps = 0
        if (shipment.timeLines != null && shipment.timeLines!!.isNotEmpty()) {
            for (line in shipment.timeLines!!) {
                if (line.status) {
                    activeTimeLineSteps++
                }
            }
        }
        return activeTimeLineSteps
    }



}
