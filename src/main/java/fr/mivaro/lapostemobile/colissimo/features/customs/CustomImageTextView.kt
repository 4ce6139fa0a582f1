/*
 * Inflates an image-with-text layout into a LinearLayout and exposes setters for its description
 * text and its image.
 */
package fr.mivaro.lapostemobile.colissimo.features.customs

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import fr.mivaro.lapostemobile.colissimo.R
import kotlinx.android.synthetic.main.custom_image_text_view.view.*

class CustomImageTextView  @JvmOverloads constructor(context: Context,attrs: AttributeSet? = null,defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr){

    init {
        LayoutInflater.from(context).inflate(
                R.layout.custom_image_text_view,
                this,
                true
        )
        // Set after inflation so the image and text stack vertically.
        orientation = VERTICAL
    }

    fun setText(text: String) {
        textDesc.text = text
    }
    fun setImage(drawableId: Int) {
        // drawableId must be a drawable resource id.
        image.setImageResource(drawableId)
    }
}
