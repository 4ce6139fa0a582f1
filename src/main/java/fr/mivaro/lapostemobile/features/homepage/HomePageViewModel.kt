/*
 * Drives the home screen: each screen event or activity result builds a HomeViewState and pushes
 * it through one LiveData, while callNewsSectionApis merges three background requests (cart,
 * shipments, labels) and delivers each news item as it arrives. The greeting bubble combines an
 * hour-based greeting with the connected user's first name and a presentation line that depends on
 * a last-opening time and a new-year flag held in homeRepository; building that line also rewrites
 * the stored time. The discover block filters a fixed local catalogue against a module config list
 * and falls back to one entry. setViewState is meant for the main thread, and postViewState is
 * used from callbacks that may run elsewhere.
 */
package fr.mivaro.lapostemobile.features.homepage

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.format.DateUtils
import android.util.Log

import androidx.activity.result.ActivityResult
import androidx.lifecycle.MutableLiveData

import com.calvitro.mobile.lib.commerce.data.order.LabelsModel

import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.api.data.cart.CartModel
import fr.mivaro.lapostemobile.api.data.order.OrderEntry
import fr.mivaro.lapostemobile.api.data.product.ErrorResponse
import fr.mivaro.lapostemobile.api.remote.repository.cart.ICartManager
import fr.mivaro.lapostemobile.features.homepage.models.DiscoverModel
import fr.mivaro.lapostemobile.features.homepage.models.DiscoverType
import fr.mivaro.lapostemobile.features.homepage.models.NewsApiCall
import fr.mivaro.lapostemobile.features.homepage.models.NewsModel
import fr.mivaro.lapostemobile.features.homepage.models.NewsType
import fr.mivaro.lapostemobile.features.homepage.models.ShortCut
import fr.mivaro.lapostemobile.features.homepage.models.ShortcutModel
import fr.mivaro.lapostemobile.features.homepage.models.WelcomeModel
import fr.mivaro.lapostemobile.features.order.data.OrderRepository
import fr.mivaro.lapostemobile.features.shoppage.ShopRepository
import fr.mivaro.lapostemobile.features.shoppage.domain.mapper.CartMapper
import fr.mivaro.lapostemobile.features.suivi.domain.mapper.ShipmentMapper
import fr.mivaro.lapostemobile.globals.AppModuleViewProvider
import fr.mivaro.lapostemobile.globals.BaseViewModel
import fr.mivaro.lapostemobile.globals.LPAccountManager
import fr.mivaro.lapostemobile.globals.LaPosteApplication
import fr.mivaro.lapostemobile.lpmcv3library.domain.managers.Mcv3Manager
import fr.mivaro.lapostemobile.lpmcv3library.domain.models.ErrorModel
import fr.mivaro.lapostemobile.newsuivi.ShipmentManager
import fr.mivaro.lapostemobile.newsuivi.domain.model.Shipment
import fr.mivaro.lapostemobile.newsuivi.domain.model.Shipments
import fr.mivaro.lapostemobile.newsuivi.domain.model.filter.GetShipmentsByCustomerFilter
import fr.mivaro.lapostemobile.newsuivi.interactor.GetShipmentsByCustomerUseCase
import fr.mivaro.lapostemobile.utils.extensions.capitalizeWordsWithHyphen

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

