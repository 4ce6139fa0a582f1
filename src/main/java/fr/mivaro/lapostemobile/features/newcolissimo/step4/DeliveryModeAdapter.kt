/*
 * Renders a RecyclerView of delivery modes as selectable cards and keeps exactly one mode selected
 * through item clicks. Each bind runs a fixed sequence: disabled styling, texts and price, the
 * offer banner, the delay message, selection visuals, the click listener, extra blocks, then the
 * pickup-store status report. Only a selected L_PR mode shows pickup-point details and closure
 * notices, and only a selected L_CS mode shows the compensation block with its shipment-value
 * input. User choices are written back into the shared DeliveryMode objects in modeList and
 * reported through OnModeDeliveryCallback, so the caller and the adapter read the same mutable
 * state.
 */
package fr.mivaro.lapostemobile.features.newcolissimo.step4

import android.annotation.SuppressLint
import android.content.Context
import android.text.Html
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.databinding.ModeDeliveryItemLayoutBinding
import fr.mivaro.lapostemobile.deliverycolissimo.domain.model.WeekDayOpeningHours
import fr.mivaro.lapostemobile.features.newcolissimo.domain.models.AlertValueShipment
import fr.mivaro.lapostemobile.features.newcolissimo.domain.models.AlertValueShipment.AlertValueMaxShipment
import fr.mivaro.lapostemobile.features.newcolissimo.domain.models.AlertValueShipment.AlertValueMinShipment
import fr.mivaro.lapostemobile.features.newcolissimo.domain.models.DeliveryMode
import fr.mivaro.lapostemobile.features.newcolissimo.domain.models.DeliveryModeColis.L_CS
import fr.mivaro.lapostemobile.features.newcolissimo.domain.models.DeliveryModeColis.L_PR
import fr.mivaro.lapostemobile.features.newcolissimo.domain.models.DeliveryModePickupStore
import fr.mivaro.lapostemobile.features.newcolissimo.domain.models.InsuranceType
import fr.mivaro.lapostemobile.features.newcolissimo.utils.CustomTextView
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.common.gone
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.common.visible
import fr.mivaro.lapostemobile.utils.ViewUtils
import fr.mivaro.lapostemobile.utils.address.PostalOrMerchant
import fr.mivaro.lapostemobile.utils.extensions.hide
import fr.mivaro.lapostemobile.utils.extensions.hideKeyboard
import fr.mivaro.lapostemobile.utils.extensions.show
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Lists delivery modes and mutates the DeliveryMode items it is given, such as isSelected,
 * valueShipment, alertValueShipment and showHigherCompensation, rather than copying them.
 */
