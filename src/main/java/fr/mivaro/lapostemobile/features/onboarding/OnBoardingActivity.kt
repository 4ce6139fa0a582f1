/*
 * Runs the onboarding screens as a chain of MotionLayout transitions and timed Handler posts,
 * driven by view states that the activity observes from vm. Clicks on the next,
 * continue-without-accept and TagCo controls can first set consent through TagCoManager, then call
 * vm.nextStep, and render turns each state that arrives into either a layout adjustment (Content)
 * or a step animation. The consent and notification steps run only partly from render: their
 * remaining transitions are chained in onTransitionCompleted, where each completed constraint set
 * starts the next transition. isAnimating is set when a step animation begins and is cleared only
 * when an appearSun listener reports its end, and it gates the next and continue buttons. The
 * notification step registers a UAirship permission listener, and its answer moves the flow to the
 * shipment step.
 */
package fr.mivaro.lapostemobile.features.onboarding

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.util.TypedValue
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.databinding.DataBindingUtil
import com.urbanairship.PrivacyManager
import com.urbanairship.UAirship
import com.urbanairship.permission.OnPermissionStatusChangedListener
import com.urbanairship.permission.Permission
import com.urbanairship.permission.PermissionStatus
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.databinding.ActivityOnboardingBinding
import fr.mivaro.lapostemobile.features.onboarding.models.OnBoardingAnimation
import fr.mivaro.lapostemobile.features.onboarding.models.OnBoardingConstraints
import fr.mivaro.lapostemobile.features.onboarding.models.OnBoardingViewState
import fr.mivaro.lapostemobile.globals.BaseActivity
import fr.mivaro.lapostemobile.globals.TagCoManager
import fr.mivaro.lapostemobile.utils.AnimationUtils
import fr.mivaro.lapostemobile.utils.IAnimationListener
import fr.mivaro.lapostemobile.utils.ViewUtils
import fr.mivaro.lapostemobile.utils.extensions.dpToPx
import fr.mivaro.lapostemobile.utils.extensions.setMarginBottomDp
import fr.mivaro.lapostemobile.utils.extensions.setMarginTopDp
import org.koin.androidx.viewmodel.ext.android.viewModel

class OnBoardingActivity : AppCompatActivity(), OnPermissionStatusChangedListener {
    /**
     * Assigned in onCreate by DataBindingUtil.setContentView. Every other method reads views
     * through it, so none may run before onCreate, or UninitializedPropertyAccessException is
     * thrown.
     */
    private lateinit var binder: ActivityOnboardingBinding

    val vm: OnBoardingViewModel by viewModel()
    /**
     * Main looper behind every Handler created below, so each delayed post runs on the UI thread
     * and may touch views. Each delay is counted from the moment its own post is made, not from
     * the previous post.
     */
    private val looper = Looper.getMainLooper()

    /**
     * Apparition percentages for each step's sun. applyConstraintsElementsNotInScene writes them
     * from the sun constraints, and they are passed to OnBoardingUtils.appearSun when that sun
     * enters. They stay 0 until a Content state has been rendered.
     */
    var percentageSunRgbd = 0
    var percentageSunShipment = 0
    var percentageSunShop = 0
    var percentageSunClientSpace = 0
    var percentageSunNotification = 0

