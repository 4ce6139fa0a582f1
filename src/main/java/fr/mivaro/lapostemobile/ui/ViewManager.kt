/*
 * Builds and drives a custom header inside an activity's Toolbar: initHeaderView inflates the
 * header layout, binds its views to the lateinit fields and wires clicks for home, account, cart,
 * close, back and search. initHeaderView must run before any other public method that touches a
 * header view, because those fields are only assigned there or in the helpers it calls. The cart
 * badge is filled asynchronously: refreshCartViewItemsCount asks the cart manager for the cart,
 * then updateCartView sums quantities and formats the badge. Runtime permission results are routed
 * through onRequestPermissionsResult, and a progress dialog is shown and dismissed by a fixed
 * fragment tag.
 */
package fr.mivaro.lapostemobile.ui

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.bridge.HomePageAndHeaderTrackerManager
import fr.mivaro.lapostemobile.ccu.AccountConnectedActivity
import fr.mivaro.lapostemobile.ccu.AccountNotConnectedActivity
import fr.mivaro.lapostemobile.ccu.models.UserSetting
import fr.mivaro.lapostemobile.gui.extras.LPSuiviHistoriqueActivity
import fr.mivaro.lapostemobile.gui.home.MainActivity
import fr.mivaro.lapostemobile.globals.LPAccountManager
import fr.mivaro.lapostemobile.lpmcv3library.domain.models.ErrorModel
import fr.mivaro.lapostemobile.newsuivi.ui.base.BaseSuiviActivity as BaseActivity
import fr.mivaro.lapostemobile.suiviv2.SuiviHomePageImplActivity
import fr.mivaro.lapostemobile.util.GeneralUtils
import fr.mivaro.lapostemobile.utils.extensions.show
import fr.mivaro.lapostemobile.vcommands.tracker.VCTrackerManager
import fr.mivaro.lapostemobile.vcommands.ui.VoiceRecognitionActivity
import fr.mivaro.lapostemobile.vcommands.ui.VoiceRecognitionSearchActivity
import fr.mivaro.mcommercelib.Injection
import fr.mivaro.mcommercelib.base.mngr.cart.ICartManager
import fr.mivaro.mcommercelib.base.model.cart.CartModel
import fr.mivaro.mcommercelib.mcm.model.ErrorResponse
import fr.mivaro.mcommercelib.ui.activities.CartActivity
import fr.mivaro.mcommercelib.ui.dialogs.ProgressDialogFragment

import java.util.Objects

/**
 * This class is used to launch default overriding modals and reusable functions
 * To initiate this class in your related activity use :
 * var viewManager: ViewManager = ViewManager()
 * ---------------
 * To check what can be use please check all AVAILABLE's methods of this class
 */
class ViewManager {
    /**
     * Log tag used only when loading the cart fails; it is a public var, so a caller can replace
     * it.
     */
    var TAG = "SuiviHeaderViewManager"

    /**
     * Most recent dialog created by showLoaderView, kept so dismissLoaderView can reach it; null
     * until showLoaderView is first called.
     */
    private var mProgressFragmentDialog: ProgressDialogFragment? = null

    /**
     * These lateinit views are assigned only inside initHeaderView's let block and its helpers;
     * reading one before that, or when supportActionBar was null, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mLogoLaposte: ImageView
    private lateinit var mLogoColissimo: ImageView
    private lateinit var cartProgressBar: View
    private lateinit var mBtnUser: ImageView
    private lateinit var mImageCart: ImageView
    private lateinit var actionBarView: View
    private lateinit var mCartBtnActionBar: ConstraintLayout
    private lateinit var cartQuantity: TextView
    /**
     * Read only by allowAccountBtnClick; it starts true and nothing in this class sets it to
     * false.
     */
    private var allowAccountClick: Boolean = true
    private lateinit var mCloseActionBar: ImageView
    private lateinit var mBackActionBar: ImageView
    private lateinit var mHomeActionBar: ImageView
    private lateinit var mBtnSearch : ImageView
    private lateinit var searchBox : LinearLayout
    private lateinit var toolbarFakeBackground : View

    /**
     * Made non-focusable in initSearchView, so a tap opens the voice search screen instead of the
     * keyboard.
     */
    private lateinit var searchView: EditText

    /**
     * Returns a new, empty View with no content or layout parameters.
     */
    fun getFooterView(ctx: Context): View {
        return View(ctx)
    }

