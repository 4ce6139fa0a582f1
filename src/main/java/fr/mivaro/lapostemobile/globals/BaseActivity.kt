/*
 * Gives every screen of the app a shared root layout holding a toolbar, a stub for the screen's
 * own layout and a bottom navigation bar, and drives that frame. onCreate inflates the root, sets
 * up the action bar, may start a silent login, and then hands the stub to the subclass through
 * getLayoutResource and onChildInflated before calling initUi. Taps on the bottom bar go through
 * onClickMenu, which opens the target screen and finishes the current one. The shop and tracking
 * entries are gated by module configs that fetchFirebase stores under fixed keys. The class also
 * manages a loader fragment, status bar appearance, an in-app review request and a forced-update
 * dialog.
 */
package fr.mivaro.lapostemobile.globals

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.AppCompatButton
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.widget.NestedScrollView
import androidx.test.espresso.idling.CountingIdlingResource

import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.databinding.LpRootMainBinding
import fr.mivaro.lapostemobile.features.homepage.HomePageActivity
import fr.mivaro.lapostemobile.features.profile.activities.ProfileActivity
import fr.mivaro.lapostemobile.features.shoppage.activities.ShopActivity
import fr.mivaro.lapostemobile.features.shortcuts.ShortcutsActivity
import fr.mivaro.lapostemobile.features.splashscreen.SplashScreenActivity
import fr.mivaro.lapostemobile.features.suivi.activities.SuiviActivity
import fr.mivaro.lapostemobile.globals.fcm.LPFireBaseRemoteConfigManager
import fr.mivaro.lapostemobile.globals.fcm.models.AppScreenUpdate
import fr.mivaro.lapostemobile.globals.fcm.models.Article
import fr.mivaro.lapostemobile.globals.fcm.models.Module
import fr.mivaro.lapostemobile.lpmcv3library.data.network.models.UserResponse
import fr.mivaro.lapostemobile.lpmcv3library.domain.managers.Mcv3Manager
import fr.mivaro.lapostemobile.lpmcv3library.domain.models.ErrorModel
import fr.mivaro.lapostemobile.lpmcv3library.domain.repository.Mcv3Repository
import fr.mivaro.lapostemobile.lpmcv3library.utils.UserAction
import fr.mivaro.lapostemobile.tags.NgTagsRepository
import fr.mivaro.lapostemobile.ui.customloader.CustomLoader
import fr.mivaro.lapostemobile.ui.dialog.CustomDialog
import fr.mivaro.lapostemobile.utils.AnimationUtils
import fr.mivaro.lapostemobile.utils.MenuAimation
import fr.mivaro.lapostemobile.utils.ViewUtils
import fr.mivaro.lapostemobile.utils.extensions.hide
import fr.mivaro.lapostemobile.utils.extensions.show

import java.io.Serializable

import kotlin.math.ceil

import net.openid.appauth.AuthState

/**
 * We use this [BaseActivity] class to manipulate views that are common to all the activities of the App .
 */
abstract class BaseActivity : AppCompatActivity() {
    /**
     * Binding for lp_root_main, assigned in onCreate. Every helper below reaches the toolbar, stub
     * and bottom bar through it, so none of them may run before onCreate.
     */
    lateinit var baseBinder: LpRootMainBinding

    var bindChild = false

    /**
     * Bottom-bar icon treated as the current screen. onClickMenu reads its id, so it must be
     * assigned, for example through setCurrentItem, before any menu tap; reading an unassigned
     * lateinit throws UninitializedPropertyAccessException.
     */
    lateinit var currentItem: ImageView
        /**
         * Renames the generated setter so it does not share a JVM signature with the explicit
         * setCurrentItem(ImageView) below.
         */
        @JvmName("assignCurrentItem") set
    fun setCurrentItem(item: ImageView) { currentItem = item }
    /**
     * Holds the last loader fragment created by showLoader; hideLoader can only dismiss this
     * instance.
     */
    private lateinit var customLoader: CustomLoader

    // Set when the remote config requires an update of the App.
    var updateVersionApp = false

    // ReviewInfo required for ReviewManager.
    var reviewInfo: ReviewInfo? = null

    // the ActionBar which is used in this Activity
    private var actionBar: ActionBar? = null

    /**
     * Set by the no-argument showLoader and cleared by hideLoader, so repeated calls to that
     * overload do not stack loaders.
     */
    var isLoaderActive: Boolean = false

    // The ReviewManager which is used in this Activity
    var manager: ReviewManager? = null

