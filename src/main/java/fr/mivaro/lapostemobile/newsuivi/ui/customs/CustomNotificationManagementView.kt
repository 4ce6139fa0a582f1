/*
 * Shows and edits a shipment's notification settings in one ConstraintLayout: e-mail to the user,
 * push to the device, and e-mail to another address. The binding is inflated in init, and
 * initViewModel then builds the view model, passing this view as its
 * ICustomNotificationManagementView, whose overrides set the switches and layouts. The e-mail and
 * push switch listeners reach the view model only when the internet is available and
 * changingStateWithoutWS is false. Loader, internet and token-refresh events go out through
 * notificationCallbacks, and setViewError must run before any web-service error is shown because
 * errorView is lateinit.
 */
package fr.mivaro.lapostemobile.newsuivi.ui.customs

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import fr.mivaro.lapostemobile.newsuivi.R
import fr.mivaro.lapostemobile.newsuivi.data.repository.SuiviNotificationsRepository
import fr.mivaro.lapostemobile.newsuivi.databinding.ViewCustomNotificationsManagementBinding
import fr.mivaro.lapostemobile.newsuivi.domain.model.Shipment
import fr.mivaro.lapostemobile.newsuivi.domain.model.ShipmentType
import fr.mivaro.lapostemobile.newsuivi.framework.remote.LPSuiviNotificationsService
import fr.mivaro.lapostemobile.newsuivi.ui.utils.checkMailFormat
import fr.mivaro.lapostemobile.newsuivi.viewmodel.CustomNotificationManagementViewModel
import fr.mivaro.lapostemobile.utils.isInternetAvailable
import fr.mivaro.lapostemobile.utils.extensions.hide
import fr.mivaro.lapostemobile.utils.extensions.invisibilize
import fr.mivaro.lapostemobile.utils.extensions.show
import fr.mivaro.lapostemobile.utils.underline

