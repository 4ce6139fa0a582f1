/*
 * Runs a three-step onboarding screen whose steps advance through MotionLayout transitions and sun
 * images that slide out and in. Button taps go to NoGlueViewModel, which publishes
 * OnBoardingNoglueViewState values. render turns SecondStep and ThirdStep into timed animation
 * sequences, NoGlueStep into navigation, and Constraints into size and margin tweaks. isAnimating
 * is set when a sequence starts and cleared only when the entering sun finishes, so next-button
 * taps in that span are ignored. The sun percentages used by the step animations are filled in
 * only when a Constraints state is rendered; until then they stay 0.
 */
package fr.mivaro.lapostemobile.features.noglue.presentation.activities

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.databinding.ActivityOnboardingNoglueBinding
import fr.mivaro.lapostemobile.features.cart.CartActivity
import fr.mivaro.lapostemobile.features.cart.CartViewModel
import fr.mivaro.lapostemobile.features.arkitmesure.IllustrationConstraints
import fr.mivaro.lapostemobile.features.noglue.NoGlueAccessor
import fr.mivaro.lapostemobile.features.noglue.NoGlueViewModel
import fr.mivaro.lapostemobile.features.noglue.OnBoardingNoGlueConstraints
import fr.mivaro.lapostemobile.features.noglue.OnBoardingNoglueViewState
import fr.mivaro.lapostemobile.features.noglue.OnBoardingPhone
import fr.mivaro.lapostemobile.features.onboarding.OnBoardingUtils
import fr.mivaro.lapostemobile.features.onboarding.models.OnBoardingAnimation
import fr.mivaro.lapostemobile.features.onboarding.models.SunConstraints
import fr.mivaro.lapostemobile.globals.BaseActivity
import fr.mivaro.lapostemobile.utils.IAnimationListener
import fr.mivaro.lapostemobile.utils.extensions.dpToPx
import fr.mivaro.lapostemobile.utils.extensions.hide
import fr.mivaro.lapostemobile.utils.extensions.setMarginBottomDp
import fr.mivaro.lapostemobile.utils.extensions.setMarginTopDp
import org.koin.androidx.viewmodel.ext.android.viewModel

class NoGlueOnBoardingActivity : BaseActivity() {

    /**
     * Set in onChildInflated. Every binder access in this class depends on that having run first,
     * or the lateinit access throws.
     */
    private lateinit var binder: ActivityOnboardingNoglueBinding

    private val noGlueVM: NoGlueViewModel by viewModel()
    private val cartVM: CartViewModel by viewModel()

    /**
     * Created in initUi with the cart view model and null until then, so goingNoGlueStep reaches
     * it through a safe call.
     */
    private var noGlueAccessor: NoGlueAccessor? = null
    /**
     * Copied from the sun constraints in beautifyContent and passed as percentageSun to appearSun
     * for the entering sun of that step.
     */
    private var percentageSunStep2: Int = 0
    private var percentageSunStep3: Int = 0
    /**
     * True from the first line of animateStep until the entering sun's end callback; the next
     * button checks it to block overlapping sequences.
     */
    public var isAnimating: Boolean = false

    companion object {
        const val TAG = "NoGlueOnBoardingActivity"
        /**
         * The context must be a BaseActivity, because the cast for the slide-in transition throws
         * otherwise. NO_HISTORY keeps this screen out of the back stack once the user leaves it.
         */
        fun open(context: Context) {
            val intent = Intent(context, NoGlueOnBoardingActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            }
            context.startActivity(intent)
            (context as BaseActivity).overridePendingTransition(R.anim.slide_in_up, R.anim.no_change)
        }
    }

    override fun shouldHideBottomNavigation(): Boolean = true

    override fun getLayoutResource(): Int = R.layout.activity_onboarding_noglue

    /**
     * Inflates the stub's layout and binds it, giving every later view access its binder.
     */
    override fun onChildInflated(view: ViewStub, layoutResource: Int) {
        binder = ActivityOnboardingNoglueBinding.bind(view.inflate())
    }
    /**
     * Observers are registered before calculateScreenDimensions runs. The screen width it stores
     * on the view model is read later by the sun animations.
     */
    override fun initUi() {
        settingHeader()
        initListeners()
        observeViewModel()
        binder.dotsIndicator.isClickable = false
        noGlueAccessor = NoGlueAccessor(this, cartVM = cartVM)
        noGlueVM.calculateScreenDimensions(this)
    }

