/*
 * Hosts the AR measuring screen's shared UI. It inflates the layout with its included measurement
 * card, dialog and screenshot preview, checks the camera permission and ARCore availability, and
 * wires the buttons to abstract hooks such as onAddButtonClick, reset and cancelPreviousStep.
 * Every screen state is a MotionLayout constraint set. startTransition and inverseTransition move
 * between them while keeping currentConstraintSet and previousConstraintSet in step, so state
 * changes must go through these two methods rather than the MotionLayout directly. Screenshots
 * copy the AR scene, overlay the card and a logo, show a preview for two seconds and save a PNG to
 * DCIM off the main thread.
 */
package io.uad.lapostearlib.ui.ar

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.HandlerThread
import android.provider.MediaStore
import android.text.Html
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.PixelCopy
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import android.view.animation.RotateAnimation
import android.view.animation.ScaleAnimation
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.uad.lapostearlib.ArSingleton
import io.uad.lapostearlib.R
import io.uad.lapostearlib.databinding.FragmentArCoreBinding
import io.uad.lapostearlib.databinding.IncludeDialogBinding
import io.uad.lapostearlib.databinding.IncludeMeasurementBinding
import io.uad.lapostearlib.databinding.IncludeScreenshotPreviewBinding
import io.uad.lapostearlib.ui.ar.enums.ARStep
import io.uad.lapostearlib.ui.ar.enums.LpConstructionType
import io.uad.lapostearlib.ui.ar.node.base.measurement.LpPolygonMeasurement
import io.uad.lapostearlib.ui.ar.node.cylinder.LpCylinderNode
import io.uad.lapostearlib.ui.ar.node.cylinder.measurement.LpCylinderMeasurement
import io.uad.lapostearlib.utils.UALog
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.Timer
import kotlin.concurrent.timerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Base class containing initialization code for the AR UI.
 */
abstract class LaPosteArUiFragment: Fragment(), IOnBackPressed {

    /**
     * Root binding, set in onCreateView; reading it before then fails as an uninitialized
     * lateinit.
     */
    protected lateinit var binding: FragmentArCoreBinding
    /**
     * Bound to the included card under R.id.clParcelSize in the same inflated root. It also
     * supplies the bitmap drawn onto screenshots.
     */
    private lateinit var includeMeasurementBinding: IncludeMeasurementBinding
    private lateinit var includeDialogBinding: IncludeDialogBinding
    /**
     * Internal so that code outside this class can reach the preview image shown after a
     * screenshot.
     */
    internal lateinit var includeScreenshotPreviewBinding: IncludeScreenshotPreviewBinding
    /**
     * Holds the last two-second timer that leaves a screenshot state, kept in a field so it can
     * still be reached after scheduling.
     */
    internal var screenshotTimer: Timer? = null
    protected var arFragment: ArCoreFragment? = null

    /**
     * Constraint set id last targeted by startTransition or inverseTransition. The screenshot,
     * menu and transition choices all branch on it.
     */
    protected var currentConstraintSet = R.id.constraintForCalibrationStep
    /**
     * State the screen was in before currentConstraintSet. inverseTransition swaps the two, and
     * startTransition falls back to it when leaving a screenshot state.
     */
    private var previousConstraintSet = R.id.constraintForCalibrationStep
    private val defaultConstructionType = LpConstructionType.RECTANGLE

    /**
     * Read when resetting and when picking the type icon. It is protected, so subclasses can
     * change it.
     */
    protected var currentConstructionType: LpConstructionType = defaultConstructionType

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates without attaching to the container; the returned root is what the fragment
        // manager attaches.
        binding = FragmentArCoreBinding.inflate(inflater, container, false)
        // The includes are bound from views found in the same root, so each include id must exist
        // in that layout or bind fails.
        includeMeasurementBinding = IncludeMeasurementBinding.bind(binding.root.findViewById(R.id.clParcelSize))
        includeDialogBinding = IncludeDialogBinding.bind(binding.root.findViewById(R.id.dialog))
        includeScreenshotPreviewBinding = IncludeScreenshotPreviewBinding.bind(binding.root.findViewById(R.id.cvScreenshotPreview))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs before the permission check, so the MotionLayout start state and most
        // button listeners exist even when the camera is refused.
        initView(view)