class DeliveryModeAdapter(
    var context: Context,
    var modeList: List<DeliveryMode>,
    var listener: OnModeDeliveryCallback,
) :
    RecyclerView.Adapter<DeliveryModeAdapter.ViewHolder>() {

    /**
     * Caches every view a bind touches, including the views of the nested compensation include
     * reached through blockCompensationInfo, so binding does no repeated lookups.
     */
    class ViewHolder(binding: ModeDeliveryItemLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val bgCell = binding.blockCell
        val tuile = binding.tuile
        val checkCell = binding.checkCell
        val titleTxt = binding.titleTxt
        val firstTxt = binding.firstTxt
        val secondTxt = binding.secondTxt
        val iconMode = binding.iconMode
        val blockOffer = binding.blockOffer
        val delayMessageTxt = binding.delayMessageTxt
        val price = binding.price
        val blockInfo = binding.blockInfo
        val blockHoliday = binding.blockHoliday
        val btnClosest = binding.btnClosest
        val pickupPointAvailable = binding.pickupPointAvailableTxt
        val addressPickupPoint = binding.addressPickupPointTxt
        val btnChoosePickupPoint = binding.btnChoosePickupPoint
        val containerDateClose = binding.containerDateClose
        val blockCompensation = binding.blockCompensation
        val compensationLevelTxt = binding.blockCompensationInfo.compensationLevelTxt
        val compensationTxt = binding.blockCompensationInfo.compensationTxt
        val compensationPrice = binding.blockCompensationInfo.compensationPrice
        val compensationCheckbox = binding.blockCompensationInfo.compensationCheckbox
        val blockContainerModeDelivery = binding.blockContainerModeDelivery
        val blockPickupPoint = binding.blockPickupPoint
        val blockValueOfYourShipment = binding.blockCompensationInfo.blockValueOfYourShipment
        val valueOfYourShipment = binding.blockCompensationInfo.valueOfYourShipment
        val compensationSupplement = binding.blockCompensationInfo.txtCompensationSupplement
        val alertValueShipment = binding.blockCompensationInfo.alertValueShipment
        val understandThePrices = binding.blockCompensationInfo.understandThePrices
        val txtAlertValueShipment = binding.blockCompensationInfo.txtAlertValueShipment
    }


    /**
     * The id is the adapter position, so it changes whenever modeList is reordered.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ModeDeliveryItemLayoutBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Steps below must keep this order: validateButtonStatus reads blockHoliday visibility,
        // which showBlockMoreInfo sets earlier in the same bind for a selected L_PR mode that has
        // a pickup store.
        val mode = modeList[position]
        //show disable item
        updateUiDisableItem(holder, mode, position)

        //display data
        holder.titleTxt.text = mode.name
        holder.firstTxt.text = context.getString(mode.firstDesc)
        // The second description is a format string that receives the formatted default shipment
        // value as its argument.
        holder.secondTxt.text = context.getString(mode.secondDesc, mode.formattedDefaultValueShipment)
        holder.iconMode.setImageResource(mode.imgMode)
        // The insurance total replaces the base price only when all three hold: totalPrice is
        // non-empty, the code is L_CS and the mode is selected; in every other case mode.price is
        // shown.
        holder.price.text =
            if (mode.insuranceDomain?.totalPrice.isNullOrEmpty() || mode.code != L_CS.value || !mode.isSelected) mode.price
            else {
                mode.insuranceDomain?.totalPrice ?: ""
            }

        // Only the first row, and only when enabled, gets the offer banner.
        showBlockOffer(modeList[position].isEnable, position, holder)

        //show delay message
        showDelayMessageTxt(mode.isEco,mode.isEnable, mode.delayMessage, holder)

        //show or hide the selection state
        updateUiSelectedItem(holder, mode)

        //init listener
        initListener(holder, mode)

        //display extra info
        showBlockMoreInfo(holder, mode)

        validateButtonStatus(holder, mode.isSelected, mode.code, mode.deliveryModePickupStore)
    }

    /**
     * Reports to the listener whether the selected mode cannot be used yet; non-selected rows
     * report nothing, so only the selected row's bind drives this flag.
     */
    private fun validateButtonStatus(
        holder: ViewHolder, isSelected: Boolean, code: String?, deliveryModePickupStore: DeliveryModePickupStore?,
    ) {
        // A selected L_PR mode counts as unavailable when no pickup store is chosen, or when
        // blockHoliday is visible because the store has holidays or is closed now.
        if (code == L_PR.value && isSelected) {
            if (deliveryModePickupStore == null) listener.onPickupStoreUnavailable(true)
            else {
                if (holder.blockHoliday.visibility == View.VISIBLE) {
                    listener.onPickupStoreUnavailable(true)
                } else {
                    listener.onPickupStoreUnavailable(false)
                }
            }

        } else if (code != L_PR.value && isSelected) {
            listener.onPickupStoreUnavailable(false)
        }
    }

    /**
     * Keeps single selection: clicking an enabled, unselected row clears isSelected on every item,
     * marks this one, rebinds the whole list and then notifies the listener; clicks on disabled or
     * already selected rows do nothing.
     */
    private fun initListener(holder: ViewHolder, deliveryMode: DeliveryMode) {
        holder.itemView.setOnClickListener {
            if (deliveryMode.isEnable && !deliveryMode.isSelected) {
                for (items in modeList) items.isSelected = false
                deliveryMode.isSelected = true
                refreshList()
                listener.onDeliveryModeSelected(deliveryMode)
            }
        }
    }

    /**
     * Styles a row as disabled with a greyed background, darker text and a half-transparent icon,
     * or restores normal styling; both branches set every property because holders are recycled.
     */
    private fun updateUiDisableItem(
        holder: ViewHolder, deliveryMode: DeliveryMode, position: Int,
    ) {
        if (!deliveryMode.isEnable) {
            holder.bgCell.setBackgroundResource(R.drawable.bg_cell_shadow_disable)
            holder.titleTxt.setTextColor(ContextCompat.getColor(context, R.color.neutral_darkest))
            holder.price.setTextColor(ContextCompat.getColor(context, R.color.neutral_darkest))
            holder.iconMode.alpha = 0.5F
        } else {
            holder.bgCell.setBackgroundResource(R.drawable.bg_cell_shadow)
            holder.titleTxt.setTextColor(ContextCompat.getColor(context, R.color.grey_3C3C3C))
            holder.price.setTextColor(ContextCompat.getColor(context, R.color.grey_3C3C3C))
            holder.iconMode.alpha = 1F
        }
    }

    /**
     * Rows that are not both selected and enabled hide the selection tile and check mark, and also
     * hide the info and compensation blocks left over from an earlier bind of a recycled holder.
     */
    private fun updateUiSelectedItem(holder: ViewHolder, deliveryMode: DeliveryMode) {
        if (deliveryMode.isSelected && deliveryMode.isEnable) {
            holder.tuile.show()
            holder.checkCell.show()
        } else {
            holder.tuile.hide()
            holder.checkCell.hide()
            holder.blockInfo.hide()
            holder.blockCompensation.hide()
        }
    }

    /**
     * Unselected rows are left untouched here because updateUiSelectedItem has already hidden both
     * blocks; a selected row that is neither L_PR nor L_CS hides only blockInfo.
     */
    private fun showBlockMoreInfo(holder: ViewHolder, deliveryMode: DeliveryMode) {
        if (deliveryMode.isSelected) {
            if (deliveryMode.code == L_PR.value) {
                showBlockInfoAddress(deliveryMode, holder)
                holder.blockCompensation.hide()
            } else if (deliveryMode.code == L_CS.value) {
                holder.blockInfo.hide()
                showBlockCompensation(holder, deliveryMode)
            } else {
                holder.blockInfo.hide()
            }
        }
    }

    /**
     * Fills the L_CS compensation block: level text, supplement text, the higher-compensation
     * toggle, the price, the value alert and the listeners for the checkbox, the shipment-value
     * input and the prices help link.
     */
    private fun showBlockCompensation(holder: ViewHolder, deliveryMode: DeliveryMode) {
        holder.blockCompensation.show()

        holder.compensationLevelTxt.text = showLevelOfCompensation(deliveryMode.insuranceDomain?.codeIndemnity)
        // The supplement string is a format with the insurance price inserted and is parsed as
        // legacy-mode HTML, so markup in the resource is rendered.
        holder.compensationSupplement.text = Html.fromHtml(
            context.getString(
                R.string.compensation_supplement,
                deliveryMode.insuranceDomain?.priceFormattedValue
            ), HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        showingBlockHigherCompensation(holder, deliveryMode)

        // If insuranceDomain is null the compensation price text keeps whatever value it had
        // before.
        deliveryMode.insuranceDomain?.run {
            // A code containing the TX value shows the indemnity, otherwise the max; for example
            // indemnity 50 gives "50" followed by the euro string resource.
            val priceText = if (codeIndemnity?.contains(InsuranceType.TX.value) == true) {
                "${indemnity}${context.getString(R.string.euro)}"
            } else {
                "${max}${context.getString(R.string.euro)}"
            }
            holder.compensationPrice.text = priceText
        }

        // By the time this runs the checkbox has already toggled, so isCompensationChecked reads
        // the new state.
        holder.compensationCheckbox.setOnClickListener {
            isCompensationChecked(holder, deliveryMode)
        }

        showAlertValuePrice(holder, deliveryMode)

        // Validation runs on the IME Done action or an Enter key-down; returning true consumes the
        // event, and any other action falls through to the default handling.
        holder.valueOfYourShipment.editText.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER)) {
                holder.valueOfYourShipment.editText.hideKeyboard()
                onValidValueOfYourShipment(holder, deliveryMode)
                true
            } else {
                false
            }
        }

        // Opens a fixed prices help page in the in-app browser.
        holder.understandThePrices.setOnClickListener {
            ViewUtils.openInAppBrowser(
                context,
                "https://www.parcel-carrier.example/parcel-insurance-options"
            )
        }
    }

    /**
     * Syncs the checkbox and value input with showHigherCompensation, so the UI is rebuilt from
     * the model state on every bind.
     */
    private fun showingBlockHigherCompensation(holder: ViewHolder, deliveryMode: DeliveryMode) {
        if (deliveryMode.showHigherCompensation) {
            holder.compensationCheckbox.isChecked = true
            holder.blockValueOfYourShipment.show()
            holder.compensationTxt.text = context.getString(R.string.coli_new_compensation)
            // Restores the value previously stored in the model into the input field.
            holder.valueOfYourShipment.setText(deliveryMode.valueShipment.toString())
        } else {
            holder.compensationCheckbox.isChecked = false
            // With insurance data, the explanatory text depends on whether the code contains the
            // TX value; without it the text keeps its previous value.
            deliveryMode.insuranceDomain?.run {
                if (codeIndemnity?.contains(InsuranceType.TX.value) == true) {
                    holder.compensationTxt.text = context.getString(R.string.coli_compensation)
                } else {
                    holder.compensationTxt.text = context.getString(R.string.coli_compensation_fixed)
                }
            }
            holder.blockValueOfYourShipment.hide()
        }
    }

    /**
     * Clamps the typed value before storing it: above 1000 it becomes 1000 with the max alert,
     * below defaultValueShipment + 1 it becomes that minimum with the min alert, otherwise the
     * alert is cleared. For example, with a default of 200, typing 150 gives 201 with the min
     * alert and typing 1500 gives 1000 with the max alert.
     */
    private fun onValidValueOfYourShipment(
        holder: ViewHolder,
        deliveryMode: DeliveryMode,
    ) {
        // Input that is blank or not an integer is ignored: nothing is stored and the listener is
        // not called.
        if (isInputValid(holder.valueOfYourShipment.text.toString())) {
            if (holder.valueOfYourShipment.text.toString().toInt() > 1000) {
                deliveryMode.alertValueShipment = AlertValueMaxShipment
                holder.valueOfYourShipment.setText("1000")
            } else if (holder.valueOfYourShipment.text.toString().toInt() < deliveryMode.defaultValueShipment + 1) {
                deliveryMode.alertValueShipment = AlertValueMinShipment
                holder.valueOfYourShipment.setText((deliveryMode.defaultValueShipment + 1).toString())
            } else {
                deliveryMode.alertValueShipment = AlertValueShipment.NONE
            }
            // The value is read back from the field after a possible clamp, so the clamped number
            // is what gets stored.
            deliveryMode.valueShipment = holder.valueOfYourShipment.text.toString().toInt()
            listener.onValidValueOfShipment(deliveryMode)
        }
    }

    /**
     * Shows the message that matches the stored alert; any other alert value leaves the alert
     * view's visibility as it was.
     */
    private fun showAlertValuePrice(holder: ViewHolder, deliveryMode: DeliveryMode) {
        when (deliveryMode.alertValueShipment) {
            AlertValueMaxShipment -> {
                holder.alertValueShipment.show()
                holder.txtAlertValueShipment.text = context.getString(R.string.coli_message_max_value_shipment)
            }
            AlertValueMinShipment -> {
                holder.alertValueShipment.show()
                holder.txtAlertValueShipment.text = context.getString(R.string.coli_message_min_value_shipment)
            }
            AlertValueShipment.NONE -> {
                holder.alertValueShipment.hide()
            }
            else -> {}
        }
    }

    /**
     * Checking sets the value to the indemnity plus one, for example 200 becomes 201, and turns on
     * higher compensation. Unchecking clears the alert and resets valueShipment to the default.
     * Both paths notify the listener.
     */
    private fun isCompensationChecked(
        holder: ViewHolder,
        deliveryMode: DeliveryMode,
    ) {
        if (holder.compensationCheckbox.isChecked) {
            holder.valueOfYourShipment.setText((deliveryMode.insuranceDomain?.indemnity?.plus(1)).toString())
            deliveryMode.showHigherCompensation = true
            deliveryMode.valueShipment = holder.valueOfYourShipment.text.toString().toInt()
        } else {
            deliveryMode.showHigherCompensation = false
            deliveryMode.alertValueShipment = AlertValueShipment.NONE
            deliveryMode.valueShipment = deliveryMode.defaultValueShipment
        }
        listener.onValidValueOfShipment(deliveryMode)
    }

    /**
     * Accepts only strings that parse as an Int, so "12a" and values outside the Int range are
     * rejected.
     */
    private fun isInputValid(inputText: String): Boolean {
        return inputText.isNotBlank() && inputText.toIntOrNull() != null
    }

    /**
     * R1 and R2 codes get their own labels; any other code, including null, falls back to the
     * generic label.
     */
    private fun showLevelOfCompensation(codeIndemnity: String?): String {
        return when (codeIndemnity) {
            InsuranceType.A_NAT_R1.value -> context.getString(R.string.your_r1_level_compensation)
            InsuranceType.A_NAT_R2.value -> context.getString(R.string.your_r2_level_compensation)
            else -> context.getString(R.string.compensation_up)
        }
    }

    /**
     * Enabled eco modes always show the fixed eco message in place of delayMessage; disabled rows
     * hide the text entirely.
     */
    private fun showDelayMessageTxt(isEco:Boolean,isEnable: Boolean, delayMessage: String?, holder: ViewHolder) {
        if (isEnable) {
            holder.delayMessageTxt.visibility = View.VISIBLE
            holder.delayMessageTxt.text = if(isEco) context.getString(R.string.colissimo_delay_message_eco) else delayMessage
        } else {
            holder.delayMessageTxt.visibility = View.GONE
        }
    }

    /**
     * The top margin is set or reset on every bind because recycled holders keep the layout params
     * of their previous position.
     */
    private fun showBlockOffer(isEnable: Boolean, position: Int, holder: ViewHolder) {
        val params = holder.blockContainerModeDelivery.layoutParams as ViewGroup.MarginLayoutParams
        if (position == 0 && isEnable) {
            params.topMargin = context.resources.getDimensionPixelSize(R.dimen.margin_top_size_send_mode)
            holder.blockOffer.visible()
        } else {
            params.topMargin = 0
            holder.blockOffer.gone()
        }
        holder.blockContainerModeDelivery.layoutParams = params
    }

    /**
     * Shows the pickup-point panel with the chosen store's type, name, address and opening status,
     * or only a choose button when no store is set.
     */
    private fun showBlockInfoAddress(deliveryMode: DeliveryMode, holder: ViewHolder) {
        holder.blockInfo.visible()
        if (deliveryMode.deliveryModePickupStore != null) {
            holder.blockPickupPoint.visible()
            holder.btnChoosePickupPoint.text = context.getString(R.string.colissimo_choose_a_new_pickup_point)
            // Known point types map to localized labels, and any other type string is shown as it
            // is.
            holder.btnClosest.text = deliveryMode.deliveryModePickupStore?.typeDePoint?.let { type ->
                when (type) {
                    PostalOrMerchant.Merchant.type -> context.getString(R.string.colissimo_relay_point)
                    PostalOrMerchant.Postal.type -> context.getString(R.string.colissimo_post_office)
                    else -> type
                }
            }

            holder.pickupPointAvailable.text = deliveryMode.deliveryModePickupStore?.title
            holder.addressPickupPoint.text =
                "${deliveryMode.deliveryModePickupStore?.street}\n${deliveryMode.deliveryModePickupStore?.zipCode} ${deliveryMode.deliveryModePickupStore?.city}"
            showingTheWorkingHours(holder, deliveryMode)
        } else {
            holder.btnChoosePickupPoint.text = context.getString(R.string.colissimo_choose_a_pickup_point)
            holder.blockPickupPoint.hide()
        }

        // Hides the closure notice before handing off to the listener to pick another pickup
        // point.
        holder.btnChoosePickupPoint.setOnClickListener {
            holder.blockHoliday.gone()
            listener.goToLibDeliveryColissimo(deliveryMode)
        }
    }

    /**
     * Holidays take priority: when the store lists any, each one is shown and the open-now check
     * is skipped.
     */
    private fun showingTheWorkingHours(holder: ViewHolder, deliveryMode: DeliveryMode) {
        //aim to display holidays if it's exist
        if (!deliveryMode.deliveryModePickupStore?.holidays.isNullOrEmpty()) {
            holder.blockHoliday.visible()
            val customText = CustomTextView(context).apply {
                deliveryMode.deliveryModePickupStore?.holidays?.let {
                    for (item in it) {
                        addTextView(
                            item,
                            13F,
                            R.color.colissiomo_color_date_close_delivery,
                            R.font.roboto_bold
                        )
                    }
                }
            }
            // Clearing first stops the closure texts from piling up when the holder is rebound.
            holder.containerDateClose.removeAllViews()
            holder.containerDateClose.addView(customText)
        } else {
            //no holidays: show the closed message if the pickup point is closed right now
            if (!isOpenModeDeliveryNow(deliveryMode.deliveryModePickupStore?.openingHours)) {
                holder.blockHoliday.visible()
                val customText = CustomTextView(context).apply {
                    addTextView(
                        context.getString(R.string.colissimo_close_pickup_point),
                        13F,
                        R.color.colissiomo_color_date_close_delivery,
                        R.font.roboto_bold
                    )
                }
                holder.containerDateClose.removeAllViews()
                holder.containerDateClose.addView(customText)
            } else {
                holder.blockHoliday.gone()
            }
        }
    }

    /**
     * Rebinds every row, which is needed after a selection change because two rows change at once.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun refreshList() {
        notifyDataSetChanged()
    }

    /**
     * Rebinds only the row holding this exact DeliveryMode instance, found by equality in
     * modeList.
     */
    fun refreshItem(deliveryMode: DeliveryMode) {
        notifyItemChanged(modeList.indexOf(deliveryMode))
    }

    override fun getItemCount(): Int {
        return modeList.size
    }

    /**
     * Matches today's English weekday name in upper case, such as "MONDAY", against dayOfWeek,
     * then checks the current "HH:mm" time against space-separated "start-end" blocks. The
     * comparison is on strings, so it orders correctly when both sides are zero-padded: "09:30"
     * falls within "09:00-12:00".
     */
    private fun isOpenModeDeliveryNow(openingHoursResponse: List<WeekDayOpeningHours>?): Boolean {
        if (!openingHoursResponse.isNullOrEmpty()) {
            val currentDay =
                SimpleDateFormat("EEEE", Locale.ENGLISH).format(Calendar.getInstance().time)
            val item =
                openingHoursResponse.find { openingHoursResponse -> openingHoursResponse.dayOfWeek == currentDay.uppercase(Locale.ENGLISH) }
            val currentHour = SimpleDateFormat("HH:mm", Locale.ENGLISH).format(Calendar.getInstance().time)
            item?.let {
                val blocks = it.openingHoursBlocks.split(" ")
                for (span in blocks) {
                    val openingHoursStart = span.split("-")[0]
                    // A block without a dash has no end time and is skipped.
                    val openingHoursEnd: String = span.split("-").getOrNull(1) ?: continue
                    if (currentHour >= openingHoursStart && currentHour <= openingHoursEnd) {
                        return true
                    }
                }
            }
        }
        // Also returns false when the list is empty or null, or when no entry matches today.
        return false
    }


    /**
     * Implemented by the host screen to navigate to pickup-point selection, react to a new
     * selection, enable or block continuing, and receive shipment-value changes.
     */
    interface OnModeDeliveryCallback {
        fun goToLibDeliveryColissimo(deliveryAddress: DeliveryMode)
        fun onDeliveryModeSelected(deliveryMode: DeliveryMode)
        fun onPickupStoreUnavailable(isUnavailable: Boolean)
        fun onValidValueOfShipment(deliveryMode: DeliveryMode)
    }
}
