/*
 * Builds and drives the custom action bar of the Colissimo screens. initHeaderView inflates
 * colissimo_action_bar into the activity's toolbar and sets the title. The back control closes the
 * activity. On most screens the close icon opens a confirmation, and confirming clears the
 * Colissimo data and returns to MainActivity. The class also sets the cart badge text and shows or
 * hides a progress dialog fragment found under the tag mProgressFragmentDialog.
 */
package fr.mivaro.lapostemobile.ui.colissimo

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.colissimo.data.ColissimoDataManager
import fr.mivaro.lapostemobile.colissimo.features.base.BaseActivity
import fr.mivaro.lapostemobile.custom.CustomTextView
import fr.mivaro.lapostemobile.gui.home.MainActivity
import fr.mivaro.lapostemobile.utils.DialogUtils
import fr.mivaro.lapostemobile.utils.DialogUtils.Companion.negativeButton
import fr.mivaro.lapostemobile.utils.DialogUtils.Companion.positiveButton
import fr.mivaro.mcommercelib.base.model.cart.CartModel
import fr.mivaro.mcommercelib.ui.dialogs.ProgressDialogFragment

class ColissimoViewsManager {
    /**
     * Set again each time the user confirms leaving in showDialog.
     */
    private lateinit var intent: Intent

    private var mCloseActionBar: ImageView? = null
    private lateinit var mCartTextActionBar: CustomTextView
    private var mCartBtnActionBar: RelativeLayout? = null
    private var actionBarView: View? = null
    private var allowAccountClick = true
    private var mBackActionBar: ImageView? = null
    private var mBtnUser: ImageView? = null
    private var REQUEST_MICROPHONE = 787

    private var mProgressFragmentDialog: ProgressDialogFragment? = null
    private var cartProgressBar: View? = null


    fun getFooterView(ctx: Context): View {
        return View(ctx)
    }

    fun initHeaderView(activity: BaseActivity, toolbar: Toolbar) {
        activity.setSupportActionBar(toolbar)
        // The action bar is not null here because setSupportActionBar ran just before; the !!
        // would throw otherwise.
        val actionBar: ActionBar = activity.supportActionBar!!
        val customActionBar = LayoutInflater.from(activity).inflate(R.layout.colissimo_action_bar, null)
        actionBar.customView = customActionBar
        // Assigning displayOptions replaces every other display flag, so only the custom view is
        // shown.
        actionBar.displayOptions = ActionBar.DISPLAY_SHOW_CUSTOM
        actionBar.setDisplayShowCustomEnabled(true)
        // Zero insets and padding, together with the MATCH_PARENT width below, let the custom view
        // fill the whole toolbar width.
        toolbar.setContentInsetsAbsolute(0, 0)
        toolbar.setPadding(0, 0, 0, 0)
        actionBar.setDisplayShowHomeEnabled(false)
        actionBar.setDisplayShowTitleEnabled(false)
        val layoutParams = activity.supportActionBar!!.customView.layoutParams
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        activity.supportActionBar!!.customView.layoutParams = layoutParams
        // The home page and the summary screen hide the close icon. Every other Colissimo screen
        // shows it and asks for confirmation before leaving.
        if (activity is HomePageImplActivity || activity is SummaryColisImplActivity) {
            val closeActionBar: ImageView = actionBar.customView.findViewById(R.id.close_icon)
            closeActionBar.visibility = View.GONE
        } else {
            val closeActionBar: ImageView = actionBar.customView.findViewById(R.id.close_icon)
            closeActionBar.visibility = View.VISIBLE
            actionBar.customView.findViewById<ImageView>(R.id.close_icon).setOnClickListener {
                showDialog(activity)
            }
        }

        val mTitleActionBar: TextView = actionBar.customView.findViewById(R.id.colissimo_title)

        mTitleActionBar.text = activity.resources.getString(R.string.colissimo_title)
        // The back view is looked up as nullable, so a layout without it simply gets no back
        // handler.
        val backActionBar: LinearLayout? = actionBar.customView.findViewById(R.id.back)

        backActionBar?.setOnClickListener {
            activity.finish()
        }
    }

    private fun showDialog(activity: BaseActivity) {
        DialogUtils.showAlertDialog(activity) {
            setMessage(context.resources.getString(R.string.alert_leave))
            positiveButton(context.resources.getString(R.string.yes)) {
                // Yes clears the stored Colissimo data, then starts MainActivity with CLEAR_TOP,
                // which removes the activities above it in the task. Cancel just closes the
                // dialog. The !! throws if getInstance returns null.
                val colissimoManager = ColissimoDataManager.getInstance(activity)!!
                colissimoManager.clearDataColissimo()
                intent = Intent(activity, MainActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                activity.startActivity(intent)
            }
            negativeButton(context.resources.getString(R.string.annuler)) {
            }
        }
    }


    fun updateCartView(newCart: CartModel?) {
        // The badge is only updated once mCartTextActionBar has been set; before that this returns
        // early. A null cart leaves the old text in place.
        if (!::mCartTextActionBar.isInitialized) return
        newCart?.let { cart ->

            val count = cart.totalUnitCount


            // Traced examples: 0 gives an empty badge, 5 gives "5" in bold, 42 gives "42" in
            // normal weight, and 150 gives "+99" in normal weight. A negative count falls into the
            // else branch and shows in bold.
            val countText: String = when {

                count > 99 -> {
                    mCartTextActionBar.setTypeface(mCartTextActionBar.typeface, Typeface.NORMAL)
                    "+99"
                }
                count == 0 -> {
                    ""
                }
                else -> {
                    if (count > 9) {
                        mCartTextActionBar.setTypeface(mCartTextActionBar.typeface, Typeface.NORMAL)

                    } else {
                        mCartTextActionBar.setTypeface(mCartTextActionBar.typeface, Typeface.BOLD)
                    }

                    count.toString()
                }
            }


            mCartTextActionBar.text = countText

        }
    }

    /**
     * This method presents an instance of [mProgressFragmentDialog].
     */
    fun showLoaderView(supportFragmentManager: FragmentManager) {
        val ft: FragmentTransaction = supportFragmentManager.beginTransaction()
        // An earlier loader found under the same tag is dismissed before the new one is added.
        val prev: Fragment? = supportFragmentManager.findFragmentByTag("mProgressFragmentDialog")
        if (prev != null) {
            val df = prev as DialogFragment
            df.dismiss()
            ft.remove(prev)
        }
        ft.addToBackStack(null)

        // Create and show the dialog.
        mProgressFragmentDialog = ProgressDialogFragment()
        val fragmentTransaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        // commitAllowingStateLoss lets the loader appear even after the activity has saved its
        // state. The tag matches the lookup above.
        fragmentTransaction.add(mProgressFragmentDialog!!, "mProgressFragmentDialog").commitAllowingStateLoss()

    }

    /**
     * This method hides the [mProgressFragmentDialog] loader.
     */
    fun dismissLoaderView() {
        // Only the most recently created loader is tracked. Nothing happens if it was never shown
        // or is not attached.
        if (mProgressFragmentDialog != null) {
            if (mProgressFragmentDialog!!.isAdded) {
                mProgressFragmentDialog?.dismissAllowingStateLoss()
            }
        }
    }
}