class CustomNotificationManagementView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr),
    ICustomNotificationManagementView {

    private var binding: ViewCustomNotificationsManagementBinding
    private lateinit var viewModel: CustomNotificationManagementViewModel

    /**
     * While true, the user e-mail and push switch listeners ignore changes, so the code can revert
     * a switch without sending a new request.
     */
    private var changingStateWithoutWS = false
    private var notificationCallbacks: INotificationViewCallbacks? = null
    /**
     * Tracks whether the other-person section is collapsed; the header click uses it to choose
     * between unfolding and folding.
     */
    private var notifyOtherLayoutFolded = false
    private lateinit var errorView: CustomHeaderErrorView
    private var messageView: View? = null

    init {
        binding = ViewCustomNotificationsManagementBinding.inflate(
            LayoutInflater.from(context), this, true
        )
        // The view starts with an empty user mail, a hidden entry box and the other-person section
        // folded with the chevron down.
        setUserMailLabel("")
        binding.buttonOkOtherMail.invisibilize()
        binding.tvOtherMailErrorMsg.hide()
        hideEnterOtherMail()
        underlineLinks()
        foldNotifyOther()
    }

    /**
     * Unless a repository is passed, one is built from token and context through
     * LPSuiviNotificationsService; the view model is rebuilt on each call.
     */
    fun initViewModel(
        token: String,
        fcmToken: String,
        shipment: Shipment,
        userId: String?,
        customerId: String?,
        repository: SuiviNotificationsRepository = LPSuiviNotificationsService(
            token, context
        )
    ) {
        viewModel = CustomNotificationManagementViewModel(
            context,
            userId,
            customerId,
            shipment,
            fcmToken,
            this,
            repository
        )
        // Listeners are attached only after the layout step, so switch changes made before this
        // point trigger no listener.
        viewModel.layoutNotifications()
        initListeners()
    }

    private fun initListeners() {
        binding.layoutLabelNotificationOtherPerson.setOnClickListener {
            if (notifyOtherLayoutFolded) {
                unfoldNotifyOther()
            } else {
                foldNotifyOther()
            }
        }

        binding.switchUserNotificationByEmail.setOnCheckedChangeListener { _, isChecked ->
            if (!changingStateWithoutWS) {
                if (context.isInternetAvailable()) {
                    viewModel.registerOrDeleteUserMailNotification(isChecked)
                } else {
                    notificationCallbacks?.showingErrorInternet()
                }
            }
        }

        binding.switchUserMobileNotif.setOnCheckedChangeListener { _, isChecked ->
            if (!changingStateWithoutWS) {
                if (context.isInternetAvailable()) {
                    activateOrNotUserMobileNotifications(isChecked)
                } else {
                    notificationCallbacks?.showingErrorInternet()
                }
            }
        }

        // The other-person switch does not check changingStateWithoutWS, so setting it from code
        // (checkAndNameOtherNotifications, uncheckOtherNotifications, the delete link) also runs
        // this listener.
        binding.switchOtherNotifcations.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                layoutOtherPersonMailEmpty()
                showEnterOtherMail()
            } else {
                // The label differs from the placeholder string only after
                // layoutOtherPersonMailWithData stored an address, so a delete request is sent
                // only then; otherwise the block is just reset.
                if (binding.labelOtherMail.text.toString() != context.getString(R.string.notification_by_mail)) {
                    val label = binding.labelOtherMail.text.toString()
                    // The block is cleared only in the view model's completion callback, after the
                    // deletion.
                    viewModel.deleteOtherMailNotification(label) {
                        clearOtherEmailBlock()
                    }

                } else {
                    clearOtherEmailBlock()
                }
            }
        }

        binding.etOtherMail.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The OK button takes up layout space but stays hidden while the field is empty;
                // any edit after a rejected address shows it again.
                if (s!!.isNotEmpty()) {
                    binding.buttonOkOtherMail.show()
                } else {
                    binding.buttonOkOtherMail.invisibilize()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        binding.buttonOkOtherMail.setOnClickListener {
            // A rejected address gets a red border, the error message and a hidden OK button until
            // the text changes; an accepted one restores the normal border first.
            if (binding.etOtherMail.text.toString().checkMailFormat()) {
                binding.etOtherMail.setBackgroundResource(R.drawable.bg_border_round_corners)
                binding.tvOtherMailErrorMsg.hide()

                viewModel.createOtherMailNotification(binding.etOtherMail.text.toString())
            } else {
                binding.etOtherMail.setBackgroundResource(R.drawable.bg_border_round_corners_red)
                binding.tvOtherMailErrorMsg.show()
                binding.buttonOkOtherMail.invisibilize()
            }
        }

        binding.tvModifyOtherMail.setOnClickListener {
            // Modify deletes the stored address, and only then shows the empty entry box.
            viewModel.deleteOtherMailNotification(binding.labelOtherMail.text.toString()) {
                layoutOtherPersonMailEmpty()
                showEnterOtherMail()
            }
        }

        binding.tvDeleteOtherMail.setOnClickListener {
            // Delete only turns the switch off; the switch listener's off branch sends the
            // deletion and clears the block.
            binding.switchOtherNotifcations.isChecked = false
        }
    }

    fun setViewError(viewError: CustomHeaderErrorView) {
        errorView = viewError
    }

    fun setViewMessage(viewMessage: View) {
        messageView = viewMessage
    }

    /**
     * Unlike layoutOtherPersonMailEmpty, this also hides both the entry box and the modify/delete
     * links.
     */
    override fun clearOtherEmailBlock() {
        binding.labelOtherMail.text = context.getString(R.string.notification_by_mail)
        binding.etOtherMail.setText("", TextView.BufferType.EDITABLE)
        binding.buttonOkOtherMail.invisibilize()
        hideEnterOtherMail()
        binding.layoutModifyDeleteOtherMail.hide()
    }

    private fun activateOrNotUserMobileNotifications(active: Boolean) {
        if (active) {
            binding.errorPush.hide()
            // Turning push on hides the push error first, so a stale error is gone before a new
            // subscribe attempt.
            viewModel.subscribePushNotifications()
        } else {
            viewModel.unsubscribePushNotifications()
        }
    }

    private fun hideEnterOtherMail() {
        binding.layoutInsertOtherMail.hide()
    }

    private fun showEnterOtherMail() {
        binding.layoutInsertOtherMail.show()
        binding.layoutModifyDeleteOtherMail.hide()
    }

    override fun onError(message: String?) {
        Toast.makeText(context, "Il y a eu une erreur: ${message ?: ""}", Toast.LENGTH_LONG).show()
    }

    override fun setUserMailLabel(userMail: String?) {
        binding.tvUserMail.text = userMail
    }

    override fun layoutOtherPersonMailEmpty() {
        binding.labelOtherMail.text = context.getString(R.string.notification_by_mail)
        binding.etOtherMail.setText("", TextView.BufferType.EDITABLE)
        binding.buttonOkOtherMail.invisibilize()
    }

    /**
     * The section is unfolded so the stored address is visible even if the user had collapsed it.
     */
    override fun layoutOtherPersonMailWithData(mail: String) {
        binding.labelOtherMail.text = mail
        hideEnterOtherMail()
        binding.layoutModifyDeleteOtherMail.show()

        unfoldNotifyOther()
    }

    override fun uncheckUserNotificationsByEmail() {
        binding.switchUserNotificationByEmail.isChecked = false
    }

    /**
     * Both flags are cleared so the switch can no longer be toggled; nothing in this view turns
     * them back on.
     */
    private fun disableUserNotificationsByEmail() {
        binding.switchUserNotificationByEmail.isClickable = false
        binding.switchUserNotificationByEmail.isEnabled = false
    }

    override fun uncheckOtherNotifications() {
        binding.switchOtherNotifcations.isChecked = false
        // If the switch was on, turning it off first runs the listener, which sends a delete when
        // the label still holds an address; the label is then reset here.
        layoutOtherPersonMailEmpty()
    }

    override fun checkUserNotificationsByEmail() {
        binding.switchUserNotificationByEmail.isChecked = true
    }

    override fun checkAndNameOtherNotifications(mail: String) {
        // If the switch was off, checking it first runs the listener, which empties and shows the
        // entry box; the next call then fills the label and swaps to the modify/delete links, so
        // this order matters.
        binding.switchOtherNotifcations.isChecked = true
        layoutOtherPersonMailWithData(mail)
    }

    override fun uncheckPushNotifications() {
        binding.switchUserMobileNotif.isChecked = false
    }

    override fun checkPushNotifications() {
        binding.switchUserMobileNotif.isChecked = true
    }

    private fun disablePushNotifications() {
        binding.switchUserMobileNotif.isClickable = false
        binding.switchUserMobileNotif.isEnabled = false
    }

    override fun deconnect() {
        notificationCallbacks?.onRefreshTokenFailed()
    }

    override fun showLoading() {
        notificationCallbacks?.showLoader()
    }

    /**
     * Example: adding e-mail fails while the switch is on; with the flag set, unchecking it skips
     * the listener's request, then the switch is disabled. Any mediaType other than "email" or
     * "push", null included, only shows the error.
     */
    override fun onErrorAddingNotification(mediaType: String?) {
        showMessageErrorWs()
        changingStateWithoutWS = true

        when (mediaType) {
            "email" -> {
                uncheckUserNotificationsByEmail()
                disableUserNotificationsByEmail()
            }
            "push" -> {
                uncheckPushNotifications()
                disablePushNotifications()
            }
        }

        changingStateWithoutWS = false
    }

    /**
     * Mirror of the add case: a failed deletion re-checks the switch to match the server and
     * disables it, with the flag again muting the listener.
     */
    override fun onErrorDeletingNotification(mediaType: String?) {
        showMessageErrorWs()
        changingStateWithoutWS = true

        when (mediaType) {
            "email" -> {
                checkUserNotificationsByEmail()
                disableUserNotificationsByEmail()
            }
            "push" -> {
                checkPushNotifications()
                disablePushNotifications()
            }
        }

        changingStateWithoutWS = false
    }

    /**
     * errorView is lateinit, so this throws UninitializedPropertyAccessException if setViewError
     * was never called.
     */
    override fun showMessageErrorWs() {
        hideLoading()
        errorView.show()
    }

    override fun deleteMessageErrorWs() {
    }

    override fun hideLoading() {
        notificationCallbacks?.hideLoader()
    }

    override fun onSuccessRegisterDeleteNotification() {
        hideLoading()
        notificationCallbacks?.onSuccessRegisterOrDeleteNotification()
    }

    fun setLoaderCallbacks(loaderCallbacks: INotificationViewCallbacks) {
        notificationCallbacks = loaderCallbacks
    }

    private fun unfoldNotifyOther() {
        binding.layoutOtherNotifications.show()
        notifyOtherLayoutFolded = false

        binding.ivNotificationsChevron.setImageResource(R.drawable.ic_24dp_arrow_up)
    }

    /**
     * Reads viewModel, so initViewModel must run first; the push row appears only for
     * ShipmentType.COLIS, and both e-mail sections are hidden.
     */
    fun showOnlyPushNotification() {
        binding.layoutUserMailNotification.hide()
        binding.layoutLabelNotificationOtherPerson.hide()
        binding.layoutOtherNotifications.hide()

        if (viewModel.shipmentType == ShipmentType.COLIS) {
            binding.layoutUserMobileNotification.show()
        } else {
            binding.layoutUserMobileNotification.hide()
        }
    }

    private fun hideNotificationOtherPersonLayout() {
        binding.layoutLabelNotificationOtherPerson.hide()
        binding.layoutOtherNotifications.hide()
    }

    private fun showNotificationOtherPersonLayout() {
        binding.layoutLabelNotificationOtherPerson.show()
        binding.layoutOtherNotifications.show()
    }

    /**
     * Shows the user e-mail and push rows with their separator, and hides the other-person header
     * and section.
     */
    fun showOrNoPushNotification() {
        binding.layoutUserMailNotification.show()
        binding.vSeparatorMobileNotifications.show()
        binding.layoutUserMobileNotification.show()

        hideNotificationOtherPersonLayout()
    }

    /**
     * Only collapses the section's content; the clickable header stays visible so it can be
     * reopened.
     */
    private fun foldNotifyOther() {
        binding.layoutOtherNotifications.hide()
        notifyOtherLayoutFolded = true

        binding.ivNotificationsChevron.setImageResource(R.drawable.ic_24dp_arrow_down)
    }

    private fun underlineLinks() {
        binding.tvModifyOtherMail.underline()
        binding.tvDeleteOtherMail.underline()
    }

    fun clean() {
        // The check lets clean run on a view whose initViewModel was never called; the callbacks
        // are dropped in either case.
        if (this::viewModel.isInitialized) {
            viewModel.clean()
        }
        notificationCallbacks = null
    }
}
