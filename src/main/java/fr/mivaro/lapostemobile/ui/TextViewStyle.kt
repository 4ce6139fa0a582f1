/*
 * Bundles optional text color, size and typeface, each null by default.
 */
package fr.mivaro.lapostemobile.ui

import android.graphics.Typeface

class TextViewStyle (
    val textColor: Int? = null,
    val textSize: Float? = null,
    val textFontFamily: Typeface? = null
)
