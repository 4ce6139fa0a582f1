package fr.mivaro.lapostemobile.utils.extensions

import android.view.View
import android.widget.TextView

import androidx.annotation.DrawableRes

import fr.mivaro.lapostemobile.utils.textHasEllipsized

/*
* Si le texte dépasse la taille allouée et nécessite donc d'être ellipsé
* On le coupe en enlevant les caractères qui dépassent jusqu'à ce qu'il se valide
* On lui ajoute le suffixe à la suite de son nouveau "end"
* */
inline fun TextView.setEllipsizedSuffix(maxLines: Int, suffix: String) =
    addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View?,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {

            var outputText = this@setEllipsizedSuffix.text.toString()

            val width = this@setEllipsizedSuffix.width
            val textSize = this@setEllipsizedSuffix.textSize

            // Text that already fits is left untouched and the listener stays attached for later
            // layouts.
            if (!outputText.textHasEllipsized(width, textSize, maxLines)) return

            //Trim the text until it no longer needs to be ellipsized
            while (outputText.textHasEllipsized(width, textSize, maxLines)) {
                // One character is dropped per pass, and trimming keeps the cut from ending on
                // whitespace.
                val maxEnd = outputText.substring(0, outputText.length - 1)
                outputText = maxEnd.trim()
            }

            //Happen after trimming the text
            val cropIndex = outputText.length - suffix.length - 1

            //Make room for the suffix, keeping one extra character free
            if (cropIndex > 0) {
                // For example, if 20 characters fit and the suffix is "...", cropIndex is 16,
                // giving 16 characters plus the suffix. When cropIndex is not positive, the
                // trimmed text is set without any suffix.
                outputText = outputText.substring(0, cropIndex).trim()
                outputText += suffix
            }

            //apply string with suffix to UI
            this@setEllipsizedSuffix.text = outputText

            //listener will trigger repeatedly until no changes, so remove listener to prevent repeatedly
            this@setEllipsizedSuffix.removeOnLayoutChangeListener(this)
        }
    })

inline fun TextView.setDrawableLeft(@DrawableRes intDrawableLeft: Int){
    setCompoundDrawablesWithIntrinsicBounds(intDrawableLeft, 0, 0, 0)
}