    /**
     * super is not called, so the system back action does nothing on this screen.
     */
    override fun onBackPressed() {
        //Nothing to handle
    }

    //region SettingScreen

    /**
     * Setting Header , hide the ActionBar if contains and update color of the StatusBar
     */
    private fun settingHeader() {
        hideActionBar()
        binder.motionLayoutNoGlueOnBoarding.setPadding(
            binder.motionLayoutNoGlueOnBoarding.paddingLeft,
            getStatusBarHeight(),
            binder.motionLayoutNoGlueOnBoarding.paddingRight,
            binder.motionLayoutNoGlueOnBoarding.paddingBottom
        )
        changeStatusBarColor(getColor(R.color.neutral_lightest))
    }
    private fun initListeners() {
        binder.buttonNextStep.setOnClickListener {
            // Taps during a running sequence are dropped, so nextStep never fires while
            // transitions are still queued.
            if (isAnimating.not()) {
                goingNextStep()
            }
        }

        // The skip link has no isAnimating check and leaves for the module at any step.
        binder.tvGoModule.setOnClickListener {
            goingNoGlueStep()
        }
    }

    //endregion

    private fun goingNextStep() {
        // The dots indicator is handed to the view model, which decides the next state and emits
        // it back through render.
        noGlueVM.nextStep(binder.dotsIndicator)
    }

    private fun goingNoGlueStep() {
        // The onboarding value is saved before navigating, whether the user skips or reaches the
        // NoGlueStep state.
        noGlueVM.savingOnBoardingValue(this)
        noGlueAccessor?.navigateToNoGlue(isFromOnboarding = true)
    }

    private fun observeViewModel() {
        noGlueVM.onBoardingNoglueViewState.observe(this) {
            render(it)
        }

        // Every cart state emission opens CartActivity with that state.
        cartVM.cartViewStateLiveData.observe(this){
            CartActivity.open(this, it)
        }
    }

    private fun render(onBoardingNoGlueViewState: OnBoardingNoglueViewState) {
        when(onBoardingNoGlueViewState){
            OnBoardingNoglueViewState.SecondStep -> {
                animateStep(
                    OnBoardingAnimation(
                        hideTexts = R.id.tsFirstTextNoGlue,
                        hideImage = R.id.tsFirstIllustrationNoGlue,
                        showTexts = R.id.tsShowSecondTextNoGlue,
                        showImage = R.id.tsShowSecondIllustrationNoGlue,
                        percentageSun = percentageSunStep2,
                        leavingSun = binder.ivWelcomeSun,
                        enterSun = binder.ivStep2SunNoGlue
                    )
                )
            }
            OnBoardingNoglueViewState.ThirdStep -> {
                // Reaching the last step also saves the onboarding value and hides the skip link.
                noGlueVM.savingOnBoardingValue(this)
                binder.tvGoModule.hide()
                animateStep(
                    OnBoardingAnimation(
                        hideTexts = R.id.tsHideSecondTextsNoGlue,
                        hideImage = R.id.tsHideSecondIllustrationNoGlue,
                        showTexts = R.id.tsShowThirdTextNoGlue,
                        showImage = R.id.tsShowThirdIllustrationNoGlue,
                        percentageSun = percentageSunStep3,
                        leavingSun = binder.ivStep2SunNoGlue,
                        enterSun = binder.ivStep3SunNoGlue
                    )
                )
            }
            OnBoardingNoglueViewState.NoGlueStep -> goingNoGlueStep()
            is OnBoardingNoglueViewState.Constraints -> {
                beautifyContent(onBoardingNoGlueViewState.constraints)
            }
            else -> {}
        }
    }



