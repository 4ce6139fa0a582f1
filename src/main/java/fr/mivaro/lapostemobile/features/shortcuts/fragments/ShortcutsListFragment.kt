/*
 * Shows the shortcut tiles in a grid of three or two columns and sends each tap, by shortcut type,
 * to an activity, the in-app browser, the Play Store, the AR module or the Colissimo flow. The
 * typeCurrentMenu field drives the column count, the highlighted size button and the screen
 * tracking. The Colissimo tile works asynchronously: the click shows a loader and asks step1VM for
 * its initial setting, and the observers set up in observeViewModel hide the loader and then open
 * the flow or show errorDialog. The requestInstallArCore field carries an ARCore install request
 * across leaving and resuming the screen.
 */
package fr.mivaro.lapostemobile.features.shortcuts.fragments

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.GridLayoutManager
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.config.LPConfigProvider
import fr.mivaro.lapostemobile.databinding.FragmentShortcutsListBinding
import fr.mivaro.lapostemobile.features.arkitmesure.AROnBoardingActivity
import fr.mivaro.lapostemobile.features.cart.CartActivity
import fr.mivaro.lapostemobile.features.cart.CartViewModel
import fr.mivaro.lapostemobile.features.cart.CartViewState
import fr.mivaro.lapostemobile.features.colissimo.ColissimoHelper
import fr.mivaro.lapostemobile.features.homepage.adapters.ShortcutsAdapter
import fr.mivaro.lapostemobile.features.homepage.models.ShortCut
import fr.mivaro.lapostemobile.features.homepage.models.ShortcutModel
import fr.mivaro.lapostemobile.features.lrmobile.LRMainActivityImpl
import fr.mivaro.lapostemobile.features.newcolissimo.activities.ColissimoMainActivity
import fr.mivaro.lapostemobile.features.newcolissimo.step1.Step1ViewModel
import fr.mivaro.lapostemobile.features.noglue.NoGlueAccessor
import fr.mivaro.lapostemobile.features.shoppage.activities.ShopActivity
import fr.mivaro.lapostemobile.features.shortcuts.ShortcutsActivity
import fr.mivaro.lapostemobile.features.shortcuts.ShortcutsViewModel
import fr.mivaro.lapostemobile.features.suivi.activities.SuiviActivity
import fr.mivaro.lapostemobile.globals.BaseFragment
import fr.mivaro.lapostemobile.newsuivi.ui.activities.ColissimoWebViewActivity
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences
import fr.mivaro.lapostemobile.tags.NgTagsRepository
import fr.mivaro.lapostemobile.ui.dialog.CustomDialog
import fr.mivaro.lapostemobile.utils.GridUtils
import fr.mivaro.lapostemobile.utils.ViewUtils
import io.uad.lapostearlib.ArSingleton
import io.uad.lapostearlib.ui.ar.LaPosteArActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class ShortcutsListFragment : BaseFragment(), ShortcutsAdapter.ShortcutListener {

    /**
     * Replaced by a new instance each time initRecyclerView runs, so it always holds the list
     * fetched for the current column count.
     */
    private lateinit var adapter: ShortcutsAdapter

    /**
     * Assigned in onCreateView; every view access in this class relies on that having happened
     * first.
     */
    private lateinit var binder: FragmentShortcutsListBinding
    private val vm: ShortcutsViewModel by viewModel()
    /**
     * Passed to NoGlueAccessor, and every value posted on its cartViewStateLiveData opens
     * CartActivity through the observer in observeViewModel.
     */
    private val cartVM: CartViewModel by viewModel()
    /**
     * Its getInitialSetting call, made on a COLISSIMO tap, is answered through the success and
     * error LiveData observed in observeViewModel.
     */
    private val step1VM: Step1ViewModel by viewModel()

    /**
     * Built once in initErrorDialogs and shown only when the Colissimo initial setting fails; it
     * cannot be cancelled, so only its OK button closes it.
     */
    lateinit var errorDialog: CustomDialog
    /**
     * Stays null until onActivityCreated runs, and the ?. call on a NOGLUE tap does nothing while
     * it is null.
     */
    private var noGlueAccessor: NoGlueAccessor? = null
    /**
     * Holds either "icons", which gives three columns, or "zoom_icons", which gives two. It is set
     * in onActivityCreated before onResume first reads it.
     */
    lateinit var typeCurrentMenu: String
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binder = FragmentShortcutsListBinding.inflate(inflater, container, false)
        return binder.root
    }

    /**
     * Resets the layout to "icons" each time this runs. The error dialog is built before the
     * observers are attached because the error observer shows it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        noGlueAccessor = NoGlueAccessor(requireContext(), cartVM)
        typeCurrentMenu = "icons"
        NgTagsRepository.trackScreenMenu(typeCurrentMenu)
        shouldHideActionBar(binder.shortcutBar.root)
        initErrorDialogs()
        initListeners()
        observeViewModel()
    }

    /**
     * Each button follows the same steps: it sets the mode, tracks the new screen, rebuilds the
     * grid with the matching column count and then moves the highlight.
     */
    private fun initListeners() {
        binder.shortcutBar.shortcutSmall.setOnClickListener {
            typeCurrentMenu = "icons"
            NgTagsRepository.trackScreenMenu(typeCurrentMenu)
            initRecyclerView(3)
            updateButtonsUI()
        }
        binder.shortcutBar.shortcutBig.setOnClickListener {
            typeCurrentMenu = "zoom_icons"
            NgTagsRepository.trackScreenMenu(typeCurrentMenu)
            initRecyclerView(2)
            updateButtonsUI()
        }
    }

    private fun initErrorDialogs() {
        errorDialog = CustomDialog
            .newInstance(
                title = getString(R.string.error),
                description = getString(R.string.service_indisponible_description),
                firstButtonTitle = getString(R.string.ok),
                isCancelable = false,
                listener = object : CustomDialog.CustomDialogListener {
                    override fun onClickFirstButton() {
                        errorDialog.dismiss()
                    }

                    override fun onClickSecondButton() {}
                    override fun onDismiss() {}
                }
            )
    }

    private fun updateButtonsUI() {
        // Which button gets highlighted depends on the current layout type: the button matching
        // typeCurrentMenu gets the background and the other loses it.
        if (typeCurrentMenu == "zoom_icons") {
            binder.shortcutBar.shortcutSmall.background = null
            binder.shortcutBar.shortcutBig.background =
                AppCompatResources.getDrawable(requireContext(), R.drawable.circle_shortcut_background)
        } else {
            binder.shortcutBar.shortcutSmall.background =
                AppCompatResources.getDrawable(requireContext(), R.drawable.circle_shortcut_background)
            binder.shortcutBar.shortcutBig.background = null
        }
    }

    /**
     * Fetches a fresh list on each call, so the enabled or disabled state of items is read again
     * on every rebuild; the layout manager receives both the column count and the item count.
     */
    private fun initRecyclerView(nbCols: Int) {
        val mList = vm.getShortcutsList(requireContext())
        adapter = ShortcutsAdapter(requireContext(), mList, nbCols, this)
        binder.rvShorcuts.adapter = adapter
        binder.rvShorcuts.layoutManager =
            GridUtils.getGridManagerLastRowCenter(requireContext(), nbCols, mList.size, GridLayoutManager.VERTICAL, false)
    }

    override fun onResume() {
        super.onResume()
        // The grid is rebuilt on every resume with the column count matching typeCurrentMenu, so
        // the chosen layout is kept when the screen comes back.
        initRecyclerView(if (typeCurrentMenu == "zoom_icons") 2 else 3)

        // The flag is cleared before the asynchronous check starts, so this check runs only once
        // after each install request. Other statuses, such as a declined install, do nothing.
        if (requestInstallArCore) {
            requestInstallArCore = false
            ArSingleton.isArCoreCompatible(requireContext()) {
                if (it == ArSingleton.AvailabilityStatus.SUPPORTED_INSTALLED) {
                    val secureShared = SecurePreferences.getInstance(requireContext())
                    // Defaults to true, so the onboarding screen is shown until the stored flag
                    // holds false.
                    if (secureShared.getBoolean(requireContext(), "showingOnBoardingAR", true)) {
                        AROnBoardingActivity.open(requireContext())
                    } else
                        LaPosteArActivity.ActivityHelper().startActivity(requireContext())
                }
            }
        }
    }

    override fun onItemClick(item: ShortcutModel?) {
        item?.let { NgTagsRepository.trackClickScreenMenu(typeCurrentMenu, item.text) }
        // A disabled module shows its own message through the host activity and returns before any
        // navigation. The cast requires the host to be ShortcutsActivity.
        if (!item!!.isEnableModule) {
            (activity as ShortcutsActivity).showDialogDisable(item.messageDisableModule)
            return
        }
        // Shortcut types that are not listed fall through to the empty branch and do nothing.
        when (item.type) {
            ShortCut.FOLLOW -> openActivity(Intent(context, SuiviActivity::class.java), true, false)
            ShortCut.COMMAND -> openActivity(Intent(context, ShopActivity::class.java), false, false)
            ShortCut.COLISSIMO -> {
                (activity as ShortcutsActivity).showLoader()
                step1VM.getInitialSetting()
            }
            ShortCut.ACTIVATE -> LRMainActivityImpl.open(requireContext())
            ShortCut.MODIFICATION -> {
                val url = LPConfigProvider.get().getUpdateDeliveryUrl()
                val title = getString(R.string.shipment_edit)
                ColissimoWebViewActivity.open(requireContext(), url, title, canRefreshPage = false, showTitleNavBar = true)
            }
            ShortCut.LOCATOR -> ViewUtils.openInAppBrowser(requireContext(), "https://locator.postal.example")
            ShortCut.CALCULATE -> ViewUtils.openInAppBrowser(
                requireContext(),
                "https://www.postal.example/produits/article/tarifs-consulter-le-catalogue-integral"
            )
            ShortCut.HELP -> ViewUtils.openInAppBrowser(requireContext(), "https://aide.postal.example/")
            ShortCut.MORE_SERICE -> {
                val secureShared = SecurePreferences.getInstance(requireContext())
                // Stores false under "openingMoreServiceFirstTime" so that this first opening is
                // recorded before the page loads.
                secureShared.saveBoolean(context, "openingMoreServiceFirstTime", false)
                ViewUtils.openInAppBrowser(
                    requireContext(),
                    "https://www.postal.example/activation-de-services?canal=menu_app_part_android"
                )
            }
            ShortCut.DIGIPOSTE -> ViewUtils.openPlayStore(requireContext(), "com.laposte.bnum.digiposteplus")
            ShortCut.YOUPIX -> ViewUtils.openPlayStore(requireContext(), "com.laposte.pemo")
            ShortCut.LIN -> ViewUtils.openPlayStore(requireContext(), "fr.mivaro.idn")
            ShortCut.MESURE -> openModuleAr()
            ShortCut.FRENCHBANK -> ViewUtils.openPlayStore(requireContext(), "fr.mafrenchbank")
            ShortCut.NOGLUE -> noGlueAccessor?.handleNoGlueNavigation()
            ShortCut.DEMENAGE_POSTE -> ViewUtils.openPlayStore(requireContext(), "fr.mivaro.jedemenage.twa")
            else -> {}
        }
    }

    private fun openActivity(intent: Intent, disableAnimation: Boolean, isPopupAnimation: Boolean) {
        startActivity(intent)
        // Both calls come after startActivity because they affect the transition that was just
        // started. If both flags were true, the second call would set the transition that finally
        // applies.
        if (disableAnimation) requireActivity().overridePendingTransition(0, 0)
        if (isPopupAnimation) requireActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.no_change)
    }

    /**
     * The onboarding flag is read before the compatibility check, so the callback uses the value
     * as it was at tap time.
     */
    private fun openModuleAr() {
        val secureShared = SecurePreferences.getInstance(requireContext())
        val showingOnBoarding = secureShared.getBoolean(requireContext(), "showingOnBoardingAR", true)
        ArSingleton.isArCoreCompatible(requireContext()) {
            Log.d("AROnBoardingActivity", "ArModule isCompatible -> $it")
            when (it) {
                // Installed and supported: the device goes to onboarding while the flag is true,
                // otherwise straight to the AR activity.
                ArSingleton.AvailabilityStatus.SUPPORTED_INSTALLED -> {
                    if (showingOnBoarding) {
                        AROnBoardingActivity.open(requireContext())
                    } else {
                        LaPosteArActivity.ActivityHelper().startActivity(requireContext())
                    }
                }
                ArSingleton.AvailabilityStatus.SUPPORTED_NOT_INSTALLED -> {
                    // Set before the install starts so that onResume checks compatibility again
                    // when the user returns from the install.
                    requestInstallArCore = true
                    ArSingleton.installARCore(requireActivity())
                }
                else -> {
                    // Any other status counts as unsupported, and a new dismissable dialog is
                    // built and stored on each such tap.
                    customPopinDialog = CustomDialog.newInstance(
                        title = getString(R.string.device_not_compatible),
                        description = getString(R.string.not_compatible_description),
                        firstButtonTitle = getString(R.string.ok),
                        isCancelable = true,
                        dismissButtonOnly = true,
                        listener = object : CustomDialog.CustomDialogListener {
                            override fun onClickFirstButton() {
                                customPopinDialog.dismiss()
                            }

                            override fun onClickSecondButton() {
                                customPopinDialog.dismiss()
                            }

                            override fun onDismiss() {}
                        }
                    )
                    customPopinDialog.show((activity as ShortcutsActivity).supportFragmentManager, "CustomDialogFragment")
                }
            }
        }
    }

    /**
     * Assigned only in the unsupported branch of openModuleAr; its listener methods read it once
     * it has been assigned.
     */
    lateinit var customPopinDialog: CustomDialog

    // Set while ARCore is being installed, so that compatibility is checked again on resume
    var requestInstallArCore = false

    /**
     * The cart observer is bound to the view lifecycle, while the two Colissimo observers use the
     * fragment itself as owner.
     */
    private fun observeViewModel() {
        cartVM.cartViewStateLiveData.observe(
            viewLifecycleOwner,
            { cartViewState: CartViewState? ->
                CartActivity.open(requireContext(), cartViewState!!)
            }
        )
        step1VM.initColissimoSuccesLiveData.observe(
            this,
            {
                (activity as ShortcutsActivity).hideLoader()
                // Built with FLAG_ACTIVITY_NEW_TASK and started with the default transition.
                val slideFields = Intent(context, ColissimoMainActivity::class.java)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // The shortcut origin is recorded on ColissimoHelper before the activity starts.
                ColissimoHelper.setOpeningFromShortcuts(true)
                openActivity(slideFields, false, false)
            }
        )
        step1VM.initColissimoErrorLiveData.observe(
            this,
            {
                (activity as ShortcutsActivity).hideLoader()
                // Reuses the single errorDialog built in initErrorDialogs, shown on the host
                // activity's fragment manager.
                errorDialog.show((activity as ShortcutsActivity).supportFragmentManager, "CustomDialogFragment")
            }
        )
    }
}