    //Header Methods :
    // refreshCartViewItemsCount to update cart items counts
    // showLoaderView and dismissLoaderView to show and hide progress dialog
    fun initHeaderView(
        activity: AppCompatActivity,
        toolbar: Toolbar,
        showCount: Boolean = false
    ) {
        // If supportActionBar is null after this call, the let block is skipped and none of the
        // header fields get assigned.
        activity.setSupportActionBar(toolbar)
        var actionBar = activity.supportActionBar
        actionBar?.let {
            it.setDisplayShowHomeEnabled(false)
            // Hiding the default home icon and title leaves only the custom view visible.
            it.setDisplayShowTitleEnabled(false)
            it.setDisplayShowCustomEnabled(true)

            // Inflated without a parent; setCustomView then attaches it to the toolbar.
            actionBarView =
                LayoutInflater.from(activity).inflate(R.layout.custom_action_bar, null);
            it.setCustomView(actionBarView)
            // Remove the toolbar's default padding and insets around the custom view
            val parent = actionBarView.parent as Toolbar
            parent.setPadding(0, 0, 0, 0)
            parent.setContentInsetsAbsolute(0, 0)

            mCartBtnActionBar = actionBarView.findViewById(R.id.cart_layout)
            mLogoLaposte = actionBarView.findViewById(R.id.logo_ic_home)
            cartProgressBar = actionBarView.findViewById(R.id.cartProgressBar)
            mBtnUser = actionBarView.findViewById(R.id.btn_toggle)
            mImageCart = actionBarView.findViewById(R.id.cart_img)
            cartQuantity = actionBarView.findViewById(R.id.customActionBarCartQuantity)
            mLogoColissimo = actionBarView.findViewById(R.id.logo_colissimo_white)
            toolbarFakeBackground = actionBarView.findViewById(R.id.toolbarFakeBackground)
            val mBtnHomeRight: ImageView = actionBarView.findViewById(R.id.btn_home_right)

            // Hidden at first; initAccountButton makes it visible once its listener is set.
            mBtnUser.visibility = View.GONE

            // The spinner stays hidden until refreshCartViewItemsCount starts a load.
            hideLoadingCart()

            mBtnHomeRight.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    onShowHomeMenu(activity)
                }
            })

            // Must follow the findViewById calls above, since it reads mBtnUser; the helpers after
            // it look up their own views from actionBarView.
            initAccountButton(activity)

            initBackAnHomeButton(activity, actionBarView)
            // showCount only decides whether the home logo is shown; it does not affect the cart
            // badge.
            if (showCount) {
                mLogoLaposte.show()
            }
            initCartButton(activity, actionBarView)
            initCloseButton(activity, actionBarView)
            // Runs last and leaves the search bar visible with its rounded background by default.
            initSearchView(activity,actionBarView)
        }
    }

    private fun initSearchView(activity: AppCompatActivity,actionBarView: View) {
        searchBox = actionBarView.findViewById(R.id.llSearchBox)
        mBtnSearch = actionBarView.findViewById(R.id.search_icon_vc)
        searchView = actionBarView.findViewById(R.id.search_vc)
        // The icon and the text field both lead to the same handler; the icon is looked up again
        // here, and it is the same view held by mBtnSearch.
        actionBarView.findViewById<ImageView>(R.id.search_icon_vc).setOnClickListener {
            openSearchVoiceRecognition(activity)
        }
        setSearchBarVisibilityVisible()
        searchView.isFocusable = false
        searchView.setOnClickListener {
            openSearchVoiceRecognition(activity)
        }
    }

    /**
     * Records the tracking click, then opens the voice search screen; no microphone permission is
     * checked on this path.
     */
    private fun openSearchVoiceRecognition(activity: AppCompatActivity) {
        VCTrackerManager.getInstance(activity).clickHeaderChampRechercheBoutonRecherche()
        showSearchRecognitionView(activity)
    }

    /**
     * Returns true only when RECORD_AUDIO is already granted. Otherwise it starts an asynchronous
     * request tagged REQUEST_MICROPHONE and returns false; the user's answer arrives later in
     * onRequestPermissionsResult.
     */
    private fun isVoicePermissionGranted(activity: AppCompatActivity): Boolean {
        var hasPermission = true
        if (ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.RECORD_AUDIO
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Permission is not granted
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(Manifest.permission.RECORD_AUDIO),
                REQUEST_MICROPHONE
            )
            hasPermission = false
        }
        return hasPermission
    }

    /**
     * The host activity has to forward its own permission results here. For the microphone code, a
     * grant opens voice recognition and a denial shows an alert. For the camera code, a grant
     * opens the tracking screen and a denial does nothing. Every other code is handed back to the
     * activity.
     */
    fun onRequestPermissionsResult(activity : BaseActivity,
                                             requestCode: Int,
                                             permissions: Array<String>,
                                             grantResults: IntArray){
        when (requestCode) {
            REQUEST_MICROPHONE -> {

                // Only the first permission and the first result are inspected; the isNotEmpty
                // checks cover the empty arrays Android delivers when a request is cancelled.
                if (permissions.isNotEmpty() && permissions[0] == Manifest.permission.RECORD_AUDIO) {
                    if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // Permission is granted: start the voice recognition
                        openVoiceRecognition(activity)
                    } else {
                        GeneralUtils.showAlertDialog(
                            activity,
                            "Permission requise",
                            "Pour utiliser le Voice Commands, vous devez autoriser L'application à enregistrer des fichiers audio"
                        )
                    }
                }
            }

            REQUEST_CAMERA_PERMISSIONS -> {

                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission is granted: open the tracking screen
                    launchSuiviActivity(activity)
                }
            }

            else -> {
                // Codes this class does not own are passed back through
                // callParentResultRequestPermission, so the activity's own requests are still
                // handled.
                activity.callParentResultRequestPermission(
                    requestCode,
                    permissions,
                    grantResults
                )
            }
        }
    }

    private fun showSearchRecognitionView(activity: AppCompatActivity) {
        activity.startActivity(Intent(activity, VoiceRecognitionSearchActivity::class.java))
    }

    private fun launchSuiviActivity(activity: BaseActivity) {
        activity.startActivity(Intent(activity,SuiviHomePageImplActivity::class.java))
    }

    /**
     * Reached from a granted microphone result. It clears the static navigatedToSuiviDetailsOnce
     * flag and then checks the permission again, so it would re-request if the permission had been
     * revoked in the meantime.
     */
    private fun openVoiceRecognition(activity : BaseActivity){
        LPSuiviHistoriqueActivity.navigatedToSuiviDetailsOnce = false
        VCTrackerManager.getInstance(activity).clickHeaderChampRechercheBoutonCommandeVocale()
        if (isVoicePermissionGranted(activity as AppCompatActivity)) {
            activity.startActivity(Intent(activity, VoiceRecognitionActivity::class.java))
        }
    }

    private fun onShowHomeMenu(activity: AppCompatActivity) {
        val intent = Intent(activity, MainActivity::class.java)
        // With CLEAR_TOP, an existing MainActivity in the task is brought forward and the
        // activities above it are finished, instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        GeneralUtils.gotoActivityWithAnim(activity, intent)
    }

    /**
     * Login state is read when the button is clicked, not at setup, so the chosen screen follows
     * the current session. The connected path also sets isConnectedFromMain on the UserSetting
     * singleton. The tracking call runs before navigation.
     */
    private fun initAccountButton(activity: AppCompatActivity) {
        mBtnUser.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (allowAccountBtnClick()) {
                    val intent: Intent?
                    if (LPAccountManager.getInstance().isUserConnected(activity)) {
                        intent = Intent(activity, AccountConnectedActivity::class.java)
                        val userSetting = UserSetting.getInstance()
                        userSetting.isConnectedFromMain = true
                    } else if (LPAccountManager.getInstance().isUserConnected(activity)) {
                        intent = Intent(activity, AccountConnectedActivity::class.java)
                        val userSetting = UserSetting.getInstance()
                        userSetting.isConnectedFromMain = true
                    } else {
                        intent = Intent(activity, AccountNotConnectedActivity::class.java)
                    }
                    HomePageAndHeaderTrackerManager(activity).trackClickHeaderNavAccesCompte()
                    GeneralUtils.gotoActivityWithAnim(activity, intent)
                }
            }
        })
        mBtnUser.visibility = View.VISIBLE
        layoutAccountButton(activity)
    }

    /**
     * Only swaps the icon to match the current login state; it is public so callers can refresh it
     * after the user logs in or out.
     */
    fun layoutAccountButton(activity: AppCompatActivity) {
        if (LPAccountManager.getInstance().isUserConnected(activity))
            mBtnUser.setImageDrawable(
                ContextCompat.getDrawable(
                    activity,
                    R.drawable.logo_profile_connect
                )
            )
        else mBtnUser.setImageDrawable(
            ContextCompat.getDrawable(
                activity,
                R.drawable.logo_profile_no_connect
            )
        )
    }

    private fun allowAccountBtnClick(): Boolean {
        return allowAccountClick
    }

    private fun hideLoadingCart() {
        cartProgressBar.visibility = View.GONE
    }

    /**
     * The badge is cleared before loading so a stale count is not shown while the cart loads.
     * Every callback hides the spinner; only onCartLoaded fills the badge again, so after an error
     * the badge stays hidden.
     */
    fun refreshCartViewItemsCount(activity: Activity) {
        cartProgressBar.visibility = View.VISIBLE
        setBadgetCartVisibilityGone()
        val userConnected: Boolean = LPAccountManager.getInstance().isUserConnected(activity)
        val cartManager: ICartManager = Injection.provideCartManager()
        cartManager.getCartMergingIfNeeded(userConnected, object : ICartManager.GetCartCallback {
            override fun onCartLoaded(newCart: CartModel) {
                cartProgressBar.visibility = View.GONE
                updateCartView(newCart)
            }

            override fun onErrorLoadingCart(error: ErrorResponse) {
                cartProgressBar.visibility = View.GONE
                Log.d(TAG, "" + error.message)
            }

            override fun onRefreshTokenFailed(error: ErrorModel) {
                cartProgressBar.visibility = View.GONE
            }
        })
    }

    /**
     * Counts items by summed quantity, not by entry count. For example, quantities 2 and 3 give
     * "5" in bold at 12sp, 42 is shown in normal weight at 12sp, 150 shows "+99" at 10sp, and 0
     * hides and clears the badge. A null quantity makes requireNonNull throw.
     */
    fun updateCartView(newCart: CartModel) {
        // Entries are removed from the passed cart itself, so the caller's cart model is changed
        // too.
        var finalCart = removeFromCartAdditonalProdcutColis(newCart)
        var newCartCount = 0
        val entrySize: Int = finalCart.entries.size()
        for (i in 0 until entrySize) {
            newCartCount += Objects.requireNonNull(finalCart.entries[i].quantity)!!.toInt()
        }
        val quantity: String = if (newCartCount > 99) {
            cartQuantity.setTypeface(cartQuantity.typeface, Typeface.NORMAL)
            cartQuantity.textSize = 10f
            "+99"
        } else if (newCartCount == 0) {
            setBadgetCartVisibilityGone()
            ""
        } else {
            val newCartCountString: String = "" + newCartCount
            cartQuantity.textSize = 12f
            if (newCartCount > 9) {
                cartQuantity.setTypeface(cartQuantity.typeface, Typeface.NORMAL)
            } else {
                cartQuantity.setTypeface(cartQuantity.typeface, Typeface.BOLD)
            }
            newCartCountString
        }
        // Only a positive count makes the badge visible; the zero branch above has already hidden
        // it.
        if (newCartCount > 0) {
            setBadgetCartVisibilityVisible()
            cartQuantity.text = quantity
        }
    }

    // Drops the Colissimo insurance and surcharge entries so they are not counted in the badge
    private fun removeFromCartAdditonalProdcutColis(currentCart: CartModel): CartModel {
        // The index advances only when nothing was removed, because a removal shifts the next
        // entry into slot i. For example, [A, insurance, surcharge, B] removes twice at i=1, after
        // which B sits at i=1.
        var i = 0
        // The size is read again on every pass because the list shrinks during the loop.
        while (i < currentCart.entries.size()) {
            if (currentCart.entries[i].orderEntry.productType == "COLISSIMO_ASSURANCE"
                || currentCart.entries[i].orderEntry.productType == "COLISSIMO_SURCOUT"
            ) {
                currentCart.entries.remove(i)
            } else {
                i++
            }
        }
        return currentCart
    }

    /**
     * The cart icon is always set to the not-connected drawable, whatever the login state. A tap
     * opens the cart with a come-from-bottom enter animation and mc_no_anim as the exit animation.
     */
    private fun initCartButton(activity: AppCompatActivity, actionBarView: View) {
        mImageCart.setImageDrawable(
            ContextCompat.getDrawable(
                activity,
                R.drawable.logo_cart_no_connect
            )
        )

        mCartBtnActionBar.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                activity.startActivity(CartActivity.getIntentForCart(activity))
                activity.overridePendingTransition(
                    R.anim.come_from_bottom,
                    R.anim.mc_no_anim
                )
            }
        })
    }

    /**
     * Close and back both call onBackPressed, so the two buttons behave the same.
     */
    private fun initCloseButton(activity: AppCompatActivity, actionBarView: View) {
        mCloseActionBar = actionBarView.findViewById(R.id.actionbar_ic_close)
        mCloseActionBar.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                activity.onBackPressed()
            }
        })
    }

    private fun initBackAnHomeButton(activity: AppCompatActivity, actionBarView: View) {
        mBackActionBar = actionBarView.findViewById(R.id.actionbar_ic_back)
        mHomeActionBar = actionBarView.findViewById(R.id.actionbar_ic_home)
        setBackAndHomeBtnVisibilityVisible()
        initListenerBackAndHomeButton(activity)
    }

    private fun initListenerBackAndHomeButton(activity: AppCompatActivity) {
        mHomeActionBar.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onShowHomeMenu(activity)
            }
        })
        mBackActionBar.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                activity.onBackPressed()
            }
        })
    }

    /**
     * Visible pairs the white rounded background with the text field; Gone makes the container
     * transparent and hides the field, while the search icon stays shown.
     */
    fun setSearchBarVisibilityVisible() {
        searchBox.setBackgroundResource(R.drawable.bg_white_radius_20)
        searchView.visibility = View.VISIBLE
    }

    fun setSearchBarVisibilityGone() {
        searchBox.setBackgroundResource(R.color.transparent)
        searchView.visibility = View.GONE
    }

    private fun setBackAndHomeBtnVisibilityVisible() {
        mBackActionBar.visibility = View.VISIBLE
        mHomeActionBar.visibility = View.VISIBLE
    }

    /**
     * Keeps back and hides home, for screens where the home shortcut should not appear.
     */
    fun showOnlyBackBtn() {
        mBackActionBar.visibility = View.VISIBLE
        mHomeActionBar.visibility = View.GONE
    }

    fun setBackAndHomeBtnVisibilityGone() {
        mBackActionBar.visibility = View.GONE
        mHomeActionBar.visibility = View.GONE
    }

    /**
     * The text is cleared as well as hidden, so a later setBadgetCartVisibilityVisible without new
     * text shows an empty badge.
     */
    private fun setBadgetCartVisibilityGone() {
        cartQuantity.text = ""
        cartQuantity.visibility = View.GONE
    }

    /**
     * Only the inflated header view becomes transparent; the Toolbar behind it keeps its own
     * background.
     */
    fun setTransparentBackgroundHeader() {
        actionBarView.setBackgroundResource(R.color.transparent)
    }

    private fun setBadgetCartVisibilityVisible() {
        cartQuantity.visibility = View.VISIBLE
    }

    fun setLogoColissimoVisible() {
        mLogoColissimo.visibility = View.VISIBLE
    }

    /**
     * Any dialog already added under the "mProgressFragmentDialog" tag is dismissed first, so
     * repeated calls do not stack loaders. The new dialog is added in a separate transaction with
     * commitAllowingStateLoss, which does not throw if the activity has already saved its state.
     */
    fun showLoaderView(supportFragmentManager: FragmentManager) {
        val ft: FragmentTransaction = supportFragmentManager.beginTransaction()
        val prev: Fragment? =
            supportFragmentManager.findFragmentByTag("mProgressFragmentDialog")
        if (prev != null) {
            (prev as DialogFragment?)?.dismiss()
            ft.remove(prev)
        }
        ft.addToBackStack(null)

        // create and show the dialog.
        mProgressFragmentDialog = ProgressDialogFragment()
        val ft2: FragmentTransaction = supportFragmentManager.beginTransaction()
        ft2.add(
            mProgressFragmentDialog!!,
            "mProgressFragmentDialog"
        ).commitAllowingStateLoss()
    }

    /**
     * The isAdded check skips a dialog that was never attached or is already gone.
     * dismissAllowingStateLoss does not throw after the state has been saved.
     */
    fun dismissLoaderView() {
        if (mProgressFragmentDialog != null && mProgressFragmentDialog!!.isAdded) {
            mProgressFragmentDialog?.dismissAllowingStateLoss()
        }
    }

    /**
     * show makes the view take part in layout while alpha 0 keeps it invisible; callers then fade
     * it in with setFakeBackgroundAlpha.
     */
    fun showFakeBackgroundTransparent(){
        toolbarFakeBackground.show()
        setFakeBackgroundAlpha(0f)
    }

    /**
     * Alpha runs from 0 (transparent) to 1 (opaque); for example, 0.5f draws the background half
     * visible.
     */
    fun setFakeBackgroundAlpha(alpha:Float){
        toolbarFakeBackground.alpha=alpha
    }

    /**
     * Request codes used to match permission results in onRequestPermissionsResult; any other code
     * goes back to the activity.
     */
    companion object {
        private const val REQUEST_MICROPHONE: Int = 787
        private const val REQUEST_CAMERA_PERMISSIONS: Int = 3892
    }
}
