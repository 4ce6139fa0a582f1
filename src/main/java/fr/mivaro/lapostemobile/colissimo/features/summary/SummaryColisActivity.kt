/*
 * Shows a summary of a Colissimo parcel order and lets the user add it to the shop cart. Every row
 * is filled from a SummaryViewModel built in onCreate. Each row's edit action sends the user back
 * to a numbered step through navigateToStep. Tapping validate runs the cart check at once for a
 * connected user; otherwise it asks the subclass to show sign-in and sets a flag that onResume
 * consumes after the user returns. The check loads the cart and refuses a second "AELC" entry with
 * a dialog; otherwise it calls addToCart with addToCartObserver, which opens the cart on success.
 * Subclasses supply the user's state, token, email, sign-in dialog and cart navigation.
 */
package fr.mivaro.lapostemobile.colissimo.features.summary

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.widget.Button

import androidx.appcompat.widget.Toolbar

import fr.mivaro.lapostemobile.colissimo.R
import fr.mivaro.lapostemobile.colissimo.data.usecasemodel.ColissimoAddress
import fr.mivaro.lapostemobile.colissimo.features.base.BaseActivity
import fr.mivaro.lapostemobile.colissimo.utils.Utils
import fr.mivaro.lapostemobile.lpmcv3library.domain.models.ErrorModel
import fr.mivaro.lapostemobile.utils.extensions.hide
import fr.mivaro.lapostemobile.utils.extensions.show
import fr.mivaro.lapostepro.tags.TagsManagerColis
import fr.mivaro.mcommercelib.BoutiqueMainManager
import fr.mivaro.mcommercelib.base.mngr.cart.ICartManager
import fr.mivaro.mcommercelib.base.model.cart.CartModel
import fr.mivaro.mcommercelib.mcm.model.ErrorResponse

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.activity_summary.*

