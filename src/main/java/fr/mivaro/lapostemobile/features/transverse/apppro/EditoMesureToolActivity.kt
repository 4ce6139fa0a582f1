/*
 * Shows a discovery item for the measuring tool, lets the user launch that tool and reports a lost
 * internet connection through a retry dialog. The view binding is created in onChildInflated, and
 * initHeader and initListeners use it, so they work only after the content stub has been inflated.
 * Tapping the open button passes arListener to Navigator. Its callbacks open onboarding, the AR
 * screen or the ARCore install, or show an incompatible-device popup. Opening the screen and
 * finishing it each play a matching slide animation.
 */
package fr.mivaro.lapostemobile.features.transverse.apppro

import android.content.Context
import android.content.Intent
import android.view.ViewStub
import android.widget.ImageView
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.databinding.EditoMesureToolActivityBinding
import fr.mivaro.lapostemobile.features.arkitmesure.AROnBoardingActivity
import fr.mivaro.lapostemobile.features.homepage.ARListener
import fr.mivaro.lapostemobile.features.navigator.Navigator
import fr.mivaro.lapostemobile.features.transverse.EditoViewModel
import fr.mivaro.lapostemobile.features.transverse.EditoViewState
import fr.mivaro.lapostemobile.globals.BaseActivity
import fr.mivaro.lapostemobile.tags.NgTagsRepository
import fr.mivaro.lapostemobile.ui.dialog.CustomDialog
import io.uad.lapostearlib.ArSingleton
import io.uad.lapostearlib.ui.ar.LaPosteArActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class EditoMesureToolActivity : BaseActivity() {

    companion object {
        const val TAG = "EditoMesureToolActivity"


        /**
         * The id travels under the "DISCOVER_ITEM" extra, which initUi reads back. The context
         * must be a BaseActivity, because it is cast to one to set the entry animation.
         */
        fun open(context: Context, id: String) {
            val intent = Intent(context, EditoMesureToolActivity::class.java).apply {
                putExtra("DISCOVER_ITEM", id)

            }
            context.startActivity(intent)
            (context as BaseActivity).overridePendingTransition(R.anim.slide_in_from_right, R.anim.no_change)
        }
    }

    private lateinit var binder: EditoMesureToolActivityBinding
    /**
     * This stays null until initUi reads the extra, and the open button tracks its download tag
     * only when it is non-null.
     */
    var id : String? = null
    val vm: EditoViewModel by viewModel()
    /**
     * A new dialog is assigned on each showErrorArPopin call, and both buttons dismiss whichever
     * instance the field holds at that moment.
     */
    private lateinit var errorArPopinDialog: CustomDialog
    /**
     * This must be assigned by initErrorDialog before any ErrorInternet state reaches the callback
     * in observeViewModel, which shows it.
     */
    private lateinit var errorInternetDialog: CustomDialog

    /**
     * These callbacks are given to Navigator when the open button is tapped, and each one acts on
     * this activity as its context.
     */
    private val arListener = object : ARListener {
        override fun showingOnBoarding() {
            AROnBoardingActivity.open(this@EditoMesureToolActivity)
        }

        override fun openArMainPage() {
            LaPosteArActivity.ActivityHelper().startActivity(this@EditoMesureToolActivity)
        }

        override fun installArCore() {
            ArSingleton.installARCore(this@EditoMesureToolActivity)
        }

        override fun showingPopinDeviceIncompatible() {
            showErrorArPopin()
        }
    }


    /**
     * The popup has a single OK button and can be dismissed by tapping outside it. Either button
     * callback only closes it.
     */
    private fun showErrorArPopin() {
        errorArPopinDialog = CustomDialog.newInstance(
            title = getString(R.string.device_not_compatible),
            message = getString(R.string.not_compatible_description),
            positiveButton = getString(R.string.ok),
            cancelable = true,
            canceledOnTouchOutside = true,
            listener = object : CustomDialog.CustomDialogListener {
                override fun onClickFirstButton() {
                    errorArPopinDialog.dismiss()
                }

                override fun onClickSecondButton() {
                    errorArPopinDialog.dismiss()
                }

                override fun onDismiss() {}
            },
        )
        errorArPopinDialog.show(supportFragmentManager, "CustomDialogFragment")
    }

    /**
     * The header, bottom bar and listeners are set up here, and the incoming id is stored so it is
     * set before the user can tap.
     */
    override fun initUi() {
        initHeader()
        initBottomNavigation()

        observeViewModel()
        initListeners()
        initErrorDialog()

        id = intent.getStringExtra("DISCOVER_ITEM")
    }

    override fun getLayoutResource(): Int {
        return R.layout.edito_mesure_tool_activity
    }

    override fun onChildInflated(view: ViewStub, layoutResource: Int) {
        binder = EditoMesureToolActivityBinding.bind(view.inflate())
    }

    private fun initHeader() {
        hideActionBar()
        binder.editoAppproHeader.btnBackShipmentDetail.setOnClickListener { onBackPressed() }
        binder.editoAppproHeader.tvShipmentDetailHeader.setText(getString(R.string.discover))
        // The action bar is hidden, so the header adds the status bar height plus 30 pixels to its
        // top padding. With a 24-pixel status bar, for example, the top padding becomes 54 pixels.
        // The left, right and bottom padding are kept.
        binder.editoAppproHeader.root.setPadding(
            binder.editoAppproHeader.root.paddingLeft,
            getStatusBarHeight()+30,
            binder.editoAppproHeader.root.paddingRight,
            binder.editoAppproHeader.root.paddingBottom
        )
    }

    private fun initBottomNavigation() {
        // The home tab is marked as the current, selected item, although the bar itself is hidden
        // by shouldHideBottomNavigation.
        setCurrentItem(findViewById<android.view.View>(R.id.navigation_home) as ImageView)
        currentItem.isSelected = true
    }


    override fun shouldHideBottomNavigation(): Boolean = true

    private fun observeViewModel() {
        with(vm) {
            // A state already held before this activity was created is not shown again.
            observeNewStates(this@EditoMesureToolActivity) { state ->
                when (state) {
                    EditoViewState.ErrorInternet -> {
                        errorInternetDialog.show(
                            this@EditoMesureToolActivity.supportFragmentManager,
                            "CustomDialogFragment",
                        )
                    }

                    else -> {
                    }
                }
            }
        }
    }

    private fun initListeners() {
        binder.openMesure.setOnClickListener {
            Navigator(this)
                .getIntentMesureModule(this, arListener)
            id?.let {
                NgTagsRepository.trackDiscoverItemDownloadClick()
            }
        }

    }

    private fun initErrorDialog() {
        // This dialog is not cancelable, so only its two buttons close it. Retry opens the store
        // page for the "fr.mivaro.lapostepro" package through vm.downloadAppStore and then
        // dismisses the dialog.
        errorInternetDialog =
            CustomDialog.newInstance(
                title = getString(R.string.dialog_error_connection_title),
                message = getString(R.string.dialog_error_connection_description),
                positiveButton = getString(R.string.retry),
                negativeButton = getString(R.string.cancel),
                cancelable = false,
                listener =
                object : CustomDialog.CustomDialogListener {
                    override fun onClickFirstButton() {
                        vm.downloadAppStore(this@EditoMesureToolActivity, "fr.mivaro.lapostepro")

                        errorInternetDialog.dismiss()
                    }

                    override fun onClickSecondButton() {
                        errorInternetDialog.dismiss()
                    }

                    override fun onDismiss() {}
                },
            )
    }

    /**
     * The exit animation runs after super.finish, mirroring the slide-in played by open.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.no_change, R.anim.slide_out_from_left)
    }
}
