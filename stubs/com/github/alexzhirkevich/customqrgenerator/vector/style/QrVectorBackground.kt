// Stand-in for custom-qr-generator (com.github.alexzhirkevich, jitpack only, not served): the
// background drawn behind the code: a drawable stretched over the bounds, else a plain colour.
package com.github.alexzhirkevich.customqrgenerator.vector.style

import android.graphics.Color
import android.graphics.drawable.Drawable

data class QrVectorBackground(
    val drawable: Drawable? = null,
    val color: Int = Color.WHITE,
)
