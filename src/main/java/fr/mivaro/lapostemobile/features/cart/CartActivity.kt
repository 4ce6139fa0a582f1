/*
 * Hosts the cart screen. It takes a CartViewState from the launching intent, hands it to the view
 * model, and starts the navigation graph on the empty-cart or filled-cart fragment depending on
 * the quantity. initUi builds three dialogs that later handlers show. onResume does different work
 * on the first resume, on a resume after onRestart, and on the resume that follows a login return.
 * closeCart uses the recorded caller name to decide between finishing and opening the home intent.
 * The companion launches this screen and the Colissimo screen with slide animations.
 */
package fr.mivaro.lapostemobile.features.cart

import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.view.Display
import android.view.ViewStub
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.fragment.NavHostFragment
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.api.data.cart.CartModel
import fr.mivaro.lapostemobile.features.navigator.Navigator
import fr.mivaro.lapostemobile.features.newcolissimo.activities.ColissimoMainActivity
import fr.mivaro.lapostemobile.features.profile.activities.LoginInscriptionMcv3Activity
import fr.mivaro.lapostemobile.features.shoppage.domain.models.CartItemModel
import fr.mivaro.lapostemobile.features.shoppage.fragments.CartConnectionState
import fr.mivaro.lapostemobile.features.shoppage.fragments.CartEmptyFragment
import fr.mivaro.lapostemobile.features.shoppage.fragments.CartFragment
import fr.mivaro.lapostemobile.features.shoppage.fragments.CartState
import fr.mivaro.lapostemobile.globals.BaseActivity
import fr.mivaro.lapostemobile.globals.BaseFragment
import fr.mivaro.lapostemobile.globals.BaseNavigator
import fr.mivaro.lapostemobile.lrmobile.util.Constants
import fr.mivaro.lapostemobile.tags.NgTagsRepository
import fr.mivaro.lapostemobile.ui.dialog.CustomDialog
import fr.mivaro.lapostemobile.utils.isInternetAvailable
import java.io.Serializable
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.getCurrentNavigationFragment

class CartActivity : BaseActivity() {

    /**
     * Koin-provided view model that receives the entry cart, merged carts and reload requests.
     */
    val vm: CartViewModel by viewModel()
    /**
     * Set on the first onResume from the PREVIOUS_ACTIVITY extra. Its initialization state marks
     * whether first-resume setup has run, and closeCart reads it, so calling closeCart before the
     * first onResume throws.
     */
    lateinit var previousActivity: String

    /**
     * Assigned in initUi and dereferenced with !! in closeCart.
     */
    var navigator: BaseNavigator? = null

    lateinit var errorInternetDialog: CustomDialog


    override fun onChildInflated(view: ViewStub, layoutResource: Int) {
        // The layout must be set before inflate, and a stub can only be inflated once.
        view.layoutResource = layoutResource
        view.inflate()
    }

    override fun initUi() {
        hideBottomNavigationBar()
        navigator = Navigator(this)
        // Requires the extras to hold a CartViewState under CART_SERIALIZABLE; if the extra is
        // missing or is another type, this line throws.
        vm.onEntryCart(intent.extras!!.get(CART_SERIALIZABLE) as CartViewState)
        // Shown by showExpiredPopin. Its first button starts login through the result launcher
        // owned by the current cart fragment.
        sessionExpiredDialog = CustomDialog.newInstance(getString(R.string.title_session_expired),
            descriptionText = getString(R.string.description_dialog_session_expired),
            firstButtonText = getString(R.string.se_connecter),
            secondButtonText = getString(R.string.cancel),
            listener = object : CustomDialog.CustomDialogListener {
                override fun onClickFirstButton() {
                    sessionExpiredDialog.dismiss()
                    // Only CartFragment and CartEmptyFragment are handled; with any other current
                    // fragment the button only dismisses the dialog.
                    if (supportFragmentManager.getCurrentNavigationFragment() is CartFragment) {
                        openConnectionMcv3(
                            (supportFragmentManager.getCurrentNavigationFragment() as CartFragment).loginActivityResult,
                            this@CartActivity
                        )
                    } else if (supportFragmentManager.getCurrentNavigationFragment() is CartEmptyFragment) {
                        openConnectionMcv3(
                            (supportFragmentManager.getCurrentNavigationFragment() as CartEmptyFragment).loginActivityResult,
                            this@CartActivity
                        )
                    }
                }

                override fun onClickSecondButton() {
                    sessionExpiredDialog.dismiss()
                }

                override fun onDismiss() {
                }
            }
        )
        // Shown by onErrorPopinMergeCart when the device is online.
        errorUpdateCartDialog = CustomDialog.newInstance(getString(R.string.update_cart),
            descriptionText = getString(R.string.error_update_cart),
            firstButtonText = getString(R.string.ok),
            listener = object : CustomDialog.CustomDialogListener {
                override fun onClickFirstButton() {
                    errorUpdateCartDialog.dismiss()
                }

                override fun onClickSecondButton() {
                }

                override fun onDismiss() {
                }
            }
        )
        // Shown by openConnectionMcv3 and onErrorPopinMergeCart when no connection is available.
        errorInternetDialog = CustomDialog.newInstance(getString(R.string.connection_internet),
            descriptionText = getString(R.string.error_verify_connection_internet),
            firstButtonText = getString(R.string.ok),
            listener = object : CustomDialog.CustomDialogListener {
                override fun onClickFirstButton() {
                    errorInternetDialog.dismiss()
                }

                override fun onClickSecondButton() {
                }

                override fun onDismiss() {
                }
            }
        )
    }

