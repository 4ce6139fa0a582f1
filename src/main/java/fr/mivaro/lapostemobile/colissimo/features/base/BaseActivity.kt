/*
 * Shared base for the Colissimo screens. Subclasses supply the header, footer, loader and error
 * views and the IRouterSchemeClass that maps screens to activities. The base adds a two-decimal
 * number format and a styled top snackbar.
 */
package fr.mivaro.lapostemobile.colissimo.features.base

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import com.androidadvance.topsnackbar.TSnackbar
import fr.mivaro.lapostemobile.colissimo.R
import java.text.DecimalFormat

abstract class BaseActivity : AppCompatActivity() {

    /**
     * Always keeps two decimals and at least one integer digit, so 3.5 becomes "3.50" and 0.125
     * becomes "0.12" or "0.13" depending on rounding. The decimal separator follows the default
     * locale.
     */
    val decimalFormat = DecimalFormat("#0.00")

    abstract fun getHeaderView(toolbar: Toolbar)

    abstract fun getFooterView(): View?

    abstract fun showLoaderView()

    abstract fun dismissLoaderView()

    abstract fun showErrorView()

    abstract fun dismissErrorView()

    abstract fun getRouterSchemeClass(): IRouterSchemeClass

    /**
     * Calls AppCompatActivity's own permission-result handling directly and skips any override a
     * subclass has put on onRequestPermissionsResult.
     */
    fun callParentResultRequestPermission(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Shows a long-duration snackbar at the top of the given CoordinatorLayout. It has a light
     * pink background, blue message text and the picto drawable shown left of the text at size 24.
     */
    fun showSnackbar(snackbarCoordinatorLayout: CoordinatorLayout, message: String, picto: Int) {
        val snackbar = TSnackbar.make(snackbarCoordinatorLayout, message, TSnackbar.LENGTH_LONG)
        snackbar.setActionTextColor(Color.WHITE)
        snackbar.setIconLeft(picto, 24f)
        snackbar.setIconPadding(20)
        val snackbarView = snackbar.view
        snackbarView.setBackgroundColor(ContextCompat.getColor(this, R.color.light_pink))
        val textView =
            snackbarView.findViewById<TextView>(com.androidadvance.topsnackbar.R.id.snackbar_text)
        textView.setTextColor(ContextCompat.getColor(this, R.color.blue_text))
        snackbar.show()
    }



}