class HomePageViewModel(
    application: LaPosteApplication,
    var homeRepository: HomeRepository,
    var repository: ShopRepository,
    var orderRepository: OrderRepository,
    shipmentBuCustomerUseCase: GetShipmentsByCustomerUseCase,
    callbackObserver: SingleObserver<Shipment>? = null
) : BaseViewModel() {

    /**
     * Upper bound on shipments requested per fetch, passed as shipmentCount in the filter built by
     * getShipmentsList.
     */
    private val shipmentLimit = 200
    private val TAG = "HomePageViewModel"
    val context: Context = application.applicationContext
    /**
     * Built once per view model with the application context; the optional callbackObserver and
     * the use case are handed straight through.
     */
    private val shipmentRepoLib: ShipmentManager =
        ShipmentManager(
            context,
            callbackObserver = callbackObserver,
            getShipmentsByCustomerUseCase = shipmentBuCustomerUseCase
        )
    /**
     * Assigned only by callNewsSectionApis; cancelNewsApisCall checks isInitialized because it may
     * run before any news call has started.
     */
    lateinit var disposable: Disposable
    /**
     * Last news item written by the cart, shipment or timeout paths; reading it before any of them
     * has run throws UninitializedPropertyAccessException.
     */
    lateinit var news: NewsModel

    /**
     * The single stream the screen observes; currentViewState mirrors whatever either setter last
     * pushed.
     */
    val viewStateLD: MutableLiveData<HomeViewState> = MutableLiveData()
    private var currentViewState: HomeViewState? = null

    /**
     * Used both to write and to parse lastTimeAppOpening, so the two must stay the same pattern;
     * it keeps minutes but no seconds or time zone.
     */
    @SuppressLint("SimpleDateFormat")
    private val dateFormat: DateFormat = SimpleDateFormat("dd:MM:yyyy HH:mm")

    /**
     * ShortcutsBlock is accepted but triggers nothing in this view model.
     */
    fun onEvent(event: HomeScreenEvent) {
        when (event) {
            HomeScreenEvent.EnterScreen -> onEnterScreen()
            HomeScreenEvent.LoadDiscoverBlock -> onLoadDiscoverBlock()
            HomeScreenEvent.ShortcutsBlock -> {}
        }
    }

    /**
     * Emits Loading, the bubble, then StopLoading(false); setValue is synchronous, so observers
     * see the three states in that order. Because getPresentationText stores the current time, a
     * second entry on the same day gets the nice-to-see-you text.
     */
    private fun onEnterScreen() {
        setViewState(HomeViewState.Loading)
        val welcomeText = getWelcomeText()
        val calendar = Calendar.getInstance()
        val presentationText = getPresentationText(calendar)
        val shouldShowArrow = shouldShowArrow()
        val bubbleContent = HomeViewBubbleContent(welcomeText, presentationText, shouldShowArrow)
        setViewState(HomeViewState.BubbleContent(bubbleContent))
        setViewState(HomeViewState.StopLoading(false))
    }

    /**
     * Returns the first name only when Mcv3Manager reports a connection and the name is non-empty;
     * every other case yields an empty string, which getWelcomeText reads as signed out.
     */
    private fun getUserFirstName() : String{
        val accountManager = LPAccountManager.getInstance()
        val mcv3user = accountManager?.getUserInformationMcv3()
        var firstName = mcv3user?.getFirstName()
        val manager = Mcv3Manager.getInstance()
        val isConnected = manager?.isConnected() == true
        firstName = if(isConnected && !firstName.isNullOrEmpty()) firstName
        else ""
        return firstName
    }

    /**
     * Emits Loading, then the empty or filled discover state, then StopLoading(false), all
     * synchronously on the caller's thread.
     */
    private fun onLoadDiscoverBlock() {
        setViewState(HomeViewState.Loading)
        val discoverBlockList = getDiscoverBlockList()
        val state = if (discoverBlockList.isEmpty())
            HomeViewState.EmptyDiscoverBlock
        else
            HomeViewState.DiscoverBlockContent(HomeViewDiscoverBlockContent(discoverBlockList))
        setViewState(state)
        setViewState(HomeViewState.StopLoading(false))
    }

    /**
     * Keeps a local entry when its id matches a config entry that is enabled, in config-list
     * order; a repeated config id adds the same entry twice. Example: config [C003 enabled, C001
     * disabled] gives [C003].
     */
    private fun getDiscoverBlockList(): ArrayList<DiscoverModel> {
        val appModuleDiscoverList = AppModuleViewProvider.getDiscoverList(context, "DiscoverList")
        val discoverApps = getLocalListArticles()
        val articlesList = ArrayList<DiscoverModel>()

        if (!(appModuleDiscoverList.isNullOrEmpty())) {
            for (index in appModuleDiscoverList.indices) {
                for (matchIndex in discoverApps.indices) {
                    if (appModuleDiscoverList[index].id == discoverApps[matchIndex].id
                        && appModuleDiscoverList[index].enabled
                    ) {
                        articlesList.add(discoverApps[matchIndex])
                    }
                }
            }
        }

        // With no config list, no enabled ids or no id matches, the list falls back to the single
        // C001 entry.
        if (articlesList.isEmpty()) {
            articlesList.add(
                DiscoverModel(
                    "C001",
                    DiscoverType.APP_PRO,
                    context.getString(R.string.laposte_pro),
                    context.getString(R.string.laposte_pro_subtitle),
                    "https://cdn.pixabay.com/photo/2015/04/23/22/00/tree-736885__340.jpg",
                    R.drawable.laposte_pro_edito1,
                    "https://upload.wikimedia.org/wikipedia/commons/thumb/7/73/Flat_tick_icon.svg/1200px-Flat_tick_icon.svg.png",
                    R.drawable.ic_edito_apppro,
                    false
                )
            )
        }
        return articlesList
    }

    /**
     * Fixed catalogue of five entries, C001 to C005; only C001 carries non-empty image strings,
     * the other four pass empty strings for both.
     */
    private fun getLocalListArticles(): List<DiscoverModel> {
        return listOf(
            DiscoverModel(
                "C001",
                DiscoverType.APP_PRO,
                context.getString(R.string.laposte_pro),
                context.getString(R.string.laposte_pro_subtitle),
                "https://cdn.pixabay.com/photo/2015/04/23/22/00/tree-736885__340.jpg",
                R.drawable.laposte_pro_edito1,
                "https://upload.wikimedia.org/wikipedia/commons/thumb/7/73/Flat_tick_icon.svg/1200px-Flat_tick_icon.svg.png",
                R.drawable.ic_edito_apppro,
                false
            ),
            DiscoverModel(
                "C002",
                DiscoverType.APP_LIN,
                context.getString(R.string.laposte_lin),
                context.getString(R.string.laposte_lin_subtitle),
                "",
                R.drawable.laposte_lin_edito,
                "",
                R.drawable.ic_line,
                false
            ),
            DiscoverModel(
                "C003",
                DiscoverType.APP_MFB,
                context.getString(R.string.laposte_mfb),
                context.getString(R.string.laposte_mfb_subtitle),
                "",
                R.drawable.laposte_mfb_edito,
                "",
                R.drawable.ic_edito_mfb,
                false
            ),
            DiscoverModel(
                "C004",
                DiscoverType.APP_DLP,
                context.getString(R.string.laposte_dlp),
                context.getString(R.string.laposte_dlp_subtitle),
                "",
                R.drawable.laposte_dlp_edito,
                "",
                R.drawable.ic_edito_dlp,
                false
            ),

            DiscoverModel(
                "C005",
                DiscoverType.APP_MT,
                context.getString(R.string.mesure_tool_discover_title),
                context.getString(R.string.mesure_tool_discover_description),
                "",
                R.drawable.img_mesure_dicover_item,
                "",
                R.drawable.ic_mesure_tool,
                false
            )
        )
    }

    /** The greeting, as the home screen reads it (vm.welcomeText). */
    val welcomeText: WelcomeModel @JvmName("welcomeTextValue") get() = getWelcomeText()

    /**
     * Picks the evening text for hours 18 to 23 inclusive and the morning text for 0 to 17. A
     * connected name is lowercased, passed through capitalizeWordsWithHyphen and appended as "
     * Name,"; otherwise only a comma is appended.
     */
    fun getWelcomeText(): WelcomeModel {
        val welcomeMorning = context.getString(R.string.good_morning)
        val welcomeEvening = context.getString(R.string.good_evening)

        var welcomeText =
            if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) in 18..23) welcomeEvening else welcomeMorning

        val firstName = getUserFirstName()
        val connected = firstName.isNotEmpty()

        welcomeText += if (connected) " ${firstName.lowercase(Locale.getDefault()).capitalizeWordsWithHyphen()}," else ","

        // Start index of the formatted name inside the full text, for the caller to style it; 0
        // when signed out. Example: a 7-character greeting puts the name at index 8, after the
        // space.
        val firstNameStart =
            if (connected) welcomeText.indexOf(firstName.lowercase(Locale.getDefault()).capitalizeWordsWithHyphen(), 0) else 0

        return WelcomeModel(welcomeText,firstNameStart,connected)
    }

    /**
     * The new-year text is shown once per January: a set flag plus January shows it and clears the
     * flag, and any non-January month sets it again. Otherwise the text depends on whether the
     * stored last opening is today by the device clock, not by the calendar argument.
     */
    internal fun getPresentationText(calendar: Calendar): String {
        var presentationText: String
        val shouldShowHappyNewYear = homeRepository.shouldShowHappyNewYear()
        if (shouldShowHappyNewYear && calendar[Calendar.MONTH] == Calendar.JANUARY) {
            presentationText = context.getString(R.string.happy_new_year)
            homeRepository.setShouldShowHappyNewYear(false)
        } else {
            if (calendar[Calendar.MONTH] != Calendar.JANUARY) {
                homeRepository.setShouldShowHappyNewYear(true)
            }
            if (homeRepository.lastTimeAppOpening.isNullOrEmpty()) {

                presentationText = context.getString(R.string.what_do_you_need_today)
            } else {

                val lastTimeOpening = Calendar.getInstance()
                // A stored value that does not match dateFormat makes parse throw ParseException.
                lastTimeOpening.time = dateFormat.parse(homeRepository.lastTimeAppOpening!!)!!

                presentationText =
                    if (DateUtils.isToday(lastTimeOpening.timeInMillis))
                        context.getString(R.string.nice_to_see_you)
                    else
                        context.getString(R.string.what_do_you_need_today)
            }
        }

        // Written after the decision so the comparison above uses the previous opening; every
        // call, including the new-year path, overwrites it with the calendar argument's time.
        homeRepository.lastTimeAppOpening = dateFormat.format(calendar.time)

        return presentationText
    }

    internal fun shouldShowArrow(): Boolean {
        return homeRepository.shouldShowArrow()
    }

    /**
     * Builds three shortcuts in fixed order: follow, send, locator. The first two take status and
     * disable message from their named configs, each config being read twice; the locator leaves
     * those fields to ShortcutModel's defaults.
     */
    fun getShortcutsList(ctx: Context): ArrayList<ShortcutModel> {
        val shortcutList = ArrayList<ShortcutModel>()
        shortcutList.add(ShortcutModel(
            ShortCut.FOLLOW,
            "Suivre un envoi",
            R.drawable.ic_suivre_envoi_48_dark,
            false,
            statusModule = AppModuleViewProvider.getStatusModule((AppModuleViewProvider.obtainConfig(ctx, "ShipmentConfig"))),
            messageDisableModule = AppModuleViewProvider.getMessageDisableModule((AppModuleViewProvider.obtainConfig(ctx, "ShipmentConfig")))
        ))
        shortcutList.add(ShortcutModel(
            ShortCut.COLISSIMO,
            "Envoyer un Colissimo",
            R.drawable.ic_send_colissimo,
            false,
            statusModule = AppModuleViewProvider.getStatusModule((AppModuleViewProvider.obtainConfig(ctx, "ColissimoConfig"))),
            messageDisableModule = AppModuleViewProvider.getMessageDisableModule((AppModuleViewProvider.obtainConfig(ctx, "ColissimoConfig")))
        ))
        shortcutList.add(ShortcutModel(
            ShortCut.LOCATOR,
            context.getString(R.string.menu_locator),
            R.drawable.ic_localiser_48_dark,
            false
        ))
        return shortcutList
    }

    /**
     * A zero or negative unit count both count as empty.
     */
    fun isCartEmpty(cartEntity: CartModel): Boolean {
        return cartEntity.totalUnitCount <= 0
    }

    /**
     * StopLoading(true) is sent for every result; the bubble is rebuilt only for the home request
     * code with RESULT_OK, which also rewrites the stored last-opening time.
     */
    fun onActivityResult(requestCode: Int, result: ActivityResult) {
        setViewState(HomeViewState.StopLoading(true))
        if (requestCode == HomePageActivity.REQUEST_CODE_HOME_ACTIVITY && result.resultCode == Activity.RESULT_OK) {
            val welcomeText = getWelcomeText()
            val calendar = Calendar.getInstance()
            val presentationText = getPresentationText(calendar)
            val shouldShowArrow = shouldShowArrow()
            val bubbleContent =
                HomeViewBubbleContent(welcomeText, presentationText, shouldShowArrow)
            setViewState(HomeViewState.BubbleContent(bubbleContent))
        }
    }

    /**
     * numbers is the sum of quantities over the entries CartMapper flattens from plain entries and
     * bundle groups.
     */
    internal fun mappingCartModelToNewsModel(cartModel: CartModel): NewsModel {
        return NewsModel(
            type = NewsType.CART,
            numbers = fetchingQuantity(
                CartMapper.fetchingEntries(
                    cartEntryList = cartModel.entries,
                    bundleEntryGroups = cartModel.bundleEntryGroups
                )
            ),
            cartViewState = CartMapper.mapCartModelToCartViewState(cartModel)
        )
    }

    /**
     * numbers is the count of orders, 0 when orders is null.
     */
    private fun mappingLabelsColissimoToNewsModel(labelsModel: LabelsModel): NewsModel {
        return NewsModel(type = NewsType.LABELS_COLISSIMO, numbers = labelsModel.orders?.size ?: 0, cartViewState = null, listShipment = null, labelsModel = labelsModel)
    }

    /**
     * An entry with a null quantity throws here through the non-null assertion.
     */
    private fun fetchingQuantity(entries: ArrayList<OrderEntry>): Int {
        var sumQuantity = 0
        for (entry in entries) {
            sumQuantity += entry.quantity!!.toInt()
        }
        return sumQuantity
    }

    /**
     * numbers counts only shipments whose isFinal is false, while listShipment maps the whole
     * unfiltered Shipments. Example: three shipments with one final give numbers 2 and a list of
     * three.
     */
    internal fun mappingShipmentsToNewsModel(shipments: Shipments): NewsModel {
        val finalShipmentList : ArrayList<Shipment> = ArrayList()
        shipments.shipment.forEach {shipment->
            if (!shipment.isFinal)
                finalShipmentList.add(shipment)
        }

        return NewsModel(
            type = NewsType.SHIPMENT,
            numbers = finalShipmentList.size,
            cartViewState = null,
            listShipment = ShipmentMapper().map(shipments)
        )
    }

    /**
     * Marker item carrying only its type; the same holds for the timeout and session-expired
     * builders below.
     */
    internal fun mappingErrorToNewsModel():NewsModel{
        return NewsModel(
            type = NewsType.ERROR
        )
    }

    internal fun mappingTimeoutToNewsModel():NewsModel{
        return NewsModel(
            type = NewsType.TIMEOUT
        )
    }

    internal fun mappingSessionExpiredToNewsModel():NewsModel{
        return NewsModel(
            type = NewsType.SESSION_EXPIRED
        )
    }

    /**
     * Wraps the callback API in a Single whose every path emits success, so cart failures never
     * reach the merge's error handler. On a refresh-token failure it also logs out and rebuilds
     * the bubble, using postViewState because the callback thread is not fixed here.
     */
    private fun loadingCart(): Single<NewsModel> {
       return Single.create { emitter ->
            repository.loadCart(object : ICartManager.GetCartCallback{
                override fun onCartLoaded(cart: CartModel) {
                    val cartNews = mappingCartModelToNewsModel(cart)
                    news = cartNews
                    emitter.onSuccess(cartNews)
                }
                override fun onErrorLoadingCart(error: ErrorResponse?) {
                    val errorNews = mappingErrorToNewsModel()
                    news = errorNews
                    emitter.onSuccess(errorNews)
                }
                override fun onRefreshTokenFailed(error: ErrorModel) {
                    Log.d(TAG,"RefreshTokenFailed")
                    val expiredNews = mappingSessionExpiredToNewsModel()
                    news = expiredNews
                    emitter.onSuccess(expiredNews)
                    LPAccountManager.getInstance()?.logout(context)
                    val welcomeText = getWelcomeText()
                    val calendar = Calendar.getInstance()
                    val presentationText = getPresentationText(calendar)
                    val shouldShowArrow = shouldShowArrow()
                    val bubbleContent =
                        HomeViewBubbleContent(welcomeText, presentationText, shouldShowArrow)
                    postViewState(HomeViewState.BubbleContent(bubbleContent))
                }
            })
        }
    }

    /**
     * The inner subscription is handed to the emitter, so disposing the merged stream also cancels
     * the shipment fetch; errors become ERROR items instead of failing the Single.
     */
    private fun getShipmentsList():Single<NewsModel>{
        return Single.create{emitter->
            emitter.setDisposable(shipmentRepoLib.getShipmentsByCustomerList(
                GetShipmentsByCustomerFilter(shipmentCount = shipmentLimit)
            ).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                    { shipments ->
                        val shipmentNews = mappingShipmentsToNewsModel(shipments)
                        news = shipmentNews
                        emitter.onSuccess(shipmentNews)
                    },
                    {
                        val errorNews = mappingErrorToNewsModel()
                        news = errorNews
                        emitter.onSuccess(errorNews)
                    }
                ))
        }
    }

    /**
     * A null labels model is reported as an error item, and a refresh-token failure here maps to a
     * plain error rather than a session-expired item.
     */
    private fun getLabelsList(): Single<NewsModel> = Single.create { emitter ->
        fr.mivaro.lapostemobile.features.profile.ProfileRepository().getLabelsColissimo(object : fr.mivaro.mcommercelib.base.mngr.order.IOrderManager.GetLabelsCallback {
            override fun onLabelsListLoades(labelsModels: LabelsModel?) { emitter.onSuccess(labelsModels?.let { mappingLabelsColissimoToNewsModel(it) } ?: mappingErrorToNewsModel()) }
            override fun onErrorLoadingLabels(errorResponse: fr.mivaro.mcommercelib.mcm.model.ErrorResponse?) { emitter.onSuccess(mappingErrorToNewsModel()) }
            override fun onRefreshTokenFailed(error: ErrorModel) { emitter.onSuccess(mappingErrorToNewsModel()) }
        })
    }

    /**
     * Runs the three Singles in parallel on io; merge emits in completion order, so apiCallNumber
     * labels items by arrival, not by source. The 10-second timeout, placed after observeOn, fires
     * on a timer thread and ends the stream, dropping any item still pending; that is why its
     * handler posts instead of setting.
     */
    fun callNewsSectionApis(){
        var apiCallNumber = 0
        disposable = Single.merge(
            loadingCart().subscribeOn(Schedulers.io()),
            getShipmentsList().subscribeOn(Schedulers.io()),
            getLabelsList().subscribeOn(Schedulers.io())
        ).observeOn(AndroidSchedulers.mainThread())
            .timeout(10L,TimeUnit.SECONDS)
        .subscribe(
        { item ->
            apiCallNumber++
                this.setViewState(HomeViewState.NewsBlockContent(HomeViewNewsContent(item, getApiCall(apiCallNumber))))
            },
        { error ->
            apiCallNumber++
            news = mappingTimeoutToNewsModel()
                this.postViewState(HomeViewState.NewsBlockContent(HomeViewNewsContent(news, getApiCall(apiCallNumber))))
            Log.d(TAG,"$apiCallNumber ,${error.message}")
        })
    }
    /**
     * Maps the arrival count to a label: 1 is first, 2 is second, and any other value, 0 or 4
     * included, is third.
     */
    internal fun getApiCall(apiCallNumber: Int): NewsApiCall {
        return when(apiCallNumber){
            1 -> NewsApiCall.FIRST_API_CALL
            2 -> NewsApiCall.SECOND_API_CALL
            else -> NewsApiCall.THIRD_API_CALL
        }
    }
    /**
     * Disposing stops further items and, through setDisposable, the inner shipment subscription.
     */
    fun cancelNewsApisCall(){
        if(::disposable.isInitialized){
            disposable.dispose()
        }
    }

    /**
     * setValue is synchronous and must be called on the main thread.
     */
    internal fun setViewState(viewState: HomeViewState) {
        currentViewState = viewState
        viewStateLD.value = viewState
    }

    /**
     * postValue can be called from any thread; several posts before the main thread runs collapse,
     * so observers may see only the last.
     */
    internal fun postViewState(viewState: HomeViewState) {
        currentViewState = viewState
        viewStateLD.postValue(viewState)
    }
}
