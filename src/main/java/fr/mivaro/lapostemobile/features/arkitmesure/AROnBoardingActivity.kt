/*
 * Runs a four-step onboarding screen for the AR measurement feature inside a MotionLayout. initUi
 * sets up the header, the gesture and click listeners and the view model observer, then asks the
 * view model to compute screen dimensions. A Constraints state resizes the suns, illustrations,
 * fonts and margins, both on the live views and in every constraint set of the scene. SecondStep,
 * ThirdStep and LastStep states each start a timed chain of transitions and sun animations. The
 * isAnimating flag makes next-button taps do nothing until a chain ends, and a swipe down closes
 * the screen.
 */
package fr.mivaro.lapostemobile.features.arkitmesure

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Observer
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.databinding.ArOnboardingActivityBinding
import fr.mivaro.lapostemobile.features.onboarding.OnBoardingUtils
import fr.mivaro.lapostemobile.features.onboarding.models.OnBoardingAnimation
import fr.mivaro.lapostemobile.features.onboarding.models.SunConstraints
import fr.mivaro.lapostemobile.features.shoppage.CustomGestureDownListener
import fr.mivaro.lapostemobile.globals.BaseActivity
import fr.mivaro.lapostemobile.utils.IAnimationListener
import fr.mivaro.lapostemobile.utils.IGestureListener
import fr.mivaro.lapostemobile.utils.extensions.dpToPx
import fr.mivaro.lapostemobile.utils.extensions.setMarginBottomDp
import fr.mivaro.lapostemobile.utils.extensions.setMarginTopDp
import org.koin.androidx.viewmodel.ext.android.viewModel

class AROnBoardingActivity : BaseActivity(), IGestureListener {

    /**
     * Main looper shared by every delayed Handler post in animateStep, so each step of the chain
     * runs on the UI thread.
     */
    private val looper: Looper = Looper.getMainLooper()

