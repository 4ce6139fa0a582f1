/*
 * Shows a discover screen for the NoGlue feature whose buy button sends the user either to a
 * one-time onboarding or straight into the NoGlue flow. The base activity inflates the content
 * through a ViewStub, and onChildInflated binds it; initUi then sets up the header, the click
 * listener and the selected bottom-navigation item, all using that binding. The choice of route is
 * driven by a boolean in SecurePreferences that defaults to true and is cleared on the first tap,
 * so the onboarding is opened at most once per stored state.
 */
package fr.mivaro.lapostemobile.features.transverse.noglue

import android.content.Context
import android.content.Intent
import android.view.ViewStub
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.databinding.NoglueDiscoverActivityBinding
import fr.mivaro.lapostemobile.features.noglue.presentation.activities.NoGlueActivity
import fr.mivaro.lapostemobile.features.noglue.presentation.activities.NoGlueOnBoardingActivity
import fr.mivaro.lapostemobile.globals.BaseActivity
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences

class NoGlueDiscoverActivity : BaseActivity() {

    companion object {
        const val TAG = "NoGlueDiscoverActivity"

        /**
         * Passes the id as the "DISCOVER_ITEM" extra. It casts context to BaseActivity to apply
         * the slide-in transition, so calling it from any other Context type throws
         * ClassCastException after the activity has already been started.
         */
        fun open(context: Context, id: String) {
            val intent = Intent(
                context,
                NoGlueDiscoverActivity::class.java
            )
            intent.putExtra("DISCOVER_ITEM", id)
            context.startActivity(intent)
            (context as BaseActivity).overridePendingTransition(
                R.anim.slide_in_from_right,
                R.anim.no_change)
        }
    }

    /**
     * Set only in onChildInflated; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binder: NoglueDiscoverActivityBinding

    override fun getLayoutResource(): Int = R.layout.noglue_discover_activity

    override fun onChildInflated(view: ViewStub, layoutResource: Int) {
        val v = view.inflate()
        binder = NoglueDiscoverActivityBinding.bind(v)

    }

    override fun shouldHideBottomNavigation(): Boolean {
        return true
    }

    override fun initUi() {
        initHeader()
        initListeners()
        initBottomNavigation()
    }

    private fun initHeader() {
        hideActionBar()
        binder.discoverNoglueHeader.btnBackShipmentDetail.setOnClickListener { onBackPressed() }
        binder.discoverNoglueHeader.tvShipmentDetailHeader.text = getString(R.string.discover)
        // Keeps the other paddings and places the header below the status bar plus 30 pixels, for
        // example 72 + 30 = 102.
        binder.discoverNoglueHeader.root.setPadding(
            binder.discoverNoglueHeader.root.paddingLeft,
            this.statusBarHeight + 30,
            binder.discoverNoglueHeader.root.paddingRight,
            binder.discoverNoglueHeader.root.paddingBottom
        )
    }

    private fun initListeners() {
        binder.tvDiscoverBuyNoGlue.setOnClickListener {
            manageNoGlue(this)
        }
    }

    private fun initBottomNavigation() {
        // currentItem is inherited state; marking the home icon selected highlights home while
        // this screen is shown.
        currentItem = findViewById<ImageView>(R.id.navigation_home)
        currentItem.isSelected = true
    }

    private fun manageNoGlue(context: Context){
        val showNoGlueOnBoarding = SecurePreferences.getInstance(context).getBoolean(
            context,
            "showingOnBoardingNoGlue",
            true
        )
        // A missing key reads as true, so the first tap opens the onboarding and clears the flag;
        // every later tap goes to goToNoGlueFirstStep.
        if (showNoGlueOnBoarding) {
            savingOnBoardingValue(context)
            NoGlueOnBoardingActivity.open(context)
        } else {
            goToNoGlueFirstStep(context)
        }
    }

    private fun savingOnBoardingValue(context: Context) {
        SecurePreferences.getInstance(context).saveBoolean(
            context,
            "showingOnBoardingNoGlue",
            false
        )
    }

    private fun goToNoGlueFirstStep(context: Context) {
        SecurePreferences.getInstance(context).saveBoolean(
            context,
            "openingNoGlueFirstTime",
            false
        )
        val intent = Intent(context, NoGlueActivity::class.java)
        // Sends the caller's simple class name, here "NoGlueDiscoverActivity"; the cast needs an
        // AppCompatActivity context.
        intent.putExtra("previousActivity", (context as AppCompatActivity).javaClass.simpleName)
        context.startActivity(intent)
    }
}
