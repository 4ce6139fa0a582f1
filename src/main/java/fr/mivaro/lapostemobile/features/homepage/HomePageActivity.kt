/*
 * Runs the home screen, which holds a header with welcome bubbles and a cart badge, a grid of
 * shortcuts, a discover block, and a news block that lists the signed-in user's carts, shipments
 * and labels. HomePageViewModel posts HomeViewState values to viewStateLD, and render hands each
 * one to a render method. News arrives from up to three separate calls, and each call hides its
 * own loader. Shared fields track that flow: dataForNewsBlock records whether any news item has
 * been shown since the last reset, loadPageWithSwip marks a pull-to-refresh in progress, and
 * lastTimeSaved with the application's updateDataHome decides whether onResume reloads. A session
 * can expire through sessionExpiredLD, a SESSION_EXPIRED news item or onAccessTokenFailed; each
 * path logs out and shows one guarded dialog.
 */
package fr.mivaro.lapostemobile.features.homepage

import android.animation.Animator
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.databinding.ActivityHomePageBinding
import fr.mivaro.lapostemobile.features.arkitmesure.AROnBoardingActivity
import fr.mivaro.lapostemobile.features.cart.CartActivity
import fr.mivaro.lapostemobile.features.cart.CartViewModel
import fr.mivaro.lapostemobile.features.cart.CartViewState
import fr.mivaro.lapostemobile.features.custom.CustomHomeHeader
import fr.mivaro.lapostemobile.features.custom.mvvm.cartheader.CartHeaderView
import fr.mivaro.lapostemobile.features.custom.mvvm.cartheader.ICartHeaderView
import fr.mivaro.lapostemobile.features.custom.pulltorefresh.PullRefreshLayout
import fr.mivaro.lapostemobile.features.deeplink.DeepLinkManager
import fr.mivaro.lapostemobile.features.homepage.adapters.DiscoverAdapter
import fr.mivaro.lapostemobile.features.homepage.adapters.NewsAdapter
import fr.mivaro.lapostemobile.features.homepage.adapters.ShortcutsAdapter
import fr.mivaro.lapostemobile.features.homepage.models.DiscoverModel
import fr.mivaro.lapostemobile.features.homepage.models.DiscoverType
import fr.mivaro.lapostemobile.features.homepage.models.NewsApiCall
import fr.mivaro.lapostemobile.features.homepage.models.NewsModel
import fr.mivaro.lapostemobile.features.homepage.models.NewsType
import fr.mivaro.lapostemobile.features.homepage.models.ShortCut
import fr.mivaro.lapostemobile.features.homepage.models.ShortcutModel
import fr.mivaro.lapostemobile.features.homepage.models.WelcomeModel
import fr.mivaro.lapostemobile.features.navigator.Navigator
import fr.mivaro.lapostemobile.features.newcolissimo.activities.ColissimoMainActivity
import fr.mivaro.lapostemobile.features.newcolissimo.step1.Step1ViewModel
import fr.mivaro.lapostemobile.features.noglue.NoGlueAccessor
import fr.mivaro.lapostemobile.features.order.data.OrderRepository
import fr.mivaro.lapostemobile.features.profile.activities.LabelActivity
import fr.mivaro.lapostemobile.features.profile.activities.LoginInscriptionMcv3Activity
import fr.mivaro.lapostemobile.features.shoppage.ShopRepository
import fr.mivaro.lapostemobile.features.shortcuts.ShortcutsActivity
import fr.mivaro.lapostemobile.features.suivi.SuiviRouterSchemeImpl
import fr.mivaro.lapostemobile.features.suivi.UserInfoProviderImpl
import fr.mivaro.lapostemobile.features.suivi.activities.SuiviActivity
import fr.mivaro.lapostemobile.features.transverse.apppro.EditoAppproActivity
import fr.mivaro.lapostemobile.features.transverse.apppro.EditoMesureToolActivity
import fr.mivaro.lapostemobile.features.transverse.dlp.EditoDlpActivity
import fr.mivaro.lapostemobile.features.transverse.lin.EditoLinActivity
import fr.mivaro.lapostemobile.features.transverse.mfb.EditoMfbActivity
import fr.mivaro.lapostemobile.globals.AppModuleViewProvider
import fr.mivaro.lapostemobile.globals.BaseActivity
import fr.mivaro.lapostemobile.globals.Constants
import fr.mivaro.lapostemobile.globals.LPAccountManager
import fr.mivaro.lapostemobile.globals.LaPosteApplication
import fr.mivaro.lapostemobile.globals.airship.AirshipHelper
import fr.mivaro.lapostemobile.lpmcv3library.domain.managers.Mcv3Manager
import fr.mivaro.lapostemobile.newsuivi.interactor.GetShipmentsByCustomerUseCase
import fr.mivaro.lapostemobile.newsuivi.interactor.UseCasesFactory
import fr.mivaro.lapostemobile.newsuivi.ui.base.SuiviRouter
import fr.mivaro.lapostemobile.tags.NgTagsRepository
import fr.mivaro.lapostemobile.ui.dialog.CustomDialog
import fr.mivaro.lapostemobile.utils.AnimationUtils
import fr.mivaro.lapostemobile.utils.GridUtils
import fr.mivaro.lapostemobile.utils.SingleLiveData
import fr.mivaro.lapostemobile.utils.ViewUtils
import fr.mivaro.lapostemobile.utils.extensions.hide
import fr.mivaro.lapostemobile.utils.extensions.invisibilize
import fr.mivaro.lapostemobile.utils.extensions.show
import fr.mivaro.lapostemobile.utils.isInternetAvailable
import io.uad.lapostearlib.ArSingleton
import io.uad.lapostearlib.ui.ar.LaPosteArActivity
import java.io.Serializable
import kotlin.properties.Delegates
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Implements the header, shortcut, discover, cart-header, news-item and AR callback interfaces, so
 * the views and adapters built here call back into this activity for every click. Every view
 * access goes through binder, which is only set once onChildInflated has run.
 */