    /**
     * Replaced on each showDialogDisable call; its OK button dismisses whichever instance the
     * field holds at click time.
     */
    private lateinit var disabledShortCutDialog: CustomDialog

    protected var idlingResource: CountingIdlingResource? = null

    /**
     * Creates the Espresso counting resource lazily, named after localClassName, and returns the
     * same instance on later calls.
     */
    fun idlingResource(): CountingIdlingResource? {
        if (idlingResource == null) {
            idlingResource = CountingIdlingResource(localClassName)
        }
        return idlingResource
    }

    /**
     * The order matters: root content first, then the toolbar, then bottom bar visibility, then
     * the child stub, initUi and the bar animation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        baseBinder = LpRootMainBinding.inflate(layoutInflater)
        // The root layout becomes the whole content view, so subclasses supply their screen
        // through getLayoutResource instead of calling setContentView.
        setContentView(baseBinder.root)

        // Forces day mode for this activity whatever the system setting is.
        delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO

        // Each new activity overwrites the context held by the remote config manager with itself.
        LPFireBaseRemoteConfigManager.context = this


        // Must follow setContentView because it installs baseBinder.mainToolbar as the support
        // action bar.
        setupActionBar()

        val isSplashScreenActivity = this is SplashScreenActivity

        // The silent login runs only when a manager instance exists, is connected, and reports
        // isNewScopeAdded as false. The splash screen is skipped. A null instance makes both
        // comparisons false, so nothing happens.
        if (Mcv3Manager.getInstance()?.isConnected == true) {
            if (Mcv3Manager.getInstance()?.isNewScopeAdded == false && !isSplashScreenActivity) {
                Mcv3Manager.getInstance()
                    ?.openIdentityProvider(this, UserAction.SILENT_LOGIN)
            }
        }

        // Checked before the child layout is set up, so a subclass that overrides only this hook
        // gets the bar hidden from the start.
        if (shouldHideBottomNavigation()) {
            hideBottomNavigationBar()
        }

        setupChildLayout()
        // Runs after setupChildLayout so that initUi can rely on the child layout having been
        // passed to onChildInflated.
        initUi()
        launchBottomBarAnim()
    }


    /**
     * Creates the review manager and requests a ReviewInfo asynchronously. On success it stores
     * the result and launches the review flow at once through askForReview; on failure it only
     * logs.
     */
    fun initReviews() {
        manager = ReviewManagerFactory.create(this)
        manager?.let {
            it.requestReviewFlow().addOnCompleteListener { request ->
                if (request.isSuccessful) {
                    reviewInfo = request.result

                    askForReview()
                } else
                    Log.d("BaseActivity", "RequestReview is not successful")
            }
        }
    }


    /**
     * Launches the review flow only when initReviews has stored a ReviewInfo and a manager.
     * Failures are logged and not retried.
     */
    private fun askForReview() {
        if (reviewInfo != null) {
            manager?.let {
                it.launchReviewFlow(this, reviewInfo!!)
                    .addOnFailureListener { e ->
                        Log.d(
                            "BaseActivity",
                            "askForReview() -> ${e.message ?: "Failure"}"
                        )
                    }
                    .addOnCompleteListener {
                        Log.d(
                            "BaseActivity",
                            "askForReview() -> Success"
                        )
                    }
            }
        }
    }


    private fun launchBottomBarAnim() {
        // Posting to the bottom app bar delays the animation until the bar has been laid out, so
        // MenuAimation works on measured views.
        baseBinder.bottomNavigation.bottomAppBar.post {
            val application = (application as LaPosteApplication)
            val aimation = MenuAimation(
                baseBinder.bottomNavigation.menuList,
                baseBinder.bottomNavigation.fabMasque,
                baseBinder.bottomNavigation.iconMenuImg,
                baseBinder.bottomNavigation.iconMenuTxt,
                baseBinder.bottomNavigation.translateFab,
            )

            when {
                // The firstOpenApp flag lives on the application, so only the first
                // HomePageActivity after it is set plays the entrance animation. The flag is
                // cleared at once, so later instances take the else branch.
                application.firstOpenApp && this is HomePageActivity -> {
                    application.firstOpenApp = false

                    // The circle translation and arc animation start after 2000 ms, while the shop
                    // button animation below starts immediately.
                    Handler(Looper.getMainLooper()).postDelayed({
                        aimation.translationCercleMenu()
                        aimation.animateArcDownToUp()
                    }, 2000)

                    AnimationUtils.animShopButton(
                        this,
                        baseBinder.bottomNavigation.navigationBoutique,
                        R.drawable.ic_shop_avd,
                    )
                }

                else -> {
                    // Every other screen, and any HomePageActivity after the first, just resizes
                    // and shows the menu icon with no delay.
                    aimation.resizeAndShowIconMenu()
                }
            }
        }
    }


