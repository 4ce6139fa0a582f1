/*
 * Shows the payment failure screen, which open() launches with an error message in the intent
 * extras and a slide-up transition. After the layout stub is inflated into the binding, initUi
 * hides the header and bottom bar, wires both buttons to the home screen, reads the message and,
 * when it is non-empty, displays it as an error banner. It also records an order-error tracking
 * event each time the screen is set up.
 */
package fr.mivaro.lapostemobile.features.payment

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewStub
import androidx.appcompat.app.AppCompatActivity
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.databinding.EchecPaymentBinding
import fr.mivaro.lapostemobile.features.navigator.Navigator
import fr.mivaro.lapostemobile.globals.BaseActivity
import fr.mivaro.lapostemobile.globals.BaseNavigator
import fr.mivaro.lapostemobile.tags.NgTagsRepository
import fr.mivaro.lapostemobile.ui.custominformation.CustomInformationsView

class EchecPayment : BaseActivity() {
    private lateinit var binder: EchecPaymentBinding
    private lateinit var error: String
    private var navigator: BaseNavigator? = null

    /**
     * Relies on onChildInflated having bound binder first, since the listeners and the banner both
     * use it.
     */
    override fun initUi() {
        navigator = Navigator(this)
        settingHeader()
        hideBottomNavigationBar()
        initListener()
        this.getDataFromIntent()
        if (this.error.isNotEmpty()) {
            this.showErrorDescription()
        }
        NgTagsRepository.trackOrderError()
    }

    private fun showErrorDescription() {
        binder.messageErrorPayment.visibility = View.VISIBLE
        // The second text argument is left empty, so the banner shows only the message with the
        // alert icon in error styling.
        binder.messageErrorPayment.showInfo(
            error,
            "",
            R.drawable.ic_alert_error, alertBubble = false, showRestartRequestIconValue = null,
            infoStatus = CustomInformationsView.InfoStatus.ERROR,
            customColor = true
        )
    }

    private fun settingHeader() {
        this.hideActionBar()
        this.changeStatusBarColor(getColor(R.color.transparentBackground))
    }

    private fun initListener() {
        binder.closeButton.setOnClickListener {
            goToDashboard()
        }
        // Both buttons share one destination, the home screen intent supplied by the navigator.
        binder.goToPayment.setOnClickListener {
            goToDashboard()
        }
    }

    private fun getDataFromIntent() {
        if (this.intent.extras != null) {
            // The extra must be a String and is read under ERROR, the same key open() writes it
            // with.
            error = intent.extras?.get(ERROR) as String
        }
    }

    private fun goToDashboard() {
        startActivity(navigator!!.getIntentHomeApp())
    }

    override fun onChildInflated(view: ViewStub, layoutResource: Int) {
        binder = EchecPaymentBinding.bind(view.inflate())
    }

    override fun getLayoutResource(): Int {
        return R.layout.echec_payment
    }

    companion object {
        const val ERROR: String = "error"
        fun open(context: Context, error: String) {
            val intent = Intent(context, EchecPayment::class.java)
            intent.putExtra(ERROR, error)
            context.startActivity(intent)
            (context as AppCompatActivity).overridePendingTransition(
                R.anim.slide_in_up,
                R.anim.no_change
            )
        }
    }
}
