/*
 * Shows a screen that presents another app's features in a two-column grid and has a button that
 * asks the view model to open that app's store page. `binder` is set only in `onChildInflated`,
 * and every step of `initUi` reads it, so the stub must be inflated before `initUi` runs. `initUi`
 * builds the header, listeners, error dialog, grid and bottom navigation, then subscribes to the
 * view model. A connection-error state opens a dialog whose retry button repeats the store
 * request. The id passed to `open` only decides whether a tracking event is sent.
 */
package fr.mivaro.lapostemobile.features.transverse.dlp

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.databinding.EditoDlpActivityBinding
import fr.mivaro.lapostemobile.features.transverse.EditoViewModel
import fr.mivaro.lapostemobile.features.transverse.EditoViewState
import fr.mivaro.lapostemobile.globals.BaseActivity
import fr.mivaro.lapostemobile.tags.NgTagsRepository
import fr.mivaro.lapostemobile.ui.dialog.CustomDialog
import org.koin.androidx.viewmodel.ext.android.viewModel

class EditoDlpActivity : BaseActivity() {

    val vm: EditoViewModel by viewModel()

    private lateinit var binder: EditoDlpActivityBinding

    lateinit var errorInternetDialog: CustomDialog
    internal lateinit var dlpFeaturesAdapter: EditDlpFeaturesAdapter
    var id: String? = null

    override fun onChildInflated(view: ViewStub, layoutResource: Int) {
        binder = EditoDlpActivityBinding.bind(view.inflate())
    }

    override fun initUi() {
        initHeader()
        initListeners()
        // The dialog is created before `observeViewModel` runs, because an `ErrorInternet` state
        // shows this lateinit field and would fail if it were not yet set.
        initErrorDialog()
        initDlpFeatures()
        initBottomNavigation()
        observeViewModel()
        // Reading the id after the listeners are wired works because the download listener checks
        // `id` only when clicked. A missing extra leaves `id` null and skips tracking.
        id = intent.getStringExtra(DISCOVER_ITEM)
    }

    override fun shouldHideBottomNavigation(): Boolean {
        return true
    }

    /**
     * The exit animation runs after `super.finish()`, mirroring the slide-in that `open` starts.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.no_change, R.anim.slide_out_from_left)
    }

    override fun getLayoutResource(): Int {
        return R.layout.edito_dlp_activity
    }

    private fun initHeader() {
        hideActionBar()
        binder.editoDlpHeader.btnBackShipmentDetail.setOnClickListener {
            onBackPressed()
        }
        binder.editoDlpHeader.tvShipmentDetailHeader.text = getString(R.string.discover)
        // Moves the header below the status bar while keeping the other paddings. The top padding
        // becomes the status bar height plus 30 pixels, since `setPadding` takes pixels; for
        // example, 72 + 30 = 102.
        binder.editoDlpHeader.root.setPadding(
            binder.editoDlpHeader.root.paddingLeft,
            getStatusBarHeight() + 30,
            binder.editoDlpHeader.root.paddingRight,
            binder.editoDlpHeader.root.paddingBottom
        )
    }

    private fun initListeners() {
        binder.tvDownloadPro.setOnClickListener {
            vm.downloadAppStore(this, PACKAGE_NAME)
            // The tracking event fires only when an id was supplied. The id's value is not sent.
            id?.let {
                NgTagsRepository.trackDiscoverItemDownloadClick()
            }
        }
    }

    private fun initErrorDialog() {
        val title: String = getString(R.string.dialog_error_connection_title)
        val message: String = getString(R.string.dialog_error_connection_description)
        val button1: String = getString(R.string.retry)
        val button2: String = getString(R.string.cancel)
        // With `isCancelable` set to false, only the two buttons close the dialog.
        errorInternetDialog = CustomDialog.newInstance(
            title, message = message, button1 = button1,
            button2 = button2, isCancelable = false, listener = object : CustomDialog.CustomDialogListener {
                override fun onClickFirstButton() {
                    // Retry repeats the same store request, then dismisses the dialog.
                    vm.downloadAppStore(this@EditoDlpActivity, PACKAGE_NAME)
                    errorInternetDialog.dismiss()
                }

                override fun onClickSecondButton() {
                    errorInternetDialog.dismiss()
                }

                override fun onDismiss() {
                }
            }
        )
    }

    private fun initDlpFeatures() {
        dlpFeaturesAdapter = EditDlpFeaturesAdapter(this)
        val features = listOf(
            EditoDlpFeature(
                R.drawable.ic_horloge,
                getString(R.string.laposte_dlp_first_feature_title),
                getString(R.string.laposte_dlp_first_feature_description)
            ),
            EditoDlpFeature(
                R.drawable.ic_check_list,
                getString(R.string.laposte_dlp_second_feature_title),
                getString(R.string.laposte_dlp_second_feature_description)
            ),
            EditoDlpFeature(
                R.drawable.ic_bell,
                getString(R.string.laposte_dlp_third_feature_title),
                getString(R.string.laposte_dlp_third_feature_description)
            ),
            EditoDlpFeature(
                R.drawable.ic_team_work,
                getString(R.string.laposte_dlp_fourth_feature_title),
                getString(R.string.laposte_dlp_fourth_feature_description)
            ),
            EditoDlpFeature(
                R.drawable.ic_tasks,
                getString(R.string.laposte_dlp_fifth_feature_title),
                getString(R.string.laposte_dlp_fifth_feature_description)
            ),
            EditoDlpFeature(
                R.drawable.ic_percentage_offers,
                getString(R.string.laposte_dlp_sixth_feature_title),
                getString(R.string.laposte_dlp_sixth_feature_description)
            )
        )
        // The six cards are set before the adapter is attached. With a span count of 2, the grid
        // shows three rows of two.
        dlpFeaturesAdapter.setDataList(features)
        binder.rvFeaturesDlp.adapter = dlpFeaturesAdapter
        binder.rvFeaturesDlp.layoutManager = GridLayoutManager(this@EditoDlpActivity, 2)
    }

    private fun initBottomNavigation() {
        // The layout must hold an `ImageView` with id `navigation_home`. Otherwise this cast
        // throws.
        val firstItem = findViewById<View>(R.id.navigation_home) as ImageView
        this.setCurrentItem(firstItem)
        currentItem.isSelected = true
    }

    private fun observeViewModel() {
        // Only ErrorInternet is handled; any other state is ignored. A state already held before
        // this activity was created is not shown again.
        vm.observeNewStates(this, Observer {
            // `when` is used as a statement here, so states other than `ErrorInternet` need no
            // branch.
            when (it) {
                EditoViewState.ErrorInternet -> {
                    errorInternetDialog.show(supportFragmentManager, "CustomDialogFragment")
                }
            }
        })
    }

    companion object {
        /**
         * This package is the store target for both the download button and the dialog's retry
         * button.
         */
        const val PACKAGE_NAME = "fr.mivaro.jedemenage.twa"
        private const val DISCOVER_ITEM = "DISCOVER_ITEM";
        const val TAG = "EditoDlpActivity"

        /**
         * The context must be a `BaseActivity`. The cast happens after `startActivity`, so a
         * different context starts the screen and then throws `ClassCastException`.
         */
        fun open(context: Context, id : String){
            context.apply {
                val intent = Intent(this, EditoDlpActivity::class.java)
                intent.putExtra(DISCOVER_ITEM, id)
                startActivity(intent)
                (this as BaseActivity).overridePendingTransition(
                    R.anim.slide_in_from_right,
                    R.anim.no_change
                )
            }
        }
    }

}
