/*
 * Displays a web page in a WebView below a header whose look depends on two flags carried in the
 * intent. The companion open writes the URL, title and flags under string keys and starts the
 * screen, adding a slide-up entry when the reprogram flag is set. onCreate reads the same keys
 * back, styles the header only if a title came through, loads the URL and wires the two header
 * buttons. The close button leaves with a slide-down exit that mirrors that entry.
 */
package fr.mivaro.lapostemobile.newsuivi.ui.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.TypedValue
import android.webkit.WebSettings

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout

import fr.mivaro.lapostemobile.newsuivi.R
import fr.mivaro.lapostemobile.newsuivi.databinding.ActivityColissimoWebViewBinding
import fr.mivaro.lapostemobile.utils.extensions.hide
import fr.mivaro.lapostemobile.utils.extensions.show

class ColissimoWebViewActivity : AppCompatActivity() {
    lateinit var binding: ActivityColissimoWebViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityColissimoWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // These keys must match the ones open writes. A missing URL leaves the page blank, and a
        // missing flag reads as false.
        val url = intent.getStringExtra("EXTRA_SUIVI_WEBVIEW_URL")
        val isSerenite = intent.getBooleanExtra("EXTRA_SUIVI_WEBVIEW_IS_SERENITE", false)
        val isReprogramDelivery = intent.getBooleanExtra("EXTRA_SUIVI_WEBVIEW_IS_REPROGRAM_DELIVERY", false)
        // Without a title extra the header keeps its layout defaults, and both flags go unused.
        intent.getStringExtra("EXTRA_SUIVI_WEBVIEW_TITLE")?.let { title ->
            setupHeaderDesign(isSerenite, isReprogramDelivery, title)
        }
        loadUrl(url)
        handleClickListener()
    }

    private fun loadUrl(url: String?) {
        with(binding.webView) {
            // Settings are applied before loadUrl, so the first page already runs with JavaScript
            // and DOM storage enabled.
            settings.javaScriptEnabled = true
            settings.allowContentAccess = true
            settings.cacheMode = WebSettings.LOAD_DEFAULT
            settings.domStorageEnabled = true
            url?.let {
                loadUrl(it)
            }
        }
    }

    private fun handleClickListener() {
        binding.shipmentDetailHeader.btnBackShipmentDetail.setOnClickListener { finish() }
        binding.shipmentDetailHeader.btnCloseShipmentDetail.setOnClickListener { finishWithAnimation() }
    }

    /**
     * overridePendingTransition must follow finish so that the 0 enter animation and the
     * slide-down exit apply to this closing transition.
     */
    private fun finishWithAnimation(){
        finish()
        overridePendingTransition(0, R.anim.slide_out_down);
    }

    /**
     * Holds two independent switches. isSerenite picks the orange or gradient palette, the text
     * size and whether colisContainer shows. isReprogramDelivery makes exactly one of the back and
     * close buttons visible. For example, isSerenite false with isReprogramDelivery true gives a
     * gradient header, grey icons, a centered 17sp title and only the close button.
     */
    private fun setupHeaderDesign(isSerenite: Boolean, isReprogramDelivery: Boolean, title: String) {
        if (isSerenite) {
            window.statusBarColor = resources.getColor(R.color.orange, theme)
            binding.shipmentDetailHeader.headerContainer.setBackgroundResource(R.drawable.shape_orange_header)
            binding.shipmentDetailHeader.tvShipmentDetailHeader.setTextColor(resources.getColor(R.color.white, theme))
            binding.shipmentDetailHeader.tvShipmentDetailHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            binding.shipmentDetailHeader.btnBackShipmentDetail.imageTintList = ColorStateList.valueOf(resources.getColor(R.color.white, theme))
            binding.shipmentDetailHeader.btnCloseShipmentDetail.imageTintList = ColorStateList.valueOf(resources.getColor(R.color.white, theme))
            binding.shipmentDetailHeader.colisContainer.show()
        } else {
            window.statusBarColor = resources.getColor(R.color.status_bar, theme)
            binding.shipmentDetailHeader.headerContainer.setBackgroundResource(R.drawable.shape_gradient_header)
            binding.shipmentDetailHeader.tvShipmentDetailHeader.setTextColor(resources.getColor(R.color.darkgrey, theme))
            binding.shipmentDetailHeader.tvShipmentDetailHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
            centerTvShipmentDetailHeader()
            binding.shipmentDetailHeader.btnBackShipmentDetail.imageTintList = ColorStateList.valueOf(resources.getColor(R.color.grey_3C3C3C, theme))
            binding.shipmentDetailHeader.btnCloseShipmentDetail.imageTintList = ColorStateList.valueOf(resources.getColor(R.color.grey_3C3C3C, theme))
            binding.shipmentDetailHeader.colisContainer.hide()
        }

        if (isReprogramDelivery){
            binding.shipmentDetailHeader.btnBackShipmentDetail.hide()
            binding.shipmentDetailHeader.btnCloseShipmentDetail.show()
        }else{
            binding.shipmentDetailHeader.btnBackShipmentDetail.show()
            binding.shipmentDetailHeader.btnCloseShipmentDetail.hide()
        }

        binding.shipmentDetailHeader.tvShipmentDetailHeader.text = title
    }

    private fun centerTvShipmentDetailHeader() {
        // The cast needs the title view to sit in a ConstraintLayout. Pinning its top and bottom
        // to the header container centers it vertically, and reassigning layoutParams makes the
        // change take effect.
        val tvShipmentDetailLayoutParams = binding.shipmentDetailHeader.tvShipmentDetailHeader.layoutParams as ConstraintLayout.LayoutParams
        tvShipmentDetailLayoutParams.topToTop = binding.shipmentDetailHeader.headerContainer.id
        tvShipmentDetailLayoutParams.bottomToBottom = binding.shipmentDetailHeader.headerContainer.id
        binding.shipmentDetailHeader.tvShipmentDetailHeader.layoutParams = tvShipmentDetailLayoutParams
    }

    companion object {
        /**
         * canRefreshPage is stored under the Serenite key and showTitleNavBar under the reprogram
         * key, so callers pass those two meanings in these positions.
         */
        fun open(context: Context, url: String, title: String, canRefreshPage: Boolean, showTitleNavBar : Boolean = false) {
            val intent = Intent(context, ColissimoWebViewActivity::class.java)
            intent.putExtra("EXTRA_SUIVI_WEBVIEW_URL", url)
            intent.putExtra("EXTRA_SUIVI_WEBVIEW_IS_SERENITE", canRefreshPage)
            intent.putExtra("EXTRA_SUIVI_WEBVIEW_IS_REPROGRAM_DELIVERY", showTitleNavBar)
            intent.putExtra("EXTRA_SUIVI_WEBVIEW_TITLE", title)
            context.startActivity(intent)
            // The entry animation needs an Activity, so with any other Context the screen opens
            // with the default transition.
            if (showTitleNavBar && context is Activity){
                context.overridePendingTransition(R.anim.slide_in_up, 0);
            }
        }
    }
}