    fun onCartMergedFromPopin(cart: CartModel) {
        // Hides the loader before passing the merged cart to the view model.
        hideLoader()
        vm.updateCart(cart)
    }

    fun onErrorPopinMergeCart() {
        hideLoader()
        // Clears withRemoteProducts and then picks the dialog: offline shows the internet dialog,
        // online shows the update-cart error.
        withRemoteProducts = false
        if (!isInternetAvailable(this)) {
            errorInternetDialog.show(supportFragmentManager, "CustomDialogFragment")
        } else {
            errorUpdateCartDialog.show(supportFragmentManager, "CustomDialogFragment")
        }
    }

    var widthScreen = 0
    var heightScreen = 0
    /**
     * Stores the default display size in pixels; it is refreshed on every onResume.
     */
    private fun gettingScreenResolution() {
        val display: Display = windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        widthScreen = size.x
        heightScreen = size.y
    }


    lateinit var navGraph: NavGraph
    lateinit var navController: NavController
    /**
     * Tracks which cart fragment is shown. It is set by operateDestination and by
     * showingFragmentCart.
     */
    var state: CartState = CartState.CartEmpty
    var voucherCode: String = ""
    var connectionState: CartConnectionState = CartConnectionState.NoConnection

    lateinit var sessionExpiredDialog: CustomDialog
    lateinit var errorUpdateCartDialog: CustomDialog

    var withRemoteProducts = false
    /**
     * Set by onRestart and consumed by the next onResume.
     */
    var onRestartCart: Boolean = false

    override fun onResume() {
        super.onResume()
        gettingScreenResolution()
        // The resume right after a login return skips both the reload and the first-time setup.
        if (!comingBackFromMv3) {
            // A reload after onRestart takes priority over first-time setup.
            if (onRestartCart) {
                showLoader()
                vm.loadingCart()
                onRestartCart = false
            } else if (!::previousActivity.isInitialized) {
                operateDestination(intent.getSerializableExtra(CART_SERIALIZABLE) as CartViewState)
                // The extra must be present; it holds the caller's simple class name written by
                // open().
                previousActivity = intent.extras!!.getString(PREVIOUS_ACTIVITY) as String
                // For example, when opened from ColissimoMainActivity, the checkout step screen is
                // tracked once here.
                if (previousActivity == "ColissimoMainActivity") {
                    NgTagsRepository.trackScreenColisStep5CartCheckout()
                }
            }
        }
        // Cleared on every resume, so only the single resume after login is skipped.
        comingBackFromMv3 = false
    }

