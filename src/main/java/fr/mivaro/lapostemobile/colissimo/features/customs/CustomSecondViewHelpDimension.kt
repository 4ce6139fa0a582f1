/*
 * Shows the package-dimension help step: three dimensions, an optional image, a description and a
 * header naming the package type, with two buttons that forward to an OnSecondStepClickListener.
 * setTypeColis chooses the mode by setting valider's tag: true makes the button validate the
 * stored type, and false makes it ask for other dimensions. Both setTypeColis and
 * setOnSecondStepClickListener must run before the user taps, because the click handlers read the
 * tag and the listener.
 */
package fr.mivaro.lapostemobile.colissimo.features.customs

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import fr.mivaro.lapostemobile.colissimo.R
import kotlinx.android.synthetic.main.custom_second_view_help_dimension.view.*

class CustomSecondViewHelpDimension @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    // Assigned only in the branch of setTypeColis that sets the tag to true, so a validate click
    // reads it only after it has been set.
    private lateinit var colisSelected: String
    // lateinit, so a click before setOnSecondStepClickListener throws
    // UninitializedPropertyAccessException.
    private lateinit var listener :OnSecondStepClickListener

    init {
        LayoutInflater.from(context).inflate(
                R.layout.custom_second_view_help_dimension,
                this,
                true
        )

        write_other_dimension.setOnClickListener {
            listener.onChangedOtherDimensionClickListener()
        }
       valider.setOnClickListener {
           // The tag is written only by setTypeColis and is cast to Boolean here.
           if (valider.tag as Boolean) {
               listener.onSecondValidateClickListener(colisSelected)
           } else {
               // In the false mode this button triggers the same callback as
               // write_other_dimension.
               listener.onChangedOtherDimensionClickListener()
           }
       }
    }
    fun setOnSecondStepClickListener(listener: OnSecondStepClickListener) {
        this.listener = listener
    }
    fun setDescription(description :Int)  {
        // description is a string resource id.
        txt_help_descripiton.text = resources.getString(description)
    }

    // The three values are shown exactly as given, with no formatting or units added.
    fun setColisValue(lengthColis: String, widthColis: String,heightColis: String) {
        txt_length_colis.text = lengthColis
        txt_width_colis.text = widthColis
        txt_height_colis.text = heightColis
    }
    fun setImageColis(image :Int) {
        // -1 means no image and hides the view; any other value is treated as a drawable id.
        if (image != -1) {
            var drawable : Drawable
            // The theme-aware getDrawable overload exists from Lollipop on, and older versions use
            // the one without a theme.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                drawable = resources.getDrawable(image, context.theme)
            } else {
                drawable = resources.getDrawable(image)
            }
            image_colis.setImageDrawable(drawable)
            image_colis.visibility = View.VISIBLE
        } else {
            image_colis.visibility = View.GONE
        }
    }
    fun setTypeColis(type :String, isArrivalCountryIdBelgium : Boolean) {

        // The type is shown for Belgium, but when it is VOLUMINEUX it cannot be validated: the
        // button switches to changing dimensions, the other-dimension link is hidden and the
        // description turns red. With isArrivalCountryIdBelgium false, "VOLUMINEUX" falls into the
        // last branch and can be validated.
        if(isArrivalCountryIdBelgium && type == "VOLUMINEUX") {
            header_txt.text = resources.getString(R.string.your_package_is_a_format) + type
            type_colis.text = type
            valider.tag = false
            valider.text = (resources.getString(R.string.change_my_dimension))
            write_other_dimension.visibility = View.GONE
            type_colis.visibility = View.VISIBLE
            // getColor with a theme is used from Marshmallow on.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                txt_help_descripiton.setTextColor(resources.getColor(R.color.red, context.theme))
            } else {
                txt_help_descripiton.setTextColor(resources.getColor(R.color.red))
            }
        }else if(type.isEmpty()){
            header_txt.text = resources.getString(R.string.package_format_to_choose)
            type_colis.visibility = View.GONE
            valider.text = (resources.getString(R.string.change_my_dimension))
            write_other_dimension.visibility = View.GONE
            valider.tag = false
            type_colis.visibility = View.GONE
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                txt_help_descripiton.setTextColor(resources.getColor(R.color.red, context.theme))
            } else {
                txt_help_descripiton.setTextColor(resources.getColor(R.color.red))
            }
        }
        else {
            // Any other type is stored and can be validated, and the description goes back to
            // black.
            colisSelected = type
            header_txt.text = resources.getString(R.string.your_package_is_a_format) + type
            type_colis.text = type
            valider.tag = true
            valider.text = (resources.getString(R.string.validate))
            write_other_dimension.visibility = View.VISIBLE
            type_colis.visibility = View.VISIBLE
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                txt_help_descripiton.setTextColor(resources.getColor(R.color.black, context.theme))
            } else {
                txt_help_descripiton.setTextColor(resources.getColor(R.color.black))
            }
        }


    }

    // The first callback receives the type stored by setTypeColis, and the second serves both the
    // link and the button in its change-dimension mode.
    interface OnSecondStepClickListener{
        fun onSecondValidateClickListener(typeColis : String)
        fun onChangedOtherDimensionClickListener()
    }
}
