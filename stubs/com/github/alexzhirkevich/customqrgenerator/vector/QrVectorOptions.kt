// Stand-in for custom-qr-generator (com.github.alexzhirkevich, jitpack only, not served): the
// drawing options (padding as a fraction of the size, background, centre logo) and their builder.
package com.github.alexzhirkevich.customqrgenerator.vector

import com.github.alexzhirkevich.customqrgenerator.vector.style.QrVectorBackground
import com.github.alexzhirkevich.customqrgenerator.vector.style.QrVectorLogo

class QrVectorOptions private constructor(
    val padding: Float,
    val background: QrVectorBackground,
    val logo: QrVectorLogo,
) {
    class Builder {
        private var padding: Float = .125f
        private var background: QrVectorBackground = QrVectorBackground()
        private var logo: QrVectorLogo = QrVectorLogo()

        fun setPadding(padding: Float): Builder = apply {
            require(padding in 0f..0.5f) { "Padding must be in [0, 0.5]: $padding" }
            this.padding = padding
        }

        fun setBackground(background: QrVectorBackground): Builder = apply { this.background = background }

        fun setLogo(logo: QrVectorLogo): Builder = apply { this.logo = logo }

        fun build(): QrVectorOptions = QrVectorOptions(padding, background, logo)
    }
}
