/*
 * Shows, under the shared toolbar header, a page whose URL arrives in the launching intent under
 * Constants.URL_KEY, in a WebView with JavaScript enabled. onCreate reads the URL before initViews
 * loads it, and it fails if the intent has no extras.
 */
package fr.mivaro.lapostemobile.colissimo.features.step3.customsformalities

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.widget.Toolbar

import fr.mivaro.lapostemobile.colissimo.R
import fr.mivaro.lapostemobile.colissimo.features.base.BaseActivity
import fr.mivaro.lapostemobile.colissimo.utils.Constants

abstract class WebViewCustomsFormalitiesActivity : BaseActivity() {
    private lateinit var toolbar: Toolbar
    private var url: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.customs_formalities_webview)
        url = intent.extras!!.getString(Constants.URL_KEY)

        toolbar = findViewById(R.id.mainToolbar)
        getHeaderView(toolbar)

        initViews()
    }

    private fun initViews() {
        findViewById<WebView>(R.id.webview).settings.apply {
            javaScriptEnabled = true
        }
        findViewById<WebView>(R.id.webview).apply {
            // A plain WebViewClient keeps clicked links loading inside this WebView instead of
            // handing them to another app.
            webViewClient = WebViewClient()
            loadUrl(url)
        }
    }
}
