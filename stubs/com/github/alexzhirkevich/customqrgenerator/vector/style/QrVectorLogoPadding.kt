// Stand-in for custom-qr-generator (com.github.alexzhirkevich, jitpack only, not served): the
// free space kept around the logo, as a fraction of the logo size. Natural clears the modules
// under the logo and its padding.
package com.github.alexzhirkevich.customqrgenerator.vector.style

sealed class QrVectorLogoPadding(val value: Float) {
    object Empty : QrVectorLogoPadding(0f)
    class Natural(value: Float) : QrVectorLogoPadding(value)
}
