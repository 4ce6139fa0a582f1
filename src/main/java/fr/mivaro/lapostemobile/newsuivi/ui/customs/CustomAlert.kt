package fr.mivaro.lapostemobile.newsuivi.ui.customs

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import fr.mivaro.lapostemobile.newsuivi.databinding.ViewCustomAlertBinding
import java.util.Locale

/**
 * One alert row with a title and a message. Every constructor inflates the same binding into this
 * layout.
 */
class CustomAlert : LinearLayout {
    private lateinit var binding: ViewCustomAlertBinding


    constructor(context: Context) : super(context) {
        binding =
            ViewCustomAlertBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding =
            ViewCustomAlertBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        binding =
            ViewCustomAlertBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * A method to add title and message in this view
     * @param title the alert title
     * @param content the alert message, shown with its first letter capitalized
     * @return a CustomAlert view
     */
    fun setMessage(title: String, content: String): CustomAlert {
        binding.tvAlertTitle.text = title
        // Sentence-cases the message, so "PARCEL DELAYED" becomes "Parcel delayed". An empty
        // content is shown as an empty message.
        binding.tvAlertMessage.text =
            content.take(1).uppercase(Locale.getDefault()) + content.drop(1)
                .lowercase(Locale.getDefault())
        return this
    }
}
