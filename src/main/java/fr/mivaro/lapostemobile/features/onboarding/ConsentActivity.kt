/*
 * Shows the consent screen a user passes before the main screen, offering three choices that set
 * consent through TagCoManager and then hand off through the view model. The view model's
 * consentViewState drives render, which sizes and places the title, the sun and cookie
 * illustrations and the buttons from optional constraint values, changing only those that are set.
 * The flag openingTagCo links the settings button to onResume: once it is set, every later resume
 * forwards to the main screen with the launching intent's data.
 */
package fr.mivaro.lapostemobile.features.onboarding

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.method.ScrollingMovementMethod
import android.util.TypedValue
import android.view.ViewStub
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.databinding.ActivityConsentBinding
import fr.mivaro.lapostemobile.features.onboarding.models.ConsentViewState
import fr.mivaro.lapostemobile.globals.BaseActivity
import fr.mivaro.lapostemobile.globals.TagCoManager
import fr.mivaro.lapostemobile.utils.ViewUtils
import fr.mivaro.lapostemobile.utils.extensions.dpToPx
import fr.mivaro.lapostemobile.utils.extensions.setMarginBottomDp
import fr.mivaro.lapostemobile.utils.extensions.setMarginTopDp
import org.koin.androidx.viewmodel.ext.android.viewModel

class ConsentActivity : BaseActivity() {
    /**
     * Must be assigned by onChildInflated before initUi or render touch it, otherwise lateinit
     * access throws.
     */
    private lateinit var binder: ActivityConsentBinding

    val vm: ConsentViewModel by viewModel()

    // region lifecycle
    override fun getLayoutResource(): Int = R.layout.activity_consent

    override fun onChildInflated(view: ViewStub, layoutResource: Int) {
        binder = ActivityConsentBinding.bind(view.inflate())
    }

    /**
     * Starts false and only the settings button sets it; nothing here sets it back, so every
     * resume after that tap calls openMainActivity.
     */
    private var openingTagCo = false

    override fun initUi() {
        hideBottomNavigationBar()
        settingHeader()
        binder.tvRgbdTitle.movementMethod = ScrollingMovementMethod()

        // Observation is registered before prepareContent asks the view model to build the content
        // that render consumes.
        observeViewModel()
        vm.prepareContent(this)
        initListeners()
    }

    private fun settingHeader() {
        hideActionBar()
        // Top padding becomes the status bar height so content starts below it while the action
        // bar is hidden; the other paddings keep their layout values.
        binder.consentContainer.setPadding(
            binder.consentContainer.paddingLeft,
            getStatusBarHeight(),
            binder.consentContainer.paddingRight,
            binder.consentContainer.paddingBottom
        )
        changeStatusBarColor(getColor(R.color.neutral_lightest))
    }

    private fun initListeners() {
        //Tag Comander
        binder.buttonTagComander.setOnClickListener {
            // Consent is fully disabled before the settings screen opens, and the flag makes
            // onResume continue to the main screen on return.
            openingTagCo = true
            TagCoManager.disableAllConsent()
            ViewUtils.openingTagCoScreen(this)
            overridePendingTransition(R.anim.slide_in_up, R.anim.no_change)
        }

        //Tout accepter
        binder.tvAllAcceptStep.setOnClickListener {
            // Both exit buttons set consent first, then pass the launching Uri from intent.data,
            // possibly null, on to the main screen.
            TagCoManager.enableAllConsent()
            vm.openMainActivity(this, intent.data)
        }

        //Continuer que avec les necessaires
        binder.tvContinueWithoutAccept.setOnClickListener {
            TagCoManager.disableAllConsent()
            vm.openMainActivity(this, intent.data)
        }
    }

    // Call when come back from TagComander settings
    override fun onResume() {
        super.onResume()
        // onResume also runs when the screen is first shown, and the flag keeps that first pass
        // from skipping the screen.
        if (openingTagCo) {
            vm.openMainActivity(this, intent.data)
        }
    }
    // endregion

    // region view model observers
    private fun observeViewModel() {
        vm.consentViewState.observe(this) {
            render(it)
        }
    }

