/*
 * Shows the order summary step before payment and drives it to the payment screens. A
 * RecapViewState comes in from the intent extra or from recapLiveData, and render() turns it into
 * the delivery address, delivery mode list, billing address, payment options, phone number and
 * total price. Delivery-mode picks, address edits (through onActivityResult and the
 * IUpdateAddresses callbacks) and the validate button each call into SummaryViewModel, and the
 * LiveData observers chain the replies: getPaymentModes, then setBillingAddress, then
 * updateAddressDelivery or setCartConsent, with executeCreditCart and executePaypal opening the
 * payment screens. Validity is read mostly from which views are visible, so the show/hide calls in
 * the render helpers also act as state.
 */
package fr.mivaro.lapostemobile.features.payment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.View
import android.view.ViewStub
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.api.data.payment.PaymentMode
import fr.mivaro.lapostemobile.api.data.user.UserInformation
import fr.mivaro.lapostemobile.ccu.models.UserSetting
import fr.mivaro.lapostemobile.databinding.RecapActivityBinding
import fr.mivaro.lapostemobile.deliverycolissimo.ui.model.DeliveryAddress
import fr.mivaro.lapostemobile.features.deliverycolissimo.DeliveryColisPageImplActivity
import fr.mivaro.lapostemobile.features.payment.adapters.DeliveryModeAdapter
import fr.mivaro.lapostemobile.globals.BaseActivity
import fr.mivaro.lapostemobile.tags.NgTagsRepository
import fr.mivaro.lapostemobile.ui.custominformation.CustomInformationsView
import fr.mivaro.lapostemobile.ui.dialog.CustomDialog
import fr.mivaro.lapostemobile.ui.edittext.ICustomTextInputEditText
import fr.mivaro.lapostemobile.utils.AnimationListener
import fr.mivaro.lapostemobile.utils.KeyboardUtils
import fr.mivaro.lapostemobile.utils.TimeOutUtils
import fr.mivaro.lapostemobile.utils.ViewUtils
import fr.mivaro.lapostemobile.utils.address.AddressMapperHelper
import fr.mivaro.lapostemobile.utils.address.AddressType
import fr.mivaro.lapostemobile.utils.address.AddressViewState
import fr.mivaro.lapostemobile.utils.address.PostalOrMerchant
import fr.mivaro.lapostemobile.utils.extensions.hide
import fr.mivaro.lapostemobile.utils.extensions.setMarginTopDp
import fr.mivaro.lapostemobile.utils.extensions.show
import fr.mivaro.lapostemobile.utils.isInternetAvailable
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Locale

/**
 * Registered as a listener by the delivery mode adapter (passed as `this` to its constructor), by
 * the phone field (setCallbackEditTextBackPressed) and by the view model (setCallbackUpdate), so
 * those objects call back into the overrides below.
 */
