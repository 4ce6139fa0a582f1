/*
 * Runs a step of a parcel-shipping flow where the user picks how the parcel is deposited and how
 * it is delivered, and may enter a declared value for compensation. onCreate fills the summary
 * rows from the view model and requests the step data. When that data arrives, step6DataObserver
 * stores it in step6Data, presets both radio groups from it and wires the listeners. Each delivery
 * or compensation change asks the view model for the extra cost, and priceDataObserver writes the
 * result into the delivery view. The Next button navigates at once unless the soft keyboard is up;
 * then it sets needLaunchSummaryScreen and hides the keyboard, the keyboard-hidden callback
 * re-prices the typed value, and priceDataObserver navigates.
 */
package fr.mivaro.lapostemobile.colissimo.features.step6

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar

import com.androidadvance.topsnackbar.TSnackbar

import fr.mivaro.lapostemobile.colissimo.R
import fr.mivaro.lapostemobile.colissimo.data.ColissimoDataManager
import fr.mivaro.lapostemobile.colissimo.data.apimodel.DepositeDate
import fr.mivaro.lapostemobile.colissimo.data.usecasemodel.ColissimoAddress
import fr.mivaro.lapostemobile.colissimo.data.usecasemodel.Step6Data
import fr.mivaro.lapostemobile.colissimo.features.base.BaseActivity
import fr.mivaro.lapostemobile.colissimo.features.base.StepActivity
import fr.mivaro.lapostemobile.colissimo.features.customs.customradiobutton.CustomChoiceDeliveryDeposit
import fr.mivaro.lapostemobile.colissimo.features.customs.customradiobutton.PresetRadioGroup
import fr.mivaro.lapostemobile.utils.extensions.hide
import fr.mivaro.lapostemobile.utils.extensions.hideKeyboard
import fr.mivaro.lapostemobile.utils.extensions.show
import fr.mivaro.lapostemobile.utils.extensions.toast
import fr.mivaro.lapostepro.tags.TagsManagerColis

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.android.synthetic.main.activity_step6.*

abstract class Step6Activity : BaseActivity(), StepActivity {

    // Tag under which the compensation rates dialog is added to the fragment manager.
    companion object {
        const val COMPENSATION_FRAGMENT = "compensationFragment"
    }

    // Created in onCreate before any other use of it. Every later use dereferences it with !!, so
    // nothing may touch it before onCreate assigns it.
    private var viewModel: Step6ViewModel? = null

    // Set only by the global layout listener from setKeyboardVisibilityListener. The Next button
    // reads it to choose between navigating at once and waiting for a re-price.
    var isKeyboardShowing = false


    // Pending-navigation flag. The Next button sets it while the keyboard is up, and
    // priceDataObserver consumes and clears it on success. It is cleared on each path that ends
    // with no price: empty input, unparsable input and a price error.
    var needLaunchSummaryScreen: Boolean = false



    // Null until step6DataObserver succeeds. initView, the delivery listener and the compensation
    // callbacks all dereference it with !!.
    var step6Data: Step6Data? = null



    // Re-prices the declared shipment value. Below the minimum, the field is reset to
    // defaultCompenationMainPropre + 1 with an alert, and that amount is priced. Otherwise the
    // alert is hidden and the typed amount is priced. Example: with minimum 100 and default 23,
    // input "80" sets the field to 24 and prices 24, while input "150" prices 150.
    private fun onChangeValueEditText(value: String) {
        if (value.isNotEmpty()) {
            try {
                val num = value.toDouble()
                if (num < step6Data!!.deliveryMode!!.indemnisationMainPropre!!.min!!) {
                    choice_delivery.setValueOfTheShipment((step6Data!!.defaultCompenationMainPropre!! + 1).toDouble())
                    choice_delivery.setTextAlertMessage((step6Data!!.defaultCompenationMainPropre!! + 1).toDouble())
                    viewModel!!.getCostAddional(applicationContext, priceDataObserver, step6Data!!.defaultCompenationMainPropre!! + 1)
                } else {
                    choice_delivery.hideAlertMessage()
                    if (value.isNotEmpty()) {
                        viewModel!!.getCostAddional(applicationContext, priceDataObserver, num)
                    }
                }
            } catch (nfe: NumberFormatException) {
                needLaunchSummaryScreen = false
                Log.d("onChangeValueEditText","Wrong format")
            }
        } else {
            // An empty field has nothing to price, so a pending Next press is cancelled instead of
            // being left waiting.
            needLaunchSummaryScreen = false
        }
    }

