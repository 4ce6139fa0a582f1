/*
 * Backs the NoGlue screens. It loads the product, adds it to the cart, checks the cart for a
 * digital stamp entry, builds the order entry display state, polls the order state and steps
 * through onboarding. Repository calls report back through callbacks or coroutine results, and
 * each result is posted to a LiveData the UI observes. Onboarding keeps mutable state in
 * stepActive and the screen fields, so calculateScreenDimensions should run before layouts read
 * them. Once launchLoop starts order polling, it runs until its timer ends or cancelLoop stops it.
 */
package fr.mivaro.lapostemobile.features.noglue

import android.content.Context
import android.os.CountDownTimer
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.api.data.cart.CartModel
import fr.mivaro.lapostemobile.api.data.order.CartModification
import fr.mivaro.lapostemobile.api.data.order.ConfirmationOrderState.OrderStatus
import fr.mivaro.lapostemobile.api.data.product.ErrorResponse
import fr.mivaro.lapostemobile.api.data.product.ProductDetails
import fr.mivaro.lapostemobile.api.data.product.ProductRange
import fr.mivaro.lapostemobile.api.remote.repository.CartRepo
import fr.mivaro.lapostemobile.api.remote.repository.cart.ICartManager
import fr.mivaro.lapostemobile.api.remote.repository.product.IProductsManager
import fr.mivaro.lapostemobile.api.utils.Status
import fr.mivaro.lapostemobile.features.noglue.data.NoGlueRepository
import fr.mivaro.lapostemobile.features.noglue.domain.NoGlueProductViewState
import fr.mivaro.lapostemobile.features.noglue.presentation.activities.NoGlueOnBoardingActivity
import fr.mivaro.lapostemobile.features.order.controller.OrderStateLoopController
import fr.mivaro.lapostemobile.features.shoppage.domain.mapper.ProductsMapper
import fr.mivaro.lapostemobile.features.shoppage.domain.models.CartItemModel
import fr.mivaro.lapostemobile.features.shoppage.domain.models.MainCharacteristicsModel
import fr.mivaro.lapostemobile.features.shoppage.domain.models.ProductDetailModel
import fr.mivaro.lapostemobile.globals.BaseViewModel
import fr.mivaro.lapostemobile.globals.CartHeaderObject
import fr.mivaro.lapostemobile.globals.LPAccountManager
import fr.mivaro.lapostemobile.lpmcv3library.domain.models.ErrorModel
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences
import fr.mivaro.lapostemobile.ui.DotsIndicator
import fr.mivaro.lapostemobile.utils.MultipleLiveEvent
import fr.mivaro.lapostemobile.features.onboarding.models.SunConstraints
import kotlinx.coroutines.launch
import unnamed.getScreenSizeInDp
import unnamed.getScreenSizePx

class NoGlueViewModel: BaseViewModel() {

    /**
     * Shared by product loading, cart adding and order-state polling.
     */
    private var noGlueRepository = NoGlueRepository()
    /**
     * Set only by calculateScreenDimensions; widthScreenPx and heightScreen are in pixels, while
     * heightScreenDp is in dp.
     */
    var widthScreenPx = 0F
    var heightScreen = 0F
    var heightScreenDp = 0F
    /**
     * Zero-based index of the current onboarding step, advanced only by nextStep and never reset
     * here.
     */
    var stepActive = 0

    val productNoGlueEntityLiveData = MutableLiveData<ProductDetailModel>()
    val productNoGlueEntityErrorLiveData = MutableLiveData<String>()

    val addNoGlueLiveData = MutableLiveData<NoGlueViewState>()
    val hasCartNoGlueLiveData = MutableLiveData<Boolean>()

    val noGlueViewStateLiveData = MutableLiveData<NoGlueProductViewState>()

    val noGlueOrderStateLiveData = MutableLiveData<OrderStatus>()
    val noGlueOrderStateErrorLiveData = MutableLiveData<Boolean>()

    /**
     * One message for every failure path of addingNoGlueProduct, so the UI cannot tell an error,
     * out of stock or a token failure apart.
     */
    private val noGlueAddErrorMessage = "Une erreur est survenue lors de l'ajout du NOGLUE"

    /**
     * Total onboarding steps; nextStep compares stepActive + 1 against it.
     */
    private val steps = 3


