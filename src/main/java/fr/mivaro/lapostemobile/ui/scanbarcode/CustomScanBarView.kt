/*
 * Shows a barcode scanner in a bottom sheet and passes the decoded text to an ICustomScanBarView
 * callback. The AppFeature given at construction chooses one of two layouts, and every view getter
 * reads from the binding that onCreateView inflated. onViewCreated builds a CaptureManager on the
 * scanner view, wires the close buttons, schedules fade-outs of the intro overlays and prepares an
 * error snackbar. onResume then installs barCodeCallback, which dismisses the sheet before
 * reporting the result. Lifecycle calls are forwarded to the CaptureManager, and the snackbar
 * title option and lifecycle listeners must be set before the view is created.
 */
package fr.mivaro.lapostemobile.ui.scanbarcode

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.Snackbar.SnackbarLayout
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.CaptureManager
import com.journeyapps.barcodescanner.ViewfinderView
import fr.mivaro.lapostemobile.ui.AppFeature
import fr.mivaro.lapostemobile.ui.ICustomScanBarView
import fr.mivaro.lapostemobile.ui.R
import fr.mivaro.lapostemobile.ui.databinding.ActivityCustomScannerDialogBinding
import fr.mivaro.lapostemobile.ui.databinding.ActivityProScannerDialogBinding
import fr.mivaro.lapostemobile.utils.extensions.hide
import fr.mivaro.lapostemobile.utils.extensions.show

