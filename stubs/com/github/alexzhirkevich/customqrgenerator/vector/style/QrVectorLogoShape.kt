// Stand-in for custom-qr-generator (com.github.alexzhirkevich, jitpack only, not served): the
// shape of the cleared area and of the logo's clip.
package com.github.alexzhirkevich.customqrgenerator.vector.style

sealed interface QrVectorLogoShape {
    object Default : QrVectorLogoShape
    object Circle : QrVectorLogoShape
}