abstract class SummaryColisActivity : BaseActivity() {
    private lateinit var toolbar: Toolbar
    lateinit var validateBtn: Button
    private lateinit var viewModel: SummaryViewModel
    // Set only when validate is tapped while signed out. onResume reads it to resume the
    // add-to-cart check once the user is connected.
    private var clickBtnAddToCart = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_summary)

        // Created before initView, because every row setter reads its data from this view model.
        viewModel = SummaryViewModel(getRouterSchemeClass())
        conditions_layout.addView(getFooterView())

        toolbar = findViewById(R.id.mainToolbar)
        toolbar = findViewById(R.id.mainToolbar)
        // Must be assigned before initListeners runs, since reading an unassigned lateinit
        // property throws UninitializedPropertyAccessException.
        validateBtn = findViewById(R.id.validateBtn)

        getHeaderView(toolbar)

        initView()
        initListeners()

        TagsManagerColis.getATInternet().trackScreen(50, "eservice", "colissimo_en_ligne", "e7_recapitulatif")
    }

    private fun initListeners() {
        validateBtn.setOnClickListener {
            if (isUserConnected()) {
                // The button stays disabled while the check runs, so repeated taps cannot start
                // parallel cart loads. The failure callbacks, addToCart errors and the dialog's
                // cancel button each re-enable it.
                hasColissimo()
                validateBtn.isEnabled = false
            } else {
                showDialogSignInSignUp()
                // The button stays enabled on this path. Only the flag records the pending action.
                clickBtnAddToCart = true
            }
        }
    }

    // Refuses a second Colissimo ("AELC") product in the cart, otherwise adds this one
    private fun hasColissimo() {
        // The loader is dismissed by the cart-load failure callbacks and by
        // addToCartObserver.onSuccess.
        showLoaderView()
        BoutiqueMainManager.getInstance().cartManager.getCartMergingIfNeeded(true, object : ICartManager.GetCartCallback {
            override fun onCartLoaded(cart: CartModel) {
                var contain = false
                if (cart!!.entries != null) {
                    // The loop scans every entry without stopping early and skips null entries and
                    // null product types. For entries [null, entry with productType "AELC"],
                    // contain ends up true.
                    for (i in 0 until cart.entries.size()) {
                        if (cart.entries[i] != null && cart.entries[i].orderEntry.productType != null) {
                            if (cart.entries[i].orderEntry.productType == "AELC") {
                                contain = true
                            }
                        }
                    }
                }
                if (contain) {
                    showAlert(resources.getString(R.string.error_existing_colissimo))
                } else {
                    // The qualified this is needed because a plain this inside the anonymous
                    // callback would refer to the callback object.
                    viewModel.addToCart(this@SummaryColisActivity, getTokenCcu(), getUserEmail(), addToCartObserver)
                }
            }

            override fun onErrorLoadingCart(error: ErrorResponse) {
                // A failed cart load hides the loader and enables the button again. Nothing is
                // added and no message is shown.
                dismissLoaderView()
                validateBtn.isEnabled = true
            }

            // A failed token refresh is handled the same way as a failed cart load.
            override fun onRefreshTokenFailed(error: ErrorModel) {
                dismissLoaderView()
                validateBtn.isEnabled = true
            }
        })
    }

    // The dialog cannot be dismissed by tapping outside it, so the user must choose. Accepting
    // opens the cart, and cancelling re-enables validate.
    private fun showAlert(messageToShow: String) {
        val dialogBuilder = AlertDialog.Builder(this)
        dialogBuilder.setMessage(messageToShow)
            .setCancelable(false)
            .setPositiveButton(resources.getString(R.string.access_to_the_cart), DialogInterface.OnClickListener { _, _ ->
                navigateToCart()
            })
            .setNegativeButton(resources.getString(R.string.annuler), DialogInterface.OnClickListener { dialog, _ ->
                dialog.cancel()
                validateBtn.isEnabled = true
            })
        dialogBuilder.create().show()

    }

    // Hooks each subclass implements, used by the validate flow, onResume and the success path.
    abstract fun navigateToCart()
    abstract fun getTokenCcu(): String
    abstract fun getUserEmail(): String
    abstract fun isUserConnected(): Boolean
    abstract fun showDialogSignInSignUp()

    // Each setter fills one summary row and wires its edit action.
    private fun initView() {
        setFormatColisView()
        setDepartureArrivalCountryView()
        setWeightView()
        setAdresseDeparture()
        setAdresseArrival()
        setModeDepot()
        setModeArrival()
        setTotalPriceView()

    }

    private fun setFormatColisView() {
        // A name line appears only when both first and last names are non-empty. With firstname
        // "Ana" and lastname "", null is passed instead.
        val receiverFullName = if (viewModel.getReceiverAddress().firstname != "" && viewModel.getReceiverAddress().lastname != "")
            resources.getString(R.string.for_summary) + " " + viewModel.getReceiverAddress().civility + " " +
                    viewModel.getReceiverAddress().firstname + " " + viewModel.getReceiverAddress().lastname
        else
            null
        // The main text joins the colissimo string, the parcel format, the weight and the kg
        // string, separated by spaces.
        fomat_colis.setValue(viewModel.getImage(viewModel.getFormatColis()), null, resources.getString(R.string.colissimo) + " " +
                viewModel.getFormatColis() + " " + viewModel.getWeightColis().toString() +
                " " + resources.getString(R.string.kg), receiverFullName, null, null)

        // The chevron reports a boolean: true shows the detail rows and false hides them.
        fomat_colis.setChevronListener {
            if (it) {
                unfoldColisBlock()
            } else {
                foldColisBlock()
            }
        }
    }

    // The fomat_colis header stays visible, so the block can be unfolded again.
    private fun foldColisBlock() {
        departure_arrival_country.hide()
        weight.hide()
        adresse_departure.hide()
        adresse_arrival.hide()
        mode_depot.hide()
        mode_arrival.hide()
        total_price.hide()

    }

    private fun unfoldColisBlock() {
        departure_arrival_country.show()
        weight.show()
        adresse_departure.show()
        adresse_arrival.show()
        mode_depot.show()
        mode_arrival.show()
        total_price.show()
    }

    private fun setDepartureArrivalCountryView() {
        // The line separator puts the sender's country and the receiver's country on separate
        // lines.
        departure_arrival_country.setValue(R.drawable.ic_recap_depart_arrivee, resources.getString(R.string.departure_arrival).uppercase(),
                viewModel.getSenderAddress().country.name + System.getProperty("line.separator") + viewModel.getReceiverAddress().country.name, null, null, null)

        departure_arrival_country.setEditListener {
            // Step numbers used by the rows: 1 for countries, 3 for weight, 4 for sender, 5 for
            // recipient, and 6 for both the deposit and delivery modes.
            viewModel.navigateToStep(this, 1)
        }
    }

    private fun setWeightView() {
        weight.setValue(R.drawable.ic_recap_poids, resources.getString(R.string.weight_summary).uppercase(),
                viewModel.getWeightColis().toString() + " " + resources.getString(R.string.kg), null, null, null)

        weight.setEditListener {
            viewModel.navigateToStep(this, 3)
        }
    }

    private fun setAdresseDeparture() {
        // The sender row adds a tracking line that ends with the sender's email.
        adresse_departure.setValue(R.drawable.ic_recap_expediteur, resources.getString(R.string.sender).uppercase(),
                getAddress(viewModel.getSenderAddress()), null, resources.getString(R.string.package_tracking) + " " +
                viewModel.getSenderAddress().email, null)

        adresse_departure.setEditListener {
            viewModel.navigateToStep(this, 4)
        }
    }

    private fun setAdresseArrival() {
        adresse_arrival.setValue(R.drawable.ic_recap_destinataire, resources.getString(R.string.recipient).uppercase(),
                getAddress(viewModel.getReceiverAddress()), null, null, null)

        adresse_arrival.setEditListener {
            viewModel.navigateToStep(this, 5)
        }
    }

    private fun setModeDepot() {
        mode_depot.setValue(R.drawable.ic_recap_mode_depot, resources.getString(R.string.sending_your_package).uppercase(),
                viewModel.getModeDeposit(this),
                null, null, null)

        mode_depot.setEditListener {
            viewModel.navigateToStep(this, 6)
        }
    }

    private fun setModeArrival() {
        // Unlike the other rows, the delivery row also passes the compensation text and the view
        // model's additionalPrice.
        mode_arrival.setValue(R.drawable.ic_recap_mode_livraison, resources.getString(R.string.delivery_method_summary).uppercase(),
                viewModel.getModeDelivery(this), viewModel.getCompensationText(this), viewModel.additionalPrice, null)

        mode_arrival.setEditListener {
            viewModel.navigateToStep(this, 6)
        }
    }

    private fun setTotalPriceView() {
        // The total is formatted with decimalFormat and followed by the euro string.
        total_price.setValue(null, null, resources.getString(R.string.total_net_price),
                resources.getString(R.string.is_not_subject_to_tva), null,
                decimalFormat.format(viewModel.getTotalPriceColis()) + " " +
                        resources.getString(R.string.euro))
    }

    // Builds a multi-line address: an optional name line, an optional company line, then street,
    // postal code with city, and the country with no trailing separator. With empty names and
    // socialReason "ACME", the result starts with "ACME" on its own line.
    fun getAddress(address: ColissimoAddress): String {
        val addressBuilder = StringBuilder()
        if (address.firstname != "" && address.lastname != "") {
            addressBuilder.append(address.civility
                    + " "
                    + address.firstname
                    + " "
                    + address.lastname
                    + System.getProperty("line.separator"))
        }
        if (address.socialReason != "") {
            addressBuilder.append(address.socialReason + System.getProperty("line.separator"))
        }
        addressBuilder.append(address.address
                + System.getProperty("line.separator"))
                .append(address.postalCode
                        + " "
                        + address.city
                        + System.getProperty("line.separator"))
                .append(address.country.name)
        return addressBuilder.toString()
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared here, so the check runs once after signing in.
        if (isUserConnected() && clickBtnAddToCart) {
            clickBtnAddToCart = false
            hasColissimo()
        }
    }

    // Shared by every addToCart call. onSubscribe only logs the Disposable.
    val addToCartObserver = object : SingleObserver<Any> {

        override fun onSuccess(success: Any) {
            Log.d("addToCartSuccess", success.toString())
            dismissLoaderView()
            // On success the loader is dismissed and the device vibrates before the cart opens.
            Utils.startVibration(applicationContext)
            navigateToCart()
        }

        override fun onSubscribe(d: Disposable) {
            Log.d("addToCartSubscribe", d.toString())
        }

        override fun onError(e: Throwable) {
            Log.d("addToCartError", e.toString())
            // On error the error view is shown and validate is enabled again so the user can
            // retry.
            showErrorView()
            validateBtn.isEnabled = true
        }

    }
}