    var onBoardingNoglueViewState = MultipleLiveEvent<OnBoardingNoglueViewState>()
    /**
     * Polls the order state on a timer instead of waiting for a single response.
     */
    val orderStateLoopController = object : OrderStateLoopController {

        override var timer: CountDownTimer? = null

        override fun launchLoop(orderCode: String, orderType: String) {
            // Runs for 16 seconds and ticks about every 2 seconds; each tick starts a fresh
            // getOrderStateNoGlue request.
            val timer = object : CountDownTimer(16000, 2000) {

                override fun onTick(millisUntilFinished: Long) {
                    getOrderStateNoGlue(orderCode, orderType)
                }

                override fun onFinish() {
                    // Fires only if the timer runs out before cancelLoop. Posted statuses do not
                    // stop the timer, so the caller must cancel once it sees a final status.
                    noGlueOrderStateLiveData.postValue(OrderStatus.DELAYED)
                }
            }
            timer.start()
            // Kept so that cancelLoop can reach the running timer.
            this.timer = timer
        }

        override fun cancelLoop() {
            // Does nothing if launchLoop was never called.
            this.timer?.cancel()
        }
    }
     fun loadNoGlueProduct(idProduct: String) {
        // The callback posts its results with postValue, so it may run off the main thread.
        noGlueRepository.loadNoglueProductDetails(idProduct, object: IProductsManager.GetProductCallback {

            override fun onProductLoaded(product: ProductDetails?) {
                product?.let {
                    // The mapper receives both the base price and the current price from the same
                    // product.
                    val productDetailModel = ProductsMapper.mapDetail(it, it.basePrice, it.price)
                    productNoGlueEntityLiveData.postValue(productDetailModel)
                } ?: run { //When no product is loaded
                    // A successful call with a null product is still reported as an error, using
                    // this fixed key.
                    productNoGlueEntityErrorLiveData.postValue("onErrorLoadingNoGlueProduct")
                }

            }

            override fun onErrorLoadingProduct(error: ErrorResponse?) {
                // A not-found error takes priority over any message. Without an error object, the
                // generic text is posted.
                if (error?.isProductNotFound() == true) {
                    productNoGlueEntityErrorLiveData.postValue("Product NoGlue not found")
                } else if (error?.message != null) {
                    productNoGlueEntityErrorLiveData.postValue(error.message)
                } else { //when no error response or message is given
                    productNoGlueEntityErrorLiveData.postValue("Product Detail NoGlue error generic")
                }
            }
        })
    }

     fun addingNoGlueProduct() {

        // Loading is posted before the request, so observers always see Loading, then Content or
        // Error.
        addNoGlueLiveData.postValue(NoGlueViewState.Loading)
        viewModelScope.launch {
            noGlueRepository.addNoGlueToCart(object : ICartManager.AddProductToCartCallback{
                override fun onProductAdded(productAdded: CartModification, quantityAdded: Int) {
                    // The cart header count is bumped only on a confirmed add.
                    CartHeaderObject.addingProduct()
                    addNoGlueLiveData.postValue(NoGlueViewState.Content)
                }

                override fun onErrorAddingProduct(error: ErrorResponse?) {
                    addNoGlueLiveData.postValue(NoGlueViewState.Error(noGlueAddErrorMessage))
                }

                override fun onProductOutOfStock() {
                    addNoGlueLiveData.postValue(NoGlueViewState.Error(noGlueAddErrorMessage))
                }

                override fun onRefreshTokenFailed(error: ErrorModel) {
                    addNoGlueLiveData.postValue(NoGlueViewState.Error(noGlueAddErrorMessage))
                }
            })
        }

    }

    fun setUpNoGlueData(orderEntry: CartItemModel, context: Context) {
        // A missing delivery date or stamp number becomes an empty string rather than null.
        noGlueViewStateLiveData.postValue(NoGlueProductViewState(orderEntry.namedDeliveryDate ?: "",
            orderEntry.digitalStampNumber ?: "",
            buildNoGlueCharacteristics(orderEntry, context)))
    }

    /**
     * Builds three rows in a fixed order: price, destination and weight. Only the price comes from
     * the item; destination and weight are fixed resource strings.
     */
    private fun buildNoGlueCharacteristics(cartItemModel: CartItemModel, context: Context): ArrayList<MainCharacteristicsModel> {
        val mainCharacteristics = arrayListOf<MainCharacteristicsModel>()
        //Price
        mainCharacteristics.add(MainCharacteristicsModel(R.drawable.ic_credit_card, context.getString(R.string.price), cartItemModel.totalPriceFormatted!!))
        //Destination
        mainCharacteristics.add(MainCharacteristicsModel(R.drawable.ic_destination_flag, context.getString(R.string.destination), context.getString(R.string.france_destination)))
        //Weight
        mainCharacteristics.add(MainCharacteristicsModel(R.drawable.ic_delivery, context.getString(R.string.weight), context.getString(R.string.weight_20g)))
        return mainCharacteristics
    }

   fun getOrderStateNoGlue(orderCode: String, orderType: String) {
        viewModelScope.launch {
            // The result carries a status and optional data; only SUCCESS and ERROR are handled.
            val result = noGlueRepository.getNoGlueOrderState(orderCode, orderType)
            when (result.status) {
                Status.SUCCESS -> {
                    val orderState = result.data
                    // A success with null data posts nothing, so observers keep their previous
                    // status.
                    orderState?.let {
                        // Maps the state by its enum name into the UI's OrderStatus.
                        val currentOrderStatus = OrderStatus.mapOrderState(orderState.status.name)
                        noGlueOrderStateLiveData.postValue(currentOrderStatus)
                    }
                }
                Status.ERROR -> {
                    // Each failed poll posts true again; nothing here posts false to clear it.
                    noGlueOrderStateErrorLiveData.postValue(true)
                }
                else -> {}
            }

        }
    }

