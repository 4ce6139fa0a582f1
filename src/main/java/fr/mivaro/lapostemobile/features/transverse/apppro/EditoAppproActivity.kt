/*
 * Screen promoting a separate professional app: tapping the download text asks EditoViewModel to
 * open its store page. The view model's ErrorInternet state, observed through observeNewStates,
 * brings up a retry/cancel dialog whose retry button calls the same download again. The item id
 * passed by open travels in the DISCOVER_ITEM extra and, when present, makes each download tap
 * send a tracking event. Binder must be bound in onChildInflated before initUi runs, as each init
 * step reads it.
 */
package fr.mivaro.lapostemobile.features.transverse.apppro

import android.content.Context
import android.content.Intent
import android.view.ViewStub
import androidx.lifecycle.Observer
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.databinding.EditoAppproActivityBinding
import fr.mivaro.lapostemobile.features.transverse.EditoViewModel
import fr.mivaro.lapostemobile.features.transverse.EditoViewState
import fr.mivaro.lapostemobile.globals.BaseActivity
import fr.mivaro.lapostemobile.tags.NgTagsRepository
import fr.mivaro.lapostemobile.ui.dialog.CustomDialog
import org.koin.androidx.viewmodel.ext.android.viewModel

class EditoAppproActivity : BaseActivity() {

    lateinit var binder: EditoAppproActivityBinding
    lateinit var errorInternetDialog: CustomDialog

    /**
     * Resolved through Koin on first access and scoped to this activity's ViewModelStore, so
     * editoViewState outlives a rotation.
     */
    val vm: EditoViewModel by viewModel()

    var id: String? = null

    companion object {
        const val TAG = "EditoAppproActivity"
        /**
         * Context must be a BaseActivity for the transition cast; the activity is started before
         * the cast, so a wrong Context starts it and then throws.
         */
        fun open(context: Context, id: String) {
            Intent(context, EditoAppproActivity::class.java).apply {
                putExtra("DISCOVER_ITEM", id)
                context.startActivity(this)
                (context as BaseActivity).overridePendingTransition(
                    R.anim.slide_in_from_right,
                    R.anim.no_change
                )
            }
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.edito_apppro_activity
    }

    override fun shouldHideBottomNavigation(): Boolean {
        return true
    }

    override fun onChildInflated(view: ViewStub, layoutResource: Int) {
        binder = EditoAppproActivityBinding.bind(view.inflate())
    }

    override fun initUi() {
        initHeader()
        initBottomNavigation()
        observeViewModel()
        initListeners()
        initErrorDialog()
        // Read after the listeners are set, which works because the click handler reads id only
        // when tapped.
        id = intent.getStringExtra("DISCOVER_ITEM")
    }

    private fun initHeader() {
        hideActionBar()
        binder.editoAppproHeader.btnBackShipmentDetail.setOnClickListener { onBackPressed() }
        binder.editoAppproHeader.tvShipmentDetailHeader.text =
                getString(R.string.discover)
        binder.editoAppproHeader.root.setPadding(
            binder.editoAppproHeader.root.paddingLeft,
            getStatusBarHeight() + 30,
            binder.editoAppproHeader.root.paddingRight,
            binder.editoAppproHeader.root.paddingBottom
        )
    }

    private fun initBottomNavigation() {
        currentItem = findViewById(R.id.navigation_home)
        currentItem.isSelected = true
    }

    private fun observeViewModel() {
        vm.apply {
            // Tied to this activity's lifecycle. Each ErrorInternet that is posted shows the
            // dialog again under the same tag; one held before this activity was created is not.
            observeNewStates(this@EditoAppproActivity, Observer {
                when (it) {
                    EditoViewState.ErrorInternet -> {
                        errorInternetDialog.show(
                            supportFragmentManager,
                            "CustomDialogFragment"
                        )
                    }
                }
            })
        }
    }

    private fun initListeners() {
        binder.tvDownloadPro.setOnClickListener {
            // The store is opened, or ErrorInternet posted, whatever id holds; tracking fires only
            // when id is non-null, that is when the DISCOVER_ITEM extra was set.
            vm.downloadAppStore(this, "fr.mivaro.lapostepro")
            id?.apply {
                NgTagsRepository.trackDiscoverItemDownloadClick()
            }
        }
    }

    private fun initErrorDialog() {
        errorInternetDialog = CustomDialog.newInstance(
            title = getString(R.string.dialog_error_connection_title),
            description =
            getString(R.string.dialog_error_connection_description),
            firstButton = getString(R.string.retry),
            secondButton = getString(R.string.cancel),
            listener = object : CustomDialog.CustomDialogListener {
                override fun onDismiss() {

                }

                override fun onClickSecondButton() {
                    errorInternetDialog.dismiss()
                }

                override fun onClickFirstButton() {
                    // Retry re-checks connectivity; if still offline, the view model posts
                    // ErrorInternet again and the observer re-shows the dialog after this dismiss,
                    // since postValue delivers later on the main thread.
                    vm.downloadAppStore(
                        this@EditoAppproActivity, "fr.mivaro.lapostepro"
                    )
                    errorInternetDialog.dismiss()
                }
            }
        )
    }

    override fun finish() {
        super.finish()
        // override the default transition animation
        overridePendingTransition(R.anim.no_change, R.anim.slide_out_from_left)
    }
}