    override fun onResume() {
        super.onResume()
        // Matched by unregister in onPause, so the summary view stays registered only while the
        // activity is resumed.
        summary_price_step6.register()
    }

    override fun onPause() {
        super.onPause()
        summary_price_step6.unregister()
    }

    // Receives the step data requested in onCreate. The loader shown in onCreate is dismissed on
    // both outcomes. On success the data is stored first because initView and initListeners read
    // it.
    private val step6DataObserver = object : SingleObserver<Step6Data> {
        override fun onSuccess(step6data: Step6Data) {
            dismissLoaderView()

            this@Step6Activity.step6Data = step6data
            initView()
            initListeners()
        }

        override fun onError(e: Throwable) {
            dismissLoaderView()
            // -1 tells showSnackbar to show no icon.
            showSnackbar(resources.getString(R.string.generic_ws_error_colis),-1)
        }

        override fun onSubscribe(d: Disposable) {
        }
    }

    // Shared by every price request. On success it refreshes the extra-cost text and the option
    // price from the view model. It then completes a Next press that was held back while the
    // keyboard closed, clearing the flag first so one press navigates only once.
    val priceDataObserver = object : SingleObserver<Boolean> {
        override fun onSuccess(success: Boolean) {
            this@Step6Activity.choice_delivery.setTextCostsAddional(viewModel!!.getTextCostAddional(applicationContext))
            this@Step6Activity.choice_delivery.setPriceOfTheOption(viewModel!!.getPriceOfTheOption(applicationContext))

            if (needLaunchSummaryScreen) {
                needLaunchSummaryScreen = false

                viewModel!!.navigateToSummary(this@Step6Activity, comingFromRecapitulationScreen(intent))
            }
        }

        override fun onError(e: Throwable) {
            // Drops the pending navigation so that a failed price never leads to the summary
            // later.
            needLaunchSummaryScreen = false
            toast("Une erreur est survenue, veuillez réessayer ultérieurement", Toast.LENGTH_SHORT)
        }

        override fun onSubscribe(d: Disposable) {}
    }

