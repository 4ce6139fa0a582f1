/*
 * Full-screen activity that opens an accessibility page in the in-app browser when a connection is
 * available, and otherwise shows a one-button error dialog. Its layout is inflated into a
 * ViewStub, and every initUi step reads binder, so onChildInflated must have bound it first. open
 * slides the screen in from the right, and finish slides it out to the left.
 */
package fr.mivaro.lapostemobile.features.transverse.accessibility

import android.content.Context
import android.content.Intent
import android.view.ViewStub
import android.widget.ImageView
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.databinding.ActivityAccessibilityBinding
import fr.mivaro.lapostemobile.globals.BaseActivity
import fr.mivaro.lapostemobile.ui.dialog.CustomDialog
import fr.mivaro.lapostemobile.utils.ViewUtils
import fr.mivaro.lapostemobile.utils.isInternetAvailable

class AccessibilityActivity : BaseActivity() {

    private lateinit var binder: ActivityAccessibilityBinding
    private lateinit var errorInternetDialog: CustomDialog

    override fun getLayoutResource(): Int {
        return R.layout.activity_accessibility
    }

    override fun shouldHideBottomNavigation(): Boolean {
        return true
    }

    override fun onChildInflated(view: ViewStub, layoutResource: Int) {
        // Binder is only set here; every init step dereferences it, so touching the views before
        // the stub is inflated throws UninitializedPropertyAccessException.
        binder = ActivityAccessibilityBinding.bind(view.inflate())
    }

    override fun initUi() {
        initHeader()
        initListener()
        initErrorDialog()
    }

    private fun initListener() {
        binder.btnShowAccessibility.setOnClickListener {
            // Connectivity is checked on each click, so the dialog shows only when offline at that
            // moment; errorInternetDialog is built later in initUi and is read only here, at click
            // time.
            if (this.isInternetAvailable()) {
                ViewUtils.openInAppBrowser(
                    this,
                    "https://www.postal-service.example/accessibilite-app-particuliers#blocAndroid"
                )
            } else {
                errorInternetDialog.show(
                    supportFragmentManager,
                    "CustomDialogFragment"
                )
            }
        }
    }

    private fun initErrorDialog() {
        errorInternetDialog = CustomDialog.newInstance(
            title = getString(R.string.connection_internet),
            description = getString(R.string.error_verify_connection_internet),
            firstButton = getString(R.string.ok),
            listener = object : CustomDialog.CustomDialogListener {
                override fun onDismiss() {}
                override fun onClickSecondButton() {}

                override fun onClickFirstButton() {
                    // Dismissal is left to this listener; onDismiss and the second-button callback
                    // do nothing, and no second button is passed.
                    errorInternetDialog.dismiss()
                }
            }
        )
    }

    private fun initHeader() {
        hideActionBar()
        binder.header.root.findViewById<ImageView>(R.id.btn_back).setOnClickListener {
            onBackPressed()
        }
        // Top padding becomes the status bar height plus 40 while the other sides keep their
        // values, so the header starts below the status bar.
        binder.header.root.setPadding(
            binder.header.root.paddingLeft,
            getStatusBarHeight() + 40,
            binder.header.root.paddingRight,
            binder.header.root.paddingBottom
        )
        changeStatusBarContrastStyle(window, true)
    }

    private fun initBottomNavigation() {
        currentItem = findViewById(R.id.navigation_home)
        currentItem.isSelected = true
    }

    override fun finish() {
        super.finish()
        // override the default transition animation
        overridePendingTransition(R.anim.no_change, R.anim.slide_out_from_left)
    }

    companion object {
        fun open(context: Context) {
            context.startActivity(Intent(context, AccessibilityActivity::class.java))
            (context as BaseActivity).overridePendingTransition(
                R.anim.slide_in_from_right,
                R.anim.no_change
            )
        }
    }
}