class HomePageActivity : BaseActivity(),
    CustomHomeHeader.OnCustomHomeHeaderListener,
    ShortcutsAdapter.ShortcutListener,
    DiscoverAdapter.DiscoverListener,
    ICartHeaderView,
    NewsAdapter.ItemListener,
    ARListener {

    private val tag = "HomePageActivity"

    private lateinit var vm: HomePageViewModel
    /**
     * Resolved lazily through Koin's viewModel delegate, unlike vm and colissimoVm. NoGlueAccessor
     * receives this same instance, and every value on its cartViewStateLiveData opens
     * CartActivity.
     */
    private val cartVM by viewModel<CartViewModel>()
    private lateinit var binder: ActivityHomePageBinding

    private lateinit var adapter: ShortcutsAdapter

    private lateinit var openConnectionScreen: ActivityResultLauncher<Intent>

    private lateinit var newsAdapter: NewsAdapter

    /**
     * Set to true when a pull-to-refresh starts online. It is cleared in two places: by
     * renderNewsBlockContent on the third news call, which then plays the success animation once,
     * or straight away by the offline branch of the refresh listener.
     */
    private var loadPageWithSwip = false

    /**
     * True once updateNewsContent has added items since showNewsLoadersBlock last reset it. Later
     * calls read it to choose between keeping the partial list and showing the no-news or error
     * layouts.
     */
    private var dataForNewsBlock = false

    lateinit var customPopinDialog: CustomDialog

    /**
     * Prevents a second expired-session dialog from stacking on the first. It is set just before
     * the dialog is shown and cleared by both buttons and by onDismiss.
     */
    var isPopinExpiredSessionShown = false

    private var noGlueAccessor: NoGlueAccessor? = null

    private val router: SuiviRouter = SuiviRouter(SuiviRouterSchemeImpl())

    private lateinit var errorInternetDialog: CustomDialog

    private lateinit var myApp: LaPosteApplication
    var navigator: Navigator? = null
    private lateinit var colissimoVm: Step1ViewModel
    /**
     * A timestamp in whole seconds. Delegates.notNull throws if it is read before it is set, so
     * getlastTimeSaved in initUi must run before updateDataAfterTime reads it in onResume.
     */
    private var lastTimeSaved by Delegates.notNull<Long>()

    /**
     * Every Handler here posts to the main looper, so the delayed lambdas that touch views run on
     * the UI thread.
     */
    private val looper = Looper.getMainLooper()

    companion object {
        const val OPENING_SHORTCUTS = "openingShortcuts"
        const val REQUEST_CODE_HOME_ACTIVITY = 590

        const val SPAN_COUNT = 3
        const val ANIM_LOOP_COUNT = 10

        // Kept in the companion, so it exists apart from any one activity instance. open sets it
        // before calling startActivity, and the observer in observeViewModel reacts once this
        // activity observes it.
        val sessionExpiredLD = SingleLiveData<Boolean>()

        // Set only by open(isAppLaunched = true); nothing in this class resets it. The
        // sessionExpiredLD observer reads it to decide whether to wait five seconds before logging
        // out.
        var appLaunched = false

        // Merges each alias into one flag before acting. For example, isLostConn = true makes
        // isSessionExpired true, so the session is ended and true is posted to sessionExpiredLD
        // before the activity starts. context is cast to AppCompatActivity for the transition, so
        // a non-activity context throws ClassCastException. When called from onboarding, the
        // caller is finished and the screen slides up; otherwise the slide-down transition is
        // used.
        fun open(
            context: Context,
            uriDatas: Uri? = null,
            cleanStack: Boolean = false,
            openFromOnboarding: Boolean = false,
            isSessionExpired: Boolean = false,
            isAppLaunched: Boolean = false,
            // Named forms the callers use: the same flags under other names, and a new task.
            isBackable: Boolean = false,
            isFromAcknowledgment: Boolean = false,
            isLostConn: Boolean = false,
            isFromOnboarding: Boolean = false,
            clearStack: Boolean = false,
            clearTask: Boolean = false,
            forceLogout: Boolean = false,
            isDeeplink: Boolean = false,
            isSuivi: Boolean = false
        ) {
            val intent = Intent(context, HomePageActivity::class.java)
            // NEW_TASK together with CLEAR_TASK empties the current task, so this screen becomes
            // its only activity.
            if (clearTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            val openFromOnboarding = openFromOnboarding || isFromOnboarding
            val isSessionExpired = isSessionExpired || isLostConn || forceLogout

            if (cleanStack || clearStack) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }

            if (uriDatas != null) {
                intent.data = uriDatas
            }

            if (isAppLaunched) {
                appLaunched = true
            }

            // The session is ended and the LiveData is set before startActivity, so the value is
            // already there when the new screen starts observing.
            if (isSessionExpired) {
                Mcv3Manager.getInstance()?.endSessionExpired(context)
                sessionExpiredLD.value = true
            }

            context.startActivity(intent)

            if (openFromOnboarding)
                (context as AppCompatActivity).run {
                    finish()
                    overridePendingTransition(R.anim.slide_in_up, R.anim.no_change)
                }
            else
                (context as AppCompatActivity).run {
                    overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down)
                }
        }

        // Adds only the OPENING_SHORTCUTS extra. needOpeningShortcuts reads it during initUi and
        // opens ShortcutsActivity on top of the home screen.
        fun newIntent(ctx: Context, openingShortcuts: Boolean): Intent {
            val intent = Intent(ctx, HomePageActivity::class.java)
            intent.putExtra(OPENING_SHORTCUTS, openingShortcuts)
            return intent
        }
    }

    /**
     * Order matters: vm must exist before observeViewModel and initShortcuts use it. EnterScreen is
     * posted, so it runs once the screen is started and its observer active: each state is rendered.
     */
    override fun initUi() {
        navigator = Navigator(this)
        settingHeader()
        initViewModel()
        observeViewModel()
        initView()
        initCartHeaderView()
        Handler(looper).post { vm.onEvent(HomeScreenEvent.EnterScreen) }
        initListeners()
        initShortcuts()
        needOpeningShortcuts()

        // AndroidX requires the launcher to be registered before the activity reaches STARTED.
        // openConnectionMcv3 launches it later, and each result goes to vm.onActivityResult under
        // REQUEST_CODE_HOME_ACTIVITY.
        openConnectionScreen = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { activityResult ->
            vm.onActivityResult(REQUEST_CODE_HOME_ACTIVITY, activityResult)
        }
        // Sets the baseline timestamp that updateDataAfterTime compares against on each resume.
        getlastTimeSaved()
        // When online, waits 500 ms, refreshes the cart header, and restarts the news loaders
        // without collapsing or expanding the block. The loader chain ends in callNewsBlockApi,
        // and the success animation only follows on the third news call. When offline, shows the
        // no-internet layout, clears the swipe flag, stops the spinner without the success
        // animation, and leaves pull-to-refresh enabled.
        binder.swipeRefreshLayout.setOnRefreshListener(object : PullRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                loadPageWithSwip = true
                if (isInternetAvailable(this@HomePageActivity)) {
                    Handler(looper).postDelayed({
                        binder.headerHome.findViewById<CartHeaderView>(R.id.homeCartHeader)
                            .onResuming()

                        binder.mainContainer
                        binder.containerViewNews.layoutNoInternet.root.hide()
                        showNewsLoadersBlock(false)
                    }, 500)
                } else {
                    binder.containerViewNews.layoutNoInternet.root.hide()
                    binder.containerViewNews.layoutConnected.root.hide()
                    binder.containerViewNews.layoutNoInternet.root.show()
                    loadPageWithSwip = false
                    animationSuccesLoader(true)
                    binder.swipeRefreshLayout.setEnablePullToRefresch(true)
                }
            }
        })
    }

    /**
     * Inflates the stub and binds it. Any binder access before this point throws
     * UninitializedPropertyAccessException.
     */
    override fun onChildInflated(view: ViewStub, layoutResource: Int) {
        binder = ActivityHomePageBinding.bind(view.inflate())
    }

    private fun getlastTimeSaved(){
        // Integer division turns milliseconds into whole seconds. For example, 1700000000999 ms
        // becomes 1700000000.
        lastTimeSaved = System.currentTimeMillis() / 1000
    }

    /**
     * With noInternetAcces = true, only stops the spinner. Otherwise it plays the success
     * animation and stops refreshing when that animation ends. Old listeners are removed before
     * the new one is added, so repeated refreshes never leave more than one end-handler attached.
     */
    private fun animationSuccesLoader(noInternetAcces: Boolean = false) {
        binder.swipeRefreshLayout.setVisibilityView(View.GONE)
        if (noInternetAcces) {
            binder.swipeRefreshLayout.setRefreshing(false)
        } else {
            binder.loaderSucces.show()
            binder.loaderSucces.playAnimation()
            binder.loaderSucces.removeAllAnimatorListeners()
            binder.loaderSucces.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    binder.loaderSucces.visibility = View.INVISIBLE
                    binder.swipeRefreshLayout.setRefreshing(false)
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
    }


    /**
     * customPopinDialog is shared by every popin in this class, and each new popin overwrites the
     * field. The listeners dismiss whatever dialog the field holds at click time.
     */
    private fun showErrorArPopin() {
        val title = getString(R.string.device_not_compatible)
        val desc = getString(R.string.not_compatible_description)
        val buttonText = getString(R.string.ok)
        customPopinDialog = CustomDialog.newInstance(
            title = title,
            description = desc,
            firstButtonText = buttonText,
            isFullWidth = true,
            isDismissible = true,
            listener = object : CustomDialog.CustomDialogListener {
                override fun onClickFirstButton() {
                    customPopinDialog.dismiss()
                }

                override fun onClickSecondButton() {
                    customPopinDialog.dismiss()
                }

                override fun onDismiss() {}

            })

        customPopinDialog.show(supportFragmentManager, "CustomDialogFragment")
    }

    /**
     * Each of the four ARListener callbacks here forwards straight to one AR action: onboarding,
     * the main AR screen, the install, or the incompatible-device popin.
     */
    override fun showingOnBoarding() {
        //Ar Kit Mesure Methode
        AROnBoardingActivity.open(this)
    }

    override fun openArMainPage() {
        //Ar Kit Mesure Methode
        LaPosteArActivity.ActivityHelper().startActivity(this)
    }

    override fun installArCore() {
        //Ar Kit Mesure Methode
        ArSingleton.installARCore(this)
    }

    override fun showingPopinDeviceIncompatible() {
        //Ar Kit Mesure Methode
        showErrorArPopin()
    }

    /**
     * vm and colissimoVm are built with plain constructors rather than obtained from a provider.
     * Each activity instance, including one recreated after a configuration change, therefore gets
     * fresh instances.
     */
    private fun initViewModel() {
        val app = application as LaPosteApplication
        vm = HomePageViewModel(
            app,
            HomeRepository(applicationContext),
            ShopRepository(),
            OrderRepository(),
            buildGetShipmentUseCase()
        )
        colissimoVm = Step1ViewModel()
    }

    private fun settingHeader() {
        hideActionBar()
        changeStatusBarColor(getColor(R.color.yellow_FFE70C))
    }

    /**
     * Restarts the news loaders, without expanding the block, only for a signed-in user when the
     * application's firstOpenApp is false. In every other case it does nothing. The non-null
     * assertion throws if Mcv3Manager has no instance.
     */
    private fun initBlockConnexion() {
        //show / hide block connexion
        val connected = Mcv3Manager.getInstance()!!.isConnected
        if (connected) {
            if (!myApp.firstOpenApp) {
                showNewsLoadersBlock(false)
            }
        }
    }

    /**
     * Rebuilt on every onResume. openConnectionMcv3 and the COLISSIMO shortcut show it when
     * offline, so they rely on onResume having run at least once.
     */
    private fun initErrorInternetDialog() {
        val title = getString(R.string.connection_internet)
        val description = getString(R.string.error_verify_connection_internet)
        val button = getString(R.string.ok)

        errorInternetDialog = CustomDialog.newInstance(
            title = title,
            description = description,
            firstButtonText = button,
            isFullWidth = false,
            listener = object : CustomDialog.CustomDialogListener {
                override fun onClickFirstButton() {
                    errorInternetDialog.dismiss()
                }

                override fun onClickSecondButton() {}
                override fun onDismiss() {}
            })
    }

    /**
     * getBoolean returns false when the extra is missing, so only newIntent(..., true) opens the
     * shortcuts screen. Any exception is logged and ignored.
     */
    private fun needOpeningShortcuts() {
        if (intent.extras != null) {
            try {
                val bundle = intent.extras
                if (bundle!!.getBoolean(OPENING_SHORTCUTS))
                    startActivity(ShortcutsActivity.newIntent(this))
            } catch (e: Exception) {
                Log.d("HomePageAct", "isOpening Extras is null")
            }
        }
    }

    /**
     * Runs on every resume. An intent resolved by DeepLinkManager that carries OPEN_COLISSIMO
     * starts the colissimo setup, which ends in the initColissimoSuccesLiveData observer. Any
     * other resolved intent is started by the navigator. Nothing happens when no intent resolves
     * or the navigator is null.
     */
    private fun getDeepLinkIntent() {
        if (intent != null) {
            val dl = DeepLinkManager.getDeepLinkIntent(this, intent, this)
            if (dl != null && navigator != null) {
                if (checkDeepLinkToColi(dl)) {
                    openColiMainActivity()
                } else {
                    navigator!!.startDeeplinkActivity(dl)
                }
            }
        }
    }

    /**
     * Clears the manager and requests the initial settings. The two colissimo observers in
     * observeViewModel then open ColissimoMainActivity or show the service-error dialog.
     */
    private fun openColiMainActivity() {
        colissimoVm.clearColissimoManager()
        colissimoVm.getInitialSetting()
    }

    /**
     * Returns false when the intent has no extras or when the OPEN_COLISSIMO flag is absent.
     */
    private fun checkDeepLinkToColi(dl: Intent): Boolean {
        var booleanExtra = false
        if (dl.extras != null) booleanExtra = dl.extras!!
            .getBoolean("OPEN_COLISSIMO", false)
        return booleanExtra
    }

    /**
     * onNewIntent runs before onResume, so storing the new intent here lets getDeepLinkIntent read
     * it on the resume that follows.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            setIntent(intent)
        }
    }
    private fun initCartHeaderView() {
        binder.headerHome.findViewById<CartHeaderView>(R.id.homeCartHeader)
            .setCartHeaderCallbacks(this)
    }

    /**
     * For the connect button: if ConnectionConfig is enabled, it opens the login screen when
     * signed out and tracks the click either way. If the config exists but is disabled, it shows
     * the config's message. If the config is missing, it does nothing. The second bubble opens the
     * tracking screen when ShipmentConfig is enabled, and otherwise shows its message, which is
     * null when the config is missing. The reload button restarts the loaders.
     */
    private fun initListeners() {
        binder.headerHome.setOnClickSearchListener(this)
        binder.containerViewNews.connected.setOnClickListener {
            val newsConfig = AppModuleViewProvider.obtainConfig(this, "ConnectionConfig")
            if (newsConfig != null && newsConfig.enable) {
                val connected = Mcv3Manager.getInstance()!!.isConnected
                if (!connected) {
                    openConnectionMcv3()
                }
                val nameClick = getString(R.string.connect)
                NgTagsRepository.trackClickHomeMenu("actualite", nameClick)
            } else if (AppModuleViewProvider.obtainConfig(
                    this,
                    "ConnectionConfig"
                ) != null
            ) {
                val connection = AppModuleViewProvider.obtainConfig(this, "ConnectionConfig")
                showDialogDisable(connection!!.message)
            }
        }

        binder.headerHome.binder.secondBubble.setOnClickListener {
            val suiviConfig = AppModuleViewProvider.obtainConfig(this, "ShipmentConfig")
            if (suiviConfig != null && suiviConfig.enable) {
                intent = Intent(this, SuiviActivity::class.java)
                startActivity(intent)
            } else {
                showDialogDisable(suiviConfig?.message)
            }
        }
        binder.containerViewNews.layoutNoInternet.recharger.setOnClickListener {
            binder.containerViewNews.layoutNoInternet.root.hide()
            showNewsLoadersBlock(false)
        }
    }

    /**
     * When online, shows the loader and launches the login screen with return-when-logged-in set;
     * the result comes back through openConnectionScreen. When offline, shows errorInternetDialog,
     * which onResume must already have built.
     */
    private fun openConnectionMcv3() {
        val hasInternet = isInternetAvailable(applicationContext)
        if (hasInternet) {
            showLoader()

            val intent =
                Intent(applicationContext, LoginInscriptionMcv3Activity::class.java).apply {
                    putExtra(Constants.RETURN_WHEN_LOGGED_IN, true)
                    putExtra(
                        Constants.CONNECTION_ACTION_EXTRA,
                        Constants.GO_SIGN_IN_ACTION_CODE
                    )
                }
            openConnectionScreen.launch(intent)
        } else {
            errorInternetDialog.show(supportFragmentManager, "CustomDialogFragment")
        }
    }

    /**
     * SPAN_COUNT columns with 3 columns; for example, 7 shortcuts fill rows of 3, 3 and 1. The
     * layout manager receives shortcuts.size only here. updateShortcuts only swaps the adapter's
     * data, so the manager stays built for the first list's size.
     */
    private fun initShortcuts() {
        val shortcuts = vm.getShortcutsList(this)
        adapter = ShortcutsAdapter(this, shortcuts, SPAN_COUNT, this)
        binder.blockHomeShortcuts.recyclerViewShortcuts.adapter = adapter
        binder.blockHomeShortcuts.recyclerViewShortcuts.layoutManager =
            GridUtils.getGridManagerLastRowCenter(
                this,
                SPAN_COUNT,
                shortcuts.size,
                1,
                false
            )
    }

    /**
     * Called from the fetchFirebase callback on every resume, so the grid reflects the latest list
     * from vm.getShortcutsList.
     */
    private fun updateShortcuts() {
        adapter.update(vm.getShortcutsList(this))
    }

    /**
     * The result comes back through render as either DiscoverBlockContent or EmptyDiscoverBlock.
     */
    private fun loadDiscover() {
        vm.onEvent(HomeScreenEvent.LoadDiscoverBlock)
    }

    /**
     * Every observer uses this activity as its lifecycle owner. LiveData therefore delivers values
     * only while the screen is started and drops the observers when it is destroyed. Must run
     * after initViewModel, because vm and colissimoVm are read here.
     */
    private fun observeViewModel() {
        colissimoVm.initColissimoSuccesLiveData.observe(this) {
            hideLoader()
            startActivity(
                Intent(this, ColissimoMainActivity::class.java)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
            overridePendingTransition(R.anim.slide_in_up, R.anim.no_change)
        }

        colissimoVm.initColissimoErrorLiveData.observe(this) {
            if (it) {
                hideLoader()
                showDialogDisable(getString(R.string.generic_service_error))
            }
        }

        vm.viewStateLD.observe(this) { viewState ->
            render(viewState)
        }

        // The cart badge and the welcome text are cleared even when offline. When online: if the
        // app was launched through open(isAppLaunched = true) and the news block is collapsed, the
        // logout and dialog wait 5000 ms; otherwise they run at once. When offline, no logout or
        // dialog happens here.
        sessionExpiredLD.observe(this) {
            binder.headerHome.findViewById<CartHeaderView>(R.id.homeCartHeader).clearQuantity()
            binder.headerHome.setTextFirst(vm.welcomeText)
            if (isInternetAvailable(this)) {
                if (appLaunched && !binder.containerViewNews.expandableBlock.isExpanded) {
                    Handler(looper).postDelayed(
                        {
                            renderSessionExpiredLiveData()
                        }, 5000
                    )
                } else {
                    renderSessionExpiredLiveData()
                }
            }
        }

        // Each emitted cart state opens CartActivity. The non-null assertion throws if a null
        // state is emitted.
        cartVM.cartViewStateLiveData.observe(this) { cartViewState ->
            CartActivity.open(this, cartViewState!!)
        }
    }

    /**
     * Follows the same steps as onAccessTokenFailed without the header updates: logout, the
     * disconnected news block, the dialog, and a contact reset.
     */
    private fun renderSessionExpiredLiveData() {
        LPAccountManager.getInstance()?.logout(this)
        showDisconnectedNewsBlock()
        showExpiredSessionDialog()
        AirshipHelper.resetContact()
    }

    /**
     * Dispatches each view state to one render method. ShortcutsContent is ignored.
     */
    private fun render(viewState: HomeViewState) {
        when (viewState) {
            is HomeViewState.Loading ->
                renderLoading()

            is HomeViewState.BubbleContent ->
                renderContent(viewState.content)

            is HomeViewState.NewsBlockContent ->
                renderNewsBlockContent(viewState.content)

            is HomeViewState.DiscoverBlockContent ->
                renderDiscoverBlockContent(viewState.content)

            is HomeViewState.Error ->
                renderError(viewState.message)
            is HomeViewState.StopLoading ->
                renderStopLoading(viewState.isAppLoader)
            is HomeViewState.EmptyDiscoverBlock ->
                renderEmptyDiscoverBlock()
            is HomeViewState.Logout ->
                renderLogout(viewState.content)
            // Nothing posts this state: the grid is built by initShortcuts.
            is HomeViewState.ShortcutsContent -> Unit
        }
    }

    /**
     * Reached from a SESSION_EXPIRED news item. Unlike the other two logout paths, it also cancels
     * the pending news calls and resets the connect button label.
     */
    private fun renderSessionExpired() {
        showExpiredSessionDialog()
        showDisconnectedNewsBlock()
        vm.cancelNewsApisCall()
        AirshipHelper.resetContact()
        LPAccountManager.getInstance()?.logout(this)
        binder.containerViewNews.connected.text = getString(R.string.connect)
        binder.headerHome.setTextFirst(vm.welcomeText)
        binder.headerHome.findViewById<CartHeaderView>(R.id.homeCartHeader).clearQuantity()
    }

    /**
     * Logs out and resets the connect label. The welcome text comes from the state itself, not
     * from vm.welcomeText.
     */
    private fun renderLogout(content: HomeViewLogoutContent) {
        LPAccountManager.getInstance()?.logout(this)
        binder.containerViewNews.connected.text = getString(R.string.connect)
        binder.headerHome.setTextFirst(content.welcomeText)
    }


    /**
     * isAppLoader = true hides the loader that showLoader displays, for example the one shown by
     * openConnectionMcv3. false hides only the homeLoader view.
     */
    private fun renderStopLoading(isAppLoader: Boolean) {
        if (isAppLoader)
            hideLoader()
        else
            binder.homeLoader.hide()
    }

    private fun renderEmptyDiscoverBlock() {
        binder.discoverBlock.root.hide()
    }

    /**
     * Each emission builds a new adapter and a new layout manager. All item decorations are then
     * stripped by removing index 0 until none remain; for example, two decorations take two
     * passes.
     */
    private fun renderDiscoverBlockContent(content: HomeViewDiscoverBlockContent) {
        Log.d("TAG", "renderDiscoverBlockContent: ${content.itemsList}")
        val adapter = DiscoverAdapter(this, content.itemsList, this)
        binder.discoverBlock.recyclerViewDiscover.adapter = adapter
        binder.discoverBlock.recyclerViewDiscover.layoutManager = LinearLayoutManager(this).apply { canScrollVertically() }
        while (binder.discoverBlock.recyclerViewDiscover.itemDecorationCount > 0) {
            binder.discoverBlock.recyclerViewDiscover.removeItemDecorationAt(0) // Supprime la première décoration trouvée
        }
    }

    /**
     * content.newsApiCall!! throws if the state has no call tag. Trace: a first call with CART and
     * number 2 adds items, sets dataForNewsBlock and hides the top loader. A second call with
     * ERROR keeps the layout because data exists, hides the mid loader, and errorNewsBlock does
     * nothing. A third call with SHIPMENT and number 0 adds nothing, shows no empty layout, and
     * hides the bottom loader.
     */
    private fun renderNewsBlockContent(content: HomeViewNewsContent) {
        when (content.newsApiCall!!) {
            NewsApiCall.THIRD_API_CALL -> {
                if (loadPageWithSwip) {
                    loadPageWithSwip = false
                    animationSuccesLoader()
                }
            }

            else -> {}
        }
        // The cart, shipment and label types add items only when number is non-zero. Only the
        // third call can show the no-news layout, and only when no earlier call added items.
        when (content.newsModel.type) {
            NewsType.CART,
            NewsType.SHIPMENT,
            NewsType.LABELS_COLISSIMO -> {
                when (content.newsApiCall) {
                    NewsApiCall.THIRD_API_CALL -> {
                        if (content.newsModel.number != 0) {
                            updateNewsContent(content.newsModel)
                        }
                        if (!dataForNewsBlock) {
                            binder.containerViewNews.layoutNoNews.root.show()
                        }
                        binder.containerViewNews.layoutConnected.newsLoaderBottom.hide()
                    }

                    NewsApiCall.SECOND_API_CALL -> {
                        if (content.newsModel.number != 0) {
                            updateNewsContent(content.newsModel)
                        }
                        binder.containerViewNews.layoutConnected.newsLoaderMid.hide()
                    }

                    else -> {
                        if (content.newsModel.number != 0) {
                            updateNewsContent(content.newsModel)
                        }
                        binder.containerViewNews.layoutConnected.newsLoaderTop.hide()
                    }
                }
            }

            NewsType.SESSION_EXPIRED -> {
                renderSessionExpired()
            }

            // On ERROR, the second call hides the whole connected layout only when nothing was
            // shown. The third call shows the error text under the same condition. Any other call
            // only hides the top loader.
            NewsType.ERROR -> {
                when (content.newsApiCall) {
                    NewsApiCall.THIRD_API_CALL -> {
                        binder.containerViewNews.layoutConnected.newsLoaderBottom.hide()
                        errorNewsBlock()
                    }

                    NewsApiCall.SECOND_API_CALL -> {
                        if (!dataForNewsBlock) {
                            binder.containerViewNews.layoutConnected.root.hide()
                        }
                        binder.containerViewNews.layoutConnected.newsLoaderMid.hide()
                        errorNewsBlock()
                    }

                    else -> {
                        binder.containerViewNews.layoutConnected.newsLoaderTop.hide()
                    }
                }
            }

            // A timeout hides the connected layout even if items are already listed, then shows
            // the error text.
            NewsType.TIMEOUT -> {
                binder.containerViewNews.layoutConnected.root.hide()
                val errorMsg = getString(R.string.news_error)
                showNewsApiErrorBlock(errorMsg)
            }

            else -> {}
        }
    }

    /**
     * Sets dataForNewsBlock before adding items, so that the error and no-news checks on later
     * calls see that data exists.
     */
    private fun updateNewsContent(newsModel: NewsModel) {
        dataForNewsBlock = true
        newsAdapter.updateItems(newsModel)
    }

    /**
     * Shows the error only when no call has added items, so a partial list stays on screen after a
     * later call fails.
     */
    private fun errorNewsBlock() {
        if (!dataForNewsBlock) {
            val errorMsg = getString(R.string.news_error)
            showNewsApiErrorBlock(errorMsg)
        }
    }

    /**
     * Reuses the no-internet layout with a different text. Its reload button restarts the loaders
     * through showNewsLoadersBlock.
     */
    private fun showNewsApiErrorBlock(description: String) {
        binder.containerViewNews.layoutNoInternet.root.show()
        binder.containerViewNews.layoutNoInternet.tvDescription.text = description
    }

    private fun renderLoading() {
        binder.root.show()
    }

    private fun renderContent(content: HomeViewBubbleContent) {
        renderFirstBubble(content.welcomeText, content.textPresentation, content.shouldShowArrow)
    }

    private fun renderFirstBubble(
        welcomeText: WelcomeModel,
        textPresentation: String,
        shouldShowArrow: Boolean
    ) {
        binder.headerHome.setTextFirst(welcomeText)
        binder.headerHome.setTextSecond(textPresentation)
        binder.headerHome.setArrowVisibility(shouldShowArrow)
    }

    /**
     * Hides the whole root. Only renderLoading shows it again.
     */
    private fun renderError(message: String?) {
        binder.root.hide()
        Log.e(tag, "Error in home screen: $message")
        Toast.makeText(this, "There was an error :(", Toast.LENGTH_LONG).show()
    }

    override fun getLayoutResource(): Int = R.layout.activity_home_page

    /**
     * navigation_home must be an ImageView, otherwise the cast throws. animateHome assigns myApp,
     * which updateDataAfterTime and initBlockConnexion read later, so this must run before the
     * first onResume.
     */
    private fun initView() {
        supportActionBar?.hide()
        setCurrentItem(findViewById<View>(R.id.navigation_home) as ImageView)
        currentItem!!.isSelected = true
        animateHome()

        noGlueAccessor = NoGlueAccessor(this, cartVM)
    }

    /**
     * On first open, the news block is collapsed. A signed-in user gets the loaders with a delayed
     * expand. A signed-out user gets pull-to-refresh disabled, the block expanded at 2000 ms, and
     * the not-connected animation shown at 3000 ms; a listener swaps in the second animation when
     * the first one ends. On later opens, the final states are set directly, without delays.
     */
    private fun animateHome() {
        myApp = application as LaPosteApplication
        if (myApp.firstOpenApp) {
            binder.containerViewNews.expandableBlock.collapse()
            val connected =
                Mcv3Manager.getInstance()!!.isConnected
            if (connected) {
                showNewsLoadersBlock(true)
            } else {
                binder.swipeRefreshLayout.setEnablePullToRefresch(false)
                binder.containerViewNews.layoutConnected.root.hide()
                binder.containerViewNews.animNotConnected.invisibilize()
                binder.headerHome.setEnableAnimation(true)
                binder.containerViewNews.root.post {
                    Handler(looper).postDelayed(
                        {
                            binder.containerViewNews.expandableBlock.expand()
                            animlottieBlockNews()
                        }, 2000
                    )

                    Handler(looper).postDelayed(
                        {
                            binder.containerViewNews.animNotConnected.show()
                            animlottieBlockNews()
                        }, 3000
                    )
                }
            }

            // Posting waits until layout has run, so the measured height is non-zero. The shortcut
            // list is hidden, then the container expands over 1000 ms to that height after a 2000
            // ms delay.
            binder.containerViewDirectAcces.post {
                val height = binder.blockHomeShortcuts.blockShortcuts.height

                binder.blockHomeShortcuts.shortcutsListContainer.hide()
                Handler(looper).postDelayed(
                    {
                        //animate on 1second with expand method
                        AnimationUtils.expand(
                            binder.containerViewDirectAcces,
                            1000,
                            height
                        )

                        binder.blockHomeShortcuts.shortcutsListContainer.show()
                    }, 2000
                )
            }

        } else {
            val connected = Mcv3Manager.getInstance()!!.isConnected
            if (connected) {
                binder.swipeRefreshLayout.setEnablePullToRefresch(true)
                //show block my news user
                binder.containerViewNews.layoutConnected.root.show()
                binder.containerViewNews.layoutNotConnected.hide()
            } else {
                binder.swipeRefreshLayout.setEnablePullToRefresch(false)
                binder.containerViewNews.layoutNotConnected.show()
                binder.containerViewNews.layoutConnected.root.hide()
                binder.headerHome.setEnableAnimation(false)
                binder.containerViewNews.root.post {
                    binder.containerViewNews.expandableBlock.expand()
                    nextAnimYourNews()
                }
                // On later opens for a signed-out user, the container is set straight to the
                // measured height, with no animation.
                binder.containerViewDirectAcces.post {
                    val height = binder.blockHomeShortcuts.blockShortcuts.height

                    val layoutParams = binder.containerViewDirectAcces.layoutParams
                    layoutParams.height = height
                    binder.containerViewDirectAcces.layoutParams = layoutParams


                }
            }
        }
    }

    /**
     * Resets the news block to loading: all three loaders are shown, the empty and error layouts
     * are hidden, dataForNewsBlock is cleared, the adapter is emptied, and pull-to-refresh is
     * enabled. With expandNewsBlock, the loaders start at 2000, 2200 and 2400 ms. Without it, the
     * top loader starts right after layout and the bottom one 200 ms later. In both cases the last
     * step issues callNewsBlockApi, so the loaders start before results can hide them.
     */
    private fun showNewsLoadersBlock(expandNewsBlock: Boolean) {
        binder.containerViewNews.layoutConnected.root.show()
        binder.containerViewNews.layoutConnected.newsLoaderTop.show()
        binder.containerViewNews.layoutConnected.newsLoaderMid.show()
        binder.containerViewNews.layoutConnected.newsLoaderBottom.show()
        binder.containerViewNews.layoutNoNews.root.hide()
        binder.containerViewNews.layoutNoInternet.root.hide()
        dataForNewsBlock = false
        if (::newsAdapter.isInitialized) {
            newsAdapter.resetAdapter()
        }
        binder.swipeRefreshLayout.setEnablePullToRefresch(true)
        binder.containerViewNews.layoutNotConnected.hide()
        Log.e("CartManagerHelper", "showNewsLoadersBlock | layoutNotConnected hide ")
        if (expandNewsBlock) {
            binder.containerViewNews.root.post {
                Handler(looper).postDelayed(
                    {
                        binder.containerViewNews.expandableBlock.expand()
                        binder.containerViewNews.layoutConnected.newsLoaderTop.repeatCount = ANIM_LOOP_COUNT
                        binder.containerViewNews.layoutConnected.newsLoaderTop.playAnimation()
                    }, 2000
                )

                Handler(looper).postDelayed(
                    {
                        binder.containerViewNews.layoutConnected.newsLoaderMid.repeatCount = ANIM_LOOP_COUNT
                        binder.containerViewNews.layoutConnected.newsLoaderMid.playAnimation()
                    }, 2200
                )

                Handler(looper).postDelayed(
                    {
                        binder.containerViewNews.layoutConnected.newsLoaderBottom.repeatCount = ANIM_LOOP_COUNT
                        binder.containerViewNews.layoutConnected.newsLoaderBottom.playAnimation()
                        callNewsBlockApi()
                    }, 2400
                )
            }

        } else {
            binder.containerViewNews.root.post {
                binder.containerViewNews.layoutConnected.newsLoaderTop.repeatCount = ANIM_LOOP_COUNT
                binder.containerViewNews.layoutConnected.newsLoaderTop.playAnimation()
                Handler(looper).postDelayed(
                    {
                        binder.containerViewNews.layoutConnected.newsLoaderBottom.repeatCount = ANIM_LOOP_COUNT
                        binder.containerViewNews.layoutConnected.newsLoaderBottom.playAnimation()
                        callNewsBlockApi()
                    }, 200
                )
            }

        }

    }

    /**
     * Creates the adapter and layout manager on first use only, so they are kept across refreshes.
     * When offline, shows the no-internet text. When signed out, shows the disconnected block.
     * Otherwise it calls vm.callNewsSectionApis, whose results return through render as
     * NewsBlockContent.
     */
    private fun callNewsBlockApi() {
        if (!::newsAdapter.isInitialized) {
            binder.containerViewNews.layoutConnected.recyclerNews.layoutManager = LinearLayoutManager(this).apply { canScrollVertically() }
            newsAdapter = NewsAdapter(applicationContext, ArrayList(), this)
            binder.containerViewNews.layoutConnected.recyclerNews.adapter = newsAdapter
        }
        val connectivityStatus = isInternetAvailable(this)
        if (connectivityStatus) {
            val connected = Mcv3Manager.getInstance()?.isConnected == true
            if (connected) {
                vm.callNewsSectionApis()
            } else {
                showDisconnectedNewsBlock()
            }
        } else {
            binder.containerViewNews.layoutConnected.root.hide()
            val errorMsg = getString(R.string.no_internet)
            showNewsApiErrorBlock(errorMsg)
        }
    }

    /**
     * Stops any refresh spinner and disables pull-to-refresh, since this block only offers
     * sign-in.
     */
    private fun showDisconnectedNewsBlock() {
        binder.containerViewNews.layoutNoNews.root.hide()
        binder.containerViewNews.layoutNoInternet.root.hide()
        binder.containerViewNews.layoutConnected.root.hide()
        binder.containerViewNews.layoutNotConnected.show()
        binder.swipeRefreshLayout.setRefreshing(false)
        binder.swipeRefreshLayout.setEnablePullToRefresch(false)
    }

    /**
     * Hides the first not-connected animation and loops the second one ANIM_LOOP_COUNT times.
     */
    private fun nextAnimYourNews() {
        Log.e("CartManagerHelper", "nextAnimYourNews")
        binder.containerViewNews.animNotConnected.hide()
        binder.containerViewNews.animNotConnectedSecond.show()
        binder.containerViewNews.animNotConnectedSecond.repeatCount = ANIM_LOOP_COUNT
        binder.containerViewNews.animNotConnectedSecond.playAnimation()
    }

    /**
     * Adds a listener on each call; when the first not-connected animation ends, it hands over to
     * nextAnimYourNews.
     */
    private fun animlottieBlockNews() {
        binder.containerViewNews.animNotConnected.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                nextAnimYourNews()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
    }

    /**
     * Builds the shipments use case with the application context, so it does not hold a reference
     * to this activity.
     */
    private fun buildGetShipmentUseCase(): GetShipmentsByCustomerUseCase {
        val factory = UseCasesFactory()
        val userInfoProvider = UserInfoProviderImpl(applicationContext)
        return factory.makeGetShipmentsByCustomerUseCase(userInfoProvider, applicationContext)
    }

    /**
     * Order matters: the deep link is handled first, then the time-gated refresh, then
     * errorInternetDialog is rebuilt before any click can show it. The two callbacks passed to
     * fetchFirebase refresh the shortcuts and the discover block. After 2000 ms, a GlobalConfig
     * with enable = false shows its message.
     */
    override fun onResume() {
        super.onResume()
        getDeepLinkIntent()
        updateDataAfterTime()
        initErrorInternetDialog()
        binder.headerHome.setTextFirst(vm.welcomeText)

        NgTagsRepository.trackScreenHome()

        fetchFirebase(
            { updateShortcuts() },
            { loadDiscover() }
        )

        Handler(looper).postDelayed(
            {
                val config = AppModuleViewProvider.obtainConfig(this, "GlobalConfig")
                if (config != null && !config.enable) {
                    showDialogDisable(config.message)
                }
            }, 2000
        )
    }

    /**
     * When the application's updateDataHome is false, every resume refreshes. When it is true, the
     * flag is cleared and the refresh runs only if at least 7200 s, two hours, have passed.
     * Example: lastTimeSaved = 1000 and now = 5000 gives 4000 < 7200, so there is no refresh; the
     * flag is now false, so the next resume refreshes anyway.
     */
    private fun updateDataAfterTime() {
        val now = System.currentTimeMillis() / 1000
        val timeDiff = now - lastTimeSaved

        if (!myApp.updateDataHome) {
            lastTimeSaved = now
            binder.headerHome.findViewById<CartHeaderView>(R.id.homeCartHeader).onResuming()

            initBlockConnexion()
        } else {
            myApp.updateDataHome = false

            if (timeDiff >= 7_200L) {
                lastTimeSaved = now
                binder.headerHome.findViewById<CartHeaderView>(R.id.homeCartHeader).onResuming()

                initBlockConnexion()
            }
        }
    }

    /**
     * Calls the same vm.cancelNewsApisCall that renderSessionExpired uses, once the activity is
     * being destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        vm.cancelNewsApisCall()
    }

    /**
     * finishAffinity finishes this activity and every activity below it in the task with the same
     * affinity, so back leaves the app instead of returning to earlier screens.
     */
    override fun onBackPressed() {
        finishAffinity()
    }

    override fun clickSearch() {
        // This reassigns the activity's own intent. overridePendingTransition(0, 0) turns off the
        // transition animation.
        intent = SuiviActivity.newIntent(this)
        startActivity(intent)
        overridePendingTransition(0, 0)
    }

    /**
     * Tracking runs only for a non-null item. A disabled module shows its message. COLISSIMO,
     * NOGLUE and LOCATOR handle their own navigation and return null, so only FOLLOW reaches
     * startActivity. Any other type throws IllegalArgumentException.
     */
    override fun onItemClick(item: ShortcutModel?) {
        if (item != null) {
            NgTagsRepository.trackClickHomeMenu(
                "acces_direct",
                item.text
            )
        }
        if (!item!!.isEnableModule) {
            showDialogDisable(item.messageDisableModule)
        } else {
            val intent: Intent? = when (item.type!!) {
                ShortCut.FOLLOW -> SuiviActivity.newIntent(this)
                ShortCut.COLISSIMO -> {
                    val hasInternet = isInternetAvailable(this)
                    if (hasInternet) {
                        showLoader()
                        colissimoVm.clearColissimoManager()
                        colissimoVm.getInitialSetting()
                    } else {
                        errorInternetDialog.show(supportFragmentManager, "CustomDialogFragment")
                    }
                    null
                }
                ShortCut.NOGLUE -> {
                    noGlueAccessor?.handleNoGlueNavigation()
                    null
                }
                ShortCut.LOCATOR -> {
                    ViewUtils.openInAppBrowser(this, "https://app.localiser.mivaro.fr")
                    null
                }
                else -> throw IllegalArgumentException("onItemClick | item type :" + item.type)
            }
            if (intent != null) startActivity(intent)
        }
    }


    /**
     * The key joins id and type with an underscore. For example, id 12 gives "12_" followed by
     * item.type's string form. Types other than the five listed do nothing.
     */
    override fun onClickDiscoverItem(item: DiscoverModel) {
        val key = "${item.id}_${item.type}"
        when (item.type) {
            DiscoverType.APP_PRO -> EditoAppproActivity.open(this, key)
            DiscoverType.APP_MT -> EditoMesureToolActivity.open(this, key)
            DiscoverType.APP_LIN -> EditoLinActivity.open(this, key)
            DiscoverType.APP_MFB -> EditoMfbActivity.open(this, key)
            DiscoverType.APP_DLP -> EditoDlpActivity.open(this, key)
            else -> {}
        }
    }

    /**
     * Cart and label items open their screens only when their model is present. Any other type
     * needs mainSuiviViewState, which is put into a bundle under extra_list_shipments and passed
     * to router.navigateTo with destination 2.
     */
    override fun onItemClick(news: NewsModel) {
        when (news.type) {
            NewsType.CART -> {
                news.cartViewState?.let { CartActivity.open(this, it) }
            }

            NewsType.LABELS_COLISSIMO -> {
                news.labelModel?.let {
                    LabelActivity.open(this, it)
                }
            }

            else -> {
                if (news.mainSuiviViewState != null) {
                    val bundle = Bundle()
                    bundle.putSerializable(
                        "extra_list_shipments",
                        news.mainSuiviViewState as Serializable
                    )
                    router.navigateTo(
                        this,
                        2,
                        bundle
                    )
                }
            }
        }
    }

    /**
     * Both loader callbacks from the cart header map onto the shared showLoader and hideLoader.
     */
    override fun showGenericLoader() {
        showLoader()
    }

    override fun hideGenericLoader() {
        hideLoader()
    }

    override fun onLoadingCart(cartEntity: CartViewState) {
        CartActivity.open(this, cartEntity)
    }

    /**
     * The error argument is not displayed; the dialog uses fixed strings. The button dismisses the
     * dialog and asks the cart header to load again through loadingCart(true).
     */
    override fun onErrorLoadingCart(error: String) {
        val title = getString(R.string.dialog_error_cart_title)
        val description = getString(R.string.dialog_error_cart_description)
        val buttonText = getString(R.string.ok)
        customPopinDialog = CustomDialog.newInstance(
            title = title,
            description = description,
            firstButtonText = buttonText,
            isFullWidth = false,
            listener = object : CustomDialog.CustomDialogListener {
                override fun onClickFirstButton() {
                    customPopinDialog.dismiss()
                    binder.headerHome.findViewById<CartHeaderView>(R.id.homeCartHeader).loadingCart(true)
                }

                override fun onClickSecondButton() {
                }

                override fun onDismiss() {}
            }
        )
        customPopinDialog.show(supportFragmentManager, "CustomDialogFragment")
    }

    /**
     * Retry reloads the cart through the header. Cancel only dismisses.
     */
    override fun onNoInternetConnectionDetected() {
        val title = getString(R.string.dialog_error_connection_title)
        val description = getString(R.string.dialog_error_connection_description)
        val buttonIsOk = getString(R.string.retry)
        val buttonIsKo = getString(R.string.cancel)
        customPopinDialog =
            CustomDialog.newInstance(
                title = title,
                description = description,
                firstButtonText = buttonIsOk,
                secondButtonText = buttonIsKo,
                isFullWidth = false,
                listener = object : CustomDialog.CustomDialogListener {
                    override fun onClickFirstButton() {
                        customPopinDialog.dismiss()
                        binder.headerHome.findViewById<CartHeaderView>(R.id.homeCartHeader).loadingCart(true)
                    }

                    override fun onClickSecondButton() {
                        customPopinDialog.dismiss()
                    }

                    override fun onDismiss() {}
                }
            )
        customPopinDialog.show(supportFragmentManager, "CustomDialogFragment")
    }

    /**
     * Follows the same steps as the sessionExpiredLD observer, but runs immediately and without
     * checking connectivity.
     */
    override fun onAccessTokenFailed() {
        LPAccountManager.getInstance()?.logout(this)
        showDisconnectedNewsBlock()
        showExpiredSessionDialog()
        AirshipHelper.resetContact()
        binder.headerHome.findViewById<CartHeaderView>(R.id.homeCartHeader).clearQuantity()
        binder.headerHome.setTextFirst(vm.welcomeText)
    }

    private fun showExpiredSessionDialog() {
        // No dialog is shown on a destroyed fragment manager, while updateVersionApp is set, or
        // while one expired-session dialog is already up.
        val fragmentManagerIsDestroyed = supportFragmentManager.isDestroyed
        if (!fragmentManagerIsDestroyed && !updateVersionApp && !isPopinExpiredSessionShown) {
            val title = getString(R.string.session_expired)
            val description = getString(R.string.reconnect_msg)
            val buttonIsOk = getString(R.string.connect)
            val buttonIsKo = getString(R.string.later)

            customPopinDialog =
                CustomDialog.newInstance(
                    title = title,
                    description = description,
                    firstButtonText = buttonIsOk,
                    secondButtonText = buttonIsKo,
                    isFullWidth = false,
                    listener = object : CustomDialog.CustomDialogListener {
                        override fun onClickFirstButton() {
                            customPopinDialog.dismiss()
                            isPopinExpiredSessionShown = false
                            openConnectionMcv3()
                        }

                        override fun onClickSecondButton() {
                            customPopinDialog.dismiss()
                            isPopinExpiredSessionShown = false
                        }

                        override fun onDismiss() {
                            isPopinExpiredSessionShown = false
                        }
                    }
                )
            // The flag is set before show, and every listener path clears it again: both buttons
            // and onDismiss.
            isPopinExpiredSessionShown = true
            customPopinDialog.show(supportFragmentManager, "CustomDialogFragment")
        }
    }

    /**
     * Handles only request code 20, from the older result API; the login screen returns through
     * openConnectionScreen instead. The contact is reset first, then the stored auth state, then
     * the account.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 20: end-of-session request code
        if (requestCode == 20) {
            Log.d("HomePageActivity", "RC_END_SESSION")
            AirshipHelper.resetContact()
            Mcv3Manager.getInstance()!!.clearAuthStateAndUserInfos()
            LPAccountManager.getInstance()!!.logout(this)
        }
    }

    /**
     * Returning false keeps the bottom navigation visible on the home screen.
     */
    override fun shouldHideBottomNavigation(): Boolean = false
}