    /**
     * Inflates a fresh graph and fixes its start destination before assigning it to the
     * controller, because assigning the graph navigates to that start destination.
     */
    private fun operateDestination(cart: CartViewState) {
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_cart_fragment) as NavHostFragment
        navGraph =
            navHostFragment.navController.navInflater.inflate(R.navigation.nav_cart_graph)
        navController = navHostFragment.navController
        // Quantity 0 selects cartEmptyFragment with state CartEmpty; any other quantity, for
        // example 3, selects cartFragment with state CartNotEmpty.
        val startDestinationId = if (cart.quantity == 0) {
            state = CartState.CartEmpty
            R.id.cartEmptyFragment
        } else {
            state = CartState.CartNotEmpty
            R.id.cartFragment
        }
        navGraph.setStartDestination(startDestinationId)
        navController.graph = navGraph
    }

    /**
     * Replaces the nav host container directly through the fragment manager rather than through
     * navController. The state becomes CartEmpty only for a CartEmptyFragment; any other fragment
     * gives CartNotEmpty.
     */
    fun showingFragmentCart(fragment: BaseFragment) {
        state = if (fragment is CartEmptyFragment) {
            CartState.CartEmpty
        } else CartState.CartNotEmpty

        supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.slide_in_up,
                R.anim.no_change
            )
            .replace(R.id.nav_host_cart_fragment, fragment)
            .addToBackStack(null)
            .commit()
    }

    fun showExpiredPopin() {
        sessionExpiredDialog.show(supportFragmentManager, "CustomDialogFragment")
    }

    var comingBackFromMv3: Boolean = false
    var isComingBackFromMv3: Boolean
        get() = comingBackFromMv3
        @JvmName("setIsComingBackFromMv3") set(value) { comingBackFromMv3 = value }

    @JvmName("comingBackFromMv3Flag")
    fun setComingBackFromMv3(value: Boolean) { comingBackFromMv3 = value }

    /**
     * Shows the loader and launches login with extras asking it to return once signed in and to
     * open the sign-in action. When offline, only the internet dialog is shown.
     */
    fun openConnectionMcv3(
        activityResult: ActivityResultLauncher<Intent>,
        context: Context
    ) {
        if (isInternetAvailable(this)) {
            showLoader()
            val intent =
                Intent(context, LoginInscriptionMcv3Activity::class.java)
            intent.putExtra(Constants.RETURN_WHEN_LOGGED_IN, true)
            intent.putExtra(Constants.CONNECTION_ACTION_EXTRA, Constants.GO_SIGN_IN_ACTION_CODE)
            activityResult.launch(intent)
        } else {
            errorInternetDialog.show(supportFragmentManager, "CustomDialogFragment")
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.cart_activity
    }

    override fun onRestart() {
        super.onRestart()
        // onRestart runs before onStart and onResume when a stopped activity returns, so the
        // following onResume sees this flag.
        onRestartCart = true
    }

    override fun onBackPressed() {
        // Back presses always go through closeCart instead of the default handling.
        closeCart()
    }

    fun closeCart() {
        // When the caller was NoGlueActivity, OrderConfirmationActivity or ColissimoMainActivity,
        // the home intent is started. Any other caller finishes this screen with a slide-down
        // animation.
        if (previousActivity != "NoGlueActivity" && previousActivity != "OrderConfirmationActivity" && previousActivity != "ColissimoMainActivity") {
            finish()
            overridePendingTransition(R.anim.no_change, R.anim.slide_out_down)
        } else {
            startActivity(navigator!!.getIntentHomeApp())
        }
    }


    companion object {
        const val CART_COLISSIMO = "cartColissimo"
        const val BUNDLE_ID_COLISSIMO = "bundleIdColissimo"
        const val PREVIOUS_ACTIVITY = "previousActivity"
        /**
         * Private key, written only by open().
         */
        private const val CART_SERIALIZABLE = "cartSerializable"
        const val REQUEST_CODE_CART_EMPTY = 0x237
        const val REQUEST_CODE_CART = 0x239

        /**
         * The context must be an AppCompatActivity or the cast throws. Its simple class name is
         * stored for closeCart and the tracking check in onResume.
         */
        fun open(context: Context, cart: CartViewState) {
            val intent = Intent(context, CartActivity::class.java).apply {
                putExtra(CART_SERIALIZABLE, cart as Serializable)
            }
            intent.putExtra(PREVIOUS_ACTIVITY, (context as AppCompatActivity).javaClass.simpleName)
            context.startActivity(intent)
            context.overridePendingTransition(
                R.anim.slide_in_up,
                R.anim.no_change
            )
        }

        /**
         * Starts the Colissimo screen with a cart item and a bundle id that may be null, using the
         * same slide-in animation as open().
         */
        fun openColissimoMainActivity(
            context: Context,
            cart: CartItemModel,
            selectedBundleId: String?
        ) {
            val intent = Intent(context, ColissimoMainActivity::class.java)
            intent.putExtra(CART_COLISSIMO, cart as Serializable)
            // putExtra returns the same intent, so this assignment replaces its flags with
            // FLAG_ACTIVITY_NEW_TASK.
            intent.putExtra(BUNDLE_ID_COLISSIMO, selectedBundleId).flags =
                Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
            (context as AppCompatActivity).overridePendingTransition(
                R.anim.slide_in_up,
                R.anim.no_change
            )
        }
    }


}