    private fun render(consentViewState: ConsentViewState) {
        if (consentViewState is ConsentViewState.Content) {
            // The !! calls require sunConstraintsRgbd to be present whenever the state is Content;
            // a null throws here.
            binder.ivRgbdSun.setMarginTopDp(consentViewState.content.constraints.sunConstraintsRgbd!!.marginTop)
            binder.ivRgbdSun.setMarginBottomDp(consentViewState.content.constraints.sunConstraintsRgbd!!.marginBottom)
            binder.tvRgbdTitle.text = consentViewState.content.rgbdTitleFormatted

            OnBoardingUtils.appearSun(
                ivSun = binder.ivRgbdSun,
                widthScreenPx = vm.widthScreenPx,
                percentageSunApparition = consentViewState.content.constraints.sunConstraintsRgbd!!.percentageSunApparition
            )

            // Every constraint below is optional, and a null leaves the layout's own value
            // untouched.
            consentViewState.content.constraints.let {
                if (it.sizeFontTitle != null)
                    binder.tvRgbdTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, it.sizeFontTitle!!.toFloat())

                if (it.sizeFontDescription != null)
                    binder.tvRgbdTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, it.sizeFontDescription!!.toFloat())


                if (it.maxHeightRgbd != null) {
                    val params = binder.tvRgbdTitle.layoutParams
                    // The height is given in dp and converted to pixels; reassigning layoutParams
                    // makes the view measure again with it.
                    params.height = dpToPx(it.maxHeightRgbd!!)

                    binder.tvRgbdTitle.layoutParams = params
                }

                if (it.marginBottomButtonNext != null)
                    // toInt drops any fraction, so a margin of 12.7 becomes 12 dp.
                    binder.tvAllAcceptStep.setMarginBottomDp(it.marginBottomButtonNext!!.toInt())


                if (it.marginBetweenButtons != null)
                    binder.buttonTagComander.setMarginBottomDp(it.marginBetweenButtons!!.toInt())

                if (it.marginBottomContinue != null)
                    binder.tvContinueWithoutAccept.setMarginBottomDp(it.marginBottomContinue!!.toInt())

                if (it.sizeButtons != null) {
                    val params = binder.tvAllAcceptStep.layoutParams
                    // One sizeButtons value sets the height of both the accept-all and settings
                    // buttons; the continue button keeps its height.
                    params.height = dpToPx(it.sizeButtons!!)
                    binder.tvAllAcceptStep.layoutParams = params

                    val paramsTagCo = binder.buttonTagComander.layoutParams
                    paramsTagCo.height = dpToPx(it.sizeButtons!!)
                    binder.buttonTagComander.layoutParams = paramsTagCo
                }

                if (it.sizeFontButton != null) {
                    // The size is in sp, so it scales with the user's font setting, and it applies
                    // to all three buttons.
                    binder.tvAllAcceptStep.setTextSize(TypedValue.COMPLEX_UNIT_SP, it.sizeFontButton!!.toFloat())
                    binder.tvContinueWithoutAccept.setTextSize(TypedValue.COMPLEX_UNIT_SP, it.sizeFontButton!!.toFloat())
                    binder.buttonTagComander.setTextSize(TypedValue.COMPLEX_UNIT_SP, it.sizeFontButton!!.toFloat())
                }

                if(it.marginIllustrationCookie != null)
                    binder.ivCookie.setMarginTopDp(it.marginIllustrationCookie!!.toInt())
            }
        }
    }
    //endregion

    companion object {
        const val TAG: String = "ConsentActivity"

        /**
         * uriDatas is attached as the intent data only when non-null; the transition cast requires
         * context to be a BaseActivity.
         */
        fun open(context: Context, uriDatas: Uri? = null) {
            Intent(context, ConsentActivity::class.java).apply {
                uriDatas?.let { this.data = it }
                context.startActivity(this)
                (context as BaseActivity).overridePendingTransition(R.anim.slide_in_up, R.anim.no_change)
            }
        }
    }
}