    /**
     * Initializes the UI components of the activity.
     */
    abstract fun initUi()

    /**
     * Window.requestFeature must be called before any content is added. Because onCreate here sets
     * the content view, this only works if it is called before super.onCreate.
     */
    fun hideStatusBar() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
        )
    }

    private fun setupChildLayout() {
        // Only the stub's layout resource is set here; it is not inflated. Inflation is left to
        // onChildInflated, which receives the stub and the same resource id.
        baseBinder.childActivityLayout.layoutResource = getLayoutResource()
        onChildInflated(baseBinder.childActivityLayout, getLayoutResource())
    }

    /**
     * Dispatches on the tapped view id. Each branch logs a tag, returns if that screen is already
     * current, and otherwise marks the icon selected. It then starts the target with no transition
     * animation and finishes this activity, so bottom-bar screens replace each other instead of
     * stacking.
     */
    fun onClickMenu(view: View) {
        when (view.id) {
            R.id.navigation_home -> {
                NgTagsRepository.trackClickMenuApp("home")
                // Tapping home again scrolls the home content to the top instead of relaunching.
                // If the layout has no scroll_home, findViewById returns null and the call throws
                // the NullPointerException caught below.
                if (currentItem.id == R.id.navigation_home) {
                    try {
                        baseBinder.root.findViewById<NestedScrollView>(R.id.scroll_home).fullScroll(View.FOCUS_UP)
                    } catch (e: NullPointerException) {
                        Log.d(
                            "BaseActivity",
                            e.message ?: "NullPointerException",
                        )
                    }
                    return
                }
                currentItem = findViewById(R.id.navigation_home)
                currentItem.isSelected = true
                // Assigns the activity's own intent property before starting the new screen; false
                // is passed through to HomePageActivity.newIntent.
                intent = HomePageActivity.newIntent(this, false)
                startActivity(intent)
                overridePendingTransition(0, 0)
                finish()
            }

            R.id.navigation_boutique -> {
                // The shop opens only when a ShopConfig has been saved and its enable flag is
                // true. Otherwise a dialog shows the config's message, or generic text if there is
                // none, and no click is tracked.
                val shopConfig = AppModuleViewProvider.obtainConfig(this, "ShopConfig")
                if (shopConfig == null || !shopConfig.enable) {
                    showDialogDisable(AppModuleViewProvider.obtainConfig(this, "ShopConfig")?.message)
                    return
                }
                NgTagsRepository.trackClickMenuApp("boutique")
                if (currentItem.id == R.id.navigation_boutique) {
                    return
                }
                currentItem = findViewById(R.id.navigation_boutique)
                currentItem.isSelected = true
                intent = ShopActivity.newIntent(this)
                startActivity(intent)
                overridePendingTransition(0, 0)
                finish()
            }

            // Both the list and the menu icon lead to the shortcuts screen; the check for the
            // current screen uses navigation_menu for either one.
            R.id.menu_list, R.id.navigation_menu -> {
                NgTagsRepository.trackClickMenuApp("menu")
                if (currentItem.id == R.id.navigation_menu) {
                    return
                }
                currentItem = findViewById(R.id.navigation_menu)
                currentItem.isSelected = true
                intent = ShortcutsActivity.newIntent(this)
                startActivity(intent)
                overridePendingTransition(0, 0)
                finish()
            }

            R.id.navigation_suivi -> {
                // Same gate as the shop, using the ShipmentConfig saved by fetchFirebase under
                // that exact key.
                val shipmentConfig = AppModuleViewProvider.obtainConfig(this, "ShipmentConfig")
                if (shipmentConfig == null || !shipmentConfig.enable) {
                    showDialogDisable(shipmentConfig?.message)
                    return
                }
                NgTagsRepository.trackClickMenuApp("recherche")
                if (currentItem.id == R.id.navigation_suivi) {
                    return
                }
                currentItem = findViewById(R.id.navigation_suivi)
                currentItem.isSelected = true
                intent = SuiviActivity.newIntent(this)
                startActivity(intent)
                overridePendingTransition(0, 0)
                finish()
            }

            // The profile entry has no remote config gate.
            R.id.navigation_profile -> {
                NgTagsRepository.trackClickMenuApp("mon_compte")
                if (currentItem.id == R.id.navigation_profile) {
                    return
                }
                currentItem = findViewById(R.id.navigation_profile)
                currentItem.isSelected = true
                intent = ProfileActivity.newIntent(this)
                this.startActivity(intent)
                overridePendingTransition(0, 0)
                finish()
            }
        }
    }

    /**
     * Marks the profile icon as selected and lets ProfileActivity open the orders screen; unlike
     * onClickMenu, this activity is not finished.
     */
    fun openOrderActivity() {
        currentItem = findViewById(R.id.navigation_profile)
        currentItem.isSelected = true
        ProfileActivity.openOrdersActivity(this)
    }

    /**
     * Hides the action bar if there is one.
     */
    open fun hideActionBar(): Unit? = supportActionBar?.hide()

    /**
     * Hide the bottom navigation bar
     */
    open fun hideBottomNavigationBar() {
        baseBinder.bottomNavigation.root.hide()
    }

    /**
     * Show the bottom navigation bar
     */
    open fun showBottomNavigationBar() {
        baseBinder.bottomNavigation.root.show()
    }

    /**
     * This is the layout that is going to be added on the bottom bar.
     * @return A valid layout resource ID.
     */
    abstract fun getLayoutResource(): Int

    /**
     * @return if true, bottom navigation bar will be hidden.
     */
    protected open fun shouldHideBottomNavigation() = false

    /**
     * @return the layout or the view that contains the actionBarLayout
     */
    protected open fun getRootLayoutResource() = R.layout.lp_root_main

    /**
     * Sets up the value of the customActionBarLayout
     */
    open fun getCustomActionBarLayout() = R.layout.lp_custom_action_bar

    /**
     * Configures the custom Action bar to ease our work
     */
    private fun setupActionBar() {
        // Installs the toolbar as the action bar and gives it the custom view from
        // getCustomActionBarLayout, inflated with no parent.
        setSupportActionBar(baseBinder.mainToolbar)
        actionBar = supportActionBar
        actionBar!!.setCustomView(
            LayoutInflater.from(this@BaseActivity).inflate(
                getCustomActionBarLayout(),
                null
            )
        )
        // Only the custom view is displayed, with home and title turned off. Zeroing the toolbar
        // insets and padding lets the custom view reach both edges.
        actionBar!!.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
        actionBar!!.setDisplayShowCustomEnabled(true)
        baseBinder.mainToolbar.setContentInsetsAbsolute(0, 0)
        baseBinder.mainToolbar.setPadding(0, 0, 0, 0)
        actionBar!!.setDisplayShowHomeEnabled(false)
        actionBar!!.setDisplayShowTitleEnabled(false)
        // setCustomView gives the view wrap-content width, so the width is widened to MATCH_PARENT
        // here to fill the toolbar.
        val params = supportActionBar!!.customView.layoutParams
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        supportActionBar!!.customView.layoutParams = params
    }

    /**
     * lets the content draw underneath a transparent status bar
     */
    private fun includeStatusBarView() {
        // Turns off translucency, makes the window draw the system bar backgrounds, lays content
        // out under the status bar, and makes that bar transparent.
        with(window) {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            statusBarColor = Color.TRANSPARENT
        }
    }

    /**
     *@returns the height of the status bar to be used by other views below the [BaseActivity]
     */
    /** The property form the Discover pages read (statusBarHeight). */
    val statusBarHeight: Int @JvmName("statusBarHeightValue") get() = getStatusBarHeight()

    /**
     * Besides returning a height, this changes the window so content draws under a transparent
     * status bar. The height is a fixed 25 dp converted to pixels and rounded up: a density of
     * 2.625 gives 65.625, which becomes 66.
     */
    fun getStatusBarHeight(): Int {
        includeStatusBarView()
        val metrics = resources.displayMetrics
        return ceil(25 * metrics.density).toInt()
    }

    /**
     * this function allows us to change the color of the status bar icons to white or black
     * The parameter is [lightIcons] is a boolean that takes
     * true if we want to change to light and false if to dark
     */
    fun changeStatusBarContrastStyle(window: Window, lightIcons: Boolean) {
        // The flag goes unchanged to isAppearanceLightStatusBars on the given window. When true,
        // the bar is treated as having a light background and the system draws dark icons.
        val decorView = window.decorView
        val wic = WindowInsetsControllerCompat(window, decorView)
        wic.isAppearanceLightStatusBars = lightIcons
    }

    /**
     * This sets the color of the status bar.
     */
    fun changeStatusBarColor(color: Int) {
        // Clearing translucency and enabling system bar backgrounds are what make the
        // statusBarColor assignment take effect.
        with(window) {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = color
        }
    }

    /**
     * Show the loader
     */
    fun showLoader() {
        // Returns if the fragment under the loader tag is this very instance and visible, or if
        // isLoaderActive is already set; only then is a new loader created and shown.
        val fragment = supportFragmentManager.findFragmentByTag("CustomLoaderFragment")
        if (fragment != null && ::customLoader.isInitialized && fragment == customLoader && fragment.isVisible) return
        if (isLoaderActive) return
        customLoader = CustomLoader.newInstance()
        if (::customLoader.isInitialized && !isLoaderActive) {
            isLoaderActive = true
            customLoader.show(supportFragmentManager, "CustomLoaderFragment")
        }
    }

    /**
     * Show the loader with label.
     * @param description Optional label.
     */
    fun showLoader(description: String) {
        // The labelled overload relies only on the fragment check and leaves isLoaderActive
        // untouched.
        val fragment = supportFragmentManager.findFragmentByTag("CustomLoaderFragment")
        if (fragment != null && ::customLoader.isInitialized && fragment == customLoader && fragment.isVisible) return
        customLoader = CustomLoader.newInstance(description)
        if (::customLoader.isInitialized) {
            customLoader.show(supportFragmentManager, "CustomLoaderFragment")
        }
    }

    /**
     * Hide the loader if the loader is showed.
     */
    fun hideLoader() {
        // Does nothing if no loader was ever created; otherwise it dismisses the stored instance
        // and clears the active flag.
        if (::customLoader.isInitialized) {
            customLoader.dismiss()
            isLoaderActive = false
        }
    }

    /**
     * Fetch RemoteConfig services status.
     * @param function Execute on the end Fetching.
     * @param loadDiscover Execute on the end Fetching for discover list.
     */
    fun fetchFirebase(
        function: (() -> Unit)? = null,
        loadDiscover: (() -> Unit)? = null,
    ) {
        // Each callback saves its module under a fixed key through AppModuleViewProvider.
        // onClickMenu reads ShopConfig and ShipmentConfig back, so those strings must match on
        // both sides. The function argument runs when the fetch task finishes.
        LPFireBaseRemoteConfigManager.also {

            it.fetch(
                this,
                object : LPFireBaseRemoteConfigManager.RemoteConfigListener {

                    override fun onRemoteConfigFetchTaskFinished() {
                        function?.invoke()
                    }

                    override fun onDiscoverListReceived(discoerAppState: List<Article>) {
                        // The discover list is saved, and loadDiscover is invoked, only when the
                        // caller passed loadDiscover; with null the list is dropped.
                        loadDiscover?.let {
                            AppModuleViewProvider.savingDiscoverList(
                                this@BaseActivity,
                                "DiscoverList",
                                discoerAppState,
                            )
                            it.invoke()
                        }
                    }

                    override fun onColissimoStatusReceived(colissimoFirebaseConfig: Module) {
                        AppModuleViewProvider.savingConfig(
                            this@BaseActivity,
                            "ColissimoConfig",
                            colissimoFirebaseConfig,
                        )
                    }

                    override fun onShipmentStatusReceived(shipmentFirebaseConfig: Module) {
                        AppModuleViewProvider.savingConfig(
                            this@BaseActivity,
                            "ShipmentConfig",
                            shipmentFirebaseConfig,
                        )
                    }

                    override fun onShopStatusReceived(shopFirebaseConfig: Module) {
                        AppModuleViewProvider.savingConfig(
                            this@BaseActivity,
                            "ShopConfig",
                            shopFirebaseConfig,
                        )
                    }

                    override fun onConnexionStatusReceived(connexionFirebaseConfig: Module) {
                        AppModuleViewProvider.savingConfig(
                            this@BaseActivity,
                            "ConnectionConfig",
                            connexionFirebaseConfig,
                        )
                    }

                    override fun onInscriptionStatusReceived(inscriptionFirebaseConfig: Module) {
                        AppModuleViewProvider.savingConfig(
                            this@BaseActivity,
                            "SubscriptionConfig",
                            inscriptionFirebaseConfig,
                        )
                    }

                    override fun onLrConfigReceived(lrConfig: Module) {
                        AppModuleViewProvider.savingConfig(
                            this@BaseActivity,
                            "LrConfig",
                            lrConfig,
                        )
                    }

                    override fun onShouldUpdateApp(appScreenUpdate: AppScreenUpdate) {
                        // Sets updateVersionApp and shows a full-screen dialog. The title,
                        // description and button text are replaced only by non-null, non-empty
                        // remote values; otherwise the layout's own texts stay.
                        updateVersionApp = true
                        val dialog = Dialog(this@BaseActivity, android.R.style.Theme_Light)
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                        dialog.setContentView(R.layout.update_app_version)
                        appScreenUpdate.title.let {
                            if (it.isNullOrEmpty().not()) {
                                dialog.findViewById<TextView>(R.id.title_update_version).text = it
                            }
                        }

                        appScreenUpdate.description.let {
                            if (it.isNullOrEmpty().not()) {
                                dialog.findViewById<TextView>(R.id.desciption_update_version).text = it
                            }
                        }

                        appScreenUpdate.labelbutton.let {
                            if (it.isNullOrEmpty().not()) {
                                dialog.findViewById<AppCompatButton>(R.id.button_update_app).text = it
                            }
                        }

                        dialog.show()

                        // The button closes every activity of this task's affinity, then opens the
                        // store page for this package.
                        dialog.findViewById<AppCompatButton>(R.id.button_update_app).setOnClickListener {
                            finishAffinity()
                            ViewUtils.openPlayStore(this@BaseActivity, packageName)
                        }

                        // Every key is consumed, so back never simply dismisses the dialog; back
                        // instead closes the task's activities, which leaves updating as the only
                        // way on.
                        dialog.setOnKeyListener { _, keyCode, _ ->
                            when (keyCode) {
                                KeyEvent.KEYCODE_BACK -> finishAffinity()
                            }
                            true
                        }
                    }

                    override fun onGlobalAppStatusReceived(config: Module) {
                        AppModuleViewProvider.savingConfig(
                            this@BaseActivity,
                            "GlobalConfig",
                            config,
                        )
                    }
                },
            )
        }
    }

    fun showDialogDisable(message: String?) {
        // A null or empty message falls back to the generic service error text.
        val messageContent = if (!message.isNullOrEmpty()) message else resources.getString(R.string.generic_service_error)

        // Only the first button does something, dismissing the dialog; the second-button and
        // dismiss callbacks do nothing.
        disabledShortCutDialog = CustomDialog.newInstance(
            getString(R.string.service_indisponible),
            tvDescription = messageContent,
            tvFirstButton = getString(R.string.ok),
            eventListener = object : CustomDialog.CustomDialogListener {
                override fun onClickFirstButton() {
                    disabledShortCutDialog.dismiss()
                }

                override fun onClickSecondButton() {
                }

                override fun onDismiss() {
                }
            },
        )
        disabledShortCutDialog.show(supportFragmentManager, "CustomDialogFragment")
    }

    /**
     * Reading the reified type requires inline. On API 33 and above the typed getSerializableExtra
     * is used; older versions use the untyped call with a cast. As a member extension, it is
     * callable only within this class and its subclasses.
     */
    @Suppress("DEPRECATION")
    inline fun <reified T : Serializable> Intent.getSerializableSupport(key: String): T? =
        if (Build.VERSION.SDK_INT >= 33) {
            getSerializableExtra(key, T::class.java)
        } else {
            getSerializableExtra(key) as T?
        }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 6 is handled: the result data goes to
        // Mcv3Manager.getAuthorizationResponse with callbacks that do nothing. The !! throws if no
        // manager instance exists, and other codes reach only super.
        when (requestCode) {
            6 -> {
                Mcv3Manager.getInstance()!!.getAuthorizationResponse(data, object : Mcv3Repository.Companion.AccessTokenListener {
                        override fun onAccessTokenSuccess(authState: AuthState) {}

                        override fun onAuthorizationCodeFailed(errorModel: ErrorModel) {}

                        override fun onAccessTokenFailed(errorModel: ErrorModel) {}

                        override fun onUserCancelFlow() {}
                    }, object : Mcv3Repository.Companion.UserInfoListener {
                        override fun onGetUserInfoSuccess(userResponse: UserResponse?) {}

                        override fun onGetUserInfoFailed(errorModel: ErrorModel) {}
                    })
            }
        }
    }


    /**
     * Called once the child layout resource has been set on the stub.
     * [view] the stub that hosts the child layout
     * [layoutResource] the resource int id of the child layout
     */
    abstract fun onChildInflated(view: ViewStub, layoutResource: Int)
}
