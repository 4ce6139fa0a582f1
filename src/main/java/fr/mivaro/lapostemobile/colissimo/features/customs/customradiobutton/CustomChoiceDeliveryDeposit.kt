/*
 * A compound LinearLayout that inflates a selector with two delivery choices and an info bubble,
 * configures both from XML attributes, and reports user actions to a listener. The constructor
 * reads the attributes into the eight nullable text fields, picks the default choice, then wires
 * listeners. After that, setInfoBull switches the triangle marker and bubble for a checked view
 * id, and the text setters update a stored field before redrawing the bubble through
 * setInfoBullText. The listener is lateinit, so setOnShowDialogCompensationListener must be called
 * before the user taps the checkbox or the prices link, or confirms the shipment value.
 */
package fr.mivaro.lapostemobile.colissimo.features.customs.customradiobutton

import android.content.Context
import android.text.InputFilter
import android.text.TextUtils
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import fr.mivaro.lapostemobile.colissimo.R
import fr.mivaro.lapostemobile.colissimo.utils.InputFilterMinMax
import kotlinx.android.synthetic.main.custom_choice_delivery_deposit.view.*

class CustomChoiceDeliveryDeposit @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    // Set only through setOnShowDialogCompensationListener; if a click handler runs before that,
    // reading it throws UninitializedPropertyAccessException.
    private lateinit var listener: OnCustomChoiceDeliveryDepositListener

    // Bubble texts for the first choice, used whenever index 0 or choice_1 is selected, and by the
    // setters that redraw with first-choice values.
    var firstInfoBulltitle: String? = null
    var firstInfoBulldescription: String? = null
    // Bubble texts for the second choice, used for any default index other than 0 and when
    // choice_2 is checked.
    var secondInfoBullTitle: String? = null
    var secondInfoBullDescription: String? = null
    // Per-choice compensation labels; a null label hides block_compensation when that choice's
    // bubble is drawn.
    var firstInfoBullTitleCompensation: String? = null
    var secondInfoBullTitleCompensation: String? = null
    // Shared by both choices; a null value leaves the shipment field or option price as it was
    // when the bubble is redrawn.
    var totalPrice: String? = null
    var optionPrice: String? = null

    init {
        // Inflating with attachToRoot true makes the layout's views children of this view, so this
        // must run before any synthetic view reference such as title_header is touched.
        LayoutInflater.from(getContext()).inflate(R.layout.custom_choice_delivery_deposit, this, true)

        // Use an Array to read Attributes
        if (attrs != null) {
            // Reached only when attributes are given; without them only initListeners runs and
            // every field stays null.
            val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.CustomChoiceDeliveryDeposit, 0, 0)


            // getString returns null for an attribute that is absent from the XML.
            title_header.text = typedArray.getString(R.styleable.CustomChoiceDeliveryDeposit_titleHeader)

            choice_1.value = typedArray.getString(R.styleable.CustomChoiceDeliveryDeposit_textFirstItemBtn)
            choice_2.value = typedArray.getString(R.styleable.CustomChoiceDeliveryDeposit_textSecondItemBtn)

            // Becomes true if any of the four service texts is present, for either choice.
            var serviceCharge = false

            if (typedArray.getString(R.styleable.CustomChoiceDeliveryDeposit_firstTextServiceCharge) != null) {
                serviceCharge = true
                choice_1.findViewById<TextView>(R.id.service_charge).visibility = View.VISIBLE
                choice_1.valueServiceCharge = typedArray.getString(R.styleable.CustomChoiceDeliveryDeposit_firstTextServiceCharge)
            } else {
                choice_1.findViewById<TextView>(R.id.service_charge).visibility = View.GONE
            }

            if (typedArray.getString(R.styleable.CustomChoiceDeliveryDeposit_firstTextReasonService) != null) {
                serviceCharge = true
                choice_1.findViewById<TextView>(R.id.service_reason).visibility = View.VISIBLE
                choice_1.valueServiceReason = typedArray.getString(R.styleable.CustomChoiceDeliveryDeposit_firstTextReasonService)
            } else {
                choice_1.findViewById<TextView>(R.id.service_reason).visibility = View.GONE
            }


            if (typedArray.getString(R.styleable.CustomChoiceDeliveryDeposit_secondTextServiceCharge) != null) {
                serviceCharge = true
                choice_2.findViewById<TextView>(R.id.service_charge).visibility = View.VISIBLE
                choice_2.valueServiceCharge = typedArray.getString(R.styleable.CustomChoiceDeliveryDeposit_secondTextServiceCharge)
            } else {
                choice_2.findViewById<TextView>(R.id.service_charge).visibility = View.GONE
            }


            if (typedArray.getString(R.styleable.CustomChoiceDeliveryDeposit_secondTextReasonService) != null) {
                serviceCharge = true
                choice_2.valueServiceReason = typedArray.getString(R.styleable.CustomChoiceDeliveryDeposit_secondTextReasonService)
                choice_2.findViewById<TextView>(R.id.service_reason).visibility = View.VISIBLE
            } else {
                choice_2.findViewById<TextView>(R.id.service_reason).visibility = View.GONE
            }


            // Example: if only firstTextServiceCharge is set, choice_2's charge and reason views,
            // hidden just above, become visible again here, with no text set.
            if (serviceCharge) {
                // Show the service texts of both choices as soon as one of them has one
                choice_1.findViewById<TextView>(R.id.service_charge).visibility = View.VISIBLE
                choice_1.findViewById<TextView>(R.id.service_reason).visibility = View.VISIBLE
                choice_2.findViewById<TextView>(R.id.service_charge).visibility = View.VISIBLE
                choice_2.findViewById<TextView>(R.id.service_reason).visibility = View.VISIBLE
            }

            // Defaults to -1 when absent; the same index selects both the radio_group child and
            // the triangle_view child.
            val pointerChoiced = typedArray.getInteger(R.styleable.CustomChoiceDeliveryDeposit_defaultChecked, -1)

            firstInfoBulltitle = typedArray.getString(R.styleable.CustomChoiceDeliveryDeposit_firstTextInfoBullTitle)
            firstInfoBulldescription = typedArray.getString(R.styleable.CustomChoiceDeliveryDeposit_firstTextInfoBullDescription)

            secondInfoBullTitle = typedArray.getString(R.styleable.CustomChoiceDeliveryDeposit_secondTextInfoBullTitle)
            secondInfoBullDescription = typedArray.getString(R.styleable.CustomChoiceDeliveryDeposit_secondTextInfoBullDescription)

            firstInfoBullTitleCompensation = typedArray.getString(R.styleable.CustomChoiceDeliveryDeposit_firstInfoBullTitleCompensation)
            secondInfoBullTitleCompensation = typedArray.getString(R.styleable.CustomChoiceDeliveryDeposit_secondInfoBullTitleCompensation)

            totalPrice = typedArray.getString(R.styleable.CustomChoiceDeliveryDeposit_totalPrice)
            optionPrice = typedArray.getString(R.styleable.CustomChoiceDeliveryDeposit_optionPrice)

            // Any value other than 0, including the -1 default, draws the second choice's bubble
            // texts.
            if (pointerChoiced == 0)
                setInfoBullText(firstInfoBulltitle, firstInfoBulldescription, firstInfoBullTitleCompensation, totalPrice, optionPrice)
            else
                setInfoBullText(secondInfoBullTitle, secondInfoBullDescription, secondInfoBullTitleCompensation, totalPrice, optionPrice)

            // Both image attributes fall back to -1 when absent, and that value is passed on
            // unchanged.
            choice_1.setValueImage(typedArray.getResourceId(R.styleable.CustomChoiceDeliveryDeposit_firstImageItem, -1))
            choice_2.setValueImage(typedArray.getResourceId(R.styleable.CustomChoiceDeliveryDeposit_secondImageItem, -1))


            // Set Default choice
            radio_group.getChildAt(pointerChoiced)?.let { radio_group.check(it.id) }
            // ViewGroup.getChildAt returns null for an index out of range, so with -1 no radio is
            // checked and no triangle is shown, while the second choice's bubble is still drawn.
            triangle_view.getChildAt(pointerChoiced)?.visibility = View.VISIBLE

            // Called after all values and visibilities above are set on the choices.
            choice_1.bindView()
            choice_2.bindView()

            // The TypedArray must not be read after this call, so every attribute read stays above
            // it.
            typedArray.recycle()

        }

        // Runs whether or not attributes were given.
        initListeners()
    }


    /**
     * Init Listeners
     */
    private fun initListeners() {
        // On click compensation checkbox
        compensation_checkbox.setOnClickListener {
            // The box is already toggled by the click, so this reapplies the same state, shows or
            // hides the detail block, and only then notifies the listener.
            showHideCompensation(compensation_checkbox.isChecked)
            listener.OncompensationChecked(compensation_checkbox.isChecked)
        }

        see_all_prices.setOnClickListener {
            // Forwards the tap only; this view changes nothing itself.
            listener.OnSeeAllRatesClickListener()
        }

        /**
         * Filtered shipment value EditText
         */
        value_of_the_shipment.filters = arrayOf<InputFilter>(InputFilterMinMax("1", "1000"))
        value_of_the_shipment.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                // && binds tighter than ||, so this means (a non-null Enter key event) or the Done
                // action. Both paths return false, so the keyboard's default handling still runs
                // after the listener gets the current text.
                if (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
                    listener.OnChangeEditTextListener(value_of_the_shipment.text.toString())
                    return false
                }
                return false
            }
        })

    }

    /**
     * When user click on compensation checkbox
     *
     * @param state
     */
    fun showHideCompensation(state: Boolean) {
        // Setting isChecked from code does not fire the click listener, so calling this never
        // notifies the listener.
        compensation_checkbox.isChecked = state
        if (state) {
            block_compensation_detail.visibility = View.VISIBLE
        } else {
            block_compensation_detail.visibility = View.GONE
        }
    }


    /**
     * Set text for Bull Info
     *
     * @param text
     */
    fun setFirstInfoBullDescriptionDelivery(text: String) {
        // Redraws with the first choice's stored texts, whichever choice is checked.
        firstInfoBulldescription = text
        setInfoBullText(firstInfoBulltitle, firstInfoBulldescription, firstInfoBullTitleCompensation, totalPrice, optionPrice)
    }

    /**
     * Set text for Bull Info 2
     *
     * @param text
     */
    fun setSecondTextInfoBullDescription(text: String) {
        // Redraws with the second choice's stored texts, whichever choice is checked.
        secondInfoBullDescription = text
        setInfoBullText(secondInfoBullTitle, secondInfoBullDescription, secondInfoBullTitleCompensation, totalPrice, optionPrice)
    }

    /**
     * Set title for Bull Info 2
     *
     * @param text
     */
    fun setSecondInfoBullTitleCompenation(text: String) {
        secondInfoBullTitleCompensation = text
        setInfoBullText(secondInfoBullTitle, secondInfoBullDescription, secondInfoBullTitleCompensation, totalPrice, optionPrice)
    }


    /**
     * Set text for Bull Info
     *
     * @param title
     * @param description
     * @param titleCompensation
     * @param totalPrice
     * @param optionPrice
     */
    private fun setInfoBullText(title: String?, description: String?, titleCompensation: String?, totalPrice: String?, optionPrice: String?) {
        // The bubble is shown first and hidden at the end if no title, description or compensation
        // label was shown. Prices never count. Example: title "", description null and label null
        // leaves info_bull GONE.
        var hasText = false
        info_bull.visibility = View.VISIBLE

        // The title is hidden when null or empty, while the description and label below are hidden
        // only when null, so an empty description still shows and counts as text.
        if (!TextUtils.isEmpty(title)) {
            info_bull_title.visibility = View.VISIBLE
            info_bull_title.text = title
            hasText = true
        } else
            info_bull_title.visibility = View.GONE

        if (description != null) {
            info_bull_description.visibility = View.VISIBLE
            info_bull_description.text = description
            hasText = true
        } else
            info_bull_description.visibility = View.GONE

        if (titleCompensation != null) {
            block_compensation.visibility = View.VISIBLE
            title_checkbox.text = titleCompensation
            hasText = true
        } else
            block_compensation.visibility = View.GONE

        // Overwrites whatever is in the shipment field on every redraw when a total price is
        // stored.
        if (totalPrice != null)
            value_of_the_shipment.setText(totalPrice)

        if (optionPrice != null)
            option_price.text = optionPrice

        if (!hasText)
            info_bull.visibility = View.GONE
    }


    /**
     * User click listener
     *
     * @param listener
     */
    fun setOnShowDialogCompensationListener(listener: OnCustomChoiceDeliveryDepositListener) {
        // Replaces any earlier listener; only one is held.
        this.listener = listener
    }

    fun setValueOfTheShipment(totalPrice: Double) {
        // Double.toString is used as is, so 25.0 becomes "25.0" in the field.
        value_of_the_shipment.setText(totalPrice.toString())
    }

    fun setPriceOfTheOption(price: String) {
        option_price.text = price
    }

    // Stores the text as the first choice's bubble title and redraws with first-choice values.
    fun setTextInfoBullDepositMailBox(text: String) {
        firstInfoBulltitle = text
        setInfoBullText(firstInfoBulltitle, firstInfoBulldescription, firstInfoBullTitleCompensation, totalPrice, optionPrice)
    }

    /**
     * Disable characteristics
     *
     * @param reference
     * @param description
     */
    fun setDisableChoice(reference: Int, description: Int) {

        // reference counts from 1: 1 means choice_1 and 2 means choice_2; any other value does
        // nothing. description is a string resource id.
        if (reference == 1) {
            choice_1.setEnabled(false)
            choice_1.findViewById<TextView>(R.id.service_reason).visibility = View.VISIBLE
            choice_1.findViewById<TextView>(R.id.service_reason).text = resources.getString(description).toString()
            choice_1.findViewById<Button>(R.id.text_view_value).visibility = View.GONE
            triangle_view.getChildAt(1).visibility = View.VISIBLE
        } else if (reference == 2) {
            choice_2.setEnabled(false)
            choice_2.findViewById<TextView>(R.id.service_reason).text = resources.getString(description).toString()
            choice_2.findViewById<Button>(R.id.text_view_value).visibility = View.GONE
            choice_2.findViewById<ImageView>(R.id.image).alpha = 0.4f
        }
    }

    /**
     * Disable characteristics
     *
     */
    fun setDisableAllChoice() {
        // Both choices are disabled, get their unavailable reason from fixed string resources,
        // lose their value button and have their image dimmed to 0.4 alpha before setNormalState
        // is called on each.
        choice_1.setEnabled(false)
        choice_1.findViewById<TextView>(R.id.service_reason).visibility = View.VISIBLE
        choice_1.findViewById<TextView>(R.id.service_reason).text = resources.getString(R.string.reception_unvailable_mailbox).toString()
        choice_1.findViewById<Button>(R.id.text_view_value).visibility = View.GONE
        choice_1.findViewById<ImageView>(R.id.image).alpha = 0.4f

        choice_1.setNormalState()

        choice_2.setEnabled(false)
        choice_2.findViewById<TextView>(R.id.service_reason).text = resources.getString(R.string.reception_unvailable_hand_delivery).toString()
        choice_2.findViewById<Button>(R.id.text_view_value).visibility = View.GONE
        choice_2.findViewById<ImageView>(R.id.image).alpha = 0.4f

        choice_2.setNormalState()
    }


    /**
     * Set alert message
     *
     * @param minValue
     */
    fun setTextAlertMessage(minValue: Double) {
        alert_min_value.visibility = View.VISIBLE
        // The string resource is used as a format pattern with minValue as its one argument,
        // formatted in the default locale.
        alert_min_value.text = String.format(resources.getString(R.string.min_value_txt), minValue)
    }

    /**
     * Hide Alert message
     */
    fun hideAlertMessage() {
        alert_min_value.visibility = View.GONE
    }

    /**
     * Set Text cost additionel
     *
     * @param text
     */
    fun setTextCostsAddional(text: String) {
        // Depends on the current check state of choice_2. INVISIBLE keeps the charge view's space
        // in the layout, unlike GONE.
        if (choice_2.isChecked) {
            choice_2.findViewById<TextView>(R.id.service_charge).visibility = View.VISIBLE
            choice_2.findViewById<TextView>(R.id.service_charge).text = text
        } else
            choice_2.findViewById<TextView>(R.id.service_charge).visibility = View.INVISIBLE
    }


    /**
     * Set info bull
     *
     * @param checkedId
     */
    fun setInfoBull(checkedId: Int) {
        // Set Triangle
        if (checkedId == R.id.choice_1) {
            // Triangle child 0 belongs to choice_1 and child 1 to choice_2, the same index order
            // used by defaultChecked. Ids other than the two choices leave everything unchanged.
            triangle_view.getChildAt(0).visibility = View.VISIBLE
            triangle_view.getChildAt(1).visibility = View.INVISIBLE
            setInfoBullText(firstInfoBulltitle, firstInfoBulldescription, firstInfoBullTitleCompensation, totalPrice, optionPrice)
        } else if (checkedId == R.id.choice_2) {
            triangle_view.getChildAt(0).visibility = View.INVISIBLE
            triangle_view.getChildAt(1).visibility = View.VISIBLE
            setInfoBullText(secondInfoBullTitle, secondInfoBullDescription, secondInfoBullTitleCompensation, totalPrice, optionPrice)
        }

    }

    // Its three callbacks are fired only from the handlers set up in initListeners.
    interface OnCustomChoiceDeliveryDepositListener {
        /**
         * On click compensation checkbox
         */
        fun OncompensationChecked(isChecked: Boolean)


        /**
         * On click see all prices
         */
        fun OnSeeAllRatesClickListener()

        /**
         * On Change Edit Text
         */
        fun OnChangeEditTextListener(value: String)
    }
}
