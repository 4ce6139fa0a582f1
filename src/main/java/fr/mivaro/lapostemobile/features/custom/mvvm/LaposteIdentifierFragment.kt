/*
 * Shows a bottom sheet with a user's name, their ID split into groups of three and a QR code built
 * from that ID, while the host activity's window is held at full brightness and kept awake.
 * newInstance stores both strings in the fragment arguments, and onCreateView reads them back,
 * binds the views and fills them through initView. On the first layout pass it then expands the
 * sheet and turns a collapse into a dismiss. onDismiss undoes the brightness and keep-screen-on
 * flags set from initView, so those two steps must stay paired.
 */
package fr.mivaro.lapostemobile.features.custom.mvvm

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.Writer
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.utils.dpToPx
import java.util.Hashtable

class LaposteIdentifierFragment : BottomSheetDialogFragment() {

    companion object {

        const val TAG = "IdentifierFragment"
        const val EXTRA_USERNAME = "extraUsername"
        const val EXTRA_USERID = "extraUserId"

        /**
         * Create a new instance every time it is called
         * @param userName The user name
         * @param userId The user ID
         * @return [LaposteIdentifierFragment]
         */
        fun newInstance(userName: String, userId: String): LaposteIdentifierFragment =
            LaposteIdentifierFragment().apply {
                // The arguments bundle is restored by the framework when the fragment is
                // recreated, which is why the values are read from arguments in onCreateView
                // rather than passed to a constructor.
                arguments = bundleOf(
                    EXTRA_USERNAME to userName,
                    EXTRA_USERID to userId
                )
            }
    }

    private lateinit var userName: String
    private lateinit var userId: String

    private lateinit var fullName: TextView
    private lateinit var accountId: TextView
    private lateinit var closeBtn: ImageView
    private lateinit var imgBarCode: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.TransparentBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.laposte_identifier_layout, container, false).apply {
        // The !! throws if an extra is absent, so instances must come from newInstance, which
        // always sets both keys.
        userName = requireArguments().getString(EXTRA_USERNAME)!!
        userId = requireArguments().getString(EXTRA_USERID)!!
        fullName = findViewById(R.id.tvName)
        accountId = findViewById(R.id.tvId)
        closeBtn = findViewById(R.id.ivClose)
        imgBarCode = findViewById(R.id.imgBarCode)

        initView()

        // The design_bottom_sheet container is only found after the dialog has laid out, so the
        // lookup waits for a global layout pass. The listener removes itself below, so expansion
        // and callback registration happen once rather than on every layout.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val d = dialog as BottomSheetDialog
                val bottomSheet = d.findViewById<View>(fr.mivaro.lapostemobile.R.id.design_bottom_sheet)
                if (bottomSheet != null) {
                    val fragment = this@LaposteIdentifierFragment
                    BottomSheetBehavior.from(bottomSheet).apply {
                        state = BottomSheetBehavior.STATE_EXPANDED
                        // With a zero peek height, a collapsed sheet would show nothing, so the
                        // callback below dismisses the fragment whenever the sheet settles in
                        // STATE_COLLAPSED.
                        peekHeight = 0
                        addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                            override fun onStateChanged(bottomSheet: View, newState: Int) {
                                if (newState == BottomSheetBehavior.STATE_COLLAPSED) fragment.dismiss()
                            }

                            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                                // ignore
                            }
                        })
                    }
                }

                viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

        // Set the white navigation bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && dialog != null) {
            setWhiteNavigationBar(dialog!!)
        }
    }

    /**
     * Initialize a view
     */
    private fun initView() {
        maximizeScreenBrightness()

        if (userName.isNotEmpty()) {
            fullName.text = userName
        } else {
            fullName.visibility = View.GONE
        }

        // Example: "123456789" becomes "123 456 789" and "12345" becomes "123 45"; an empty ID
        // yields an empty string and the text below is skipped.
        val modifiedId = userId.chunked(3).joinToString(" ")

        if (userId.isNotEmpty()) {
            accountId.text = resources.getString(R.string.your_id, modifiedId)
        }

        // generateBarCode returns null on failure, which leaves the image view without a bitmap.
        val barcodeBitmap = generateBarCode()
        imgBarCode.setImageBitmap(barcodeBitmap)

        closeBtn.setOnClickListener { dismiss() }
    }

    /**
     * Generate Bar Code
     * @return [Bitmap]
     */
    private fun generateBarCode(): Bitmap? {
        return try {
            val hintMap = Hashtable<EncodeHintType, Any>()
            // Level L is the lowest QR error correction, giving the fewest modules for a given
            // payload.
            hintMap[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.L
            val codeWriter: Writer
            codeWriter = QRCodeWriter()
            // Both sides use the same dp value, so the code is square; the encoded payload is
            // "CLI" followed by the raw, ungrouped ID.
            val sizeWidth = dpToPx(240).toInt()
            val sizeHeight = dpToPx(240).toInt()
            val bitMatrix = codeWriter.encode(
                "CLI$userId",
                BarcodeFormat.QR_CODE,
                sizeWidth,
                sizeHeight,
                hintMap
            )
            val bitmap = Bitmap.createBitmap(
                sizeWidth,
                sizeHeight,
                Bitmap.Config.ARGB_8888
            )
            // QRCodeWriter scales the matrix to the requested pixel size, so each matrix cell maps
            // to one bitmap pixel at the same coordinates.
            for (x in 0 until sizeWidth) {
                for (y in 0 until sizeHeight) {
                    bitmap.setPixel(x, y, if (bitMatrix[x, y]) Color.BLACK else Color.WHITE)
                }
            }
            bitmap
        } catch (e: Exception) {
            Log.d("exception", "error on generateBarCode", e)
            null
        }
    }

    /**
     * Set the white navigation bar
     */
    private fun setWhiteNavigationBar(dialog: Dialog) {

        val window = dialog.window

        if (window != null) {

            val metrics = DisplayMetrics()
            window.windowManager.defaultDisplay.getMetrics(metrics)

            val dimDrawable = GradientDrawable()

            val navigationBarDrawable = GradientDrawable()
            navigationBarDrawable.shape = GradientDrawable.RECTANGLE
            navigationBarDrawable.setColor(Color.WHITE)

            val layers =
                arrayOf(dimDrawable, navigationBarDrawable)
            val windowBackground = LayerDrawable(layers)
            // The white layer is inset from the top by the display height reported by getMetrics,
            // so it only paints the strip below that height. The first layer has no color and
            // draws nothing over the rest of the window.
            windowBackground.setLayerInsetTop(1, metrics.heightPixels)
            window.setBackgroundDrawable(windowBackground)
        }
    }

    /**
     * To maximize the screen brightness
     */
    private fun maximizeScreenBrightness() {
        activity?.window?.run {
            addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            // The attributes object is reassigned so the window applies the modified brightness;
            // BRIGHTNESS_OVERRIDE_FULL forces maximum brightness regardless of the system setting.
            attributes = attributes?.apply { screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL }
        }
    }

    /**
     * To restore the screen brightness
     */
    private fun restoreScreenBrightness() {
        activity?.window?.run {
            clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            // BRIGHTNESS_OVERRIDE_NONE hands brightness back to the user's system setting,
            // reversing maximizeScreenBrightness.
            attributes = attributes?.apply { screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE }
        }
    }

    /**
     * Brightness goes back to the system value, and the screen may sleep again, whenever the sheet
     * is dismissed.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        restoreScreenBrightness()
    }
}