        //Disable outline clipping of the measurement card and the dialog
        includeMeasurementBinding.clParcelSize.outlineProvider = null
        includeMeasurementBinding.clParcelSize.clipToOutline = false
        includeDialogBinding.dialog.outlineProvider = null
        includeDialogBinding.dialog.clipToOutline = false

        // Request code 1 is matched again in onRequestPermissionsResult. When the permission is
        // already held, AR setup starts right away.
        if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(
                arrayOf(Manifest.permission.CAMERA),
                1
            )
        }
        else {
            initArView(view, savedInstanceState)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Re-reads the real permission state instead of grantResults, so the outcome reflects the
        // system at callback time.
        if (requestCode == 1) {
            if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // Without the camera the screen falls back to the non-AR ruler. In the dialog, the
                // negative button finishes the activity and the positive one only closes the
                // dialog.
                startTransition(R.id.showRulerNoAr)

                showDialog(
                    getString(R.string.dialog_camera_permission_title),
                    getString(R.string.dialog_camera_permission_message),
                    getString(R.string.terminal_not_compatible_exit),
                    getString(R.string.terminal_not_compatible_stay),
                    { activity?.finish() },
                    {})
            } else view?.let { initArView(it, null) }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    private fun initArView(view: View, savedInstanceState: Bundle?) {
        // The availability check answers through a callback. Only SUPPORTED_INSTALLED leads to the
        // AR fragment, and only on a fresh start with null savedInstanceState, so a recreated
        // fragment does not build another.
        ArSingleton.isArCoreCompatible(view.context) {
            when (it) {
                ArSingleton.AvailabilityStatus.SUPPORTED_INSTALLED -> {
                    if (savedInstanceState == null) {
                        initArFragment(view)
                    }
                }
                // ARCore is supported but missing: the ruler is shown first, then the install flow
                // is started on the activity.
                ArSingleton.AvailabilityStatus.SUPPORTED_NOT_INSTALLED -> {
                    //Fall back to the ruler without AR
                    startTransition(R.id.showRulerNoAr)

                    //Install ArCore
                    ArSingleton.installARCore(requireActivity())

                }
                else -> {
                    //Fall back to the ruler without AR
                    startTransition(R.id.showRulerNoAr)

                    // The incompatibility dialog is shown only on a fresh start, so a
                    // configuration change does not show it again.
                    if (savedInstanceState == null) {
                        //Show dialog not compatible
                        showDialog(
                            getString(R.string.terminal_not_compatible_message),
                            null,
                            getString(R.string.terminal_not_compatible_exit),
                            getString(R.string.terminal_not_compatible_stay),
                            { activity?.finish() },
                            {})
                    }
                }
            }
        }

        // The close and screenshot listeners are attached only once initArView runs, which happens
        // after the camera permission is held.
        binding.ibClose.setOnClickListener {
            // Here the negative button only closes the dialog and the positive one finishes the
            // activity.
            showDialog(
                titleText = getString(R.string.exit_ar__message),
                messageText = null,
                negativeButtonText = getString(R.string.exit_ar_cancel),
                positiveButtonText = getString(R.string.exit_ar_quit),
                onNegativeClick = { },
                onPositiveClick = { activity?.finish() }
            )
        }

        binding.fabTakeScreenshot.setOnClickListener {
            binding.fabTakeScreenshot.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
                HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
            // createScreenshot calls back on the UI thread. The preview and transition below
            // therefore run there, while the PNG write is sent to the IO dispatcher.
            createScreenshot(
                onScreenShotResult = { screenShotBitmap ->
                    GlobalScope.launch(Dispatchers.IO) {
                        saveImage(
                            screenShotBitmap,
                            System.currentTimeMillis().toString()
                        )
                    }

                    startTransition(when {
                        // Picks the screenshot state matching the current screen. If a screenshot
                        // is already showing, the same set is reused: startTransition first
                        // restores currentConstraintSet to the state before the screenshot, then
                        // moves to this set again. Unlisted states use showScreenShotEndDrawing,
                        // and animate = false jumps straight to the end.
                        isScreenshotConstraintSet(currentConstraintSet) -> currentConstraintSet
                        currentConstraintSet == R.id.constraintArEndDrawing3d -> R.id.showScreenShotEndDrawing3d
                        currentConstraintSet == R.id.constraintArEndDrawing -> R.id.showScreenShotEndDrawing
                        currentConstraintSet == R.id.constraintARDrawing3d -> R.id.showScreenShotDrawing3d
                        currentConstraintSet == R.id.constraintARDrawing -> R.id.showScreenShotDrawing
                        currentConstraintSet == R.id.constraintARMeasureValidated -> R.id.showScreenShotValidated
                        currentConstraintSet == R.id.constraintARMeasureValidated3d -> R.id.showScreenShotValidated3d
                        else -> R.id.showScreenShotEndDrawing
                    }, animate = false)

                    includeScreenshotPreviewBinding.ivScreenshotPreview.setImageBitmap(screenShotBitmap)

                    //Leave the screenshot state after 2 seconds
                    screenshotTimer = Timer("hideScreenshot", false)
                        .also { it.schedule(timerTask {
                            // Runs 2000 ms later on the Timer thread, so it hops to the UI thread.
                            // If the fragment has no activity by then, nothing happens.
                            activity?.runOnUiThread {
                                // Skips the reverse when the user already left the screenshot
                                // state, so inverseTransition does not undo an unrelated
                                // transition.
                                if(isScreenshotConstraintSet(currentConstraintSet)) {
                                    inverseTransition()
                                }
                            }
                        }, 2000) }
                }
            )
        }
    }

    /**
     * Writes bitmap as name.png under DCIM/LaPosteAr and returns the result of Bitmap.compress.
     * From Android Q it inserts a MediaStore row with a relative path and writes through the
     * content resolver. Older versions write the file directly into the public DCIM folder. After
     * a screenshot it is called on the IO dispatcher, and the result is not read there.
     */
    internal fun saveImage(bitmap: Bitmap, name: String): Boolean {
        val fos: OutputStream?

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val resolver = requireContext().contentResolver
            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, name)
                put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator + IMAGES_FOLDER_NAME)
            }
            // insert can return null, and fos is then null as well.
            val imageUri: Uri? = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            fos = imageUri?.let { resolver.openOutputStream(it) }
        } else {
            val imagesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + File.separator + IMAGES_FOLDER_NAME
            val file = File(imagesDir)
            // mkdir creates only this last folder level inside the public DCIM directory.
            if (!file.exists()) {
                file.mkdir()
            }
            val image = File(imagesDir, "$name.png")
            fos = FileOutputStream(image)
        }

        // PNG is lossless, so the quality value 100 does not change the output.
        val success = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
        // flush and close are skipped when fos is null.
        fos?.flush()
        fos?.close()

        return success
    }

    /**
     * Builds the shared image. It copies the AR surface into a bitmap sized like the scene view,
     * then draws the measurement card centred near the bottom and the logo in the top-right
     * corner, each inset by bottom_screenshot_margin. arFragment must be set, or the !! throws.
     */
    private fun createScreenshot(onScreenShotResult: (Bitmap) -> Unit) {
        val arSceneView = arFragment!!.arSceneView
        val bitmap = Bitmap.createBitmap(
            arSceneView.width, arSceneView.height, Bitmap.Config.ARGB_8888
        )
        // PixelCopy delivers its result on the given Handler. This dedicated thread keeps that
        // work off the UI thread and is quit after the callback.
        val handlerThread = HandlerThread("PixelCopier")
        handlerThread.start()
        // The card is rendered now, on the calling UI thread, so it shows the values at the moment
        // of the tap.
        val bottomBitmap = getBitmapFromView(includeMeasurementBinding.clParcelSize)

        // Nothing reaches onScreenShotResult unless the copy reports SUCCESS.
        PixelCopy.request(arSceneView, bitmap, { result ->
            if (result == PixelCopy.SUCCESS) {
                try {
                    // Example with a 1080x2220 scene, a 600x200 card and a 32 px margin: the card
                    // is drawn at x = (1080 - 600) / 2 = 240 and y = 2220 - (200 + 32) = 1988.
                    val bitmapResult = Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config)
                    val canvas = Canvas(bitmapResult)

                    canvas.drawBitmap(bitmap, Matrix(), null)
                    canvas.drawBitmap(bottomBitmap,
                        (bitmap.width - bottomBitmap.width)/2F,
                        bitmap.height - (bottomBitmap.height
                                + requireContext().resources.getDimension(R.dimen.bottom_screenshot_margin)),
                        null)
                    // inSampleSize 4 decodes the logo at a quarter of its width and height. It is
                    // then placed at x = width - logoWidth - margin, y = margin.
                    BitmapFactory.decodeResource(
                        requireContext().resources,
                        R.drawable.logo_la_poste,
                        BitmapFactory.Options().also { it.inSampleSize = 4 })
                        .also {
                            canvas.drawBitmap(it,
                                bitmap.width - it.width.toFloat()
                                        - requireContext().resources.getDimension(R.dimen.bottom_screenshot_margin),
                                requireContext().resources.getDimension(R.dimen.bottom_screenshot_margin),
                                null
                            )
                        }

                    // The callback touches views, so it is posted back to the UI thread.
                    requireActivity().runOnUiThread { onScreenShotResult(bitmapResult) }
                } catch (error: IOException) {
                    return@request
                }
            }
            handlerThread.quit()
        }, Handler(handlerThread.looper))
    }

    /**
     * Renders a view into an ARGB_8888 bitmap of its current size. The view must already be laid
     * out, since createBitmap rejects a zero width or height.
     */
    private fun getBitmapFromView(view: View): Bitmap {
        val returnedBitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)

        view.draw(Canvas(returnedBitmap))
        return returnedBitmap
    }

    private fun initView(view: View) {
        // Starts from the calibration transition at progress 0, so the layout shows that
        // transition's start state until a step moves on.
        binding.motionLayout.setTransition(R.id.showSceneFromCalibration)
        binding.motionLayout.progress = 0F

        binding.fabReset.setOnClickListener {
            // Progress is zeroed before and after switching to the reset-button transition, so the
            // animation replays from its start on every tap.
            binding.motionLayout.progress = 0F
            binding.motionLayout.setTransition(R.id.animateResetButton)
            binding.motionLayout.progress = 0F
            binding.motionLayout.transitionToEnd()
            // Clears the current construction but keeps its type.
            reset(currentConstructionType)
        }

        binding.ibResetPlane.setOnClickListener {
            // Same reset, but also asks the subclass to discard the detected plane.
            reset(currentConstructionType, true)
        }

        binding.fabBackStep.setOnClickListener {
            // A 500 ms spin of the arrow about its centre from 360 to 0 degrees, after which the
            // step is undone. The Boolean returned by cancelPreviousStep is ignored here.
            val arrowAnimation = RotateAnimation(
                360F,
                0F,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            ).also {
                it.duration = 500
                it.interpolator = LinearInterpolator()
            }
            binding.fabBackStep.startAnimation(arrowAnimation)
            cancelPreviousStep()
        }

        binding.rvChoiceType.layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // view.width is 0 until the first layout pass, so the adapter is built in a one-shot
        // listener that removes itself first.
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)

                // Item width splits the space left after both horizontal margins and the list
                // padding into three, using integer division. For example, 1080 - 2*48 - 0 - 0 =
                // 984 gives 328 px per item. A picked type only takes effect after the dialog's
                // positive button: that closes the menu, resets to the new type and marks it in
                // the adapter.
                binding.rvChoiceType.adapter =
                    ConstructionTypeAdapter(
                        ((view.width - (resources.getDimensionPixelSize(R.dimen.type_chooser_margin_horizontal) * 2) - binding.rvChoiceType.paddingLeft - binding.rvChoiceType.paddingRight) / 3),
                        currentConstructionType
                    ) { newType ->
                        showDialog(
                            titleText = getString(R.string.dialog_change_type_title),
                            messageText = getString(R.string.dialog_change_type_message),
                            negativeButtonText = getString(R.string.dialog_change_type_negative),
                            positiveButtonText = getString(R.string.dialog_change_type_positive),
                            onNegativeClick = {},
                            onPositiveClick = {
                                binding.bgChoiceType.isVisible = false
                                reset(newType)
                                (binding.rvChoiceType.adapter as ConstructionTypeAdapter).currentType = newType
                            }
                        )
                    }
            }
        })

        binding.ivChoiceTypeButton.setOnClickListener {
            // Once State.step is FINISHED, the button advances the flow instead of opening the
            // menu.
            if (State.step == ARStep.FINISHED) {
                startARNextStep()
            } else {
                // Works as a toggle: when the menu is open, closing it reverses the transition
                // that showChoiceTypeMenu started.
                if (binding.bgChoiceType.isVisible) {
                    binding.bgChoiceType.isVisible = false
                    inverseTransition()
                    // Black icons while drawing and white otherwise, though the ruler icon is
                    // black in both cases. Blue marks an open menu.
                    binding.ivChoiceTypeButtonImage.setImageResource(
                        if (State.step == ARStep.DRAWING) {
                            when (currentConstructionType) {
                                LpConstructionType.RECTANGLE -> R.drawable.ic_rectangle_black
                                LpConstructionType.CUBE -> R.drawable.ic_cube_black
                                LpConstructionType.RULER -> R.drawable.ic_ruler_black
                            }
                        } else {
                            when (currentConstructionType) {
                                LpConstructionType.RECTANGLE -> R.drawable.ic_rectangle_white
                                LpConstructionType.CUBE -> R.drawable.ic_cube_white
                                LpConstructionType.RULER -> R.drawable.ic_ruler_black
                            }
                        }
                    )
                } else {
                    showChoiceTypeMenu()
                    binding.ivChoiceTypeButtonImage.setImageResource(
                        when (currentConstructionType) {
                            LpConstructionType.RECTANGLE -> R.drawable.ic_rectangle_blue
                            LpConstructionType.CUBE -> R.drawable.ic_cube_blue
                            LpConstructionType.RULER -> R.drawable.ic_ruler_blue
                        }
                    )
                }
            }
        }
        // Tapping the dimmed background also closes the menu by reversing its transition.
        binding.bgChoiceType.setOnClickListener {
            binding.bgChoiceType.isVisible = false
            inverseTransition()
        }
        binding.fabValidatePosition.setOnClickListener {
            binding.fabValidatePosition.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
                HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
            // Shrinks the button to 70% about its centre over 300 ms, then plays back once in
            // reverse with overshoot. The fill flags hold it at full size before and after.
            val buttonAnimation = ScaleAnimation(
                1.0f,
                0.7f,
                1.0f,
                0.7f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            )
                .also {
                    it.fillBefore = true
                    it.fillAfter = true
                    it.isFillEnabled = true
                    it.duration = 300
                    it.repeatCount = 1
                    it.repeatMode = Animation.REVERSE
                    it.interpolator = OvershootInterpolator()
                    it.setAnimationListener(
                        object : Animation.AnimationListener {
                            // Yellow tint while the press animation runs, grey once it ends.
                            override fun onAnimationStart(animation: Animation?) {
                                binding.fabValidatePosition.setColorFilter(
                                    ContextCompat.getColor(
                                        binding.fabValidatePosition.context,
                                        R.color.yellow5
                                    )
                                )
                            }

                            override fun onAnimationEnd(animation: Animation?) {
                                binding.fabValidatePosition.setColorFilter(
                                    ContextCompat.getColor(
                                        binding.fabValidatePosition.context,
                                        R.color.grey6
                                    )
                                )
                            }

                            override fun onAnimationRepeat(animation: Animation?) {}
                        }
                    )

                }
            binding.fabValidatePosition.startAnimation(buttonAnimation)

            // Called right away, without waiting for the animation to finish.
            onAddButtonClick()
        }
    }

    /**
     * Opens the type menu with the layout variant for the current screen. Both validated states
     * reuse the drawing menus for their 2D or 3D case, and unlisted states use
     * constraintForShowingMenu.
     */
    private fun showChoiceTypeMenu() {
        binding.bgChoiceType.isVisible = true
        startTransition(
            when (currentConstraintSet) {
                R.id.constraintARBeforeFirstPoint -> R.id.constraintForShowingMenuBeforeFirstPoint
                R.id.constraintARDrawing -> R.id.constraintForShowingMenuArDrawing
                R.id.constraintARDrawing3d -> R.id.constraintForShowingMenuArDrawing3d
                R.id.constraintARMeasureValidated3d -> R.id.constraintForShowingMenuArDrawing3d
                R.id.constraintARMeasureValidated -> R.id.constraintForShowingMenuArDrawing
                R.id.showRuler -> R.id.showMenuFromRuler
                else -> R.id.constraintForShowingMenu
            }
        )
    }

    /**
     * Called when the type button is tapped while State.step is FINISHED.
     */
    abstract fun startARNextStep()
    /**
     * Called on every tap of fabValidatePosition, just after its press animation starts.
     */
    abstract fun onAddButtonClick()

    /**
     * Reuses the single included dialog view, so each call replaces both buttons' text and
     * listeners and only the latest callbacks stay live. Either button runs its callback, then
     * hides the dialog. A null or empty title or message hides that text view. Nothing happens
     * when the fragment has no context.
     */
    internal fun showDialog(
        titleText: String?, messageText: String?, negativeButtonText: String, positiveButtonText: String,
        onNegativeClick: () -> Unit, onPositiveClick: () -> Unit
    ) {
        if(context != null) {
            with(includeDialogBinding.btDialogNegative) {
                text = negativeButtonText
                setOnClickListener {
                    onNegativeClick()
                    includeDialogBinding.dialog.isVisible = false
                }
            }

            with(includeDialogBinding.btDialogPositive) {
                text = positiveButtonText
                setOnClickListener {
                    onPositiveClick()
                    includeDialogBinding.dialog.isVisible = false
                }
            }

            if (messageText.isNullOrEmpty()) {
                includeDialogBinding.tvDialogMessage.isVisible = false
            } else {
                includeDialogBinding.tvDialogMessage.isVisible = true
                includeDialogBinding.tvDialogMessage.text = messageText
            }

            if (titleText.isNullOrEmpty()) {
                includeDialogBinding.tvDialogTitle.isVisible = false
            } else {
                includeDialogBinding.tvDialogTitle.isVisible = true
                includeDialogBinding.tvDialogTitle.text = titleText
            }

            includeDialogBinding.dialog.isVisible = true
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Keeps the screen on while the activity hosts this fragment; the flag is added when the
        // fragment attaches.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Called from initArView only when ARCore is installed and there is no saved state.
     */
    protected abstract fun initArFragment(view: View)

    /**
     * Refreshes the card from the first two base lengths and the cylinder height. Height counts
     * only for a CUBE in the LEVELING or FINISHED state. Area and perimeter, or volume for a CUBE,
     * appear only when the construction is FINISHED and State.step is VALIDATED; otherwise all
     * three are hidden. A FINISHED construction also switches to the finished text and background.
     */
    protected fun updateRectangleBaseMeasurementCard(
        cylinderMeasurement: LpCylinderMeasurement,
        lpBaseMeasurement: LpPolygonMeasurement,
        currentConstructionState: LpCylinderNode.LpCylinderNodeState,
        currentConstructionType: LpConstructionType
    ) {
        // getOrNull gives null while fewer sides exist, which drives the placeholders below.
        val sizeA = lpBaseMeasurement.lengths.getOrNull(0)
        val sizeB = lpBaseMeasurement.lengths.getOrNull(1)
        val height = cylinderMeasurement.height
        val sizeC = getMeasurementString(if (currentConstructionType == LpConstructionType.CUBE
            && (currentConstructionState == LpCylinderNode.LpCylinderNodeState.FINISHED
                    || currentConstructionState == LpCylinderNode.LpCylinderNodeState.LEVELING)) height else null)

        val textOfSizeResId: Int
        val background: Int

        if (currentConstructionState == LpCylinderNode.LpCylinderNodeState.FINISHED) {
            textOfSizeResId = R.string.text_of_size_finished
            background = R.drawable.bg_measurement_finished
        } else {
            textOfSizeResId = R.string.text_of_size_drawing
            background = R.drawable.bg_measurement
        }

        if(currentConstructionState == LpCylinderNode.LpCylinderNodeState.FINISHED
            && State.step == ARStep.VALIDATED) {
            if(currentConstructionType == LpConstructionType.CUBE) {
                with(includeMeasurementBinding) {
                    tvArea.isVisible = false
                    tvPerimeter.isVisible = false
                    tvVolume.isVisible = true
                    tvVolume.text = Html.fromHtml(getVolumeMeasurementString(cylinderMeasurement.volume))
                }
            }
            else {
                with(includeMeasurementBinding) {
                    tvArea.isVisible = true
                    tvPerimeter.isVisible = true
                    tvVolume.isVisible = false
                    tvPerimeter.text = Html.fromHtml(getPerimeterMeasurementString(lpBaseMeasurement.perimeter))
                    tvArea.text = Html.fromHtml(getAreaMeasurementString(lpBaseMeasurement.area))
                }
            }
        } else {
            with(includeMeasurementBinding) {
                tvArea.isVisible = false
                tvPerimeter.isVisible = false
                tvVolume.isVisible = false
            }
        }

        includeMeasurementBinding.clParcelSize.setBackgroundResource(background)

        val sizeAString: String? = getMeasurementString(sizeA)
        val sizeBString: String? = getMeasurementString(sizeB)

        val stringBuilder = StringBuilder()

        val stringA: String
        val stringB: String

        // The first side is always listed first; only the labels change. It is called length when
        // longer than the second side, and width otherwise, with a missing value counted as 0. For
        // 0.45 and 0.30 the text reads length 45.00 cm x width 30.00 cm; for 0.30 and 0.45 it
        // reads width 30.00 cm x length 45.00 cm.
        if((sizeA ?: 0F) > (sizeB ?: 0F)) {
            stringA = getString(R.string.length)
            stringB = getString(R.string.width)
        }
        else {
            stringA = getString(R.string.width)
            stringB = getString(R.string.length)
        }

        //Length x Width
        if(sizeAString != null) {
            // With no first side the whole card is hidden, though the text is still built.
            includeMeasurementBinding.clParcelSize.isVisible = true
            stringBuilder.append(getString(textOfSizeResId, "", stringA, sizeAString))
        }
        else {
            includeMeasurementBinding.clParcelSize.isVisible = false
        }

        if(sizeBString != null) {
            stringBuilder.append(getString(textOfSizeResId, " x ", stringB, sizeBString))
        }
        else {
            // A missing second side shows a not-started placeholder with a fixed zero value.
            stringBuilder.append(getString(R.string.text_of_size_not_started, " x ", stringB, "0,00 cm"))
        }

        //x Height
        if(sizeC != null) {
            // Each segment gets a separator, a label and a value. The first uses an empty
            // separator, so the text reads as A x B x C.
            stringBuilder.append(getString(textOfSizeResId, " x ", getString(R.string.height), sizeC))
        }
        else if(currentConstructionType == LpConstructionType.CUBE) {
            // A cube whose height is not measurable yet still shows a placeholder height. Other
            // types stop after two sides.
            stringBuilder.append(getString(R.string.text_of_size_not_started, " x ", getString(R.string.height), "0,00 cm"))
        }

        // The assembled string is parsed as HTML, so the string resources can carry markup.
        includeMeasurementBinding.tvMeasurement.text = Html.fromHtml(stringBuilder.toString())
    }

    private fun getMeasurementString(measure: Float?): String? {
        // Values are in metres. From 5 up they print in metres, below that in centimetres, with
        // two decimals in the default locale: 1.2 gives 120.00 cm and 5.0 gives 5.00 m. Null stays
        // null so callers can show a placeholder.
        return if(measure == null) null
        else if(measure >= 5)  String.format("%.2f %s", measure, getString(R.string.meter))
        else String.format("%.2f %s", measure*100, getString(R.string.centimeter))
    }

    private fun getVolumeMeasurementString(measure: Float): String {
        // Cubic metres from 5 up, otherwise cubic centimetres: 0.036 becomes 36000.
        return if(measure >= 5)  getString(R.string.text_of_volume, measure, getString(R.string.cubic_meter))
        else getString(R.string.text_of_volume, measure*1000000, getString(R.string.cubic_centimeter))
    }

    private fun getPerimeterMeasurementString(measure: Float): String {
        // Same 5 m threshold as lengths: 2.4 becomes 240 centimetres.
        return if(measure >= 5)  getString(R.string.text_of_perimeter, measure, getString(R.string.meter))
        else getString(R.string.text_of_perimeter, measure*100, getString(R.string.centimeter))
    }

    private fun getAreaMeasurementString(measure: Float): String {
        // Square metres from 1 up, otherwise square centimetres: 0.25 becomes 2500.
        return if(measure >= 1)  getString(R.string.text_of_area, measure, getString(R.string.square_meter))
        else getString(R.string.text_of_area, measure*10000, getString(R.string.square_centimeter))
    }

    /**
     * Undoes the latest step. Called by the back-step button and by back presses.
     */
    abstract fun cancelPreviousStep(): Boolean

    /**
     * resetPlane defaults to false; only the plane-reset button passes true.
     */
    abstract fun reset(constructionType: LpConstructionType, resetPlane: Boolean = false)

    protected fun startTransition(nextConstraintSet: Int, animate: Boolean = true) {
        // When leaving a screenshot state, current is first set back to the state before it. The
        // new transition then starts from the real screen, and a screenshot state never becomes
        // previousConstraintSet.
        if(isScreenshotConstraintSet(currentConstraintSet)) {
            currentConstraintSet = previousConstraintSet
        }

        // getResourceEntryName throws for an id that is not a resource, even though this line only
        // logs.
        UALog.d("transition", "startTransition from constraintSet ${resources.getResourceEntryName(currentConstraintSet)} " +
                "to constraintSet ${resources.getResourceEntryName(nextConstraintSet)} " +
                "with${if(animate) "" else "out"} animation"
        )
        binding.motionLayout.setTransition(currentConstraintSet, nextConstraintSet)
        // Without animation the progress jumps to 1; with animation it starts at 0 and runs to the
        // end.
        if(!animate) {
            binding.motionLayout.progress = 1F
        } else {
            binding.motionLayout.progress = 0F
            binding.motionLayout.transitionToEnd()
        }
        // Order matters: previous must be saved before current is overwritten.
        previousConstraintSet = currentConstraintSet
        currentConstraintSet = nextConstraintSet
    }

    /**
     * True only for the six screenshot-preview sets. A new list is built on each call.
     */
    internal fun isScreenshotConstraintSet(constraintSet: Int) =
        constraintSet in listOf(
            R.id.showScreenShotDrawing,
            R.id.showScreenShotDrawing3d,
            R.id.showScreenShotEndDrawing,
            R.id.showScreenShotEndDrawing3d,
            R.id.showScreenShotValidated,
            R.id.showScreenShotValidated3d
        )

    internal fun inverseTransition() {
        // Runs the MotionLayout's current transition back to its start and swaps current and
        // previous, so two calls in a row land on the same screen. This relies on the last
        // transition set being the one from previous to current, as startTransition leaves it.
        UALog.d("transition", "inverseTransition to constraintSet ${resources.getResourceEntryName(binding.motionLayout.startState)} with animation")
        binding.motionLayout.transitionToStart()

        val tempC= currentConstraintSet

        currentConstraintSet = previousConstraintSet
        previousConstraintSet = tempC
    }

    /**
     * A back press undoes the last step and returns cancelPreviousStep's result.
     */
    override fun onBackPressed(): Boolean = cancelPreviousStep()

    companion object {
        // Subfolder under DCIM where screenshots are saved on every Android version.
        private const val IMAGES_FOLDER_NAME = "LaPosteAr"
    }
}
