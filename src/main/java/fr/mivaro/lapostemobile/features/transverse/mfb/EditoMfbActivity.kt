/*
 * Shows an editorial article page with a header, clickable links and a download action, with the
 * bottom navigation hidden. onChildInflated binds the layout, and initUi then wires the header,
 * links, view model observer, click listener and error dialog. Tapping the download text asks
 * EditoViewModel to open the store entry for PACKAGE_NAME. An ErrorInternet state from the view
 * model shows a dialog whose retry button repeats that same request. open starts the screen with
 * an item id, and that id decides whether the download click is tracked.
 */
package fr.mivaro.lapostemobile.features.transverse.mfb

import android.content.Context
import android.content.Intent
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import androidx.core.content.ContextCompat
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.databinding.EditoMfbActivityBinding
import fr.mivaro.lapostemobile.features.transverse.EditoViewModel
import fr.mivaro.lapostemobile.features.transverse.EditoViewState
import fr.mivaro.lapostemobile.globals.BaseActivity
import fr.mivaro.lapostemobile.tags.NgTagsRepository
import fr.mivaro.lapostemobile.ui.dialog.CustomDialog
import org.koin.androidx.viewmodel.ext.android.viewModel

class EditoMfbActivity : BaseActivity() {
    val vm: EditoViewModel by viewModel()
    /**
     * Assigned only in onChildInflated, and initUi reads it, so the stub must be inflated before
     * initUi runs.
     */
    private lateinit var binder: EditoMfbActivityBinding
    lateinit var errorInternetDialog: CustomDialog
    /**
     * Item id passed by open. It is null when the screen starts without the extra, and then no
     * download click is tracked.
     */
    var id: String? = null

    override fun getLayoutResource(): Int = R.layout.edito_mfb_activity

    override fun shouldHideBottomNavigation(): Boolean = true

    override fun onChildInflated(view: ViewStub, layoutResource: Int) {
        binder = EditoMfbActivityBinding.bind(view.inflate())
    }

    override fun initUi() {
        initHeader()
        initBottomNavigation()
        initLinkTextViews()
        observeViewModel()
        initListeners()
        initErrorDialog()
        // Read after the listeners are attached, which works because the click handler reads id
        // only when tapped.
        id = intent.getStringExtra("DISCOVER_ITEM")
    }

    private fun initHeader() {
        hideActionBar()
        binder.editoMfbHeader.btnBackShipmentDetail.setOnClickListener {
            onBackPressed()
        }

        binder.editoMfbHeader.tvShipmentDetailHeader.text = getString(R.string.discover)

        // Push the header below the status bar
        with(binder.editoMfbHeader.root) {
            // Adds 30 px to the status bar height, so a 72 px status bar gives 102 px of top
            // padding while the side and bottom padding stay unchanged.
            setPadding(paddingLeft, getStatusBarHeight() + 30, paddingRight, paddingBottom)
        }
    }

    private fun initBottomNavigation() {
        // Marks the home tab as the selected item held in currentItem.
        currentItem = (findViewById<View>(R.id.navigation_home) as ImageView)
        currentItem.isSelected = true
    }

    private fun observeViewModel() {
        // A state already held before this activity was created is not shown again.
        vm.observeNewStates(this) { state ->
            when (state) {
                EditoViewState.ErrorInternet -> {
                    errorInternetDialog.show(
                        supportFragmentManager,
                        "CustomDialogFragment"
                    )
                }
                else -> {
                    //  Nothing
                }
            }
        }
    }

    private fun initLinkTextViews() {
        // LinkMovementMethod makes the link spans in the article text respond to taps.
        binder.tvArticleEditoMfb.movementMethod = LinkMovementMethod.getInstance()
        binder.tvArticleEditoMfb.setLinkTextColor(
            ContextCompat.getColor(
                this,
                R.color.blue_link
            )
        )
    }

    private fun initListeners() {
        binder.tvDownloadPro.setOnClickListener {
            vm.downloadAppStore(this, PACKAGE_NAME)
            // Tracking fires only when an item id was given, but the store request is sent either
            // way.
            id?.let {
                NgTagsRepository.trackDiscoverItemDownloadClick()
            }
        }
    }

    private fun initErrorDialog() {
        errorInternetDialog = CustomDialog.newInstance(
            title = getString(R.string.dialog_error_connection_title),
            subtitle = getString(R.string.dialog_error_connection_description),
            textButton1 = getString(R.string.retry),
            textButton2 = getString(R.string.cancel),
            hasCloseCross = false,
            listener = object : CustomDialog.CustomDialogListener {
                override fun onClickFirstButton() {
                    // Retry sends the same store request again and then closes the dialog.
                    vm.downloadAppStore(this@EditoMfbActivity, PACKAGE_NAME)
                    errorInternetDialog.dismiss()
                }

                override fun onClickSecondButton() {
                    errorInternetDialog.dismiss()
                }

                override fun onDismiss() {
                    // Nothing
                }
            }
        )
    }

    override fun finish() {
        super.finish()
        // Runs the slide-out animation on every close, including the header back button.
        overridePendingTransition(R.anim.no_change, R.anim.slide_out_from_left)
    }

    companion object {
        const val PACKAGE_NAME = "fr.mafrenchbank"
        const val TAG = "EditoMfbActivity"

        /**
         * Puts the id under the same extra key that initUi reads. The context must be a
         * BaseActivity, or the cast throws after the activity has already been started.
         */
        fun open(context: Context, id: String) {
            val intent = Intent(context, EditoMfbActivity::class.java)
            intent.putExtra("DISCOVER_ITEM", id)
            context.startActivity(intent)
            (context as BaseActivity).overridePendingTransition(
                R.anim.slide_in_from_right,
                R.anim.no_change
            )
        }
    }
}
