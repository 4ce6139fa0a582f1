/*
 * Shows a bottom sheet with a QR code built from qrCode, the raw text beneath it, and optional
 * close and share buttons. The rendered image is also saved to the external cache as qrcode.png.
 * Callers assign qrCode and may set listeners through the chained with-methods before the sheet is
 * shown. init runs from onViewCreated, once the binding exists. generateQRCode runs first inside
 * init and replaces qrCodeImage, so an image passed through withQRCodeImage is overwritten before
 * it is displayed.
 */
package fr.mivaro.lapostemobile.newsuivi.ui.dialogs

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.github.alexzhirkevich.customqrgenerator.QrData
import com.github.alexzhirkevich.customqrgenerator.vector.QrCodeDrawable
import com.github.alexzhirkevich.customqrgenerator.vector.QrVectorOptions
import com.github.alexzhirkevich.customqrgenerator.vector.style.QrVectorBackground
import com.github.alexzhirkevich.customqrgenerator.vector.style.QrVectorLogo
import com.github.alexzhirkevich.customqrgenerator.vector.style.QrVectorLogoPadding
import com.github.alexzhirkevich.customqrgenerator.vector.style.QrVectorLogoShape
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import fr.mivaro.lapostemobile.newsuivi.R
import fr.mivaro.lapostemobile.newsuivi.databinding.DialogCodeQrBinding
import fr.mivaro.lapostemobile.newsuivi.ui.utils.BitmapUtils
import fr.mivaro.lapostemobile.utils.dpToPx

class CodeQRDialog : BottomSheetDialogFragment() {
    /**
     * Both listeners are read only in init, so they must be set before the view is created; a null
     * one leaves its button without a handler.
     */
    private var closeButtonListener : View.OnClickListener? = null
    private var shareButtonListener : View.OnClickListener? = null

    var qrCodeImage : Bitmap? = null
    /**
     * Must be assigned before onViewCreated, otherwise reading it in generateQRCode throws
     * UninitializedPropertyAccessException.
     */
    lateinit var qrCode : String

    lateinit var binder : DialogCodeQrBinding

    companion object {
        const val TAG = "CodeQRDialog"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binder = DialogCodeQrBinding.inflate(LayoutInflater.from(context), container, false)
        return binder.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
        //BottomSheet open to its height
        view.viewTreeObserver.addOnGlobalLayoutListener {
            val bottomSheet = dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            bottomSheet?.let { sheet ->
                val behavior = BottomSheetBehavior.from(sheet)
                behavior.peekHeight = view.height

            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog.window
        val layoutParams = window?.attributes
        // Changing the window attributes before returning the dialog applies the
        // BottomSheetAnimation style to its entry and exit.
        layoutParams?.windowAnimations = R.style.BottomSheetAnimation
        return dialog
    }

    private fun init() {
        generateQRCode()
        closeButtonListener?.let { binder.closeButton.setOnClickListener(it) }
        shareButtonListener?.let { binder.shareBtn.setOnClickListener(it) }
        qrCodeImage?.let { binder.qrCodeImage.setImageBitmap(it) }
        binder.qrCodeText.text = qrCode
    }

    private fun generateQRCode() {
        val data = QrData.Text(qrCode)
        // The 0.1 padding and the logo's 0.33 size are fractions of the code area. The logo gets a
        // circular cut-out with its own padding around it.
        val options = QrVectorOptions.Builder()
            .setPadding(.1f)
            .setBackground(QrVectorBackground(
                drawable = ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_rect)
            ))
            .setLogo(
                QrVectorLogo(
                    drawable = ContextCompat.getDrawable(requireContext(), R.drawable.logo_colissimo_no_text),
                    size = .33f,
                    padding = QrVectorLogoPadding.Natural(.1f),
                    shape = QrVectorLogoShape.Circle
                )
            )
            .build()

        val drawable = QrCodeDrawable(data, options)

        // Generate a Bitmap
        val width = 210.dpToPx().toInt()
        val height = 210.dpToPx().toInt()
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(canvas)
        qrCodeImage = bitmap
        // The same file name is written on every generation, so each time the dialog opens it
        // replaces the previous saved image.
        BitmapUtils.saveBitmapToExternalCache(requireContext(), qrCodeImage!!, "qrcode.png")
    }

    /**
     * Returns this so a new instance can be configured in one chain before it is shown.
     */
    fun withCloseClickListener(clickListener: View.OnClickListener) : CodeQRDialog {
        this.closeButtonListener = clickListener
        return this
    }

    fun withShareListener(clickListener: View.OnClickListener): CodeQRDialog {
        this.shareButtonListener = clickListener
        return this
    }

    fun withQRCodeImage(image: Bitmap): CodeQRDialog {
        this.qrCodeImage = image
        return this
    }

    override fun getTheme() = R.style.NoBackgroundDialogTheme
}
