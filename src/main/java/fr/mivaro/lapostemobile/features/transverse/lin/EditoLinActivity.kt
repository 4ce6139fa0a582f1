/*
 * Shows an editorial screen with a header, a list of content rows, a link-enabled text and two
 * buttons that hand off to the store page for an outside package. open starts it with an item id
 * extra, which initUi reads back. initUi's steps all use binder, so onChildInflated must already
 * have run. The rows come from the view model's lists. When the view model emits a new
 * ErrorInternet state, a dialog opens, and its retry button asks the view model to open the store
 * again.
 */
package fr.mivaro.lapostemobile.features.transverse.lin

import android.content.Context
import android.content.Intent
import android.text.method.LinkMovementMethod
import android.view.ViewStub
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.databinding.EditoLinActivityBinding
import fr.mivaro.lapostemobile.features.transverse.EditoViewState
import fr.mivaro.lapostemobile.globals.BaseActivity
import fr.mivaro.lapostemobile.tags.NgTagsRepository
import fr.mivaro.lapostemobile.ui.dialog.CustomDialog
import fr.mivaro.lapostemobile.utils.ViewUtils

import org.koin.androidx.viewmodel.ext.android.viewModel

class EditoLinActivity : BaseActivity() {

    companion object {
        const val TAG = "EditoLinActivity"
        /**
         * Package identifier used by every store call on this screen: both buttons and the
         * dialog's retry.
         */
        const val packageLin = "fr.mivaro.idn"
        /**
         * Stores the id under the DISCOVER_ITEM key that initUi reads. The context must be a
         * BaseActivity, or the cast after startActivity throws ClassCastException.
         */
        fun open(context: Context, id: String) {
            val intent = Intent(context, EditoLinActivity::class.java)
            intent.putExtra("DISCOVER_ITEM", id)
            context.startActivity(intent)
            (context as BaseActivity).overridePendingTransition(R.anim.slide_in_from_right, R.anim.no_change)
        }
    }

    //vm
    val vm: EditoLinViewModel by viewModel()

    /**
     * Assigned in onChildInflated; any read before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binder: EditoLinActivityBinding
    override fun getLayoutResource(): Int {
        return R.layout.edito_lin_activity
    }

    override fun shouldHideBottomNavigation(): Boolean {
        return true
    }

    override fun onChildInflated(view: ViewStub, layoutResource: Int) {
        binder = EditoLinActivityBinding.bind(view.inflate())
    }

    /**
     * Created by initErrorDialog, which runs after setUpObservers. This works only because the
     * observer reads it later, when a new state arrives.
     */
    lateinit var errorInternetDialog: CustomDialog
    /**
     * Stays null when the launch intent has no DISCOVER_ITEM extra, and the download click then
     * skips its tracking call.
     */
    var id: String? = null

    override fun initUi() {
        initHeader()
        initBottomNavigation()
        setUpObservers()
        initLinkTextViews()
        initAdapters()
        initListeners()
        initErrorDialog()
        // Read last, but the click listeners only read id when tapped, so by then it is set.
        id = intent.getStringExtra("DISCOVER_ITEM")

    }

    private fun initHeader() {
        hideActionBar()
        binder.editoLinHeader.btnBackShipmentDetail.setOnClickListener {
            this.onBackPressed()
        }
        binder.editoLinHeader.tvShipmentDetailHeader.text = getString(R.string.discover)
        // Pushes the header below the status bar: the top padding is statusBarHeight plus 30
        // pixels, for example 24 + 30 = 54, while the other sides keep their layout values.
        binder.editoLinHeader.root.setPadding(
            binder.editoLinHeader.root.paddingLeft,
            statusBarHeight + 30,
            binder.editoLinHeader.root.paddingRight, binder.editoLinHeader.root.paddingBottom,
        )
    }

    /**
     * Keeps the home tab highlighted while this screen is shown.
     */
    private fun initBottomNavigation() {
        val bottomNavigationItem = findViewById<ImageView>(R.id.navigation_home)
        setCurrentItem(bottomNavigationItem)

        currentItem.isSelected = true
    }

    private fun setUpObservers() {
        // A state already held before this activity was created is not shown again.
        vm.observeNewStates(this) { viewState ->
            when (viewState) {
                // Other states are ignored here; the tag names the fragment transaction that shows
                // the dialog.
                EditoViewState.ErrorInternet -> {
                    errorInternetDialog.show(supportFragmentManager, "CustomDialogFragment")
                }
                else -> {}
            }
        }
    }

    /**
     * LinkMovementMethod makes the link spans in this text respond to taps; without it they still
     * render but ignore clicks.
     */
    private fun initLinkTextViews() {
        binder.tvWhereToUseIdentity.movementMethod = LinkMovementMethod.getInstance()
        binder.tvWhereToUseIdentity.setLinkTextColor(
            ContextCompat.getColor(
                this@EditoLinActivity,
                R.color.blue_link
            )
        )
    }

    /**
     * Both adapters are given their lists before being attached to the RecyclerView.
     */
    private fun initAdapters() {
        tutorialHowToCreateAdapter.setData(vm.listTutorialHowToCreateIdentity)
        locationWhereToCreateAdapter.setData(vm.listLocationWhereToCreateIdentity)

        binder.rvRoundNumericIdentity.layoutManager = LinearLayoutManager(this@EditoLinActivity)
        binder.rvRoundNumericIdentity.hasFixedSize()
        binder.rvRoundNumericIdentity.adapter = locationWhereToCreateAdapter
        binder.rvRoundNumericIdentity.layoutManager = LinearLayoutManager(this@EditoLinActivity)
        binder.rvRoundNumericIdentity.hasFixedSize()
        binder.rvRoundNumericIdentity.adapter = tutorialHowToCreateAdapter
    }

    /**
     * Lazy, so each adapter is created on first use in initAdapters, once the activity exists.
     */
    private val locationWhereToCreateAdapter: LinAdapter by lazy { LinAdapter() }
    private val tutorialHowToCreateAdapter: LinAdapter by lazy { LinAdapter() }

    private fun initListeners() {
        binder.btnDownloadAppLin.setOnClickListener {
            ViewUtils.openPlayStore(
                this@EditoLinActivity,
                packageLin
            )
            // Tracking fires only when the screen was opened with an id; the store opens either
            // way.
            if (id != null) {
                NgTagsRepository.trackDiscoverItemDownloadClick()
            }
        }
        // Opens the same store page but sends no tracking.
        binder.btnCreateNumericIdentity.setOnClickListener {
            ViewUtils.openPlayStore(this@EditoLinActivity, packageLin)
        }
    }

    /**
     * Retry asks the view model to open the store again and then dismisses. Cancel only dismisses,
     * and onDismiss does nothing.
     */
    private fun initErrorDialog() {
        errorInternetDialog =
            CustomDialog.newInstance(
                getString(R.string.dialog_error_connection_title),
                description = getString(R.string.dialog_error_connection_description),
                firstButtonText = getString(R.string.retry),
                secondButtonText = getString(R.string.cancel),
                hasTitleOnBottom = false,
                listener = object : CustomDialog.CustomDialogListener {
                    override fun onClickFirstButton() {
                        vm.downloadAppStore(this@EditoLinActivity, packageLin)
                        errorInternetDialog.dismiss()
                    }

                    override fun onClickSecondButton() {
                        errorInternetDialog.dismiss()
                    }

                    override fun onDismiss() {}

                })
    }

    /**
     * Plays the exit animation that mirrors the slide-in from open. It is called right after
     * super.finish() so it applies to this exit.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.no_change, R.anim.slide_out_from_left)
    }
}