    /**
     * Set when the TagCo screen is opened from the consent step and cleared in onResume, where the
     * return from that screen becomes one step forward.
     */
    private var openingTagCo = false
    /**
     * Lock for the next and continue buttons. It is true from the start of each step animation
     * until an appearSun listener reports its end. Clicks made while it is true are dropped, not
     * queued.
     */
    var isAnimating = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated before initUi because every setup call reads views through
        // binder.
        binder = DataBindingUtil.setContentView(this, R.layout.activity_onboarding)
        initUi()
    }

    fun initUi() {
        settingHeader()
        initListeners()
        // Lets the RGBD description scroll when its text is taller than the fixed height that
        // maxHeightRgbd may give it.
        binder.tvRgbdDescription.movementMethod = ScrollingMovementMethod()
        // dotsIndicator is handed to vm.nextStep in goingNextStep. Here, taps on the indicator
        // itself are turned off.
        binder.dotsIndicator.isClickable = false
        // This must come after initListeners, because setOnClickListener makes a view clickable
        // again. The TagCo views start non-clickable and only become clickable at
        // csEndShowTagCoButtons.
        toggleButtonsTagCo(false)
        // The observer is attached before vm.prepareContent so that the state it produces is
        // received by render.
        observeViewModel()
        vm.prepareContent(this)
    }

    private fun settingHeader() {
        // The translucent status flag must be cleared and system bar background drawing enabled,
        // or the statusBarColor set next has no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = getColor(R.color.neutral_lightest)
    }

    private fun initListeners() {
        Log.v("OnBoarding", "INIT BUTTON NEXT")
        Log.v("OnBoarding/IsBtnEnabled", "btn enabled: ${binder.buttonNextStep.isEnabled}")
        binder.buttonNextStep.setOnClickListener {
            if (!isAnimating) {
                // An alpha of exactly 1F means the accept-all label is fully shown, so the click
                // accepts all consent before advancing. Once the label is faded out at
                // csEndHideButtonsTagCo, or while it is only partly visible, say at 0.4, the click
                // only advances.
                if (binder.tvAllAcceptStep.alpha == 1F)
                    TagCoManager.enableAllConsent()
                goingNextStep()
            }
        }
        binder.tvGoMainActivity.setOnClickListener {
            // Forwards the intent's data, which open() sets from uriDatas, so a Uri given when
            // onboarding was opened reaches vm.openMainActivity. This link does not check
            // isAnimating.
            vm.openMainActivity(this, intent.data)
        }

        binder.tvContinueWithoutAccept.setOnClickListener {
            // Needs both no running animation and a fully opaque label, so a click while the label
            // is hidden or still fading does nothing. Consent is refused before the step advances.
            if (!isAnimating && it.alpha == 1F) {
                TagCoManager.disableAllConsent()
                goingNextStep()
            }
        }

        // A click on the MotionLayout opens the TagCo screen. It is accepted only while
        // toggleButtonsTagCo(true) is in effect. The step change is deferred to onResume, after
        // the TagCo screen returns.
        binder.motionLayoutOnBoarding.setOnClickListener {
            openingTagCo = true
            ViewUtils.openingTagCoScreen(this)
        }

        binder.dotsIndicator.setOnSelectListener { }

        initMotionLayoutListener()
    }

    override fun onResume() {
        super.onResume()
        // Coming back from the TagCo screen moves to the next step once
        if (openingTagCo) {
            openingTagCo = false
            goingNextStep()
        }
    }

    private fun goingNextStep() {
        // Every step change passes through here, giving vm.nextStep the dots indicator and the
        // intent's Uri. render then reacts to whatever states vm emits.
        vm.nextStep(this, binder.dotsIndicator, intent.data)
    }

    private fun initMotionLayoutListener() {
        // Only onTransitionCompleted does work. It reads the constraint set the layout has just
        // reached and starts the next transition, so a step started in render can run through
        // several transitions without further posts. A set id not listed leaves the layout where
        // it stopped.
        binder.motionLayoutOnBoarding.setTransitionListener(
            object : MotionLayout.TransitionListener {
                override fun onTransitionStarted(
                    motionLayout: MotionLayout,
                    startId: Int,
                    endId: Int
                ) {
                }

                override fun onTransitionChange(
                    motionLayout: MotionLayout,
                    startId: Int,
                    endId: Int,
                    progress: Float
                ) {
                }

                override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
                    // Each case sets one transition and runs it to its end. When that transition
                    // completes, this method is called again with its end set, so the cases follow
                    // one another as chains instead of running at the same time.
                    when (currentId) {

                        R.id.csEndMovingUpNextButton -> {
                            binder.motionLayoutOnBoarding.setTransition(R.id.tsShowAllAccept)
                            binder.motionLayoutOnBoarding.transitionToEnd()
                        }

                        // Display tagco buttons
                        R.id.csEndShowAllAccept -> {
                            binder.motionLayoutOnBoarding.setTransition(R.id.tsShowTagCoButtons)
                            binder.motionLayoutOnBoarding.transitionToEnd()

                        }

                        // Tagco buttons displayed, show second text and cookie
                        R.id.csEndShowTagCoButtons -> {
                            // The continue label and the MotionLayout become clickable only now,
                            // when the TagCo buttons are on screen. csEndHideButtonsTagCo turns
                            // them off again.
                            toggleButtonsTagCo(true)
                            binder.motionLayoutOnBoarding.setTransition(R.id.tsShowSecondText)
                            binder.motionLayoutOnBoarding.transitionToEnd()
                            // Timeline from this set: the second text starts at once, the cookie
                            // at 300 ms and the RGBD sun at 550 ms. When that sun's appearance
                            // ends, isAnimating turns false, which releases the lock taken in
                            // animateRGBDStep.
                            Handler(looper).postDelayed({
                                binder.motionLayoutOnBoarding.setTransition(R.id.tsCookie)
                                binder.motionLayoutOnBoarding.transitionToEnd()
                            }, 300)

                            Handler(looper).postDelayed({
                                OnBoardingUtils.appearSun(
                                    binder.ivRgbdSun,
                                    vm.widthScreenPx,
                                    percentageSunRgbd,
                                    330,
                                    object : IAnimationListener {
                                        override fun onAnimationStarted() {
                                            // empty
                                        }

                                        override fun onAnimationEnd() {
                                            isAnimating = false
                                        }

                                    })
                            }, 550)
                        }

                        // hide cookies
                        R.id.csEndHideCookie -> {
                            binder.motionLayoutOnBoarding.setTransition(R.id.tsHideButtonsTagCo)
                            binder.motionLayoutOnBoarding.transitionToEnd()
                        }

                        // Hide tagco buttons
                        R.id.csEndHideButtonsTagCo -> {
                            // Clickability is removed before the fade, so the TagCo views can't be
                            // tapped while they leave.
                            toggleButtonsTagCo(false)

                            // Fading tvAllAcceptStep away from alpha 1 is what switches the next
                            // button from accept-all to a plain advance in initListeners. The
                            // move-down transition waits 180 ms, the same value passed to the
                            // fade.
                            AnimationUtils.fadeOutAnimation(binder.tvAllAcceptStep, 180)

                            Handler(looper).postDelayed({
                                binder.motionLayoutOnBoarding.setTransition(R.id.tsMoveDownButtonNext)
                                binder.motionLayoutOnBoarding.transitionToEnd()

                            }, 180)
                        }

                        // We move the button next
                        R.id.csEndMoveDownNextStep -> {
                            // Timeline from this set: the next-step label fades in at once, the
                            // third text starts at 180 ms, the notification image at 480 ms and
                            // the notification sun at 730 ms. The end of that sun clears the
                            // isAnimating set by animateNotificationStep.
                            AnimationUtils.fadeInAnimation(binder.tvNextStep, 180)
                            Handler(looper).postDelayed({
                                binder.motionLayoutOnBoarding.setTransition(R.id.tsShowThirdText)
                                binder.motionLayoutOnBoarding.transitionToEnd()
                            }, 180)
                            Handler(looper).postDelayed({
                                binder.motionLayoutOnBoarding.setTransition(R.id.tsShowImageNotif)
                                binder.motionLayoutOnBoarding.transitionToEnd()
                            }, 480)
                            Handler(looper).postDelayed({
                                OnBoardingUtils.appearSun(
                                    binder.ivNotificationSun,
                                    vm.widthScreenPx,
                                    percentageSunNotification,
                                    330,
                                    object : IAnimationListener {
                                        override fun onAnimationStarted() {
                                            // empty
                                        }

                                        override fun onAnimationEnd() {
                                            isAnimating = false
                                        }

                                    })
                            }, 730)
                        }
                    }
                }

                override fun onTransitionTrigger(
                    motionLayout: MotionLayout,
                    triggerId: Int,
                    positive: Boolean,
                    progress: Float
                ) {
                }
            })
    }

    /**
     * Both views switch together. They are true only between csEndShowTagCoButtons and
     * csEndHideButtonsTagCo, and false from initUi until then.
     */
    private fun toggleButtonsTagCo(state: Boolean) {
        if (state) {
            binder.tvContinueWithoutAccept.isClickable = true
            binder.motionLayoutOnBoarding.isClickable = true
        } else {
            binder.tvContinueWithoutAccept.isClickable = false
            binder.motionLayoutOnBoarding.isClickable = false
        }
    }

    private fun observeViewModel() {
        // Observed with the activity as lifecycle owner. Every state, whether content or step,
        // goes to render.
        vm.onBoardingViewState.observe(this) { render(it) }
    }

    /**
     * Content only sizes and places the layout. Each step state starts an animation, and
     * NotificationDialog turns push on and waits for the permission answer.
     */
    private fun render(onBoardingViewState: OnBoardingViewState) {
        when (onBoardingViewState) {
            is OnBoardingViewState.Content -> {
                // setting text
                binder.tvRgbdTitle.text = onBoardingViewState.content.rgbdTitleFormatted
                binder.tvNotificationTitle.text =
                    onBoardingViewState.content.notificationTitleFormatted

                // Both passes are needed. The first sets the live views. The second rewrites every
                // ConstraintSet, because MotionLayout applies a set's stored layout values on each
                // transition and would otherwise drop margins set only on the views.
                val constraints = onBoardingViewState.content.constraints
                applyConstraintsElementsNotInScene(constraints)
                updateConstraintsInsideScene(constraints)
            }
            OnBoardingViewState.RgbdStep -> animateRGBDStep()
            OnBoardingViewState.NotificationStep -> animateNotificationStep()
            OnBoardingViewState.ShipmentStep -> {
                // Each pass-button step gets the transitions that hide the previous step's text
                // and image and show its own, its sun percentage, and the leaving and entering sun
                // views. Shipment replaces notification, Shop replaces shipment and ClientSpace
                // replaces shop.
                animateStepWithPassButton(
                    OnBoardingAnimation(
                        R.id.tsHideThirdText,
                        R.id.tsHideNotificationImage,
                        R.id.tsShowShipmentText,
                        R.id.tsShowShipmentImage,
                        percentageSunShipment,
                        binder.ivNotificationSun,
                        binder.ivShipmentSun
                    )
                )
            }
            OnBoardingViewState.ShopStep -> {
                animateStepWithPassButton(
                    OnBoardingAnimation(
                        R.id.tsHideShipmentText,
                        R.id.tsHideShipmentImage,
                        R.id.tsShowShopText,
                        R.id.tsShowShopImage,
                        percentageSunShop,
                        binder.ivShipmentSun,
                        binder.ivShopSun
                    )
                )
            }
            OnBoardingViewState.ClientSpaceStep -> {
                // The last step relabels the next button with lets_go before its animation starts.
                binder.tvNextStep.text = getString(R.string.lets_go)
                animateStepWithPassButton(
                    OnBoardingAnimation(
                        R.id.tsHideShopText,
                        R.id.tsHideShopImage,
                        R.id.tsShowClientSpaceText,
                        R.id.tsShowClientSpaceImage,
                        percentageSunClientSpace,
                        binder.ivShopSun,
                        binder.ivClientSpaceSun
                    )
                )
            }
            OnBoardingViewState.NotificationDialog -> {
                // The listener is added before push is enabled, so a status change that follows is
                // seen by onPermissionStatusChanged.
                UAirship.shared().permissionsManager.addOnPermissionStatusChangedListener(this)
                UAirship.shared().privacyManager.enable(PrivacyManager.FEATURE_PUSH)
                UAirship.shared().pushManager.userNotificationsEnabled = true
                // Below API 33 (TIRAMISU), the flow moves to the shipment step at once. From API
                // 33 on, it waits for onPermissionStatusChanged to call vm.goingShipmentStep.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    vm.goingShipmentStep(this)
                }
            }
        }
    }

    /**
     * Push is turned off only when DISPLAY_NOTIFICATIONS is anything other than GRANTED. Any other
     * permission, or a grant, turns push on. The call advances to the shipment step, and the
     * listener removes itself: only the answer that follows the notification step is taken.
     */
    override fun onPermissionStatusChanged(permission: Permission, status: PermissionStatus) {
        UAirship.shared().permissionsManager.removeOnPermissionStatusChangedListener(this)
        if (permission == Permission.DISPLAY_NOTIFICATIONS && status != PermissionStatus.GRANTED) {
            UAirship.shared().privacyManager.disable(PrivacyManager.FEATURE_PUSH)
            UAirship.shared().pushManager.userNotificationsEnabled = false
        } else {
            UAirship.shared().privacyManager.enable(PrivacyManager.FEATURE_PUSH)
            UAirship.shared().pushManager.userNotificationsEnabled = true
        }
        vm.goingShipmentStep(this)
    }

    /**
     * Sets values on the live views. Each of the six sun entries gives its sun top and bottom
     * margins, and all but the welcome sun also record a percentage. These six entries must be
     * non-null, since !! throws NullPointerException otherwise. Every later value is optional;
     * when it is null, the layout's own value stays.
     */
    private fun applyConstraintsElementsNotInScene(onBoardingConstraints: OnBoardingConstraints) {
        onBoardingConstraints.sunConstraints!!.also {
            binder.ivWelcomeSun.setMarginTopDp(it.marginTop)
            binder.ivWelcomeSun.setMarginBottomDp(it.marginBottom)
        }

        onBoardingConstraints.sunConstraintsRgbd!!.also {
            binder.ivRgbdSun.setMarginTopDp(it.marginTop)
            binder.ivRgbdSun.setMarginBottomDp(it.marginBottom)
            percentageSunRgbd = it.percentageSunApparition
        }

        onBoardingConstraints.sunConstraintsNotification!!.also {
            binder.ivNotificationSun.setMarginTopDp(it.marginTop)
            binder.ivNotificationSun.setMarginBottomDp(it.marginBottom)
            percentageSunNotification = it.percentageSunApparition
        }

        onBoardingConstraints.sunConstraintsShipment!!.also {
            binder.ivShipmentSun.setMarginTopDp(it.marginTop)
            binder.ivShipmentSun.setMarginBottomDp(it.marginBottom)
            percentageSunShipment = it.percentageSunApparition
        }

        onBoardingConstraints.sunConstraintsShop!!.also {
            binder.ivShopSun.setMarginTopDp(it.marginTop)
            binder.ivShopSun.setMarginBottomDp(it.marginBottom)
            percentageSunShop = it.percentageSunApparition
        }

        onBoardingConstraints.sunConstraintsClientSpace!!.also {
            binder.ivClientSpaceSun.setMarginTopDp(it.marginTop)
            binder.ivClientSpaceSun.setMarginBottomDp(it.marginBottom)
            percentageSunClientSpace = it.percentageSunApparition
        }

        if (onBoardingConstraints.sizeFontTitle != null) {
            // Sizes are in sp, so they follow the user's font scale. One title size is shared by
            // all six titles, and below, one description size by all six descriptions.
            binder.tvWelcomeTitle.setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                onBoardingConstraints.sizeFontTitle!!
            )
            binder.tvRgbdTitle.setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                onBoardingConstraints.sizeFontTitle!!
            )
            binder.tvNotificationTitle.setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                onBoardingConstraints.sizeFontTitle!!
            )
            binder.tvShipmentTitle.setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                onBoardingConstraints.sizeFontTitle!!
            )
            binder.tvShopTitle.setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                onBoardingConstraints.sizeFontTitle!!
            )
            binder.tvClientSpaceTitle.setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                onBoardingConstraints.sizeFontTitle!!
            )
        }

        if (onBoardingConstraints.sizeFontDescription != null) {
            binder.tvWelcomeDescription.setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                onBoardingConstraints.sizeFontDescription!!
            )
            binder.tvRgbdDescription.setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                onBoardingConstraints.sizeFontDescription!!
            )
            binder.tvNotificationDescription.setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                onBoardingConstraints.sizeFontDescription!!
            )
            binder.tvShipmentDescription.setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                onBoardingConstraints.sizeFontDescription!!
            )
            binder.tvShopDescription.setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                onBoardingConstraints.sizeFontDescription!!
            )
            binder.tvClientSpaceDescription.setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                onBoardingConstraints.sizeFontDescription!!
            )
        }

        if (onBoardingConstraints.sizeButtons != null) {
            // The height is set on the view's params object, which is then assigned back, because
            // assigning layoutParams is what requests a new layout.
            val buttonLayoutParams = binder.buttonNextStep.layoutParams
            buttonLayoutParams.height = dpToPx(this, onBoardingConstraints.sizeButtons!!)
            binder.buttonNextStep.layoutParams = buttonLayoutParams
        }

        if (onBoardingConstraints.maxHeightRgbd != null) {
            val rgbdDescriptionLayoutParams = binder.tvRgbdDescription.layoutParams
            rgbdDescriptionLayoutParams.height =
                dpToPx(this, onBoardingConstraints.maxHeightRgbd!!)
            binder.tvRgbdDescription.layoutParams = rgbdDescriptionLayoutParams
        }

        if (onBoardingConstraints.marginBetweenDescriptionAndTitle != null) {
            // Only the welcome title gets this margin directly. The other five titles get it
            // through their constraint sets in updateConstraintsInsideScene. toInt drops any
            // fractional part.
            binder.tvWelcomeTitle.setMarginBottomDp(onBoardingConstraints.marginBetweenDescriptionAndTitle!!.toInt())
        }

        if (onBoardingConstraints.marginBottomButtonNext != null) {
            binder.buttonNextStep.setMarginBottomDp(onBoardingConstraints.marginBottomButtonNext!!.toInt())
        }

        if (onBoardingConstraints.marginBottomTextNextStep != null) {
            // One value is applied to both tvNextStep and tvAllAcceptStep, here and again in the
            // constraint sets.
            binder.tvNextStep.setMarginBottomDp(onBoardingConstraints.marginBottomTextNextStep!!.toInt())
            binder.tvAllAcceptStep.setMarginBottomDp(onBoardingConstraints.marginBottomTextNextStep!!.toInt())
        }

        if (onBoardingConstraints.marginBottomDots != null) {
            binder.dotsIndicator.setMarginBottomDp(onBoardingConstraints.marginBottomDots!!.toInt())
        }

        if (onBoardingConstraints.marginBottomBetweenDescriptionAndDots != null) {
            binder.tvWelcomeDescription.setMarginBottomDp(onBoardingConstraints.marginBottomBetweenDescriptionAndDots!!.toInt())
            binder.tvRgbdDescription.setMarginBottomDp(onBoardingConstraints.marginBottomBetweenDescriptionAndDots!!.toInt())
            binder.tvNotificationDescription.setMarginBottomDp(onBoardingConstraints.marginBottomBetweenDescriptionAndDots!!.toInt())
            binder.tvShipmentDescription.setMarginBottomDp(onBoardingConstraints.marginBottomBetweenDescriptionAndDots!!.toInt())
            binder.tvShopDescription.setMarginBottomDp(onBoardingConstraints.marginBottomBetweenDescriptionAndDots!!.toInt())
            binder.tvClientSpaceDescription.setMarginBottomDp(onBoardingConstraints.marginBottomBetweenDescriptionAndDots!!.toInt())
        }

        if (onBoardingConstraints.marginBetweenButtons != null) {
            // Applied here on the view and again as the bottomMargin of the same id in each
            // constraint set that lists it.
            binder.motionLayoutOnBoarding.setMarginBottomDp(onBoardingConstraints.marginBetweenButtons!!.toInt())
        }

        if (onBoardingConstraints.marginBottomContinue != null) {
            binder.tvContinueWithoutAccept.setMarginBottomDp(onBoardingConstraints.marginBottomContinue!!.toInt())
        }

        if (onBoardingConstraints.sizeFontButton != null) {
            binder.tvNextStep.setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                onBoardingConstraints.sizeFontButton!!
            )
            binder.tvAllAcceptStep.setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                onBoardingConstraints.sizeFontButton!!
            )
            binder.tvContinueWithoutAccept.setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                onBoardingConstraints.sizeFontButton!!
            )

            binder.buttonTagComander.setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                onBoardingConstraints.sizeFontButton!!
            )
        }

        if (onBoardingConstraints.marginIllustrationWelcome != null) {
            // ivWelcome's top margin is set here on the view and again in the constraint sets. The
            // other illustrations get theirs only through the constraint sets.
            binder.ivWelcome.setMarginTopDp(onBoardingConstraints.marginIllustrationWelcome!!.toInt())
        }
    }

    /**
     * Rewrites the layout values stored in each of the MotionLayout's constraint sets. A null from
     * getConstraintSet skips that id. A null from getConstraint means the set does not describe
     * that view, so the view is left alone there and no set gains a constraint it lacked. A null
     * value in onBoardingConstraints keeps the set's own value.
     */
    private fun updateConstraintsInsideScene(onBoardingConstraints: OnBoardingConstraints) {
        binder.motionLayoutOnBoarding.constraintSetIds.forEach { resolutionId ->
            val constraintSet = binder.motionLayoutOnBoarding.getConstraintSet(resolutionId)
                ?: return@forEach

            if (constraintSet.getConstraint(R.id.ivWelcome) != null) {
                if (onBoardingConstraints.marginIllustrationWelcome != null) {
                    constraintSet.getConstraint(R.id.ivWelcome).layout.topMargin =
                        dpToPx(this, onBoardingConstraints.marginIllustrationWelcome!!)
                }
            }

            if (constraintSet.getConstraint(R.id.ivCookie) != null) {
                if (onBoardingConstraints.marginIllustrationCookie != null) {
                    constraintSet.getConstraint(R.id.ivCookie).layout.topMargin =
                        dpToPx(this, onBoardingConstraints.marginIllustrationCookie!!)
                }
            }

            if (constraintSet.getConstraint(R.id.ivNotificationImage) != null) {
                if (onBoardingConstraints.marginIllustrationNotif != null) {
                    constraintSet.getConstraint(R.id.ivNotificationImage).layout.topMargin =
                        dpToPx(this, onBoardingConstraints.marginIllustrationNotif!!)
                }
                if (onBoardingConstraints.marginNegativeNotification != null) {
                    // marginNegativeNotification goes to the end margin, the only end margin this
                    // method sets.
                    constraintSet.getConstraint(R.id.ivNotificationImage).layout.endMargin =
                        dpToPx(this, onBoardingConstraints.marginNegativeNotification!!)
                }
            }

            if (constraintSet.getConstraint(R.id.ivShipment) != null) {
                if (onBoardingConstraints.marginIllustrationShipment != null) {
                    constraintSet.getConstraint(R.id.ivShipment).layout.topMargin =
                        dpToPx(this, onBoardingConstraints.marginIllustrationShipment!!)
                }
            }

            if (constraintSet.getConstraint(R.id.ivShop) != null) {
                if (onBoardingConstraints.marginIllustrationShop != null) {
                    constraintSet.getConstraint(R.id.ivShop).layout.topMargin =
                        dpToPx(this, onBoardingConstraints.marginIllustrationShop!!)
                }
            }

            if (constraintSet.getConstraint(R.id.ivClientSpace) != null) {
                if (onBoardingConstraints.marginIllustrationClientSpace != null) {
                    constraintSet.getConstraint(R.id.ivClientSpace).layout.topMargin =
                        dpToPx(this, onBoardingConstraints.marginIllustrationClientSpace!!)
                }
            }

            if (constraintSet.getConstraint(R.id.buttonNextStep) != null) {
                if (onBoardingConstraints.sizeButtons != null) {
                    // layout.mHeight is in pixels, so sizeButtons goes through dpToPx here, as it
                    // does for the live view in applyConstraintsElementsNotInScene.
                    constraintSet.getConstraint(R.id.buttonNextStep).layout.mHeight =
                        dpToPx(this, onBoardingConstraints.sizeButtons!!)
                }
                if (onBoardingConstraints.marginBottomButtonNext != null) {
                    constraintSet.getConstraint(R.id.buttonNextStep).layout.bottomMargin =
                        dpToPx(this, onBoardingConstraints.marginBottomButtonNext!!)
                }
            }

            if (constraintSet.getConstraint(R.id.motionLayoutOnBoarding) != null) {
                if (onBoardingConstraints.sizeButtons != null) {
                    // The MotionLayout entry gets the same height as buttonNextStep, from
                    // sizeButtons.
                    constraintSet.getConstraint(R.id.motionLayoutOnBoarding).layout.mHeight =
                        dpToPx(this, onBoardingConstraints.sizeButtons!!)
                }
                if (onBoardingConstraints.marginBetweenButtons != null) {
                    constraintSet.getConstraint(R.id.motionLayoutOnBoarding).layout.bottomMargin =
                        dpToPx(this, onBoardingConstraints.marginBetweenButtons!!)
                }
            }

            if (constraintSet.getConstraint(R.id.tvContinueWithoutAccept) != null) {
                if (onBoardingConstraints.marginBottomContinue != null) {
                    constraintSet.getConstraint(R.id.tvContinueWithoutAccept).layout.bottomMargin =
                        dpToPx(this, onBoardingConstraints.marginBottomContinue!!)
                }
            }
            if (constraintSet.getConstraint(R.id.tvRgbdDescription) != null) {
                if (onBoardingConstraints.maxHeightRgbd != null) {
                    constraintSet.getConstraint(R.id.tvRgbdDescription).layout.mHeight =
                        dpToPx(this, onBoardingConstraints.maxHeightRgbd!!)
                }
            }
            if (constraintSet.getConstraint(R.id.tvNextStep) != null) {
                if (onBoardingConstraints.marginBottomTextNextStep != null) {
                    constraintSet.getConstraint(R.id.tvNextStep).layout.bottomMargin =
                        dpToPx(this, onBoardingConstraints.marginBottomTextNextStep!!)
                }
            }
            if (constraintSet.getConstraint(R.id.tvAllAcceptStep) != null) {
                if (onBoardingConstraints.marginBottomTextNextStep != null) {
                    constraintSet.getConstraint(R.id.tvAllAcceptStep).layout.bottomMargin =
                        dpToPx(this, onBoardingConstraints.marginBottomTextNextStep!!)
                }
            }


            // In each set, every listed title that the set describes takes
            // marginBetweenDescriptionAndTitle as its bottomMargin. A set that lists only some
            // titles changes only those.
            listOf(
                R.id.tvWelcomeTitle,
                R.id.tvRgbdTitle,
                R.id.tvNotificationTitle,
                R.id.tvShipmentTitle,
                R.id.tvShopTitle,
                R.id.tvClientSpaceTitle,
            ).forEach { viewId ->
                if (constraintSet.getConstraint(viewId) != null) {
                    if (onBoardingConstraints.marginBetweenDescriptionAndTitle != null) {
                        constraintSet.getConstraint(viewId).layout.bottomMargin = dpToPx(
                            this,
                            onBoardingConstraints.marginBetweenDescriptionAndTitle!!
                        )
                    }
                }
            }

            // The same applies to the six descriptions with marginBottomBetweenDescriptionAndDots.
            // tvRgbdDescription also got its height from maxHeightRgbd above.
            listOf(
                R.id.tvWelcomeDescription,
                R.id.tvRgbdDescription,
                R.id.tvNotificationDescription,
                R.id.tvShipmentDescription,
                R.id.tvShopDescription,
                R.id.tvClientSpaceDescription,
            ).forEach { viewId ->
                if (constraintSet.getConstraint(viewId) != null) {
                    if (onBoardingConstraints.marginBottomBetweenDescriptionAndDots != null) {
                        constraintSet.getConstraint(viewId).layout.bottomMargin = dpToPx(
                            this,
                            onBoardingConstraints.marginBottomBetweenDescriptionAndDots!!
                        )
                    }
                }
            }
        }
    }

    /**
     * Timeline: the first text starts at 0 ms, the illustration at 165, the tvNextStep fade-out at
     * 240, the welcome sun leaves at 420 and the next button moves up at 495. That last transition
     * continues through onTransitionCompleted, and isAnimating stays true until the RGBD sun has
     * appeared there.
     */
    private fun animateRGBDStep() {
        isAnimating = true

        binder.motionLayoutOnBoarding.setTransition(R.id.tsFirstText)
        binder.motionLayoutOnBoarding.transitionToEnd()

        // We display the illustration after text
        Handler(looper).postDelayed({
            binder.motionLayoutOnBoarding.setTransition(R.id.tsFirstIllustration)
            binder.motionLayoutOnBoarding.transitionToEnd()
        }, 165)

        //Disappear button next
        Handler(looper).postDelayed({
            AnimationUtils.fadeOutAnimation(binder.tvNextStep, 180)
        }, 240)


        Handler(looper).postDelayed({

            // The sun's x is read when the post runs at 420 ms, not when animateRGBDStep is
            // called.
            OnBoardingUtils.disappearSun(
                binder.ivWelcomeSun,
                binder.ivWelcomeSun.x,
                vm.widthScreenPx,
                390
            )
        }, 420)

        Handler(looper).postDelayed({
            binder.motionLayoutOnBoarding.setTransition(R.id.tsMovingUpNextButton)
            binder.motionLayoutOnBoarding.transitionToEnd()
        }, 495)
    }

    /**
     * Timeline: the second text hides at 0 ms, the cookie at 165 and the RGBD sun leaves at 420.
     * Completion of the cookie transition leads on through onTransitionCompleted to the
     * notification text, image and sun, whose end clears isAnimating.
     */
    private fun animateNotificationStep() {
        isAnimating = true
        binder.motionLayoutOnBoarding.setTransition(R.id.tsHideSecondText)
        binder.motionLayoutOnBoarding.transitionToEnd()

        // We hide image then
        Handler(looper).postDelayed({
            binder.motionLayoutOnBoarding.setTransition(R.id.tsHideCookie)
            binder.motionLayoutOnBoarding.transitionToEnd()
        }, 165)

        Handler(looper).postDelayed({
            OnBoardingUtils.disappearSun(
                binder.ivRgbdSun,
                binder.ivRgbdSun.x,
                vm.widthScreenPx,
                390
            )
        }, 420)
    }

    /**
     * Timeline for each pass-button step: the old text hides at 0 ms, the old image at 165, the
     * old sun leaves at 420, the new text appears at 810, the new image at 1110 and the new sun
     * starts entering at 1360. Only that sun's end clears isAnimating, so the buttons stay locked
     * for at least 1360 ms plus the sun animation.
     */
    private fun animateStepWithPassButton(animation: OnBoardingAnimation) {
        isAnimating = true

        // We hide first text
        binder.motionLayoutOnBoarding.setTransition(animation.hideTexts)
        binder.motionLayoutOnBoarding.transitionToEnd()

        // We hide first image then
        Handler(looper).postDelayed({
            binder.motionLayoutOnBoarding.setTransition(animation.hideImage)
            binder.motionLayoutOnBoarding.transitionToEnd()
        }, 165)

        Handler(looper).postDelayed({
            // The leaving sun's x is read when the post runs, after the text and image have
            // started hiding.
            OnBoardingUtils.disappearSun(
                animation.leavingSun,
                animation.leavingSun.x,
                vm.widthScreenPx,
                390
            )
        }, 420)

        // We display second text
        Handler(looper).postDelayed({
            binder.motionLayoutOnBoarding.setTransition(animation.showTexts)
            binder.motionLayoutOnBoarding.transitionToEnd()
        }, 810)

        // We display second image then
        Handler(looper).postDelayed({
            binder.motionLayoutOnBoarding.setTransition(animation.showImage)
            binder.motionLayoutOnBoarding.transitionToEnd()
        }, 1110)

        Handler(looper).postDelayed({
            OnBoardingUtils.appearSun(
                animation.enterSun,
                vm.widthScreenPx,
                animation.percentageSun,
                330,
                object : IAnimationListener {
                    override fun onAnimationStarted() {
                        // empty
                    }

                    override fun onAnimationEnd() {
                        isAnimating = false
                    }

                })
        }, 1360)
    }

    /**
     * Because super.onBackPressed is not called, the back action is dropped on this screen.
     */
    override fun onBackPressed() {
        // do nothing here
    }

    override fun onDestroy() {
        super.onDestroy()
        // Also removed here, so a listener added at the notification step that never fired does
        // not stay registered with this activity.
        UAirship.shared().permissionsManager.removeOnPermissionStatusChangedListener(this)
        // This exit animation pairs with open(): the screen slides down, where open() slid it up.
        overridePendingTransition(R.anim.no_change, R.anim.slide_out_down)
    }

    companion object {
        const val TAG = "OnBoardingActivity"

        /**
         * The Uri is put in the intent's data only when non-null, and the click handlers read it
         * back through intent.data. The context must be a BaseActivity. The cast runs after
         * startActivity, so any other Context starts the activity and then throws
         * ClassCastException.
         */
        fun open(
            context: Context,
            uriDatas: Uri? = null,
        ) {
            val intent = Intent(context, OnBoardingActivity::class.java)
            uriDatas?.let {
                intent.data = it
            }

            context.startActivity(intent)
            (context as BaseActivity).overridePendingTransition(
                R.anim.slide_in_up,
                R.anim.no_change
            )
        }
    }
}