abstract class CustomScanBarView(
    val callbackScanBarView: ICustomScanBarView,
    appFeature: AppFeature = AppFeature.Default
) : BottomSheetDialogFragment() {

    private lateinit var capture: CaptureManager
    private lateinit var bottomSheetDialog: BottomSheetDialog
    /**
     * Fixed at construction. True selects the pro layout in onCreateView and in every getter
     * below, so only the matching binding is initialized.
     */
    private val isForAppPro = appFeature == AppFeature.SuiviPro

    /**
     * False by default, so onResume decodes a single barcode; a subclass overrides it with true
     * for continuous decoding.
     */
    open val isSingleOrContinuousDecode: Boolean = false

    private lateinit var partBinding: ActivityCustomScannerDialogBinding
    /**
     * Only one of the two bindings is inflated, according to isForAppPro; reading the other throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var proBinding: ActivityProScannerDialogBinding

    private fun getZxingBarcodeScanner() = if (isForAppPro) {
        proBinding.zxingBarcodeScanner
    } else {
        partBinding.zxingBarcodeScanner
    }

    private fun getCloseBarcodeButton() = if (isForAppPro) {
        proBinding.closeButton
    } else {
        partBinding.closeButton
    }

    /**
     * Only the non-pro layout has a vertical close button, so the pro case returns null.
     */
    private fun getCloseBarcodeButtonVertical() = if (!isForAppPro) {
        partBinding.closeButtonVertical
    } else null

    /**
     * These lookups search inside the scanner view and may return null, which is why onViewCreated
     * uses null-safe calls on them.
     */
    private fun getZxingViewfinderView() =
        getZxingBarcodeScanner().findViewById<ViewfinderView>(R.id.zxing_viewfinder_view)

    private fun getAnimImg() =
        getZxingBarcodeScanner().findViewById<ImageView>(R.id.anim_img)

    private fun getAnimBackground() =
        getZxingBarcodeScanner().findViewById<View>(R.id.anim_background)

    private fun getTrackScannerAnimation() =
        getZxingBarcodeScanner().findViewById<ConstraintLayout>(R.id.track_scanner_animation)


    private lateinit var snackbar: Snackbar
    private var withSnackBarErrorTitle = true

    /**
     * Each listener gets onDialogCreated at the end of onViewCreated; a listener added after that
     * misses the call.
     */
    private val lifeCycleListeners = mutableListOf<ScanBarDialogLifeCycleListener>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before onCreateDialog builds the dialog.
        setStyle(STYLE_NO_FRAME, R.style.AppBottomSheetDialogTheme)
        trackScreenScanShipment()
    }

    abstract fun trackScreenScanShipment()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return if (isForAppPro) {
            proBinding =
                ActivityProScannerDialogBinding.inflate(
                    LayoutInflater.from(context),
                    container,
                    false
                )
            proBinding.root
        } else {
            partBinding =
                ActivityCustomScannerDialogBinding.inflate(
                    LayoutInflater.from(context),
                    container,
                    false
                )
            partBinding.root
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // DialogFragment calls this before onCreateView, so bottomSheetDialog is already set when
        // initSnackbarError reads it.
        bottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // With collapsing skipped and a zero peek height, the sheet opens fully expanded, and a
        // downward drag hides it instead of stopping at a collapsed height.
        bottomSheetDialog.behavior.skipCollapsed = true
        bottomSheetDialog.behavior.isHideable = true
        bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        bottomSheetDialog.behavior.isDraggable = true
        bottomSheetDialog.behavior.peekHeight = 0

        return bottomSheetDialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Initialize the CaptureManager
        capture = CaptureManager(requireActivity(), getZxingBarcodeScanner())
        // Scan options come from the host activity's intent, not from fragment arguments.
        capture.initializeFromIntent(requireActivity().intent, savedInstanceState)
        // onResume runs after this and installs barCodeCallback on the same scanner view, so
        // results go to the fragment's callback.
        capture.decode()

        getZxingViewfinderView().setLaserVisibility(false)

        val dialog = requireDialog() as BottomSheetDialog
        dialog.setDismissWithAnimation(true)



        getCloseBarcodeButton().setOnClickListener { dismiss() }
        if (!isForAppPro) {
            getCloseBarcodeButtonVertical()?.setOnClickListener { dismiss() }
        }

        // Timeline: the image starts fading at 1000 ms and is hidden at about 2500 ms. The
        // background and the tracking layout start at 2500 ms and are hidden near 4000 ms; each
        // fade lasts 1500 ms.
        Handler(Looper.getMainLooper()).postDelayed({
            getAnimImg()?.let {
                startAlphaAnimation(it)
            }
        }, 1000)

        Handler(Looper.getMainLooper()).postDelayed({
            getAnimBackground()?.let {
                startAlphaAnimation(it)
            }
        }, 2500)

        Handler(Looper.getMainLooper()).postDelayed({
            getTrackScannerAnimation()?.let {
                startAlphaAnimation(it)
            }
        }, 2500)

        // withSnackBarErrorTitle is read here, so withoutSnackBarErrorTitle only takes effect if
        // it is called before the view is created.
        initSnackbarError(view)

        lifeCycleListeners.forEach { it.onDialogCreated() }
    }

    private fun startAlphaAnimation(view: View) {
        val fadeOutAnim = AlphaAnimation(1.0f, 0.0f).apply { duration = 1500 }

        view.startAnimation(fadeOutAnim)

        fadeOutAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(p0: Animation?) {}

            // Without fillAfter, the view would return to full opacity when the animation ends, so
            // it is hidden at that point instead.
            override fun onAnimationEnd(p0: Animation?) {
                view.hide()
            }

            override fun onAnimationRepeat(p0: Animation?) {}
        })
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        capture.onResume()
        // The decode mode is chosen on every resume, so a single-decode scanner is armed again
        // after the fragment comes back from a pause.
        if (isSingleOrContinuousDecode) {
            getZxingBarcodeScanner().decodeContinuous(barCodeCallback)
        } else {
            getZxingBarcodeScanner().decodeSingle(barCodeCallback)
        }
    }

    open val barCodeCallback: BarcodeCallback = object : BarcodeCallback {
        override fun barcodeResult(result: BarcodeResult) {
            // Text starting with "%" and at least 22 characters long keeps only indexes 8 to 21,
            // 14 characters; shorter text is reported whole.
            if (result.text.startsWith("%") && result.text.length >= 22) {
                // Both branches call dismiss(), which also stops the CaptureManager, before the
                // callback receives the text.
                dismiss()
                callbackScanBarView.onBarcodeResult(result.text.subSequence(8, 22).toString())
            } else {
                dismiss()
                callbackScanBarView.onBarcodeResult(result.text)
            }
        }

        override fun possibleResultPoints(resultPoints: MutableList<ResultPoint>) {
            Log.e("possibleResultPoints", "resultPoints")
        }
    }

    /**
     * These setters return this for chaining. They must be called before onViewCreated to affect
     * the snackbar title or to receive onDialogCreated.
     */
    fun withoutSnackBarErrorTitle(): CustomScanBarView {
        withSnackBarErrorTitle = false
        return this
    }

    fun addLifeCycleListener(lifeCycle: ScanBarDialogLifeCycleListener): CustomScanBarView {
        lifeCycleListeners.add(lifeCycle)
        return this
    }

    fun removeLifeCycleListener(lifeCycle: ScanBarDialogLifeCycleListener): CustomScanBarView {
        lifeCycleListeners.remove(lifeCycle)
        return this
    }

    fun clearLifeCycleListener(lifeCycle: ScanBarDialogLifeCycleListener): CustomScanBarView {
        lifeCycleListeners.clear()
        return this
    }

    override fun onPause() {
        super.onPause()
        capture.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        capture.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        capture.onSaveInstanceState(outState)
    }

    private fun initSnackbarError(view: View) {
        // Attaching to the dialog window's decor view places the snackbar over the bottom sheet
        // rather than the activity; the !! throws if the dialog has no window.
        val parentLayout = bottomSheetDialog.window!!.decorView
        snackbar = Snackbar.make(parentLayout, "", Snackbar.LENGTH_SHORT)

        val customSnackView: View = layoutInflater.inflate(R.layout.custom_snackbar_error, null)
        val tvErrorTitle = customSnackView.findViewById<View>(R.id.tvErrorTitle)
        if (withSnackBarErrorTitle) {
            tvErrorTitle.show()
        } else {
            tvErrorTitle.hide()
        }

        // The default background is made transparent, so the inflated custom layout provides the
        // visible appearance.
        snackbar.view.setBackgroundColor(Color.TRANSPARENT)
        // This replaces the LENGTH_SHORT passed to make, so the snackbar stays until it is moved
        // away instead of timing out.
        snackbar.duration = Snackbar.LENGTH_INDEFINITE
        val snackbarView = snackbar.view as SnackbarLayout
        // These padding values are pixels, not dp.
        snackbarView.setPadding(16, 16, 16, 0)
        snackbarView.addView(customSnackView, 0)

        // The root view's parameters are reused; they must be FrameLayout.LayoutParams or the cast
        // throws. Top gravity and wrap-content height pin the snackbar to the top edge.
        val layoutParams = view.layoutParams as FrameLayout.LayoutParams
        layoutParams.gravity = Gravity.TOP
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        snackbarView.layoutParams = layoutParams
    }

    fun showSnackbarError() {
        val mView = snackbar.view
        // The start position is set before show() so that the custom slide-in applies from the
        // first frame.
        animateViewIn(mView)
        snackbar.show()
    }

    private fun animateViewIn(mView: View) {
        // The view starts 350 px above its place and invisible. It slides down over 1000 ms and
        // becomes fully opaque after 200 ms, partway through the slide.
        mView.translationY = -350f
        mView.alpha = 0f

        ViewCompat.animate(mView)
            .translationY(0f)
            .setInterpolator(FastOutSlowInInterpolator())
            .setDuration(1000)
            .start()

        Handler(Looper.getMainLooper()).postDelayed({ mView.alpha = 1f }, 200)
    }

    fun dismissSnackbarError() {
        val mView = snackbar.view
        // Only the view is moved, upward by its own height, so a 120 px view ends at translationY
        // -120. showSnackbarError resets the position to -350 before showing it again.
        ViewCompat.animate(mView)
            .translationY(-mView.height.toFloat())
            .setInterpolator(FastOutSlowInInterpolator())
            .setDuration(1000)
            .start()
    }

    override fun dismiss() {
        // The capture is stopped before the dialog closes, so each call here, including the one
        // after a barcode result, releases the scanner.
        capture.onDestroy()
        bottomSheetDialog.dismiss()
        super.dismiss()
    }
}