    //region Animation
    private fun animateStep(animation: OnBoardingAnimation) {
        // Timeline from the call: 0 ms texts hide, 165 ms image hides, 420 ms leaving sun slides
        // out over 390 ms, 810 ms new texts show, 1110 ms new image shows, 1360 ms entering sun
        // appears over 330 ms. isAnimating clears only after that, about 1690 ms.
        isAnimating = true
        // Each setTransition replaces the active transition, so the posted steps run one after
        // another rather than in parallel.
        binder.motionLayoutNoGlueOnBoarding.setTransition(animation.hideTexts)
        binder.motionLayoutNoGlueOnBoarding.transitionToEnd()

        Handler(Looper.getMainLooper()).postDelayed({
            binder.motionLayoutNoGlueOnBoarding.setTransition(animation.hideImage)
            binder.motionLayoutNoGlueOnBoarding.transitionToEnd()
        }, 165L)
        Handler(Looper.getMainLooper()).postDelayed({
            // The sun slides from its current x using the screen width held by the view model.
            OnBoardingUtils.disappearSun(animation.leavingSun, animation.leavingSun.x, noGlueVM.widthScreenPx, 390L)
        }, 420L)
        Handler(Looper.getMainLooper()).postDelayed({
            binder.motionLayoutNoGlueOnBoarding.setTransition(animation.showTexts)
            binder.motionLayoutNoGlueOnBoarding.transitionToEnd()
        }, 810L)
        Handler(Looper.getMainLooper()).postDelayed({
            binder.motionLayoutNoGlueOnBoarding.setTransition(animation.showImage)
            binder.motionLayoutNoGlueOnBoarding.transitionToEnd()
        }, 1110L)
        Handler(Looper.getMainLooper()).postDelayed( {
            OnBoardingUtils.appearSun(view = animation.enterSun, widthScreenPx = noGlueVM.widthScreenPx, percentageSun = animation.percentageSun, timeAnimation = 330L, endAction = object : IAnimationListener{
                override fun onEndingAnimation() {
                    isAnimating = false
                }
            })
        }, 1360L)
    }

    //endregion

    //region BeautifyScreens
    private fun beautifyContent(constraints: OnBoardingNoGlueConstraints) {
        // A null sun constraint leaves the previous percentage in place, which is 0 if none was
        // ever set.
        constraints.secondSunConstraints?.let {
            percentageSunStep2 = it.percentageSunApparition
        }
        constraints.thirdSunConstraints?.let {
            percentageSunStep3 = it.percentageSunApparition
        }
        // Both sun constraints must be non-null here, since beautifySun dereferences them with !!.
        beautifySun(constraints.secondSunConstraints, binder.ivStep2SunNoGlue)
        beautifySun(constraints.thirdSunConstraints, binder.ivStep3SunNoGlue)
        updateTextSizes(constraints)
        constraints.phoneType?.let {
            percentageEndFirstSun(constraints.phoneType)
        }
        constraints.marginBottomDots?.let {
            // Margins arrive as floats and are truncated by toInt, so 12.7 becomes 12 dp.
            binder.dotsIndicator.setMarginBottomDp(it.toInt())
        }
        constraints.marginBottomButtonNext?.let {
            binder.buttonNextStep.setMarginBottomDp(it.toInt())
        }
        beautifyButtonNext(constraints.sizeFontButton, constraints.sizeButtons)
        // Margins are written into the scene's constraint sets so later transitions keep them.
        updateConstraintsInsideScene(constraints)
    }

    private fun updateTextSizes(constraints: OnBoardingNoGlueConstraints) {
        updateTextSize(binder.tvWelcomeTitleNoGlue, constraints.sizeFontTitle)
        updateTextSize(binder.tvStep2TitleNoGlue, constraints.sizeFontTitle)
        updateTextSize(binder.tvStep3TitleNoGlue, constraints.sizeFontTitle)
        updateTextSize(binder.tvWelcomeDescriptionNoGlue, constraints.sizeFontDescription)
        updateTextSize(binder.tvStep2DescriptionNoGlue, constraints.sizeFontDescription)
        updateTextSize(binder.tvStep3DescriptionNoGlue, constraints.sizeFontDescription)
        updateTextSize(binder.tvGoModule, constraints.sizeFontPassedButton)
    }

    private fun beautifySun(sunConstraints: SunConstraints?, sunImageView: ImageView) {
        // Precondition: sunConstraints is non-null, or !! throws a NullPointerException.
        sunImageView.setMarginTopDp(sunConstraints!!.marginTop)
        sunImageView.setMarginBottomDp(sunConstraints.marginBottom)
    }