    // Presets both radio groups from step6Data. The work is posted to each view so that it runs
    // after the view has been attached and laid out.
    private fun initView() {

        choice_deposit.post {

            // select deposit values
            if (step6Data != null && step6Data!!.depositeMode != null && step6Data!!.depositeMode!!.date != null) {
                val date : DepositeDate
                // Uses the second date when the switch flag is set and a second date exists.
                // Otherwise it uses the last entry of the date list.
                if (step6Data!!.depositeMode!!.basculeToSecondeDate!! && step6Data!!.depositeMode!!.secondDate != null) {
                    date = step6Data!!.depositeMode!!.secondDate!!
                }else{
                    date = step6Data!!.depositeMode!!.date?.get(step6Data!!.depositeMode!!.date!!.size -1)!!
                }
                viewModel!!.setdateDepot(date.id!!)
                val titleBullInfo : String
                // The "HH" pattern gives 0 to 23, so the after-23 title is used only during the
                // 23:00 hour.
                if (getCurrentHour() < 23) {
                    titleBullInfo = String .format(resources.getString(R.string.info_bull_title_before_23),"${date?.label}")
                }else{
                    titleBullInfo = String .format(resources.getString(R.string.info_bull_title_after_23),"${date?.label}")
                }
                choice_deposit.setTextInfoBullDepositMailBox(titleBullInfo)
                // The deposit choice is set to BOITE_LETTRE before checkChoiceDepositAlreaySet is
                // read. The returned string then picks the button: BUREAU_POSTE checks choice_2,
                // and anything else checks choice_1.
                viewModel!!.setDepositChoice("BOITE_LETTRE")
                val depositAlreadySet = viewModel!!.checkChoiceDepositAlreaySet()
                when(depositAlreadySet){
                    "BOITE_LETTRE" -> choice_deposit.findViewById<PresetRadioGroup>(R.id.radio_group).check(R.id.choice_1)
                    "BUREAU_POSTE" -> choice_deposit.findViewById<PresetRadioGroup>(R.id.radio_group).check(R.id.choice_2)
                    else ->  choice_deposit.findViewById<PresetRadioGroup>(R.id.radio_group).check(R.id.choice_1)
                }
            }else {
                // Without deposit dates, option 1 (mailbox) is disabled and post-office deposit is
                // forced.
                choice_deposit.findViewById<PresetRadioGroup>(R.id.radio_group).check(R.id.choice_2)
                choice_deposit.setDisableChoice(1, R.string.deposit_unvailable_mailbox)
                viewModel!!.setDepositChoice("BUREAU_POSTE")
            }
        }

        // Prices the default compensation first so the delivery view gets its cost text, then
        // presets the delivery choice.
        choice_delivery.post {
            // price indemnity text
            viewModel!!.getCostAddional(applicationContext, priceDataObserver, step6Data!!.defaultCompenationMainPropre!!)

            // select delivery values
            if (step6Data!!.deliveryMode!!.isPossibleLivraisonBoite != null && step6Data!!.deliveryMode!!.isPossibleLivraisonBoite!!) {
                viewModel!!.setDeliveryChoice("BOITE_LETTRE")
                val deliveryAlreadySet = viewModel!!.checkDeliveryChoiceAlreadySet()
                when(deliveryAlreadySet){
                    "BOITE_LETTRE" -> { choice_delivery.findViewById<PresetRadioGroup>(R.id.radio_group).check(R.id.choice_1)
                        // The info text gets weight times the per-weight compensation, then the
                        // per-weight rate. For example, 2 and 23 give 46.0 and 23.
                        choice_delivery.setFirstInfoBullDescriptionDelivery(String.format(resources.getString(R.string.text_info_compension_in_box_letters),(step6Data!!.weight*step6Data!!.defaultCompensationByWeight!!.toDouble()), step6Data!!.defaultCompensationByWeight))
                    }
                    "MAIN_PROPRE" ->  choice_delivery.findViewById<PresetRadioGroup>(R.id.radio_group).check(R.id.choice_2)
                    else -> { choice_delivery.findViewById<PresetRadioGroup>(R.id.radio_group).check(R.id.choice_1)
                        choice_delivery.setFirstInfoBullDescriptionDelivery(String.format(resources.getString(R.string.text_info_compension_in_box_letters),(step6Data!!.weight*step6Data!!.defaultCompensationByWeight!!.toDouble()), step6Data!!.defaultCompensationByWeight))
                    }
                }
            }else{
                // When mailbox delivery is not possible, hand delivery with signature is forced
                // and option 1 is disabled.
                choice_delivery.findViewById<PresetRadioGroup>(R.id.radio_group).check(R.id.choice_2)
                choice_delivery.setDisableChoice(1, R.string.reception_unvailable_mailbox)
                viewModel!!.setDeliveryChoice("MAIN_PROPRE")
                viewModel!!.setwithSignature(true)
            }
        }

    }

    // Disables every delivery option, and disables and greys out the Next button.
    private fun setDesactivateAllChoice(){
        choice_delivery.setDisableAllChoice()
        nextBtn.isEnabled = false
        nextBtn.setBackgroundResource(R.drawable.btn_round_grey)
    }

    // Checks and stores mailbox delivery without signature and disables option 2 (hand delivery).
    // It also re-enables Next with its active background.
    private fun setDesactivateHandDelivery(){
        choice_delivery.findViewById<PresetRadioGroup>(R.id.radio_group).check(R.id.choice_1)
        choice_delivery.setFirstInfoBullDescriptionDelivery(String.format(resources.getString(R.string.text_info_compension_in_box_letters),(step6Data!!.weight*step6Data!!.defaultCompensationByWeight!!.toDouble()), step6Data!!.defaultCompensationByWeight))
        choice_delivery.setDisableChoice(2, R.string.reception_unvailable_hand_delivery)
        viewModel!!.setDeliveryChoice("BOITE_LETTRE")
        viewModel!!.setwithSignature(false)
        nextBtn.isEnabled = true
        nextBtn.setBackgroundResource(R.drawable.btn_round_light_blue)
    }

    private lateinit var toolbar : Toolbar

    // Current hour of the device clock, from 0 to 23, read with a fixed French locale.
    private fun getCurrentHour() : Int {
        return SimpleDateFormat("HH", Locale.FRANCE).format(Date()).toInt()
    }

