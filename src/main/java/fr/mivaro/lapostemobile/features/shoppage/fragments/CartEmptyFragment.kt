/*
 * Shows the empty-cart screen inside CartActivity and picks its bottom panel by whether the user
 * is connected: a sign-in prompt or a link to the order history. The fragment shares CartViewModel
 * with its activity. On each cart state update while the activity is in the CartEmpty state, it
 * hides the loader, then either swaps in CartFragment or re-renders, and reports the cart total to
 * Airship. Login goes through an activity result launcher whose extras route to the activity's
 * merge-cart handlers or reload the cart. Most paths cast the host to CartActivity, so the
 * fragment only works when attached there.
 */
package fr.mivaro.lapostemobile.features.shoppage.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.urbanairship.UAirship
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.api.data.cart.CartModel
import fr.mivaro.lapostemobile.databinding.FragmentCartEmptyBinding
import fr.mivaro.lapostemobile.features.cart.CartActivity
import fr.mivaro.lapostemobile.features.cart.CartViewModel
import fr.mivaro.lapostemobile.features.custom.IBasketBottomCallBack
import fr.mivaro.lapostemobile.features.shoppage.activities.ShopActivity
import fr.mivaro.lapostemobile.globals.AppModuleViewProvider
import fr.mivaro.lapostemobile.globals.BaseActivity
import fr.mivaro.lapostemobile.globals.BaseFragment
import fr.mivaro.lapostemobile.globals.Constants
import fr.mivaro.lapostemobile.globals.LPAccountManager
import fr.mivaro.lapostemobile.globals.airship.AirshipHelper
import fr.mivaro.lapostemobile.tags.NgTagsRepository
import fr.mivaro.lapostemobile.ui.custominformation.CustomInformationsView
import fr.mivaro.lapostemobile.utils.isInternetAvailable
import fr.mivaro.lapostemobile.utils.extensions.margin
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class CartEmptyFragment : BaseFragment() {

    /**
     * Obtained with Koin's sharedViewModel, so it is scoped to the host activity rather than to
     * this fragment.
     */
    private val vm: CartViewModel by sharedViewModel()

    private lateinit var binder: FragmentCartEmptyBinding
    /**
     * Registered in onViewCreated, before the fragment starts, as result launchers must be; the
     * connect button built in render launches it.
     */
    lateinit var loginActivityResult: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Back closes the whole cart through the activity. Because it is registered with this
        // fragment as owner, it only acts while the fragment is started.
        val callBack: OnBackPressedCallback =
            object : OnBackPressedCallback(true /** true means that the callback is enabled */) {
                override fun handleOnBackPressed() {
                    closeCart()
                }
            }
        requireActivity().onBackPressedDispatcher.addCallback(this, callBack)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binder = FragmentCartEmptyBinding.inflate(inflater, container, false)
        return binder.root
    }

    /**
     * Runs after onViewCreated, so the launcher already exists. The final render draws the panel
     * before any LiveData value arrives.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initHeader()
        adjustScreenUi()
        initListeners()
        initObserveViewModel()
        render()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initLoginActivityResult()
    }

    override fun onResume() {
        super.onResume()
        NgTagsRepository.trackShopEmptyCart()
    }

    //region : ui
    private fun initHeader() {
        hideActionBar()
        changeStatusBarColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.transparentBackground
            )
        )
        // A quantity of 0 picks the plural form for zero and also fills the count placeholder with
        // 0.
        binder.cartEmptySubTitle.text =
            resources.getQuantityString(R.plurals.cart_quantity, 0, 0)
        binder.ivCloseCartEmpty.setOnClickListener { closeCart() }
    }

    private fun adjustScreenUi() {
        val heightScreen = (activity as CartActivity).heightScreen
        // The activity's heightScreen decides this. For example, 1920 is below 2000, so the title
        // shrinks to 22sp and the subtitle to 18sp, and the bottom view gets margins of 20, 50, 20
        // and 0. At 2000 or more, the layout sizes stay.
        if (heightScreen < 2000) {
            binder.tvYourCartIsEmpty.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)
            binder.customBasketBottomView.findViewById<TextView>(R.id.tvBasketBottomTitle)
                .setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)
            binder.customBasketBottomView.findViewById<TextView>(R.id.tvBasketBottomSubtitle)
                .setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            binder.customBasketBottomView.margin(20f, 50f, 20f, 0f);
        }
    }
    //endregion

    // region : init LoginActivityResult
    private fun initLoginActivityResult() {
        // On RESULT_OK the remote-products flag is copied to the activity, then
        // STATUS_POPIN_MERGE_CART chooses the outcome. ERROR_CART_HELPER shows the merge error,
        // DISCONNECT_USER reloads the cart through the view model, and ON_CART_MERGED hands the
        // serialized CartModel to the activity. Any other value changes nothing but that flag.
        loginActivityResult = registerForActivityResult<Intent, ActivityResult>(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            (activity as CartActivity).hideLoader()
            (activity as CartActivity).setComingBackFromMv3(true)
            // The loader is hidden and the coming-back flag set for every result, including a
            // cancelled login, before the result code is checked.
            if (result.resultCode == Activity.RESULT_OK) {

                (activity as CartActivity).withRemoteProducts =
                    result.data!!.extras!!.get(Constants.STATUS_GETTING_REMOTE_PRODUCTS) as Boolean
                if (result.data!!.extras!!.get(Constants.STATUS_POPIN_MERGE_CART) ==
                    Constants.ERROR_CART_HELPER
                ) {
                    (activity as CartActivity).onErrorPopinMergeCart()
                } else if (result.data!!.extras!!.get(Constants.STATUS_POPIN_MERGE_CART) ==
                    Constants.DISCONNECT_USER
                ) {
                    vm.loadingCart()
                } else if (result.data!!.extras!!.get(Constants.STATUS_POPIN_MERGE_CART) ==
                    Constants.ON_CART_MERGED
                ) {
                    (activity as CartActivity).onCartMergedFromPopin(
                        result.data!!.extras!!.get(
                            Constants.POPIN_MERGE_CART_SERIALIZED
                        ) as CartModel
                    )
                }
            }
        }
    }
    //endregion

    private fun initListeners() {
        binder.btnVisitShop.setOnClickListener {
            // When the previous screen was ShopActivity the cart just closes. From any other
            // origin the catalog starts with a slide-up transition. The click is tracked in both
            // cases.
            if ((activity as CartActivity).previousActivity != "ShopActivity")
                openCatalog()
            else
                closeCart()

            NgTagsRepository.trackClickVisitShop()
        }
    }

    private fun closeCart() {
        (activity as CartActivity).closeCart()
    }

    private fun openCatalog() {
        (activity as CartActivity).startActivity(ShopActivity.newIntent(requireActivity()))
        (activity as CartActivity).overridePendingTransition(
            R.anim.slide_in_up,
            R.anim.slide_out_down
        )
    }

    //region :  observers
    private fun initObserveViewModel() {
        // The state check on the activity makes this observer ignore updates that arrive while the
        // activity shows another cart state. The Airship cart value is sent only when the account
        // manager, its customer, the state and totalPriceWithTax are all non-null.
        vm.cartViewStateLiveData.observe(viewLifecycleOwner) { state ->

            if ((activity as CartActivity).state == CartState.CartEmpty) {
                (activity as CartActivity).hideLoader()
                // A quantity of 2, for example, replaces this screen with CartFragment. A null
                // state or a quantity of 0 re-renders, which refreshes the panel if the login
                // state changed.
                if (state != null && state.quantity > 0) {
                    (activity as CartActivity).showingFragmentCart(CartFragment())
                } else {
                    render()
                }

                LPAccountManager.getInstance()?.let { accountManager ->
                    accountManager.userInformationMcv3?.let { userCustomer ->
                        state?.let { cartState ->
                            cartState.totalPriceWithTax?.let {
                                AirshipHelper.addCurrentCartValue(userCustomer.customerId, it.toFloat())
                            }
                        }
                    }
                }
            }
        }

        // Like the two disconnect observers below, a cart error only stops the loader and shows
        // nothing else.
        vm.cartErrorLiveData.observe(viewLifecycleOwner) {
            (activity as CartActivity).hideLoader()
        }

        vm.disconnectSuccessLiveData.observe(viewLifecycleOwner) {
            (activity as CartActivity).hideLoader()
        }

        vm.disconnectErrorLiveData.observe(viewLifecycleOwner) {
            (activity as CartActivity).hideLoader()
        }
    }

    //endregion

    private fun render() {

        //Prepare values and callbacks
        val title: String
        val subTitle: String
        val textButton: String
        val callbacks: IBasketBottomCallBack

        // Each render rebuilds the texts and the button callback for the current login state.
        if (!vm.isUserConnected()) {
            title = resources.getString(R.string.refind_your_cart_actual)
            subTitle = resources.getString(R.string.cart_empty_connect_espace_client)
            textButton = resources.getString(R.string.se_connecter)
            callbacks = object : IBasketBottomCallBack {
                override fun onBasketBottomButtonClicked() {
                    // When offline, nothing is launched and a closable error banner appears
                    // instead.
                    val isInternetAvailable = requireContext().isInternetAvailable()
                    if (isInternetAvailable) {
                        // If the ConnectionConfig module is enabled, login starts with the
                        // launcher. If it is disabled or absent, enable == true is false and a
                        // dialog shows module?.message, which is null when the config is missing.
                        val module = AppModuleViewProvider.obtainConfig(requireContext(), "ConnectionConfig")
                        if (module?.enable == true) {
                            (activity as CartActivity).openConnectionMcv3(
                                loginActivityResult,
                                requireActivity()
                            )
                        } else {
                            (activity as CartActivity).showDialogDisable(module?.message)
                        }

                    } else {
                        binder.errorView.showInfo(
                            message = getString(R.string.error_verify_connection_internet),
                            icon = R.drawable.ic_alert_error,
                            closable = true,
                            infoStatus = CustomInformationsView.InfoStatus.ERROR
                        )
                    }
                    // Tracked on every click, whether or not a connection was available.
                    NgTagsRepository.trackClickEmptyShopConnection()
                }
            }

        } else {
            // An empty user name selects the title variant without a name; otherwise the name
            // fills the placeholder.
            title =
                if (vm.gettingNameUser().isEmpty()) resources.getString(R.string.cart_empty_user_win_time_without_name) else
                    resources.getString(R.string.cart_empty_user_win_time, vm.gettingNameUser())
            subTitle = resources.getString(R.string.cart_empty_renew_order)
            textButton = resources.getString(R.string.consult_my_historic)
            callbacks = object : IBasketBottomCallBack {
                override fun onBasketBottomButtonClicked() {
                    closeCart()

                    // The order screen opens 300 ms after the cart starts closing, posted to the
                    // main looper. The activity is resolved when the delay fires, not at click
                    // time.
                    Handler(context!!.mainLooper).postDelayed({
                        (requireActivity() as BaseActivity).openOrderActivity()
                    }, 300)

                    NgTagsRepository.trackClickOrdersHistoric()
                }
            }
        }

        //Set texts
        binder.customBasketBottomView.binder.apply {
            tvBasketBottomTitle.text = title
            tvBasketBottomSubtitle.text = subTitle
            btnBasketBottom.text = textButton
        }

        //Add callbacks
        binder.customBasketBottomView.setBasketBottomViewCallbacks(callbacks)

    }

    //region : analytics
    override fun onStart() {
        // The screen is reported to Airship on every start, before super.onStart. The empty-cart
        // tag is sent separately in onResume.
        UAirship.shared().analytics.trackScreen("CartEmptyFragment")
        super.onStart()
    }
    //endregion
}