class SummaryActivity :
    BaseActivity(),
    DeliveryModeAdapter.OnModeDeliveryCallback,
    CustomInformationsView.InformationsViewCallBack,
    AnimationListener,
    ICustomTextInputEditText,
    IUpdateAddresses {

    /**
     * Lets only the first failing block in one isValidStep pass scroll the page; isValidStep
     * resets it at its end.
     */
    private var isAlreadyScrolled: Boolean = false
    /**
     * Resolved lazily through Koin's viewModel delegate on first access, so it is tied to this
     * activity's lifecycle.
     */
    val summaryViewModel by viewModel<SummaryViewModel>()
    /**
     * Current summary state, replaced by render() and changed in place by address callbacks; most
     * `!!` reads of it throw if nothing has been rendered yet.
     */
    var recapViewState: RecapViewState? = null
    /**
     * Set to "credit_card" or "braintree_paypal" by the card listeners and to "" by
     * resetPaymentModes; reading it before any of these assignments throws because it is lateinit.
     */
    private lateinit var cardType : String
    private lateinit var binder: RecapActivityBinding
    /**
     * Holds the list passed to render() so updateDeliveryModeList can clear the selected entry and
     * refresh the adapter.
     */
    var deliveryModes: List<DeliveryModeDetails>? = mutableListOf()
    /**
     * Set only in onModeDeliverySelected; while null, isDeliveryModeSelected falls to its else
     * branch and returns false unless the page is service-only.
     */
    private var deliveryCode: String? = null
    /**
     * Copied from each rendered state and compared upper-cased with "FR" and "BE" to pick phone
     * rules and messages.
     */
    private var countryIsoCode: String? = null
    /**
     * Stays at -1 until the adapter reports a selected position.
     */
    var deliveryModeSelectedPos = -1
    var deliveryModeAdapter: DeliveryModeAdapter? = null
    /**
     * Last address returned under request code 1111; stored before the UI is refreshed from it.
     */
    private var serca: AddressViewState? = null
    lateinit var errorInternetDialogAfterUpdateDeliveryAddress: CustomDialog

    override fun getLayoutResource(): Int {
        return R.layout.recap_activity
    }

    override fun onChildInflated(view: ViewStub, layoutResource: Int) {
        // Every other method reads binder, so this binding must happen before initUi or any
        // listener runs; touching binder earlier throws because it is lateinit.
        binder = RecapActivityBinding.bind(view.inflate())
    }

    /**
     * Clears both payment selections and cardType after leaving for a payment screen, so on return
     * the user must choose again and the validate button falls back to neutral.
     */
    private fun resetPaymentModes() {
        binder.paymentContainer.cbCard.setSelectedView(false)
        binder.paymentContainer.paypalCard.setSelectedView(false)
        cardType = ""
    }

    /**
     * Vérifie si toutes les étapes du parcours sont valides
     */
    private fun isValidStep(): Boolean {
        // Runs every check without stopping at the first failure, so each invalid block shows its
        // own message; focusOnView scrolls only to the first one. Example: with no billing address
        // and the terms box unchecked, both messages appear and the page scrolls to the billing
        // block.
        var isValid = true
        if (isNotValidDeliveryAddress()) {
            binder.blockDeliveryAddress.messageErrorDelivery.show()
            focusOnView(binder.blockDeliveryAddress.root)
            isValid = false
        }

        if (isNotValidBillingAddress()) {
            binder.blockBillingAddress.messageErrorBilling.show()
            focusOnView(binder.blockBillingAddress.root)
            isValid = false
        }

        if (!isDeliveryModeSelected()) {
            binder.messageErrorDeliveryMode.show()
            focusOnView(binder.deliveryMode)
            isValid = false
        }

        if (!isPaymentModeSelected()) {
            binder.paymentContainer.messageErrorPayment.show()
            focusOnView(binder.paymentContainer.root)
            isValid = false
        }

        if (!isValidCGV()) {
            binder.paymentContainer.messageErrorCgv.show()
            focusOnView(binder.blockTotalPrice)
            isValid = false
        }

        // Reset so the next validation pass can scroll again.
        isAlreadyScrolled = false
        return isValid
    }

    private fun updateValidationButtonBackground() {
        // Same five checks as isValidStep but without showing block errors. Because && stops
        // early, isDeliveryModeSelected only runs when the addresses and terms are valid, and its
        // side effects (setting the delivery-mode message text, possibly hiding the keyboard
        // through checkPhoneNumber) happen only then.
        val isValid = !isNotValidDeliveryAddress() && !isNotValidBillingAddress() && isValidCGV() && isPaymentModeSelected() && isDeliveryModeSelected()
        if (isValid) {
            binder.btnValidatePayment.background = ContextCompat.getDrawable(this, R.drawable.bg_round_corners_80_yellow)
        } else {
            binder.btnValidatePayment.background = ContextCompat.getDrawable(this, R.drawable.bg_round_corners_80_neutral)
        }
    }

    private fun isValidCGV(): Boolean = binder.paymentContainer.validationCheck.isChecked

    private fun isNotValidBillingAddress(): Boolean {
        // Reduces to: the billing address counts as valid only when the write button is hidden and
        // the address item is visible.
        return (binder.blockBillingAddress.btnWriteBillingAddress.visibility == View.VISIBLE)
                || ((binder.blockBillingAddress.btnWriteBillingAddress.visibility != View.VISIBLE)
                && (binder.blockBillingAddress.itemBillingAddress.visibility != View.VISIBLE))
    }

    private fun isNotValidDeliveryAddress(): Boolean {
        // Valid when either the address item or the service-only text is visible; both hidden
        // means no delivery address has been chosen.
        return (binder.blockDeliveryAddress.itemDeliveryAddress.visibility != View.VISIBLE)
                && (binder.blockDeliveryAddress.txtAddressOnlyService.visibility != View.VISIBLE)
    }


    private fun focusOnView(view: View) {
        if (!isAlreadyScrolled) {
            // Posted so the scroll runs after pending layout, such as the error message that was
            // just shown.
            binder.scrollView.post {
                binder.scrollView.smoothScrollTo(0, view.top)
            }
            isAlreadyScrolled = true
        }
    }


    private fun isPaymentModeSelected(): Boolean =
        binder.paymentContainer.cbCard.isSelected || binder.paymentContainer.paypalCard.isSelected

    private fun isDeliveryModeSelected(): Boolean {
        // Service-only orders need no delivery mode or phone, so this returns true before
        // deliveryCode is checked.
        if (binder.blockDeliveryAddress.txtAddressOnlyService.visibility == View.VISIBLE) {
            // If it's only service, no need for phone and delivery method check
            return true
        }

        // Standard delivery needs nothing more; home and international need a valid phone; pickup
        // also needs a delivery address in the state; null or unknown codes fail. Failing branches
        // leave text in messageErrorDeliveryMode for isValidStep to show.
        return when (deliveryCode) {
            LIVRAISON_STANDARD -> true
            COLISSIMO_INTERNATIONAL -> checkValidPhoneNumber()
            COLISSIMO_DOMICILE -> checkValidPhoneNumber()
            COLISSIMO_POINT_RETRAIT_BP, COLISSIMO_POINT_RETRAIT_COMMERCANT -> {
                if (recapViewState!!.deliveryAddress == null) {
                    binder.messageErrorDeliveryMode.text = getString(R.string.should_select_colissimo_delivery_mode)
                    false
                } else {
                    checkValidPhoneNumber()
                }
            }
            else -> false
        }
    }

    private fun checkValidPhoneNumber(): Boolean {
        // Returns true only for a non-empty number accepted by ViewUtils for the current mode and
        // country. deliveryCode is non-null here because the only caller reaches this from
        // branches matching a constant. An invalid number also gets the field error through
        // checkPhoneNumber.
        if (binder.phoneNumberZone.editPhone.text.isNotEmpty()) {
            if (ViewUtils.isValidPhoneNumber(binder.phoneNumberZone.editPhone.text, deliveryCode!!, this.countryIsoCode)) {
                binder.phoneNumberZone.editPhone.hideError()
                binder.messageErrorDeliveryMode.hide()
                return true
            } else {
                binder.messageErrorDeliveryMode.text = getString(R.string.should_fill_valid_phone_number)
                checkPhoneNumber()
            }
        }  else {
            binder.messageErrorDeliveryMode.text = getString(R.string.should_fill_phone_number)
        }
        return false
    }

    override fun initUi() {
        // Order matters: the header and intent data use binder; initData runs before
        // initListeners, so setting the identical-billing checkbox there does not fire its
        // listener; observers are attached before any click can trigger a request.
        settingHeader()
        hideBottomNavigationBar()
        getIntentRecapData()
        initData()
        observeViewModel()
        initListeners()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from a payment screen is tracked again.
        NgTagsRepository.trackRecap()
    }

    /**
     * Masque la barre d'action et configure le header de la page courante
     */
    private fun settingHeader() {
        hideActionBar()
        // Adds the status bar height as top padding and keeps the other three paddings unchanged.
        binder.header.root.setPadding(binder.header.root.paddingLeft, getStatusBarHeight(), binder.header.root.paddingRight, binder.header.root.paddingBottom)
        binder.header.productsTitle.text = getString(R.string.my_command)
        binder.header.productsCartHeader.hide()
        binder.header.btnBack.show()
    }

    /**
     * Recupère les informations envoyées de la page precedente
     */
    private fun getIntentRecapData() {
        // A value of another type is only logged; recapViewState then stays null until
        // recapLiveData emits.
        if (this.intent.extras != null && this.intent!!.extras?.get(RecapDataSerializable) != null) {
            var recapData: RecapViewState? = null
            try {
                recapData = this.intent!!.extras!!.get(RecapDataSerializable) as RecapViewState
                render(recapData)
            } catch (exp: ClassCastException) {
                Log.d(TAG, "Getting Recap Data Class cast exception")
            }
        }
    }

    /**
     * Initialise les données du parcours de vente
     */
    private fun initData() {
        binder.paymentContainer.validationText.text = buildTermsAndConditionsText()
        // LinkMovementMethod is what lets the ClickableSpans built in buildTermsAndConditionsText
        // receive taps; highlightColor sets the colour shown while a link is pressed.
        binder.paymentContainer.validationText.movementMethod = LinkMovementMethod.getInstance()
        binder.paymentContainer.validationText.highlightColor = ContextCompat.getColor(this, R.color.grey_3C3C3C)
        binder.phoneNumberZone.editPhone.setFocusableInTouchMode(true)
        // With an account address, the identical-billing box starts checked and enabled; listeners
        // are not attached yet, so updateBillingAddressType is not called here.
        if (summaryViewModel.hasAccountAddress()) {
            binder.blockBillingAddress.identicalBillingAddressCheck.isChecked = true
            enableIdenticalBillingAddressCheckBox()
        }
    }

    private fun observeViewModel() {
        // Each non-null state re-renders the whole page; null emissions are ignored and keep the
        // loader as is.
        summaryViewModel.recapLiveData.observe(this, Observer {
            it?.let { recapData ->
                hideLoader()
                render(recapData)
            }
        })

        summaryViewModel.recapErrorLiveData.observe(this, Observer {
            hideLoader()

            // A payment-mode timeout shows an error in the payment block, resets the delivery
            // label from the address type and hides the payment options; "onRefreshTokenFailed"
            // disconnects the user; any other value only hides the loader.
            if (it == TimeOutUtils.PAYMENT_MODES.toString()) {
                binder.paymentContainer.messageErrorPayment.show()
                binder.paymentContainer.messageErrorPayment.showInfo(
                    getString(R.string.payment_mode_timeout_error),
                    "",
                    R.drawable.ic_alert_error,
                    false,
                    null,
                    CustomInformationsView.InfoStatus.ERROR, true
                )
                if (recapViewState?.deliveryAddress?.addressType == AddressType.ACCOUNT) {
                    binder.blockDeliveryAddress.flagLabelAddress.text = getString(R.string.my_address)
                } else {
                    binder.blockDeliveryAddress.flagLabelAddress.text = getString(R.string.personalized_address)
                }
                binder.paymentContainer.paymentModeContainer.hide()
            } else if (it == "onRefreshTokenFailed") {
                disconnectedUser()
            }
        })

        // After setDeliveryMode succeeds, pushes the current billing address (keeping its own
        // type) and delivery address back to the view model; both addresses must exist or the `!!`
        // reads throw.
        summaryViewModel.setDeliveryModeSuccess.observe(this, Observer {
            it?.let {
                summaryViewModel.updateBillingAddressType(recapViewState!!.billingAddress!!, recapViewState!!.billingAddress!!.addressType)
                summaryViewModel.updateAddressDelivery(recapViewState!!.deliveryAddress)
            }
        })

        summaryViewModel.setDeliveryModeError.observe(this, Observer {
            it?.let {
                hideLoader()
                // Other failures undo the selection in the list, since the mode was not applied,
                // and show the generic banner.
                if (it == "onRefreshTokenFailed") {
                    disconnectedUser()
                } else {
                    updateDeliveryModeList()

                    showGenericError()
                }
            }
        })

        summaryViewModel.cartErrorLiveData.observe(
            this,
            Observer {
                hideLoader()
                // Only a refresh-token failure triggers a disconnect; the other values just end
                // the loader.
                when (it) {
                    "onRefreshTokenFailed" -> disconnectedUser()
                    "onErrorLoadingCart" -> Unit
                    else -> null
                }
            }
        )

        // The loader shown by disconnectedUser is hidden here whether the disconnect succeeds or
        // fails.
        summaryViewModel.disconnectSuccessLiveData.observe(this, Observer {
            hideLoader()
        })

        summaryViewModel.disconnectErrorLiveData.observe(this, Observer {
            hideLoader()
        })

        summaryViewModel.setBillingAddressSuccess.observe(this, Observer {
            // After the billing address is saved, pickup and international orders also resend the
            // delivery address with cardType; other codes go straight to setCartConsent. Example:
            // standard delivery with the card selected calls setCartConsent("credit_card").
            if (it) {
                if (deliveryCode == COLISSIMO_INTERNATIONAL) {
                    // Update delivery address just for international Colissimo
                    summaryViewModel.updateAddressDelivery(recapViewState!!.deliveryAddress, false, cardType)
                } else if (deliveryCode == COLISSIMO_POINT_RETRAIT_BP || deliveryCode == COLISSIMO_POINT_RETRAIT_COMMERCANT || deliveryCode == COLISSIMO_INTERNATIONAL) {
                    summaryViewModel.updateAddressDelivery(recapViewState!!.deliveryAddress, false, cardType)
                } else {
                    summaryViewModel.setCartConsent(cardType)
                }
            }
        })

        summaryViewModel.executeCreditCart.observe(this, Observer {
            hideLoader()
            // navigateToPaymentScreen reads cardType before resetPaymentModes clears it to "", so
            // these two calls must stay in this order.
            navigateToPaymentScreen(summaryViewModel.getPaymentMode(cardType), cardType)
            resetPaymentModes()
            updateValidationButtonBackground()
        })

        summaryViewModel.getPaymentModes.observe(this, Observer {
            // Update first the billing then perform setConsent
            val billingAddress = AddressMapperHelper.mapAddressViewStateToMcmAddressModel(recapViewState!!.billingAddress)
            billingAddress.apply {
                postalId = UserSetting.getInstance().userInfo.postalId
            }
            summaryViewModel.setBillingAddress(billingAddress)
        })

        summaryViewModel.executePaypal.observe(this, Observer {
            hideLoader()
            resetPaymentModes()
            updateValidationButtonBackground()
            // The emitted string is the token handed to PaypalPaymentActivity; cardType is not
            // read here, so resetting first does not change what is passed.
            navigateToPaypalPaymentScreen(it)
        })
    }

    private fun navigateToPaymentScreen(paymentForm: PaymentMode?, cardType: String) {
        // Passes the entries, delivery code, delivery cost and voucher from the rendered state
        // along with the chosen payment mode.
        PaymentActivity.open(
            this,
            paymentForm,
            cardType,
            recapViewState!!.entries,
            deliveryCode,
            recapViewState!!.deliveryCost,
            recapViewState!!.voucher
        )
    }

    private fun navigateToPaypalPaymentScreen(braintreeToken: String) {
        PaypalPaymentActivity.open(
            this,
            braintreeToken,
            recapViewState,
            deliveryCode
        )
    }

    /**
     * Initialise les listeners des vues
     */
    private fun initListeners() {
        // Checking copies the delivery address into the billing slot through the view model and
        // collapses the billing form; unchecking only expands the form, leaving the billing
        // address as it is.
        binder.blockBillingAddress.identicalBillingAddressCheck.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                summaryViewModel.updateBillingAddressType(recapViewState!!.deliveryAddress!!, recapViewState!!.deliveryAddress!!.addressType)
                showBillingAddress(recapViewState!!.isOnlyService, recapViewState!!.billingAddress)
                binder.blockBillingAddress.expandableBillingAddress.collapse()
            } else {
                binder.blockBillingAddress.expandableBillingAddress.expand()
            }
        }
        binder.header.btnBack.setOnClickListener(btnBackListener)
        binder.paymentContainer.cbCard.setOnClickListener(btnCbCardListener)
        binder.paymentContainer.paypalCard.setOnClickListener(btnPaypalListener)
        binder.btnValidatePayment.setOnClickListener(btnValidatePaymentListener)
        binder.phoneNumberZone.editPhone.editText.setOnEditorActionListener(phoneEditListener)
        // Write buttons open the address form empty; update buttons pass the current address.
        // Results come back in onActivityResult under request code 1111.
        binder.blockDeliveryAddress.btnWriteAddress.setOnClickListener {
            UpdateAddressActivity.openForResult(this, TypeForm.Delivery,null)
        }
        binder.blockBillingAddress.btnWriteBillingAddress.setOnClickListener {
            UpdateAddressActivity.openForResult(this, TypeForm.Recipient,null)
        }
        binder.blockDeliveryAddress.updateDeliveryAddress.setOnClickListener {
            UpdateAddressActivity.openForResult(this, TypeForm.Delivery,recapViewState!!.deliveryAddress)
            NgTagsRepository.trackClickUpdateAddress()
        }
        binder.blockBillingAddress.updateBillingAddress.setOnClickListener {
            UpdateAddressActivity.openForResult(this, TypeForm.Recipient,recapViewState!!.billingAddress)
            NgTagsRepository.trackClickUpdateAddress()
        }
        // Checking hides the terms error; unchecking leaves it hidden until the next validation
        // attempt.
        binder.paymentContainer.validationCheck.setOnCheckedChangeListener { _, isChecked ->
            updateValidationButtonBackground()
            if (isChecked) {
                binder.paymentContainer.messageErrorCgv.hide()
            }
        }

        // Registers this activity for back presses in the phone field and for address updates
        // coming from the view model.
        binder.phoneNumberZone.editPhone.setCallbackEditTextBackPressed(this)
        summaryViewModel.setCallbackUpdate(this)
    }

    private fun render(recapData: RecapViewState) {
        // Stored first because showBillingAddress and later callbacks read recapViewState rather
        // than the argument.
        recapViewState = recapData
        this.countryIsoCode = recapData.isoCodeDeliveryAddressForPhone
        // Both branches make the same calls; showDeliveryAddress must run before showDeliveryMode,
        // which hides the mode section when the address item is not visible.
        if (recapData.deliveryAddress != null && recapData.deliveryAddress!!.addressType == AddressType.RETRAIT) {
            showDeliveryAddress(recapData.isOnlyService, recapData.deliveryAddress)
            showDeliveryMode(recapData.isOnlyService, recapData.deliveryModeSelected, recapData.deliveryModes, recapData.deliveryAddress)
        } else {
            showDeliveryAddress(recapData.isOnlyService, recapData.deliveryAddress)
            showDeliveryMode(recapData.isOnlyService, recapData.deliveryModeSelected, recapData.deliveryModes, recapData.deliveryAddress)
        }
        showBillingAddress(recapData.isOnlyService, recapData.billingAddress)
        // paymentModes is read with `!!`, so a state without payment modes throws here.
        showPaymentMode(recapData.paymentModes!!)
        showPhoneNumber(recapData.deliveryAddress?.phoneNumber)
        renderBlockPrice(recapData.priceCart)
        initDeliveryModes(recapData.deliveryModes)
        // Runs last so the button reflects every block just rendered.
        updateValidationButtonBackground()
    }

    private fun showDeliveryAddress(
        isOnlyService: Boolean,
        deliveryAddress: AddressViewState?
    ) {
        // Service-only orders replace the address with a fixed text, hide the identical-address
        // option and drop the billing header's top margin to 0 dp.
        if (isOnlyService) {
            binder.blockDeliveryAddress.itemDeliveryAddress.hide()
            binder.blockDeliveryAddress.txtAddressOnlyService.show()
            binder.blockBillingAddress.identicalAddressBlock.hide()
            binder.blockBillingAddress.headerBlockAddressBilling.setMarginTopDp(0)
            binder.blockDeliveryAddress.btnWriteAddress.hide()
        } else {
            if (deliveryAddress != null) {
                // A pickup point address (idPointRetrait set) cannot be edited from here and gets
                // the collection point label; other addresses get an edit button and a label by
                // address type.
                if (deliveryAddress.idPointRetrait != null) {
                    binder.blockDeliveryAddress.updateDeliveryAddress.hide()
                    binder.blockDeliveryAddress.flagLabelAddress.text = getString(R.string.colissimo_collection_point)
                    binder.blockDeliveryAddress.separator.show()
                } else {
                    binder.blockDeliveryAddress.updateDeliveryAddress.show()
                    if (deliveryAddress.addressType == AddressType.ACCOUNT) {
                        binder.blockDeliveryAddress.flagLabelAddress.text = getString(R.string.my_address)
                    } else {
                        binder.blockDeliveryAddress.flagLabelAddress.text = getString(R.string.personalized_address)
                    }
                    binder.blockDeliveryAddress.separator.hide()
                }
                binder.blockDeliveryAddress.nameSender.text = deliveryAddress.firstName + " " + deliveryAddress.lastName
                binder.blockDeliveryAddress.btnWriteAddress.hide()
                binder.blockDeliveryAddress.itemDeliveryAddress.show()
                binder.blockDeliveryAddress.deliveryAddress.text = summaryViewModel.getFormatAddress(deliveryAddress)
                binder.blockDeliveryAddress.messageErrorDelivery.hide()
            } else {
                binder.blockDeliveryAddress.btnWriteAddress.show()
                binder.blockDeliveryAddress.itemDeliveryAddress.hide()
            }
        }
    }

    private fun showDeliveryMode(
        isOnlyService: Boolean,
        deliveryModeSelected: String?,
        deliveryModes: List<DeliveryModeDetails>?,
        deliveryAddress: AddressViewState?
    ) {
        // The mode section is hidden for service-only orders or while no delivery address item is
        // shown.
        if (isOnlyService || binder.blockDeliveryAddress.itemDeliveryAddress.visibility != View.VISIBLE) {
            binder.deliveryMode.hide()
            binder.divider0.hide()
            return
        } else {
            binder.deliveryMode.show()
            binder.divider0.show()
        }

        binder.recyclerDeliveryMode.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        // The adapter is replaced only for a non-empty list; with a null or empty list the
        // previous adapter, if any, stays attached.
        if (deliveryModes != null && deliveryModes.isNotEmpty()) {
            deliveryModeAdapter = DeliveryModeAdapter(deliveryModeSelected, deliveryAddress!!, deliveryModes, this, this)
            binder.recyclerDeliveryMode.adapter = deliveryModeAdapter
        }
    }

    private fun showPaymentMode(paymentModes: List<PaymentMode>?) {
        // Both options start as missing; "SCELLIUS" or "credit_card" enables the card view and
        // "braintree_paypal" enables the other, ignoring case. Example: a list with only
        // credit_card yields (false, true), enabling the card and disabling the other. A null list
        // leaves both missing.
        var isSellusMissing = true
        var isPayPalMissing = true
        paymentModes?.forEach {
            if (it.code.equals("SCELLIUS", true)) {
                isSellusMissing = false
            }
            if (it.code.equals("braintree_paypal", true)) {
                isPayPalMissing = false
            }
            if (it.code.equals("credit_card", true)) {
                isSellusMissing = false
            }
        }

        binder.paymentContainer.cbCard.setImageEnabled(!isSellusMissing)
        binder.paymentContainer.paypalCard.setImageEnabled(!isPayPalMissing)
        val messageErrorEmpty = summaryViewModel.getMessageAvailablePayment(isSellusMissing, isPayPalMissing)

        Log.d(TAG, "showPaymentMode: $isSellusMissing,,$isPayPalMissing:: $messageErrorEmpty")
        // The warning is only shown when the view model returns a message; an empty message leaves
        // any earlier banner as it was.
        if (messageErrorEmpty.isNotEmpty()) {
            binder.paymentContainer.messageErrorPayment.show()
            binder.paymentContainer.messageErrorPayment.showInfo(
                messageErrorEmpty,
                "",
                R.drawable.ic_alert_error,
                false,
                null,
                CustomInformationsView.InfoStatus.WARNING, true
            )
        }
    }

    private fun showBillingAddress(
        isOnlyService: Boolean,
        billingAddress: AddressViewState?
    ) {
        // Fills the billing label, name and formatted address and clears the write button and
        // error.
        if (billingAddress != null) {
            if (billingAddress.addressType == AddressType.ACCOUNT) {
                binder.blockBillingAddress.flagLabelAddressBilling.text = getString(R.string.my_address)
            } else {
                binder.blockBillingAddress.flagLabelAddressBilling.text = getString(R.string.personalized_address)
            }
            binder.blockBillingAddress.nameSenderBilling.text = billingAddress.firstName + " " + billingAddress.lastName
            binder.blockBillingAddress.billingAddressText.text = summaryViewModel.getFormatAddress(billingAddress)
            binder.blockBillingAddress.btnWriteBillingAddress.hide()
            binder.blockBillingAddress.itemBillingAddress.show()
            binder.blockBillingAddress.messageErrorBilling.hide()

            // The identical-address option is offered only for orders with a delivery address that
            // are not service-only.
            if (!isOnlyService && recapViewState!!.deliveryAddress != null) {
                binder.blockBillingAddress.identicalAddressBlock.show()

                // A pickup (RETRAIT) delivery address forces the box unchecked, dims it to 0.5 and
                // disables it, and opens the billing form, so billing cannot be copied from a
                // pickup point. Once listeners are attached, unchecking here also fires the
                // checkbox listener.
                if (recapViewState!!.deliveryAddress != null && recapViewState!!.deliveryAddress!!.addressType == AddressType.RETRAIT) {
                    binder.blockBillingAddress.identicalBillingAddressCheck.isChecked = false
                    binder.blockBillingAddress.identicalBillingAddressCheck.alpha = 0.5f

                    binder.blockBillingAddress.identicalBillingAddressCheck.isEnabled = false
                    binder.blockBillingAddress.expandableBillingAddress.expand()
                } else if (recapViewState!!.deliveryAddress == null) {
                    binder.blockBillingAddress.identicalBillingAddressCheck.isChecked = false
                    binder.blockBillingAddress.identicalBillingAddressCheck.alpha = 1f

                    binder.blockBillingAddress.identicalBillingAddressCheck.isEnabled = true
                    binder.blockBillingAddress.expandableBillingAddress.expand()
                }

            } else {
                // Without a delivery address to copy, the option is hidden and the billing form
                // stays open.
                binder.blockBillingAddress.identicalAddressBlock.hide()
                binder.blockBillingAddress.expandableBillingAddress.expand()
            }
        } else {
            binder.blockBillingAddress.itemBillingAddress.hide()
            binder.blockBillingAddress.btnWriteBillingAddress.show()
        }
    }

    private fun showPhoneNumber(
        phoneNumber: String?
    ) {
        // Only overwrites the field when the state carries a number, so a number the user typed is
        // kept otherwise.
        if (!phoneNumber.isNullOrEmpty()) {
            binder.phoneNumberZone.editPhone.setText(phoneNumber)
        }
    }

    private fun renderBlockPrice(
        totalHT: String?
    ) {
        // A null price throws because of `!!`; an empty string hides the total.
        if (totalHT!!.isNotEmpty()) {
            binder.priceTotal.show()
            binder.priceTotal.text = totalHT
        } else {
            binder.priceTotal.hide()
        }
    }

    private fun initDeliveryModes(mcmDeliveryModes: List<DeliveryModeDetails>?) {
        deliveryModes = mcmDeliveryModes
    }

    /**
     * Formate le text et les liens des conditions CGV
     */
    private fun buildTermsAndConditionsText(): SpannableString {
        // Builds the terms text and makes each of two substrings underlined and clickable, each
        // opening its own page.
        val validationMessage =
            getString(fr.mivaro.lapostemobile.R.string.mc_validation_check_text)
        val validationSpanneable = SpannableString(validationMessage)
        val clickablePart1 =
            getString(fr.mivaro.lapostemobile.R.string.mc_validation_check_text_underline_1)
        makeClickable(validationSpanneable, tAAndCLink, validationMessage, clickablePart1)
        val clickablePart2 =
            getString(fr.mivaro.lapostemobile.R.string.mc_validation_check_text_underline_2)
        makeClickable(validationSpanneable, dangerousInfo, validationMessage, clickablePart2)
        return validationSpanneable
    }
    /**
     * Property initializers run when the activity is constructed, before initUi, so these spans
     * exist by the time initData builds the text.
     */
    private val tAAndCLink = object : ClickableSpan() {
        override fun onClick(p0: View) {
            summaryViewModel.launchWeb(applicationContext, getString(R.string.licence_info_url))
        }
    }

    private val dangerousInfo = object : ClickableSpan() {
        override fun onClick(p0: View) {
            summaryViewModel.launchWeb(applicationContext, getString(R.string.dangerous_material_info_url))
        }
    }

    /**
     * Rend cliquable une text view avec une sous-partie
     */
    private fun makeClickable(
        spannable: SpannableString,
        clickableSpan: ClickableSpan,
        content: String,
        underlineText: String
    ) {
        // The underlined text must occur in content; otherwise indexOf gives -1 and setSpan
        // throws. Example: content "abc def" with underlineText "def" gives the span 4 to 7.
        val spanStartIndex = content.indexOf(underlineText)
        val spanEndIndex = spanStartIndex + underlineText.length
        spannable.apply {
            setSpan(UnderlineSpan(), spanStartIndex, spanEndIndex, 0)
            setSpan(clickableSpan, spanStartIndex, spanEndIndex, 0)
        }
    }

    /**
     * Gère le clic du bouton retour
     */
    private val btnBackListener = View.OnClickListener {
        // Leaving needs connectivity; offline the banner is shown and the user stays on the page.
        if (isInternetAvailable()) {
            finish()
            summaryViewModel.onLeavingScreenRecap()
            overridePendingTransition(
                R.anim.no_change,
                R.anim.slide_out_from_left
            )
        } else {
            showInternetError()
        }
    }

    /**
     * Gère le clic du bouton CB
     */
    private val btnCbCardListener = View.OnClickListener {
        // Selecting the card deselects the other option, records its code for the payment calls
        // and refreshes the button.
        if (binder.paymentContainer.cbCard.isEnabled) {
            binder.paymentContainer.cbCard.setSelectedView(true)
            binder.paymentContainer.paypalCard.setSelectedView(false)
            cardType = "credit_card"
            binder.paymentContainer.messageErrorPayment.hide()
            updateValidationButtonBackground()
        }
    }

    /**
     * Gère le clic du bouton PayPal
     */
    private val btnPaypalListener = View.OnClickListener {
        // Mirror of the card listener for the other option, recording "braintree_paypal".
        if (binder.paymentContainer.paypalCard.isEnabled) {
            binder.paymentContainer.cbCard.setSelectedView(false)
            binder.paymentContainer.paypalCard.setSelectedView(true)
            cardType = "braintree_paypal"
            binder.paymentContainer.messageErrorPayment.hide()
            updateValidationButtonBackground()
        }
    }

    /**
     * Gère le clic du bouton suivant, valide puis charge les modes de paiement
     */
    private val btnValidatePaymentListener = View.OnClickListener {
        // Offline only shows the banner. When every step is valid, starts getPaymentModes, whose
        // result begins the billing, consent and payment chain in observeViewModel; tracking is
        // sent after the request starts.
        if (isInternetAvailable()) {
            if (isValidStep()) {
                showLoader()
                summaryViewModel.getPaymentModes(false)
                recapViewState?.let { recapData ->
                    NgTagsRepository.trackClickColisStep5ValidatePayment(
                        recapData,
                        deliveryCode,
                        cardType
                    )
                }
            }
        } else {
            showInternetError()
        }
    }

    /**
     * Gère l'appui sur le bouton "terminé" du clavier
     */
    private val phoneEditListener = TextView.OnEditorActionListener { _, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            checkPhoneNumber()
        }
        false
    }

    private fun checkPhoneNumber() {
        // Always hides the keyboard and clears focus; an empty field just loses its error, a
        // non-empty one gets its format checked.
        KeyboardUtils.hideKeyboard(this)
        if (binder.phoneNumberZone.editPhone.text.isNotEmpty()) {
            verifyPhoneNumberFormat()
        } else {
            binder.phoneNumberZone.editPhone.hideError()
        }
        binder.phoneNumberZone.editPhone.clearFocus()
    }

    private fun verifyPhoneNumberFormat() {
        // No mode chosen yet means no rule to check against, so nothing happens.
        if (deliveryCode.isNullOrEmpty()) {
            return
        }
        // Pickup numbers are checked only for FR and BE, each with its own message; other
        // countries skip the check entirely.
        if (deliveryCode == COLISSIMO_POINT_RETRAIT_BP || deliveryCode == COLISSIMO_POINT_RETRAIT_COMMERCANT) {
            if (countryIsoCode?.uppercase(Locale.getDefault()) == "FR") {
                hideOrShowPhoneError(getString(R.string.phone_error_msg_pickup_france))
            } else if (countryIsoCode?.uppercase(Locale.getDefault()) == "BE") {
                hideOrShowPhoneError(getString(R.string.phone_error_msg_pickup_belgique))
            }
        } else {
            hideOrShowPhoneError(getString(R.string.phone_error_msg))
        }
    }

    private fun hideOrShowPhoneError(error: String) {
        if (ViewUtils.isValidPhoneNumber(binder.phoneNumberZone.editPhone.text, deliveryCode!!, countryIsoCode)) {
            binder.phoneNumberZone.editPhone.hideError()
            // Hides the delivery-mode message only when it shows one of the two phone messages, so
            // other messages stay visible.
            if (binder.messageErrorDeliveryMode.isShown && (binder.messageErrorDeliveryMode.text == getString(R.string.should_fill_valid_phone_number) || binder.messageErrorDeliveryMode.text == getString(R.string.should_fill_phone_number))) {
                binder.messageErrorDeliveryMode.hide()
            }
            // Keeps the accepted number in the delivery address, if one exists, so later steps use
            // it.
            recapViewState?.deliveryAddress?.phoneNumber = binder.phoneNumberZone.editPhone.text
        } else {
            binder.phoneNumberZone.editPhone.setErrorText(error)
            binder.phoneNumberZone.editPhone.showError()
        }
    }

    override fun onBackPressed() {
        // Same leaving sequence as the back button, but without the connectivity check.
        super.onBackPressed()
        finish()
        summaryViewModel.onLeavingScreenRecap()
        overridePendingTransition(
            R.anim.no_change,
            R.anim.slide_out_from_left
        )
    }

    override fun onAnimationFinished() {
    }

    override fun onButtonClicked() {
    }

    override fun onModeDeliverySelected(deliveryCode: String, selectedDeliveryModePosition: Int) {
        // Position and code are stored first so the checks and error handling that follow use the
        // new mode.
        this.deliveryModeSelectedPos = selectedDeliveryModePosition
        this.deliveryCode = deliveryCode
        binder.messageErrorDeliveryMode.hide()
        if (isInternetAvailable()) {
            when (deliveryCode) {
                COLISSIMO_POINT_RETRAIT_BP, COLISSIMO_POINT_RETRAIT_COMMERCANT -> {
                    // Pickup modes save the current delivery address to tempAddress, show the
                    // phone block, and clear a number not valid for FR or BE. setDeliveryMode is
                    // not called here; it is called from onActivityResult once a point is chosen.
                    summaryViewModel.tempAddress = recapViewState!!.deliveryAddress
                    binder.phoneNumberBlock.expand()
                    val retraitDesc = getString(R.string.add_your_phone_number_description_pickup)
                    setPhoneBlockDescription(retraitDesc)
                    verifyDeliveryAddressPhoneNumber()
                }
                COLISSIMO_INTERNATIONAL, COLISSIMO_DOMICILE -> {
                    showLoader()
                    binder.phoneNumberBlock.expand()
                    val retraitDesc = getString(R.string.add_your_phone_number_description)
                    setPhoneBlockDescription(retraitDesc)
                    // Restores the address saved before a pickup choice, so home or international
                    // delivery goes back to the earlier address.
                    if (summaryViewModel.tempAddress != null) {
                        recapViewState!!.deliveryAddress = summaryViewModel.tempAddress
                    }
                    enableIdenticalBillingAddressCheckBox()
                    summaryViewModel.setDeliveryMode(deliveryCode)
                }
                LIVRAISON_STANDARD -> {
                    showLoader()
                    binder.phoneNumberBlock.collapse()
                    if (summaryViewModel.tempAddress != null) {
                        recapViewState!!.deliveryAddress = summaryViewModel.tempAddress
                    }
                    enableIdenticalBillingAddressCheckBox()
                    summaryViewModel.setDeliveryMode(deliveryCode)
                }
            }
        } else {
            // Offline, the adapter's selection is undone and the banner is shown, but deliveryCode
            // keeps the new value.
            updateDeliveryModeList()
            showInternetError()
        }
        updateValidationButtonBackground()
    }

    private fun enableIdenticalBillingAddressCheckBox() {
        // Undoes the dimmed, disabled state that showBillingAddress applies for pickup addresses.
        binder.blockBillingAddress.identicalBillingAddressCheck.alpha = 1.0f
        binder.blockBillingAddress.identicalToDeliveryAddress.alpha = 1.0f

        binder.blockBillingAddress.identicalBillingAddressCheck.isEnabled = true
    }

    override fun goToLibDeliveryColissimo(deliveryAddress: AddressViewState) {
        if (isInternetAvailable()) {
            // Opens the pickup point picker with the user id, cart id and current delivery
            // address; request code 99 is matched in onActivityResult.
            val address = summaryViewModel.AddressViewStateToDeliveryAddress(deliveryAddress)
            val intent = Intent(this, DeliveryColisPageImplActivity::class.java)
            val extra = Bundle()
            extra.putString("userId", UserInformation.userId)
            extra.putString("cartId", UserInformation.cartId)
            extra.putSerializable(
                "extra_onclick_delivery_colisssimo",
                address
            )
            intent.putExtras(extra)
            startActivityForResult(intent, 99)
            overridePendingTransition(
                R.anim.slide_in_from_right,
                R.anim.no_change
            )

            NgTagsRepository.trackColissimoMap()
        } else {
            showInternetError()
        }
    }

    private fun updateDeliveryModeList() {
        // Clears the flag on the selected entry and refreshes the adapter on the next frame, so
        // the list shows no mode chosen.
        deliveryModes?.get(deliveryModeSelectedPos)?.isSelected = false
        binder.recyclerDeliveryMode.post {
            deliveryModes?.let { deliveries ->
                deliveryModeAdapter?.refreshList(deliveries)
            }
        }
    }

    private fun disconnectedUser() {
        // The loader is hidden by the disconnect success or error observers.
        showLoader()
        summaryViewModel.disconnectUser(this)
    }

    private fun setPhoneBlockDescription(description: String) {
        binder.phoneNumberZone.txtDescription.text = description
    }

    override fun onEditTextBackPressed(id: Int) {
        updateValidationButtonBackground()
    }

    private fun verifyDeliveryAddressPhoneNumber() {
        // Runs only for FR and BE; there an invalid number is cleared so the user must enter one
        // valid for pickup, while other countries keep the text unchecked.
        if (countryIsoCode?.uppercase(Locale.getDefault()) != "FR" && countryIsoCode?.uppercase(Locale.getDefault()) != "BE") {
            return
        }
        if (!ViewUtils.isValidPhoneNumber(binder.phoneNumberZone.editPhone.text, deliveryCode!!, this.countryIsoCode)) {
            binder.phoneNumberZone.editPhone.clear()
        }
    }

    /**
     * Affiche l'erreur internet
     */
    private fun showInternetError() {
        // Same banner as showGenericError with a different message.
        binder.errorRecap.showInfo(
            resources.getString(R.string.error_verify_connection_internet),
            "",
            R.drawable.ic_alert_error,
            true,
            null,
            CustomInformationsView.InfoStatus.ERROR
        )
    }

    private fun showGenericError() {
        binder.errorRecap.showInfo(
            resources.getString(R.string.error_generic_description),
            "",
            R.drawable.ic_alert_error,
            true,
            null,
            CustomInformationsView.InfoStatus.ERROR
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            99 -> { // From Colissimo Lib
                // Needs RESULT_OK and a chosen point; the point is merged into the current
                // delivery address (which must exist), marked RETRAIT, and the mode is set from
                // the point type.
                if (resultCode == Activity.RESULT_OK && data!!.getSerializableExtra("address_delivery_point") != null) {
                    showLoader()
                    val serializableExtra = data.getSerializableExtra("address_delivery_point")
                    val deliveryAddress = serializableExtra as DeliveryAddress
                    binder.messageErrorDeliveryMode.hide()
                    val addr = AddressMapperHelper.mapDeliveryPointRetraitToAddressViewState(deliveryAddress, recapViewState!!.deliveryAddress!!)
                    summaryViewModel.updateDeliveryAddressType(addr, AddressType.RETRAIT)
                    if (deliveryAddress.typeDePoint!!.type == PostalOrMerchant.Merchant.type) {
                        summaryViewModel.setDeliveryMode(COLISSIMO_POINT_RETRAIT_COMMERCANT)
                    } else if (deliveryAddress.typeDePoint!!.type == PostalOrMerchant.Postal.type) {
                        summaryViewModel.setDeliveryMode(COLISSIMO_POINT_RETRAIT_BP)
                    }
                }
            }
            1111 -> { // From UpdateAddressActivity
                // A returned address is stored in serca and applied by form type: Delivery
                // refreshes the delivery block, Recipient becomes a PERSONALIZED billing address
                // shown as not service-only.
                if (resultCode == Activity.RESULT_OK) {
                    val typeForm = data?.getSerializableExtra("type_form")
                    val serca = data?.getSerializableExtra("serca_address")
                    summaryViewModel.isComingFromUpdateAddress.value = true
                    if (serca != null) {
                        this.serca = serca as AddressViewState
                        if (typeForm == TypeForm.Delivery) {
                            refreshUiAfterUpdateDeliveryAddress(this.serca)
                        } else if (typeForm == TypeForm.Recipient) {
                            summaryViewModel.updateBillingAddressType(this.serca!!, AddressType.PERSONALIZED)
                            showBillingAddress(isOnlyService = false, billingAddress = this.serca)
                        }
                    }
                }
            }
        }
    }

    private fun refreshUiAfterUpdateDeliveryAddress(
        serca: AddressViewState?
    ) {
        // Shows the new delivery address as PERSONALIZED. With no billing address yet, the
        // identical box is checked, so billing follows delivery; otherwise the existing billing
        // address keeps its type. The delivery modes are then reloaded for the new address.
        if (serca != null) {
            showLoader()
            showDeliveryAddress(false, serca)
            summaryViewModel.updateDeliveryAddressType(serca, AddressType.PERSONALIZED)
            if (recapViewState!!.billingAddress == null) {
                binder.blockBillingAddress.identicalBillingAddressCheck.isChecked = true
                enableIdenticalBillingAddressCheckBox()
            }
            if (binder.blockBillingAddress.identicalBillingAddressCheck.visibility == View.VISIBLE && binder.blockBillingAddress.identicalBillingAddressCheck.isChecked) {
                summaryViewModel.updateBillingAddressType(serca, AddressType.PERSONALIZED)
            } else {
                summaryViewModel.updateBillingAddressType(recapViewState!!.billingAddress!!, recapViewState!!.billingAddress!!.addressType)
            }

            summaryViewModel.getDeliveryModes()
        }
    }

    /**
     * View model callback; a null address is ignored, otherwise it replaces the delivery address
     * in the current state.
     */
    override fun updateDeliveryAddress(serca: AddressViewState?) {
        if (serca != null) {
            recapViewState!!.deliveryAddress = serca
        }
    }

    /**
     * Same as updateDeliveryAddress for the billing address.
     */
    override fun updateBillingAddress(serca: AddressViewState?) {
        if (serca != null) {
            recapViewState!!.billingAddress = serca
        }
    }


    override fun onStart() {
        super.onStart()
    }

    companion object {
        /**
         * Extra key shared by open() and getIntentRecapData.
         */
        const val RecapDataSerializable = "recapDataSerializable"

        const val TAG = "SummaryActivity"

        /*
         * Colissimo delivery modes
         */
        const val LIVRAISON_STANDARD = "standard"
        /**
         * Values compared against deliveryCode, which comes from the delivery mode adapter.
         */
        const val COLISSIMO_POINT_RETRAIT_BP = "colissimo-a-point-retrait"
        const val COLISSIMO_POINT_RETRAIT_COMMERCANT = "colissimo-a-point-retrait"
        const val COLISSIMO_DOMICILE_WITHOUT_SIGNATURE = "colissimo-a-domicile"
        const val COLISSIMO_DOMICILE = "colissimo-a-domicile"
        const val COLISSIMO_INTERNATIONAL = "colissimo-expert"

        /**
         * Starts the summary with the given state as an extra; the context must be a BaseActivity,
         * or the cast for the slide-in transition throws.
         */
        fun open(context: Context, recapData: RecapViewState) {
            val intent = Intent(context, SummaryActivity::class.java)
            intent.putExtra(RecapDataSerializable, recapData)
            context.startActivity(intent)
            (context as BaseActivity).overridePendingTransition(
                R.anim.slide_in_from_right,
                R.anim.no_change
            )
        }
    }
}
