// Stand-in for custom-qr-generator (com.github.alexzhirkevich, jitpack only, not served): the
// logo drawn at the centre of the code; size is a fraction of the code's side.
package com.github.alexzhirkevich.customqrgenerator.vector.style

import android.graphics.drawable.Drawable

data class QrVectorLogo(
    val drawable: Drawable? = null,
    val size: Float = .25f,
    val padding: QrVectorLogoPadding = QrVectorLogoPadding.Empty,
    val shape: QrVectorLogoShape = QrVectorLogoShape.Default,
)