    // setContentView must run first because the synthetic view properties resolve against this
    // layout. The loader stays up until step6DataObserver answers, while the summary rows below
    // are filled at once from view model getters.
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_step6)

        showLoaderView()

        // callback is a property initialised at construction, so it is already set when onCreate
        // runs.
        choice_delivery.setOnShowDialogCompensationListener(callback)

        viewModel = Step6ViewModel(getRouterSchemeClass())

        viewModel!!.getUIData(applicationContext, step6DataObserver)
        setFormatColisView(viewModel!!.getTotalPriceColis())

        setDepartureArrivalCountryView()
        setWeightView()
        setTypeColisView()
        setAdresseDeparture()
        setAdresseArrival()
        // Listeners are attached here and attached again by step6DataObserver once the data
        // arrives.
        initListeners()

        summary_price_step6.setPercentage(100)
        summary_price_step6.setImage(ColissimoDataManager.colissimo.formatColis)
        conditions_layout.addView(getFooterView())

        toolbar = findViewById(R.id.mainToolbar)
        getHeaderView(toolbar)

        // Screen-view tracking for this step.
        TagsManagerColis.getATInternet().trackScreen(50, "eservice", "colissimo_en_ligne", "e6_depot_livraison")

    }

    // Wires keyboard detection, both radio groups, the summary expander and the Next button.
    private fun initListeners() {

        setKeyboardVisibilityListener()

        // The last lambda argument is the id of the checked button. Mailbox deposit shows its info
        // bubble, and post-office deposit hides it.
        choice_deposit.findViewById<PresetRadioGroup>(R.id.radio_group).setOnCheckedChangeListener { group, checkedId, isChecked, value ->
            if (value == R.id.choice_1) {
                viewModel!!.setDepositChoice("BOITE_LETTRE")
                choice_deposit.findViewById<LinearLayout>(R.id.info_bull).show()
                choice_deposit.setInfoBull(value)
            } else if (value == R.id.choice_2) {
                viewModel!!.setDepositChoice("BUREAU_POSTE")
                choice_deposit.findViewById<LinearLayout>(R.id.info_bull).hide()
            }
        }

        // click choice button delivery
        choice_delivery.findViewById<PresetRadioGroup>(R.id.radio_group).setOnCheckedChangeListener { _, _, _, value ->
            if (value == R.id.choice_1) {
                // Mailbox delivery hides the compensation block and drops the signature. Hand
                // delivery requires a signature.
                choice_delivery.showHideCompensation(false)
                viewModel!!.setDeliveryChoice("BOITE_LETTRE")
                viewModel!!.setwithSignature(false)
            } else if (value == R.id.choice_2) {
                viewModel!!.setDeliveryChoice("MAIN_PROPRE")
                viewModel!!.setwithSignature(true)
            }


            // Any delivery change re-prices at the default compensation. It also resets the
            // shipment value field to default + 1, which discards any value typed earlier.
            viewModel!!.getCostAddional(applicationContext, priceDataObserver, step6Data!!.defaultCompenationMainPropre!!)

            choice_delivery.setFirstInfoBullDescriptionDelivery(String.format(resources.getString(R.string.text_info_compension_in_box_letters),(step6Data!!.weight*step6Data!!.defaultCompensationByWeight!!.toDouble()), step6Data!!.defaultCompensationByWeight))
            choice_delivery.setSecondTextInfoBullDescription(String.format(resources.getString(R.string.text_info_compension_in_person),step6Data!!.defaultCompenationMainPropre!!.toInt(), step6Data!!.defaultCompensationByWeight))
            choice_delivery.setSecondInfoBullTitleCompenation(String.format(resources.getString(R.string.info_bull_title_checkbox),step6Data!!.defaultCompenationMainPropre!!.toInt(), step6Data!!.defaultCompensationByWeight))
            choice_delivery.setValueOfTheShipment(((step6Data!!.defaultCompenationMainPropre!!.toDouble())+1).toDouble())
            choice_delivery.setInfoBull(value)

        }

        // Opens the parcel details panel over a dimmed background, refreshed with the summary's
        // current total. The chevron set in setFormatColisView closes both.
        summary_price_step6.setOnClickListener {
            setFormatColisView(summary_price_step6.getPriceTotal())
            colisPreferencesContainer.show()
            background_dialog.show()
        }


        // While the keyboard is open, the typed shipment value may not be priced yet. Hiding the
        // keyboard triggers onVisibilityChanged(false), which re-prices the value, and
        // priceDataObserver then navigates. A new View is passed when nothing has focus.
        nextBtn.setOnClickListener {
            if (isKeyboardShowing) {
                // Close keyboard; the summary opens once the price is updated
                needLaunchSummaryScreen = true
                hideKeyboard(currentFocus ?: View(this@Step6Activity))
            } else {
                viewModel!!.navigateToSummary(this@Step6Activity, comingFromRecapitulationScreen(intent))
            }
        }
    }

    // Treats the keyboard as shown when the part of the root view below the visible frame is more
    // than 15% of the root height. Example: with a 2000 px root, a visible bottom of 1100 gives
    // 900 > 300, so shown, and 1950 gives 50, so hidden. Only transitions call
    // onVisibilityChanged, because layout passes repeat often.
    private fun setKeyboardVisibilityListener() {
        val parentView = (findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0)
        parentView.viewTreeObserver.addOnGlobalLayoutListener {
            val r = Rect()
            parentView.getWindowVisibleDisplayFrame(r)
            val heightDiff = parentView.rootView.height - r.bottom
            Log.d("Step6Activity", "keypadHeight = $heightDiff")

            if (heightDiff > parentView.rootView.height * 0.15) { // 0.15 ratio is perhaps enough to determine keypad height.
                if (!isKeyboardShowing) {
                    isKeyboardShowing = true
                    onVisibilityChanged(true)
                }
            } else {
                if (isKeyboardShowing) {
                    isKeyboardShowing = false
                    onVisibilityChanged(false)
                }
            }
        }
    }

    // Only the keyboard closing matters. The value typed into the shipment field is then priced
    // through onChangeValueEditText.
    private fun onVisibilityChanged(visible: Boolean) {
        if (!visible) {
            val editValueOfShipment =
                choice_delivery.findViewById<EditText>(R.id.value_of_the_shipment)
            onChangeValueEditText(editValueOfShipment.text.toString())
        }
    }

    // Shows a dark blue top snackbar with white text. An icon is added only when idImage is not
    // -1.
    private fun showSnackbar(message: String, idImage: Int) {
        snackbar_coordinatorLayout.visibility = View.VISIBLE
        val snackbar = TSnackbar.make(snackbar_coordinatorLayout, message, TSnackbar.LENGTH_LONG)
        snackbar.setActionTextColor(Color.WHITE)
        if (idImage != -1) {
            @Suppress("ResourceType")
            snackbar.setIconLeft(idImage, 24f)
            snackbar.setIconPadding(20)
        }
        val snackbarView = snackbar.view
        snackbarView.setBackgroundColor(resources.getColor(R.color.dark_blue))
        val textView = snackbarView.findViewById<TextView>(com.androidadvance.topsnackbar.R.id.snackbar_text)
        textView.setTextColor(resources.getColor(R.color.white))

        snackbar.show()
    }

    // Handles events from the delivery view. Text edits re-price, and the rates link opens the
    // compensation dialog only once step data is loaded. The compensation checkbox prices the
    // default amount when cleared, or default + 1 when set, with a click tag on set.
    private var callback: CustomChoiceDeliveryDeposit.OnCustomChoiceDeliveryDepositListener = object : CustomChoiceDeliveryDeposit.OnCustomChoiceDeliveryDepositListener {

        override fun OnChangeEditTextListener(value: String) {
            onChangeValueEditText(value)
        }

        override fun OnSeeAllRatesClickListener() {
            if (step6Data != null) {
                val compensationFragment = CompensationFragment(
                )
                compensationFragment.show(
                    supportFragmentManager,
                    COMPENSATION_FRAGMENT
                )
            }
        }

        override fun OncompensationChecked(value : Boolean) {
            if (!value){
                // Clearing the box also removes any below-minimum alert.
                choice_delivery.hideAlertMessage()
                viewModel!!.getCostAddional(applicationContext, priceDataObserver, step6Data!!.defaultCompenationMainPropre!!)
            }else {
                viewModel!!.getCostAddional(applicationContext, priceDataObserver, step6Data!!.defaultCompenationMainPropre!!+1)
                TagsManagerColis.getATInternet().trackClick(50, "eservice", "colissimo_en_ligne", "e6_depot_livraison", "activer_indemnisation")
            }
        }
    }


    // Builds the display text for an address. A civility, first name and last name line appears
    // only when both names are non-empty, followed by socialReason on its own line if it is
    // non-empty. Each line ends with the system line separator, and an address with neither part
    // gives an empty string.
    private fun getIdentity(address: ColissimoAddress): String {
        val phoneAndEmail = StringBuilder()
        if (address.firstname != "" && address.lastname != "") {
            phoneAndEmail.append(address.civility + " " + address.firstname + " " + address.lastname + System.getProperty(
                    "line.separator"
            ))
        }
        if (address.socialReason != "") {
            phoneAndEmail.append(address.socialReason + System.getProperty("line.separator"))
        }
        return phoneAndEmail.toString()
    }

    // Sets the parcel header with its image and a fixed label, and wires the chevron to close the
    // details panel. The price is shown with a comma as decimal mark: a formatted "12.50" becomes
    // "12,50".
    private fun setFormatColisView(price: Double?) {
        format_colis.setValue(viewModel!!.getImage(viewModel!!.getFormatColis()) , null, "VOTRE COLIS : ", null,  null , null)
        format_colis.setDownChevronListener {
            colisPreferencesContainer.hide()
            background_dialog.hide()
        }

        val totalPrice = decimalFormat.format(price)
        val stringPriceToReplace = totalPrice.replace(".", ",")
        format_colis.setPrice(stringPriceToReplace)
    }

    // Shows the departure and arrival countries on two lines. Editing returns to step 1.
    private fun setDepartureArrivalCountryView() {
        val imageArrival = R.drawable.ic_recap_depart_arrivee
        val title = resources.getString(R.string.departure_arrival)
        val valueCC = StringBuilder()
        valueCC.append(viewModel!!.getDepartureCountry()).append(System.getProperty("line.separator"))
                .append(viewModel!!.getArrivalCountryName())
        departure_arrival_country.setValue(imageArrival , title, valueCC.toString(), null, null, null)
        departure_arrival_country.setEditListener {
            viewModel!!.navigateToStep(this@Step6Activity, 1)
        }
    }


    // Shows the weight followed by the kg unit. Editing returns to step 3.
    private fun setWeightView() {
        val imageWeight = R.drawable.ic_recap_poids
        val title = resources.getString(R.string.weight_summary)
        weight_step3.setValue(imageWeight , title , viewModel!!.getWeightColis().toString() + " " + resources.getString(R.string.kg), null, null, null)
        weight_step3.setEditListener {
            viewModel!!.navigateToStep(this@Step6Activity, 3)
        }
    }

    // Shows the value of getFormatColis. Editing returns to step 2.
    private fun setTypeColisView() {
        val imageTypeColis = R.drawable.ic_recap_taille
        val titleTypeColis = resources.getString(R.string.height_summary)
        ccs_type_colis.setValue(imageTypeColis , titleTypeColis , viewModel!!.getFormatColis(), null, null, null)
        ccs_type_colis.setEditListener {
            viewModel!!.navigateToStep(this@Step6Activity, 2)
        }
    }

    // Shows the sender identity built by getIdentity. Editing returns to step 4.
    private fun setAdresseDeparture() {
        val imageSender = R.drawable.ic_recap_expediteur
        val titleSender = resources.getString(R.string.sender)
        adresse_departure.setValue(imageSender , titleSender , getIdentity(viewModel!!.getSenderAddress()) , null, null, null)
        adresse_departure.setEditListener {
            viewModel!!.navigateToStep(this@Step6Activity, 4)
        }
    }

    // Shows the recipient identity built by getIdentity. Editing returns to step 5.
    private fun setAdresseArrival() {
        val imageReceiver = R.drawable.ic_recap_destinataire
        val titleReceiver = resources.getString(R.string.recipient)
        adresse_arrival.setValue(imageReceiver , titleReceiver , getIdentity(viewModel!!.getReceiverAddress()) , null, null, null)
        adresse_arrival.setEditListener {
            viewModel!!.navigateToStep(this@Step6Activity, 5)
        }
    }

}