    private fun updateTextSize(text : TextView, fontSize : Float?) {
        fontSize?.let {
            // A null size keeps the size from the layout; values are applied in sp, so they follow
            // the user's font scale.
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, it)
        }
    }

    private fun percentageEndFirstSun(typePhone: OnBoardingPhone?) {
        val cs = ConstraintSet()
        // Only LITTLE and MEDIUM phones re-anchor the welcome sun. Its end goes to a guideline and
        // its bottom to the illustrations separator; other types keep the layout as inflated.
        when (typePhone) {
            OnBoardingPhone.LITTLE, OnBoardingPhone.MEDIUM -> {
                // Cloning the live layout keeps all other constraints, so only the two connections
                // below change.
                cs.clone(binder.motionLayoutNoGlueOnBoarding)
                cs.connect(
                    R.id.ivWelcomeSun,
                    ConstraintSet.END,
                    R.id.glEndFirstSunLittlePhoneNoGlue,
                    ConstraintSet.START,
                    0
                )
                cs.connect(
                    R.id.ivWelcomeSun,
                    ConstraintSet.BOTTOM,
                    R.id.glSeparatorNoGlueIllustrations,
                    ConstraintSet.TOP,
                    0
                )
                // Applied to the current layout, not to the MotionLayout scene sets.
                cs.applyTo(binder.motionLayoutNoGlueOnBoarding)
            }
            else -> {}
        }
    }

    private fun beautifyButtonNext(sizeFontButton: Float?, sizeButtons: Float?) {
        sizeFontButton?.let {
            binder.buttonNextStep.setTextSize(TypedValue.COMPLEX_UNIT_SP, it)
        }
        sizeButtons?.let {
            binder.buttonNextStep.layoutParams = binder.buttonNextStep.layoutParams.apply {
                // The dp height is truncated and then converted to pixels, so 48.9 gives 48 dp
                // worth of pixels.
                height = it.toInt().dpToPx(applicationContext)
            }
        }

    }

    private fun updateConstraintsInsideScene(onBoardingNoGlueConstraints: OnBoardingNoGlueConstraints) {
        // MotionLayout holds a separate ConstraintSet per state. Each set gets the same margins so
        // a transition does not restore the layout's original spacing.
        for (id in binder.motionLayoutNoGlueOnBoarding.constraintSetIds) {
            val cs = binder.motionLayoutNoGlueOnBoarding.getConstraintSet(id);
            if (cs != null) {
                cs.setMarginBottomOneElement(
                    R.id.tvWelcomeTitleNoGlue,
                    onBoardingNoGlueConstraints.marginBetweenDescriptionAndTitle
                )
                cs.setMarginBottomOneElement(
                    R.id.tvStep2TitleNoGlue,
                    onBoardingNoGlueConstraints.marginBetweenDescriptionAndTitle
                )
                cs.setMarginBottomOneElement(
                    R.id.tvStep3TitleNoGlue,
                    onBoardingNoGlueConstraints.marginBetweenDescriptionAndTitle
                )
                cs.setMarginBottomOneElement(
                    R.id.tvWelcomeDescriptionNoGlue,
                    onBoardingNoGlueConstraints.marginBottomBetweenDescriptionAndDots
                )
                cs.setMarginBottomOneElement(
                    R.id.tvStep2DescriptionNoGlue,
                    onBoardingNoGlueConstraints.marginBottomBetweenDescriptionAndDots
                )
                cs.setMarginBottomOneElement(
                    R.id.tvStep3DescriptionNoGlue,
                    onBoardingNoGlueConstraints.marginBottomBetweenDescriptionAndDots
                )
            }
        }
    }


    /**
     * Sets all four margins of one element in the given set from dp values. It does nothing if the
     * element is absent from the set or the constraints are null.
     */
    private fun beautifyIllustration(cs: ConstraintSet, constraintId: Int, illustrationConstraints: IllustrationConstraints?) {
        if (cs.getConstraint(constraintId) != null && illustrationConstraints != null) {
            cs.getConstraint(constraintId).layout.bottomMargin = illustrationConstraints.marginBottom.dpToPx(this)
            cs.getConstraint(constraintId).layout.topMargin = illustrationConstraints.marginTop.dpToPx(this)
            cs.getConstraint(constraintId).layout.leftMargin = illustrationConstraints.marginLeft.dpToPx(this)
            cs.getConstraint(constraintId).layout.rightMargin = illustrationConstraints.marginRight.dpToPx(this)
        }
    }

    /**
     * A null margin or an element missing from this set leaves the existing bottom margin
     * untouched; otherwise the dp value is truncated to an int and converted to pixels.
     */
    private fun ConstraintSet.setMarginBottomOneElement(constraintId: Int, margin: Float?) {
        if (getConstraint(constraintId) != null && margin != null) {
            getConstraint(constraintId).layout.bottomMargin = margin.toInt().dpToPx(this@NoGlueOnBoardingActivity)
        }
    }
    //endregion



}
