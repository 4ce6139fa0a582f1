package fr.mivaro.lapostemobile.features.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.utils.ViewUtils

/**
 * [CustomHelpContactView] class that defines [ConstraintLayout] for contact us layout
 * @param context [Context] context
 * @param attrs [AttributeSet] layout attributes
 */
class CustomHelpContactView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    var listener: IHelpListener? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        // onFinishInflate runs only when this view is inflated from XML, so the contact layout and
        // its click handler exist only in that case.
        LayoutInflater.from(context).inflate(R.layout.custom_help_contact_layout, this)
        findViewById<TextView>(R.id.txt_help).setOnClickListener {
            // Without a listener, the help page is opened in the in-app browser
            listener?.onHelpClicked() ?: ViewUtils.openInAppBrowser(context, "https://help.example/")
        }
    }

    /**
     * Same effect as assigning listener directly; the last callback set wins.
     */
    fun setCallback(callback: IHelpListener) {
        listener = callback
    }
}
