/*
 * Binds a list of delivery modes into selectable cards and reports the user's choices through a
 * callback. Each bind resets the recycled views, applies a layout chosen by the mode code, and
 * then applies the selected or unselected styling, so selection decides the final look. When
 * deliveryAddress is of type RETRAIT, the pickup-point mode shows that address. Tapping the
 * pickup-point card also moves the isSelected flag and redraws the list.
 */
package fr.mivaro.lapostemobile.features.payment.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.features.payment.DeliveryModeDetails
import fr.mivaro.lapostemobile.utils.address.AddressType
import fr.mivaro.lapostemobile.utils.address.AddressViewState
import fr.mivaro.lapostemobile.utils.address.PostalOrMerchant

class DeliveryModeAdapter(
    var deliveryModeSelected: String?,
    var deliveryAddress: AddressViewState,
    var deliveyModeList: List<DeliveryModeDetails>,
    val context: Context,
    var listener: OnModeDeliveryCallback
) :
    RecyclerView.Adapter<DeliveryModeAdapter.ViewHolder>() {
    /**
     * Copied from listener once in init. Selection taps go through this copy, so reassigning
     * listener later only changes where the pickup-point navigation clicks go.
     */
    private val itemSelected: OnModeDeliveryCallback

    /**
     * Implemented by the host screen. The first method receives the tapped mode's code and list
     * position. The second is asked to open pickup-point selection for the current address.
     */
    interface OnModeDeliveryCallback {
        fun onModeDeliverySelected(
            deliveryCode: String,
            selectedDeliveryModePosition: Int
        )

        fun goToLibDeliveryColissimo(deliveryAddress: AddressViewState)
    }

    init {
        this.itemSelected = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.delivery_item, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return deliveyModeList.size
    }

    /**
     * Replaces the list and redraws every row. It is also called after a tap changes isSelected
     * flags in place on the same list instance.
     */
    fun refreshList(list: List<DeliveryModeDetails>) {
        this.deliveyModeList = list
        this.notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The code must be non-null here. This value is what the row's taps pass to
        // onModeDeliverySelected.
        var deliveryCode = deliveyModeList[position].deliveryMode.code!!
        val isFreeDelivery =
            isFreeDelivery(deliveryCode, deliveyModeList.get(position).deliveryMode.deliveryCost.formattedValue)
        // These defaults are restored on every bind because rows are recycled. The branches below
        // only override what their mode needs.
        holder.startFrom.visibility = View.VISIBLE
        holder.line.visibility = View.GONE
        // A code other than these four strings matches no branch. The row then keeps the image and
        // visibilities the recycled view last had, apart from the defaults set above.
        when (deliveyModeList[position].deliveryMode.code) {
            "standard" -> {
                holder.image.setImageResource(R.drawable.ic_standard_delivery)
                holder.choosePRelaitLayout.visibility = View.GONE
                holder.blockDetails.visibility = View.GONE

            }

            "colissimo-a-domicile" -> {
                holder.image.setImageResource(R.drawable.ic_dom_exp_delivery)
                holder.choosePRelaitLayout.visibility = View.GONE
                holder.blockDetails.visibility = View.GONE

            }

            "colissimo-a-point-retrait" -> {
                holder.image.setImageResource(R.drawable.ic_retrait_delivery)
                holder.blockDetails.visibility = View.VISIBLE
                // When a pickup address is chosen, typeDePoint must be non-null. The card then
                // shows the point name and a two-line address: the street first, then the postal
                // code and locality.
                if (deliveryAddress.addressType == AddressType.RETRAIT) {
                    if (deliveryAddress.typeDePoint!!.type == PostalOrMerchant.Merchant.type) {
                        deliveryCode = "colissimo-a-point-retrait"
                    } else if (deliveryAddress.typeDePoint!!.type == PostalOrMerchant.Postal.type) {
                        deliveryCode = "colissimo-a-point-retrait"
                    }

                    holder.blockDetails.visibility = View.VISIBLE
                    holder.line.visibility = View.VISIBLE

                    holder.choosePRelaitLayout.visibility = View.GONE

                    holder.blockDetails.visibility = View.VISIBLE

                    holder.namePost.setText(deliveryAddress.titlePoste)
                    holder.AddressTxt.setText(deliveryAddress.streetNumber +"\n" + deliveryAddress.postalCode + " " +deliveryAddress.locality)
                    holder.tuile.visibility = View.VISIBLE
                    holder.blockCell.setBackgroundResource(R.drawable.rounded_corners_black)
                } else {
                    holder.choosePRelaitLayout.visibility = View.GONE
                    holder.blockDetails.visibility = View.GONE

                }
                // INVISIBLE, unlike GONE, keeps the label's space in the layout.
                if (deliveryAddress.addressType == AddressType.RETRAIT || isFreeDelivery) {
                    holder.startFrom.visibility = View.INVISIBLE

                } else {
                    holder.startFrom.visibility = View.VISIBLE

                }

            }

            "colissimo-expert" -> {
                holder.image.setImageResource(R.drawable.ic_dom_exp_delivery)
                holder.choosePRelaitLayout.visibility = View.GONE
                holder.blockDetails.visibility = View.GONE

            }
        }

        // A free mode shows the localized free label instead of the raw formatted cost. These
        // views are set through safe calls because the holder declares them nullable.
        holder.deliveryPrice?.text = if (isFreeDelivery) context.getString(R.string.free_delivery_label) else deliveyModeList[position].deliveryMode.deliveryCost.formattedValue
        holder.type?.text = deliveyModeList[position].deliveryMode.name
        holder.description?.text = deliveyModeList[position].deliveryMode.description
        // This runs after the mode branch, so an unselected pickup-point row loses the tile and
        // black background that the branch just set.
        if (deliveyModeList[position].isSelected) {
            holder.tuile.visibility = View.VISIBLE
            holder.blockCell.setBackgroundResource(R.drawable.rounded_corners_black)
            if (deliveyModeList[position].deliveryMode.code == "colissimo-a-point-retrait" || deliveyModeList[position].deliveryMode.code == "colissimo-a-point-retrait") {
                // The bottom block with the pickup-point button appears only for the selected
                // pickup mode, and only while no pickup address has been chosen.
                if (deliveryAddress.addressType == AddressType.RETRAIT) {


                    holder.choosePRelaitLayout.visibility = View.GONE

                } else {

                    holder.choosePRelaitLayout.visibility = View.VISIBLE
                }
            } else {
                holder.choosePRelaitLayout.visibility = View.GONE

            }
        } else {
            holder.tuile.visibility = View.GONE
            holder.blockCell.setBackgroundResource(R.drawable.bg_cell_shadow)

        }

        // The callback fires first for every mode. Only the pickup-point mode updates flags here.
        // If the row is not already selected, it clears every row's flag, marks this row, records
        // its code and redraws. A tap on an already selected row changes nothing locally.
        holder.itemView.setOnClickListener {
            itemSelected.onModeDeliverySelected(deliveryCode, position)
            if (deliveyModeList[position].deliveryMode.code == "colissimo-a-point-retrait" || deliveyModeList[position].deliveryMode.code == "colissimo-a-point-retrait") {

                if (!deliveyModeList[position].isSelected) {
                    for (i in deliveyModeList) {
                        i.isSelected = false
                    }
                    deliveyModeList[position].isSelected = true
                    deliveryModeSelected = deliveyModeList[position].deliveryMode.code
                    refreshList(deliveyModeList)
                }
            }
        }
        // Both the choose button and the edit icon open pickup-point selection with the current
        // address.
        holder.ptRetraitBtn.setOnClickListener {
            listener.goToLibDeliveryColissimo(deliveryAddress)

        }
        holder.updatePostAddress.setOnClickListener{
            listener.goToLibDeliveryColissimo(deliveryAddress)

        }
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val type: TextView? = itemView.findViewById(R.id.delivery_type_txt)
        val description: TextView? = itemView.findViewById(R.id.delivery_description_txt)
        val deliveryPrice: TextView? = itemView.findViewById(R.id.delivery_price_txt)
        val image: ImageView = itemView.findViewById(R.id.picture)
        val choosePRelaitLayout: ConstraintLayout = itemView.findViewById(R.id.block_bottom)
        val blockCell: View = itemView.findViewById(R.id.block_cell)
        val tuile: View = itemView.findViewById(R.id.tuile)
        val line: View = itemView.findViewById(R.id.separator)
        val ptRetraitBtn: TextView = itemView.findViewById(R.id.pt_retrait_btn)
        val blockDetails: ConstraintLayout = itemView.findViewById(R.id.block_details)
        val namePost: TextView = itemView.findViewById(R.id.first_line_txt)
        val AddressTxt: TextView = itemView.findViewById(R.id.locator_address_txt)
        val updatePostAddress: ImageView = itemView.findViewById(R.id.modifier_post)
        val startFrom: TextView = itemView.findViewById(R.id.start_from)

    }

    companion object {
        const val FREE_DELIVERY_FORMATTED_VALUE = "0,00 €"

        /**
         * True only when the code is in the list and the formatted cost equals the constant
         * exactly. For example, "standard" with "0,00 €" is free, but "standard" with "0.00 €" is
         * not, and neither is an unlisted code with "0,00 €".
         */
        fun isFreeDelivery(
            deliveryCode: String,
            deliveryCostFormattedValue: String
        ): Boolean {
            return listOf(
                "standard",
                "colissimo-a-domicile",
                "colissimo-a-point-retrait",
                "colissimo-a-point-retrait",
                "colissimo-expert"
            ).contains(deliveryCode) && deliveryCostFormattedValue == FREE_DELIVERY_FORMATTED_VALUE
        }
    }
}
