/*
 * Builds the account footer, a set of tappable rows that each forward to the listener assigned
 * through setCallback or the listener property. The link rows pass a fixed web address to
 * onLinkCliked, the accessibility row uses onItemCliked instead, and the consent row calls
 * personalizeTagCo. The binding and all click handlers are created only in onFinishInflate, so the
 * rows respond only after the view has been inflated from XML.
 */
package fr.mivaro.lapostemobile.features.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import fr.mivaro.lapostemobile.databinding.CustomFooterAccountLayoutBinding

class CustomFooterAccountView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {


    private lateinit var binder: CustomFooterAccountLayoutBinding
    var listener: IAccountFooterListener? = null
    var clickNbr = 0 // Airship Property
    override fun onFinishInflate() {
        super.onFinishInflate()
        binder = CustomFooterAccountLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        initListeners()
    }
    
    private fun initListeners()
    {

        // The listener is read when the click happens, so a callback set after inflation still
        // gets clicks, and while none is set the taps do nothing.
        binder.rlPolitics.setOnClickListener {
            listener?.onLinkCliked("https://www.company.example/politique-de-protection-des-donnees")
        }

        binder.rlInfoLiberty.setOnClickListener { 
            listener?.onLinkCliked("https://www.company.example/donnees-personnelles-et-cookies")   
        }
        
        binder.rlRgpd.setOnClickListener { 
            listener?.personalizeTagCo()   
        }
        
        binder.rlConditions.setOnClickListener { 
            listener?.onLinkCliked("https://www.company.example/conditions-contractuelles")   
        }
        
        binder.rlLegalsMentions.setOnClickListener { 
            listener?.onLinkCliked("https://www.company.example/mentions-legales")   
        }

        binder.rlAccessibility.setOnClickListener { 
            listener?.onItemCliked("https://www.mivaro.fr/accessibilite-app-particuliers#blocAndroid")
        }
        

        // Taps 1 to 9 only raise the count. The tenth tap resets it to 0 and calls the listener's
        // dialog callback, so the callback fires on every tenth tap.
        binder.areaChannelId.setOnClickListener {
            clickNbr++
            if (clickNbr == 10){
                clickNbr = 0
                listener?.airshipDialog()
            }
        }


    }

    fun setCallback(callback: IAccountFooterListener){
        this.listener = callback
    }
   
}