    companion object {
        const val TAG = "AROnBoardingActivity"
        // FLAG_ACTIVITY_NO_HISTORY keeps the screen off the back stack once the user leaves it.
        // The context must be a BaseActivity, because it is cast to one to set the slide-in
        // transition.
        fun open(context: Context) {
            val intent = Intent(context, AROnBoardingActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            context.startActivity(intent)
            (context as BaseActivity).overridePendingTransition(
                R.anim.slide_in_up,
                R.anim.no_change
            )
        }
    }

    /**
     * Assigned only when the base activity inflates the stub. Every other method dereferences it,
     * so none of them may run before onChildInflated.
     */
    private lateinit var binder: ArOnboardingActivityBinding
    override fun getLayoutResource() = R.layout.ar_onboarding_activity
    override fun onChildInflated(view: ViewStub, layoutResource: Int) {
        binder = ArOnboardingActivityBinding.bind(view.inflate())
    }

    val vm: AROnBoardingViewModel by viewModel()

    /**
     * These three values are copied from the Constraints state. Until that state is rendered they
     * stay 0, and a step animation would pass 0 to appearSun.
     */
    var percentageSunStep2: Int = 0
    var percentageSunStep3: Int = 0
    var percentageSunStep4: Int = 0

    private lateinit var gestureDetector: GestureDetector

    /**
     * Set true at the start of animateStep and reset only by appearSun's end callback, so it spans
     * the whole chain of about 1.7 s.
     */
    var isAnimating = false

    /**
     * The listeners and the observer are registered before calculateScreenDimensions is called.
     */
    override fun initUi() {
        settingHeader()
        initListeners()
        observeViewModel()
        vm.calculateScreenDimensions(this)
    }

    private fun settingHeader() {
        hideActionBar()
        binder.motionLayoutAROnBoarding.setPadding(
            binder.motionLayoutAROnBoarding.paddingLeft,
            getStatusBarHeight(),
            binder.motionLayoutAROnBoarding.paddingRight,
            binder.motionLayoutAROnBoarding.paddingBottom
        )
        changeStatusBarColor(getColor(R.color.neutral_lightest))
    }

    private fun initListeners() {
        // Fed from dispatchTouchEvent. The listener gets this activity as its IGestureListener, so
        // recognised swipes come back to the onSwipe methods below.
        gestureDetector = GestureDetector(this, CustomGestureDownListener(this))

        // Taps during a running chain are dropped, so two steps' transitions never overlap on the
        // same MotionLayout.
        binder.buttonNextStepAR.setOnClickListener {
            if (!isAnimating)
                goingNextStep()
        }
        binder.tvGoModule.setOnClickListener {
            vm.openARModule(this)
        }
    }

    private fun observeViewModel() {
        vm.onBoardingARViewState.observe(this, Observer { render(it) })
    }

    /**
     * A Constraints state only lays out content. Each step state animates from the previous step's
     * views and sun to the next step's.
     */
    private fun render(onBoardingARViewState: OnBoardingARViewState) {
        when (onBoardingARViewState) {
            is OnBoardingARViewState.Constraints -> {
                beautifyContent(onBoardingARViewState.constraints)
            }
            // For example, SecondStep hides the first text and illustration, shows the second
            // ones, moves the welcome sun out and brings the step 2 sun in at percentageSunStep2.
            OnBoardingARViewState.SecondStep ->
                animateStep(
                    OnBoardingAnimation(
                        R.id.tsFirstTextAR,
                        R.id.tsFirstIllustrationAR,
                        R.id.tsShowSecondTextAR,
                        R.id.tsShowSecondIllustrationAR,
                        percentageSunStep2,
                        binder.ivWelcomeSunAR,
                        binder.ivStep2SunAR
                    )
                )
            OnBoardingARViewState.ThirdStep ->
                animateStep(
                    OnBoardingAnimation(
                        R.id.tsHideSecondTextsAR,
                        R.id.tsHideSecondIllustrationAR,
                        R.id.tsShowThirdTextAR,
                        R.id.tsShowThirdIllustrationAR,
                        percentageSunStep3,
                        binder.ivStep2SunAR,
                        binder.ivStep3SunAR
                    )
                )
            // The onboarding value is saved and the button relabelled as soon as the last step
            // starts, before its animation runs.
            OnBoardingARViewState.LastStep -> {
                vm.savingOnBoardingValue(this)
                binder.buttonNextStepAR.text = getString(R.string.lets_go)
                animateStep(
                    OnBoardingAnimation(
                        R.id.tsHideThirdTextsAR,
                        R.id.tsHideThirdIllustrationAR,
                        R.id.tsShowLastTextAR,
                        R.id.tsShowLastIllustrationAR,
                        percentageSunStep4,
                        binder.ivStep3SunAR,
                        binder.ivStep4SunAR
                    )
                )
            }
        }
    }

    /**
     * The sun and illustration constraints are dereferenced with !!, so a null one throws here.
     * Font sizes, dot and button margins, and button sizes are nullable and are skipped when
     * absent. Margins go first onto the live views and then into every scene constraint set, so
     * transitions that apply those sets keep the same margins.
     */
    private fun beautifyContent(constraints: OnBoardingARConstraints) {
        percentageSunStep2 = constraints.secondSunConstraints!!.percentageSunApparition
        percentageSunStep3 = constraints.thirdSunConstraints!!.percentageSunApparition
        percentageSunStep4 = constraints.lastSunConstraints!!.percentageSunApparition

        beautifySun(constraints.firstSunConstraints, binder.ivWelcomeSunAR)
        beautifySun(constraints.secondSunConstraints, binder.ivStep2SunAR)
        beautifySun(constraints.thirdSunConstraints, binder.ivStep3SunAR)
        beautifySun(constraints.lastSunConstraints, binder.ivStep4SunAR)

        setMarginsIllustration(constraints.marginsWelcomeIllustration, binder.ivWelcomeAR)
        setMarginsIllustration(constraints.marginsSecondIllustration, binder.ivStep2ImageAR)
        setMarginsIllustration(constraints.marginsThirdIllustration, binder.ivStep3ImageAR)
        setMarginsIllustration(constraints.marginsLastIllustration, binder.ivStep4ImageAR)

        updateTextSize(binder.tvWelcomeTitleAR, constraints.sizeFontTitle)
        updateTextSize(binder.tvStep2TitleAR, constraints.sizeFontTitle)
        updateTextSize(binder.tvStep3TitleAR, constraints.sizeFontTitle)
        updateTextSize(binder.tvStep4TitleAR, constraints.sizeFontTitle)

        updateTextSize(binder.tvWelcomeDescriptionAR, constraints.sizeFontDescription)
        updateTextSize(binder.tvStep2DescriptionAR, constraints.sizeFontDescription)
        updateTextSize(binder.tvStep3DescriptionAR, constraints.sizeFontDescription)
        updateTextSize(binder.tvStep4DescriptionAR, constraints.sizeFontDescription)

        updateTextSize(binder.tvGoModule, constraints.sizeFontPassedButton)

        percentageEndFirstSun(constraints.phoneType)
        // Float margins are truncated to whole dp by toInt, so 12.7 becomes 12 dp.
        constraints.marginBottomDots?.let { binder.dotsIndicatorAR.setMarginBottomDp(it.toInt()) }
        constraints.marginBottomButtonNext?.let {
            binder.buttonNextStepAR.setMarginBottomDp(it.toInt())
        }
        beautifyButtonNext(constraints.sizeFontButton, constraints.sizeButtons)
        updateConstraintsInsideScene(constraints)
    }

    // ----------------------------------------------------------------------
    // |--------------------- Composants générales --------------------------|
    // ----------------------------------------------------------------------
    private fun beautifySun(sunConstraints: SunConstraints?, sunImageView: ImageView) {
        // sunConstraints must be non-null; only the top and bottom margins are applied.
        sunImageView.setMarginTopDp(sunConstraints!!.marginTop)
        sunImageView.setMarginBottomDp(sunConstraints.marginBottom)
    }

    /**
     * A null size leaves the size from the layout. Sizes are applied in sp, so they follow the
     * user's font scale.
     */
    private fun updateTextSize(text: TextView, fontSize: Float?) {
        fontSize?.let { text.setTextSize(TypedValue.COMPLEX_UNIT_SP, it) }
    }

    /**
     * LITTLE and MEDIUM apply identical connections: the welcome sun's end goes to the start of
     * the little-phone guideline and its bottom to the top of the separator. Any other type, or
     * null, leaves the layout as it is. Cloning the current layout first keeps every other
     * constraint when applyTo runs.
     */
    private fun percentageEndFirstSun(typePhone: OnBoardingARPhone?) {
        when (typePhone) {
            OnBoardingARPhone.LITTLE -> {
                val set = ConstraintSet()
                set.clone(binder.motionLayoutAROnBoarding)
                set.connect(
                    R.id.ivWelcomeSunAR,
                    ConstraintSet.END,
                    R.id.glEndFirstSunLittlePhoneAR,
                    ConstraintSet.START,
                    0
                )
                set.connect(
                    R.id.ivWelcomeSunAR,
                    ConstraintSet.BOTTOM,
                    R.id.glSeparatorARIllustrations,
                    ConstraintSet.TOP,
                    0
                )
                set.applyTo(binder.motionLayoutAROnBoarding)
            }
            OnBoardingARPhone.MEDIUM -> {
                val set = ConstraintSet()
                set.clone(binder.motionLayoutAROnBoarding)
                set.connect(
                    R.id.ivWelcomeSunAR,
                    ConstraintSet.END,
                    R.id.glEndFirstSunLittlePhoneAR,
                    ConstraintSet.START,
                    0
                )
                set.connect(
                    R.id.ivWelcomeSunAR,
                    ConstraintSet.BOTTOM,
                    R.id.glSeparatorARIllustrations,
                    ConstraintSet.TOP,
                    0
                )
                set.applyTo(binder.motionLayoutAROnBoarding)
            }
            else -> {}
        }
    }

    // ----------------------------------------------------------------------
    // |--------------------- Contenu de l'écran ----------------------------|
    // ----------------------------------------------------------------------
    private fun setMarginsIllustration(
        marginsIllustration: IllustrationConstraints?,
        illustration: ImageView
    ) {
        // marginsIllustration must be non-null. Only the top and bottom are set on the live view;
        // left and right are set only in the scene sets by beautifyIllustration.
        illustration.setMarginTopDp(marginsIllustration!!.marginTop)
        illustration.setMarginBottomDp(marginsIllustration.marginBottom)
    }

    private fun beautifyButtonNext(sizeFontButton: Float?, sizeButtons: Float?) {
        sizeFontButton?.let { binder.buttonNextStepAR.setTextSize(TypedValue.COMPLEX_UNIT_SP, it) }
        // The height is taken as dp and converted with dpToPx. The params are reassigned so the
        // new height takes effect.
        sizeButtons?.let {
            val params = binder.buttonNextStepAR.layoutParams
            params.height = dpToPx(it)
            binder.buttonNextStepAR.layoutParams = params
        }
    }

    /**
     * Walks every constraint set id of the scene. A null set is skipped, and each remaining set
     * gets the same margins, so every state a transition reaches keeps them.
     */
    private fun updateConstraintsInsideScene(onBoardingARConstraints: OnBoardingARConstraints) {
        binder.motionLayoutAROnBoarding.constraintSetIds.forEach { csId ->
            binder.motionLayoutAROnBoarding.getConstraintSet(csId)?.let { cs ->
                beautifyIllustration(
                    cs,
                    R.id.ivWelcomeAR,
                    onBoardingARConstraints.marginsWelcomeIllustration
                )
                beautifyIllustration(
                    cs,
                    R.id.ivStep2ImageAR,
                    onBoardingARConstraints.marginsSecondIllustration
                )
                beautifyIllustration(
                    cs,
                    R.id.ivStep3ImageAR,
                    onBoardingARConstraints.marginsThirdIllustration
                )
                beautifyIllustration(
                    cs,
                    R.id.ivStep4ImageAR,
                    onBoardingARConstraints.marginsLastIllustration
                )

                setMarginBottomOneElement(
                    cs,
                    R.id.tvWelcomeTitleAR,
                    onBoardingARConstraints.marginBetweenDescriptionAndTitle
                )
                setMarginBottomOneElement(
                    cs,
                    R.id.tvStep2TitleAR,
                    onBoardingARConstraints.marginBetweenDescriptionAndTitle
                )
                setMarginBottomOneElement(
                    cs,
                    R.id.tvStep3TitleAR,
                    onBoardingARConstraints.marginBetweenDescriptionAndTitle
                )
                setMarginBottomOneElement(
                    cs,
                    R.id.tvStep4TitleAR,
                    onBoardingARConstraints.marginBetweenDescriptionAndTitle
                )

                setMarginBottomOneElement(
                    cs,
                    R.id.tvWelcomeDescriptionAR,
                    onBoardingARConstraints.marginBottomBetweenDescriptionAndDots
                )
                setMarginBottomOneElement(
                    cs,
                    R.id.tvStep2DescriptionAR,
                    onBoardingARConstraints.marginBottomBetweenDescriptionAndDots
                )
                setMarginBottomOneElement(
                    cs,
                    R.id.tvStep3DescriptionAR,
                    onBoardingARConstraints.marginBottomBetweenDescriptionAndDots
                )
                setMarginBottomOneElement(
                    cs,
                    R.id.tvStep4DescriptionAR,
                    onBoardingARConstraints.marginBottomBetweenDescriptionAndDots
                )
            }
        }
    }

    private fun beautifyIllustration(
        cs: ConstraintSet,
        constraintId: Int,
        illustrationConstraints: IllustrationConstraints?
    ) {
        // A set with no entry for this view id, or null constraints, is left unchanged. Each of
        // the four dp margins is converted to pixels separately.
        if (cs.getConstraint(constraintId) != null && illustrationConstraints != null) {
            cs.getConstraint(constraintId).layout.bottomMargin =
                dpToPx(illustrationConstraints.marginBottom.toFloat())
            cs.getConstraint(constraintId).layout.topMargin =
                dpToPx(illustrationConstraints.marginTop.toFloat())
            cs.getConstraint(constraintId).layout.leftMargin =
                dpToPx(illustrationConstraints.marginLeft.toFloat())
            cs.getConstraint(constraintId).layout.rightMargin =
                dpToPx(illustrationConstraints.marginRight.toFloat())
        }
    }

    /**
     * The title's bottom margin sets its gap to the description, and the description's bottom
     * margin sets its gap to the dots. A null margin or a missing constraint leaves the set
     * unchanged.
     */
    private fun setMarginBottomOneElement(cs: ConstraintSet, id: Int, margin: Float?) {
        if (cs.getConstraint(id) != null && margin != null)
            cs.getConstraint(id).layout.bottomMargin = dpToPx(margin)
    }

    private fun goingNextStep() {
        // Passes this activity and the dots indicator to the view model. Any step change arrives
        // back through the observed state and render.
        vm.nextStep(this, binder.dotsIndicatorAR)
    }

    // Chains the step transition: hide texts, hide image, move the old sun out,
    // show texts, show image, then bring the new sun in.
    private fun animateStep(animation: OnBoardingAnimation) {

        // Timeline from this moment: texts hide at 0 ms and the image at 165 ms. The old sun
        // leaves from 420 to 810 ms, texts show at 810 ms and the image at 1110 ms. The new sun
        // enters from 1360 ms for 330 ms, ending near 1690 ms.
        isAnimating = true

        binder.motionLayoutAROnBoarding.setTransition(animation.hideTexts)
        binder.motionLayoutAROnBoarding.transitionToEnd()

        Handler(looper).postDelayed({
            binder.motionLayoutAROnBoarding.setTransition(animation.hideImage)
            binder.motionLayoutAROnBoarding.transitionToEnd()
        }, 165L)

        Handler(looper).postDelayed({
            // Starts from the sun's current x with the screen width in pixels. Its 390 ms run ends
            // just as the text transition is posted at 810 ms.
            OnBoardingUtils.disappearSun(
                animation.leavingSun,
                animation.leavingSun.x,
                vm.widthScreenPx,
                390L
            )
        }, 420L)

        Handler(looper).postDelayed({
            binder.motionLayoutAROnBoarding.setTransition(animation.showTexts)
            binder.motionLayoutAROnBoarding.transitionToEnd()
        }, 810L)

        Handler(looper).postDelayed({
            binder.motionLayoutAROnBoarding.setTransition(animation.showImage)
            binder.motionLayoutAROnBoarding.transitionToEnd()
        }, 1110L)

        Handler(looper).postDelayed({
            // The listener passed here is the only place isAnimating is cleared, so taps on next
            // stay ignored until this entry animation reports its end.
            OnBoardingUtils.appearSun(
                animation.enterSun,
                vm.widthScreenPx,
                animation.percentageSun,
                330L,
                object : IAnimationListener {
                    override fun onEndingAnimation() {
                        isAnimating = false
                    }
                }
            )
        }, 1360L)

    }

    override fun finish() {
        // Plays slide_out_down, the reverse of the slide_in_up used by open, whenever the screen
        // closes, including on a swipe down.
        super.finish()
        overridePendingTransition(R.anim.no_change, R.anim.slide_out_down)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // When the detector reports the event as handled, it is consumed here and never reaches
        // the child views; otherwise normal dispatch runs.
        return if (gestureDetector.onTouchEvent(ev)) {
            true
        } else {
            super.dispatchTouchEvent(ev)
        }
    }

    override fun onSwipeUp() {}
    /**
     * Only a downward swipe does anything: it closes the screen. The other directions are
     * deliberately empty.
     */
    override fun onSwipeDown() {
        finish()
    }

    override fun onSwipeLeft() {}
    override fun onSwipeRight() {}

    /**
     * Keeps the bottom navigation hidden for this full-screen onboarding.
     */
    override fun shouldHideBottomNavigation() = true
}