    fun hasCartNoGlue(context: Context) {
        //cart repo
        val cartRepository =  CartRepo()
        // Throws if the account manager instance is missing, because the safe call yields null
        // before the !!.
        val isConnected = LPAccountManager.getInstance()?.isUserConnected(context)!!
        cartRepository.getCartMergingIfNeed(isConnected, object: ICartManager.GetCartCallback {

            override fun onCartLoaded(cart: CartModel) {
                val containsNoGlue = cartContainsNoGlue(cart)
                hasCartNoGlueLiveData.postValue(containsNoGlue)
            }

            // Load and token failures both report that the cart has no NoGlue product.
            override fun onErrorLoadingCart(error: ErrorResponse?) {
                hasCartNoGlueLiveData.postValue(false)
            }

            override fun onRefreshTokenFailed(error: ErrorModel) {
                hasCartNoGlueLiveData.postValue(false)
            }
        })
    }

    /**
     * Stops at the first entry whose productRange equals the TimbreDigital value. An empty entry
     * list returns false.
     */
    private fun cartContainsNoGlue(cart: CartModel): Boolean {
        for (entry in cart.entries.ordersEntries) {
            if (entry.productRange == ProductRange.TimbreDigital.value) {
                return true
            }
        }
        return false
    }

    //screen dimensions
    fun calculateScreenDimensions(noGlueOnBoardingActivity: NoGlueOnBoardingActivity) {
        // getScreenSizePx is called twice, once for each axis.
        widthScreenPx = noGlueOnBoardingActivity.getScreenSizePx().x.toFloat()
        heightScreen = noGlueOnBoardingActivity.getScreenSizePx().y.toFloat()
        heightScreenDp = noGlueOnBoardingActivity.getScreenSizeInDp().y.toFloat()
        // Sorts by height in dp. Below 570 is LITTLE; 570 to 699 inclusive is MEDIUM; anything
        // else, including values just above 699 such as 699.5, takes the last branch. For example,
        // 640 dp gives MEDIUM, with sun percents 45 and 67.
        if (heightScreenDp < 570) {
            val phoneModel = OnBoardingPhone.LITTLE
            val firstStepConstraints = SunConstraints(marginTop = 10, width = 0, percent = 47)
            val secondStepConstraints = SunConstraints(marginTop = 10, width = 0, percent = 70)
            // The nine float values are passed by position, so their order must match the
            // constructor's parameters.
            val onBoardingNoGlueConstraints = OnBoardingNoGlueConstraints(firstStepConstraints, secondStepConstraints, 12f, 22f, 14f, 30f, 14f, 15f, 10f, 10f, 20f, phoneModel)
            onBoardingNoglueViewState.postValue(OnBoardingNoglueViewState.Constraints(onBoardingNoGlueConstraints))
        } else if (heightScreenDp in 570f..699f) {
            val phoneModel = OnBoardingPhone.MEDIUM
            val firstStepConstraints = SunConstraints(marginTop = 0, width = 0, percent = 45)
            val secondStepConstraints = SunConstraints(marginTop = 0, width = 0, percent = 67)
            val onBoardingNoGlueConstraints = OnBoardingNoGlueConstraints(firstStepConstraints, secondStepConstraints, 13f, 24f, 15f, 40f, 15f, 15f, 10f, 12f, 24f, phoneModel)
            onBoardingNoglueViewState.postValue(OnBoardingNoglueViewState.Constraints(onBoardingNoGlueConstraints))
        } else {
            val firstStepConstraints = SunConstraints(marginTop = 10, width = 0, percent = 47)
            val secondStepConstraints = SunConstraints(marginTop = 10, width = 0, percent = 70)
            // Only the two step constraints are passed; every other value comes from the
            // constructor's defaults.
            val onBoardingNoGlueConstraints = OnBoardingNoGlueConstraints(firstStepConstraints, secondStepConstraints)
            onBoardingNoglueViewState.postValue(OnBoardingNoglueViewState.Constraints(onBoardingNoGlueConstraints))
        }
    }

    fun nextStep(dotsIndicator: DotsIndicator) {
        // With steps = 3, index 0 moves to 1 and posts SecondStep, and 1 moves to 2 and posts
        // ThirdStep. At index 2 the check 3 > 3 fails, so NoGlueStep is posted and stepActive
        // stays at 2.
        if (steps > stepActive + 1) {
            stepActive++
            when (stepActive) {
                1 -> onBoardingNoglueViewState.postValue(OnBoardingNoglueViewState.SecondStep)
                2 -> onBoardingNoglueViewState.postValue(OnBoardingNoglueViewState.ThirdStep)
            }
            // The dot selection changes only when the step advances, not on the final NoGlueStep.
            dotsIndicator.setDotSelection(stepActive)
        } else {
            onBoardingNoglueViewState.postValue(OnBoardingNoglueViewState.NoGlueStep)
        }
    }

    fun savingOnBoardingValue(ctx: Context) = run {
        val securePreferences = SecurePreferences.getInstance(ctx)
        // Stores false under this key in secure preferences. The function returns whatever
        // saveBoolean returns.
        securePreferences.saveBoolean(ctx, "showingOnBoardingNoGlue", false)
    }
}
